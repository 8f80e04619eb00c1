/*
 * Implements ParamTypeMapper for a three-field message. getParamType reports the Java type
 * expected for field index 1, 2 or 3, and setParamValue stores a value of that type into the
 * matching field. Both switches mirror the ProtoField indices, so a new field needs a case in
 * each.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.video.event.ParamTypeMapper;

import java.lang.reflect.Type;
import java.util.HashMap;

public class NestDataHolder implements ParamTypeMapper {
    public NestDataHolder() {
    }

    @ProtoField(index = 1)
    public HashMap<Integer, Integer> valueMap;

    @ProtoField(index = 2)
    public int typeId;

    @ProtoField(index = 3)
    public int count;

    @Override
    public void setParamValue(Object paramValue, int fieldIndex) {
        switch (fieldIndex){
            case 1:
                valueMap = (HashMap<Integer, Integer>)paramValue;
                break;
            case 2:
                typeId = (Integer)paramValue;
                break;
            case 3:
                count = (Integer)paramValue;
                break;
            default:
                break;
        }
    }

    @Override
    public Type getParamType(int fieldIndex) {
        // Stays null for any index other than 1 to 3.
        Type type = null;
        switch (fieldIndex){
            case 1:
                type = HashMap.class;
                break;
            case 2:
                type = Integer.class;
                break;
            case 3:
                type = Integer.class;
                break;
        }
        return type;
    }

}
