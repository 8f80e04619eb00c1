/*
 * Lazily created singleton wrapping a SoundPool of up to five simultaneous streams on the music
 * stream, with sounds registered by name and kept in load order. load queues a resource, and the
 * pool's load-complete listener sets loaded and plays the first registered sound; until then
 * playByName and playByIndex refuse to play and return false. release frees the pool, clears both
 * collections and drops the singleton, so the next getInstance builds a fresh one.
 */
package com.h3d.qqx5.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SoundPoolManager {
	private SoundPool soundPool;
	private HashMap<String, Integer> soundIds;
	private List<String> soundNames;
	private Context context;
	private static SoundPoolManager instance = null;
	private boolean loaded = false;
	private SoundPoolManager(Context context) {
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		soundIds = new HashMap<String, Integer>();
		soundNames = new ArrayList<String>();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);

	}

	public void load(String name, Integer resId) {
		// A name that is already registered is ignored, so its first resource wins. Each new load
		// resets loaded to false until its completion callback fires.
		if (!soundIds.containsKey(name)) {
			loaded = false;
			Integer id = soundPool.load(context, resId, 1);
			soundIds.put(name, id);
			soundNames.add(name);
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId,
						int status) {
					loaded = true;
					try {
						// Always plays index 0, the first name loaded, whichever sample just
						// finished; on an empty list the IndexOutOfBoundsException is caught.
						playByIndex(0);
					} catch (IndexOutOfBoundsException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	public static SoundPoolManager getInstance(Context context) {
		// The context is used only when the instance is first created; later calls ignore their
		// argument.
		if (instance == null) {
			instance = new SoundPoolManager(context);
		}
		return instance;
	}

	public boolean playByName(String name, int loopTimes) {
		if (loaded) {
			soundPool
					.play(soundIds.get(name), 1, 1, 1, loopTimes, 1);
			return true;
		}
		return false;
	}

	public boolean playByIndex(int index) {
		if (loaded) {
			soundPool.play(soundIds.get(soundNames.get(index)), 1, 1, 0, 0, 1);
			return true;
		} else {
			return false;
		}
		
	}

	public void release() {
		if (soundPool != null) {
			soundPool.release();
		}
		loaded = false;
		if (instance == this) {
			instance = null;
		}
		if (!soundIds.isEmpty()) {
			soundIds.clear();
		}
		if (!soundNames.isEmpty()) {
			soundNames.clear();
		}
	}

	public boolean clearIds() {
		if (!soundIds.isEmpty()) {
			soundIds.clear();
			return true;
		} else {
			return false;
		}
	}

	public boolean clearNames() {
		if (!soundNames.isEmpty()) {
			soundNames.clear();
			return true;
		} else {
			return false;
		}
	}

}
