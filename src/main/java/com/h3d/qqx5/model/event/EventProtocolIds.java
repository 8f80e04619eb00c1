/*
 * Collects the int message ids that most classes in this package return from getMessageId. Most
 * request ids are followed by a response id one higher, for example 55200 and 55201, or 41181 and
 * 41182.
 */
package com.h3d.qqx5.model.event;

public class EventProtocolIds {
	public static final int EVENT_EDIT_ROLE_REQ				= 55200;
	public static final int EVENT_EDIT_ROLE_RES              = 55201;
	public static final int EVENT_MOBILE_ADD_MOOD_REQ        = 55202;
	public static final int EVENT_MOBILE_ADD_MOOD_RES        = 55203;
	public static final int EVENT_MOBILE_GET_MOOD_REQ        = 55204;
	public static final int EVENT_MOBILE_GET_MOOD_RES        = 55205;
	public static final int EVENT_MOBILE_GET_PORTRAIT_INFO_REQ  = 55206;
	public static final int EVENT_MOBILE_GET_PORTRAIT_INFO_RES  = 55207;
	public static final int EVENT_MOBILE_GET_PORTRAIT_URL_REQ   = 55208;
	public static final int EVENT_MOBILE_GET_PORTRAIT_URL_RES   = 55209;
	/**
	 * EVENT_QUERY_PLAYER_LIST_RES (55700) and EVENT_QUERY_LIST_REQ (55402) are not one apart, and
	 * EVENT_QUERY_RELATION_INFO_REQ below has no response constant here.
	 */
	public static final int EVENT_QUERY_PLAYER_LIST_RES         = 55700;
	public static final int EVENT_QUERY_LIST_REQ                = 55402;
	
	public static final int EVENT_MOBILE_QUERY_DIAMOND_REQ   = 56000;
    public static final int EVENT_MOBILE_QUERY_DIAMOND_RES   = 56001;
    
    public static final int EVENT_QUERY_RETURN_CARD_INFO_REQ   = 56121;
    public static final int EVENT_QUERY_RETURN_CARD_INFO_RES   = 56122;
    
    public static final int EVENT_QUERY_RELATION_INFO_REQ   = 56190;
    
    /**
     * The video ids fall in the separate ranges 41169 to 41182 and 62115 to 62116, so the values
     * do not rise in declaration order.
     */
    public static final int EVENT_VIDEO_QUERY_BALANCE_REQ   = 41169;
    public static final int EVENT_VIDEO_QUERY_BALANCE_RES   = 41170;
    public static final int EVENT_VIDEO_QUERY_ROOM_REQ   = 62115;
    public static final int EVENT_VIDEO_QUERY_ROOM_RES   = 62116;
    
    public static final int EVENT_VIDEO_QUERY_VIDEO_MONEY_REQ   = 41181;
    public static final int EVENT_VIDEO_QUERY_VIDEO_MONEY_RES   = 41182;


}
