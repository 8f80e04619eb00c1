/*
 * Callback pair for the nest treasure box responses, one for box info and one for taking a box.
 */
package com.h3d.qqx5.model.video.anchornest;

import com.h3d.qqx5.model.nesttreasure.event.NestTreasureBoxInfoRes;
import com.h3d.qqx5.model.nesttreasure.event.NestTreasureBoxTakeRes;

public interface NestConfigCallback {

	void onBoxInfoReceived(NestTreasureBoxInfoRes res);
	void onBoxTakeReceived(NestTreasureBoxTakeRes res);
}
