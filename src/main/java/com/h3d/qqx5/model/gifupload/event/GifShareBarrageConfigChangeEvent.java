/*
 * Message carrying a single guard level at ProtoField index 1, under the
 * GIF_SHARE_BARRAGE_CONFIG_CHANGE id; UploadGifResEvent has a matching failure code for a guard
 * level that is too low.
 */
package com.h3d.qqx5.model.gifupload.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class GifShareBarrageConfigChangeEvent extends Message2 {
	
	@ProtoField(index=1)
	public int guardLevel;

	@Override
	public int getMessageId() {
		return GifEventIds.GIF_SHARE_BARRAGE_CONFIG_CHANGE;
	}
	
	@Override
	public String toString() {
		return "CEventNotifyGifShareBarrageConfigChange{" +
				"m_upload_gif_guard_level=" + guardLevel +
				'}';
	}
}
