/*
 * Reads video and audio room categories once, in the constructor, from a bundled XML asset and
 * exposes them as two TitledEntry lists. loadConfig opens the asset and passes a pull parser to
 * readConfig, which walks the parser events. For each category tag, parseCategory builds an entry
 * from its attributes and adds it to a shared buffer. Each closing section tag then moves the
 * buffer into the matching list. Errors are logged and not rethrown, so a failed load leaves
 * partial or empty lists.
 */
package com.h3d.qqx5.model.video.config;

import android.content.Context;
import android.util.Xml;

import com.h3d.qqx5.anchor.TitledEntry;
import com.h3d.qqx5.utils.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VideoRoomCategoryConfig {
	private String tag = "VideoRoomCateGoryConfigManager";

	private List<TitledEntry> videoRoomCategories;
	/**
	 * Starts empty so the audio getter returns a list even if readConfig never runs. The video
	 * list stays null in that case.
	 */
	private List<TitledEntry> audioRoomCategories = new ArrayList<TitledEntry>();
	private Context context;
	
	public VideoRoomCategoryConfig(Context c) {
		context = c;
		loadConfig();
	}

	private void loadConfig() {

		XmlPullParser pullParser = Xml.newPullParser();


		InputStream is = null;
		try {
			is = context.getAssets().open("video_config/video_room_category.xml");
			pullParser.setInput(is, "utf-8");
			readConfig(pullParser);

		}

		catch (Exception e) {
			Logger2.e(tag, "(parseConfig) : parse error:" + e);
		}

		// The catch above does not return, so the stream is closed after both success and failure.
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				Logger2.debug(tag, "(parseConfig) :close error:" + e);
			}
		}
	}

	private void readConfig(XmlPullParser pullParser) {
		if (pullParser == null) {
			Logger2.e(tag, "(readConfig) : pullParser null");
			return;
		}
		// Fresh lists on every call replace any earlier results.
		videoRoomCategories = new ArrayList<TitledEntry>();
		audioRoomCategories = new ArrayList<TitledEntry>();

		int event_type;
		try {
			event_type = pullParser.getEventType();
			Logger2.debug(tag, "(readConfig) : eventType:" + event_type);

			String name;
			// One buffer collects category entries. Each closing video_room_category or
			// audio_room_category tag moves them into that list and starts an empty buffer.
			List<TitledEntry> videoRoomCategrieList = new ArrayList<TitledEntry>();

			// The loop stops at END_DOCUMENT. Entries still in the buffer then, with no closing
			// section tag after them, go into neither list.
			while (event_type != XmlPullParser.END_DOCUMENT) {
				// getName can be null for events that are not tags, but it is only compared inside
				// the START_TAG and END_TAG cases.
				name = pullParser.getName();
				switch (event_type) {
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:

					if (name.equals("category")) {
						// Categories collect in the buffer until their section's closing tag.
						parseCategory(pullParser, videoRoomCategrieList);
					}

					break;

				case XmlPullParser.END_TAG:
					if (name.equals("video_room_category")) {
						if (videoRoomCategrieList != null) {
							videoRoomCategories.addAll(videoRoomCategrieList);
							videoRoomCategrieList = new ArrayList<TitledEntry>();
						}
					} else if (name.equals("audio_room_category")) {

						if (videoRoomCategrieList != null) {
							audioRoomCategories.addAll(videoRoomCategrieList);
							videoRoomCategrieList = new ArrayList<TitledEntry>();
						}

						break;
					}

					break;
				}

				event_type = pullParser.next();
			}

		} catch (XmlPullParserException e) {
			Logger2.debug(tag, "(readConfig) :parse e:" + e);
		} catch (IOException e) {
			Logger2.debug(tag, "(readConfig) :io e:" + e);
		}
	}

	private void parseCategory(XmlPullParser pullParser, List<TitledEntry> videoRoomCategrieList) {

		if (pullParser == null || videoRoomCategrieList == null) {

			Logger2.e(tag, "pullParser  ==" + pullParser + "videoRoomCategrieList = "
					+ videoRoomCategrieList);

			return;
		}
		int attributeCount = pullParser.getAttributeCount();
		TitledEntry titledEntry = new TitledEntry();
		String name;
		// Attribute names are matched case-insensitively, and icon goes into the subtitle. Other
		// attributes are ignored, and missing ones leave the entry's defaults.
		for (int i = 0; i < attributeCount; i++) {
			name = pullParser.getAttributeName(i);
			if (name.equalsIgnoreCase("id")) {
				titledEntry.setId(Integer.valueOf(pullParser.getAttributeValue(i)));
			}else if (name.equalsIgnoreCase("name")) {
				titledEntry.setTitle(pullParser.getAttributeValue(i));
			}else if (name.equalsIgnoreCase("icon")) {
				titledEntry.setSubtitle(pullParser.getAttributeValue(i));
			}
		}
		videoRoomCategrieList.add(titledEntry);

	};

	public List<TitledEntry> getVideoRoomCategories() {
		return videoRoomCategories;
	}

	public List<TitledEntry> getAudioRoomCategories() {
		return audioRoomCategories;
	}

}
