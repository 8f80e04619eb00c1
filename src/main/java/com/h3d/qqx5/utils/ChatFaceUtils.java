package com.h3d.qqx5.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

/**
 * The chat faces: the words that stand for a face where it can't be drawn (read by {@link #init}
 * from the raw resource video_chatface2word_trans, lines of "code=word"), the app context the
 * face and chat code works with, and the height of the face panel, which follows the soft
 * keyboard's.
 */
public class ChatFaceUtils {

	private static final String TAG = "ChatFaceUtils";
	private static final String WORD_TABLE = "video_chatface2word_trans";

	public static Context context;
	public static HashMap<String, String> wordMap;
	/** The height of the face panel: the last height the soft keyboard was seen with. */
	public static int keyboardHeight;

	private ChatFaceUtils() {
	}

	public static synchronized void init(Context context) {
		ChatFaceUtils.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		HashMap<String, String> words = new HashMap<String, String>();
		int id = context.getResources().getIdentifier(WORD_TABLE, "raw", context.getPackageName());
		if (id != 0) {
			InputStream in = null;
			try {
				in = context.getResources().openRawResource(id);
				Properties table = new Properties();
				table.load(new InputStreamReader(in, "UTF-8"));
				for (String code : table.stringPropertyNames()) {
					words.put(code, table.getProperty(code));
				}
			} catch (IOException e) {
				Logger2.error(TAG, "init: cannot read the face words: " + e);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						Logger2.error(TAG, "init: " + e);
					}
				}
			}
		}
		wordMap = words;
	}
}
