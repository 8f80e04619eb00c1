package com.h3d.qqx5.model.share;

/**
 * Share helper the video module keeps a reference to; its members are the ones the module uses.
 */
public class ShareManager
{
}
