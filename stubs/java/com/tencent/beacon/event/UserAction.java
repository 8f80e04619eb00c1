/*
 * Stand-in for the event reporter (com.tencent.beacon.event.UserAction): nothing is sent anywhere;
 * each event is logged and kept in order (see getEvents).
 */
package com.tencent.beacon.event;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class UserAction {
    private static final String TAG = "Beacon";
    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private UserAction() {
    }

    public static boolean onUserAction(String eventName, boolean isSuccess, long elapse, long size,
                                       Map<String, String> params, boolean isRealTime) {
        String event = eventName + " success=" + isSuccess + " elapse=" + elapse + " size=" + size
                + " params=" + params + " realTime=" + isRealTime;
        Log.i(TAG, "onUserAction " + event);
        events.add(event);
        return true;
    }

    /**
     * The events reported so far, oldest first.
     */
    public static List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<String>(events);
        }
    }
}
