/*
 * Enum whose constants carry an int code taken from a counter, so VRPOT_Delete is 0 and
 * VRPOT_Upload is 1. fromCode tries the code as an array index, then searches linearly, and throws
 * IllegalArgumentException if no constant matches.
 */
package com.h3d.qqx5.model.room;

public enum RoomPotType
{
    VRPOT_Delete,
    VRPOT_Upload;

    private final int code;
    public final int getCode() {
        return code;
    }

    public static RoomPotType fromCode(int code) {
        RoomPotType[] e = RoomPotType.class.getEnumConstants();
        if ((code < e.length) && (code >= 0) && (e[code].code == code))
            return e[code];
        for (RoomPotType item : e)
            if (item.code == code)
                return item;
        throw new IllegalArgumentException("No enum " + RoomPotType.class + " with value " + code);
    }
    
    RoomPotType() {
        code = Counter.next;
        Counter.next = code + 1;
    }

    RoomPotType(final int code) {
        this.code = code;
        Counter.next = code + 1;
    }

    RoomPotType(final RoomPotType val) {
        code = val.code;
        Counter.next = code + 1;
    }

    /**
     * Kept in a nested class because an enum constructor may not read the enum's own non-constant
     * static fields.
     */
    private static class Counter {
        private static int next = 0;
    }
}
