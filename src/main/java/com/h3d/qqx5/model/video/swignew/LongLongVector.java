/*
 * Wraps a vector of 64-bit longs held in native memory, mirroring IntVector: each method passes
 * the stored address and this object to a static native call on video_baseJNI.
 */
package com.h3d.qqx5.model.video.swignew;

public class LongLongVector {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected LongLongVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LongLongVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so two threads, such as the finalizer and a caller, cannot both see a nonzero
   * owned address and free it twice; after the first call the address is 0 and later calls fall
   * straight through.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        video_baseJNI.delete_LongLongVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public LongLongVector() {
    this(video_baseJNI.new_LongLongVector__SWIG_0(), true);
  }

  /**
   * Ownership of the native vector built from n passes to this object, so delete will free it.
   */
  public LongLongVector(long n) {
    this(video_baseJNI.new_LongLongVector__SWIG_1(n), true);
  }

  public long size() {
    return video_baseJNI.LongLongVector_size(swigCPtr, this);
  }

  public long capacity() {
    return video_baseJNI.LongLongVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    video_baseJNI.LongLongVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return video_baseJNI.LongLongVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    video_baseJNI.LongLongVector_clear(swigCPtr, this);
  }

  public void add(long x) {
    video_baseJNI.LongLongVector_add(swigCPtr, this, x);
  }

  public long get(int i) {
    return video_baseJNI.LongLongVector_get(swigCPtr, this, i);
  }

  public void set(int i, long val) {
    video_baseJNI.LongLongVector_set(swigCPtr, this, i, val);
  }

}
