/*
 * Maps integer operation-result codes to enum constants; fromCode returns DMEC_NULL for any code
 * other than 1 or 2.
 */
package com.h3d.qqx5.model.video.event.constant;

/**
 * 操作结果
 */
public enum DmecResult {
  DMEC_NULL(0), DMEC_Succ(1), DMEC_NoRight(2);

  public int code;

  DmecResult(int code) {
    this.code = code;
  }

  public static DmecResult fromCode(int code) {
    switch (code) {
      case 0:
        return DMEC_NULL;
      case 1:
        return DMEC_Succ;
      case 2:
        return DMEC_NoRight;
    }
    return DMEC_NULL;
  }
}
