/*
 * A compound view that shows a number in the middle with a prefix on its left and a suffix on its
 * right, both taken from one '#'-separated string. Both constructors inflate the children through
 * initViews first, so later code can rely on the fields being set. The attribute constructor then
 * gives all three labels one shared text color.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;

/**
 * 封装的为数字添加X 日 小时 分钟的组件
 * 
 * 
 */
public class CommonDecoratorView extends RelativeLayout {

	private TextView leftText;
	private TextView centerText;
	private TextView rightText;
	private ImageView leftIcon;
	private ImageView rightIcon;

	public CommonDecoratorView(Context context) {
		super(context);
		initViews(context);
	}

	public CommonDecoratorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.CommonDecoratorView);
		// Styleable index 0 is the text color. If it is absent, the left label's current default
		// color from the layout is kept, so the three labels still match.
		int color = array.getColor(0, leftText.getTextColors()
				.getDefaultColor());
		leftText.setTextColor(color);
		centerText.setTextColor(color);
		rightText.setTextColor(color);
		Drawable leftDrawable = array.getDrawable(1);
		if (leftDrawable != null) {
		}

		Drawable rightDrawable = array.getDrawable(2);
		if (rightDrawable != null) {
		}
		array.recycle();
	}

	/**
	 * Inflates into this view itself, so findViewById searches the new children. This must run
	 * before any field is used.
	 */
	private void initViews(Context context) {
		// 初始化视图
		LayoutInflater.from(context).inflate(
				R.layout.view_common_number_decorator, this);
		leftText = (TextView) findViewById(R.id.text_left);
		centerText = (TextView) findViewById(R.id.text_center);
		rightText = (TextView) findViewById(R.id.text_right);
		leftIcon = (ImageView) findViewById(R.id.iv_decorator_left);
		rightIcon = (ImageView) findViewById(R.id.iv_decorator_right);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Splits at the first '#'. For example, "X#日" with centerInt "3" shows X, 3 and 日. A '#' at
	 * the very start or end leaves that side empty. The string must be non-null and contain a '#':
	 * without one, indexOf returns -1 and substring(0, -1) throws.
	 */
	public void setTexts(String lefttextandrighttext, String centerInt) {
		// “#”号左边的文字放到左侧，右边的文字放到右侧
		int indexOfLeft = lefttextandrighttext.indexOf("#");
		if(indexOfLeft == 0){
			leftText.setText("");
		}else{
			leftText.setText(lefttextandrighttext.substring(0, lefttextandrighttext.indexOf("#")));
		}
		
		if(lefttextandrighttext.length()-1 == indexOfLeft){
			rightText.setText("");
		}else{
			rightText.setText(lefttextandrighttext.substring(
					lefttextandrighttext.indexOf("#") + 1,
					lefttextandrighttext.length()));
		}
	 
		centerText.setText(centerInt);
	}

	public void setTextColor(int color) {
		leftText.setTextColor(color);
		rightText.setTextColor(color);
		centerText.setTextColor(color);
	}
}
