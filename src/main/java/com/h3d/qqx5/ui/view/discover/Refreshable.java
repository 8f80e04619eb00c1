/*
 * Contract with one method for anything that can be asked to refresh.
 */
package com.h3d.qqx5.ui.view.discover;

public interface Refreshable {
	public void refresh();
}
