/*
 * A compound view that inflates the experience-bar layout into itself. It keeps references to a
 * progress image, a total-bar image and a count text.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;

/**
 * 自定义的等级图标进度条论证View
 * 
 * 
 */
public class ExperienceProgressBar extends RelativeLayout {

	private ImageView progressBar;
	// 总进度条
	private ImageView totalBar;
	private TextView countText;
	public ExperienceProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	private void initViews(Context context){
		  // Passing true attaches the layout to this view, so the returned view is this one and
		  // the lookups search its new children.
		  View view = LayoutInflater.from(context).inflate(R.layout.experience_progress_bar, this ,true);
		  progressBar = (ImageView) view.findViewById(R.id.experience_progress_bar_iv);
		  totalBar = (ImageView) view.findViewById(R.id.experience_progress_total_bar_iv);
		  countText = (TextView) view.findViewById(R.id.experiences_count);
	}

}
