/*
 * Carries one nest's summary as public fields tagged with ProtoField indices 1 to 9 in declaration
 * order: id, name, online count, popularity, status, owner and anchor name, portrait URL and
 * level.
 */
package com.h3d.qqx5.nestinfo;

import com.h3d.qqx5.framework.network.ProtoField;

public class NestInfoLogicData {

	@ProtoField(index = 1)
	public int nestId;
	@ProtoField(index = 2)
	public String nestName;
	@ProtoField(index = 3)
	public int onLineCount;
	@ProtoField(index = 4)
	public long nestPopularity;
	@ProtoField(index = 5)
	public int nestStatus;
	@ProtoField(index = 6)
	public long nestOwner;
	@ProtoField(index = 7)
	public String anchorName;
	@ProtoField(index = 8)
	public String anchorPortraitUrl;
	@ProtoField(index = 9)
	public int anchorLevel;
    
	// 构造函数
    public NestInfoLogicData(){
	}

	@Override
	public String toString() {
        // Labels use underscore names, not the field names, so search log output for labels such
        // as "nest_id=" rather than "nestId".
        return "NestInfoLogicData [nest_id=" + nestId + ", nest_name=" + nestName + ", on_line_count=" + onLineCount
                + ", nest_popularity=" + nestPopularity + ", nest_status=" + nestStatus + ", nest_owner=" + nestOwner
                + ", anchor_name=" + anchorName + ", m_anchor_portrait_url=" + anchorPortraitUrl + ", anchor_level="
                + anchorLevel + "]";
    }
	
}
