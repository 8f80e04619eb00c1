/*
 * Message ids for the GIF upload protocol; each request id is followed by its reply id, one
 * higher.
 */
package com.h3d.qqx5.model.gifupload.event;

public class GifEventIds {

	public static final int GET_GIF_UPLOAD_VERIFICATION_INFO = 62190;
	public static final int GET_GIF_UPLOAD_VERIFICATION_INFO_RES = 62191;
	public static final int UPLOAD_GIF = 62192;
	public static final int UPLOAD_GIF_RES = 62193;
	public static final int GIF_SHARE_BARRAGE_CONFIG_CHANGE = 62194;
}
