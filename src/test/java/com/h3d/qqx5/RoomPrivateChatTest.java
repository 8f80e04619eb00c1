/*
 * Enters the room, opens the anchor card, follows its private-message entry, then types a line
 * into the chat view that opens and sends it. The test passes once the line is among that chat's
 * texts. Waiting for "关注 : 0" keeps the tap on private message until the card is drawn.
 */
package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.TextView;

import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.ui.view.video.VideoRoomSecretChatView;

import org.junit.Test;

/** The anchor card's "private message" opens a chat with the anchor; a line sent there comes back from the server into it. */
public class RoomPrivateChatTest extends RoomScreens {

    @Test
    public void aPrivateLineToTheAnchorComesBackInTheChat() throws Exception {
        Fragment room = enterRoom();
        tap(activity, room, "rl_room_info");
        waitFor(activity, RoomView.class, "关注 : 0");
        pause();
        System.out.println("tap: private message");
        onScreen("tv_private_message").performClick();
        runFor(1500, activity);
        // The private chat is reached through the view's static instance rather than the
        // activity's screen, so its ids are found under its own root.
        android.view.View chat = VideoRoomSecretChatView.instance.getRootView();
        ((TextView) chat.findViewById(id("ed_video_edit"))).setText("hi-anchor");
        pause();
        System.out.println("tap: send");
        chat.findViewById(id("btn_send")).performClick();
        runFor(1500, activity);
        assertTrue("the line is in the private chat", texts(VideoRoomSecretChatView.instance.getRootView()).toString().contains("hi-anchor"));
    }

    /**
     * Turns an id name into the app's resource id, the number findViewById needs.
     */
    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
