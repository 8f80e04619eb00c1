/*
 * Mutable settings bean with private fields reached through getter and setter pairs. title and
 * remark start as empty strings rather than null, but their setters accept null; enabled starts
 * false and timestamp starts at 0.
 */
package com.h3d.qqx5.model.settings;

public class SettingsHolder {
    /**
     * Settings enabled
     */
    private boolean enabled;
    /**
     * title
     */
    private String title = "";
    /**
     * modify timestamp
     */
    private long timestamp;
    /**
     * remark
     */
    private String remark = "";

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Stores whatever long is passed, with no unit or range check here.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
