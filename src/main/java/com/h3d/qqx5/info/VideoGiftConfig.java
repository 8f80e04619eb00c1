/*
 * Holds a list of gift ids and a count under ProtoField indexes 1 and 2; toString reports only the
 * count.
 */
package com.h3d.qqx5.info;

import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;

public class VideoGiftConfig {
    @ProtoField(index = 1)
    public ArrayList<Integer>    ids;

    @ProtoField(index = 2)
    public int    count;
    
    public VideoGiftConfig(){
        
    }

    @Override
    public String toString() {
        return "SVideoGiftConfig [count=" + count + "]";
    }

}
