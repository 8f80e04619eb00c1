/*
 * Plain holder tying a phrase TextView to its grid row, column and index.
 */
package com.h3d.qqx5.ui.view.chat;

import android.widget.TextView;

public class ItemHolder {
    public int row;
    public int column;
    public int index;
    public TextView view;
}
