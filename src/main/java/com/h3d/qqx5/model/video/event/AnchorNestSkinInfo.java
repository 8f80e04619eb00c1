/*
 * Holds a room skin snapshot as plain public fields, each tagged with a distinct ProtoField index
 * from 1 to 12 in declaration order, with a toString that lists every field.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;
import java.util.ArrayList;

public class AnchorNestSkinInfo {
    @ProtoField(index = 1)
    public int roomSkinLevel;
    @ProtoField(index = 2)
    public int currentCharm;
    @ProtoField(index = 3)
    public int currentNeedCharm;
    @ProtoField(index = 4)
    public String skinSubjectName;
    @ProtoField(index = 5)
    public int roomTotalCharm;
    @ProtoField(index = 6)
    public int charmRankOrder;
    @ProtoField(index = 7)
    public int currentPunchinCount;
    @ProtoField(index = 8)
    public int totalPunchinCount;
    @ProtoField(index = 9)
    public int currentTakeseatCount;
    @ProtoField(index = 10)
    public int totalTakeseatCount;
    @ProtoField(index = 11)
    public int roomSkinId;
    @ProtoField(index = 12)
    public ArrayList<RoomSkinTaskGiftInfo> skinTaskInfo;

    @Override
    public String toString() {
        // Prints all twelve fields under snake_case labels; for example, roomSkinLevel 3 appears
        // as room_skin_level=3.
        return "AnchorNestSkinInfo [room_skin_level=" + roomSkinLevel + ", current_charm=" + currentCharm + ", current_need_charm=" + currentNeedCharm + ", skin_subject_name=" + skinSubjectName + ", room_total_charm=" + roomTotalCharm + ", charm_rank_order=" + charmRankOrder + ", current_punchin_count=" + currentPunchinCount + ", total_punchin_count=" + totalPunchinCount + ", current_takeseat_count=" + currentTakeseatCount + ", total_takeseat_count=" + totalTakeseatCount + ", room_skin_id=" + roomSkinId + ", skin_task_info=" + skinTaskInfo + "]";
    }
}
