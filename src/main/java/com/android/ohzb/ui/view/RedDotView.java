/*
 * Wraps a content view and a badge TextView and places the badge either in a corner (gravity mode)
 * or at a point on the circle inscribed in the content (angle mode). The constructor reads the
 * styled attributes by index. onFinishInflate uses the first child as the content and the second
 * child, if present, as the badge; otherwise it adds its own badge. onMeasure sizes the layout
 * and, in angle mode, stores radius, redHalfSize and offsetX/offsetY. onLayout then calls
 * layoutRedDot, which fills redX/redY and contentX/contentY from those values, before laying out
 * both children, so layout depends on the values measurement left behind.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.DensityUtils;
import com.handmark.pulltorefresh.library.internal.ViewCompat;

/**
 * 红点的封装 增加了红点的个数设置，红点位置和红点的显示和隐藏
 */

public class RedDotView extends RelativeLayout {

	/**
	 * These constants match the position attribute, which defaults to 1, the top-right corner.
	 */
	private static final int RED_POSITION_LEFT_TOP = 0;
	private static final int RED_POSITION_RIGHT_TOP = 1;
	private static final int RED_POSITION_LEFT_BOTTOM = 2;
	private static final int RED_POSITION_RIGHT_BOTTOM = 3;

	private View contentView;
	private View redDotView;
	private Context context;
	private int position;
	private int layoutMode;

	// 红点的位置设定，与圆心，角度相关
	private static final int MODE_GRAVITY = 0;
	private static final int MODE_ANGLE = 1;

    public RedDotView(Context context) {
		super(context);
		init(context);
	}

	public RedDotView(final Context context, AttributeSet ats) {
		super(context, ats);
		init(context);

		// 读取自定义属性
		TypedArray a = context.obtainStyledAttributes(ats,
				R.styleable.RedDotView);
		// R.styleable.RedDotView is read by raw index: 0 angle, 1 position, 2 layout mode, 3 badge
		// size, 4 text color, 5 text size in px, 6 count, 7 background.
		position = a.getInt(1, 1);

		// 红点文字的颜色
		((TextView) redDotView).setTextColor(a.getColor(
				4, Color.WHITE));
		// 红点文字大小
		((TextView) redDotView).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				a.getDimensionPixelSize(5, 12));

		setRedCount(a.getInteger(6, 0));

		// 红点布局背景
		Drawable background = a
				.getDrawable(7);
		if (background == null)
			background = context.getResources().getDrawable(
					R.drawable.shape_circle_white_red);
		ViewCompat.setBackground(redDotView, background);

		// 红点宽度
		redSize = a.getDimensionPixelSize(3,
				DensityUtils.dpToPx(context, 20.0F));

		// Resetting the count to 0 hides the badge after the count attribute was applied, so the
		// badge stays hidden until setRedCount is called with a nonzero value.
		setRedCount(0);

		// The layout mode defaults to gravity placement, and the angle defaults to 45 degrees.
		layoutMode = a.getInt(2,
				MODE_GRAVITY);
		angle = a.getFloat(0, 45f);

