/*
 * Holds the int message ids that the Message2 classes in this package return from getMessageId.
 * Each of those eight classes reads exactly one constant here, so changing a value changes the id
 * its message carries.
 */
package com.h3d.qqx5.model.video.roomplayer;

/**
 * 视频房间相关消息的命令字
 */
public class VideoRoomCommands {
    
    public static final int CMD_PLAYER_PAGE_REQ   = 62106;
    
    public static final int CMD_PLAYER_PAGE_ACK   = 62105;
            
    public static final int CMD_ROOM_STATUS = 39893;
    
    public static final int CMD_ROOM_STATUS_ACK = 39894;
    
    public static final int CMD_ROOM_PLAYER_ENTER = 39709;
    
    /** 房间用户列表回包 */
    public static final int CMD_ROOM_PLAYER_LIST = 39710;

    /** 移动端用户列表回包 */
    public static final int CMD_MOBILE_PLAYER_LIST = 62109;
    
    public static final int CMD_PAGE_RANGE_REQ = 62108;

    /** VIP排位信息 */
    public static final int CMD_ROOM_VIP_SEATS = 39713;
    
    public static final int CMD_LONG_EVENT = 41316;
    
    public static final int CMD_SEATS_LIST = 41317;
    
}
