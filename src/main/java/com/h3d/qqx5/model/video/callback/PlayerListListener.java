/*
 * Receives player list changes: refreshes, page changes, room info, ranking replies, an int/bool
 * result, clearing of the list, and removal of the item at a given index.
 */
package com.h3d.qqx5.model.video.callback;

import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.model.video.event.EventIntBoolRes;
import com.h3d.qqx5.model.video.rank.RankIdListRsp;
import com.h3d.qqx5.model.video.rank.RankMapRsp;

public interface PlayerListListener {
    public void onListRefresh();

    public void onPageChanged(int pagetIndex);

    public void onRoomInfoUpdated(RoomInfoBean roomInfo);

    public void onIntBoolResult(EventIntBoolRes intBool);

    public void onRankMapReceived(RankMapRsp rankMap);

    public void onRankIdListReceived(RankIdListRsp rankList);

    public void onListClear();

    public void onListItemRemoved(int index);
}
