/*
 * Records 16-bit mono microphone audio on a background thread and hands each chunk to the PCM
 * listener. init builds the recorder, and start begins recording and spawns captureLoop. stop ends
 * the loop, waits for its exit signal, then stops and releases the recorder, so init must run
 * again before a later start. setMuted may be called from any thread.
 */
package com.h3d.anchorvideo.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.h3d.anchorvideo.codec.PacketCallback;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioCapture {
	private static String TAG = "AnchorVideo";
	
	public AudioCallbacks.PcmListener dataListener;
	public PacketCallback sink;
	private AudioConfig config;

	private AudioRecord recorder;
	private int bufferSize = 0;
	private byte[] buffer;

	private AtomicBoolean keepReading = new AtomicBoolean(true);

	private Thread thread;
	private boolean running = false;

	public AudioCapture() {
	}

	public boolean init(AudioConfig config) {
		if (config == null) {
			return false;
		}
		this.config = config;

		// The recorder's internal buffer is five times the platform minimum, while each read uses
		// the smaller config.bufferSize chunk (2048 bytes by default, 1024 mono samples).
		bufferSize = 5 * ((int) AudioRecord.getMinBufferSize(this.config.sampleRate,
				AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT));

		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
				this.config.sampleRate,
				AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		// A recorder that fails to initialize is released and left null, so start also returns
		// false.
		if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
			recorder.release();
			recorder = null;
			return false;
		}

		buffer = new byte[this.config.bufferSize];
		return true;
	}

	public boolean start() {
		if (running) {
			return true;
		}

		if (recorder == null) {
			return false;
		}

		running = true;

		recorder.startRecording();

		keepReading.set(true);
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				captureLoop();
			}
		});
		thread.start();

		return true;
	}

	public boolean stop() {
		if (running) {
			// stop is held here until the notify at the end of captureLoop, so the recorder is
			// stopped only after the read loop has finished.
			synchronized (thread) {
				keepReading.set(false);
				try {
					thread.wait();
				} catch (InterruptedException e) {
					Log.e(TAG, "AudioCapture mThread wait InterruptedException");
				}
			}

			if (recorder != null &&
						recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
				Log.d(TAG, "(stop) mAudioRecord.getRecordingState():" + recorder.getRecordingState());
				recorder.stop();
			} else {
				Log.e(TAG, "stop: mAudioRecord.getRecordingState() error:" + recorder.getRecordingState());
			}
			// The recorder is released here; the next session's init makes a new one.
			recorder.release();
			recorder = null;

			running = false;
		}

		return true;
	}

	private volatile boolean muted = false;
	public void setMuted(boolean enable) {
		muted = enable;
	}

	private void captureLoop() {
		int bytes = 0;
		while (keepReading.get()) {
			// The same buffer is reused for every read, so a listener must consume or copy the
			// data before onPcm returns; zero or negative results are skipped.
			bytes = recorder.read(buffer, 0, buffer.length);
			if (bytes <= 0) {
				continue;
			}

			if (muted) {
				// Only the bytes just read are zeroed, so muted audio keeps flowing at the same
				// pace.
				Arrays.fill(buffer, 0, bytes, (byte) 0);
			}

			if (dataListener != null) {
				dataListener.onPcm(buffer, bytes);
			}
		}

		// wake up stop(), which waits on the thread object
		synchronized (thread) {
			thread.notify();
		}
	}
}
