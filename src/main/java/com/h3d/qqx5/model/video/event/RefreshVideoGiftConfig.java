/*
 * Message 41218 carrying a gift config map keyed by Integer, plus int version and int time fields;
 * toString prints giftMap and time.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.info.VideoGiftConfig;

import java.util.HashMap;

public class RefreshVideoGiftConfig extends Message2
{

    public RefreshVideoGiftConfig()
    {
    }

    @Override
    public int getMessageId()
    {
        return 41218;
    }

    @Override
    public String toString()
    {
        return (new StringBuilder()).append("CEventRefreshVideoGiftConfig [map=").append(giftMap).append(", time=").append(time).append("]").toString();
    }

    @ProtoField(index = 1)
    //field 1
    public HashMap<Integer, VideoGiftConfig> giftMap;
    @ProtoField(index = 2)
    //field 2
    public int version;
    @ProtoField(index = 3)
    //field 3
    public int time;
}
