/*
 * One media track's name and index, tagged with ProtoField indexes 1 and 2.
 */
package com.h3d.qqx5.model.videoinfo.model;

import com.h3d.qqx5.framework.network.ProtoField;

public class TrackInfo
{
	@ProtoField(index=1)
	public String name;
	
	@ProtoField(index=2)
	public int index;
}
