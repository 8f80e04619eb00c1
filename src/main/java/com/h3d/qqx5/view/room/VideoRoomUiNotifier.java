package com.h3d.qqx5.view.room;

/**
 * Room UI notifier the video module keeps a reference to; its members are the ones the module uses.
 */
public interface VideoRoomUiNotifier
{

	default void setEntryFlag(int value, boolean flag)
	{
	}

	default void onGiftListChanged()
	{
	}

	default void onClose()
	{
	}

	default void setMuted(boolean flag)
	{
	}
}
