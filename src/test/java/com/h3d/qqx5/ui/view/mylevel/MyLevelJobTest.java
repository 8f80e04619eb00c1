package com.h3d.qqx5.ui.view.mylevel;

import static org.junit.Assert.assertTrue;

import com.h3d.qqx5.AppScreens;
import com.h3d.qqx5.ui.view.MainFragmentActivity;

import org.junit.Test;

/** "我的" -> level, outside any room, shows the server's level and wealth progress. */
public class MyLevelJobTest extends AppScreens {

    @Test
    public void myLevelOutsideARoomShowsTheServersLevel() throws Exception {
        MainFragmentActivity activity = launch();
        assertTrue(texts(fromMe(activity, "ll_m_level", MyLevelFragment.class, "1000").getView()).contains("100"));
    }
}
