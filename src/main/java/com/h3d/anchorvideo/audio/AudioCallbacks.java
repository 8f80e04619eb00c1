/*
 * Callback contracts for raw PCM chunks and for encoded frames, the latter also supplying
 * timestamps.
 */
package com.h3d.anchorvideo.audio;

public class AudioCallbacks {
    public interface PcmListener {
        void onPcm(byte[] pcm, int size);
    }

    public interface EncodedListener {
        void onEncoded(byte[] encoded, int size, int timestamp);
        long getTimestamp();
    }
}
