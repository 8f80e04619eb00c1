/*
 * Holds two insertion-ordered maps from Long keys to EventRankItem, plus a long total.
 * getMessageId returns the literal 39894 rather than a constant from EventProtocolIds.
 */
package com.h3d.qqx5.model.event;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.framework.network.Message2;

import java.util.LinkedHashMap;

/**
 *@brief 排行榜返回
 */
public class EventQueryRankListRes extends Message2 
{
    @ProtoField(index = 1)
    public LinkedHashMap<Long, EventRankItem> rankedEntries;

    @ProtoField(index = 2)
    public long total;
    
    @ProtoField(index = 3)
    public LinkedHashMap<Long, EventRankItem> sortedEntries;

	@Override
	public int getMessageId() {
		return 39894;
	}

}
