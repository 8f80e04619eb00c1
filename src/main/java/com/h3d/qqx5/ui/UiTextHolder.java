/*
 * Two public, mutable static strings, both starting empty.
 */
package com.h3d.qqx5.ui;

public class UiTextHolder {

	public static String defaultText = "";
	public static String placeholderText = "";
}
