package com.h3d.qqx5.ui.view.login;

import android.app.Fragment;

import com.h3d.qqx5.AppScreens;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.video.LiveFragment;

import org.junit.BeforeClass;
import org.junit.Test;

/** An account with a role in a game zone only picks its zone first; the video zone creates its video role. */
public class SelectServerTest extends AppScreens {

    @BeforeClass
    public static void startServer() throws Exception {
        startServer("src/test/resources/data-gamezone.txt");
    }

    @Test
    public void theVideoZonePickedCreatesTheVideoRole() throws Exception {
        MainFragmentActivity activity = launch();
        Fragment select = waitFor(activity, SelectServerFragment.class, "Dance hall"); // the game zone listed
        tap(activity, select, "selectserver_btn_mgc");
        waitFor(activity, LiveFragment.class, "roomName=Evening dance");
    }
}
