/*
 * Carries room and player state decoded from the network: each public field maps to a numbered
 * ProtoField, and two nested enums name service and entry modes. Fields are plain public state
 * with no accessors or checks, so any code holding an instance can read or change them directly.
 * Only liveDetail and tags start non-null; every other object-typed field stays null until
 * decoding or other code assigns it. titleData sits outside the indexed mapping.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.videoinfo.model.VideoInfo;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Wire-mapped state record. Every field carries its own ProtoField index, running 1 to 107 with no
 * gaps or repeats. A new field should take the next free number rather than reuse one.
 */
public class RoomState {
    
    /**
     * Constants keep their declaration order and ordinal() follows it, so inserting one in the
     * middle shifts the ordinals of all the constants after it.
     */
    public static enum ServiceState {
        SRSS_NULL,
        SRSS_IDLE,
        SRSS_SERVICE
    }
    
    /**
     * The same ordinal rule as ServiceState applies here.
     */
    public static enum EnterRoomType {
        ESRT_Deafault,
        ESRT_Public,
        ESRT_Private
    }

    @ProtoField(index = 1)
    public int roomId;

    @ProtoField(index = 2)
    public int level;

    @ProtoField(index = 3)
    public String nickname;

    @ProtoField(index = 4)
    public int xp;

    @ProtoField(index = 5)
    public int vipLevel;

    @ProtoField(index = 6)
    public int coins;

    @ProtoField(index = 7)
    public int gold;

    /**
     * Created eagerly, so callers can read liveDetail before any decode without a null check.
     */
    @ProtoField(index = 8)
    public RoomLiveStatusDetail liveDetail = new RoomLiveStatusDetail();

    @ProtoField(index = 9)
    public boolean isGuest;

    @ProtoField(index = 10)
    public boolean isOwner;

    @ProtoField(index = 11)
    public int capacity;

    /**
     * Starts null; unlike liveDetail, it is not created eagerly.
     */
    @ProtoField(index = 12)
    public int occupied;

    @ProtoField(index = 13)
    public VideoInfo mode;

    /**
     * A list, so repeated ids are kept and stay in order. selectedIds at index 34 is a HashSet,
     * which drops duplicates and keeps no order.
     */
    @ProtoField(index = 14)
    public ArrayList<Integer> memberIds;

    @ProtoField(index = 15)
    public int goldReward;

    @ProtoField(index = 16)
    public int bonus;

    @ProtoField(index = 17)
    public int extra;

    @ProtoField(index = 18)
    public int tier;

    @ProtoField(index = 19)
    public int rounds;

    @ProtoField(index = 20)
    public int turn;

    @ProtoField(index = 21)
    public int streak;

    @ProtoField(index = 22)
    public int combo;

    @ProtoField(index = 23)
    public int lives;

    @ProtoField(index = 24)
    public String motto;

    @ProtoField(index = 25)
    public int weight;

    @ProtoField(index = 26)
    public int cooldown;

    @ProtoField(index = 27)
    public boolean enabled;

    @ProtoField(index = 28)
    public int width;

    @ProtoField(index = 29)
    public int height;

    @ProtoField(index = 30)
    public int posX;

    @ProtoField(index = 31)
    public int posY;

    @ProtoField(index = 32)
    public int speed;

    /**
     * Stored as long, while createTime at index 82 is int.
     */
    @ProtoField(index = 33)
    public long startTime;

    @ProtoField(index = 34)
    public HashSet<Integer> selectedIds;

    @ProtoField(index = 35)
    public int rank;

    @ProtoField(index = 36)
    public boolean muted;

    /**
     * Element type is AnchorTaskInfo; the list starts null.
     */
    @ProtoField(index = 37)
    public ArrayList<AnchorTaskInfo> seatList;

    @ProtoField(index = 38)
    public int levelCap;

    @ProtoField(index = 39)
    public boolean pinned;

    @ProtoField(index = 40)
    public boolean locked;

    @ProtoField(index = 41)
    public int score;

    @ProtoField(index = 42)
    public String title;

    @ProtoField(index = 43)
    public boolean visible;

    @ProtoField(index = 44)
    public boolean reserved;

    @ProtoField(index = 45)
    public boolean skippable;

    @ProtoField(index = 46)
    public String subtitle;

    @ProtoField(index = 47)
    public int delay;

    @ProtoField(index = 48)
    public String url;

    @ProtoField(index = 49)
    public boolean autoPlay;

