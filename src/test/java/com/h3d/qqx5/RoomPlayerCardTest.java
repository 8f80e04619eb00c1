package com.h3d.qqx5;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h3d.qqx5.ui.view.room.RoomView;

import org.junit.Test;

/** D8: tapping a player's line in the room's chat shows the player card with the server's data for that player. */
public class RoomPlayerCardTest extends RoomScreens {

    @Test
    public void tappingAPlayerInTheChatShowsTheirCard() throws Exception {
        Fragment room = enterRoom();
        tap(room.getView(), "聊天");
        pause();
        ((TextView) inWindows("ed_chat_edit")).setText("hi-card");
        inWindows("btn_send").performClick();
        waitFor(activity, RoomView.class, "hi-card");
        pause();
        System.out.println("tap: the chat line");
        assertTrue("a chat line to tap", tapLine(room.getView(), "hi-card"));
        Fragment shown = waitFor(activity, RoomView.class, "忘记写签名啦~"); // the card's line for an empty signature
        assertTrue("the server's nick on the card", texts(shown.getView()).toString().matches(".*忘记写签名啦~, u\\d+ .*"));
    }

    private static boolean tapLine(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text))
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
                if (p.hasOnClickListeners()) return p.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tapLine(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
