/*
 * Shows an anchor's medals in a list, with a loading view covering the loading, empty and error
 * states. createView inflates the layout, and initView wires the title bar and loading view,
 * builds the adapter and asks the presenter to load. The presenter answers through showMedals or
 * showError. releaseSwitcherState drops the view references and releases the presenter, so later
 * results go to a no-op view.
 */
package com.h3d.qqx5.ui.view.anchormedal;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.model.video.event.TimedSlot;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class AnchorMedalFragment extends BaseFragment implements TitleBar.OnBackClickListener, AnchorMedalContract.View2 {

	public final static String ANCHOR_ID_KEY = "anchor_id";
	private ListView listView;
	private ArrayList<TimedSlot> medals = new ArrayList<>();
	private AnchorMedalAdapter adapter;
	/**
	 * 整个Fragment的View
	 */
	private View layoutView;

	/**
	 * 顶部bar
	 */
	private TitleBar titleBar;

	private LoadingView loadingView;
	private AnchorMedalContract.Presenter presenter;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		layoutView = View.inflate(getBaseApplication(), R.layout.fragment_zhubaohuzhang, null);
		listView = (ListView) layoutView.findViewById(R.id.ll_bedge_layout);
		loadingView = (LoadingView) layoutView.findViewById(R.id.content_loading);
		titleBar = (TitleBar) layoutView.findViewById(R.id.titlebar);
		// The title bar's status bar placeholder is shown in portrait and hidden in landscape.
		if (isLandscape()) {
			titleBar.setStatusBarPlaceholderVisibility(false);
		} else {
			titleBar.setStatusBarPlaceholderVisibility(true);
		}

		return layoutView;
	}

	private boolean isLandscape() {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment passes itself as the view, so the presenter reports results straight back
		// to showMedals and showError.
		presenter = new AnchorMedalPresenter(context, this);
	}

	@Override
	public void onBackClick() {
		getMainActivity().popFragment();
	}

	@Override
	protected void initView(View rootView) {
		titleBar = (TitleBar) layoutView.findViewById(R.id.titlebar);
		titleBar.setOnBackClickListener(AnchorMedalFragment.this);
		// The registered action reports itself as neither activatable nor visible.
		getMainActivity().registerBackPressListener(new DisabledTitleBarCallback());
		initLoadingView();
		loadingView.show();
		// The adapter must exist before loadMedals runs, because the presenter calls showMedals
		// within that call and showMedals hands the list to the adapter.
		initAdapter();
		loadingView.playLoadingAnimation();
		presenter.loadMedals();
	}

	private void initAdapter() {
		adapter = new AnchorMedalAdapter(context, listView);
		adapter.setTagName(tagName);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initDrawableItems() {

	}

	@Override
	public void onFragmentAnimEnd() {
		super.onFragmentAnimEnd();
		Logger2.debug(tagName, "(onFragmentAnimEnd) ");
	}

	private class DisabledTitleBarCallback extends ViewContracts.ActionItem {

		@Override
		public boolean canActivate() {
			return false;
		}

		@Override
		public boolean isActionVisible() {
			return false;
		}

	}

	/**
	 * Starts the animation, then hides the view; the retry button restarts the animation and loads
	 * again, so the result arrives once more through showMedals or showError.
	 */
	private void initLoadingView() {
		loadingView.playLoadingAnimation();
		loadingView.hide();
		loadingView.setRetryButtonVisible(true);
		loadingView.setRetryButtonListener(new LoadingView.OnRetryListener() {

			@Override
			public void onRetryClick(LoadingView sender) {
				loadingView.playLoadingAnimation();
				presenter.loadMedals();
			}
		});
	}

	@Override
	public void showMedals(ArrayList<TimedSlot> medals) {
		Logger2.debug(tagName, "(onNotifyAnchorMedalInfoSuccess) ");
		// A null list is treated as empty, so the adapter never gets null from here; a non-empty
		// list hides the loader and refreshes the rows, and an empty one shows the no-badge state.
		this.medals = medals == null ? new ArrayList<TimedSlot>() : medals;
		adapter.setMedals(this.medals);
		if (this.medals != null && this.medals.size() != 0) {
			loadingView.hide();
			adapter.notifyDataSetChanged();
		} else {
			loadingView.showNoBadge();
		}
	}

	@Override
	public void showError(int errorType) {
		Logger2.debug(tagName, "(onNotifyAnchorMedalInfoFailed) errorType:" + errorType);
		// Types 0 and 2 both show the network error, 1 shows the repairing state, and any other
		// value leaves the loading view as it is.
		switch (errorType) {
		case 0:
		case 2:
			loadingView.showNetworkError();
			break;
		case 1:
			loadingView.showRepairing();
			break;
		}
	}

	@Override
	public void releaseSwitcherState() {
		super.releaseSwitcherState();
		layoutView = null;
		listView = null;
		// After release the presenter sends any later results to an empty view instead of this
		// fragment.
		presenter.release();
		presenter = null;
	}

}
