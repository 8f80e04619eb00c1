package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.TextView;

import com.h3d.qqx5.ui.view.room.RoomView;

import org.junit.Test;

/** D3: a public chat line typed in the room comes back from the server to the room's chat list, with the sender's nick. */
public class RoomChatTest extends RoomScreens {

    @Test
    public void aChatLineComesBackWithTheSendersNick() throws Exception {
        Fragment room = enterRoom();
        tap(room.getView(), "聊天");
        pause();
        ((TextView) inWindows("ed_chat_edit")).setText("hi-everyone");
        System.out.println("tap: send");
        inWindows("btn_send").performClick();
        Fragment shown = waitFor(activity, RoomView.class, "hi-everyone");
        assertTrue(texts(shown.getView()).toString().matches(".*u\\d+\\W+hi-everyone.*")); // the server's nick for the sender
    }
}
