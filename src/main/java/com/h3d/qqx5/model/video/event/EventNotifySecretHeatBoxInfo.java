/*
 * Message carrying a list of Integer difference values along with title and content strings for
 * the secret heat box.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class EventNotifySecretHeatBoxInfo  extends Message2 {
	
	
	
	/**
	 * Boxed Integer list that stays null until assigned; toString prints it under m_diff_value.
	 */
	@ProtoField(index = 1)
	public ArrayList<Integer> diffValues;
	
	//title
	@ProtoField(index = 2)
	public String title;

	//content
	@ProtoField(index = 3)
	public String content;

	@Override
	public int getMessageId() {
		return 41408;
	}

	@Override
	public String toString() {
		return "CEventNotifySecretHeatBoxInfo [m_diff_value=" + diffValues
				+ ", m_title=" + title + ", m_content=" + content + "]";
	}


}
