package com.h3d.qqx5.utils;

import android.util.Patterns;

import com.h3d.qqx5.info.UrlInfo;

import java.util.LinkedList;
import java.util.regex.Matcher;

/**
 * Finds the web links in a chat text, with where each one starts and ends.
 */
public class UrlParser {

	private static UrlParser instance;

	private UrlParser() {
	}

	public static synchronized UrlParser getInstance() {
		if (instance == null) {
			instance = new UrlParser();
		}
		return instance;
	}

	/** The links in text, in order; an empty list when there are none. */
	public LinkedList<UrlInfo> parseUrls(String text) {
		LinkedList<UrlInfo> urls = new LinkedList<UrlInfo>();
		if (text == null) {
			return urls;
		}
		Matcher matcher = Patterns.WEB_URL.matcher(text);
		while (matcher.find()) {
			UrlInfo info = new UrlInfo();
			info.start = matcher.start();
			info.end = matcher.end();
			info.url = matcher.group();
			urls.add(info);
		}
		return urls;
	}
}
