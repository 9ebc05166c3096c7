/*
 * Builds a title bar from XML attributes: a theme sets the default text colour, background colour
 * and back icon, then five items (left, sub-left, title, sub-right, right) are each made an image
 * or text view, depending on which attributes are set, and placed in the left, centre and right
 * containers of an inflated layout. Item clicks are passed by reflection to a public
 * titleBarClick(int) method on the host Activity, with one of the CLICK_ID values. With isBackIcon
 * set, the left item calls the back listener and finishes the Activity instead. Attributes are
 * parsed before the items are built, because building reads the parsed fields.
 */
package com.android.ohzb.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class YZTitleBar extends FrameLayout {
	/**
	 * These select which kind of default getDefaultResByTheme returns: a back icon drawable id, a
	 * background colour or a text colour.
	 */
	private static final int RES_TYPE_BACK_ICON = 1;
	private static final int RES_TYPE_BACKGROUND = 2;
	private static final int RES_TYPE_TEXT = 3;
	/**
	 * Values of the titleTheme attribute; 5 is used when the attribute is absent, and any other
	 * value makes getDefaultResByTheme throw.
	 */
	private static final int TITLE_THEME_WHITE = 1;
	private static final int TITLE_THEME_BLACK = 2;
	private static final int TITLE_THEME_TRANSPARENT = 3;
	private static final int TITLE_THEME_ORANGE = 4;
	private static final int TITLE_THEME_DEFAULT = 5;
	/**
	 * The int passed to the Activity's titleBarClick method, so the Activity can tell which item
	 * was tapped.
	 */
	public static final int CLICK_ID_LEFT = 0;
	public static final int CLICK_ID_SUB_LEFT = 1;
	public static final int CLICK_ID_TITLE = 2;
	public static final int CLICK_ID_RIGHT = 3;
	public static final int CLICK_ID_SUB_RIGHT = 4;
	// 左边显示
	private View leftView;
	private String leftText;
	private int leftTextColor;
	private int leftIcon;
	private float leftTextSize;
	// 右边显示
	private View subRightView;
	private int subRightIcon;
	private String subRightText;
	private float subRightTextSize;
	private int subRightTextColor;
	// 左边显示
	private View subLeftView;
	private int subLeftIcon;
	private String subLeftText;
	private int subLeftTextColor;
	private float subLeftTextSize;

	// 中间显示
	private View titleView;
	private String titleText;
	private float titleTextSize;
	private int titleIcon;
	private int titleTextColor;
	// 右边显示
	private View rightView;
	private String rightText;
	private int rightTextColor;
	private int rightIcon;
	private float rightTextSize;

	// 背景
	private View backgroundView;
	private int backgroundColor;
	private int titleBarHeight;

	private boolean isBottomLineVisible;
	private int titleTheme;
	private boolean isBackIcon;
	/**
	 * parserAttrs overwrites both with colours derived from the theme before any item is built.
	 */
	private int defaultTextColor = Color.WHITE;
	private int defaultBackgroundColor = Color.BLACK;

	private View lineView;

	// 覆盖activity方法名
	private final String methodName = "titleBarClick";

	/**
	 * Found on the first click and then reused for every item and every later click.
	 */
	private Method method;

	private OnBackClickListener onBackClickListener;

	public YZTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs, context);
	}

	/**
	 * Only stores the flag; the left item and its listener are built in the constructor, so
	 * calling this afterwards does not change the bar already shown.
	 */
	public void setIsBackIcon(boolean isBack) {
		isBackIcon = isBack;
	}

	/**
	 * -1 marks an absent icon id or text size; getTopItemView tests for -1 to pick the view type
	 * and to keep the TextView's default size.
	 */
	private void parserAttrs(AttributeSet attrs, Context context) {
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.YZTitleBar);
		titleTheme = ta.getInt(R.styleable.YZTitleBar_titleTheme,
				TITLE_THEME_DEFAULT);
		// The theme is read first because every text colour default below depends on it.
		defaultTextColor = getDefaultResByTheme(titleTheme, RES_TYPE_TEXT);
		defaultBackgroundColor = getDefaultResByTheme(titleTheme,
				RES_TYPE_BACKGROUND);
		leftIcon = ta.getResourceId(R.styleable.YZTitleBar_leftIcon, -1);
		leftText = ta.getString(R.styleable.YZTitleBar_leftText);
		leftTextColor = ta.getColor(R.styleable.YZTitleBar_leftTextColor,
				defaultTextColor);
		leftTextSize = ta
				.getDimension(R.styleable.YZTitleBar_leftTextSize, -1);

		isBackIcon = ta.getBoolean(R.styleable.YZTitleBar_isBackIcon, false);
		isBottomLineVisible = ta.getBoolean(
				R.styleable.YZTitleBar_isBottomLineVisible, true);
		backgroundColor = ta.getColor(R.styleable.YZTitleBar_backgroundColor,
				-1);

		subLeftIcon = ta.getResourceId(R.styleable.YZTitleBar_subLeftIcon, -1);
		subLeftText = ta.getString(R.styleable.YZTitleBar_subLeftText);
		subLeftTextColor = ta.getColor(
				R.styleable.YZTitleBar_subLeftTextColor, defaultTextColor);
		subLeftTextSize = ta.getDimension(
				R.styleable.YZTitleBar_subLeftTextSize, -1);

		titleIcon = ta.getResourceId(R.styleable.YZTitleBar_titleIcon, -1);
		titleText = ta.getString(R.styleable.YZTitleBar_titleText);
		// The title defaults to 18 dp converted to pixels; the other items default to -1, which
		// keeps the TextView's own size.
		titleTextSize = ta.getDimension(
				R.styleable.YZTitleBar_titleTextSize, DensityUtils.dip2px(
						getContext(), 18));
		titleTextColor = ta.getColor(R.styleable.YZTitleBar_titleTextColor,
				defaultTextColor);

		rightTextSize = ta.getDimension(
				R.styleable.YZTitleBar_rightTextSize, -1);
		rightIcon = ta.getResourceId(R.styleable.YZTitleBar_rightIcon, -1);
		rightText = ta.getString(R.styleable.YZTitleBar_rightText);
		rightTextColor = ta.getColor(R.styleable.YZTitleBar_rightTextColor,
				defaultTextColor);

		subRightIcon = ta.getResourceId(R.styleable.YZTitleBar_subRightIcon, -1);
		subRightText = ta.getString(R.styleable.YZTitleBar_subRightText);
		subRightTextSize = ta.getDimension(
				R.styleable.YZTitleBar_subRightTextSize, -1);
		subRightTextColor = ta.getColor(
				R.styleable.YZTitleBar_subRightTextColor, defaultTextColor);
		// The default height is the topbar_height dimension.
		titleBarHeight = ta.getDimensionPixelSize(
				R.styleable.YZTitleBar_titleBarHeight, getResources()
						.getDimensionPixelSize(R.dimen.topbar_height));
		ta.recycle();
	}

	public View getTitleBarBg() {
		return backgroundView;
	}

	@Override
	public void setBackgroundColor(int bg) {
		backgroundView.setBackgroundColor(bg);
	}

	@Override
	public void setBackgroundResource(int resid) {
		backgroundView.setBackgroundResource(resid);
	}

	private void initView(AttributeSet attrs, Context context) {
		// Inflate first so findViewById works; parse before the items because getTopItemView reads
		// the parsed fields.
		LayoutInflater.from(getContext()).inflate(R.layout.view_topbar, this);
		parserAttrs(attrs, context);
		backgroundView = findViewById(R.id.rl_bg);
		LinearLayout leftLinearLayout = (LinearLayout) findViewById(R.id.leftLinear);
		LinearLayout rightLinearLayout = (LinearLayout) findViewById(R.id.rightLinear);
		LinearLayout titleLinearLayout = (LinearLayout) findViewById(R.id.centerContainer);
		lineView = findViewById(R.id.line);
		// Only the background view gets the attribute height; the items below keep the fixed
		// topbar_height dimension.
		backgroundView.getLayoutParams().height = titleBarHeight;
		if (isBottomLineVisible) {
			setLineViewVisibility(View.VISIBLE);
		} else {
			setLineViewVisibility(View.GONE);
		}
		// This call goes through the override, which uses backgroundView, so it has to come after
		// that view is found.
		setBackgroundColor(defaultBackgroundColor);
		// In back mode the left item is icon-only: the theme's back icon unless leftIcon was
		// given; leftText is ignored.
		if (isBackIcon) {
			leftView = getTopItemView(leftIcon == -1 ? getDefaultResByTheme(titleTheme,
					RES_TYPE_BACK_ICON) : leftIcon, null, -1, -1);
		} else {
			leftView = getTopItemView(leftIcon, leftText, leftTextSize,
					leftTextColor);
		}
		subLeftView = getTopItemView(subLeftIcon, subLeftText, subLeftTextSize,
				subLeftTextColor);
		subRightView = getTopItemView(subRightIcon, subRightText,
				subRightTextSize, subRightTextColor);
		rightView = getTopItemView(rightIcon, rightText, rightTextSize,
				rightTextColor);
		titleView = getTopItemView(titleIcon, titleText, titleTextSize,
				titleTextColor);

		// Outer edges get 12 dp. The edge next to a neighbouring item gets 10 raw pixels, not dp,
		// so on a density-3 screen that gap is 10 px against 36 px.
		if (leftView != null) {
			if (subLeftView != null) {
				leftView.setPadding(DensityUtils.dip2px(getContext(), 12), 0, 10, 0);
			} else {
				leftView.setPadding(DensityUtils.dip2px(getContext(), 12), 0, DensityUtils.dip2px(getContext(), 12), 0);
			}
		}
		if (rightView != null) {
			if (subRightView != null) {
				rightView.setPadding(10, 0, DensityUtils.dip2px(getContext(), 12), 0);
				subRightView.setPadding(DensityUtils.dip2px(getContext(), 12), 0, 0, 0);
			} else {
				rightView.setPadding(DensityUtils.dip2px(getContext(), 12), 0, DensityUtils.dip2px(getContext(), 12), 0);
			}
			if (rightTextColor == -1 && rightView instanceof TextView) {
			}
		}

		// Adding order sets the on-screen order: left before sub-left in the left container, and
		// sub-right before right in the right container, so the left and right items sit at the
		// outer edges.
		addViewInLayout(leftLinearLayout, leftView);
		addViewInLayout(leftLinearLayout, subLeftView);
		addViewInLayout(rightLinearLayout, subRightView);
		addViewInLayout(rightLinearLayout, rightView);
		addViewInLayout(titleLinearLayout, titleView);

		if (isBackIcon) {
			// leftView is not null here, because the back branch always builds it from an icon id.
			leftView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The back listener runs before finish, and the cast assumes the bar lives
					// directly in an Activity context.
					OnBackClick();
					((Activity) getContext()).finish();
				}
			});
		} else {
			this.setViewOnClick(CLICK_ID_LEFT, leftView);
		}
		this.setViewOnClick(CLICK_ID_SUB_LEFT, subLeftView);
		this.setViewOnClick(CLICK_ID_SUB_RIGHT, subRightView);
		this.setViewOnClick(CLICK_ID_RIGHT, rightView);
		this.setViewOnClick(CLICK_ID_TITLE, titleView);
	}

	/**
	 * Icon and text give a TextView with the icon as its background; icon only gives an ImageView;
	 * text only gives a TextView; neither gives null, and later steps skip a null item. Each item
	 * gets 5 dp side margins and the topbar_height dimension as its height.
	 */
	private View getTopItemView(int icon, String text, float textSize,
								int textColor) {
		View view = null;
		if (icon != -1 && text != null) {
			TextView textView = new TextView(getContext());
			view = textView;
			textView.setText(text);
			// Text is kept to one line at most 10 ems wide.
			textView.setMaxEms(10);
			textView.setSingleLine();
			if (textSize != -1) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
			textView.setTextColor(textColor);
			textView.setBackgroundResource(icon);
			textView.setGravity(Gravity.CENTER_VERTICAL);
		} else if (icon != -1) {
			ImageView imageView = new ImageView(getContext());
			view = imageView;
			imageView.setImageResource(icon);
			imageView.setBackgroundColor(Color.TRANSPARENT);
			imageView.setClickable(true);
		} else if (text != null) {
			TextView textView = new TextView(getContext());
			view = textView;
			textView.setSingleLine();
			textView.setMaxEms(10);
			textView.setText(text);
			textView.setClickable(true);
			if (textSize != -1) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
			textView.setTextColor(textColor);
			textView.setGravity(Gravity.CENTER_VERTICAL);
		}
		if (view != null) {
			view.setClickable(true);
			LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, getContext().getResources()
					.getDimensionPixelSize(R.dimen.topbar_height));
			layParams.rightMargin = DensityUtils.dip2px(getContext(), 5);
			layParams.leftMargin = DensityUtils.dip2px(getContext(), 5);
			view.setLayoutParams(layParams);
		}
		return view;
	}

	/**
	 * The nested switches map theme and kind to a value. The white theme gets the black back icon
	 * and black text; every other known theme gets the room back icon and white text. An unknown
	 * theme, for example 0 or 6, falls through to the throw, so a bad titleTheme attribute makes
	 * the constructor fail.
	 */
	private int getDefaultResByTheme(int theme, int resType) {
		switch (resType) {
			case RES_TYPE_BACK_ICON:
				switch (theme) {
					case TITLE_THEME_WHITE:
						return R.mipmap.icon_back_black;
					case TITLE_THEME_BLACK:
					case TITLE_THEME_TRANSPARENT:
					case TITLE_THEME_ORANGE:
					case TITLE_THEME_DEFAULT:
						return R.mipmap.icon_room_back;
				}
				break;
			case RES_TYPE_BACKGROUND:
				switch (theme) {
					case TITLE_THEME_BLACK:
						return getResources().getColor(R.color.black);
					case TITLE_THEME_WHITE:
						return getResources().getColor(
								R.color.topbar_default_color);
					case TITLE_THEME_TRANSPARENT:
						return getResources().getColor(
								R.color.topbar_default_color_transparent);
					case TITLE_THEME_ORANGE:
						return getResources().getColor(
								R.color.topbar_default_color_orange);
					case TITLE_THEME_DEFAULT:
						return getResources().getColor(
								R.color.yztitlebar_default_background_color);
				}
				break;
			case RES_TYPE_TEXT:
				switch (theme) {
					case TITLE_THEME_WHITE:
						return getResources().getColor(
								R.color.topbar_text_color_black);
					case TITLE_THEME_BLACK:
					case TITLE_THEME_TRANSPARENT:
					case TITLE_THEME_ORANGE:
					case TITLE_THEME_DEFAULT:
						return getResources().getColor(
								R.color.topbar_text_color_white);
				}
				break;
		}
		throw new IllegalArgumentException("titlebar has exception");
	}

	// 添加View,居中显示
	private void addViewInLayout(LinearLayout linearLayout, View view) {
		if (view != null) {
			linearLayout.addView(view);
			// After addView the child count is at least one, so this branch always runs. The cast
			// holds because getTopItemView set LinearLayout params.
			if (linearLayout.getChildCount() != 0) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view
						.getLayoutParams();
				layoutParams.gravity = Gravity.CENTER_VERTICAL;
			}
		}
	}

	private void setViewOnClick(int position, View childView) {
		if (childView != null) {
			childView.setOnClickListener(new ButtonClickListener(position));
		}
	}

	/**
	 * Does nothing if the context is not an Activity. getMethod throws rather than returning null,
	 * so when the method is missing, every click throws NoSuchMethodException and method stays
	 * null.
	 */
	private void initOnClick(int position) throws NoSuchMethodException,
			InvocationTargetException, IllegalAccessException {
		if (getContext() instanceof Activity) {
			Activity activity = (Activity) getContext();
			if (method == null) {
				method = activity.getClass().getMethod(methodName, int.class);
			}
			if (method != null) {
				method.invoke(getContext(), position);
			}
		}
	}

	private class ButtonClickListener implements OnClickListener {
		private int position;

		public ButtonClickListener(int position) {
			this.position = position;
		}

		/**
		 * Failures are only logged. An exception thrown inside titleBarClick arrives here wrapped
		 * in InvocationTargetException and goes no further.
		 */
		@Override
		public void onClick(View v) {
			try {
				initOnClick(position);
			} catch (NoSuchMethodException e) {
				LogUtils.logDebug("NoSuchMethodException");
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				LogUtils.logDebug("InvocationTargetException");
			} catch (IllegalAccessException e) {
				LogUtils.logDebug("IllegalAccessException");
			}
		}
	}

	/**
	 * Puts replaceView at oldView's index in the same container. oldView must be attached to a
	 * parent, and items that were not configured are null from the getters.
	 */
	public void setViewInBar(View oldView, View replaceView) {
		ViewGroup parent = (ViewGroup) oldView.getParent();
		int index = parent.indexOfChild(oldView);
		if (index < 0) {
			return;
		}
		parent.removeView(oldView);
		parent.addView(replaceView, index);
	}

	public View getLeftView() {
		return leftView;
	}

	public View getSubLeftView() {
		return subLeftView;
	}

	public View getTitleView() {
		return titleView;
	}

	public View getRightView() {
		return rightView;
	}

	public View getSubRightView() {
		return subRightView;
	}

	public void setLineViewVisibility(int visibility) {
		lineView.setVisibility(visibility);
	}

	public void setOnBackClickListener(OnBackClickListener backClickListener) {
		onBackClickListener = backClickListener;
	}

	/**
	 * Called by the back-icon click just before the Activity is finished; without a listener it
	 * does nothing.
	 */
	public void OnBackClick() {
		if (onBackClickListener != null) {
			onBackClickListener.onBack();
		}
	}

	public interface OnBackClickListener {
		void onBack();
	}
}
