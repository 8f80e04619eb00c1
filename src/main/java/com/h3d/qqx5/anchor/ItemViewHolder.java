/*
 * Plain holder of an icon view and per-item values such as text, flags, index, row and column,
 * with no behavior of its own.
 */
package com.h3d.qqx5.anchor;

import android.widget.ImageView;

  public class ItemViewHolder {
        public ImageView iconView;
        public String text;
        public String label;
        public long timestamp;
        public int count;
        public boolean enabled;
        public boolean selected;

        public int index;

        public int row;
        public int column;
     }
