/*
 * Pairs a TextView with a selected flag; the view starts null and the flag starts false.
 */
package com.h3d.qqx5.ui.widget;

import android.widget.TextView;

/**
 * 一个 TextView 及其选中状态
 */
public class ViewState {
    public TextView getView() {
        return view;
    }
    public void setView(TextView view) {
        this.view = view;
    }
    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    private TextView view = null;
    private boolean selected = false;
}
