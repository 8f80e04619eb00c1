package com.h3d.qqx5.ui;

/**
 * Room UI helper the video module keeps a reference to; its members are the ones the module uses.
 */
public class RoomUiHelper
{
}
