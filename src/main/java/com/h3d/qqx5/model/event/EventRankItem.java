/*
 * Describes one ranking entry of twelve fields and orders entries by score, highest first, through
 * compareTo.
 */
package com.h3d.qqx5.model.event;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * @brief 排名单项Item
 */
public class EventRankItem implements Comparable{
    @ProtoField(index = 1)
    public long pstid;
    
    @ProtoField(index = 2)
    public long qq;

	@ProtoField(index = 3)
    public int type;

	@ProtoField(index = 4)
    public String nickName;

	@ProtoField(index = 5)
    public int score;

	@ProtoField(index = 6)
    public long time;

	@ProtoField(index = 7)
    public int level;

	@ProtoField(index = 8)
    public int  vip;

	@ProtoField(index = 9)
    public String signature;

	@ProtoField(index = 10)
    public int sex;
	@ProtoField(index = 11)
    public int age;
	@ProtoField(index = 12)
    public int place;

	/**
	 * Casts the argument to EventRankItem, so another type throws ClassCastException and null
	 * fails on another.score.
	 */
	@Override
	public int compareTo(Object another) {
		return compareScore((EventRankItem) another);
	}
	
	// 按分数降序排列
	public int compareScore(EventRankItem another){
		// Compares instead of subtracting, so extreme scores cannot overflow. Score 90 against 80
		// gives -1, so 90 sorts first, and ties give 0.
		return score < another.score ? 1 : (score == another.score ? 0 : -1);
	}
}
