/*
 * Receives each produced packet with its FLV tag kind and key-frame flag.
 */
package com.h3d.anchorvideo.codec;

public interface PacketCallback
{
    public void onPacket(byte[] data, MediaTypes.FlvTagType packetType,  boolean isKeyFrame) ;
}
