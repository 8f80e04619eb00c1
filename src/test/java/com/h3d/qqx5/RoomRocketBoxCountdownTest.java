/*
 * Enters the room with a server whose rocket box is still counting down. It reads the countdown
 * once a "09:" text shows, waits 2.5 s, and reads it again from the same screen.
 */
package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import com.h3d.qqx5.ui.view.room.RoomView;

import org.junit.BeforeClass;
import org.junit.Test;

/** A rocket box that still counts down shows its minutes and seconds left, ticking on. */
public class RoomRocketBoxCountdownTest extends RoomScreens {

    @BeforeClass
    public static void startServer() throws Exception {
        startServer("src/test/resources/data-rocketcountdown.txt");
    }

    @Test
    public void theRocketBoxShowsItsCountdown() throws Exception {
        enterRoom();
        String first = countdown(texts(waitFor(activity, RoomView.class, "09:").getView()).toString());
        runFor(2500, activity);
        String later = countdown(texts(shown(activity).getView()).toString());
        // Both readings are "mm:ss" of equal width, so string order is time order: "09:58" sorts
        // below "10:00", and a lower reading means the clock ticked.
        assertTrue(first + " then " + later, later.compareTo(first) < 0);
    }

    private static String countdown(String shown) {
        // Takes the first 09 or 10 minute reading on screen, so other clock-like texts outside
        // that range are passed over.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:09|10):\\d\\d").matcher(shown);
        assertTrue(shown, m.find());
        return m.group();
    }
}
