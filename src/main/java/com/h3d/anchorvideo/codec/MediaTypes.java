/*
 * Shared codec types: the FLV tag kinds that label every dispatched packet, the decoder choices,
 * and a decoder config whose choice defaults to autoSelect.
 */
package com.h3d.anchorvideo.codec;

public class MediaTypes
{
    public static enum FlvTagType{
        flvHeader,
        scriptHeader,
        videoHeader,
        audioHeader,
        videoPacket,
        audioPacket,
        flvTagSize,
        flvEnd
    }

    public static enum DecoderType{
        autoSelect,
        mediaCodec,
        fdkAAC,
    }

    public static class DecoderConfig{
        public DecoderType decoderType = DecoderType.autoSelect;
    }
}
