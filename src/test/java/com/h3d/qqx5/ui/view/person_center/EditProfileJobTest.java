/*
 * Edits the profile through the shared NameEditFragment and swaps the portrait through a faked
 * album and crop flow. The nickname and signature go through edit, and each save is checked by
 * waiting for UserInfoFragment to show the new text, then for 我的 to show both. The portrait is
 * picked twice, first with one registered crop activity and then with two. Each time, a new log
 * line carrying a photo URL shows that the server's portrait came back.
 */
package com.h3d.qqx5.ui.view.person_center;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.h3d.qqx5.AppScreens;
import com.h3d.qqx5.ui.view.MainFragmentActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** A new nickname and signature are saved by the server and shown again on "我的"; a new portrait is kept and shown. */
public class EditProfileJobTest extends AppScreens {

    @Test
    public void nicknameAndSignatureAreKept() throws Exception {
        MainFragmentActivity activity = launch();
        Fragment info = fromMe(activity, "ll_user_info_edit", UserInfoFragment.class, "这位小伙伴忘记写签名啦~");
        edit(activity, info, "ll_m_nickname_edit", "Mia");
        info = waitFor(activity, UserInfoFragment.class, "Mia");
        edit(activity, info, "ll_m_personalized_name", "Dance all day");
        waitFor(activity, UserInfoFragment.class, "Dance all day");
        pause();
        activity.onBackPressed();
        Fragment me = waitFor(activity, PersonCenterPage.class, "Dance all day");
        assertTrue("the server's nickname on 我的", texts(me.getView()).contains("Mia"));
        tap(activity, me, "ll_user_info_edit");                                           // a new portrait from the album
        info = waitFor(activity, UserInfoFragment.class, "Mia");
        // A real 300 by 300 JPEG in the cache dir gives the album answer a file the app can read
        // and crop.
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ResolveInfo cropper = new ResolveInfo();
        cropper.activityInfo = new ActivityInfo();
        cropper.activityInfo.packageName = "com.android.camera";
        cropper.activityInfo.name = "com.android.camera.CropImage";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("com.android.camera.action.CROP").setType("image/*"), cropper);
        tap(activity, info, "ll_m_portrait");
        tap(activity, info, "ll_m_portrait_from_photo");
        // Each activity started for a result is answered in turn: the album with the picked file's
        // Uri, then the crop with an empty intent.
        for (Intent answer : new Intent[] {new Intent().setData(Uri.fromFile(picked)), new Intent()}) {   // the album, then the crop, answer
            Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, answer);
            runFor(1000, activity);
        }
        runFor(3000, activity);
        assertTrue("the server's new portrait is shown", ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg.startsWith("photoImageUrl:http")));
        ResolveInfo other = new ResolveInfo();                                            // with two croppers, the user picks one
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "com.example.gallery";
        other.activityInfo.name = "com.example.gallery.Crop";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("com.android.camera.action.CROP").setType("image/*"), other);
        // Counting the log lines already present means only a line logged after the second pick
        // satisfies the check below.
        long shown = ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("photoImageUrl:http")).count();
        tap(activity, info, "ll_m_portrait");
        tap(activity, info, "ll_m_portrait_from_photo");
        for (Intent answer : new Intent[] {new Intent().setData(Uri.fromFile(picked)), new Intent()}) {
            Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, answer);
            runFor(1000, activity);
        }
        runFor(3000, activity);
        assertTrue("the portrait cropped in the picked app is shown", ShadowLog.getLogs().stream()
                .filter(l -> l.msg.startsWith("photoImageUrl:http")).count() > shown);
    }

    /**
     * Taps the entry, waits for the edit page, types the text and saves; the caller waits for the
     * saved text to appear.
     */
    private void edit(MainFragmentActivity activity, Fragment info, String entry, String text) throws Exception {
        tap(activity, info, entry);
        Fragment edit = waitFor(activity, NameEditFragment.class, null);
        editText(edit.getView()).setText(text);
        pause();
        assertTrue("saves", click(edit.getView(), "保存"));
    }

    /**
     * Searches depth-first and returns the first EditText under v, or null when there is none.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }
}
