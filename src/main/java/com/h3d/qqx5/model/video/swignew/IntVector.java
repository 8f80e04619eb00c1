/*
 * Wraps a growable vector of ints held in native memory; each method forwards the stored address
 * and this object to a matching static native call on video_baseJNI. Both public constructors take
 * ownership of the new native vector, so delete or finalize frees it once and then sets the
 * address to 0.
 */
package com.h3d.qqx5.model.video.swignew;

public class IntVector {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected IntVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IntVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        video_baseJNI.delete_IntVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public IntVector() {
    this(video_baseJNI.new_IntVector__SWIG_0(), true);
  }

  /**
   * The count n is handed to the native constructor unchanged; what the new vector holds is
   * decided on the native side.
   */
  public IntVector(long n) {
    this(video_baseJNI.new_IntVector__SWIG_1(n), true);
  }

  public long size() {
    return video_baseJNI.IntVector_size(swigCPtr, this);
  }

  public long capacity() {
    return video_baseJNI.IntVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    video_baseJNI.IntVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return video_baseJNI.IntVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    video_baseJNI.IntVector_clear(swigCPtr, this);
  }

  public void add(int x) {
    video_baseJNI.IntVector_add(swigCPtr, this, x);
  }

  public int get(int i) {
    return video_baseJNI.IntVector_get(swigCPtr, this, i);
  }

  public void set(int i, int val) {
    video_baseJNI.IntVector_set(swigCPtr, this, i, val);
  }

}
