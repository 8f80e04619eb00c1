/*
 * Callback proxy whose public constructor makes a Java-owned native object and links it back to
 * this Java instance. Native code then calls OnQueryUserRoleInfoFinished through tcls_wrapperJNI's
 * SwigDirector hook, so a subclass can override it to receive the role list.
 */
package com.h3d.qqx5.model.selectServer.swig;

public class ITclsWrapperCallback {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected ITclsWrapperCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ITclsWrapperCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0)    {
      if(swigCMemOwn)      {
        swigCMemOwn = false;
        tcls_wrapperJNI.delete_ITclsWrapperCallback( swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clears ownership first, so delete() only zeroes the pointer and leaves the native object
   * alive.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Hands ownership to the native side, after which delete() no longer frees the object.
   * swigTakeOwnership reverses this.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    tcls_wrapperJNI.ITclsWrapperCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    tcls_wrapperJNI.ITclsWrapperCallback_change_ownership(this, swigCPtr, true);
  }

  public void OnQueryUserRoleInfoFinished(TclsUserRoleInfoVector res) { 
	  tcls_wrapperJNI.ITclsWrapperCallback_OnQueryUserRoleInfoFinished( swigCPtr, this, TclsUserRoleInfoVector.getCPtr(res), res); 
  } 
  
  /**
   * The native object is created Java-owned (true). It is then connected with weak_global set
   * true, so native calls reach this instance.
   */
  public ITclsWrapperCallback() {
    this(tcls_wrapperJNI.new_ITclsWrapperCallback(), true);
    tcls_wrapperJNI.ITclsWrapperCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
