package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;

/**
 * An anchor's lucky-draw state inside AnchorData; round is -1 when no draw runs.
 */
public class AnchorLuckyDraw {
	@ProtoField(index = 1)
	public int round;
}