    /**
     * A LegacyPairInfo object, null until assigned.
     */
    @ProtoField(index = 50)
    public LegacyPairInfo config;

    @ProtoField(index = 51)
    public int sortIndex;

    @ProtoField(index = 52)
    public int priority;

    @ProtoField(index = 53)
    public boolean hasBadge;

    @ProtoField(index = 54)
    public int badgeCount;

    @ProtoField(index = 55)
    public int colorIndex;

    @ProtoField(index = 56)
    public int pageIndex;

    @ProtoField(index = 57)
    public int frameIndex;

    @ProtoField(index = 58)
    public int frameCount;

    @ProtoField(index = 59)
    public int animStep;

    @ProtoField(index = 60)
    public boolean isAnimating;

    @ProtoField(index = 61)
    public boolean isHighlighted;

    @ProtoField(index = 62)
    public boolean playing;

    @ProtoField(index = 63)
    public String animName;

    @ProtoField(index = 64)
    public boolean isRepeat;

    @ProtoField(index = 65)
    public boolean isHiddenFlag;

    @ProtoField(index = 66)
    public int layer;

    @ProtoField(index = 67)
    public boolean isSelected;

    @ProtoField(index = 68)
    public int groupId;

    @ProtoField(index = 69)
    public String groupName;

    @ProtoField(index = 70)
    public String iconName;

    @ProtoField(index = 71)
    public boolean isOnline;

    @ProtoField(index = 72)
    public boolean isFeatured;

    /**
     * Initialized to an empty list, unlike the other collection fields, so it can be iterated
     * without a null check.
     */
    @ProtoField(index = 73)
    public ArrayList<String> tags = new ArrayList<String>();

    /**
     * The room's own settings and counters as the enter-room code reads them (VideoModule,
     * VideoRoomEnterRoomInfo).
     */
    @ProtoField(index = 74)
    public String roomName;

    @ProtoField(index = 75)
    public int roomType;

    @ProtoField(index = 76)
    public int status;

    @ProtoField(index = 77)
    public int roomLevel;

    @ProtoField(index = 78)
    public int roomTag;

    /**
     * long, the widest id type in this class; roomId at index 1 is int.
     */
    @ProtoField(index = 79)
    public long ownerId;

    @ProtoField(index = 80)
    public String ownerName;

    @ProtoField(index = 81)
    public String anchorName;

    @ProtoField(index = 82)
    public int createTime;

    @ProtoField(index = 83)
    public int playerCount;

    @ProtoField(index = 84)
    public int audienceCount;

    /**
     * No code here keeps audienceCount at or below maxAudience.
     */
    @ProtoField(index = 85)
    public int maxAudience;

    @ProtoField(index = 86)
    public int fansCount;

    @ProtoField(index = 87)
    public int popularity;

    @ProtoField(index = 88)
    public int guardCount;

    @ProtoField(index = 89)
    public String announcement;

    @ProtoField(index = 90)
    public String welcomeText;

    @ProtoField(index = 91)
    public int banFlags;

    @ProtoField(index = 92)
    public int vipLeftDays;

    @ProtoField(index = 93)
    public int stateA;

    @ProtoField(index = 94)
    public int seatPrice;

    /**
     * Likewise, nothing here bounds seatCount by maxSeats.
     */
    @ProtoField(index = 95)
    public int maxSeats;

    @ProtoField(index = 96)
    public int seatCount;

    @ProtoField(index = 97)
    public int giftCount;

    /**
     * Like every boolean field here, this starts false. No code in this class relates these flags
     * to one another, so concertIsOpen can be true while concert is false.
     */
    @ProtoField(index = 98)
    public boolean isPrivate;

    @ProtoField(index = 99)
    public boolean open;

    @ProtoField(index = 100)
    public boolean restricted;

    @ProtoField(index = 101)
    public boolean concert;

    @ProtoField(index = 102)
    public boolean hasConcertTicket;

    @ProtoField(index = 103)
    public boolean concertIsOpen;

    @ProtoField(index = 104)
    public boolean linking;

    @ProtoField(index = 105)
    public boolean deputyMicOn;

    @ProtoField(index = 106)
    public boolean serviceRoom;

    @ProtoField(index = 107)
    public boolean boxEnabled;

	/**
	 * The only field without a ProtoField index, so it is not part of the numbered mapping and
	 * holds whatever local code assigns.
	 */
	public String titleData;
}
