/*
 * Holds a position and an alpha value that the evaluator fills in each frame and the view reads
 * back to place and fade an image.
 */
package com.android.ohzb.ui.view.bezierview;

import android.graphics.PointF;

public class BezierPoint {

    private PointF point;
    private float alpha;
    /**
     * Keeps the given PointF itself.
     */
    public BezierPoint( PointF point ){
        this.point = point;
    }
    
    public BezierPoint(){
    	point = new PointF();
    }
    
    public void setPosition(float x , float y){
    	point.set(x, y);
    }
    
    public void setAlpha(float alpha){
    	this.alpha = alpha;
    }

	public float getX(){
		return point.x;
	}

    public float getY(){
		return point.y;
	}

    public float getAlpha(){
		return alpha;
	}

}
