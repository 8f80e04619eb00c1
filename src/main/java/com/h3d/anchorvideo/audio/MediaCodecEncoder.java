/*
 * Encodes PCM to AAC with the platform MediaCodec encoder. open creates and configures the codec,
 * start resets timestamp tracking and starts it, and stop releases it, so open must run again
 * before another start. Each onPcm call queues its chunk and drains every output frame ready at
 * that moment, so frames are delivered only when more PCM arrives.
 */
package com.h3d.anchorvideo.audio;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import com.h3d.anchorvideo.codec.MediaTypes.DecoderType;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MediaCodecEncoder extends AudioEncoder {

	private static String TAG = "AnchorVideo";
	private static String MIME_TYPE = "audio/mp4a-latm";

	private MediaCodec codec;
	private byte[] outBuffer;
	private long lastInputTime = 0;
	private long lastOutputTime = 0;

	@Override
	public boolean open(AudioConfig config) {
		if (config == null) {
			return false;
		}
		this.config = config;
		
		try {
			codec = MediaCodec.createEncoderByType(MIME_TYPE);
		} catch (IOException e) {
			Log.e(TAG, "Audio Encode create media codec failed,"
					+ "e = " + e.toString());
			return false;
		}
		
		if (codec == null) {
			Log.e(TAG, "Audio Encode create media codec failed");
			return false;
		}
		
		MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE,
				this.config.sampleRate, this.config.channels);
		format.setInteger(MediaFormat.KEY_BIT_RATE, this.config.bitrate);
		format.setInteger(MediaFormat.KEY_AAC_PROFILE, this.config.profile);
		// This is the same chunk size that capture reads from the same config, so one chunk fits
		// one input buffer.
		format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE,
				this.config.bufferSize);
		
		codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		
		outBuffer = new byte[this.config.bufferSize];
		return true;
	}

	@Override
	public boolean start() {
		if (started) {
			return true;
		}

		if (codec == null) {
			return false;
		}

		lastInputTime = 0;
		lastOutputTime = 0;
		started = true;
		
		codec.start();
		return true;
	}

	@Override
	public boolean stop() {
		if (started) {
			codec.stop();
			codec.release();
			codec = null;
			
			started = false;
		}
		
		return true;
	}

	@Override
	public DecoderType getType() {
		return DecoderType.mediaCodec;
	}

	@Override
	public void onPcm(byte[] buf, int size) {
		if (codec == null || !started || encodedListener == null) {
			return;
		}
		// get mediaCdec input frame buffer data
		ByteBuffer[] inputBuffers = codec.getInputBuffers();
		if (inputBuffers != null) {
			// Waits up to 5000 microseconds for a free input buffer; if none is available, this
			// PCM chunk is not queued.
			int index = codec.dequeueInputBuffer(5000);
			if (index >= 0) {
				ByteBuffer inBuffer = inputBuffers[index];
				((Buffer) inBuffer).clear();
				inBuffer.put(buf, 0, size);
				// The listener's timestamp is queued as the presentation time and kept as
				// lastInputTime for adjustTimestamp.
				lastInputTime = encodedListener.getTimestamp();
				codec.queueInputBuffer(index, 0, size, lastInputTime, 0);
			}
		}
		
		ByteBuffer[] outputBuffers = codec.getOutputBuffers();
		if (outputBuffers != null) {
			MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
			int outIndex;
			while (true) {
				// Timeout 0 polls without blocking, and any negative index ends the drain.
				outIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
				if (outIndex < 0) {
					break;
				}
				
				// Buffers whose flags are exactly the codec-config flag are released without being
				// forwarded.
				if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
					codec.releaseOutputBuffer(outIndex, false);
					continue;
				}
				
				ByteBuffer outBuffer = outputBuffers[outIndex];
				// The copy array grows to fit the largest frame seen and is reused, so the
				// listener must copy any data it keeps.
				if (this.outBuffer == null ||
						this.outBuffer.length < bufferInfo.size) {
					this.outBuffer = new byte[bufferInfo.size];
				}
				outBuffer.get(this.outBuffer, 0, bufferInfo.size);
				codec.releaseOutputBuffer(outIndex, false);
				
				long timestamp = adjustTimestamp(bufferInfo.presentationTimeUs);
				encodedListener.onEncoded(this.outBuffer, bufferInfo.size,
						(int) timestamp);
			}
		}
	}
	
	/**
	 * An output time later than the last queued input time is replaced by the previous output
	 * time; otherwise it is recorded. With lastInputTime 100 and lastOutputTime 80, an output of
	 * 120 returns 80, while 90 returns 90 and becomes lastOutputTime.
	 */
	private long adjustTimestamp(long timestamp) {
		if (timestamp > lastInputTime) {
			timestamp = lastOutputTime;
		} else {
			lastOutputTime = timestamp;
		}
		
		return timestamp;
	}
}
