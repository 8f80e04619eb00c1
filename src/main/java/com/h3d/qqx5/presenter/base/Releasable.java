/*
 * Lets a presenter drop its view when the screen goes away.
 */
package com.h3d.qqx5.presenter.base;

public interface Releasable {
    void release();
}
