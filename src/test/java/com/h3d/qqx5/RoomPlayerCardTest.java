package com.h3d.qqx5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h3d.qqx5.ui.view.room.RoomView;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tapping a player's line in the room's chat shows the player card with the server's data for that player;
 * the room's mobile admin (src/test/resources/data-roomadmin.txt: every logged-in player administers the room,
 * where another player watches) bans that player's chat and kicks them out from their card; a card's homepage button
 * opens the player's page.
 */
public class RoomPlayerCardTest extends RoomScreens {

    @BeforeClass
    public static void startServer() throws Exception {
        startServer("src/test/resources/data-roomadmin.txt");
    }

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
        String myNick = texts(shown.getView()).toString().replaceAll("(?s).*忘记写签名啦~, (u\\d+) .*", "$1");
        pause();
        inWindows("btn_close_right").performClick();
        runFor(1000, activity);

        // the admin opens the other player's card from the room's player list: ban and kick are offered
        String me = serverLog.stream().filter(l -> l.contains("<- 39782 ")).findFirst().get().replaceAll("^\\[server (\\d+)].*", "$1");
        ViewGroup online = (ViewGroup) onScreen("onlinePlayerListView");
        View other = null;
        for (int i = 0; i < online.getChildCount(); i++)
            if (!me.equals(String.valueOf(online.getChildAt(i).getTag(activity.getResources().getIdentifier("tag_first", "id", activity.getPackageName())))))
                other = online.getChildAt(i);
        assertTrue("another player in the room's list", other != null);
        pause();
        System.out.println("tap: the other player in the list");
        other.performClick();
        runFor(1500, activity);
        String nick = ((TextView) inWindows("tv_player_name")).getText().toString().trim();
        assertEquals("the ban offered", "禁言", ((TextView) inWindows("btn_chatban")).getText().toString());
        System.out.println("tap: ban " + nick);
        inWindows("btn_chatban").performClick();
        runFor(1500, activity);
        assertTrue("the server was sent the ban", serverGot(39720));
        assertTrue("the room is told of the ban", chat(room).contains(" 将 " + nick + " 禁言"));
        assertEquals("the ban may be lifted", "解除禁言", ((TextView) inWindows("btn_chatban")).getText().toString());
        pause();
        System.out.println("tap: kick " + nick);
        inWindows("btn_kickplayer").performClick();
        runFor(500, activity);
        clickInWindows("继续观看"); // the room's notice of a non-wifi network, which the kick's question waits behind
        runFor(500, activity);
        clickInWindows("确定");
        runFor(1500, activity);
        assertTrue("the server was sent the kick", serverGot(39799));
        assertTrue("the room is told of the kick", chat(room).contains(" 将 " + nick + "请出直播间"));

        // the own card's homepage button opens the player's page, with the nick the card showed
        ((android.support.v7.widget.RecyclerView) onScreen("lv_chat_list")).scrollToPosition(0); // the line has scrolled up
        runFor(500, activity);
        assertTrue("a chat line to tap", tapLine(room.getView(), "hi-card"));
        runFor(1500, activity);
        System.out.println("tap: the card's homepage");
        inWindows("btn_to_player_homepage").performClick();
        waitFor(activity, com.h3d.qqx5.ui.view.video.player.PlayerDetailCardFragment.class, myNick);
    }

    /** The room's texts, its chat's non-breaking spaces as spaces. */
    private static String chat(Fragment room) {
        return texts(room.getView()).toString().replace('\u00a0', ' ');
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
