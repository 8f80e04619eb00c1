/*
 * Mutable bean describing a track: a name and URL, three on/off flags, free-text remark, note and
 * label fields, a timestamp, and kind, rank and level numbers. Each property is a private field
 * read and written through its getter and setter, with no validation.
 */
package com.h3d.qqx5.media;

public class TrackInfo {
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The String fields start as null until their setters are called, so callers must handle null
     * names and URLs.
     */
    private String name; // 名称
    private String url; // URL
    /**
     * The boolean flags default to false.
     */
    private boolean active; // 是否激活
    private boolean pinned; // 是否标记
    private boolean favorite; // 是否最爱
    /**
     * kind, rank and level default to 0, and the code gives them no range.
     */
    private int kind; // 类型
    private String remark; // 备注
    private String note; // 注解
    /**
     * The timestamp defaults to 0 and is stored as given, with no unit applied by this class.
     */
    private long timestamp; // 时间戳
    private String label; // 标签
    private int rank;
    private int level; // 层次
}
