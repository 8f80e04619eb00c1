/*
 * FAQ entry held in CEventGetServiceHallInfoRes.faqItemInfoList. It has a 64-bit id, text and a
 * link, with the same field layout as FAQItemInfo.
 */
package com.h3d.qqx5.model.customhall.message;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 问答记录
 */
public class ServiceRoomFAQItem {
	@ProtoField(index = 1)
	public long faqId;
	@ProtoField(index = 2)
	public String text;
	@ProtoField(index = 3)
	public String link;

	public String toString()
	{
		return "ServiceRoomFAQItem{" +
				"m_faq_id=" + faqId +
				", m_faq_text='" + text + '\'' +
				", m_link='" + link + '\'' +
				'}';
	}
}
