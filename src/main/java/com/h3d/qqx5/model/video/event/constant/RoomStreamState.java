/*
 * Enumerates a room stream's state with its integer code; fromCode maps 1 to RSCT_OPEN, 2 to
 * RSCT_CLOSE, and every other value, including 0, to RSCT_NULL.
 */
package com.h3d.qqx5.model.video.event.constant;

/**
 * 房间流状态
 *
 */
public enum RoomStreamState {
  // 空
  RSCT_NULL(0),
  RSCT_OPEN(1),
  RSCT_CLOSE(2);

  public int code;

  RoomStreamState(int code) {
    this.code = code;
  }

  public static RoomStreamState fromCode(int code) {
    switch (code) {
      case 0:
        return RSCT_NULL;
      case 1:
        return RSCT_OPEN;
      case 2:
        return RSCT_CLOSE;
    }
    return RSCT_NULL;
  }
}
