/*
 * Collects the integer message ids that most rank message classes return from getMessageId, so
 * each class is tied to its command through one named constant.
 */
package com.h3d.qqx5.model.video.rank;

public class VideoRankCmd {
    public static final int CMD_BASE = 22001;
    public static final int CMD_REFRESH_STARLIGHT_RANK = 39839; //星光榜
    public static final int CMD_REFRESH_AFFINITY_RANK = 39835;   //亲密度榜
    public static final int CMD_REFRESH_RICH_RANK = 41142;
    public static final int CMD_RANK_ITEM_LIST = 39955;
    public static final int CMD_RANK_GROUP_LIST = 39956;
    public static final int CMD_LOAD_LEVEL_RANK = 41156;     //加载等级排行榜
    public static final int CMD_RANK_BROADCAST = 41381;
    public static final int CMD_RANK_LIST_DATA = 41297;

    /**
     * CMD_RANK_DETAIL, CMD_RANK_REQ_A and CMD_RANK_REQ_B are returned by
     * CEventRefreshVideoLevelRank, VideoRankRequest and VideoRankRequestWithId. The ids 41422 and
     * 41423 are written as literals in their request classes instead of being listed here.
     */
    public static final int CMD_RANK_EXTRA_1 = 41313;
    public static final int CMD_RANK_EXTRA_2 = 41314;
    public static final int CMD_RANK_DETAIL = 41421;
    public static final int CMD_RANK_OP_1 = 41472;
    public static final int CMD_RANK_OP_2 = 41473;
    public static final int CMD_RANK_OP_3 = 41474;
    public static final int CMD_RANK_OP_4 = 41479;
    public static final int CMD_RANK_REQ_A = 41492;
    public static final int CMD_RANK_REQ_B = 41493;
}
