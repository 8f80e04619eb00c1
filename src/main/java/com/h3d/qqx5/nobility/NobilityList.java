package com.h3d.qqx5.nobility;

import java.util.ArrayList;
import java.util.Iterator;

public class NobilityList extends ArrayList<NobilityInfo>
{
	private static final long serialVersionUID = -2389492415552585264L;

	/**
	 * A linear scan that returns the first entry with the given rank, or null when none matches;
	 * later duplicates are never returned.
	 */
	public NobilityInfo findByRank(NobilityRank rank)
	{
		Iterator<NobilityInfo> it = this.iterator();
		while (it.hasNext())
		{
			NobilityInfo info = it.next();
			if (info.rank == rank)
				return info;
		}
		return null;
	}
}
