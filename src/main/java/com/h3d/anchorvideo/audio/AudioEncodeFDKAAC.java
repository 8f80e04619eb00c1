/*
 * Encodes PCM to AAC through a native encoder library reached by JNI. open creates the native
 * handle, sets its parameters, primes it with an empty encode and reads back the encoder info,
 * adopting the encoder's two-byte config when one is present. start only sets the started flag.
 * onPcm then encodes each chunk into a reusable output array and forwards the result with a
 * timestamp. stop closes the handle, so open must run again before another session.
 */
package com.h3d.anchorvideo.audio;

import android.util.Log;

import com.h3d.anchorvideo.codec.MediaTypes.DecoderType;

public class AudioEncodeFDKAAC extends AudioEncoder {

	private static String TAG = "AnchorVideo";
	/**
	 * 6 << 10 is 6144, and open divides it by 8, giving 768 output bytes per channel.
	 */
	private static final int MAX_FRAME_BYTES = (6<<10);
	private final static class AacParams {
		/**
		 * Identifiers passed as the param argument of nativeAACEncoderSetParam.
		 */
		private static int AOT = 0x0100;
		private static int BITRATE = 0x0101;
		private static int BITRATE_MODE = 0x0102;
		private static int SAMPLERATE = 0x0103;
		private static int SBR_MODE = 0x0104;
		private static int GRANULE_LENGTH = 0x0105;
		private static int CHANNELMODE = 0x0106;
		private static int CHANNEL_ORDER = 0x0107;
		private static int VBR = 0x0108;
		private static int AFTERBURNER = 0x0200;
		private static int BANDWIDTH = 0x0203;
		private static int PEAK_BITRATE = 0x0207;
		private static int TRANSMUX = 0x0300;
		private static int HEADER_PERIOD = 0x0301;
		private static int SIGNALING_MODE = 0x0302;
		private static int PROTECTION = 0x0303;
		private static int ANCILLARY_BITRATE = 0x0304;
		private static int METADATA_MODE = 0x0306;
		private static int CONTROL_STATE = 0x0500;
		private static int SBR_RATIO = 0x0600;
		private static int ERROR_MASK = 0xFF00;
		private static int ERROR_FLAGS = 0xFFFF;
	}
    
	static {
        // Runs once when the class loads; if the library cannot be loaded, class initialization
        // throws before any method runs.
        System.loadLibrary("fdkaacwrap");
        TAG = "AnchorVideo";
    }
	
    /**
     * Pointer to the native encoder; 0 means there is none, and close resets it to 0.
     */
    private long  handle;
    private EncoderInfo encoderInfo = new EncoderInfo();
    private byte[] outBuffer;

    @Override
	public boolean open(AudioConfig config) {
		if (config == null) {
			return false;
		}
		this.config = config;
    	
    	handle = nativeAACEncOpen(0, this.config.channels);
		if (0 == handle) {
			Log.e(TAG, "aacEncOpen failed");
			return false;
		}
		
		// A configuration failure closes the native handle before returning false.
		if (!configure()) {
			close();
			Log.e(TAG, "init encoder failed");
			return false;
		}
		
		// Only a two-byte config from the encoder replaces the one AudioConfig built, so later
		// readers of config.specificConfig get the encoder's own bytes.
		if (2 == encoderInfo.confSize) {
			this.config.specificConfig = encoderInfo.confBuffer;
		}
		
		outBuffer = new byte[MAX_FRAME_BYTES / 8 * this.config.channels];

		Log.i(TAG, "init encoder succeed");
		return true;
	}
	
	@Override
	public boolean start() {
		if (!started) {
		    started = true;
		}
		return true;
	}
	
	@Override
	public boolean stop() {
		if (started) {
			close();
			
			started = false;
		}
		
		return true;
	}

    @Override
	public DecoderType getType() {
		return DecoderType.fdkAAC;
	}
    
    @Override
    public void onPcm(byte[] buf, int size) {
    	if (!started || encodedListener == null) {
			return;
		}
    	
    	// The timestamp is taken before the native call. A result of 0 or less forwards nothing,
    	// since no frame was produced for this chunk.
    	long time = encodedListener.getTimestamp();
    	int outSize = nativeAACEncEncode(handle, buf, size, outBuffer);
    	if (outSize > 0) {
    		encodedListener.onEncoded(outBuffer, outSize, (int)time);
    	}
    }
    
