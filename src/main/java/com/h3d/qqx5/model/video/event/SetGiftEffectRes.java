/*
 * Message 41491 carrying one int result at ProtoField index 1; toString prints it under the label
 * m_res.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class SetGiftEffectRes extends Message2 {

    @Override
    public int getMessageId() {
        return 41491;
    }

    public SetGiftEffectRes() {
    }

    @Override
    public String toString() {
        return "CEventSetGiftEffectRes{m_res=" + this.res + '}';
    }

    @ProtoField(index = 1)
    //field 1
    public int res;
}
