/*
 * Plain holder pairing an index with one text line for the level help dialog.
 */
package com.h3d.qqx5.ui.view.mylevel;

/**
 * 我的等级帮助弹窗使用
 */
public class LevelHelpItem {
	public int index = 0;
	public String text = "";
}
