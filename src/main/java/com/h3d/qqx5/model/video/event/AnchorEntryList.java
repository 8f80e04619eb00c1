/*
 * Wraps a list of AnchorEntry records as its single indexed field.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.ProtoField;
import java.util.ArrayList;

public class AnchorEntryList {
	@ProtoField(index = 1)
	public ArrayList<AnchorEntry> entries;
}
