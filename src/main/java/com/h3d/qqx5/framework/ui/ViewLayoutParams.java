/*
 * Plain holder for width, height, gravity, type, a visibility flag and an optional View. Each
 * constructor chains, directly or through others, into the six-argument one, the only place where
 * fields are assigned.
 */
package com.h3d.qqx5.framework.ui;

import android.view.View;

public class ViewLayoutParams
{
	public int width;
	public int height;
	public int gravity;
	public int type;
	public boolean visible;
	public View view;
	
	/**
	 * Passes a height of 0 and a visible flag of false through the chain.
	 */
	public ViewLayoutParams(int width,View v)
	{
		this(width,0,v);
	} 
	
	public ViewLayoutParams(int width,int height,View v)
	{
		this(width,height,false,v);
	} 

	/**
	 * Height becomes 0 before the chain continues.
	 */
	public ViewLayoutParams(int width,boolean visible,View v)
	{
		this(width,0,visible,v);
	} 
	
	/**
	 * Type and gravity become 0, so width, height, visible and the View keep the values given.
	 */
	public ViewLayoutParams(int width,int height,boolean visible,View v)
	{
		this(0,width,height,0,visible,v);
	}
	
	public ViewLayoutParams()
	{
		this(0, 0);
	}

	public ViewLayoutParams(int width, int height)
	{
		this(width, height, 0);
	}

	public ViewLayoutParams(int width, int height, int gravity)
	{
		this(width, height, gravity, 0);
	}

	public ViewLayoutParams(int type, int width, int height, int gravity)
	{
		this(type, width, height, gravity, false);
	}
	
	public ViewLayoutParams(int width,int height,boolean visible)
	{
		this(width,height,0,visible);
	}
	public ViewLayoutParams(int width, int height, int gravity,boolean visible)
	{
		this(width, height, gravity, 0, visible);
	}

	public ViewLayoutParams(int type,int width, int height, int gravity,boolean visible)
	{
		this(type, width, height, gravity, visible, null);
	}
	
	/**
	 * The View may be null, as the five-argument chain passes.
	 */
	public ViewLayoutParams(int type, int width, int height, int gravity, boolean visible, View v)
	{
		super();
		this.type = type;
		this.width = width;
		this.height = height;
		this.gravity = gravity;
		this.visible = visible;
		this.view = v;
	}
	
}
