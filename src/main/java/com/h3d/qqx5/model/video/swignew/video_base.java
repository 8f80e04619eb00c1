/*
 * Static logging entry points that forward straight to native calls on video_baseJNI; InitLogC
 * takes a path, a file name and a level, and the four others take a tag and content.
 */
package com.h3d.qqx5.model.video.swignew;

public class video_base implements video_baseConstants {
  public static void InitLogC(String logPath, String logName, int level) {
    video_baseJNI.InitLogC(logPath, logName, level);
  }

  public static void CLogInfo(String tag, String content) {
    video_baseJNI.CLogInfo(tag, content);
  }

  public static void CLogDebug(String tag, String content) {
    video_baseJNI.CLogDebug(tag, content);
  }

  public static void CLogWarning(String tag, String content) {
    video_baseJNI.CLogWarning(tag, content);
  }

  public static void CLogErr(String tag, String content) {
    video_baseJNI.CLogErr(tag, content);
  }

}
