/*
 * Starts a test server from data-newversion.txt once for the class, launches the main activity and
 * taps the QQ login button on the login screen. It then polls for up to 100 rounds of runFor(100,
 * activity) until the latest dialog's text contains "版本 : ", checks the version and note shown,
 * and clicks the force-update button. The last DownloadManager request must point at the new apk;
 * that request is then marked running and the downloads content URI is notified so the progress
 * observer runs once more.
 */
package com.h3d.qqx5.model.video.version_update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.h3d.qqx5.AppScreens;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.login.LoginFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A server that knows a newer, forced version: its dialog at login shows the version, and its button fetches it. */
public class VersionUpdateTest extends AppScreens {

    @BeforeClass
    public static void startServer() throws Exception {
        // One server for the whole class, since BeforeClass runs before any test.
        startServer("src/test/resources/data-newversion.txt");
    }

    @Test
    public void aForcedNewerVersionIsShownAndFetched() throws Exception {
        MainFragmentActivity activity = launch();
        tap(activity, waitFor(activity, LoginFragment.class, null), "iv_bt_login_qq");
        Dialog update = null;
        // Stops early once the latest dialog shows the version line; the dialog may not exist in
        // the first rounds, hence the null check.
        for (int i = 0; i < 100 && (update == null || !texts(update.getWindow().getDecorView()).toString().contains("版本 : ")); i++) {
            runFor(100, activity);
            update = ShadowDialog.getLatestDialog();
        }
        // If all 100 rounds pass without such a dialog, update may still be null and this line
        // throws.
        String shown = texts(update.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("版本 : 2.0.0.1") && shown.contains("Faster rooms"));
        update.getWindow().getDecorView().findViewById(activity.getResources()
                .getIdentifier("new_version_force_up", "id", activity.getPackageName())).performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Takes the latest request, index getRequestCount() - 1, and checks only its URI path.
        assertEquals("/apk/2.0.0.1.apk", shadowOf(shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1)).getUri().getPath());

        // The download runs before its size is known (total 0): the progress observer must carry on.
        shadowOf(shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1)).setStatus(DownloadManager.STATUS_RUNNING);
        // Notifying this URI is what wakes the observer that watches the download's progress.
        activity.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
        runFor(100, activity);
    }
}
