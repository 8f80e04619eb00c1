/*
 * Push message with id PushClsIds.TEXT_CLSID carrying one text field at ProtoField index 1.
 */
package com.h3d.qqx5.model.push;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class PushTextEvent extends Message2 {
    @ProtoField(index = 1)
    public String text;

    public PushTextEvent() {
    }

    @Override
    public int getMessageId() {
        return PushClsIds.TEXT_CLSID;
    }

}
