/*
 * Holds one entry of a player list. Six fields are decoded from the message, while faceUrl, rank
 * and selected carry no ProtoField index and are set locally.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;

public class PlayerListPlayerInfo {
    @ProtoField(index = 1)
	public long pstId;
	@ProtoField(index = 2)
	public boolean hasPortrait;
	@ProtoField(index = 3)
	public int sortIndex;
	@ProtoField(index = 4)
	public int status;
	@ProtoField(index = 5)
	public int level;

    @ProtoField(index = 6)
	public boolean ready;

	/*
	 * 下面是非网络协议字段 
	 */
	public String faceUrl;
	public int rank;
	public boolean selected = false;
	
    /**
     * Copies all nine fields, the local ones included, so a refreshed entry also takes over the
     * source's selection and face URL. A null player throws NullPointerException.
     */
    public void copyFrom(PlayerListPlayerInfo player){
    	this.pstId = player.pstId;
    	this.hasPortrait = player.hasPortrait;
    	this.sortIndex = player.sortIndex;
    	this.status = player.status;
    	this.level = player.level;
        this.ready = player.ready;
    	
    	this.faceUrl = player.faceUrl;
    	this.rank = player.rank;
    	this.selected = player.selected;
    }        
    
    @Override
    public String toString(){
    	return "PlayerListPlayerInfo [m_pstid=" + pstId + ", m_has_portrait="
                + hasPortrait
                + "]";
    }
}
