/*
 * Pages a fixed list of prebuilt views with optional titles. Because the same View objects come
 * back for every position, instantiateItem first detaches a page from any earlier parent before
 * adding it, and destroyItem only removes it from the container. A position past the end of the
 * titles array gets an empty title.
 */
package com.h3d.qqx5.ui.guardgift;

import android.view.View;
import android.view.ViewGroup;

import com.h3d.qqx5.ui.view.ViewPagerAdapter;

import java.util.ArrayList;

public class GiftPagerAdapter extends ViewPagerAdapter {
   
    private ArrayList<View> pages;
    
    private String[] titles;

    public GiftPagerAdapter(ArrayList<View> articles,String[] titles2) {
        pages = articles;
        titles = titles2;
    }

    @Override
    public int getCount(){
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object){
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }
    
    @Override
    public CharSequence getPageTitle(int position) {  
        return position<titles.length?titles[position]:"";
    }  

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        // A page with no parent is inserted at index 0; one still attached elsewhere is removed
        // there and appended.
        if(pages.get(position).getParent()==null) {
            container.addView(pages.get(position),0);
        } else {
            ((ViewGroup) pages.get(position).getParent()).removeView(pages.get(position));
            container.addView(pages.get(position));
        }
        return pages.get(position);
    }
}
