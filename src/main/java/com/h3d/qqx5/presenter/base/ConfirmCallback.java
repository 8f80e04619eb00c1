/*
 * Callback pair for a choice that is either accepted or cancelled.
 */
package com.h3d.qqx5.presenter.base;

public interface ConfirmCallback {
    void onAccept();
    void onCancel();
}
