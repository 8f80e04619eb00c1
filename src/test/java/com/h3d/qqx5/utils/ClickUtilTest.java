package com.h3d.qqx5.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Every click handler asks ClickUtil whether a click is a repeat, so a double tap sends one
 * request (e.g. one follow, one gift); each check keeps its own last time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickUtilTest {

	@Before
	public void leaveEarlierClicksBehind() {
		// The shadow clock starts anew with each test while the last click stays in the class, so
		// each test moves the clock past the earlier tests' clicks (a microsecond of real time
		// counts as a millisecond), as a device's clock only runs forward.
		ShadowSystemClock.advanceBy(Duration.ofMillis(System.nanoTime() / 1000));
	}

	@Test
	public void aSecondClickWithinTheIntervalIsARepeat() {
		assertFalse("the first click is handled", ClickUtil.isRepeatClick());

		ShadowSystemClock.advanceBy(Duration.ofMillis(ClickUtil.MIN_INTERVAL_MS - 1));
		assertTrue("a click just inside the interval is ignored", ClickUtil.isRepeatClick());
		assertFalse("another check keeps its own last time", ClickUtil.isFastClick());
	}

	@Test
	public void anIgnoredClickDoesNotStartTheIntervalAgain() {
		assertFalse(ClickUtil.isRapidClick());
		ShadowSystemClock.advanceBy(Duration.ofMillis(300));
		assertTrue(ClickUtil.isRapidClick());

		ShadowSystemClock.advanceBy(Duration.ofMillis(ClickUtil.MIN_INTERVAL_MS - 300));
		assertFalse("the interval counts from the last handled click", ClickUtil.isRapidClick());
	}
}
