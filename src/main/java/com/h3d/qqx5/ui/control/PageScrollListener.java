/*
 * Callbacks for paging: scroll progress, page selection and scroll-state changes.
 */
package com.h3d.qqx5.ui.control;

public interface PageScrollListener {

	public void onPageScrolled(int pageId, float prec, int scroll);
	public void onPageSelected(int pageId);
	public void onPageScrollStateChanged(int position);
	
}
