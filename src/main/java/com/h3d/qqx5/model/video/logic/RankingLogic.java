/*
 * Sends a rank-list request to the native layer instead of producing generated data:
 * requestTaskList packs its arguments into a LoadRankEvent and hands it to VideoWrapper, replacing
 * TreasureLogic's version.
 */
package com.h3d.qqx5.model.video.logic;

import com.h3d.qqx5.model.common.MobileException;
import com.h3d.qqx5.model.video.nativeWrapper.VideoWrapper;
import com.h3d.qqx5.model.video.rank.LoadRankEvent;
import com.h3d.qqx5.model.video.rank.RankListType;

public class RankingLogic extends TreasureLogic {

    private static final String TAG = "RankingLogicReal";
    
    @Override
    public void requestTaskList(String title, int beginIndex, int endIndex, long anchorId, int type) {
        LoadRankEvent loadEvent = new LoadRankEvent();
        loadEvent.title.rankName = title;
        loadEvent.beginIndex = beginIndex;
        loadEvent.endIndex = endIndex;
        // The type argument is stored in count, and the list type below is always LRST_TAG
        // whatever type is.
        loadEvent.count = type;
        
        loadEvent.listType = RankListType.LRST_TAG.getValue();
        
        loadEvent.title.data.operatorId = anchorId;
        
        try {
            if(false)throw (MobileException) null;
            VideoWrapper.Ins().SendEvent(loadEvent);
        } catch (MobileException e) {
            e.printStackTrace();
        }
    }

    
}
