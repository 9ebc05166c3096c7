/*
 * ImageView that draws its image through the image matrix instead of fitting it to the view. Both
 * constructors store the context, the application's AssetManager and the view's Resources.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.ohzb.YzApplication;

/**
 * 座驾街道，普通的不动的。座驾
 */
@SuppressWarnings("unused")
public class ZuojiaView extends ImageView {

    private Context context;
    private AssetManager assetManager;
    private Resources resources;

    public ZuojiaView(Context context) {
        super(context);
        initialize(context);
    }

    public ZuojiaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        assetManager = YzApplication.appContext.getAssets();
        resources = getResources();

        // With MATRIX and the default identity matrix, the image is drawn unscaled from the
        // top-left corner.
        setScaleType(ScaleType.MATRIX);//一个矩阵 逻辑
    }

}
