/*
 * Getter and setter pairs for two float properties, XNull and XFraction.
 */
package com.h3d.qqx5.ui.control;

public interface XFractionAccessor {
    public void setXNull(float x);

    public float getXNull();

    public void setXFraction(float x);

    public float getXFraction();
}
