/*
 * Holds nine room and player values that a caller sets by index through ParamTypeMapper.
 * getParamType(i) gives the boxed type for index i, and setParamValue(value, i) casts the value to
 * that type and stores it in the matching field. An index outside 1 to 9 is ignored by the setter
 * and gets null from getParamType.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

import java.lang.reflect.Type;

/**
 * Not a Message2; the ProtoField indexes 1 to 9 match the cases in both methods, so a new field
 * needs a case in each.
 */
public class RoomEventFieldMap implements ParamTypeMapper {
    @ProtoField(index = 1)
    public long roomId;

    @ProtoField(index = 2)
    public int roomType;

    @ProtoField(index = 3)
    public int capacity;

    @ProtoField(index = 4)
    public int tag;

    @ProtoField(index = 5)
    public int position;

    @Override
    public void setParamValue(Object value, int index) {
        // Each case casts to the boxed type that getParamType reports for the same index, then
        // unboxes it into the field. An Integer passed for index 1 or 6 throws ClassCastException,
        // and a null value throws NullPointerException on unboxing. Index 0 or 10 falls to default
        // and changes nothing.
        switch (index){
        case 1:
            roomId = (Long)value;
            break;
        case 2:
            roomType = (Integer)value;
            break;
        case 3:
            capacity = (Integer)value;
            break;
        case 4:
            tag = (Integer)value;
            break;
        case 5:
            position = (Integer)value;
            break;
        case 6:
            pstid = (Long)value;
            break;
        case 7:
            score = (Integer)value;
            break;
        case 8:
            level = (Integer)value;
            break;
        case 9:
            rank = (Integer)value;
            break;
        default:
            break;
        }

    }

    @Override
    public Type getParamType(int index) {
        // cls starts as null, so any index without a case, such as 0 or 10, returns null.
        Type cls = null;
        switch(index){
        case 1:
            cls = Long.class;
            break;
        case 2:
            cls = Integer.class;
            break;
        case 3:
            cls = Integer.class;
            break;
        case 4:
            cls = Integer.class;
            break;
        case 5:
            cls = Integer.class;
            break;
        case 6:
            cls = Long.class;
            break;
        case 7:
            cls = Integer.class;
            break;
        case 8:
            cls = Integer.class;
            break;
        case 9:
            cls = Integer.class;
            break;
        default:
            break;
        }
        return cls;
    }

	/**
	 * Indexes 6 to 9 are declared after the methods but are handled by the same two switches.
	 */
	@ProtoField(index = 6)
	public long pstid;

	@ProtoField(index = 7)
	public int score;

	@ProtoField(index = 8)
	public int level;

	@ProtoField(index = 9)
	public int rank;
}
