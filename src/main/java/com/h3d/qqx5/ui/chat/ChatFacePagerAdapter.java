/*
 * Shows a prepared list of page views in an HViewPager. Each page object is the view itself, which
 * is why isViewFromObject compares by identity. createItem detaches a page from any earlier parent
 * before adding it, because a view cannot have two parents.
 */
package com.h3d.qqx5.ui.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.h3d.qqx5.ui.control.ChatFacePager;
import com.h3d.qqx5.ui.view.HViewPager;
import com.h3d.qqx5.ui.view.ViewPagerAdapter;

import java.util.ArrayList;

public class ChatFacePagerAdapter extends ViewPagerAdapter {

  public ArrayList<View> views;

  public ChatFacePagerAdapter(Context context, ChatFacePager pager, ArrayList<View> viewlist) {
    views = viewlist;
  }

  @Override
  public void removeItem(View container, int position, Object object) {
    ((HViewPager) container).removeView(views.get(position));
  }

  @Override
  public int getCount() {

    // A null list counts as zero pages.
    return views != null ? views.size() : 0;
  }

  @Override
  public Object createItem(View view, int position) {
    View itemView = views.get(position);
    if (itemView.getParent() != null) {
      ((ViewGroup) itemView.getParent()).removeView(itemView);
    }
    ((HViewPager) view).addView(itemView, 0);
    // Returning the page view itself is what lets isViewFromObject match the page by reference.
    return views.get(position);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

}
