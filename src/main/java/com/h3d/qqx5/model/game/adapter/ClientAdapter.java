package com.h3d.qqx5.model.game.adapter;

/**
 * Client adapter the video module keeps a reference to; its members are the ones the module uses.
 */
public class ClientAdapter
{
}
