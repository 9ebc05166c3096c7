/*
 * An empty-state placeholder that inflates a layout with one tip text and lets callers set its
 * text and color. It can also turn a range of the tip into a link. The click listener lives in a
 * field and is read only when a click happens, so it can be set before or after setClickableTip.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.ohzb.R;

public class CommonEmptyView extends RelativeLayout {
	private YzTextView tipsText;
	private OnTipsClickListener tipsClickListener;
	public CommonEmptyView(Context context) {
		this(context,null);
	}

	public CommonEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context){
		inflate(context, R.layout.layout_common_empty_view, this);
		tipsText = (YzTextView) findViewById(R.id.ytv_empty_tips);
	}
	
	/**
	 * 设置空状态下方的提示语
	 * 
	 * @param tips
	 */
	public void setEmptyTip(String tips){
		tipsText.setText(tips);
	}
	
	/**
	 * 设置提示文本的颜色
	 * @param textColor
	 */
	public void setEmptyTipsColor(int textColor){
		tipsText.setTextColor(textColor);
	}
	/**
	 * 设置提示文本可点击部分的点击监听
	 * @param clickListener
	 */
	public void setOnTipsClickListener(OnTipsClickListener clickListener){
		this.tipsClickListener = clickListener;
	}
	
	/**
	 * start and end are character offsets into text, with end exclusive, and both must lie inside
	 * it or setSpan throws. LinkMovementMethod is needed so that taps on the span reach
	 * TipsClickSpan.onClick.
	 */
	public void setClickableTip(String text,int start,int end){
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(new TipsClickSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tipsText.setText(spannableString);
		tipsText.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	/**
	 * Keeps the default link styling from super, then recolors the range orange. Clicks go to
	 * whatever listener is set at that moment, and are ignored when none is set.
	 */
	private class TipsClickSpan extends ClickableSpan{
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(getResources().getColor(R.color.orange_text_color));
		}
		
		@Override
		public void onClick(View widget) {
			if(tipsClickListener!=null){
				tipsClickListener.onTipsClick();
			}
		}
	}
	
	public interface OnTipsClickListener{
		void onTipsClick();
	}
}
