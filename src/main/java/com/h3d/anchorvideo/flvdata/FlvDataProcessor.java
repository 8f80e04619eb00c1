/*
 * Turns raw video and audio payloads into FLV tags through a native muxer and hands them to a
 * listener from one worker thread. start() launches the worker and queues the FLV and script
 * headers, sendHeaders() queues the track headers, and the enqueue*Packet() methods queue copies
 * of media data. The worker drains the shared queue in FIFO order, asks native code for each tag's
 * bytes, writes the four trailing size bytes and dispatches the result. stop() queues an end
 * marker and blocks until the worker has handled it, and release() frees the native object.
 */
package com.h3d.anchorvideo.flvdata;

import android.util.Log;

import com.h3d.anchorvideo.codec.MediaTypes.FlvTagType;

import java.util.LinkedList;

public class FlvDataProcessor {

    /**
     * Receives every produced tag on the worker thread; while it is null, output is dropped.
     */
    public FlvDataListener listener;

    private static String logTag = "AnchorVideo";
    /**
     * Native muxer handle from nativeCreateObj, passed as the last argument of every native call;
     * it is not usable after release().
     */
    private long nativeHandle = 0;
    /**
     * Pending work shared by callers and the worker, guarded by this object's monitor, which also
     * carries the wake-up notify.
     */
    private LinkedList<Packet> queue = new LinkedList<Packet>();
    private Thread thread;
    private boolean started = false;
    private boolean hasVideo = true;
    private boolean hasAudio = true;
    /**
     * Set once by sendHeaders and never cleared, so track headers are queued at most once per
     * instance, even across stop() and start().
     */
    private boolean headersSent = false;

    /**
     * One unit of queued work; data is null for header and end markers.
     */
    private class Packet {
        public byte[] data;
        public FlvTagType type;
        public boolean keyFrame = false;
        public int timestamp = 0;
    }

    public FlvDataProcessor(boolean hasVideo, boolean hasAudio) {
        // The native object is created with the H.264 multi-slice flag set to true.
        nativeHandle = nativeCreateObj(hasVideo, hasAudio, true);
        this.hasVideo = hasVideo;
        this.hasAudio = hasAudio;
    }

    public void release() {
        nativeReleaseObj(nativeHandle);
    }

    static {
        // Loads the native library when the class is initialised, before any native method here
        // can run.
        System.loadLibrary("aflv");
    }

