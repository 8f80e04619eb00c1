/*
 * Groups the playback and recording switches per build profile. Each nested subclass declares its
 * own static constant pair, read by naming that class, since static fields are hidden rather than
 * overridden.
 */
package com.h3d.qqx5.framework.application;

public class FeatureSet {
	public static class FullProfile extends FeatureSet{
		public static final boolean playbackEnabled = true;
		public static final boolean recordEnabled = true;
	}
		
	public static class LiteProfile extends FeatureSet{
		public static final boolean playbackEnabled = true;
		public static final boolean recordEnabled = true;
	}
	
	/**
	 * FullProfile and LiteProfile enable both features; this profile and the two below disable
	 * both.
	 */
	public static class OfflineProfile extends FeatureSet{
		public static final boolean playbackEnabled = false;
		public static final boolean recordEnabled = false;
	};
	
	public static class LegacyProfile extends FeatureSet{
		public static final boolean playbackEnabled = false;
		public static final boolean recordEnabled = false;
	}

	
	public static class MinimalProfile extends FeatureSet{
		public static final boolean playbackEnabled = false;
		public static final boolean recordEnabled = false;
	}
	
	
}
