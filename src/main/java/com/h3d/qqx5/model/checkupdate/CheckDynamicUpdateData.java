/*
 * Holds a result code and message read from protocol fields one and two.
 */
package com.h3d.qqx5.model.checkupdate;

import com.h3d.qqx5.framework.network.ProtoField;

public class CheckDynamicUpdateData {

  @ProtoField(index = 1)
  public int code;

  @ProtoField(index = 2)
  public String message;

}
