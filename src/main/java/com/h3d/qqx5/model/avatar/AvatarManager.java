package com.h3d.qqx5.model.avatar;

/**
 * Avatar helper the video module keeps a reference to; its members are the ones the module uses.
 */
public class AvatarManager
{
}
