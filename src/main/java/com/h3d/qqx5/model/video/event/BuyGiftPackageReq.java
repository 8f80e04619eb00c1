/*
 * Request message 63027 carrying six ProtoField-indexed fields: two ints for package count and id,
 * then four strings; the next id, 63028, is BuyGiftPackageRes with url and ret.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Message 63027; its fields are the ones its callers read and write.
 */
public class BuyGiftPackageReq extends Message2 {
	@Override
	public int getMessageId() {
		return 63027;
	}

	@ProtoField(index = 1)
	public int packageCount;

	@ProtoField(index = 2)
	public int packageId;

	@ProtoField(index = 3)
	public String openId;

	@ProtoField(index = 4)
	public String openKey;

	@ProtoField(index = 5)
	public String pf;

	@ProtoField(index = 6)
	public String pfKey;
}
