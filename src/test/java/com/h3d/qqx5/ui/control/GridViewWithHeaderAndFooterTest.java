package com.h3d.qqx5.ui.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The live list's room grid has the pull-to-refresh head above its rooms and the load-more row
 * below them, each a whole row; a tap on a room reports that room, not a cell of the head.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GridViewWithHeaderAndFooterTest {

	@Test
	public void theHeaderAndFooterTakeWholeRowsAroundTheItems() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GridViewWithHeaderAndFooter grid = new GridViewWithHeaderAndFooter(activity);
		grid.setNumColumns(2);
		TextView header = new TextView(activity);
		TextView footer = new TextView(activity);
		grid.addHeaderView(header);
		grid.addFooterView(footer);
		grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "room 1", "room 2", "room 3" }));

		ListAdapter cells = grid.getAdapter();
		// a header row of 2 cells, 3 rooms and an empty cell, a footer row of 2 cells
		assertEquals(8, cells.getCount());
		assertNull(cells.getItem(1));
		assertEquals("room 1", cells.getItem(2));
		assertEquals("room 3", cells.getItem(4));
		assertNull("the cell after the last room is empty", cells.getItem(5));
		assertFalse(cells.isEnabled(0));
		assertTrue(cells.isEnabled(2));
		assertSame(header, grid.getHeaderView());
		assertSame(footer, grid.getFooterView());
		View headerCell = cells.getView(0, null, grid);
		assertSame(headerCell, header.getParent());
	}

	@Test
	public void anEmptyGridCanBePulledBothWays() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GridViewWithHeaderAndFooter grid = new GridViewWithHeaderAndFooter(activity);
		grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[0]));

		assertTrue(grid.canPullDown());
		assertTrue(grid.canPullUp());
		grid.setCanPullUp(false);
		assertFalse(grid.canPullUp());
	}
}
