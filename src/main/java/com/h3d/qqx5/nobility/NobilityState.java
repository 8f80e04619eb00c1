/*
 * Holds whether a nobility is active, defaulting to false, and its level.
 */
package com.h3d.qqx5.nobility;

public class NobilityState {
	public boolean active = false;
	public int level;
}
