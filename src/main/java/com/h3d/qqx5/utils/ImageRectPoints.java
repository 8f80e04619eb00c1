/*
 * Holds the four corner coordinates of a transformed image as eight boxed Float values, each with
 * a getter and a setter. The eight-argument constructor takes them in order from x0, y0 to x3, y3.
 * The no-argument constructor leaves every field null, so unboxing a getter's result before it is
 * set throws NullPointerException.
 */
package com.h3d.qqx5.utils;

/**
 * Four corners of a transformed image. As MatrixUtil fills them, point 0 is top-left, 1
 * bottom-left, 2 top-right, and 3 bottom-right.
 */
public class ImageRectPoints {
	
	/**
	 * Boxed Float rather than float, so an unset corner reads as null instead of 0.
	 */
	private Float x0;
	private Float y0;
	private Float x1;
	private Float y1;
	private Float x2;
	private Float y2;
	private Float x3;
	private Float y3;
	
	
	public Float getX0() {
		return x0;
	}


	public void setX0(Float x0) {
		this.x0 = x0;
	}


	public Float getY0() {
		return y0;
	}


	public void setY0(Float y0) {
		this.y0 = y0;
	}


	public Float getX1() {
		return x1;
	}


	public void setX1(Float x1) {
		this.x1 = x1;
	}


	public Float getY1() {
		return y1;
	}


	public void setY1(Float y1) {
		this.y1 = y1;
	}


	public Float getX2() {
		return x2;
	}


	public void setX2(Float x2) {
		this.x2 = x2;
	}


	public Float getY2() {
		return y2;
	}


	public void setY2(Float y2) {
		this.y2 = y2;
	}


	public Float getX3() {
		return x3;
	}


	public void setX3(Float x3) {
		this.x3 = x3;
	}


	public Float getY3() {
		return y3;
	}


	public void setY3(Float y3) {
		this.y3 = y3;
	}


	public ImageRectPoints(Float x0, Float y0, Float x1, Float y1, Float x2, Float y2, Float x3, Float y3) {
		this.x0 = x0;
		this.y0 = y0;
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.x3 = x3;
		this.y3 = y3;
	}
	
	public ImageRectPoints() {
	}
	
}
