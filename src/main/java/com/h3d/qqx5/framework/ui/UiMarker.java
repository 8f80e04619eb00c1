/*
 * Declares an empty marker interface with no methods for types to implement.
 */
package com.h3d.qqx5.framework.ui;

public interface UiMarker {
}