		a.recycle();
	}

	// 红点的位置
	private int redX, redY;
	// 内容view的位置
	private int contentX, contentY;
	// 红点布局宽度
	private int redSize;
	// 圆的半径
	private int radius;
	// 角度
	private float angle;

	// 红点view宽高中较小值的一半
	private int redHalfSize;
	// 角度上红点的的投影
	private int offsetX, offsetY;

	// 初始化红点布局
	private void init(Context context) {
		this.context = context;

		redDotView = new TextView(context);
		((TextView) redDotView).setGravity(Gravity.CENTER);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// 得到第一个view作为RedDot的contentView
		contentView = getChildAt(0);
		// 得到第二个view，作为RedDot的redDotView
		View redDotTextView = getChildAt(1);
		// With no children, a TextView with a fixed background and text becomes the content.
		if (null == contentView) {
			contentView = new TextView(this.context);
			contentView.setBackgroundResource(R.mipmap.btn_send_newer_hongbao);
			((TextView) contentView).setText("发送新人红包");
			addView(contentView);
		}
		
		// A second child replaces the internal badge. The constructor has already styled the
		// internal TextView, so the attributes do not reach the child, and setRedCount ignores a
		// badge that is not a TextView.
		if (null != redDotTextView) {
			redDotView = redDotTextView;
		} else {
			// When the layout creates its own badge, it is added as a redSize square.
			LayoutParams params = new LayoutParams(redSize, redSize);
			addView(redDotView, params);
		}
	}

	/**
	 * 设置内容View
	 */
	public void setContentView(View contentView) {
		this.contentView = contentView;
		// RedDotView中增加一个子view，即要显示的内容布局
		addView(contentView);
	}

	/**
	 * 给红点设置数字
	 */
	public void setRedCount(int count) {
		
		if (redDotView instanceof TextView){
			// A count of 0 hides the badge with GONE; every other value, including a negative one,
			// is shown as text.
			if(count==0){
				//隐藏控件的方法
				redDotView.setVisibility(View.GONE);
			}else{
				//设置控件的显示
				redDotView.setVisibility(View.VISIBLE);
				((TextView) redDotView).setText(String.valueOf(count));
			}

		}
	}

	/**
	 * 设置红点的可视性
	 */
	public void setRedDotVisible(int visibility) {
		redDotView.setVisibility(visibility);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The super call measures the children, so their measured sizes below are valid.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int w = 0;
		int h = 0;
		// gravity模式
		if (layoutMode == MODE_GRAVITY) {
			// Only the badge size is halved; for content 100x40 and a 20x20 badge the layout
			// measures 110x50.
			w = contentView.getMeasuredWidth() + redDotView.getMeasuredWidth()
					/ 2;
			h = contentView.getMeasuredHeight() + redDotView.getMeasuredHeight()
					/ 2;
		}
		// angle模式
		else if (layoutMode == MODE_ANGLE) {
			// 计算屏幕dencity
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);

            float density = dm.density;

			// 1.contentView的大小获得圆心坐标
			// 取w和h中较小的一个作为直径，半法就是半径
			int smallSize = Math.min(contentView.getMeasuredWidth(),
					contentView.getMeasuredHeight());
			// For example, with 80x80 content, a 20x20 badge and 45 degrees: radius is 40,
			// redHalfSize is 10, and each offset is (int)(40 * 0.7071) = 28. That gives w = h = 40
			// + 28 + 10 = 78, and the max with 80 leaves 80x80.
			radius = smallSize / 2;

			// 2.获得红点宽高中较小值的一半
			redHalfSize = Math.min(redDotView.getMeasuredWidth(),
					redDotView.getMeasuredHeight()) / 2;

			// 3.根据角度计算投影
			// 角度转弧度
			offsetX = (int) (radius * (Math.cos(Math.toRadians(angle))));
			offsetY = (int) (radius * (Math.sin(Math.toRadians(angle))));

			w = radius + offsetX + redHalfSize;
			h = radius + offsetY + redHalfSize;

			int margin = Math.max(smallSize, w);
			w = margin;
			h = Math.max(smallSize, h);
		}

		// A layoutMode other than the two modes yields 0x0.
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		// Children are positioned only when this view's own bounds change.
		if (changed) {
			// Positions are relative to this view, hence the origin 0,0.
			layoutRedDot(0, 0);

			// 设置contentView
			contentView.layout(contentX, contentY, contentX
					+ contentView.getMeasuredWidth(), contentY
					+ contentView.getMeasuredHeight());

			// 再布局redDotView
			redDotView.layout(redX, redY, redX
					+ redDotView.getMeasuredWidth(), redY
					+ redDotView.getMeasuredHeight());
		}

	}

	/**
	 * 传递selected事件
	 */
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		contentView.setSelected(selected);
	}

	private void layoutRedDot(int l, int t) {
		if (layoutMode == MODE_GRAVITY) {
			placeByGravity(l, t);
		} else if (layoutMode == MODE_ANGLE) {
			placeByAngle(l, t);
		}
	}

	// 依据重心Gravity来布局
	private void placeByGravity(int l, int t) {
        // In gravity mode the badge takes the chosen corner and the content shifts half a badge
        // away from it; for top-right with width 110 and a 20-wide badge, the badge goes to (90,
        // 0) and the content to (0, 10).
        switch (position) {
        case RED_POSITION_LEFT_TOP: {
            redX = l;
            redY = t;

            contentX = l + redDotView.getMeasuredWidth() / 2;
            contentY = t + redDotView.getMeasuredHeight() / 2;
            break;
        }
        case RED_POSITION_RIGHT_TOP: {
            redX = l + getMeasuredWidth() - redDotView.getMeasuredWidth();
            redY = t;

            contentX = l;
            contentY = t + redDotView.getMeasuredHeight() / 2;
            break;
        }
        case RED_POSITION_LEFT_BOTTOM: {
            redX = l;
            redY = t + getMeasuredHeight() - redDotView.getMeasuredHeight();

            contentX = l + redDotView.getMeasuredWidth() / 2;
            contentY = t;
            break;
        }
        case RED_POSITION_RIGHT_BOTTOM: {
            // l and t are always 0 from layoutRedDot, so leaving them out here gives the same
            // coordinates.
            redX = getMeasuredWidth() - redDotView.getMeasuredWidth();
            redY = getMeasuredHeight() - redDotView.getMeasuredHeight();

            contentX = l;
            contentY = t;
            break;
        }
        }
	}

	// 依据角度来布局
	private void placeByAngle(int l, int t) {
		switch (position) {
		case RED_POSITION_LEFT_TOP: {
			// contentView大小等于外接正方形，比如图片
			if (getMeasuredWidth() == contentView.getMeasuredWidth()) {
				redX = l + radius - offsetX - redHalfSize;
				redY = t + radius - offsetY - redHalfSize;

				contentX = l;
				contentY = t;

			} else {
				// w>h 比如文字
				redX = l;
				redY = t;

				// Otherwise the badge takes the corner and the content is pushed to the opposite
				// side of the measured box.
				contentX = getMeasuredWidth() - contentView.getMeasuredWidth();
				// This uses the content height for the vertical offset.
				contentY = getMeasuredHeight() - contentView.getMeasuredHeight();
			}
			break;
		}
		case RED_POSITION_RIGHT_TOP: {
			if (getMeasuredWidth() == contentView.getMeasuredWidth()) {
				redX = l + radius + offsetX - redHalfSize;
				redY = t + radius - offsetY - redHalfSize;

				contentX = l;
				contentY = t;
			} else {
				redX = l + getMeasuredWidth() - redDotView.getMeasuredWidth();
				redY = t;

				contentX = l;
				contentY = t + getMeasuredHeight() - contentView.getMeasuredHeight();
			}
			break;
		}

		case RED_POSITION_LEFT_BOTTOM: {

			if (getMeasuredWidth() == contentView.getMeasuredWidth()) {
				redX = l + radius - offsetX - redHalfSize;
				redY = t + radius + offsetY - redHalfSize;

				contentX = l;
				contentY = t;
			} else {
				redX = l;
				redY = t + getMeasuredHeight()
						- redDotView.getMeasuredHeight();

				contentX = getMeasuredWidth()
						- contentView.getMeasuredWidth();
				contentY = t;
			}
			break;
		}
		case RED_POSITION_RIGHT_BOTTOM: {

			if (getMeasuredWidth() == contentView.getMeasuredWidth()) {
				redX = l + radius + offsetX - redHalfSize;
				redY = t + radius + offsetY - redHalfSize;

				contentX = l;
				contentY = t;
			} else {
				redX = l + getMeasuredWidth() - redDotView.getMeasuredWidth();
				redY = t + getMeasuredHeight()
						- redDotView.getMeasuredHeight();

				contentX = l;
				contentY = t;
			}
			break;
		}
		}
	}
}
