/*
 * Computes points along a cubic Bezier curve for an Android property animation: evaluate casts the
 * animator's start and end values to PointF and passes them to evaluateBezier, which mixes them
 * with the two control points fixed at construction and returns a new PointF on each call.
 */
package com.h3d.qqx5.ui.view.submarine;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 自定义Evaluator，按三次贝塞尔曲线计算运动轨迹
 */
public class BezierEvaluator implements TypeEvaluator {

	private PointF control1; // 控制点1
	private PointF control2; // 控制点2

	public BezierEvaluator(PointF control1, PointF control2){
		this.control1 = control1;
		this.control2 = control2;
	}

	/**
	 * 函数功能：计算三次贝塞尔曲线，依据时间百分比计算出 X/Y 坐标落点
	 *
	 * @param t
	 *            ：时间百分比
	 * @param startValue
	 *            ：初始坐标(PointF)
	 * @param endValue
	 *            ：结束坐标(PointF)
	 */
	@Override
	public Object evaluate(float t, Object startValue, Object endValue) {
		PointF start = (PointF) startValue;
		PointF end = (PointF) endValue;
		return evaluateBezier(t, start, end);
	}
	
	public PointF evaluateBezier(float t, PointF startValue, PointF endValue) {
		float oneMinusT = 1 - t;
		PointF point = new PointF();
		// The four Bernstein weights (1-t)^3, 3(1-t)^2 t, 3(1-t)t^2 and t^3 always sum to 1; at t
		// = 0.5 they are 0.125, 0.375, 0.375 and 0.125.
		point.x = oneMinusT * oneMinusT * oneMinusT * (startValue.x)
				+ 3 * oneMinusT * oneMinusT * t * (control1.x) + 3
				* oneMinusT * t * t * (control2.x) + t * t * t * (endValue.x);
		point.y = oneMinusT * oneMinusT * oneMinusT * (startValue.y)
				+ 3 * oneMinusT * oneMinusT * t * (control1.y) + 3
				* oneMinusT * t * t * (control2.y) + t * t * t * (endValue.y);
		return point;
	}
}
