package com.h3d.qqx5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.h3d.qqx5.model.video.swig.MoreButtonType;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXEmojiObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.List;

import org.junit.Test;

/**
 * The server's share settings (videoShareEnabled) put share and screenshot share in the room's
 * more board; the room, its screenshot (a black frame where no video is drawn) and a GIF recorded
 * from it each reach WeChat.
 */
public class RoomShareTest extends RoomScreens {

    @Test
    public void theRoomItsScreenshotAndAGifAreShared() throws Exception {
        Fragment room = enterRoom();
        String roomId = texts(room.getView()).toString().replaceAll("(?s).*房间ID : (\\d+).*", "$1");
        tapMore(room, MoreButtonType.MBT_Share.swigValue());
        SendMessageToWX.Req page = wechat();
        assertTrue("the room's link", ((WXWebpageObject) page.message.mediaObject).webpageUrl.contains(roomId));
        assertEquals("its anchor", "Xiaoyu", page.message.description);
        tapMore(room, MoreButtonType.MBT_PicShare.swigValue()); // hides the room's overlays for the shot
        runFor(1100, activity); // the more board takes clicks again after a second
        assertTrue("the shot's image is shared", wechat().message.mediaObject instanceof WXImageObject);

        tap(activity, room, "btn_cut");
        View record = inWindows("iv_gif_record");
        touch(record);
        ProgressBar recorded = (ProgressBar) inWindows("pb_gif_record");
        for (int i = 0; i < 100 && recorded.getProgress() * 10 <= recorded.getMax() * 3; i++) runFor(250, activity); // past the bar's 3 s mark
        touch(record);
        View preview = null;
        for (int i = 0; i < 100 && preview == null; i++) { // the GIF is made on a thread of its own
            runFor(250, activity);
            try {
                preview = (View) inWindows("rl_gif_share_preview_main").getParent();
            } catch (AssertionError notYet) {
                // still making the GIF
            }
        }
        pause();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // the user allows storage
        System.out.println("tap: WeChat in the GIF preview");
        preview.findViewById(activity.getResources().getIdentifier("ll_sharechannel_wx_share", "id", activity.getPackageName())).performClick();
        String gif = ((WXEmojiObject) last().message.mediaObject).emojiPath;
        assertTrue("the recorded GIF " + gif, gif.endsWith(".gif") && new File(gif).length() > 0);
    }

    /** Taps WeChat on the shown share board and returns what reached WeChat. */
    private SendMessageToWX.Req wechat() throws Exception {
        pause();
        System.out.println("tap: WeChat");
        inWindows("ll_sharechannel_wx_share").performClick();
        return last();
    }

    private static SendMessageToWX.Req last() {
        List<?> sent = WXAPIFactory.getSentRequests();
        assertTrue("something reached WeChat", !sent.isEmpty());
        return (SendMessageToWX.Req) sent.get(sent.size() - 1);
    }

    private static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }
}
