package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.video.LiveFragment;

import org.junit.Test;

/** The README's start command: launcher, brand screen, QQ login, then the live list with the server's rooms. */
public class AppStartTest extends AppScreens {

    @Test
    public void theLauncherLogsInAndShowsTheLiveList() throws Exception {
        MainFragmentActivity activity = launch();
        Fragment live = waitFor(activity, LiveFragment.class, "roomName=Evening dance");
        assertTrue(texts(live.getView()).toString().contains("roomName=Song request"));
    }
}
