/*
 * Enters a room, then feeds it events from outside the app and checks each effect in the
 * Robolectric log or in what the server was sent. Call states go through the shadow
 * TelephonyManager, a screenshot through a content provider registered under the "media" authority
 * plus a change notice on the external images URI, and Wi-Fi through a broadcast carrying a
 * connected NetworkInfo. System.out is captured from before the room entry to the end, so the
 * server's request lines echoed by AppScreens can be searched for the heartbeat's id.
 */
package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import com.h3d.qqx5.utils.DensityUtil;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Jobs that reach the room from outside it: a phone call mutes the room, a system screenshot opens its share,
 * its QQ share is reported and its answer recorded; Wi-Fi back restarts its stream; the room keeps its heartbeat. */
public class RoomBackgroundJobsTest extends RoomScreens {

    /**
     * True if any log line so far, of any tag, contains the text; logs accumulate, so a match from
     * earlier in the test also counts.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
    }

    /**
     * Counts the stream-start log lines; the Wi-Fi check compares this count before and after,
     * since earlier starts are already in the log.
     */
    private static long streamStarts() {
        return ShadowLog.getLogs().stream().filter(l -> l.msg.contains("(OnVideo_StartCDNClient)")).count();
    }

    @Test
    public void aCallMutesTheRoomAndAScreenshotOpensItsShare() throws Exception {
        // AppScreens' echo thread prints each server line through System.out at the time it
        // arrives, so requests sent while in the room land in this buffer.
        java.io.ByteArrayOutputStream server = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = System.out;
        System.setOut(new java.io.PrintStream(server, true));                     // what the server is sent in the room
        android.app.Fragment room = enterRoom();
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue("a ringing call silences the room", logged("setAudioEngineVolume volume:0"));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue("the call's end restores it", logged("setAudioEngineVolume volume:255"));

        // MediaStore URIs use the "media" authority, so registering Screenshots under it routes
        // the app's image queries to its query method.
        Robolectric.setupContentProvider(Screenshots.class, "media");
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        runFor(500, activity);
        assertTrue("the screenshot's share preview", inWindows("img_screenicon").isShown());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pause();
        inWindows("ll_sharechannel_qq_share").performClick();
        runFor(500, activity);
        assertTrue("the tap is reported", logged("WGReportEvent share_qq"));
        assertTrue("the QQ share's answer is recorded as QQ's", logged("onUserAction share_res_qq success=true"));
        long starts = streamStarts();
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
        RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent("android.net.wifi.STATE_CHANGE").putExtra("networkInfo", wifi));
        // Polls up to 100 times with 100 ms of looper time each, about ten seconds of wall time,
        // until the count grows.
        for (int i = 0; i < 100 && streamStarts() == starts; i++) runFor(100, activity); // the app waits a second of its clock first
        assertTrue("Wi-Fi back in the room starts its stream again", streamStarts() > starts);
        // Jumps the main looper's clock 31 seconds at once, so delayed work due within that span
        // runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        runFor(1000, activity);
        // Restores System.out before asserting and replays the captured text, so a failure still
        // shows the server's lines.
        System.setOut(out);
        System.out.print(server);
        assertTrue("the room's heartbeat", server.toString().contains("<- 39925 "));
    }

    /** The media store holding one screenshot of the screen's size, just taken. */
    public static class Screenshots extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row carries four values in fixed order (path, current time, screen width, screen
            // height), so the projection must name exactly four columns or MatrixCursor rejects
            // the row.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[] {new File("Screenshot_1.png").getAbsolutePath(), System.currentTimeMillis(), DensityUtil.screenWidth, DensityUtil.screenHeight});
            return c;
        }

        /**
         * onCreate reports success so the provider loads; the remaining operations return empty
         * results.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
