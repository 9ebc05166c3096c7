/*
 * A GridView that measures its full content height instead of scrolling within a limited one.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class BaseGridView extends GridView{

	public BaseGridView(Context context) {
		super(context);
	}

	public BaseGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	 @Override
	    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	    {
	        // AT_MOST with a huge limit lets the grid report the height of all its rows. The value
	        // is shifted right by 2 because a MeasureSpec keeps its mode in the top two bits.
	        super.onMeasure(widthMeasureSpec,
	                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST));
	    }
}
