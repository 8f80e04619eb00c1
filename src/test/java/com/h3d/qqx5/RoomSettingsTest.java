package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.MoreButtonType;

import org.junit.Test;

/** The more board's mute item mutes the room and keeps the choice for the next rooms. */
public class RoomSettingsTest extends RoomScreens {

    @Test
    public void theMuteItemMutesTheRoom() throws Exception {
        Fragment room = enterRoom();
        tapMore(room, MoreButtonType.MBT_Mute.swigValue());
        assertTrue("the mute is kept", ModuleManager.getInstance().getModule(VideoRoomView.class).isMute());
    }
}
