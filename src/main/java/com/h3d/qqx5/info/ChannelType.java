package com.h3d.qqx5.info;

public enum ChannelType {
    CHNL_HALL(0),
    CHNL_ROOM(1),
    CHNL_BROADCAST(2),
    CHNL_PRIVATE(3),
    CHNL_GROUP(4),
    CHNL_GUILD(5),
    CHNL_LITTLEHORN(6),
    CHNL_BIGHORN(7),
    CHNL_GAMENOTIFY(8),
    CHNL_SYSNOTIFY(9),
    CHNL_SPOUSE(10),           ///< 情侣频道
    CHNL_TRYST(11),         ///< 约会频道
    CHNL_GM(12),
    CHNL_GM_IGNORE_ARENA(13),
    CHNL_AUTO_START_TIMING(14),            ///< 自动赶时间定时器
    CHNL_ANSWER_HOTLINE(15),               ///< 热线答题
    CHNL_CHATROOM(16),           ///< 聊天室
    CHNL_ANSWER_BORADCAST(17),               ///< 答题广播
    CHNL_SYSBOARD(18),                       ///< 系统公告
    CHNL_COMMUNITY(19),          ///< 社团
    CHNL_ELECTION_HORN(20),      ///< 选举喇叭
    CHNL_EFFECT_HORN(21),        ///< 特效喇叭
    CHNL_KTVINVITE_HORN(22),     ///< K歌邀请喇叭
    CHNL_NEWBIEGROUP(23),        ///< 新手千人群
    CHNL_ADVANCEDGROUP(24),      ///< 高级千人群
    CHNL_BROADCAST_WEDDING(25),  ///< 结婚广播
    CHNL_FIXEDKTVCREATE_HORN(26),///< 固定K歌创建喇叭
    CHNL_GUILDPK_BATTLE(27),	  ///< 公会PK赛频道
    CHNL_GUILDPK_BATTLE_HORN(28),///< 公会PK赛喇叭
    CHNL_GUILDPK_BATTLE_LITTLE_HORN(29),///< 公会PK赛小喇叭

    CHNL_VIDEOROOM_PUBLIC(30),	///全房可见
    CHNL_VIDEOROOM_WHISTLE(31),	///密聊
    CHNL_VIDEOROOM_PRIVATE(32),	///小圈子
    CHNL_VIDEOROOM_GUILD(33),	//房间的公会频道
    CHNL_VIDEOROOM_SUPERSTARHORN(34),	///视频房大喇叭（明星喇叭）
    CHNL_GUILD_MANUFACTORY_HORN(35),  ///< 公会荣誉工厂的喇叭
    CHNL_STICKY_HORN(36),     ///< 粘贴信
    CHNL_VIDEOROOM_BARRAGE(37),	///弹幕 视频房弹幕

    ;
    private final int value;
    public final int getValue() {
        return value;
    }
    /**
     * The counter lives in a nested class because enum constructors cannot read the enum's own
     * non-constant static fields.
     */
    private static class ValueCounter {
        private static int nextValue = 0;
    }
    /**
     * An unnumbered member takes the previous member's value plus one.
     */
    private ChannelType() {
        value = ValueCounter.nextValue++;
    }

    /**
     * Constructs the given member with a specific value.
     *
     * @param value Value associated with member
     */
    private ChannelType(int value) {
        this.value = value;
        // Moves the counter on, so an unnumbered member after the one with value 37 would get 38.
        ValueCounter.nextValue = value + 1;
    }

    /**
     * Constructs a new member value using the value of the given member.
     *
     * @param member Member whose value is to be used
     */
    private ChannelType(final ChannelType member) {
        // Copies another member's value, so two members can share a value and fromValue returns
        // only one of them.
        this.value = member.value;
        ValueCounter.nextValue = this.value + 1;
    }

    /**
     * Converts a raw value to the associated member.
     *
     * @param value Raw value for which to search
     * @throws IllegalArgumentException if enum with such value not found.
     * @return Member associated with the given raw value
     */
    public static ChannelType fromValue(int value) {
        final ChannelType[] values = (ChannelType[])ChannelType.class.getEnumConstants();

        // Fast path: index by position when that member's value matches, as every member here does
        // (0 through 37). Otherwise scan all members; negative or unknown values throw
        // IllegalArgumentException.
        if (value < values.length && value >= 0 && values[value].value == value) {
            return values[value];
        } else {
            for (final ChannelType member : values) {
                if (member.value == value) {
                    return member;
                }
            }
        }

        throw new IllegalArgumentException("No enum " + ChannelType.class + " with value " + value);
    }
}
