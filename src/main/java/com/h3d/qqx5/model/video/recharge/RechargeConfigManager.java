package com.h3d.qqx5.model.video.recharge;

import android.content.Context;
import android.util.Xml;

import com.h3d.qqx5.anchor.NestTextPair;
import com.h3d.qqx5.utils.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Loads the recharge price rows from video_config/video_recharge_config.xml at construction: one
 * &lt;price money=".." diamond=".."/&gt; element per row. As in the recharge list, a row's title is
 * the price and its content the diamond count. Parse failures are only logged and leave the rows
 * read so far.
 */
public class RechargeConfigManager {
	private Context context;
	private String TAG = "RechargeConfigManager";

	private ArrayList<NestTextPair> priceConfigs = new ArrayList<NestTextPair>();

	public RechargeConfigManager(Context context) {
		this.context = context;
		parseConfig();
	}

	public void parseConfig() {
		XmlPullParser pullParser = Xml.newPullParser();
		InputStream is = null;
		try {
			is = context.getAssets().open("video_config/video_recharge_config.xml");
			pullParser.setInput(is, "utf-8");
			readConfig(pullParser);
		} catch (Exception e) {
			Logger2.e(TAG, "(parseConfig) : parse error:" + e);
		}
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				Logger2.debug(TAG, "(parseConfig) :close error:" + e);
			}
		}
	}

	private void readConfig(XmlPullParser pullParser) throws XmlPullParserException, IOException {
		int eventType = pullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG && "price".equals(pullParser.getName())) {
				NestTextPair price = new NestTextPair();
				price.setTitle(pullParser.getAttributeValue(null, "money"));
				price.setContent(pullParser.getAttributeValue(null, "diamond"));
				priceConfigs.add(price);
			}
			eventType = pullParser.next();
		}
	}

	public ArrayList<NestTextPair> getPriceConfigs() {
		return priceConfigs;
	}
}
