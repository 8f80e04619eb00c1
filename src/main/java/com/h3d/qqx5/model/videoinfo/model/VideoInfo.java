/*
 * Describes one video: timestamp, title, size, URL, frame width and height, bit rate and track
 * list. Each field is tagged with a ProtoField index from 1 to 8.
 */
package com.h3d.qqx5.model.videoinfo.model;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class VideoInfo
{
	@ProtoField(index=1)
	public long timestamp;
	
	@ProtoField(index=2)
	public String title;
	
	@ProtoField(index=3)
	public long size;
	
	@ProtoField(index=4)
	public String url;
	
	@ProtoField(index=5)
	public int width;

	@ProtoField(index=6)
	public int height;
	
	@ProtoField(index=7)
	public int bitRate;
	
	@ProtoField(index=8)
	public ArrayList<TrackInfo> tracks;
	
}
