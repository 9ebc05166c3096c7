/*
 * Renders a profile header from a ZoneDataEntity: background and avatar from the same face path,
 * balance and income counts, a level-tinted name, sex, age, city, id, grade, and a live-room entry
 * icon. setData stores the entity and starts an asynchronous background load whose success
 * callback captures a bitmap. onClick later uses both the stored entity and that bitmap to enter
 * the room, so the live icon acts on the last data passed in. Tapping either inner balance area
 * opens the diamond screen. The single-field setters update text or images without touching the
 * stored entity.
 */
package com.android.ohzb.ui.view.zone;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.ohzb.R;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.LiveNavigator;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.entity.zone.ZoneDataEntity;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.ui.activity.AnchorLiveActivity;
import com.android.ohzb.ui.activity.account.MyDiamondActivity_;
import com.android.ohzb.ui.view.CircleTextView;
import com.android.ohzb.ui.view.RichBgWithIconView;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ZoneHeaderView extends RelativeLayout implements View.OnClickListener {

    private YzImageView headerBgImage;
    private YzImageView avatarImage;
    private YzTextView incomeCountText;
    private ImageView hatIcon;
    private YzTextView diamondCountText;
    private YzTextView zhaibiCountText;
    private YzTextView nameText;
    private YzTextView sexText;
    private YzTextView ageText;
    private YzTextView cityText;
    private YzTextView zhaiNumText;
    private RelativeLayout diamondLayoutInner;
    private RelativeLayout zhaibiLayoutInner;
    private ImageView displayIcon;
    private LinearLayout diamondLayout;
    private LinearLayout incomeLayout;

    /**
     * The constructor casts the context to Activity, so this view must be created with an Activity
     * context or construction throws ClassCastException. setData uses it to hide the live entry
     * while inside AnchorLiveActivity.
     */
    private Activity activity;
    private CircleTextView gradeText;
    private RichBgWithIconView richBgView;

    /**
     * Last entity passed to setData; it stays null until then, and the live-icon click reads it.
     */
    private ZoneDataEntity data = null;
    /**
     * Set by the background load's success callback, then replaced by its scaled copy on each
     * live-icon tap.
     */
    private Bitmap headerBitmap;

    public ZoneHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        initView();
    }

    public ZoneHeaderView(Context context) {
        this(context, null);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView() {
        // Children are looked up both on this layout and on view; because attachToRoot is true
        // these are the same layout, so both forms find the same children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.zone_homepage_header, this, true);
        avatarImage = (YzImageView) findViewById(R.id.iv_user_icon);
        headerBgImage = (YzImageView) findViewById(R.id.header_bg_iv);
        diamondCountText = (YzTextView) findViewById(R.id.zone_diamond_count);//value
        zhaibiCountText = (YzTextView) findViewById(R.id.zone_zhaibi_count);//value
        incomeCountText = (YzTextView) view.findViewById(R.id.income_count);

        nameText = (YzTextView) findViewById(R.id.zone_user_name_tv);//name
        sexText = (YzTextView) findViewById(R.id.zone_sex_tv);//sex
        ageText = (YzTextView) findViewById(R.id.zone_age_tv);//age  
        cityText = (YzTextView) findViewById(R.id.zone_city_tv);//city
        zhaiNumText = (YzTextView) findViewById(R.id.zone_zhai_num_tv);//uid

        displayIcon = (ImageView) findViewById(R.id.zone_display_icon);//用于显示
        diamondLayout = (LinearLayout) findViewById(R.id.diamond_layout);
        hatIcon = (ImageView) findViewById(R.id.guiren_hat);

        diamondLayoutInner = (RelativeLayout) findViewById(R.id.diamond_layout_inner);//value
        zhaibiLayoutInner = (RelativeLayout) findViewById(R.id.zhaibi_layout_inner);//value
        gradeText = (CircleTextView) findViewById(R.id.circle_tv_user_grade);
        richBgView = (RichBgWithIconView) findViewById(R.id.rich_bg_with_icon);
        incomeLayout = (LinearLayout) view.findViewById(R.id.income_layout);

        // These three views are the only ones given this listener, so onClick handles just their
        // ids; any other id falls to default.
        diamondLayoutInner.setOnClickListener(this);
        zhaibiLayoutInner.setOnClickListener(this);
        displayIcon.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.zone_display_icon:
                // Reassigns the field on every tap, so repeated taps scale the already scaled
                // bitmap again to the same 100 by 100 size.
                headerBitmap = BitmapUtils.scaleBitmap(headerBitmap, 100, 100);
                LiveNavigator.enterRoom(data.getRoomId(), data.getNickname(), "", headerBitmap, getContext(), data.getStreamUrl());
                break;

            // Falls through: both balance areas open the same diamond screen.
            case R.id.zhaibi_layout_inner:
            case R.id.diamond_layout_inner:
                MyDiamondActivity_.intent(getContext()).start();
                break;

            default:
                break;
        }
    }

    /**
     * A null entity makes the whole call do nothing, leaving the earlier texts, images and stored
     * entity in place.
     */
    public void setData(final ZoneDataEntity data, String userId) {
        if (data != null) {

            this.data = data;
            setDiamondCount((int) data.getDiamond());
            setZhaibiCount(data.getGold());
            // The background is requested at 400 by 400. Both callbacks apply the level styling to
            // richBgView, so the styling appears only once the request ends, whether it fails or
            // succeeds. Returning false leaves Glide's default handling in place: it sets the
            // image on success and shows its error drawable on failure.
            LegacyImageLoader.loadImage("http://cdn.example/comm" + data.getFace(), headerBgImage, 400, 400, -1, new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    richBgView.applyLevel(data.getLevel(), false);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // Captured so onClick can pass a scaled copy of the background into the room
                    // entry.
                    headerBitmap = BitmapUtils.drawableToBitmapAuto(resource);
                    richBgView.applyLevel(data.getLevel(), false);
                    return false;
                }
            });

            // The avatar uses the same face path as the background, at a smaller size of 100 by
            // 100.
            LegacyImageLoader.loadImage("http://cdn.example/comm" + data.getFace(), avatarImage, 100, 100);
            diamondCountText.setText((int) data.getDiamond() + "");
            zhaibiCountText.setText(data.getGold() + "");
            incomeCountText.setText(data.getBonds() + "");

            nameText.setText(getDisplayName(data));
            // Sex 0 selects the first label; every other value selects the second.
            sexText.setText(data.getSex() == 0 ? "美女" : "帅哥");
            ageText.setText(data.getAge() + "");
            cityText.setText(data.getAddr());
            zhaiNumText.setText(data.getUid() + "");
            // LevelResources yields a color resource id, which is resolved to an actual color
            // before it is applied.
            nameText.setTextColor(getResources().getColor(LevelResources.getLevelColor(data.getLevel(), false)));
            // The grade circle shows getLev, a separate field from the getLevel value that drives
            // the name color and background styling.
            gradeText.setTextContent(data.getLev() + "");

            //正在直播且当前不在主播直播页面时显示直播入口
            if (1 == data.getIsLive() && !(activity instanceof AnchorLiveActivity)) {
                // The entry shows only when getIsLive is exactly 1 and the hosting activity is not
                // AnchorLiveActivity; otherwise it is GONE.
                displayIcon.setVisibility(VISIBLE);
            } else {
                displayIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取显示名称
     */
    private String getDisplayName(ZoneDataEntity data) {
        // A mark name that StringUtils.isBlank rejects falls back to the nickname; otherwise the
        // mark name wins.
        return data == null ? "" : StringUtils.isBlank(data.getMarkName()) ? data.getNickname() : data.getMarkName();
    }


    /**
     * Unlike setData, the url is used as given with no base prefix, and the background load has no
     * listener, so headerBitmap and the level styling are not updated.
     */
    public void setHeaderImage(String url) {

        LegacyImageLoader.loadImage(headerBgImage, url);
        LegacyImageLoader.loadImage(url, avatarImage, 100, 100);

    }

    /**
     * Sets only the text; the level-based color from setData stays as it was.
     */
    public void setNickname(String nickname) {
        nameText.setText(nickname);
    }

    public void setAge(int year, int age, String constellation) {
        ageText.setText(age + "");
    }

    public void setAddress(String address) {
        cityText.setText(address);
    }

    public void setSex(int sex) {
        sexText.setText(sex == 0 ? "美女" : "帅哥");
    }

    /**
     * GONE removes the whole diamond row from the layout instead of leaving a blank gap.
     */
    public void setmDiamondLayoutVisiable(boolean isVisiable) {
        if (isVisiable) {
            diamondLayout.setVisibility(View.VISIBLE);
        } else {
            diamondLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes only the text; the stored entity keeps its old value.
     */
    public void setDiamondCount(int count) {
        diamondCountText.setText(count + "");
    }

    public void setZhaibiCount(int count) {
        zhaibiCountText.setText(count + "");
    }
}
