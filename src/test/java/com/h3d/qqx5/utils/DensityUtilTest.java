/*
 * Checks DensityUtil's dp and px conversions and its stored screen sizes under Robolectric's
 * screen qualifiers, where xxhdpi gives a density of 3.
 */
package com.h3d.qqx5.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Layouts are sized in dp through DensityUtil; the screen size it reads is the portrait one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class DensityUtilTest {

	@Test
	public void dpAreConvertedWithTheScreenDensity() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DensityUtil.init(RuntimeEnvironment.getApplication(), activity);

		// At density 3, 10 dp is 30 px, 35 dp is 105 px, and 30 px converts back to 10 dp.
		assertEquals(30, DensityUtil.dpToPx(10.0F));
		assertEquals(105, DensityUtil.dip2px(35.0F));
		assertEquals(10, DensityUtil.pxToDp(30));
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
	public void theScreenSizeIsThePortraitOneEvenInLandscape() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DensityUtil.init(RuntimeEnvironment.getApplication(), activity);

		// 640x360 dp at density 3 is 1920x1080 px, yet the asserts expect the shorter side, 1080,
		// as the width.
		assertEquals(1080, DensityUtil.screenWidth);
		assertEquals(1920, DensityUtil.screenHeight);
		assertEquals("the full-screen width", 1920, DensityUtil.fullScreenWidth);
	}

	@Test
	public void aFourThreeVideoIsThreeQuartersOfTheWidthHigh() {
		// 810 is three quarters of 1080, the height of a 4:3 frame that is 1080 wide, with 1.333
		// passed as the ratio.
		assertEquals(810, DensityUtil.scaleInt(1080, 1.333F));
	}
}
