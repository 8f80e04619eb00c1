/*
 * Message 41384 carrying a single VideoVipBaseInfo at ProtoField index 1; toString wraps that
 * object's own toString.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.anchor.VideoVipBaseInfo;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class RefreshVipInfoToClient extends Message2
{

    public RefreshVipInfoToClient()
    {
    }

    @Override
    public int getMessageId()
    {
        return 41384;
    }

    @Override
    public String toString()
    {
        // StringBuilder.append renders a null vipInfo as the text null, so an unset field never
        // throws here.
        return (new StringBuilder()).append("CEventRefreshVipInfoToClient [m_vip_info=").append(vipInfo).append("]").toString();
    }

    @ProtoField(index = 1)
    //field 1
    public VideoVipBaseInfo vipInfo;
}
