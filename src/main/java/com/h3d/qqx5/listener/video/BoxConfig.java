package com.h3d.qqx5.listener.video;

/**
 * Treasure-box settings the video module keeps; its members are the ones the module uses.
 */
public class BoxConfig
{
}