	/**
	 * The first non-zero return aborts configuration, with a log naming the parameter and value;
	 * TRANSMUX and SIGNALING_MODE are both set to 0.
	 */
	private boolean configure() {

		/** This parameter is used to configure the MPEG Audio Object Type. */
		if (nativeAACEncoderSetParam(handle, AacParams.AOT, config.profile) != 0) {
			Log.e(TAG, "set param failed AACENC_AOT " + config.profile);
			return false;
		}

		/** This parameter is used to configure the sample rate of encoder. */
		if (nativeAACEncoderSetParam(handle, AacParams.SAMPLERATE, config.sampleRate) != 0) {
			Log.e(TAG, "set param failed AACENC_SAMPLERATE " + config.sampleRate);
			return false;
		}

		/** This parameter is used to configure the encoder channel mode. */
		if (nativeAACEncoderSetParam(handle, AacParams.CHANNELMODE, config.channels) != 0) {
			Log.e(TAG, "set param failed AACENC_CHANNELMODE " + config.channels);
			return false;
		}

		/** This parameter is used to configure the encoder bit rate. */
		if (nativeAACEncoderSetParam(handle, AacParams.BITRATE, config.bitrate) != 0) {
			Log.e(TAG, "set param failed AACENC_BITRATE " + config.bitrate);
			return false;
		}

		/** This parameter is used to configure the transport format to be used. */
		if (nativeAACEncoderSetParam(handle, AacParams.TRANSMUX, 0) != 0) {
			Log.e(TAG, "set param failed AACENC_TRANSMUX " + 0);
			return false;
		}

		/** This parameter is used to configure the SBR signaling mode. */
		if (nativeAACEncoderSetParam(handle, AacParams.SIGNALING_MODE, 0) != 0) {
			Log.e(TAG, "set param failed AACENC_SIGNALING_MODE " + 0);
			return false;
		}
		
		//Fill all the internal configurations with the current ones and write the AudioSpecificConfig.
		if (nativeAACEncEncode(handle, null, 0, null) < 0) {
			Log.e(TAG, "init encoder with empty buffer failed");
			return false;
		}
		
		encoderInfo = readEncoderInfo();
		if (null == encoderInfo || null == encoderInfo.confBuffer) {
			Log.e(TAG, "get encoder info failed");
			return false;
		}
		
		return true;
	}
    
	private EncoderInfo readEncoderInfo() {
		EncoderInfo info = null;
		// The native call fills seven ints in the fixed order copied below, plus config bytes into
		// a 64-byte array. A non-zero return yields null, which configure treats as failure.
		int[] integerLength = new int[7];
		byte[] byteBuffer = new byte[64];
		int ret = nativeAACEncInfo(handle, integerLength, byteBuffer);
		if (0 == ret) {
			info = new EncoderInfo();
			info.maxOutBufBytes = integerLength[0];
			info.maxAncBytes = integerLength[1];
			info.inBufFillLevel = integerLength[2];
			info.inputChannels = integerLength[3];
			info.frameLength = integerLength[4];
			info.encoderDelay = integerLength[5];
			info.confSize = integerLength[6];
			// When confSize is 0, confBuffer stays null and configure fails.
			if (info.confSize > 0) {
				info.confBuffer = new byte[info.confSize];
				System.arraycopy(byteBuffer, 0, info.confBuffer, 0, info.confSize);
			}
			
			Log.i(TAG, "encoder info mMaxOutBufBytes: " + info.maxOutBufBytes);
			Log.i(TAG, "encoder info mMaxAncBytes: " + info.maxAncBytes);
			Log.i(TAG, "encoder info mInBufFillLevel: " + info.inBufFillLevel);
			Log.i(TAG, "encoder info mInputChannels: " + info.inputChannels);
			Log.i(TAG, "encoder info mFrameLength: " + info.frameLength);
			Log.i(TAG, "encoder info mEncoderDelay: " + info.encoderDelay);
			Log.i(TAG, "encoder info mConfSize: " + info.confSize);
			AudioConfig.logSpecificConfig(info.confBuffer);
		}
		
		return info;
    }
    
	private void close() {
		int result = nativeAACEncClose(handle);
		if (0 != result) {
			Log.e(TAG, "close encoder failed");
		} else {
			Log.i(TAG, "close encoder succeed");
		}
		// handle is cleared whether or not the native close succeeded.
		handle = 0;
	}
	
	/**
	 * Snapshot of what nativeAACEncInfo reports; only confSize and confBuffer are used beyond
	 * logging.
	 */
	private class EncoderInfo {
		public EncoderInfo() {
			maxOutBufBytes = 0;
			maxAncBytes = 0;
			inBufFillLevel = 0;
			inputChannels = 0;
			frameLength = 0;
			encoderDelay = 0;
			confBuffer = null;
			confSize = 0;
		}
		public int maxOutBufBytes;
        public int maxAncBytes;
        public int inBufFillLevel;
        public int inputChannels;
        public int frameLength;
        public int encoderDelay;
        public byte[] confBuffer;
        public int confSize;
	}

	/**
	 * 创建encoder
	 * 
	 * @return 返回handle(指针)，0: failed， other：succeed
	 */
	private static native long nativeAACEncOpen(int audioCodec, int inputChanelsNum);
	/**
	 * 从Native获取Encoder信息
	 */
	private static native int nativeAACEncInfo(long handle, int[] integerLength, byte[] byteBuffer);
	/**
	 * Returns the count of encoded bytes written to outBufferBytes. onPcm treats a positive count
	 * as a frame, and configure treats a negative one as failure.
	 */
	private static native int nativeAACEncEncode(long handle, byte[] inAudioSample, int validSize, byte[] outBufferBytes);
	/**
	 * 释放 Encoder
	 * 
	 * @param handle 创建encoder返回的指针
	 * @return 0: succeed, other: failed
	 */
	private static native int nativeAACEncClose(long handle);
	/**
	 * Returns 0 on success; configure treats any other value as failure.
	 */
	private static native int nativeAACEncoderSetParam(long handle, int param, int value);
	
	private static native int nativeAACEncoderGetParam(long handle, int param);
}
