/*
 * Carries the level-ranking response under the CMD_LOAD_LEVEL_RANK message id. It holds a page of
 * LevelRank rows, the player the request concerned, the total count, that player's position and a
 * list of portrait strings. The public ProtoField-tagged fields hold the data, and the getters and
 * setters read and write those same fields directly, so both paths see one shared state.
 * getMessageId ties the class to its command constant in VideoRankCmd.
 */
package com.h3d.qqx5.model.video.rank;

import com.h3d.qqx5.anchor.LevelRank;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class CEventLoadVideoLevelRankRes extends Message2 {

    /**
     * Returns the shared constant rather than a literal, so the id only changes in VideoRankCmd.
     */
    @Override
    public int getMessageId() {
        return VideoRankCmd.CMD_LOAD_LEVEL_RANK;
    }

    public CEventLoadVideoLevelRankRes() {
    }

    public ArrayList<LevelRank> getRank() {
        return m_rank;
    }

    public void setRank(ArrayList<LevelRank> rank) {
        this.m_rank = rank;
    }

    public long getReqRankPlayer() {
        return m_req_rank_player;
    }

    public void setReqRankPlayer(long req_rank_player) {
        this.m_req_rank_player = req_rank_player;
    }

    public int getIdToRankIndex() {
        return m_id_to_rank_index;
    }

    public void setIdToRankIndex(int id_to_rank_index) {
        this.m_id_to_rank_index = id_to_rank_index;
    }

    public int getTotalSize() {
        return m_total_size;
    }

    public void setTotalSize(int total_size) {
        this.m_total_size = total_size;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show in
     * m_portrait.
     */
    public ArrayList<String> getPortrait() {
        return m_portrait;
    }

    public void setPortrait(ArrayList<String> portrait) {
        this.m_portrait = portrait;
    }

    /**
     * 等级排行榜
     */

    @ProtoField(index = 1)
    public ArrayList<LevelRank> m_rank;
    @ProtoField(index = 2)
    public long m_req_rank_player;
    @ProtoField(index = 3)
    public int m_total_size;                //所有等级榜的总数量
    @ProtoField(index = 4)
    public int m_id_to_rank_index;          //请求的id在排行榜的位置
    @ProtoField(index = 5)
    public ArrayList<String> m_portrait;

    @Override
    public String toString() {
        return "CEventLoadVideoLevelRankRes [m_rank=" + m_rank + ", m_req_rank_player=" + m_req_rank_player
                + ", m_total_size=" + m_total_size + ", m_id_to_rank_index=" + m_id_to_rank_index + ", m_portrait="
                + m_portrait + "]";
    }

}
