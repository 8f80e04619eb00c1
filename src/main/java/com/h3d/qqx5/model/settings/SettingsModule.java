package com.h3d.qqx5.model.settings;

/**
 * The settings the video module hands out through VideoRoomView.getSettingsModule; its members are
 * the ones its callers use.
 */
public class SettingsModule
{
}
