/*
 * Holds the state of a mystery box: whether it is active, the gift-pool percent, the opens left,
 * the cooldown and the flowers still needed. The constructor and update scale the cooldown by
 * 1000, while setCdMills stores its value as given.
 */
package com.h3d.qqx5.anchor;

public class SurpriseBoxStatus
{
    public SurpriseBoxStatus(boolean active, int precent, int leftOpenBoxTimes, int cdMills, int needFlowerCount)
    {
        update(active, precent, leftOpenBoxTimes, cdMills, needFlowerCount);
    }

    public void update(boolean active, int percent, int leftOpenBoxTimes, int cdMills, int needFlowerCount)
    {
        this.active = active;
        this.percent = percent;
        this.leftOpenBoxTimes = leftOpenBoxTimes;
        // The argument is multiplied by 1000, so 30 is stored as 30000. Values above 2147483
        // overflow int.
        this.cdMills = cdMills*1000;
        this.needFlowerCount = needFlowerCount;
    }

    /**
     * Leaves every field at its default: inactive, with all counts zero.
     */
    public SurpriseBoxStatus()
    {
    }

    @Override
    public String toString()
    {
        return "SurpriseBoxStatus [active=" + active + ", precent=" + percent + ", left_open_box_times=" + leftOpenBoxTimes
                + ", cd_mills=" + cdMills + ", need_flower_count=" + needFlowerCount + "]";
    }

    private boolean active;//神秘宝箱是否激活了

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    /**
     * 礼物池当前的高度
     */
    private int percent;

    public int getPercent()
    {
        return percent;
    }

    public void setPercent(int percent)
    {
        this.percent = percent;
    }

    /**
     * 剩余的开启次数 0不能再开了
     */
    private int leftOpenBoxTimes;

    public int getLeftOpenBoxTimes()
    {
        return leftOpenBoxTimes;
    }

    public void setLeftOpenBoxTimes(int leftOpenBoxTimes)
    {
        this.leftOpenBoxTimes = leftOpenBoxTimes;
    }

    /**
     * 距离下次开启时间
     */
    private int cdMills;

    public int getCdMills()
    {
        return cdMills;
    }

    /**
     * Unlike update, this setter stores the value unscaled, so callers must pass the already
     * multiplied figure.
     */
    public void setCdMills(int cdMills)
    {
        this.cdMills = cdMills;
    }

    /**
     * 离神秘宝箱激活需要的鲜花礼物数量
     */
    private int needFlowerCount;

    public int getNeedFlowerCount()
    {
        return needFlowerCount;
    }

    public void setNeedFlowerCount(int needFlowerCount)
    {
        this.needFlowerCount = needFlowerCount;
    }
}
