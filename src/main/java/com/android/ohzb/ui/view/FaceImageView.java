/*
 * An image view for profile faces whose size can be fixed from XML. The attribute constructor
 * reads the face type once. For type 1, onMeasure overwrites the layout params to 60 dp square and
 * then measures. Any other type keeps its params, including 0 for views built in code without
 * attributes.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.android.ohzb.R;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.LogUtils;

/**
 * @Class Name FaceImageView
 * 
 */
public class FaceImageView extends YzImageView {


    private int faceType;
    public FaceImageView(Context context) {
        super(context);
    }

    public FaceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }


    private void readAttributes(AttributeSet attrs){
        TypedArray typedArray=getContext().obtainStyledAttributes(attrs, R.styleable.FaceImageView);
        // -1 is used when the attribute is absent, and it matches no case in onMeasure.
        this.faceType=typedArray.getInt(0,-1);
        typedArray.recycle();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
    }

    public void setSex(int sex) {
     
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
       // Layout params exist only once the view has a parent. The specs passed to super were
       // already derived by the parent from the earlier params, so the new 60 dp values are what
       // the parent reads on its next measure.
       ViewGroup.LayoutParams lp=this.getLayoutParams();
        if(lp==null){
        	LogUtils.logError( "layoutParams == null");
        }else{
            switch (faceType){
                // 类型 1 固定为 60dp 的头像
                case 1:
                    lp.height=DensityUtils.dpToPx(getContext(),60.0F);
                    lp.width=DensityUtils.dpToPx(getContext(),60.0F);
                    break;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        }

    }

}
