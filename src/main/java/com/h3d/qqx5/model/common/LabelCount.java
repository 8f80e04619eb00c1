package com.h3d.qqx5.model.common;

/**
 * 标签计数
 */
public class LabelCount {
    /**
     * 标签
     */
    public String label;
    /**
     * 优先级
     */
    public int priority;
    /**
     * 计数
     */
    public int count;
}
