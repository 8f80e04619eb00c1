package com.h3d.qqx5.model.bottomview;

/**
 * What GiftModule tells the gift panel while gifts are sent (GiftModule.setEffectListener).
 */
public interface GiftEffectListener {

	// the local balance changed (coins or diamonds deducted)
	public void onBalanceUpdated();

	// the free gift list was refreshed
	public void onFreeGiftCountChanged();

	// a send result arrived: the panel hands its gift count to the video module
	public void onSyncGiftCount();

	// the server's balance arrived, or a send went through
	public void onRefreshBalance();
}
