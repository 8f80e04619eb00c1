/*
 * Decoder contract: configure from a DecoderConfig, open, and receive packets through a
 * PacketCallback.
 */
package com.h3d.anchorvideo.codec;

public interface Decoder
{
    public boolean configure(MediaTypes.DecoderConfig decoderConfig);
    public void open();
    public void setPacketCallback(PacketCallback callback);
}
