/*
 * Request with message id 62113 carrying an anchor id and a flag, built and sent by
 * NotifySettingModule.sendAnchorShieldEvent.
 */
package com.h3d.qqx5.model.notify.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class AnchorShieldEvent extends Message2 {
    @ProtoField(index = 1)
    public long anchorId;
    @ProtoField(index = 2)
    public boolean flag;

    public AnchorShieldEvent() {
    }

    @Override
    public int getMessageId() {
        return 62113;
    }

}
