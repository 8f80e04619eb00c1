/*
 * Links the medal screen's view, which gets either a medal list or an integer error type, to a
 * presenter that loads medals and can be released.
 */
package com.h3d.qqx5.ui.view.anchormedal;

import com.h3d.qqx5.model.video.event.TimedSlot;
import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;

import java.util.ArrayList;

public interface AnchorMedalContract {
	interface View2 extends BaseView {
		void showMedals(ArrayList<TimedSlot> medals);
		void showError(int errorType);
	}
	
	interface Presenter extends Releasable {
		void loadMedals();
	}
}
