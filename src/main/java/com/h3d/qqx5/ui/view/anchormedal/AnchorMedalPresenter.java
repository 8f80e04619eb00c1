/*
 * Gets the medal list from the VideoRoomView module and passes it to the view within the
 * loadMedals call itself, never through showError. release swaps the view for a no-op one, so
 * later loads reach nothing.
 */
package com.h3d.qqx5.ui.view.anchormedal;

import android.content.Context;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.video.VideoRoomView;

public class AnchorMedalPresenter implements AnchorMedalContract.Presenter {
	
	private Context context;
	private AnchorMedalContract.View2 view;
	private VideoRoomView videoService;
	
	public AnchorMedalPresenter(Context context, AnchorMedalContract.View2 view) {
		this.context = context;
		this.view = view;
		videoService = ModuleManager.getInstance().getModule(VideoRoomView.class);
	}

	@Override
	public void loadMedals() {
		view.showMedals(videoService.getRoomList2());
	}

	@Override
	public void release() {
		view = EmptyAnchorMedalView.INSTANCE;
	}

}
