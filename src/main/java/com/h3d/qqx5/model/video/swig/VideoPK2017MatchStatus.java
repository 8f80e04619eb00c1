/*
 * PK match states as plain int constants 0, 1 and 2, not an enum.
 */
package com.h3d.qqx5.model.video.swig;

public class VideoPK2017MatchStatus {
  public final static int VPK2017MS_NULL = 0;
  public final static int VPK2017MS_MATCH_NOT_STARTED = 1;
  public final static int VPK2017MS_MATCH_STARTED = 2;
}
