package com.h3d.qqx5.model.config;

/**
 * The module settings VideoRoomView.getModelConfig hands out; its members are the ones its callers use.
 */
public class ModelConfig
{
}
