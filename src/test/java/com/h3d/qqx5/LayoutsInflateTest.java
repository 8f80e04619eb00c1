/*
 * Launches the activity once, then inflates each layout id found by reflection on the generated
 * R.layout class. Failures are collected rather than thrown, so a single assertion reports all of
 * them.
 */
package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.tencent.tmgp.MGCForAndroid.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Every layout of the app inflates in the launcher activity (its theme, the app's modules bound to it). */
public class LayoutsInflateTest extends AppScreens {

    @Test
    public void everyLayoutInflates() throws Exception {
        MainFragmentActivity activity = launch();
        List<String> failed = new ArrayList<>();
        for (Field layout : R.layout.class.getFields()) {
            try {
                // The FrameLayout only supplies layout params; attachToRoot false keeps the view
                // out of any tree.
                activity.getLayoutInflater().inflate(layout.getInt(null), new FrameLayout(activity), false);
            } catch (Exception | Error e) {
                // Walks to the innermost cause so each report line names both the outer message
                // and the root throwable.
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failed.add(layout.getName() + ": " + e.getMessage() + " <- " + cause);
            }
        }
        assertTrue(failed.size() + " layouts fail:\n" + String.join("\n", failed), failed.isEmpty());
    }
}
