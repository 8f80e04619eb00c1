/*
 * Builds an HViewPager over four prebuilt TextViews and checks which pages it attaches, how a
 * PagerSlidingTabStrip drives it, and when it reports a selection. The adapter adds and removes
 * the shared views itself, so a set parent shows that the pager currently holds that page. The
 * selected list collects page indexes from whichever listener a test installs: the strip's
 * PageScrollListener or the pager's own OnPageChangeListener.
 */
package com.h3d.qqx5.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h3d.qqx5.ui.control.PageScrollListener;
import com.h3d.qqx5.ui.control.PagerSlidingTabStrip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabbed screens (live list, ranking, search, follows…) page through an HViewPager under a
 * PagerSlidingTabStrip: a tab click or setCurrentItem shows that page and tells the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HViewPagerTest {

	private Activity activity;
	private HViewPager pager;
	private final List<View> pages = new ArrayList<View>();
	private final List<Integer> selected = new ArrayList<Integer>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		for (int i = 0; i < 4; i++) {
			TextView page = new TextView(activity);
			page.setText("page " + i);
			pages.add(page);
		}
		pager = new HViewPager(activity);
		// The adapter reads the pages list, so count, titles and views stay in step with the four
		// pages built above.
		pager.setAdapter(new ViewPagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the view itself as the key, so identity is the match.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Attaching here and detaching in destroyItem is what the parent checks in the
				// first test rely on.
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				// These titles become the tab labels, for example "tab 2" for the third tab.
				return "tab " + position;
			}
		});
	}

	@Test
	public void onlyThePagesNextToTheCurrentOneAreBuilt() {
		// At item 0, with one page kept on each side, pages 0 and 1 are attached and page 2 is
		// not.
		assertNotNull(pages.get(0).getParent());
		assertNotNull(pages.get(1).getParent());
		assertNull(pages.get(2).getParent());

		// Jumping to 3 without animation keeps pages 2 and 3 and drops page 0, which is more than
		// one page away.
		pager.setCurrentItem(3, false);

		assertEquals(3, pager.getCurrentItem());
		assertNull("a page out of the offscreen limit is dropped", pages.get(0).getParent());
		assertNotNull(pages.get(2).getParent());
		assertNotNull(pages.get(3).getParent());
	}

	@Test
	public void aTabClickSelectsItsPageAndTellsTheScreen() {
		PagerSlidingTabStrip tabs = new PagerSlidingTabStrip(activity);
		tabs.setViewPager(pager, new PageScrollListener() {
			@Override
			public void onPageScrolled(int pageId, float prec, int scroll) {
			}

			@Override
			public void onPageSelected(int pageId) {
				selected.add(pageId);
			}

			@Override
			public void onPageScrollStateChanged(int position) {
			}
		});
		// One tab is expected for each adapter page.
		assertEquals(4, tabs.getTabsContainer().getChildCount());
		assertEquals("tab 2", ((TextView) tabs.getTabsContainer().getChildAt(2)).getText().toString());

		tabs.getTabsContainer().getChildAt(2).performClick();

		assertEquals(2, pager.getCurrentItem());
		assertEquals(2, tabs.getCurrentPosition());
		// One click gives exactly one onPageSelected call, with index 2.
		assertEquals(1, selected.size());
		assertEquals(Integer.valueOf(2), selected.get(0));
	}

	@Test
	public void aPageOutOfRangeIsClampedAndTheSamePageIsNotSelectedAgain() {
		pager.setOnPageChangeListener(new HViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				selected.add(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// 9 is past the last index 3 and lands on 3, a single selection; setting 3 again fires
		// nothing, so the list holds one entry.
		pager.setCurrentItem(9, false);
		pager.setCurrentItem(3, false);

		assertEquals(3, pager.getCurrentItem());
		assertEquals(1, selected.size());
	}
}
