/*
 * Builds and runs the audio path: microphone capture feeds PCM to an encoder, the encoder reports
 * frames to an AudioPipe, and the pipe packages them as FLV for the packet sink. configure sets up
 * and starts everything once, and open tears the session down, after which configure may run
 * again.
 */
package com.h3d.anchorvideo.capture;

import android.util.Log;

import com.h3d.anchorvideo.audio.AudioCapture;
import com.h3d.anchorvideo.audio.AudioConfig;
import com.h3d.anchorvideo.audio.AudioEncodeFDKAAC;
import com.h3d.anchorvideo.audio.AudioEncoder;
import com.h3d.anchorvideo.audio.MediaCodecEncoder;
import com.h3d.anchorvideo.codec.Decoder;
import com.h3d.anchorvideo.codec.MediaTypes.DecoderConfig;
import com.h3d.anchorvideo.codec.PacketCallback;

public class CaptureManager implements Decoder {
	private static String TAG = "AnchorVideo";

	private AudioPipe pipe;
	private AudioCapture capture;
	private AudioEncoder encoder;

	private boolean audioEnabled = true;
	private boolean captureAudio = true;

	private boolean running = false;

	public CaptureManager(boolean audioEnabled, boolean hasAudio) {
		this.audioEnabled = audioEnabled;
		this.captureAudio = hasAudio;
		this.pipe = new AudioPipe();
		if (this.captureAudio) {
			this.capture = new AudioCapture();
		}

		if (this.audioEnabled) {

		}
	}

	/**
	 * encoder.sink is copied from pipe.sink during configure, so this call must come first for the
	 * encoder to get the sink.
	 */
	@Override
	public void setPacketCallback(PacketCallback sink) {
		this.pipe.sink = sink;
		if (this.captureAudio) {
			this.capture.sink = sink;
		}

		if (this.audioEnabled) {

		}
	}

	@Override
	public boolean configure(DecoderConfig config) {
		// A call while running returns true and leaves the session untouched.
		if (this.running) {
			Log.i(TAG, "AnchorVideo running");
			return true;
		}

		if (this.audioEnabled){
			 
		}

		byte[] specificConfig = null;
		if (this.captureAudio) {
			AudioConfig audioConfig = AudioConfig.createDefault();

			encoder = createEncoder(config);
			encoder.encodedListener = pipe;
			encoder.sink = pipe.sink;
			// Opening may replace audioConfig.specificConfig with encoder bytes, so specificConfig
			// is read only after open and init.
			if (encoder == null || !encoder.open(audioConfig)) {
				Log.e(TAG, "AnchorVideo init audio encode failed");
				return false;
			}

			capture.dataListener = encoder;
			if (!capture.init(audioConfig)) {
				Log.e(TAG, "AnchorVideo init audio capture failed");
				return false;
			}

			specificConfig = audioConfig.specificConfig;
		}

		// With capture off, specificConfig stays null and the pipe starts without audio.
		pipe.start(specificConfig);

		if (this.audioEnabled) {
			 
		}

		if (this.captureAudio) {
			// The encoder starts before capture because its onPcm ignores data until started, so
			// early chunks would otherwise be dropped.
			if (!encoder.start()) {
				Log.e(TAG, "AnchorVideo start audio encode failed");
				encoder.stop();
				this.pipe.stop();
				return false;
			}

			if (!capture.start()) {
				Log.e(TAG, "AnchorVideo start audio capture failed");
				encoder.stop();
				this.pipe.stop();
				return false;
			}
		}

		this.running = true;
		Log.i(TAG, "AnchorVideo start capture succeed");
		return true;
	}

	@Override
	public void open() {
		if (this.running) {
			if (this.audioEnabled) {

			}

			if (this.captureAudio) {
				// Capture stops first so that its read thread, which calls encoder.onPcm, is
				// waited for before the encoder releases its codec or handle.
				capture.stop();
				encoder.stop();
			}

			this.pipe.stop();
			this.running = false;
		}
	}

	public void setRecording(boolean recording) {
		if (capture != null) {
			capture.setMuted(!recording);
		}
	}
	
	private AudioEncoder createEncoder(DecoderConfig config) {
		AudioEncoder encoder = null;
		
		// autoSelect needs SDK 19 for MediaCodec and mediaCodec needs SDK 16, each falling back to
		// the native encoder; any other type returns null.
		switch (config.decoderType) {
		case autoSelect:
			if (android.os.Build.VERSION.SDK_INT >= 19) {
				encoder = new MediaCodecEncoder();
			} else {
				encoder = new AudioEncodeFDKAAC();
			}
			break;

		case mediaCodec:
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				encoder = new MediaCodecEncoder();
			} else {
				encoder = new AudioEncodeFDKAAC();
			}
			break;

		case fdkAAC:
			encoder = new AudioEncodeFDKAAC();
			break;

		default:
			break;
		}
		
		if (encoder != null) {
			Log.i(TAG, "encoder type: " + encoder.getType());
		}
		
		return encoder;
	}
}
