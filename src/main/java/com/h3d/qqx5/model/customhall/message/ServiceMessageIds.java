/*
 * Table of the numeric ids that each customhall message returns from getMessageId, which tells one
 * message type from another. Most request and reply pairs use consecutive values, for example
 * TAKE_TICKET and TAKE_TICKET_RES, or CANCEL_TICKET_REQ and CANCEL_TICKET_RES.
 */
package com.h3d.qqx5.model.customhall.message;

public class ServiceMessageIds {
    /**
     * Every id must stay unique here; two classes returning the same value could not be told apart
     * by getMessageId.
     */
    public static final int SERVICE_ROOM_REFRESH = 0xa1f7;
    public static final int SERVICE_HALL_CLOSED = 0xa208;
    public static final int GET_SERVICE_ZONE_INFO_REQ = 0xa1d8;
    /**
     * This reply id sits one above GET_SERVICE_ZONE_INFO_REQ and belongs to
     * CEventGetServiceHallInfoRes.
     */
    public static final int GET_SERVICE_HALL_INFO_RES = 0xa1d9;
    public static final int GET_SERVICE_ROOM_LIST = 0xa1da;
    public static final int GET_SERVICE_ROOM_LIST_RES = 0xa1db;
    public static final int GET_SERVICE_ZONE_TICKET_INFO = 0xa1dc;
    public static final int GET_SERVICE_ZONE_TICKET_INFO_RES = 0xa1dd;
    public static final int TAKE_TICKET = 0xa1de;
    public static final int TAKE_TICKET_RES = 0xa1df;
    public static final int GET_USER_SERVICE_INFO_REQ = 0xa1d6;
    public static final int GET_USER_SERVICE_INFO_RES = 0xa1d7;

    public static final int CANCEL_TICKET_REQ = 0xa1e0;
    public static final int CANCEL_TICKET_RES = 0xa1e1;

    public static final int PREPARE_WARNING 	= 0xa1e3;

    public static final int CALL_WARNING = 0xa1e4;
    public static final int CALL_NOTIFY 		= 0xa1e5;
    public static final int PREPARE_CANCEL		= 0xa1e6;
    public static final int LEAVE_ROOM			= 0xa1e7;

    public static final int SERVICE_HALL_NOTICE	= 0xa1f0;

    public static final int SERVICE_ROOM_PREPARE	= 0xa1e2;
    public static final int SERVICE_ROOM_LEAVE_NOTIFY = 0xa1ef;
    public static final int SERVICE_ROOM_NOTICE	= 0xa1f1;

    public static final int ROOM_STATUS 			= 0xa1fa;

    public static final int SERVICE_HALL_UPDATE 	= 0xa1f3;
    public static final int SERVICE_ZONE_NOTICE 	= 0xa1f4;
    public static final int SERVICE_ROOM_UPDATE 	= 0xa1f5;
    public static final int SERVICE_ROOM_CLOSE 	= 0xa1f6;

}
