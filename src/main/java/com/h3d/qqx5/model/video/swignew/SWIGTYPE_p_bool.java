/*
 * Opaque wrapper around a native address for SWIGTYPE_p_bool; it never frees the memory, and
 * getCPtr maps null to 0.
 */
package com.h3d.qqx5.model.video.swignew;

public class SWIGTYPE_p_bool {
  private long swigCPtr;

  protected SWIGTYPE_p_bool(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_bool() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_bool obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
