/*
 * Splits a 64-bit id into its two 32-bit halves, with many aliases for each half. It also builds
 * picture and share paths by joining a base and numbers with slashes.
 */
package com.h3d.qqx5.utils;

/**
 * A player's or anchor's id (pstid) holds two numbers: the zone (server) in its high 32 bits and
 * the account (QQ number, role) in its low 32 bits. The share links are built from the share
 * picture folder the server hands on (RoomShareConfig) and the ids.
 */
public class UserIdUtils {

	private static final long LOW_MASK = 0xFFFFFFFFL;

	private UserIdUtils() {
	}

	/**
	 * The unsigned shift brings the top 32 bits down and the cast keeps them as a signed int, so a
	 * high half of 0x80000000 or more comes out negative. For id (5L << 32) | 123456 it gives 5.
	 */
	public static int getHighPart(long id) {
		return (int) (id >>> 32);
	}

	/**
	 * Masks instead of casting, so the low half stays in 0..4294967295 and never turns negative;
	 * for the id above it gives 123456.
	 */
	public static long getLowPart(long id) {
		return id & LOW_MASK;
	}

	public static int getZoneId(long id) {
		return getHighPart(id);
	}

	public static int getAreaId(long id) {
		return getHighPart(id);
	}

	public static int getServerId(long id) {
		return getHighPart(id);
	}

	public static int getHighId(long id) {
		return getHighPart(id);
	}

	public static int getIdPrefix(long id) {
		return getHighPart(id);
	}

	public static int getUserIdPrefix(long id) {
		return getHighPart(id);
	}

	public static int firstPart(long id) {
		return getHighPart(id);
	}

	public static long getAccountId(long id) {
		return getLowPart(id);
	}

	public static long getQqNumber(long id) {
		return getLowPart(id);
	}

	public static long getRoleId(long id) {
		return getLowPart(id);
	}

	public static long getUserId(long id) {
		return getLowPart(id);
	}

	public static long getLowId(long id) {
		return getLowPart(id);
	}

	public static long getIdSuffix(long id) {
		return getLowPart(id);
	}

	public static long getUserIdSuffix(long id) {
		return getLowPart(id);
	}

	public static long secondPart(long id) {
		return getLowPart(id);
	}

	/**
	 * Adds a slash before each part unless the text so far is empty or already ends in one. So
	 * base "pics" and base "pics/" both give "pics/3/1001/2.jpg" for parts 3, 1001, "2.jpg". A
	 * null base starts empty, and its first part gets no leading slash.
	 */
	private static String join(String base, Object... parts) {
		StringBuilder url = new StringBuilder(base == null ? "" : base);
		for (Object part : parts) {
			if (url.length() > 0 && url.charAt(url.length() - 1) != '/') {
				url.append('/');
			}
			url.append(part);
		}
		return url.toString();
	}

	/** The picNum-th picture of a room: head/node/room/picNum.jpg. */
	public static String getRoomPicUrl(String picUrlHead, int nodeId, long roomId, int picNum) {
		return join(picUrlHead, nodeId, roomId, picNum + ".jpg");
	}

	public static String buildShareUrl(String picDownloadUrl, int zoneId, long haoId) {
		return join(picDownloadUrl, zoneId, haoId + ".jpg");
	}

	public static String buildSeqShareUrl(String picDownloadUrl, int zoneId, long haoId, int seq) {
		return join(picDownloadUrl, zoneId, haoId, seq + ".jpg");
	}

	/**
	 * Uses the whole pstid as one path segment rather than its split halves.
	 */
	public static String buildGifShareUrl(String picDownloadUrl, long pstid, int seq) {
		return join(picDownloadUrl, pstid, seq + ".gif");
	}

	public static String buildFullShareUrl(String picDownloadUrl, int zoneId, int r, int v, int a, int h, int e) {
		return join(picDownloadUrl, zoneId, r, v, a, h, e + ".jpg");
	}

	/** The anchor's posing picture of the given size type. */
	public static String buildPosingUrl(String faceUrl, int zoneId, long pstid, int postingType) {
		return join(faceUrl, zoneId, pstid, postingType + ".jpg");
	}

	public static String getShareUrl(String picDownloadUrl, int snsType, long targetId) {
		return join(picDownloadUrl, snsType, targetId + ".jpg");
	}

	public static String getShareUrlBySeq(String picDownloadUrl, int seq, int snsType, long targetId) {
		return join(picDownloadUrl, snsType, targetId, seq + ".jpg");
	}

	public static String getMessageTitle(String roomName, int roomId, long ticketId) {
		return roomName + " (" + roomId + ")";
	}

	/**
	 * The title text followed by a space and the ticket id.
	 */
	public static String getMessageSummary(String roomName, int roomId, long ticketId) {
		return roomName + " (" + roomId + ") " + ticketId;
	}
}
