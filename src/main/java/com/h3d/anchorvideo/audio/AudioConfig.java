/*
 * Holds the AAC settings shared by capture and encoders, and packs profile, sample rate and
 * channel count into the two-byte AudioSpecificConfig. createDefault fills that field through
 * writeConfig, which writes 5, 4 and 4 bits. writeBits splits each value at byte boundaries, and
 * writeBitsPart ORs each piece into place.
 */
package com.h3d.anchorvideo.audio;

import android.util.Log;

public class AudioConfig {
	private static String TAG = "AnchorVideo";
	public int profile = AudioObjectType.LC;
	public int bitrate = 32000;
	public int sampleRate = 44100;
	public int channels = 1;
	public byte[] specificConfig = new byte[2];
	/**
	 * Size in bytes of each PCM chunk read by the recorder; the MediaCodec encoder also uses it as
	 * the maximum input size.
	 */
	public int bufferSize = 2048;
	
	public static AudioConfig createDefault() {
		AudioConfig config = new AudioConfig();
		config.specificConfig = buildSpecificConfig(config.profile,
				config.sampleRate, config.channels);
		return config;
	}
	
	/**
	 * With the defaults (profile 2, 44100 Hz giving index 4, one channel), the 13 bits 00010 0100
	 * 0001 produce the bytes 0x12 0x08.
	 */
	public static byte[] buildSpecificConfig(int profile, int sampleRate, int channels) {
		return writeConfig(profile, sampleRate, channels).getBuffer();
	}
	
	public static void logSpecificConfig(byte[] data) {
		if (null == data) {
			Log.i(TAG, "AudioSpecificConfig is null");
		} else {
			String log = "AudioSpecificConfig : ";
			for (byte tmp : data) {
				log += tmp;
				log += ", ";
			}
			
			Log.i(TAG, log);
		}
	}
	
	// Writes the n low bits of v, most significant bit first, splitting at byte boundaries.
	private static void writeBits(BitWriter bitWriter, long v, int n) {
		int srcWrittenBits = 0;
		// unwrittenBits starts as the room left in the current byte. For the 4-bit index written
		// after 5 profile bits, 3 bits fill byte 0 and the last bit starts byte 1.
		int unwrittenBits = BYTE_BITS - bitWriter.getBitCount() % BYTE_BITS;
		
		while(srcWrittenBits < n) {
			int min = Math.min(n - srcWrittenBits, unwrittenBits);
			writeBitsPart(bitWriter, v >> (n - srcWrittenBits - min), min);
			srcWrittenBits += min;
			unwrittenBits = BYTE_BITS;
		}
	}
	
	private static void writeBitsPart(BitWriter bitWriter, long v, int n) {
		long thisByteNr = bitWriter.getBitCount() / BYTE_BITS
				% bitWriter.getBuffer().length;
		long spaceInByte = bitWriter.getBitCount() % BYTE_BITS;
		// The masked piece is shifted to sit just after the bits already used in this byte. The
		// byte index wraps modulo the buffer length, and bits are ORed in, so the buffer must
		// start zeroed.
		bitWriter.getBuffer()[(int) thisByteNr] |= ((v & ((1 << n) - 1)) << (BYTE_BITS
				- spaceInByte - n));
		bitWriter.advance(n);
	}
	
	private static int frequencyIndex(int n) {
		// Returns the index of the first range that holds the rate: 44100 gives 4 and 48000 gives
		// 3, 92017 or more gives 0, and anything below 9391 gives 11.
		return 92017 <= n ? 0
				: 75132 <= n && n < 92017 ? 1
						: 55426 <= n && n < 75132 ? 2
								: 46009 <= n && n < 55426 ? 3 : 37566 <= n
										&& n < 46009 ? 4
										: 27713 <= n && n < 37566 ? 5
												: 23004 <= n && n < 27713 ? 6
														: 18783 <= n
																&& n < 23004 ? 7
																: 13856 <= n
																		&& n < 18783 ? 8
																		: 11502 <= n
																				&& n < 13856 ? 9
																				: 9391 <= n
																						&& n < 11502 ? 10
																						: 11;
	}
	
	private static BitWriter writeConfig(int profile, int sampleRate, int channels) {
		BitWriter bitWriter = new BitWriter();
		writeBits(bitWriter, profile, 5);
		writeBits(bitWriter, frequencyIndex(sampleRate), 4);
		writeBits(bitWriter, channels, 4);
		return bitWriter;
	}
	
	 public static final class AudioObjectType {
	        public static final int MAIN = 1;
	        public static final int LC = 2;
	        public static final int SSR = 3;
	        public static final int LTP = 4;
	        public static final int SBR = 5;
	        public static final int SCALABLE = 6;
	        public static final int ER_LC = 17;
	        public static final int ER_LD = 23;
	        public static final int PS = 29;
	        public static final int ELD = 39;
	 }
	 
	 private static class BitWriter {
		 private int bitCount;
		 private byte[] buffer;
		 
		 public BitWriter() {
			 this.bitCount = 0;
			 // BYTE_BITS / 4 is two bytes, enough for the 13 bits that writeConfig emits.
			 this.buffer = new byte[BYTE_BITS  / 4];
		 }
		 
		public int getBitCount() {
			return bitCount;
		}
		public byte[] getBuffer() {
			return buffer;
		}
		public void advance(int n) {
			bitCount += n;
		}
	 }
	 
	 private static final int BYTE_BITS = 8;
}
