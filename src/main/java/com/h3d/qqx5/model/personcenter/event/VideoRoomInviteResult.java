/*
 * Enumerates invite result codes 0 to 4, each constant holding its int in a final field that
 * getCode returns; VRSI_OK is 0.
 */
package com.h3d.qqx5.model.personcenter.event;

public enum VideoRoomInviteResult{
	VRSI_OK(0), 		            /*  OK*/
	VRSI_SERVER_BUSY(1),            /*  服务器忙*/
	VRSI_PLAYER_NOT_FOUND(2),       /*  没找到角色*/
	VRSI_INVISIBLE_ALREADY(3),      /*  已经在隐身状态*/
	VRSI_NO_PERMISSION(4); 	        /*  无权限*/

    private final int code;

    private VideoRoomInviteResult(int code)
    {
        this.code = code;
    }

    public final int getCode()
    {
        return code;
    }
}
