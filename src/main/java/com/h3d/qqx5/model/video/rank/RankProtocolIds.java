/*
 * Holds protocol id 41282, the same value RankSummaryRsp returns from getMessageId.
 */
package com.h3d.qqx5.model.video.rank;

/**
 * 排行协议ID
 *
 */
public class RankProtocolIds {
    public static final int summaryProtocolId = 41282;
}
