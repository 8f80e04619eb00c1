package com.h3d.qqx5.framework.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.h3d.qqx5.AppScreens;
import com.h3d.qqx5.model.video.version_update.VersionUpdateManager;
import com.h3d.qqx5.ui.view.video.LiveFragment;

import java.io.File;
import java.time.Duration;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Background jobs: version check, keepalive alarm, wifi changes, crash handler, hot update fetched, unpacked and
 * its gift config reloaded, reconnecting to a restarted server (the app started first). */
public class BackgroundJobsTest extends AppScreens {

    @BeforeClass
    public static void startServer() throws Exception {
        startServer("src/test/resources/data-hotupdate.txt"); // a server offering hot-update packages
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
    }

    /** One launch a JVM (the app's statics), so the four jobs are walked in one run. */
    @Test
    public void theBackgroundJobsRunOnceTheAppHasStarted() throws Exception {
        ((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE))   // the device's downloads
                .enqueue(new DownloadManager.Request(android.net.Uri.parse("http://127.0.0.1/other.apk")));  // count from 1, as Android's
        android.app.Activity activity = launch();
        waitFor((com.h3d.qqx5.ui.view.MainFragmentActivity) activity, LiveFragment.class, "roomName=Evening dance");
        theServersVersionIsTheAppsOwnSoNoUpdateIsForced();
        theKeepaliveAlarmWakesTheReceiver();
        wifiChangesReachTheVideoModule();
        anUncaughtExceptionIsWrittenToACrashFile();
        theOfferedHotUpdatePackagesAreFetched(activity);
        aRestartedServerIsReconnected((com.h3d.qqx5.ui.view.MainFragmentActivity) activity);
    }

    /** The server goes away and comes back: the next screen's requests reach it and are answered. */
    private void aRestartedServerIsReconnected(com.h3d.qqx5.ui.view.MainFragmentActivity activity) throws Exception {
        stopServer();
        tap(activity, shown(activity), "rl_videoroomBottom_all");                // the ranking tab's requests find no server
        runFor(2000, activity);
        startServer("src/test/resources/data-hotupdate.txt");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // a user waits: a refused connect whose failure came
        runFor(1000, activity);                                              // before its phase was set ends on the app's 10 s timeout
        tap(activity, shown(activity), "rl_videoroomBottom_personCard");         // the first requests after it is back
        waitFor(activity, com.h3d.qqx5.ui.view.person_center.PersonCenterPage.class, "未开通贵族"); // the server's answers
    }

    private void theOfferedHotUpdatePackagesAreFetched(android.app.Activity activity) throws Exception {
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        List<String> fetched = new ArrayList<>();
        for (long id = 0; id < shadowOf(downloads).getRequestCount(); id++)
            fetched.add(shadowOf(shadowOf(downloads).getRequest(id)).getUri().getPath());
        assertTrue(fetched.toString(), fetched.contains("/hotupdate/gift5.zip") && fetched.contains("/hotupdate/config7.zip"));
        long gift = fetched.indexOf("/hotupdate/gift5.zip");
        downloaded(activity, downloads, gift, "gift5/video_gift_config.xml", "video_config/video_gift_config.xml");
        assertTrue("the package's gift config is the one parsed", logged("gift5/gift5/video_gift_config.xml")
                && logged("(parseConfig) giftConfigIsExists:true"));
    }

    /** Plays the download service: the request's file (a package holding the app's asset under the entry's name)
     * where the request says, its progress and end told as Android tells them. */
    private static void downloaded(android.app.Activity activity, DownloadManager downloads, long id, String entry, String asset) throws Exception {
        org.robolectric.shadows.ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(request.getDestination().getPath()));
             java.io.InputStream in = activity.getAssets().open(asset)) {
            zip.putNextEntry(new java.util.zip.ZipEntry(entry));
            in.transferTo(zip);
        }
        android.net.Uri changes = android.net.Uri.parse("content://downloads/my_downloads");
        request.setStatus(DownloadManager.STATUS_RUNNING);
        activity.getContentResolver().notifyChange(changes, null);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.getContentResolver().notifyChange(changes, null);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void theServersVersionIsTheAppsOwnSoNoUpdateIsForced() {
        assertFalse(VersionUpdateManager.getInstance().hasNewVersion());
        assertFalse(VersionUpdateManager.getInstance().isForceUpShowing());
    }

    private void theKeepaliveAlarmWakesTheReceiver() throws Exception {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AppConfig.keepAliveIntervalMs, alarm.getIntervalMs());
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("KeepaliveReceiver.onReceive: Intent { act=" + KeepaliveReceiver.MAIN_KEEPALIVE_ACTION));
    }

    private void wifiChangesReachTheVideoModule() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.wifi.STATE_CHANGE").putExtra("networkInfo", wifi));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("(OnWifiConnectEstablished)"));
    }

    private void anUncaughtExceptionIsWrittenToACrashFile() throws Exception {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        CrashHandler.crashDir = Files.createTempDirectory("crash").toString();
        ((CrashHandler) Thread.getDefaultUncaughtExceptionHandler()).handleException(new IllegalStateException("boom"));
        File[] files = new File(CrashHandler.crashDir, "crash").listFiles();
        assertEquals(1, files.length);
        assertTrue(new String(Files.readAllBytes(files[0].toPath())).contains("IllegalStateException: boom"));
    }
}
