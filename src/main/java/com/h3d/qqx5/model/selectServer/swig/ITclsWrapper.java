/*
 * Java handle on a native object, held as a raw pointer. swigCMemOwn decides whether delete()
 * frees it. Each call forwards the pointer together with this, so the proxy stays reachable while
 * the native call runs.
 */
package com.h3d.qqx5.model.selectServer.swig;

public class ITclsWrapper {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected ITclsWrapper(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ITclsWrapper obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: the pointer is zeroed after the first call, so a later call or
   * the finalizer does nothing. The native object is freed only when this proxy owns it.
   */
  public synchronized void delete() {
    if(swigCPtr != 0)
    {
      if(swigCMemOwn)
      {
        swigCMemOwn = false;
        tcls_wrapperJNI.delete_ITclsWrapper( swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void initTclsWrapper(String RegionID, String randomKey, int hilimPort, String hilimIP) { tcls_wrapperJNI.ITclsWrapper_initTclsWrapper( swigCPtr, this, RegionID, randomKey, hilimPort,hilimIP);}

  /**
   * A null cb reaches the native side as pointer 0, since getCPtr maps null to 0.
   */
  public void setCallBack(ITclsWrapperCallback cb) {  tcls_wrapperJNI.ITclsWrapper_setCallBack( swigCPtr, this, ITclsWrapperCallback.getCPtr(cb), cb);  }

  public void updateTclsWrapper() {  tcls_wrapperJNI.ITclsWrapper_updateTclsWrapper(swigCPtr, this);  }

 
}
