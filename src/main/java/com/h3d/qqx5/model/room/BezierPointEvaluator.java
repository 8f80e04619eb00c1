/*
 * Animator TypeEvaluator that moves a PointF along a cubic Bezier curve from start to end, bent by
 * two control points fixed at construction. evaluate casts both values to PointF and returns a new
 * point for each call.
 */
package com.h3d.qqx5.model.room;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierPointEvaluator implements TypeEvaluator
{
	private PointF control1;
	private PointF control2;

	public BezierPointEvaluator(PointF p1, PointF p2)
	{
		control1 = p1;
		control2 = p2;
	}

	public PointF interpolate(float t, PointF begin, PointF end)
	{
		// At t=0 only begin counts and at t=1 only end counts; at t=0.5 the four weights are
		// 0.125, 0.375, 0.375 and 0.125.
		float a = 1.0f - t;
		PointF point = new PointF();

		// 三阶贝塞尔曲线
		point.x = a * a * a * begin.x + 3.0f * a * a * t * control1.x + 3.0f * a * t * t
				* control2.x + t * t * t * end.x;
		point.y = a * a * a * begin.y + 3.0f * a * a * t * control1.y + 3.0f * a * t * t
				* control2.y + t * t * t * end.y;

		return point;
	}

	@Override
	public Object evaluate(float fraction, Object startValue, Object endValue)
	{
		return interpolate(fraction, (PointF) startValue, (PointF) endValue);
	}

}
