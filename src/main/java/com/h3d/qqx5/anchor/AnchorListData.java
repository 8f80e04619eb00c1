/*
 * Holds one page of IntPairInfo items, with totalCount and pageNo, in @ProtoField slots 1 to 3.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class AnchorListData {
	@ProtoField(index = 1)
	public ArrayList<IntPairInfo> items;
	@ProtoField(index = 2)
	public int totalCount;
	@ProtoField(index = 3)
	public int pageNo;

	/**
	 * Appends copies instead of replacing existing items. For example, 2 items already held plus 3
	 * copied leaves 5. The items list is created first if it is null.
	 */
	public void copyFrom(AnchorListData other) {
		if (this.items == null) {
			this.items = new ArrayList<IntPairInfo>();
		}
		for (IntPairInfo item : other.items) {
			IntPairInfo itemCopy = new IntPairInfo();
			itemCopy.copyFrom(item);
			this.items.add(itemCopy);
		}
		this.totalCount = other.totalCount;
		this.pageNo = other.pageNo;
	}
}
