/*
 * Draws a horizontal, centered row of page-indicator dots. addDots builds the dots once, with the
 * first shown as selected. selectDot then gives the selected drawable to the dot at one position
 * and the unselected drawable to every other dot. Both methods work on the shared dots list, so
 * selectDot changes nothing until addDots has run.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.ohzb.R;
import com.android.ohzb.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdverDotLayoutView extends LinearLayout {

    /**
     * Converted from dp to pixels once per instance. It is applied as the left margin of every
     * dot, including the first.
     */
    private final int dotMargin = DensityUtils.dp2px(getContext(), 10);
    private final int dotSize = DensityUtils.dp2px(getContext(), 5);

    /**
     * Holds the dots in position order, so an index here matches a pager position.
     */
    private List<ImageView> dots = new ArrayList<>();

    public HomePageAdverDotLayoutView(Context context) {
        this(context, null);
    }

    public HomePageAdverDotLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void addDots(int count){

        // A count of 0 or 1 adds no dots at all. A larger count appends to any dots added by
        // earlier calls.
        if(count > 1){
            // One params object is shared by all dots, so they all get the same size and left
            // margin.
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(dotMargin, 0, 0, 0);
            for(int i = 0; i < count; i++){
                YzImageView imageView = new YzImageView(getContext());

                if(i == 0){
                    imageView.setImageResource(R.drawable.shape_circle_dot_white_selected);
                }else{
                    imageView.setImageResource(R.drawable.shape_circle_dot_white_unselected);
                }

                dots.add(imageView);
                addView(imageView, lp);
            }
        }
    }

    public void selectDot(int position){
        // A position at or past the dot count is ignored. A negative position leaves every dot
        // unselected, since no index matches it.
        if(position < dots.size()){
            for(int i = 0; i < dots.size(); i++){
                ImageView view = dots.get(i);
                if(i == position){
                    view.setImageResource(R.drawable.shape_circle_dot_white_selected);
                }else{
                    view.setImageResource(R.drawable.shape_circle_dot_white_unselected);
                }
            }
        }
    }

}
