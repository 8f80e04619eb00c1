/*
 * Callbacks for the start, stop and destroy points of a view's lifecycle.
 */
package com.h3d.qqx5.ui.view;

public interface ViewLifecycleListener {
    public void onStart();
    public void onStop();
    public void onDestroy();
}
