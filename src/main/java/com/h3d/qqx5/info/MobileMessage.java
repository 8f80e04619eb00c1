/*
 * A message-center entry with eight ProtoField-tagged public fields, indexes 1 to 8, that sorts
 * newest id first.
 */
package com.h3d.qqx5.info;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Implements raw Comparable, so compareTo accepts any Object but works only on another
 * MobileMessage.
 */
public class MobileMessage implements Comparable {

    @ProtoField(index = 1)
    public int id;

    @ProtoField(index = 2)
    public String title;

    @ProtoField(index = 3)
    public String contentUrl;

    @ProtoField(index = 4)
    public String prompt;

    @ProtoField(index = 5)
    public int beginDate;

    @ProtoField(index = 6)
    public int endDate;

    @ProtoField(index = 7)
    public boolean isRead;

    @ProtoField(index = 8)
    public boolean isReceivedBefore;

    @Override
    public int compareTo(Object other) {
        // The cast throws ClassCastException for any other type, and the next line throws
        // NullPointerException for null.
        MobileMessage otherMessage = (MobileMessage) other;
        return this.compareById(otherMessage);
    }

    @Override
    public String toString() {
        return "MobileMessageCenterInfo [message_id=" + id + ", message_title=" + title + ", message_content_url="
                + contentUrl + ", message_prompt=" + prompt + ", message_begin_date=" + beginDate + ", message_end_date="
                + endDate + ", is_readed=" + isRead + ", is_received_before=" + isReceivedBefore + "]";
    }

    /**
     * Returns -1 when this id is larger, so sorting puts higher ids first. For example, ids 3, 7
     * and 5 sort to 7, 5, 3. Explicit comparisons avoid the overflow that subtracting ids could
     * cause.
     */
    public int compareById(MobileMessage other) {
        if (this.id > other.id)
            return -1; // 降序排列
        else if (this.id < other.id)
            return 1;
        else
            return 0;
    }

}
