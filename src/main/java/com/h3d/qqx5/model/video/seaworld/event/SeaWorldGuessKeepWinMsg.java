/*
 * Push message 41547 wrapping one SeaWorldGuessKeepWinNotice. The module forwards the whole
 * message to the listener while the video module is active.
 */
package com.h3d.qqx5.model.video.seaworld.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class SeaWorldGuessKeepWinMsg extends Message2 {
    @Override
    public int getMessageId() {
        return 41547;
    }

    @ProtoField( index = 1)
    public SeaWorldGuessKeepWinNotice keepWinNotice;
}
