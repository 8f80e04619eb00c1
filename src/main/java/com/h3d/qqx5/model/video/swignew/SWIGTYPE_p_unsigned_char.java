/*
 * Wraps a native address for SWIGTYPE_p_unsigned_char without freeing it; the futureUse
 * constructor argument is ignored, and getCPtr maps null to 0.
 */
package com.h3d.qqx5.model.video.swignew;

public class SWIGTYPE_p_unsigned_char {
  private long swigCPtr;

  protected SWIGTYPE_p_unsigned_char(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_unsigned_char() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_unsigned_char obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
