package com.h3d.qqx5.e;

/**
 * Marker type with no methods; every view contract in these packages extends it.
 */
public interface BaseView {
}
