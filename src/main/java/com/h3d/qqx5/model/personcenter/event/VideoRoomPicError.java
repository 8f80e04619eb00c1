/*
 * Enumerates picture error codes 0 to 6 with VRPEC_SUC at 0; each constant keeps its int in a
 * final field, returned by getCode.
 */
package com.h3d.qqx5.model.personcenter.event;

public enum VideoRoomPicError{

	VRPEC_SUC(0),			 			/*  成功*/
	VRPEC_QSTORE_ERROR(1),				/*  QStore错了*/
	VRPEC_PERMISSION_ERROR(2),			/*  没权限*/
	VRPEC_PIC_STATUS_ERROR(3),			/*  图片状态错*/
	VRPEC_ROOMID_ERROR(4),				/*  roomid错*/
	VRPEC_PIC_INDEX_INVALID(5),			/*  图片索引错*/
	VRPEC_INTERAL(6);					/*  服务器内部错*/
	
	private final int code;

    private VideoRoomPicError(int code)
    {
        this.code = code;
    }

    public final int getCode()
    {
        return code;
    }

}
