/*
 * Plain mutable holder for one queue entry: an index and capacity, a position within a queue of a
 * given size, active and finished flags, a timestamp, priority and mode values, and a title and
 * description for display. Each getter and setter returns or stores its field unchanged. No setter
 * checks its input, so any range rule, such as position staying below queueSize, has to be kept by
 * callers.
 */
package com.h3d.qqx5.model.queue;

public class QueueSlot {

    private int index;
    private int capacity;

    private int position;
    private int queueSize;

    private boolean active;
    /**
     * finished is set to false explicitly; the other primitive fields start at Java's default of 0
     * or false, and both strings start as null.
     */
    private boolean finished = false;
    /**
     * A long value whose unit this class does not fix; it is stored and returned as given.
     */
    private long timestamp;

    private int priority;
    private int mode;

    private String title; // 标题
    private String description; // 描述

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getQueueSize() {
        return queueSize;
    }

    public void setQueueSize(int queueSize) {
        this.queueSize = queueSize;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
