/*
 * Reply describing the service hall: a status code, the FAQ entries, the FAQ home page, the hall
 * name and the service zones. Each is bound to wire field index 1 to 5 through ProtoField.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

/**
 * CEventGetSerivceHallInfo的回复
 */
public class CEventGetServiceHallInfoRes extends Message2 {
    @ProtoField(index = 1)
    public int status; //状态

    /**
     * Each entry holds an id, text and link, and shares its field layout with FAQItemInfo.
     */
    @ProtoField(index = 2)
    public ArrayList<ServiceRoomFAQItem> faqItemInfoList; //FAQ列表

    @ProtoField(index = 3)
    public String faqHomePage; //FAQ的主页

    @ProtoField(index = 4)
    public String hallName; // 服务大厅的名称

    /**
     * Each ServiceZoneInfo carries a zone id, name, public and private room counts, and whether
     * the user already took a number there.
     */
    @ProtoField(index = 5)
    public ArrayList<ServiceZoneInfo> serviceZoneList; //具体服务区信息

    @Override
    public int getMessageId() {
        return ServiceMessageIds.GET_SERVICE_HALL_INFO_RES;
    }

    @Override
    public String toString() {
        return "CEventGetServiceHallInfoRes{" +
                "m_status=" + status +
                ", faqItemInfoList=" + faqItemInfoList +
                ", m_faq_home_page='" + faqHomePage + '\'' +
                ", m_service_zone_list=" + serviceZoneList +
                '}';
    }
}
