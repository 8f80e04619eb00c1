/*
 * Holds two mutable boolean flags, both false on creation, with no logic.
 */
package com.h3d.qqx5.ui.view.room;

public class RoomViewFlags {
	public boolean isSelected = false;
	public boolean isPending = false;
	public RoomViewFlags(){
		
	}
}
