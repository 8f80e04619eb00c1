/*
 * Plain holder of an id, name and timestamp; none of its fields carries a ProtoField index.
 */
package com.h3d.qqx5.model.video.event;

public class PlayerInfo {
	public long id;
	
	public String name;
	
	public long timestamp;
}
