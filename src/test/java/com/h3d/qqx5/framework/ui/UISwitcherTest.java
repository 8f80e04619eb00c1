/*
 * Each test builds a MainFragmentActivity without running its lifecycle, gives it a FrameLayout
 * container with a fixed id, clears the shared BackStackManager singleton and initialises
 * UISwitcher on that container. tearDown releases the switcher and clears the stack again, so no
 * screen or tag carries over into the next test. The Screen subclasses are empty fragments whose
 * createView returns null, so only the switching and back-stack bookkeeping is exercised. After
 * switchBack the main looper is idled so pending fragment work runs before the assertions.
 */
package com.h3d.qqx5.framework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.h3d.qqx5.ui.view.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The screens are switched by UISwitcher: switchTo shows a screen over the current one and puts
 * the current one on the back stack; switchBack removes the screen shown and shows the one below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UISwitcherTest {

	/**
	 * The id given both to the container view and to UISwitcher.init; the two must match.
	 */
	private static final int CONTAINER = 0x7f0f0001;

	public static class Screen extends BaseFragment {
		@Override
		protected void initDrawableItems() {
		}

		@Override
		public View createView(LayoutInflater inflater, ViewGroup container) {
			return null;
		}

		@Override
		protected void initView(View rootview) {
		}

		@Override
		public boolean isCacheable() {
			return false;
		}
	}

	public static class FirstScreen extends Screen {
	}

	public static class SecondScreen extends Screen {
	}

	private UISwitcher switcher;

	@Before
	public void setUp() {
		// get() without create(), so the activity's lifecycle callbacks don't run.
		MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).get();
		FrameLayout container = new FrameLayout(activity);
		container.setId(CONTAINER);
		activity.setContentView(container);
		// BackStackManager is a singleton shared by all tests, so it is cleared before each one.
		BackStackManager.getInstance().clear();
		switcher = UISwitcher.init(activity.getFragmentManager(), CONTAINER, activity);
	}

	@After
	public void tearDown() {
		switcher.release();
		BackStackManager.getInstance().clear();
	}

	@Test
	public void switchBackShowsTheScreenBelowAndDropsTheOneShown() {
		switcher.switchTo(FirstScreen.class);
		BaseFragment first = switcher.getCurrentFragment();
		switcher.switchTo(SecondScreen.class);
		BaseFragment second = switcher.getCurrentFragment();
		assertTrue(first instanceof FirstScreen);
		assertTrue(second instanceof SecondScreen);
		assertTrue("the screen below is hidden", first.isHidden());

		switcher.switchBack();
		// Runs the posted fragment work so the removal and re-show are visible below.
		shadowOf(Looper.getMainLooper()).idle();

		assertSame(first, switcher.getCurrentFragment());
		assertTrue("the screen shown is removed", second.isRemoving());
		assertFalse(first.isRemoving());
		assertFalse("the screen below is shown again", first.isHidden());
		// After going back, the stack's current tag is FirstScreen's tag from
		// UISwitcher.getFragmentTag.
		assertEquals(UISwitcher.getFragmentTag(FirstScreen.class), BackStackManager.getInstance().getCurrentTag());
	}

	@Test
	public void switchingToTheScreenShownOnlyRefreshesIt() {
		switcher.switchTo(FirstScreen.class);
		BaseFragment first = switcher.getCurrentFragment();

		// The class already shown; the same instance must stay current.
		switcher.switchTo(FirstScreen.class);

		assertSame(first, switcher.getCurrentFragment());
		// A null pop means nothing was stacked; the pop itself changes the stack, but tearDown
		// clears it anyway.
		assertNull("nothing was put on the back stack", BackStackManager.getInstance().popFragment());
	}
}
