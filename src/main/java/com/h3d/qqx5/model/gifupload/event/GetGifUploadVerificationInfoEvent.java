/*
 * Field-less request for a GIF upload sequence number and verification code.
 */
package com.h3d.qqx5.model.gifupload.event;

import com.h3d.qqx5.framework.network.Message2;

public class GetGifUploadVerificationInfoEvent extends Message2 {

	@Override
	public int getMessageId() {
		return GifEventIds.GET_GIF_UPLOAD_VERIFICATION_INFO;
	}
}
