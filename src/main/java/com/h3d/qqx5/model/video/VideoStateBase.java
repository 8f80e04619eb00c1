/*
 * Holds one video room's state: many protected int and boolean fields named by letter, room-level
 * ints, timing, text and tag fields, two sets of string pairs, and a RoomLiveStatusDetail config
 * that the methods read from. copyInfoTo and fillStatus copy values out of config into objects the
 * caller supplies. The lock and second-flag accessors wrap two private booleans, and a block of
 * public chat and room fields follows at the end.
 */
package com.h3d.qqx5.model.video;

import android.util.Pair;

import com.h3d.qqx5.anchor.RoomLiveStatus;
import com.h3d.qqx5.anchor.RoomLiveStatusDetail;
import com.h3d.qqx5.anchor.SplitScreenInfo;
import com.h3d.qqx5.model.common.IdHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

public class VideoStateBase {
    protected RoomLiveStatus baseInfo;
    protected String name;
    protected VideoRenderState owner;
    protected int stateE;
    protected int stateF;
    protected int stateG;
    protected int stateA;
    protected int stateR;
    protected int stateX;
    protected int stateZ;
    protected int stateS;
    protected int stateH;
    protected int stateJ;
    protected int stateI;
    protected int roomLevelE;
    protected int roomLevelF;
    protected int roomLevelG;
    protected int roomLevelH;
    protected int roomLevelI;
    protected int roomLevelJ;
    protected int roomLevelL;
    protected int roomLevelA;
    protected int roomLevelC;
    protected int roomLevelD;
    protected int roomLevelN;
    protected int roomLevelB;
    protected long startTime;
    protected long endTime;
    protected String key;
    protected String subtitle;
    protected String title;
    protected ArrayList<String> tags;
    protected Map<Integer, Integer> attrMap;
    protected boolean flagO;
    private boolean locked;
    private boolean secondFlag;
    /**
     * Both pair sets start empty rather than null, so subclasses can add to them without a null
     * check.
     */
    protected HashSet<Pair<String, String>> pairSetR = new HashSet();
    protected HashSet<Pair<String, String>> pairSetQ = new HashSet();
    protected boolean stateM;
    /**
     * Created when the object is constructed, so getSplitScreenInfo, copyInfoTo and fillStatus can
     * read config from construction onward.
     */
    public RoomLiveStatusDetail config = new RoomLiveStatusDetail();
    protected boolean flagP;
    protected boolean flagV;
    protected boolean flagW;
    protected boolean stateL;
    protected boolean stateB;
    protected boolean flagO2;
    protected boolean flagN;
    protected boolean flagY;
    

    public SplitScreenInfo getSplitScreenInfo() {
        return this.config.splitScreenInfo;
    }

    /**
     * Copies four fields from config into roomStatus; anchorUrlMap is assigned as a single field,
     * not rebuilt entry by entry.
     */
    public void copyInfoTo(RoomLiveStatus roomStatus) {
        roomStatus.anchorPstid = this.config.anchorPstid;
        roomStatus.startTime = this.config.startTime;
        roomStatus.vid = this.config.vid;
        roomStatus.anchorUrlMap = this.config.anchorUrlMap;
    }

    /**
     * Writes config.roomId into the holder's value field, so the caller reads the result from
     * status instead of a return value.
     */
    public void fillStatus(IdHolder status) {
        status.value = this.config.roomId;
    }

    public void setLocked(boolean flag) {
        this.locked = flag;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setSecondFlag(boolean flag) {
        this.secondFlag = flag;
    }

    public boolean isSecondFlag() {
        return this.secondFlag;
    }

    /**
     * Reports stateB, which no method in this class sets.
     */
    public boolean isEnabled() {
        return this.stateB;
    }

	public boolean cdEndTime;
	public long lastChatTime;
	public Object ownerInfo;
	public int roomId;
	public int playerCount;
	public int realPlayerCount;
	public int playerCapacity;
	public Object forbidPublicChat;
	public boolean openChatCd;
	public java.util.ArrayList<Object> chatCdSeconds;
	public Object roomPicInfo;
	public int roomPicIndex;
	public int roomPicOperateType;
	public Object liveElapsed;
	public java.util.ArrayList chatBanPairs;
	public int minChatCd;
	public boolean chatCdEnabled;
	public int chatCd;
}
