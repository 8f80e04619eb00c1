/*
 * Message 39808 carrying a report about an anchor across ProtoField indices 1 to 16. Its fields
 * hold ids, room and report types, names, free text, raw picture bytes and several extra values.
 * toString summarises the first nine fields and shows the picture only by its byte length.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class ReportAnchor extends Message2 {

    @Override
    public int getMessageId() {
        return 39808;
    }

    public ReportAnchor() {
    }

    @Override
    public String toString() {
        // The ternary stops a null picture from throwing and prints 0 instead; a 3-byte array
        // prints as m_pic=3, and its contents are never printed.
        return "CEventReportAnchor [m_anchor_qq=" + anchorQq + ", m_informer_pstid=" + informerPstid + ", m_informer_qq=" + informerQq + ", m_room_type=" + roomType + ", m_report_type=" + reportType + ", m_room_name=" + roomName + ", m_anchor_name=" + anchorName + ", m_report_content=" + reportContent + ", m_pic=" + (picture == null ? 0 : picture.length) + "]";
    }

    @ProtoField(index = 1)
    //field 1
    public long anchorQq;
    @ProtoField(index = 2)
    //field 2
    public long informerPstid;
    @ProtoField(index = 3)
    //field 3
    public long informerQq;
    @ProtoField(index = 4)
    //field 4
    public int roomType;
    @ProtoField(index = 5)
    //field 5
    public int reportType;
    @ProtoField(index = 6)
    //field 6
    public String roomName;
    @ProtoField(index = 7)
    //field 7
    public String anchorName;
    @ProtoField(index = 8)
    //field 8
    public String reportContent;
    /**
     * Raw bytes kept exactly as assigned. pictureType at index 10 is a separate int that toString
     * does not show.
     */
    @ProtoField(index = 9)
    //field 9
    public byte[] picture;
    @ProtoField(index = 10)
    //field 10
    public int pictureType;
    @ProtoField(index = 11)
    //field 11
    public int extraA;
    @ProtoField(index = 12)
    //field 12
    public int extraB;
    @ProtoField(index = 13)
    //field 13
    public int extraC;
    @ProtoField(index = 14)
    //field 14
    public int extraD;
    @ProtoField(index = 15)
    //field 15
    public String extraText;
    @ProtoField(index = 16)
    //field 16
    public int extraE;
}
