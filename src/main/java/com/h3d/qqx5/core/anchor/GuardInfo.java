package com.h3d.qqx5.core.anchor;

/**
 * Data type its callers pass around.
 */
public class GuardInfo {
	private String name;


	public String getName() {
		return name;
	}

	private String iconName;


	public String getIconName() {
		return iconName;
	}
}
