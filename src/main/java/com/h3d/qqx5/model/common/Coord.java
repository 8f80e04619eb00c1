package com.h3d.qqx5.model.common;

/**
 * 坐标
 */
public class Coord {
    /**
     * 方位
     */
    public int top;
    /**
     * 方位
     */
    public int left;
}
