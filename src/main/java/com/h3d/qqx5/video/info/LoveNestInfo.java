/*
 * Holds one love nest's id, name, credits and live flag at ProtoField indices 1 to 5. creditsLevel
 * is a byte here, while NestSummaryInfo holds it as an int.
 */
package com.h3d.qqx5.video.info;

import com.h3d.qqx5.framework.network.ProtoField;

public class LoveNestInfo {

    @ProtoField(index = 1)
    public int nestId;
    @ProtoField(index = 2)
    public String nestName;
    @ProtoField(index = 3)
    public int credits;
    @ProtoField(index = 4)
    public byte creditsLevel;
    @ProtoField(index = 5)
    public boolean isLive;

    @Override
    public String toString() {
        return "LoveNestInfo [m_nest_id=" + nestId + ", m_nest_name="
                + nestName + ", m_credits=" + credits + ", m_credits_level="
                + creditsLevel + ", m_is_live=" + isLive + "]";
    }

}
