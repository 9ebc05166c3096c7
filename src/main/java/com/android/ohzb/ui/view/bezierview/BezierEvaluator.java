/*
 * Supplies the animator with points on a cubic Bezier curve whose two inner control points are
 * fixed when the evaluator is built; evaluate casts the start and end values to BezierPoint and
 * hands them to interpolate, which builds a new point for every frame.
 */
package com.android.ohzb.ui.view.bezierview;

import android.graphics.PointF;

import com.nineoldandroids.animation.TypeEvaluator;

public class BezierEvaluator implements TypeEvaluator {
    private PointF controlPoint1;
    private PointF controlPoint2;

    public BezierEvaluator(PointF controlPoint1, PointF contraolPoint2) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = contraolPoint2;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (BezierPoint)startValue, (BezierPoint)endValue);
    }
    
	// Cubic Bezier curve through both control points; the fraction is also stored as the alpha value
	public BezierPoint interpolate(float t, BezierPoint startPoint, BezierPoint endPoint) {
		BezierPoint newPoint = new BezierPoint();
        // Bernstein weights: at t = 0.5 they are 0.125, 0.375, 0.375 and 0.125, so x values 0,
        // 100, 200 and 300 give 150.
        float x = (float) (startPoint.getX() * Math.pow(1 - t, 3) + 3 * controlPoint1.x * t * Math.pow(1 - t, 2)
                + 3 * controlPoint2.x * (Math.pow(t, 2) * (1 - t)) + endPoint.getX()  * Math.pow(t, 3));

        float y = (float) (startPoint.getY() * Math.pow((1 - t), 3) + 3 * controlPoint1.y * t * Math.pow((1 - t), 2)
                + 3 * controlPoint2.y * (Math.pow(t, 2) * (1 - t)) + endPoint.getY() * Math.pow(t, 3));
        newPoint.setPosition(x, y);
        newPoint.setAlpha(t);
        return newPoint;
	}
}
