/*
 * Bean of eight int counters: normal and advanced support, quest, stay, free gift, guild and
 * unguild gift, and post. Each counter stays 0 until its setter runs, and setters store values as
 * given with no bounds checks.
 */
package com.h3d.qqx5.nestinfo;

public class PopularityParaInfo
{
	private int normalSupport;
	private int advancedSupport;
	private int quest;
	private int stay;
	private int freeGift;
	private int guildGift;
	private int unguildGift;
	private int post;

	public int getNormalSupport()
	{
		return normalSupport;
	}

	public void setNormalSupport(int normalSupport)
	{
		this.normalSupport = normalSupport;
	}

	public int getAdvancedSupport()
	{
		return advancedSupport;
	}

	public void setAdvancedSupport(int advancedSupport)
	{
		this.advancedSupport = advancedSupport;
	}

	public int getQuest()
	{
		return quest;
	}

	public void setQuest(int quest)
	{
		this.quest = quest;
	}

	public int getStay()
	{
		return stay;
	}

	public void setStay(int stay)
	{
		this.stay = stay;
	}

	public int getFreeGift()
	{
		return freeGift;
	}

	public void setFreeGift(int freeGift)
	{
		this.freeGift = freeGift;
	}

	public int getGuildGift()
	{
		return guildGift;
	}

	public void setGuildGift(int guildGift)
	{
		this.guildGift = guildGift;
	}

	public int getUnguildGift()
	{
		return unguildGift;
	}

	public void setUnguildGift(int unguildGift)
	{
		this.unguildGift = unguildGift;
	}

	public int getPost()
	{
		return post;
	}

	public void setPost(int post)
	{
		this.post = post;
	}

	@Override
	public String toString()
	{
		// Labels carry an "m" prefix with capitalised names, for example "mFreeGift=" for
		// freeGift, so log searches must use these labels rather than the field names.
		return "PopularityParaInfo [mNormalSupport=" + normalSupport
				+ ", mAdvancedSupport=" + advancedSupport + ", mQuest="
				+ quest + ", mStay=" + stay + ", mFreeGift=" + freeGift
				+ ", mGuildGift=" + guildGift + ", mUnguildGift=" + unguildGift
				+ ", mPost=" + post + "]";
	}

}
