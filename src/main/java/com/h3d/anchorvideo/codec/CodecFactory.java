/*
 * Returns a CaptureManager, built with false and true, as the Decoder implementation.
 */
package com.h3d.anchorvideo.codec;

import com.h3d.anchorvideo.capture.CaptureManager;

public class CodecFactory
{
    public static Decoder create(){
        return new CaptureManager(false,true);
    }
}
