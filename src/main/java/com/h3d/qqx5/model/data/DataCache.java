package com.h3d.qqx5.model.data;

/**
 * Data cache the video module keeps a reference to; its members are the ones the module uses.
 */
public class DataCache
{
}
