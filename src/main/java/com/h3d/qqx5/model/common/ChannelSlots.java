/*
 * Maps a chat channel to a display slot on the video screen. A single shared instance, created on
 * first request, holds a list of fourteen slot ids, each equal to its index 0–13. resolveSlot
 * picks a slot from the channel, and for the public channel from the relation flag. It then passes
 * that slot through getSlotId, which looks it up in the list. The list is filled once in the
 * private constructor and the shown code never changes it.
 */
package com.h3d.qqx5.model.common;

import android.annotation.SuppressLint;

import com.h3d.qqx5.model.video.swig.ChatChannel;

import java.util.ArrayList;

/**
 * 视频界面channel界面位置控制
 */
public class ChannelSlots
{
	
	public static final int SLOT_0 = 0;
	public static final int SLOT_1 = 1;
	public static final int SLOT_2 = 2;
	public static final int SLOT_3 = 3;
	public static final int SLOT_4 = 4;
	public static final int SLOT_5 = 5;
	public static final int SLOT_6 = 6;
	public static final int SLOT_7 = 7;
	public static final int SLOT_8 = 8;
	public static final int SLOT_9 = 9;
	public static final int SLOT_10 = 10;
	public static final int SLOT_11 = 11;
	public static final int SLOT_12 = 12;
	public static final int SLOT_13 = 13;
	
	public static final int RANGE_100 = 100;
	public static final int RANGE_200 = 200;
	public static final int RANGE_300 = 300;
	public static final int RANGE_400 = 400;
	public static final int RANGE_500 = 500;
	
	private static ChannelSlots instance = null;

	private ArrayList<Integer> slotIds = new ArrayList<Integer>();
	
	public static ChannelSlots getInstance()
	{
		// Created on the first call and reused for every later call.
		if(instance == null)
		{
			instance = new ChannelSlots();
		}
		return instance;
	}
	@SuppressLint("UseSparseArrays") private ChannelSlots()
	{
		slotIds.add(SLOT_0);
		slotIds.add(SLOT_1);
		slotIds.add(SLOT_2);
		slotIds.add(SLOT_3);
		slotIds.add(SLOT_4);
		slotIds.add(SLOT_5);
		slotIds.add(SLOT_6);
		slotIds.add(SLOT_7);
		slotIds.add(SLOT_8);
		slotIds.add(SLOT_9);
		slotIds.add(SLOT_10);
		slotIds.add(SLOT_11);
		slotIds.add(SLOT_12);
		slotIds.add(SLOT_13);
	}
	
	public int getSlotId(int slot)
	{
		// Slots past the end of the list fall back to the id at index 0, so slot 20 gives 0. A
		// negative slot passes the size check, and get throws IndexOutOfBoundsException.
		int id = slotIds.get(SLOT_0);
		if(slotIds.size() > slot)
		{
			id = slotIds.get(slot);
		}
		return id;
	}

	/**
	 * 获取当前channel消息的显示槽位
	 * @param channel 频道
	 * @param slot 要解析的具体slot
	 * @param isRelation 是否公共频道且与自己有关系
	 */
	public int resolveSlot(int channel, int slot, boolean isRelation)
	{
		if (channel == ChatChannel.VIDEOCHNL_Whistle.swigValue())
		{
			slot = SLOT_6;
		} else if (channel == ChatChannel.VIDEOCHNL_Private.swigValue())
		{
			slot = SLOT_3;
		}
		else if (channel == ChatChannel.VIDEOCHNL_Public.swigValue())
		{
			// A public message that involves the user always goes to slot 7. Otherwise the
			// caller's slot is kept as passed, so slot 5 stays 5.
			if (isRelation)
			{
				slot = SLOT_7;
			}
			else if (slot == SLOT_0)
			{
				slot = SLOT_0;
			}
		}
		else if (channel == ChatChannel.VIDEOCHNL_System.swigValue())
		{
			slot = SLOT_1;
		}
		else
		{
			// Any channel not matched above goes to slot 0; for example, whistle gives 6, private
			// gives 3 and system gives 1.
			slot = SLOT_0;
		}
		return getSlotId(slot);
	}

}
