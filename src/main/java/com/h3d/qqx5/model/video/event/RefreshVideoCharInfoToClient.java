/*
 * Message 39921 carrying one VideoCharInfo at ProtoField index 1. It implements ParamTypeMapper so
 * that a field can be typed and set by its index. getParamType reports the Java type for an index,
 * and setParamValue stores a value at that index. The two methods agree only on index 1.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.anchor.VideoCharInfo;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.lang.reflect.Type;

public class RefreshVideoCharInfoToClient extends Message2 implements ParamTypeMapper {

    public RefreshVideoCharInfoToClient() {
    }

    @ProtoField(index = 1)
    //field 1
    public VideoCharInfo charInfo;

    @Override
    public int getMessageId() {
        return 39921;
    }

    @Override
    public String toString() {
        return "CEventRefreshVideoCharInfoToClient [m_info=" + charInfo + "]";
    }

    @Override
    public void setParamValue(Object obj, int i) {
        switch (i) {
            case 1:
                // The cast throws ClassCastException when obj is not a VideoCharInfo; a null obj
                // just sets the field to null.
                charInfo = (VideoCharInfo) obj;
                break;
            // Any other index is ignored without an error.
            default:
                break;
        }
    }

    @Override
    public Type getParamType(int i) {
        Class<VideoCharInfo> type;
        switch (i) {
            default:
                // An unknown index yields null rather than throwing.
                type = null;
                break;
            case 1:
                type = VideoCharInfo.class;
                break;
        }
        return type;
    }

}
