/*
 * Outgoing satisfaction evaluation with id 41462; it wraps one CustomerSatisfactionInfo as field 1
 * and is answered by CEventEvaluateCustomerSatisfactionRes.
 */
package com.h3d.qqx5.model.customservice.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * 发送客户满意度评价
*/
public class CEventEvaluateCustomerSatisfaction extends Message2 {
	@ProtoField(index = 1)
	public CustomerSatisfactionInfo info;

	@Override
	public int getMessageId() {
		return 41462;
	}
}
