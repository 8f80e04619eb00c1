package com.h3d.qqx5.e.a;

/**
 * Receives the user's answer to a confirm prompt: accept or cancel.
 */
public interface ConfirmCallback {
    void onAccept();
    void onCancel();
}
