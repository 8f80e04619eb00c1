/*
 * A Message2 with id 61226 holding a box id, a result code, a money type and a money count. Two
 * nested enums name possible values for the type and the result.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class GrabDreamBoxRes extends Message2{

	@Override
	public int getMessageId() {
		return 61226;
	}
	
	@ProtoField(index =1)
	public long boxId;
	
	
	@ProtoField(index =2)
	public int result;
	
	@ProtoField(index =3)
	public int moneyType;
	
	@ProtoField(index =4)
	public int moneyCount;
	
	/**
	 * Ordinals are DBMT_DianQuan 0 and DBMT_VideoMoney 1; moneyType itself is a plain int.
	 */
	public enum DreamBoxMoneyType
	{
		DBMT_DianQuan,
		DBMT_VideoMoney,
	};
	
	/**
	 * Five constants with ordinals 0 to 4, starting with DBEC_Success at 0.
	 */
	public enum GrabDreamBoxResult {
		
        DBEC_Success,
        DBEC_Internal,
        DBEC_BoxInvalid,
        DBEC_CountDown,
        DBEC_SelfGrabbed,
    }
	
    @Override
    public String toString() {
        return "CEventGrabDreamBoxRes [m_box_id=" + this.boxId + ", m_res="
                + this.result + ", m_money_type=" + this.moneyType
                + ", m_money_count=" + this.moneyCount + "]";
    }


}
