/*
 * Proxy for a native role record holding zone id, role id, last login time, role name and level.
 * Every getter and setter reads or writes the native fields through tcls_wrapperJNI, so values
 * live on the native side, not in Java.
 */
package com.h3d.qqx5.model.selectServer.swig;

public class TclsUserRoleInfo {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  /**
   * cMemoryOwn false makes a view, as returned by TclsUserRoleInfoVector.get, whose delete() frees
   * nothing.
   */
  protected TclsUserRoleInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(TclsUserRoleInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Runs once per pointer: it zeroes swigCPtr, and frees native memory only when this proxy owns
   * it.
   */
  public synchronized void delete() {
    if(swigCPtr != 0)
    {
      if(swigCMemOwn)
      {
        swigCMemOwn = false;
        tcls_wrapperJNI.delete_TclsUserRoleInfo( swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setZoneID(int value) {  tcls_wrapperJNI.TclsUserRoleInfo_zoneID_set( swigCPtr, this, value);  }

  public int getZoneID() {  return tcls_wrapperJNI.TclsUserRoleInfo_zoneID_get( swigCPtr, this);}

  public void setRoleID(long value) {  tcls_wrapperJNI.TclsUserRoleInfo_roleID_set( swigCPtr, this, value);  }

  public long getRoleID() {  return tcls_wrapperJNI.TclsUserRoleInfo_roleID_get( swigCPtr, this);  }

  public void setLastLoginTime(long value) {  tcls_wrapperJNI.TclsUserRoleInfo_lastLoginTime_set( swigCPtr, this, value);  }

  public long getLastLoginTime() {  return tcls_wrapperJNI.TclsUserRoleInfo_lastLoginTime_get( swigCPtr, this);  }

  public void setRoleName(String value) {  tcls_wrapperJNI.TclsUserRoleInfo_roleName_set( swigCPtr, this, value);  }

  public String getRoleName() {  return tcls_wrapperJNI.TclsUserRoleInfo_roleName_get( swigCPtr, this);  }

  public void setLevel(int value) {  tcls_wrapperJNI.TclsUserRoleInfo_level_set( swigCPtr, this, value);  }

  public int getLevel() {  return tcls_wrapperJNI.TclsUserRoleInfo_level_get(swigCPtr, this);  }

  /**
   * Allocates a new native record that this proxy owns and frees in delete() or on finalization.
   */
  public TclsUserRoleInfo() {    this(tcls_wrapperJNI.new_TclsUserRoleInfo(), true);  }

}
