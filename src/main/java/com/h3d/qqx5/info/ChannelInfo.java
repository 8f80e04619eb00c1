/*
 * Plain mutable bean for one server channel: id, name, description and count. The numbers start at
 * 0 and the strings at null until the setters run.
 */
package com.h3d.qqx5.info;

public class ChannelInfo {
	private int id;		//服务器通道id
	private String name;				//通道名称 
	private String description;			//通道描述
	private int count;
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	
}
