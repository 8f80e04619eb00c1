package com.h3d.qqx5.anchor;

/**
 * 房间相关状态
 */
public enum VideoRoomState { 
	VRS_Closed,		//关闭中
	VRS_Wait,       //准备中
	VRS_Playing,    //开播中
    /**
     * Appended last. Inserting a constant earlier would shift the ordinal() values of the later
     * ones.
     */
    VRS_LOCKED,
};
