package com.h3d.qqx5.model.data;

/**
 * One item of the room's data list (VideoRoomView.setDataItems).
 */
public class RoomDataItem
{
}
