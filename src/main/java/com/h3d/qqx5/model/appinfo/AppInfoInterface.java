package com.h3d.qqx5.model.appinfo;

/**
 * Settings storage the video module keeps a reference to; its members are the ones the module uses.
 */
public interface AppInfoInterface
{
}
