/*
 * Camera preview surface for the host's broadcast. It only adds the XML constructor to
 * CameraGLSurfaceView, so it can be declared in layouts.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ksy.recordlib.service.view.CameraGLSurfaceView;

public class AnchorLiveView extends CameraGLSurfaceView {

    public AnchorLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
