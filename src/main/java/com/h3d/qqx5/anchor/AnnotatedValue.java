/*
 * Tagged two-field value in which index 1 is an int and index 2 is a map from int to long.
 * setParamValue and getParamType map these same indices, matching the ProtoField annotations.
 */
package com.h3d.qqx5.anchor;

import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.model.video.event.ParamTypeMapper;

import java.lang.reflect.Type;
import java.util.HashMap;

public class AnnotatedValue implements ParamTypeMapper {

    @ProtoField(index = 1)
 public int intValue;
    @ProtoField(index = 2)
    public HashMap<Integer, Long> valueMap;
    @Override
    public void setParamValue(Object value, int index){
        // Other indices are ignored. Index 1 needs an Integer, since a null value fails on
        // unboxing.
        switch (index) {
            case 1:
                intValue = (Integer)value;
                break;
            case 2:
                valueMap = (HashMap<Integer, Long> )value;
                break;
        }   
    }
    @Override
    public Type getParamType(int index) {
        switch (index) {
            case 1:
                return Integer.class;
            case 2:
                return HashMap.class;
        }
        return null;
    }
}
