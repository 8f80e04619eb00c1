/*
 * Push message with id PushClsIds.LIST_CLSID, holding five PlayerProfile lists at ProtoField
 * indexes 1 to 5 and a set of long ids at index 6.
 */
package com.h3d.qqx5.model.push;

import com.h3d.qqx5.model.search.PlayerProfile;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

import java.util.ArrayList;
import java.util.HashSet;

public class PushListEvent extends Message2 {
    @ProtoField(index = 1)
    public ArrayList<PlayerProfile> firstList;
    @ProtoField(index = 2)
    public ArrayList<PlayerProfile> secondList;
    @ProtoField(index = 3)
    public ArrayList<PlayerProfile> thirdList;
    @ProtoField(index = 4)
    public ArrayList<PlayerProfile> fourthList;
    @ProtoField(index = 5)
    public ArrayList<PlayerProfile> fifthList;
    /**
     * Being a HashSet, it keeps each id at most once, and its iteration order is not defined.
     */
    @ProtoField(index = 6)
    public HashSet<Long> ids;

    public PushListEvent() {
    }

    @Override
    public int getMessageId() {
        return PushClsIds.LIST_CLSID;
    }

}
