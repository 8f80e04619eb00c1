/*
 * Holds the child views of one recommended-anchor grid item so that RecommendAnchorAdapter can
 * reuse them through the view tag.
 */
package com.h3d.qqx5.ui.view.discover;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;

class RecommendViewHolder{
	 public RelativeLayout itemContainer;
	 public RelativeLayout anchorItem;
	 public TextView nickView;
	 public CommonAnchorPortraitView portraitView;
	 public ImageView badgeView;
}
