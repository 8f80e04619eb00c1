package com.h3d.qqx5.info.anchor.activity;

/**
 * Activity info the video module keeps a reference to; its members are the ones the module uses.
 */
public class ActivityInfo
{
}
