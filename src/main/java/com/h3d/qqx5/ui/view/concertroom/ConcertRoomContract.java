/*
 * Declares the contract between a concert room view and its presenter as two nested interfaces
 * with no implementation. View2 receives loading progress and room state, attaches itself to a
 * FrameLayout, reports a state value and is Releasable. Presenter receives lifecycle calls,
 * selection, data-loaded results, list results and panel toggles.
 */
package com.h3d.qqx5.ui.view.concertroom;

import android.widget.FrameLayout;

import com.h3d.qqx5.anchor.AnchorInfo;
import com.h3d.qqx5.anchor.EnterRoomResponse;
import com.h3d.qqx5.anchor.GiftPoolInfo;
import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.anchor.RoomInfoBean;
import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;
import com.h3d.qqx5.model.video.event.CEventRoomIdNotify;
import com.h3d.qqx5.model.video.rank.RankIdListRsp;
import com.h3d.qqx5.model.video.roomplayer.MobilePlayerListRes;
import com.h3d.qqx5.room.presenter.AnchorPosingUrlEvent;

import java.util.ArrayList;

public interface ConcertRoomContract {

	interface View2 extends Releasable {
		void showLoading( );
		void updateProgress(int num, int total );
		/**
		 * Delivers all room state in one call, including fan and guard counts, voice flags, a
		 * seconds value, a state code and the full-screen flag.
		 */
		void showRoomState(int fansCount,boolean voiceOpen,boolean voiceClose,boolean fansSupportEnable,int seconds,int state, int guardNum, boolean rank, boolean isFullScreen );
		/**
		 * isFirst tells the view whether this is its first attachment to the given parent.
		 */
		void attachToLayout(FrameLayout parent,boolean isFirst);
		int getState( );
		
		@Override
		void release( );
	}

	interface Presenter extends BaseView {

		void onStart( );
		void setMode(int mode);
		void onItemSelected(AnchorInfo anchor);
		void onDataLoaded(GiftPoolInfo pool);
		void onRankLoaded(RoomInfoBean info);
		void onGiftLoaded(EnterRoomResponse roomId);
		void onCardLoaded(AnchorPosingUrlEvent anchorPosingUrlEvent);
		void onRoomLoaded(CEventRoomIdNotify anchorPosingUrlEvent);
		void onSeatLoaded(MobilePlayerListRes soatResponse);
		void onUserLoaded(RankIdListRsp anchorPosingUrlEvent);
		void showMessage(String msg);

		void showList(ArrayList<RewardBasicItem> items);
		/**
		 * Same as showList, with a hasMore flag delivered alongside the items.
		 */
		void showListWithFlag(ArrayList<RewardBasicItem> items,boolean hasMore);
		void onRefresh( );
		void setIndex(int index );
		void onGiftSent(EnterRoomResponse response);
		void onClose( );
		void onOpen( );
		void onShowDetail( );
		void onHideDetail( );
		void onSelectAll( );
		void onClear( );
		void onShowTab( );
		void onHideTab( );
		void onRetry( );
		void onShowEmpty( );
		void onHideEmpty( );
		void onPlay( );
		void onPause( );
		void onResumeState( );
		void onStop( );

	}
	
	

	
	
	
	 
}
