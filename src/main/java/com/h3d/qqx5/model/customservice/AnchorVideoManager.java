/*
 * Lazily creates one shared object that builds a codec Decoder from CodecFactory and registers
 * itself as that decoder's packet callback. Each non-null packet's bytes and FLV tag type are then
 * passed to whichever AnchorVideoDataListener was last set. The start and stop methods drive the
 * decoder, and they catch and log any exception instead of throwing it. The listener is one plain
 * field, so setting a new one replaces the old one, and packets that arrive while it is null are
 * dropped without notice.
 */
package com.h3d.qqx5.model.customservice;

import com.h3d.anchorvideo.codec.CodecFactory;
import com.h3d.anchorvideo.codec.Decoder;
import com.h3d.anchorvideo.codec.PacketCallback;
import com.h3d.anchorvideo.codec.MediaTypes.DecoderConfig;
import com.h3d.anchorvideo.codec.MediaTypes.DecoderType;
import com.h3d.anchorvideo.codec.MediaTypes.FlvTagType;
import com.h3d.qqx5.ui.view.custom_hall.CustomHallHoverButtonManager;
import com.h3d.qqx5.utils.Logger2;

public class AnchorVideoManager implements PacketCallback {
	private static final String TAG = "AnchorVideoManager";
	
	 private Decoder capture;
	 
	public static interface AnchorVideoDataListener {
		public void onAudioVideoData(byte[] data, FlvTagType type );
	}
	
	private AnchorVideoDataListener listener;
	
	/**
	 * volatile so that the double-checked creation in getInstance hands other threads a fully
	 * constructed object.
	 */
	private static volatile AnchorVideoManager instance = null;

	private AnchorVideoManager() {
		CodecFactory factory = new CodecFactory();
        capture = factory.create();
        // Registering this as the callback is what routes decoder output into onPacket.
        capture.setPacketCallback(this);
	}

	public static AnchorVideoManager getInstance() {
		// The outer check avoids locking once the object exists; the inner check stops two threads
		// that both passed the outer check from each building one.
		if (instance == null) {
			synchronized (CustomHallHoverButtonManager.class) {
				if (instance == null) {
					instance = new AnchorVideoManager();
				}
			}
		}

		return instance;
	}
    
    public void setDataListener(AnchorVideoDataListener listener) {
    	this.listener = listener;
    }
    
    public void startAudioCapture() {
    	
    	Logger2.debug(TAG, "(startAudioCapture) ");
        try {
            DecoderConfig config = new DecoderConfig();
            config.decoderType = DecoderType.fdkAAC;
            capture.configure(config);
        } catch (Exception e) {
            Logger2.error(TAG, "(startCapture) error:" + e.getLocalizedMessage());
        }
        
    }
    
    public void stopCapture() {
    	
    	Logger2.debug(TAG, "(stopCapture) ");
        
        try {
            capture.open();
        } catch (Exception e) {
            Logger2.error(TAG, "(stopCapture) error:" + e.getLocalizedMessage());
        }
        
    }

	@Override
	public void onPacket(byte[] data, FlvTagType flvtype, boolean playing) {
		// A null buffer is logged and discarded, so listeners never receive null data.
		if (data == null) {

			Logger2.error(TAG, "(onAudioVideoData) data == null");
			return;
		}

		if (this.listener != null&&listener != null) {

			listener.onAudioVideoData(data,flvtype);
			return;
		}
		
	}
	
}
