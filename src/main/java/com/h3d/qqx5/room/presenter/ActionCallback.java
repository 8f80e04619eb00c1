/*
 * Single-method callback that hands an implementer a text string together with an int index.
 */
package com.h3d.qqx5.room.presenter;

public interface ActionCallback {
    void onAction(String text, int index);
}
