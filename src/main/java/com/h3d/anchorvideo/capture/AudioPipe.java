/*
 * Connects the encoder to FLV packaging. It issues timestamps to the encoder, passes encoded
 * frames to a FlvDataProcessor and forwards the processor's output to the sink. start builds a new
 * processor and sends headers, stop releases it, and frames that arrive while no processor exists
 * are dropped.
 */
package com.h3d.anchorvideo.capture;

import com.h3d.anchorvideo.audio.AudioCallbacks;
import com.h3d.anchorvideo.codec.MediaTypes.FlvTagType;
import com.h3d.anchorvideo.codec.PacketCallback;
import com.h3d.anchorvideo.flvdata.FlvDataProcessor;

public class AudioPipe implements AudioCallbacks.EncodedListener, FlvDataProcessor.FlvDataListener {

	public PacketCallback sink;

	private FlvDataProcessor flvProcessor;
	private long startNanos = 0;
	private long lastTimestamp = 0;
	public long offset = 0;
	

	public AudioPipe() {
	}

	void start(byte[] audioSpecificConfig) {
		this.startNanos = 0;
		this.lastTimestamp = 0;

		boolean hasAudio = (audioSpecificConfig != null);
		flvProcessor = new FlvDataProcessor(false, hasAudio);
		flvProcessor.listener = this;

		// A positive offset grows by 1 on each restart; zero or negative resets to 0.
		if (this.offset > 0) {
			this.offset += 1;
		} else {
			this.offset = 0;
		}

		if (hasAudio) {
			flvProcessor.setAudioSpecificConfig(audioSpecificConfig);
		}
		flvProcessor.start();
		flvProcessor.sendHeaders();
	}

	void stop() {
		if (flvProcessor != null) {
			flvProcessor.stop();
			flvProcessor.release();
			flvProcessor = null;
		}
	}

	@Override
	public void onEncoded(byte[] data, int offset, int size) {
		if (flvProcessor != null && data != null) {
			flvProcessor.enqueueAudioPacket(data, offset, size);
		}
	}

	public long getLastTimestamp() {
		return lastTimestamp;
	}

	@Override
	public long getTimestamp() {
		long timestamp = 0;
		synchronized (this) {
			long now = System.currentTimeMillis();
			// The first call records the wall-clock start and returns just the offset. Later calls
			// return elapsed milliseconds plus offset, bumped by 1 when equal to the previous
			// value: with offset 0, a second call in the same millisecond returns 1 instead of 0.
			if (0 == startNanos) {
				startNanos = now;
			} else {
				timestamp = System.currentTimeMillis() - startNanos;

				/* duplicate timestamp */
				if (timestamp + this.offset == this.lastTimestamp) {
					timestamp += 1;
				}
			}
			lastTimestamp = timestamp + this.offset;
			return lastTimestamp;
		}
	}

	@Override
	public void onData(byte[] data, FlvTagType tagType, boolean isAac) {
		if (this.sink != null) {
			this.sink.onPacket(data, tagType, isAac);
		}
	}
}
