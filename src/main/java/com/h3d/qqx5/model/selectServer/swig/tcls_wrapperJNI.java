/*
 * Static JNI entry points used by every proxy class. Most take a raw native pointer followed by
 * the Java proxy that holds it. The callback path runs the other way: native code calls
 * SwigDirector_ITclsWrapperCallback_OnQueryUserRoleInfoFinished, which wraps the native list and
 * forwards it to the Java callback object.
 */
package com.h3d.qqx5.model.selectServer.swig;

public class tcls_wrapperJNI {

static {
    // Runs once when the class is first initialised, before any native below can be called.
    swig_module_init();
  }

  private static final native void swig_module_init();

  /**
   * Each delete_ native frees the object at the given pointer; the proxies call these only while
   * they own it.
   */
  public final static native void delete_TclsUserRoleInfo(long jarg1);

  public final static native void TclsUserRoleInfo_zoneID_set(long jarg1, TclsUserRoleInfo jarg1_, int jarg2);

  public final static native int TclsUserRoleInfo_zoneID_get(long jarg1, TclsUserRoleInfo jarg1_);

  public final static native void TclsUserRoleInfo_roleID_set(long jarg1, TclsUserRoleInfo jarg1_, long jarg2);

  public final static native long TclsUserRoleInfo_roleID_get(long jarg1, TclsUserRoleInfo jarg1_);

  public final static native void TclsUserRoleInfo_lastLoginTime_set(long jarg1, TclsUserRoleInfo jarg1_, long jarg2);

  public final static native long TclsUserRoleInfo_lastLoginTime_get(long jarg1, TclsUserRoleInfo jarg1_);

  public final static native void TclsUserRoleInfo_roleName_set(long jarg1, TclsUserRoleInfo jarg1_, String jarg2);

  public final static native String TclsUserRoleInfo_roleName_get(long jarg1, TclsUserRoleInfo jarg1_);

  public final static native void TclsUserRoleInfo_level_set(long jarg1, TclsUserRoleInfo jarg1_, int jarg2);

  public final static native int TclsUserRoleInfo_level_get(long jarg1, TclsUserRoleInfo jarg1_);

  public final static native long new_TclsUserRoleInfo();

  public final static native void delete_ITclsWrapperCallback(long jarg1);

  public final static native long new_ITclsWrapperCallback();

  public final static native void ITclsWrapperCallback_OnQueryUserRoleInfoFinished(long jarg1, ITclsWrapperCallback jarg1_, long jarg2, TclsUserRoleInfoVector jarg2_);

  /**
   * Binds a native callback object to its Java instance; the last flag asks for a weak global
   * reference.
   */
  public final static native void ITclsWrapperCallback_director_connect(ITclsWrapperCallback obj, long cptr, boolean mem_own, boolean weak_global);

  /**
   * Flips ownership between Java and native for the given callback pointer: true takes it, false
   * releases it.
   */
  public final static native void ITclsWrapperCallback_change_ownership(ITclsWrapperCallback obj, long cptr, boolean take_or_release);

  public final static native long new_TclsUserRoleInfoVector__SWIG_0();

  public final static native long new_TclsUserRoleInfoVector__SWIG_1(long jarg1);

  public final static native void delete_TclsUserRoleInfoVector(long jarg1);

  public final static native long TclsUserRoleInfoVector_size(long jarg1, TclsUserRoleInfoVector jarg1_);

  public final static native long TclsUserRoleInfoVector_capacity(long jarg1, TclsUserRoleInfoVector jarg1_);

  public final static native void TclsUserRoleInfoVector_reserve(long jarg1, TclsUserRoleInfoVector jarg1_, long jarg2);

  public final static native boolean TclsUserRoleInfoVector_isEmpty(long jarg1, TclsUserRoleInfoVector jarg1_);

  public final static native void TclsUserRoleInfoVector_clear(long jarg1, TclsUserRoleInfoVector jarg1_);

  public final static native void TclsUserRoleInfoVector_add(long jarg1, TclsUserRoleInfoVector jarg1_, long jarg2, TclsUserRoleInfo jarg2_);

  /**
   * Returns the element's raw pointer; TclsUserRoleInfoVector.get wraps it without ownership.
   */
  public final static native long TclsUserRoleInfoVector_get(long jarg1, TclsUserRoleInfoVector jarg1_, int jarg2);

  public final static native void TclsUserRoleInfoVector_set(long jarg1, TclsUserRoleInfoVector jarg1_, int jarg2, long jarg3, TclsUserRoleInfo jarg3_);

  /**
   * Returns a raw pointer to a new native wrapper object.
   */
  public final static native long CreateITclsWrapper();

  public final static native void ITclsWrapper_initTclsWrapper(long jarg1, ITclsWrapper jarg1_, String jarg2, String jarg3, int jarg4, String jarg5);

  public final static native void ITclsWrapper_setCallBack(long jarg1, ITclsWrapper jarg1_, long jarg2, ITclsWrapperCallback jarg2_);

  public final static native void ITclsWrapper_updateTclsWrapper(long jarg1, ITclsWrapper jarg1_);

  public final static native void delete_ITclsWrapper(long jarg1);

  /**
   * Called from native code. The list pointer is wrapped with ownership false, so the Java
   * callback can read the list but neither its delete() nor finalization frees the native list.
   */
  public static void SwigDirector_ITclsWrapperCallback_OnQueryUserRoleInfoFinished(ITclsWrapperCallback self, long jarg1) {
    self.OnQueryUserRoleInfoFinished(new TclsUserRoleInfoVector(jarg1, false));
  }

}
