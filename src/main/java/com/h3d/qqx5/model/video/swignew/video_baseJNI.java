/*
 * Declares the native entry points behind every wrapper class here; their bodies live in a native
 * library that must be loaded before any call, or the JVM throws UnsatisfiedLinkError. Each
 * instance method takes the raw address as jarg1 and the wrapper object as jarg1_, new_ methods
 * return a fresh address, and delete_ methods take only an address.
 */
package com.h3d.qqx5.model.video.swignew;

public class video_baseJNI {
  /**
   * The __SWIG_0 and __SWIG_1 suffixes tell apart the no-argument constructor and the one taking a
   * size or a source object, as the wrapper classes call them.
   */
  public final static native long new_LongLongVector__SWIG_0();
  public final static native long new_LongLongVector__SWIG_1(long jarg1);
  /**
   * Passing the wrapper object next to its address keeps it reachable during the native call, so
   * its finalizer cannot free the memory midway.
   */
  public final static native long LongLongVector_size(long jarg1, LongLongVector jarg1_);
  public final static native long LongLongVector_capacity(long jarg1, LongLongVector jarg1_);
  public final static native void LongLongVector_reserve(long jarg1, LongLongVector jarg1_, long jarg2);
  public final static native boolean LongLongVector_isEmpty(long jarg1, LongLongVector jarg1_);
  public final static native void LongLongVector_clear(long jarg1, LongLongVector jarg1_);
  public final static native void LongLongVector_add(long jarg1, LongLongVector jarg1_, long jarg2);
  public final static native long LongLongVector_get(long jarg1, LongLongVector jarg1_, int jarg2);
  public final static native void LongLongVector_set(long jarg1, LongLongVector jarg1_, int jarg2, long jarg3);
  /**
   * Frees the native vector at the given address; only LongLongVector.delete calls it, and only
   * when that wrapper owns the memory.
   */
  public final static native void delete_LongLongVector(long jarg1);
  public final static native long new_IntVector__SWIG_0();
  public final static native long new_IntVector__SWIG_1(long jarg1);
  public final static native long IntVector_size(long jarg1, IntVector jarg1_);
  public final static native long IntVector_capacity(long jarg1, IntVector jarg1_);
  public final static native void IntVector_reserve(long jarg1, IntVector jarg1_, long jarg2);
  public final static native boolean IntVector_isEmpty(long jarg1, IntVector jarg1_);
  public final static native void IntVector_clear(long jarg1, IntVector jarg1_);
  public final static native void IntVector_add(long jarg1, IntVector jarg1_, int jarg2);
  public final static native int IntVector_get(long jarg1, IntVector jarg1_, int jarg2);
  public final static native void IntVector_set(long jarg1, IntVector jarg1_, int jarg2, int jarg3);
  public final static native void delete_IntVector(long jarg1);
  public final static native long new_StringVector__SWIG_0();
  public final static native long new_StringVector__SWIG_1(long jarg1);
  public final static native long StringVector_size(long jarg1, StringVector jarg1_);
  public final static native long StringVector_capacity(long jarg1, StringVector jarg1_);
  public final static native void StringVector_reserve(long jarg1, StringVector jarg1_, long jarg2);
  public final static native boolean StringVector_isEmpty(long jarg1, StringVector jarg1_);
  public final static native void StringVector_clear(long jarg1, StringVector jarg1_);
  public final static native void StringVector_add(long jarg1, StringVector jarg1_, String jarg2);
  public final static native String StringVector_get(long jarg1, StringVector jarg1_, int jarg2);
  public final static native void StringVector_set(long jarg1, StringVector jarg1_, int jarg2, String jarg3);
  public final static native void delete_StringVector(long jarg1);
  public final static native long new_IntIntMap__SWIG_0();
  /**
   * Copy constructor for the map: takes the source address and wrapper, returning a new address
   * that IntIntMap then marks as owned.
   */
  public final static native long new_IntIntMap__SWIG_1(long jarg1, IntIntMap jarg1_);
  public final static native long IntIntMap_size(long jarg1, IntIntMap jarg1_);
  public final static native boolean IntIntMap_empty(long jarg1, IntIntMap jarg1_);
  public final static native void IntIntMap_clear(long jarg1, IntIntMap jarg1_);
  public final static native int IntIntMap_get(long jarg1, IntIntMap jarg1_, int jarg2);
  public final static native void IntIntMap_set(long jarg1, IntIntMap jarg1_, int jarg2, int jarg3);
  public final static native void IntIntMap_del(long jarg1, IntIntMap jarg1_, int jarg2);
  public final static native boolean IntIntMap_has_key(long jarg1, IntIntMap jarg1_, int jarg2);
  public final static native void delete_IntIntMap(long jarg1);
  /**
   * Logging calls take only Java strings and an int level, with no native address, so they need no
   * wrapper object.
   */
  public final static native void InitLogC(String jarg1, String jarg2, int jarg3);
  public final static native void CLogInfo(String jarg1, String jarg2);
  public final static native void CLogDebug(String jarg1, String jarg2);
  public final static native void CLogWarning(String jarg1, String jarg2);
  public final static native void CLogErr(String jarg1, String jarg2);
}
