package com.h3d.qqx5.room.controller;

/**
 * Room controller the video module keeps a reference to; its members are the ones the module uses.
 */
public class RoomController
{
}
