/*
 * Supplies rank task lists without a server. requestTaskList generates twenty AnchorTreasureData
 * values, queues them on a CallBackManager for the stored callback under the name
 * onTaskListReceive_trans, then starts its thread. RankingLogic replaces requestTaskList with a
 * real request.
 */
package com.h3d.qqx5.model.video.logic;

import com.h3d.qqx5.callback.CallBackManager;
import com.h3d.qqx5.anchor.AnchorTreasureData;
import com.h3d.qqx5.model.video.swig.VideoResultType;
import com.h3d.qqx5.test.AutoValueFactory;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;

public class TreasureLogic {
    
    private static final String TAG = "TreasureLogicTrans";

    CallBackManager transHelper = new CallBackManager();

    /**
     * Stays null until setCallback runs; requestTaskList queues whatever value it holds at call
     * time.
     */
    protected TreasureEventHandler callback = null;

    public void setCallback(TreasureEventHandler callback) {
        this.callback = callback;
    }

    // 生成假数据，并通过回调线程交给 callback
    public void requestTaskList(String title, int beginIndex, int endIndex, long anchorId, int type) {
        ArrayList list = AutoValueFactory.createList(new ArrayList(), AnchorTreasureData.class, 20);
        Logger2.debug(TAG, "产生的假数据是List<AnchorTreasureData>:" + list);
        transHelper.addCallBack(callback, "onTaskListReceive_trans", VideoResultType.VREST_Normal, list);
        transHelper.startThread();
    }

    public void onRoomUpdate(int beginIndex, int endIndex, long type) {

    }

}
