/*
 * Proxy for a native list of TclsUserRoleInfo, used to hand role results to the callback. Sizes
 * are longs, while indexed get and set take an int. Elements cross only as native pointers, so get
 * returns a view of a stored element rather than a Java copy.
 */
package com.h3d.qqx5.model.selectServer.swig;

public class TclsUserRoleInfoVector {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected TclsUserRoleInfoVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(TclsUserRoleInfoVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0)
    {
      if(swigCMemOwn)
      {
        swigCMemOwn = false;
        tcls_wrapperJNI.delete_TclsUserRoleInfoVector( swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public TclsUserRoleInfoVector() { this(tcls_wrapperJNI.new_TclsUserRoleInfoVector__SWIG_0(), true);  }

  /**
   * Creates the list with the given length n through the second native constructor.
   */
  public TclsUserRoleInfoVector(long n) { this(tcls_wrapperJNI.new_TclsUserRoleInfoVector__SWIG_1(n), true);  }

  public long size() {  return tcls_wrapperJNI.TclsUserRoleInfoVector_size( swigCPtr, this);  }

  public long capacity() {  return tcls_wrapperJNI.TclsUserRoleInfoVector_capacity( swigCPtr, this);  }

  public void reserve(long n) {  tcls_wrapperJNI.TclsUserRoleInfoVector_reserve( swigCPtr, this, n);  }

  public boolean isEmpty() {  return tcls_wrapperJNI.TclsUserRoleInfoVector_isEmpty( swigCPtr, this);  }

  public void clear() {  tcls_wrapperJNI.TclsUserRoleInfoVector_clear( swigCPtr, this);  }

  /**
   * A null x is passed as pointer 0.
   */
  public void add(TclsUserRoleInfo x) {  tcls_wrapperJNI.TclsUserRoleInfoVector_add( swigCPtr, this, TclsUserRoleInfo.getCPtr(x), x);  }

  /**
   * The returned proxy does not own its pointer, so deleting it never frees the element inside the
   * list.
   */
  public TclsUserRoleInfo get(int i) { return new TclsUserRoleInfo(tcls_wrapperJNI.TclsUserRoleInfoVector_get( swigCPtr, this, i), false);  }

  /**
   * Like add, it passes val's raw pointer, or 0 for null, beside the proxy itself.
   */
  public void set(int i, TclsUserRoleInfo val) {  tcls_wrapperJNI.TclsUserRoleInfoVector_set( swigCPtr, this, i, TclsUserRoleInfo.getCPtr(val), val);  }

}
