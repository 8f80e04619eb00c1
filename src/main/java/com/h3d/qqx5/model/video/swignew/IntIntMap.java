/*
 * Holds the address of an int-to-int map in native memory and forwards every operation to a static
 * native call on video_baseJNI, passing that address and this object. Whether delete frees the
 * native map depends on the ownership flag set at construction.
 */
package com.h3d.qqx5.model.video.swignew;

public class IntIntMap {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected IntIntMap(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IntIntMap obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native free, so a repeated delete, or finalize after an
        // explicit delete, never frees the same map twice.
        swigCMemOwn = false;
        video_baseJNI.delete_IntIntMap(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public IntIntMap() {
    this(video_baseJNI.new_IntIntMap__SWIG_0(), true);
  }

  public IntIntMap(IntIntMap other) {
    this(video_baseJNI.new_IntIntMap__SWIG_1(getCPtr(other), other), true);
  }

  public long size() {
    return video_baseJNI.IntIntMap_size(swigCPtr, this);
  }

  public boolean empty() {
    return video_baseJNI.IntIntMap_empty(swigCPtr, this);
  }

  public void clear() {
    video_baseJNI.IntIntMap_clear(swigCPtr, this);
  }

  public int get(int key) {
    return video_baseJNI.IntIntMap_get(swigCPtr, this, key);
  }

  public void set(int key, int x) {
    video_baseJNI.IntIntMap_set(swigCPtr, this, key, x);
  }

  public void del(int key) {
    video_baseJNI.IntIntMap_del(swigCPtr, this, key);
  }

  public boolean has_key(int key) {
    return video_baseJNI.IntIntMap_has_key(swigCPtr, this, key);
  }

}
