package com.h3d.qqx5.model.player;

import com.h3d.qqx5.model.common.MoodOpResult;
import com.h3d.qqx5.model.common.PortraitLoadResult;

/**
 * Listener which is interested in portrait
 */
public interface PortraitListener {
    /**
     * @param pst_id  target to retrieve info, self if the value equals the own pstid
     * @param op_result op result
     * @param mood The raw mood
     */
    void onMood(long pst_id, MoodOpResult op_result, String mood);

    /**
     * @param pst_id  target to retrieve info, self if the value equals the own pstid
     * @param op_result op result
     * @param portrait_info Portrait info
     */
    void onPortraitInfo(long pst_id, PortraitLoadResult op_result, int portrait_info);

    /**
     * @param pst_id  target to retrieve info, self if the value equals the own pstid
     * @param qq 发送者的QQ
     * @param op_result op result
     * @param portrait_url Portrait url
     */
    void onPortraitUrl(long pst_id, long qq, PortraitLoadResult op_result, String portrait_url);
   
}
