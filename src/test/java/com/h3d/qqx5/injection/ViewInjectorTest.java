/*
 * Checks ViewInjector.injectViews on a fragment attached to a bare Activity, using the layout
 * anchor_tip_item whose views have the ids txt_title, txt_bottom, ln_shuru and lv_reward.
 * attachedScreen initialises UISwitcher and then adds the screen with no container through
 * commitNow, so it is attached before injection; tearDown releases the switcher if one exists.
 * Clicks the screen handles arrive at onViewClickHook, which records the view in clicked. The test
 * moves the Robolectric clock forward before each click, so the two clicks happen well apart in
 * time.
 */
package com.h3d.qqx5.injection;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3d.qqx5.annotation.BindClickView;
import com.h3d.qqx5.annotation.BindView;
import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.tencent.tmgp.MGCForAndroid.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Every screen gets its views through ViewInjector: a field annotated @FieldTag or @BindView gets
 * the view whose id has the field's name, and @FieldMarker or @BindClickView also makes the
 * screen that view's click listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewInjectorTest {

	public static class Screen extends BaseFragment {
		@FieldTag
		TextView txt_title;
		@BindView
		TextView txt_bottom;
		@FieldMarker
		LinearLayout ln_shuru;
		@BindClickView
		LinearLayout lv_reward;
		/**
		 * Has no annotation, so it must stay null even though the layout has a matching id.
		 */
		TextView txt_prompt;
		/**
		 * The last view passed to onViewClickHook; reset to null between clicks.
		 */
		View clicked;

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
		public void onViewClickHook(View v) {
			clicked = v;
		}
	}

	@After
	public void tearDown() {
		if (UISwitcher.getInstance() != null) {
			UISwitcher.getInstance().release();
		}
	}

	private Screen attachedScreen(Activity activity) {
		// Container id 1 and a null activity; these tests only need an instance to exist.
		UISwitcher.init(activity.getFragmentManager(), 1, null);
		Screen screen = new Screen();
		// commitNow attaches the fragment at once instead of waiting for the looper.
		activity.getFragmentManager().beginTransaction().add(screen, "screen").commitNow();
		return screen;
	}

	@Test
	public void fieldsAreBoundByTheirNamesAndMarkedOnesHearClicks() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		Screen screen = attachedScreen(activity);
		// Inflated with no parent; injectViews looks the views up in this root.
		View root = LayoutInflater.from(activity).inflate(R.layout.anchor_tip_item, null);

		ViewInjector.injectViews(screen, root, activity);

		assertSame(root.findViewById(R.id.txt_title), screen.txt_title);
		assertSame(root.findViewById(R.id.txt_bottom), screen.txt_bottom);
		assertSame(root.findViewById(R.id.ln_shuru), screen.ln_shuru);
		assertSame(root.findViewById(R.id.lv_reward), screen.lv_reward);
		assertNull("a field without an annotation stays unbound", screen.txt_prompt);

		// Moves the clock forward by an amount derived from System.nanoTime before the first
		// click.
		ShadowSystemClock.advanceBy(Duration.ofMillis(System.nanoTime() / 1000));
		screen.lv_reward.performClick();
		assertSame(screen.lv_reward, screen.clicked);
		screen.clicked = null;
		// A further second passes before the second click.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		screen.txt_title.performClick();
		assertNull("a @FieldTag view is not made clickable by the screen", screen.clicked);
	}
}
