/*
 * Holds the video-room state the UI reads: the room type id, the state controller, the
 * entered-room info, the split-screen info, and local snapshots of the user's ticket count and
 * gift counts. The sync methods copy those counts out of floatWindowHelper into local fields,
 * falling back to 0 or an empty map when it is null. The getters only return the stored snapshots,
 * so a sync call must come first for them to reflect current values. setLocalVideoMoney writes in
 * the opposite direction.
 */
package com.h3d.qqx5.model.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.h3d.qqx5.info.VideoRoomEnterRoomInfo;
import com.h3d.qqx5.anchor.VideoCharInfo;
import com.h3d.qqx5.video.splitscreen.SplitScreenInfoManager;
import com.h3d.qqx5.framework.application.BaseModule;
import com.h3d.qqx5.framework.callcenter.EventHandler;
import com.h3d.qqx5.model.personcenter.service.VideoInfoListener;
import com.h3d.qqx5.model.video.engine.VideoEngineManager;
import com.h3d.qqx5.model.video.swig.ChatChannel;
import com.h3d.qqx5.utils.Logger2;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class VideoModule extends BaseModule implements EventHandler, VideoInfoListener, VideoModuleApi
{
	private VideoRoomData roomData;

	private VideoRoomEnterRoomInfo anchorRoomData;
	private VideoStateBase roomState;
	/**
	 * Public, but syncDreamGifts replaces the whole reference each time, so outside holders of the
	 * old map keep stale counts.
	 */
	public HashMap<Integer,Integer> countMap;

	public int roomId;

	private int anchorLevel;
	private int anchorLevel2;
	private int seatIndex;
	private Context context;
	private boolean boxDataDirty;
	private VideoCharInfo floatWindowHelper;
	private ChatChannel chatChannel;
	private VideoEngineManager videoPlayer;
	private float ratio;

	public interface VideoRoomCallback
	{
		void onBegin();

		void onUpdate(int value, boolean flag);

		void onEnd();
	}

	/** Text of one reward entry: name, count or unit, and the anchor level bonus. */
	class RewardItem
	{
		public int itemId;
		public int count;
		public int bonusPercent;
		public String name = "";
		public String unit = "";

		@Override
		public String toString()
		{
			String text;
			// A zero count with this particular unit is shown as a fixed suffix, and the bonus
			// text is dropped in this branch.
			if (!TextUtils.isEmpty(unit) && count == 0 && unit.equals("\u5929"))
			{
				text = name + "*\u6c38\u4e45";
			}
			else
			{
				String bonusText = bonusPercent > 0 ? "\uff08\u4e3b\u64ad\u7b49\u7ea7\u52a0\u6210" + bonusPercent + "%\uff09" : "";
				// A zero count omits the "*count" part. For example, name "A", count 3, no unit
				// and bonus 0 give "A*3", while bonus 5 appends the bonus text with 5%.
				text = new StringBuilder().append(name).append(count == 0 ? "" : "*" + count).append(TextUtils.isEmpty(unit) ? "" : unit)
						.append(bonusText).toString();
			}
			return text;
		}
	}

	public interface SimpleListener
	{
		void onEvent();
	}

	public interface ResultListener
	{
		void onSuccess();

		void onFailure();
	}

	@Override
	public int getRoomType()
	{
		return roomId;
	}
	@Override
	public boolean isNormalRoom()
	{
		// Room id 0 marks a normal room, and getRoomType returns this same field.
		return roomId == 0;
	}
	@Override
	public VideoStateBase getVideoController()
	{
		return roomState;
	}
	private boolean aSwitch,bonusFlag;
	private SplitScreenInfoManager bitRateInfo;
	private int maxSeats;
	/**更新记下的本人的梦想币数量*/
	@Override
	public void syncLocalVideoMoney()
	{
		if(floatWindowHelper != null)
			anchorLevel2 = floatWindowHelper.ticketCount;
		else
		{
			Logger2.log("VideoModule", "(syncLocalVideoMoneyForVideoRoomUI) : error: mVideoCharInfo null");
			anchorLevel2 = 0;
		}
	}
	@Override
	public void setLocalVideoMoney(int tickCount)
	{
		// Writes into floatWindowHelper itself, so the next syncLocalVideoMoney reads this value
		// back into anchorLevel2.
		floatWindowHelper.ticketCount = tickCount;
	}
	
	@Override
	public HashMap<Integer,Integer> getDreamGifts()
	{
		return countMap;
	}
	@Override
	public void syncDreamGifts()
	{
		if(floatWindowHelper != null)
			countMap = floatWindowHelper.giftCounts;
		else
		{
			Logger2.log("VideoModule", "(syncDreamGiftsForVideoRoomUI) : error: mVideoCharInfo null");
			countMap = new HashMap<Integer,Integer>();
		}
	}
	@Override
	public SplitScreenInfoManager getPlayerInfo()
	{
		return this.bitRateInfo;
	}
	@Override
	public VideoRoomEnterRoomInfo getVideoUser()
	{
		return this.anchorRoomData;
	}
	public Context getVideoContext()
	{
		return this.context;
	}
	@Override
	protected void finalize()
	{
		Logger2.log("VideoModule", "(finalize) !");
		this.videoPlayer = null;
	}
}
