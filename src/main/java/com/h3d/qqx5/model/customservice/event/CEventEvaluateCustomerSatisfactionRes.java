/*
 * Reply to the satisfaction evaluation, id 41463, holding only a result code; CustomServiceModule
 * hands it to RequestMgr to reach the caller's handler.
 */
package com.h3d.qqx5.model.customservice.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 应答客户满意度评价
*/
public class CEventEvaluateCustomerSatisfactionRes extends Message2 {
	@ProtoField(index = 1)
	public int result;

	@Override
	public int getMessageId() {
		return 41463;
	}

	@Override
	public String toString() {
		return "CEventEvaluateCustomerSatisfactionRes{" + "m_res=" + result + '}';
	}
}
