// Stand-in for the KSY streamer's camera preview view (a camera device SDK, not served):
// a plain GLSurfaceView with no renderer, so it shows nothing and starts no GL thread.
package com.ksy.recordlib.service.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class CameraGLSurfaceView extends GLSurfaceView {

    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
