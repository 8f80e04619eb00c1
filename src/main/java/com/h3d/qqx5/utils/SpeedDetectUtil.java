/*
 * Debug timing helpers log elapsed intervals through Logger2 for fragment display, protobuf
 * handling and base cards, and anchor tasks share the base-card timestamps. Each begin call stores
 * a start time and a last-mark time. Each end or record call logs the time since the last mark and
 * since the start, then moves the last mark, so several end calls after one begin give
 * step-by-step splits. All timing state is static and shared, so overlapping measurements of the
 * same kind overwrite each other's marks.
 */
package com.h3d.qqx5.utils;

import android.os.Debug;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SpeedDetectUtil {
	private static final String FRAGMENT_DISPLAY_TAG = "SpeedDetectUtil";
	private static final String ANCHOR_TASK_TAG = "anchortask";
	private static final String DEBUG_BASE_CARD_TAG = "debugBaseCard";
	private static final String DEBUG_ANCHOR_TASK_TAG = "debugAnchorTask";
	private static final String FRAGMENT_DISPLAY_TAG_SPEED = "TAG_FRAGMENT_DISPLAY_SPEED";
	private static final String PROTOBUF_SPEED_TAG = "TAG_PROTBUF_SPEED";
	private static long baseCardStart = 0l;
	private static long baseCardLast = 0l;
	private static long fragmentStart = 0l;
	private static long fragmentLast = 0l;
	private static long protobufStart = 0l;
	private static long protobufLast = 0l;
	private static boolean useThreadCpuTime = true;
	/**
	 * Per-tag history of step and total durations, filled only when recordFragmentDisplay is asked
	 * to average; entries are never removed.
	 */
	private static HashMap<String, ArrayList<Long>> lastDurations = new HashMap<String, ArrayList<Long>>();
	private static HashMap<String, ArrayList<Long>> totalDurations = new HashMap<String, ArrayList<Long>>();

	public static final void beginFragmentDisplay(String tag) {
		fragmentStart = fragmentLast = getElapsedMillis();
		Logger2.log(FRAGMENT_DISPLAY_TAG, new StringBuilder().append(FRAGMENT_DISPLAY_TAG_SPEED).append(" begin - ").append(tag).toString());
	}

	public static final void endFragmentDisplay(String tag) {
		// Logs a split without adding it to the per-tag averages.
		recordFragmentDisplay(tag, false);
	}

	public static final void beginProtobuf(String tag) {
		protobufStart = protobufLast = getElapsedMillis();
		Logger2.log(FRAGMENT_DISPLAY_TAG, new StringBuilder().append(PROTOBUF_SPEED_TAG).append(" begin - ").append(tag).toString());
	}

	public static final void endProtobuf(String tag) {
		long now = getElapsedMillis();
		Logger2.log(FRAGMENT_DISPLAY_TAG, new StringBuilder().append(PROTOBUF_SPEED_TAG).append(" -").append(tag).append(" last:").append(now - protobufLast).append(" | total:").append(now - protobufStart).toString());

		protobufLast = now;
	}

	public static long getElapsedMillis() {
		// With useThreadCpuTime true, as initialised, this returns the calling thread's CPU time
		// in milliseconds (nanoseconds divided by 1,000,000), so begin and end must run on the
		// same thread, and time spent waiting adds nothing.
		return useThreadCpuTime ? Debug.threadCpuTimeNanos() / 1000000L : SystemClock.elapsedRealtime();
	}

	public static final void recordFragmentDisplay(String tag, boolean recordAvg) {


		long now = getElapsedMillis();
		// Example: begin at 100 ms and record at 130 gives last 30 and total 30; a second record
		// at 150 gives last 20 and total 50.
		long last = now - fragmentLast;
		long tall = now - fragmentStart;
		Logger2.log(FRAGMENT_DISPLAY_TAG, new StringBuilder().append(FRAGMENT_DISPLAY_TAG_SPEED).append(" -").append(tag).append(" last:").append(last).append(" | total:").append(tall).toString());

		if (recordAvg) {
			ArrayList Last = (ArrayList)lastDurations.get(tag);
			ArrayList Tall = (ArrayList)totalDurations.get(tag);

			// The first sample for a tag creates its lists; the put calls below store them, and
			// re-putting lists that already exist changes nothing.
			if (null == Last) {
				Last = new ArrayList();
			}

			if (null == Tall) {
				Tall = new ArrayList();
			}

			Last.add(Long.valueOf(last));
			Tall.add(Long.valueOf(tall));
			lastDurations.put(tag, Last);
			totalDurations.put(tag, Tall);
			// Averages are logged only once a tag has more than 10 samples, then again on every
			// later call, over all samples so far; integer division truncates, so samples 3, 4 and
			// 4 average 3.
			if (Tall.size() > 10) {
				long total = 0;
				Iterator iter = Last.iterator();
				while(iter.hasNext()) {
					total += ((Long)iter.next());
				}
				long avgLast = total/Last.size();
				total=0;
				iter = Tall.iterator();
				while(iter.hasNext()) {
					total += ((Long)iter.next());
				}
				long allTall = total/Tall.size();
				Logger2.log(FRAGMENT_DISPLAY_TAG, new StringBuilder().append(FRAGMENT_DISPLAY_TAG_SPEED).append(" -").append(tag).append(" avg:").append(avgLast).append(" avgTotal:").append(allTall).append(" for count:").append(Tall.size()).toString());
			}
		}

		fragmentLast = now;
	}

	public static final void beginBaseCard(String tag) {
		baseCardLast = baseCardStart = getElapsedMillis();
		Logger2.log(FRAGMENT_DISPLAY_TAG, new StringBuilder().append("debugBaseCard begin - ").append(tag).toString());
	}

	public static final void endBaseCard(String tag)
	{
		long now = getElapsedMillis();
		Logger2.log(FRAGMENT_DISPLAY_TAG, new StringBuilder().append("debugBaseCard -").append(tag).append(" last:").append(now - baseCardLast).append(" | total:").append(now - baseCardStart).toString());

		baseCardLast = now;
	}

	public static final void beginAnchorTask(String tag)
	{
		// Writes the base-card fields, so starting an anchor task restarts any base-card timing in
		// progress, and the reverse.
		baseCardLast = baseCardStart = getElapsedMillis();
		Logger2.log(ANCHOR_TASK_TAG, new StringBuilder().append("debugAnchorTask begin - ").append(tag).toString());
	}

	public static final void endAnchorTask(String tag) {
		long now = getElapsedMillis();
		Logger2.log(ANCHOR_TASK_TAG, new StringBuilder().append("debugAnchorTask -").append(tag).append(" last:").append(now - baseCardLast).append(" | total:").append(now - baseCardStart).toString());

		baseCardLast = now;
	}
}
