package com.h3d.qqx5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.h3d.qqx5.ui.view.room.RoomView;

import org.junit.Test;

/** A public chat line typed in the room comes back from the server to the room's chat list, with the sender's nick; a line sent
 * with the chat input's barrage switch goes on the barrage channel, rolls across the room and is paid at the price the input shows. */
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
        android.support.v7.widget.RecyclerView chat = (android.support.v7.widget.RecyclerView) onScreen("lv_chat_list");
        for (int i = 0; i < chat.getChildCount(); i++) // no row is left behind by the list's (no-op) animations
            assertTrue("a chat row is free to recycle", chat.getChildViewHolder(chat.getChildAt(i)).isRecyclable());
        assertEquals("no chat row lingers off the list", chat.getLayoutManager().getChildCount(), chat.getChildCount());
        pause();
        tap(room.getView(), "聊天");
        pause();
        ((TextView) inWindows("ed_chat_edit")).setText("wow#newqqface0001_100"); // a face from the panel between words
        System.out.println("tap: send with a face");
        inWindows("btn_send").performClick();
        waitFor(activity, RoomView.class, "wow");
        assertTrue("the face is sent between its words", serverLog.stream().anyMatch(l -> l.endsWith(": $t$wow$z$if01$18$18$$t$00$z")));
        pause();
        tap(room.getView(), "聊天");
        pause();
        inWindows("tv_barrage_btn").performClick(); // the barrage switch
        pause();
        assertEquals("the barrage's price from the server (barrageprice in stubs/server/data.txt)", "开启弹幕，5炫贝/条",
                ((TextView) inWindows("ed_chat_edit")).getHint().toString());
        ((TextView) inWindows("ed_chat_edit")).setText("fly-high");
        System.out.println("tap: send barrage");
        inWindows("btn_send").performClick();
        View area = room.getView().findViewById(activity.getResources().getIdentifier("rl_barrage_area", "id", activity.getPackageName()));
        boolean rolled = false;
        for (int i = 0; i < 1000 && !rolled; i++) { // task by task: the line is on screen while it flies
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(2);
            rolled = texts(area).toString().contains("fly-high");
        }
        assertTrue("the barrage rolls across the room", rolled);
        assertTrue("sent on the barrage channel", serverLog.stream().anyMatch(l -> l.contains("chat on channel 37: ") && l.contains("fly-high")));
        pause();
        tap(room.getView(), "礼物");
        waitFor(activity, RoomView.class, "995"); // the balance the server keeps, less the barrage's 5
    }
}
