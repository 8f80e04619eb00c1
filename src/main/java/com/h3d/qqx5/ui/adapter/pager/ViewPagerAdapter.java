/*
 * Serves a fixed list of prebuilt views as ViewPager pages. Each view is its own page key, so
 * isViewFromObject compares identity, instantiateItem attaches the view for a position and
 * destroyItem detaches it again.
 */
package com.h3d.qqx5.ui.adapter.pager;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * ViewPager adatper 
 */
public class ViewPagerAdapter extends com.h3d.qqx5.ui.view.ViewPagerAdapter {
	private ArrayList<View> pageViews;
	private String[] pageTitles;
	
	public ViewPagerAdapter(ArrayList<View> views, String[] pageTitles) {
		pageViews = views;
		this.pageTitles = pageTitles;
	}
	
	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pageViews.get(position));
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Positions past the end of the title array get an empty title instead of throwing.
		return position < pageTitles.length ? pageTitles[position] : "";
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (pageViews.get(position).getParent() == null) { //已有父View时需先从原父View移除
			// A view with no parent goes in at index 0, while a view taken from another parent is
			// appended at the end.
			container.addView(pageViews.get(position), 0);
		} else {
			((ViewGroup)pageViews.get(position).getParent()).removeView(pageViews.get(position));
			container.addView(pageViews.get(position));
		}
		return pageViews.get(position);
	}
}
