/*
 * Base for audio encoders, with no-op defaults that report success. It holds the listener, sink,
 * started flag and config that subclasses share.
 */
package com.h3d.anchorvideo.audio;

import com.h3d.anchorvideo.codec.MediaTypes.DecoderType;
import com.h3d.anchorvideo.codec.PacketCallback;

public abstract class AudioEncoder implements AudioCallbacks.PcmListener {

	public AudioCallbacks.EncodedListener encodedListener;
	public PacketCallback sink;

	protected boolean started = false;
	protected AudioConfig config;

	public boolean open(AudioConfig config) {
		return true;
	}

	public boolean start() {
		return true;
	}

	public boolean stop() {
		return true;
	}

	@Override
	public void onPcm(byte[] buf, int size) {
	}
	
	public DecoderType getType() {
		return DecoderType.autoSelect;
	}
}
