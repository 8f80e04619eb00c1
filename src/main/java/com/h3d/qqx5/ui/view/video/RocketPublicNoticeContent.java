/*
 * Holds notice text, a room id and a valid flag. The (text, roomId) constructor always sets valid
 * to false; toString prints text and room id but not valid.
 */
package com.h3d.qqx5.ui.view.video;

public class RocketPublicNoticeContent {
	public String text;
	public int rocketGiftRoomId = 0;
	public boolean valid;

	public RocketPublicNoticeContent(String inText, int roomId) {
		text = inText;
		rocketGiftRoomId = roomId;
		valid = false;
	}

	public RocketPublicNoticeContent(int roomid, String inText, boolean bValid) {
		rocketGiftRoomId = roomid;
		text = inText;
		valid = bValid;
	}

	@Override
	public String toString() {
		return "RocketPublicNoticeContent{" +
				"text='" + text + '\'' +
				", rocketGiftRoomId=" + rocketGiftRoomId +
				'}';
	}
}
