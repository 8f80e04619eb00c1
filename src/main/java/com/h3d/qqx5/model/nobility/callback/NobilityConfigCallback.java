/*
 * Listener for a single reply carrying a count together with the caller's own nobility level.
 */
package com.h3d.qqx5.model.nobility.callback;

public interface NobilityConfigCallback {

	void onConfigCount(int count, int myLevel);
	
}
