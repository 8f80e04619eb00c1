/*
 * Push notice 41544 carrying an integer-to-integer coin map; it is forwarded to the listener only
 * while the video module is active.
 */
package com.h3d.qqx5.model.video.seaworld.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.HashMap;

public class SeaWorldGuessPlayerCoinInfo extends Message2{
    @Override
    public int getMessageId() {
        return 41544;
    }

    @ProtoField( index = 1)
    public HashMap<Integer, Integer> playerCoinInfo;
}
