/*
 * Wraps a vector of strings held in native memory, passing the stored address and this object to
 * static native calls on video_baseJNI, and adds asArrayList to copy the contents into a Java
 * list. Ownership and the single-free rule in delete match the other vector wrappers.
 */
package com.h3d.qqx5.model.video.swignew;

import java.util.ArrayList;

public class StringVector {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected StringVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(StringVector obj) {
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
        video_baseJNI.delete_StringVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public StringVector() {
    this(video_baseJNI.new_StringVector__SWIG_0(), true);
  }

  public StringVector(long n) {
    this(video_baseJNI.new_StringVector__SWIG_1(n), true);
  }

  public long size() {
    return video_baseJNI.StringVector_size(swigCPtr, this);
  }

  public long capacity() {
    return video_baseJNI.StringVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    video_baseJNI.StringVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return video_baseJNI.StringVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    video_baseJNI.StringVector_clear(swigCPtr, this);
  }

  public void add(String x) {
    video_baseJNI.StringVector_add(swigCPtr, this, x);
  }

  public String get(int i) {
    return video_baseJNI.StringVector_get(swigCPtr, this, i);
  }

  public void set(int i, String val) {
    video_baseJNI.StringVector_set(swigCPtr, this, i, val);
  }
  
  /**
   * Builds a new list by calling get for each index from 0 up to size, so each element costs one
   * native call; an empty vector yields an empty list, never null. A size of 3 reads indices 0, 1
   * and 2 in that order.
   */
  public ArrayList<String> asArrayList() {
	  ArrayList<String> ret = new ArrayList<String>();
	  if (!isEmpty()) {
		  long count = size();
		  for (int i = 0; i < count; i++) {
			  ret.add(get(i));
		  }
	  }
	  return ret;
  } 

}
