/*
 * Builds a cupid figure as a group made of a wing, a body and a rig that holds a bow, two arm
 * lines, an arrow and a hand, all placed as fractions of the body image's size. Both arm lines end
 * at one shared point, which updateAngle computes from the arm gap and the angle, then uses to
 * place the arrow and, if asked, the hand. The rig rotates about the bow's centre. After
 * detachArrow removes the arrow, updateAngle skips it.
 */
package com.android.ohzb.ui.view.giftanimation.sprites.cupid;

import com.android.ohzb.surface_animation.base.LineSprite;
import com.android.ohzb.surface_animation.base.SpriteGroup;
import com.android.ohzb.surface_animation.base.TextSprite;
import com.android.ohzb.ui.view.giftanimation.util.GiftEffectPaths;

public class CupidSprite extends SpriteGroup {
    private static final String bodyImagePath = GiftEffectPaths.getCupidDir() + "icon_cupid_body.png";
    /**
     * 翅膀
     */
    private TextSprite wing;
    /**
     * 手、弓、箭
     */
    private TextSprite hand, bow, arrow;
    /**
     * 手臂的线条
     */
    private LineSprite leftArm, rightArm;
    /**
     * 主体
     */
    private TextSprite body;
    /**
     * 支撑弓箭手臂
     */
    private SpriteGroup rig;
    private int leftArmWidth, leftArmHeight, rightArmWidth, rightArmHeight;
    /**
     * 两边手臂的间距
     */
    private float armGap;
    /**
     * 箭头与两条手臂中点的开放角
     */
    private float angle;

    public CupidSprite() {
        super();
        initSprites();
    }

    /**
     * The body must be loaded first, because the wing offset, the group size and the whole rig are
     * computed from its width and height.
     */
    private void initSprites() {
        //创建身体
        body = new TextSprite(0.0F, 0.0F);
        body.addText(bodyImagePath);
        //创建翅膀
        wing = new TextSprite((int) (body.getWidth2() * 0.2960725f), (int) (body.getHeight2() * 0.5342857f));
        wing.addText("gift_effect/cupid/icon_cupid_wing.png");

        setWidth(body.getWidth2());
        setHeight(body.getHeight2());

        createRig();

        add(wing);
        add(body);
        add(rig);
    }


    private void createRig() {
        angle = -40;
        /**
         * 整个rig的宽，高
         */
        rig = new SpriteGroup();
        rig.setWidth(body.getWidth2());
        rig.setHeight(body.getHeight2());

        bow = new TextSprite((int) (body.getWidth2() * 0.17220543f) + 60, (int) (body.getHeight2() * 0.114285715f));
        bow.addText("gift_effect/cupid/icon_cupid_bow.png");

        // The arms share a width but differ in height, about 17% and 69% of the body height; the
        // bow and both arm widths carry the same extra 60.
        leftArmWidth = (int) (body.getWidth2() * 0.29305136f) + 60;
        leftArmHeight = (int) (body.getHeight2() * 0.17142858f);
        leftArm = new LineSprite(leftArmWidth, leftArmHeight);
        leftArm.setColor(0xFFFFFFFF);
        leftArm.setStrokeWidth(4);

        rightArmWidth = (int) (body.getWidth2() * 0.29305136f) + 60;
        rightArmHeight = (int) (body.getHeight2() * 0.68857145f);
        rightArm = new LineSprite(rightArmWidth, rightArmHeight);
        rightArm.setColor(0xFFFFFFFF);
        rightArm.setStrokeWidth(4);

        // The gap is taken right after both arm lines are constructed; updateAngle uses half of it
        // as the side of a right triangle.
        armGap = Math.abs(leftArm.getY() - rightArm.getY());

        hand = new TextSprite();
        hand.addText("gift_effect/cupid/icon_cupid_hand.png");

        arrow = new TextSprite();
        arrow.addText("gift_effect/cupid/icon_cupid_arrow.png");

        rig.add(bow);
        rig.add(leftArm);
        rig.add(rightArm);
        rig.add(arrow);
        rig.add(hand);

        // Arm ends, arrow and hand are placed before the rig's pivot is taken from the bow, which
        // updateAngle does not move.
        updateAngle(-40f, true);
        rig.setPivotX((int) (bow.getX() + bow.getWidth2() / 2));
        rig.setCenterY((int) (bow.getY() + bow.getHeight2() / 2));
        rig.setRotation(30f);
    }

    public TextSprite getWing() {
        return wing;
    }


    public TextSprite getArrow() {
        return arrow;
    }

    public SpriteGroup getRig() {
        return rig;
    }

    public void detachArrow() {
        rig.remove(arrow);
        arrow = null;

    }

    /**
     * 发射手臂运动
     *
     * @param angle2
     * @param updateHand
     */
    public void updateAngle(float angle2, boolean updateHand) {
        angle = angle2;
        // Half the gap times |tan(angle)| to the right of the left arm, truncated: with a gap of
        // 100 and -40 degrees, 50 × 0.839 adds about 41.95.
        int topEndX = (int) (leftArm.getX() + (armGap / 2) * Math.abs(Math.tan(Math.toRadians(angle))));
        // Half the gap below the left arm's y, so both lines meet at one point.
        int topEndY = (int) (leftArm.getY() + armGap / 2);
        leftArm.setEndX(topEndX);
        leftArm.setEndY(topEndY);
        rightArm.setEndX(topEndX);
        rightArm.setEndY(topEndY);

        // Arrow is null after detachArrow. Otherwise its right edge meets the shared point and it
        // is centred vertically on it.
        if (arrow != null) {
            arrow.setInitialX(topEndX - arrow.getWidth2());
            arrow.setInitialY(topEndY - arrow.getHeight2() / 2);
        }

        // The hand pivots at its own corner, is anchored to the shared point, is drawn 10 left of
        // and above it, and is rotated -30 degrees.
        if (updateHand) {
            hand.setPivotX(0);
            hand.setCenterY(0);
            hand.setInitialX(topEndX);
            hand.setInitialY(topEndY);
            hand.setX(hand.getInitialX() + -10);
            hand.setY(hand.getInitialY() + -10);
            hand.setRotation(-30f);
        }
        rig.setX(-60);

    }
}
