/*
 * Stand-in for the short-video player's listener (com.tencent.rtmp.ITXVodPlayListener): play
 * events by code, and network status.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