    public void start() {
        // A second start() while running does nothing.
        if (!started) {
            started = true;
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    processQueue();
                }
            });

            // The worker starts before the first enqueue, and the queue is FIFO, so the FLV header
            // and then the script header come before anything queued after start() returns.
            thread.start();
            enqueueFlvHeader();
            enqueueScriptHeader();
        }
    }

    public void stop() {
        if (started) {
            // The caller holds the worker Thread object's monitor from queueing the end marker
            // until wait() releases it; the worker needs that monitor to notify, so its wake-up
            // cannot arrive before the wait begins.
            synchronized (thread) {
                enqueue(null, 0, FlvTagType.flvEnd, 0, false);
                try {
                    thread.wait();
                } catch (InterruptedException e) {
                    // If interrupted, the wait ends early and started is still cleared, though the
                    // worker may still be draining.
                    Log.e(logTag, "FlvDataProcessor mThread wait InterruptedException");
                }
            }
            started = false;
        }
    }

    public boolean setVideoParams(int w, int h, int fps, int bitrate) {
    	return nativeSetVideoParams(w, h, fps, bitrate, nativeHandle);
    }
    
    public boolean setVideoSps(byte[] sps) {
    	return nativeSetVideoSPS(sps, nativeHandle);
    }

    public boolean setVideoPps(byte[] pps) {
    	return nativeSetVideoPPS(pps, nativeHandle);
    }
    
    public boolean setAudioSpecificConfig(byte[] asc) {
    	return nativeSetAudioSpecificConfig(asc, nativeHandle);
    }


    /**
     * Queues headers only for the tracks enabled in the constructor; later calls do nothing.
     */
    public void sendHeaders() {
        if (headersSent) {
            return;
        }
        if (hasVideo) {
            enqueueVideoHeader();
        }
        if (hasAudio) {
            enqueueAudioHeader();
        }
        headersSent = true;
    }


    private void enqueueFlvHeader() {
        enqueue(null, 0, FlvTagType.flvHeader, 0, false);
    }

    private void enqueueScriptHeader() {
        enqueue(null, 0, FlvTagType.scriptHeader, 0, false);
    }

    private void enqueueVideoHeader() {
        enqueue(null, 0, FlvTagType.videoHeader, 0, false);
    }

    private void enqueueAudioHeader() {
        enqueue(null, 0, FlvTagType.audioHeader, 0, false);
    }

    public void enqueueVideoPacket(byte[] data, int length, int timestamp, boolean isKeyFrame) {
        enqueue(data, length, FlvTagType.videoPacket, timestamp, isKeyFrame);
    }

    public void enqueueAudioPacket(byte[] data, int length, int timestamp) {
        enqueue(data, length, FlvTagType.audioPacket, timestamp, false);
    }

    private void enqueue(byte[] data, int length, FlvTagType dataType, int timestamp, boolean isKeyFrame) {
        // Media packets with no data are dropped with a log line; header and end markers carry no
        // data and pass through.
        if ((FlvTagType.videoPacket == dataType || FlvTagType.audioPacket == dataType) &&
                (null == data || 0 == data.length)) {
            Log.e(logTag, "video or audio data length is 0");
            return;
        }
        Packet p = new Packet();
        if (null != data) {
            // Copies only the first length bytes, so the caller may reuse its buffer after the
            // call; a length above data.length makes arraycopy throw IndexOutOfBoundsException.
            p.data = new byte[length];
            System.arraycopy(data, 0, p.data, 0, length);
        }
        p.type = dataType;
        p.timestamp = timestamp;
        p.keyFrame = isKeyFrame;
        synchronized (this) {
            queue.add(p);
            // Wakes the worker if it is blocked in processQueue's wait.
            this.notify();
        }
    }

    private void processQueue() {
        boolean running = true;
        while (running) {
            synchronized (this) {
                try {
                    // only wait when nothing is pending, so a notify sent while processing is not lost
                    if (queue.isEmpty()) {
                        this.wait();
                    }
                } catch (InterruptedException e) {
                    Log.e(logTag, "FlvDataProcessor wait InterruptedException");
                }
                
            }
            // The queue is moved into a local list under the lock and handled outside it, so
            // native calls and listener callbacks never block enqueue() callers.
            LinkedList<Packet> list = new LinkedList<Packet>();
            synchronized (this) {
                list.addAll(queue);
                queue.clear();
            }
            while (!list.isEmpty()) {
                Packet p = list.pop();
                switch (p.type) {
                    case flvHeader:
                        handleFlvHeader();
                        break;
                    case scriptHeader:
                        handleScriptObject();
                        break;
                    case videoHeader:
                        handleVideoHeader();
                        break;
                    case audioHeader:
                        handleAudioHeader();
                        break;
                    case videoPacket:
                        handleVideoPacket(p);
                        break;
                    case audioPacket:
                        handleAudioPacket(p);
                        break;
                    // The end marker stops the outer loop, but tags behind it in the same batch
                    // are still handled before the loop exits.
                    case flvEnd:
                        enqueueEnd();
                        running = false;
                        break;
                }
            }
        }

        // Wakes stop(), which waits on the same Thread object.
        synchronized (thread) {
            thread.notify();
        }
    }


    private void handleFlvHeader() {
        byte[] data = nativeGetFlvHeader(nativeHandle);
        if (null != data) {
            // The last four bytes become zero, the previous-tag size that follows an FLV header,
            // since no tag comes before it.
            zeroTrailingSize(data);
            dispatch(data, FlvTagType.flvHeader, false);
        }
    }

    private void handleScriptObject() {
        byte[] data = nativeGetScriptObject(nativeHandle);
        if (null != data) {
            writeTrailingSize(data);
            dispatch(data, FlvTagType.scriptHeader, false);
        }
    }

    private void handleVideoHeader() {
        byte[] data = nativeGetVideoTrackHeader(nativeHandle);
        if (null != data) {
            writeTrailingSize(data);
            dispatch(data, FlvTagType.videoHeader, false);
        }
    }

    private void handleAudioHeader() {
        byte[] data = nativeGetAudioTrackHeader(nativeHandle);
        if (null != data) {
            writeTrailingSize(data);
            dispatch(data, FlvTagType.audioHeader, false);
        }
    }

    private void handleVideoPacket(Packet packet) {
        // packet.data.length equals the length given to enqueue, because the copy was sized to it.
        byte[] data = nativeGetVideoPacket(packet.timestamp, packet.data, packet.data.length, packet.keyFrame, nativeHandle);
        if (null != data) {
            writeTrailingSize(data);
            dispatch(data, FlvTagType.videoPacket, packet.keyFrame);
        }
    }

    private void handleAudioPacket(Packet packet) {
        byte[] data = nativeGetAudioPacket(packet.timestamp, packet.data, packet.data.length, nativeHandle);
        if (null != data) {
            writeTrailingSize(data);
            dispatch(data, FlvTagType.audioPacket, false);
        }
    }

    private void enqueueEnd() {
        // The end marker reaches the listener as an empty array, not null.
        dispatch(new byte[]{}, FlvTagType.flvEnd, false);
    }

    /**
     * Runs on the worker thread, in queue order.
     */
    private void dispatch(byte[] data, FlvTagType type, boolean isKeyFrame) {
        if (null != listener) {
            listener.onData(data, type, isKeyFrame);
        }
    }

    private void zeroTrailingSize(byte[] data) {
        data[data.length - 1] = 0;
        data[data.length - 2] = 0;
        data[data.length - 3] = 0;
        data[data.length - 4] = 0;
    }

    // writes the size of the preceding tag as a big-endian 32-bit value into the last four bytes
    private void writeTrailingSize(byte[] data) {
        // Example: a 104-byte array gives size 100, so the last four bytes become 0x00 0x00 0x00
        // 0x64.
        int size = data.length - 4;
        data[data.length - 1] = (byte) (size & 0xFF);
        data[data.length - 2] = (byte) ((size & 0xFF00) >> 8);
        data[data.length - 3] = (byte) ((size & 0xFF0000) >> 16);
        data[data.length - 4] = (byte) ((size & 0xFF000000) >> 24);
    }

    public interface FlvDataListener {
        public void onData(byte[] data, FlvTagType type, boolean isKeyFrame);
    }

    ////////////////////////////////////////////////////////
    //////////////////JNI方法////////////////////////////////
    ////////////////////////////////////////////////////////

    private native long nativeCreateObj(boolean enableVideo, boolean enableAudio,
                                        boolean h264MultiSliceEnabled);

    private native boolean nativeReleaseObj(long handle);

    private native boolean nativeSetVideoParams(int width, int height, int fps,
                                                int bitrate, long handle);

    private native boolean nativeSetVideoSPS(byte[] sps, long handle);

    private native boolean nativeSetVideoPPS(byte[] pps, long handle);

    private native boolean nativeSetAudioSpecificConfig(byte[] asc, long handle);

    private native byte[] nativeGetFlvHeader(long handle);

    private native byte[] nativeGetScriptObject(long handle);

    private native byte[] nativeGetVideoTrackHeader(long handle);

    private native byte[] nativeGetAudioTrackHeader(long handle);

    /**
     * Returns the finished tag bytes, whose last four are then overwritten with the size, or null,
     * in which case nothing is dispatched.
     */
    private native byte[] nativeGetVideoPacket(int timeStamp, byte[] naluBuffer,
                                               int naluLength, boolean isKeyFrame, long handle);

    private native byte[] nativeGetAudioPacket(int timeStamp, byte[] aacBuffer,
                                               int aacLength, long handle);

}
