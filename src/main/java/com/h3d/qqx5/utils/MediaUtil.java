/*
 * Singleton background-music player that builds a MediaPlayer, resumes it from savedPosition, and
 * raises its volume from silence in 0.1 steps on a Timer. resumeOrStop chooses between stopping
 * and restarting: a started phone (according to X5MobileApplication) or a VideoModule holding
 * anchor info stops playback; otherwise playback restarts when the player is idle and
 * resumeAllowed is set. On completion the position is reset to 0 and control goes back through
 * resumeOrStop, which loops the music. disabled starts as true, so resumeOrStop and fadeInVolume
 * do nothing until something clears it.
 */
package com.h3d.qqx5.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.h3d.qqx5.X5MobileApplication;
import com.h3d.qqx5.model.video.VideoModule;

import java.util.Timer;
import java.util.TimerTask;

public class MediaUtil implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
	
	private static final String TAG = "MediaUtil";
	
	public static final int VOLUME_STEP_INTERVAL_MS = 300;
	
	private static MediaUtil INSTANCE = new MediaUtil();
	
	private MediaPlayer mediaPlayer;
	
	private Context context;
	
	public boolean resumeAllowed = true;
	
	public boolean disabled = true;
	
	
	private int savedPosition = 0;
	
	private VideoModule configModel;
	
	/**
	 * 音量渐变当前值
	 */
	private float volume;

	/**
	 * 音量渐变定时器
	 */
	private Timer timer;
	
	public static MediaUtil getInstance() {
		return INSTANCE;
	}
	/**
	 * 启动
	 */
	public void start(Context context) {
		this.context = context;
		releasePlayer();
		mediaPlayer = MediaPlayer.create(context, 0);
		// create returns null when the music can't be opened (resource id 0 names none), and then
		// nothing plays.
		if (mediaPlayer == null) {
			return;
		}
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// Starts muted so fadeInVolume can raise the level from zero.
		mediaPlayer.setVolume(0, 0);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		// create already returns a prepared player, so onPrepared is called directly to seek and
		// start.
		onPrepared(mediaPlayer);
	}
	public void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	public void setConfigModel(VideoModule configModel) {
		this.configModel = configModel;
	}
	
	public void resumeOrStop(Context context) {
		if (disabled) {
			return;
		}
		// context is cast directly, so it must be the X5MobileApplication instance.
		if (((X5MobileApplication) context).isPhoneStarted()
				|| configModel != null && configModel.getAnchorInfo() != null) {
			stopPlayback();
		} else {
			if ((mediaPlayer == null || !mediaPlayer.isPlaying()) && resumeAllowed) {
				start(context);
			}
		}
	}
	
	public void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			// The position is saved after stop so that the next start resumes from it.
			savedPosition = mediaPlayer.getCurrentPosition();
			Logger2.d(TAG, "duration:" + mediaPlayer.getDuration());
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	public void fadeInVolume() {
		if (disabled) {
			return ;
		}
		volume = 0;
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
		final Timer fadeTimer = new Timer();
		timer = fadeTimer;
		fadeTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (null != mediaPlayer) {
					Logger2.v("volume:" + mediaPlayer + "  volume:" + volume);
					// Each tick adds 0.1 every 300 ms, so around eleven ticks (about 3.3 seconds)
					// pass before volume reaches 1.1 and the timer cancels itself; it also cancels
					// once mediaPlayer is null.
					volume += 0.1;
					try {
						mediaPlayer.setVolume(volume, volume);
					} catch (IllegalStateException e) {
						Logger2.v("mediaPlayer.setVolume catch IllegalStateException " + e.getMessage());
					}catch (NullPointerException e) {
						Logger2.v("mediaPlayer.setVolume catch NullPointerException " + e.getMessage());
					}
					if (volume >= 1.1) {
						fadeTimer.cancel();
					}
				} else {
					fadeTimer.cancel();
				}
			}
		}, VOLUME_STEP_INTERVAL_MS, VOLUME_STEP_INTERVAL_MS);// 每300毫秒执行一次
	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		if (mediaPlayer != null) {
			Logger2.d(TAG, "currentPosition:" + savedPosition + "     duration:" + mediaPlayer.getDuration());
			// A saved position at or past the end restarts the track from 0.
			if (savedPosition >= mediaPlayer.getDuration()) {
				savedPosition = 0;
			}
			// The fade is scheduled before start, with the player volume already at 0 from
			// start().
			fadeInVolume();
			mediaPlayer.seekTo(savedPosition);
			mediaPlayer.start();
		}
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		Logger2.d(TAG, "onMedia completion");
		savedPosition = 0;
		resumeOrStop(context);
	}
}
