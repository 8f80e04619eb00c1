/*
 * A shared, stateless null view whose methods ignore their arguments, so a released presenter can
 * keep calling its view without null checks.
 */
package com.h3d.qqx5.ui.view.anchormedal;

import com.h3d.qqx5.model.video.event.TimedSlot;

import java.util.ArrayList;

public class EmptyAnchorMedalView implements AnchorMedalContract.View2 {
	
	public static final EmptyAnchorMedalView INSTANCE = new EmptyAnchorMedalView();
	
	@Override
	public void showMedals(ArrayList<TimedSlot> medals) {}
	
	@Override
	public void showError(int errorType) {}

}
