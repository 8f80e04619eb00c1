/*
 * Declares the int constant MOBILE_SDK, which video_base inherits by implementing this interface.
 */
package com.h3d.qqx5.model.video.swignew;

public interface video_baseConstants {
  public final static int MOBILE_SDK = 1;
}
