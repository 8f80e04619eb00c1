/*
 * Loads the nest credits level table once, at construction, from the asset
 * video_config/nest_credits_config.xml into a map keyed by the rank attribute. parseConfig opens
 * the asset and hands a pull parser to readConfig, which creates the map on the NestCreditsLevel
 * tag and adds one RoomInfo per level tag.
 */
package com.h3d.qqx5.model.video.anchornest;

import android.content.Context;
import android.util.Xml;

import com.h3d.qqx5.nestinfo.RoomInfo;
import com.h3d.qqx5.utils.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NestCreditsConfigManager {
	private Context context;
	private String TAG = "AnchorNestConfigManager";

	/**
	 * Holds one RoomInfo per rank; a repeated rank keeps the last entry read.
	 */
	private HashMap<Integer, RoomInfo> nestCreditsLevel;

	public NestCreditsConfigManager(Context context){
		this.context = context;
		parseConfig();
	}
	
	public void parseConfig(){
		XmlPullParser pullParser = Xml.newPullParser();
    	InputStream is = null;
        // A missing asset or a non-numeric attribute is caught here, leaving only the levels read
        // before it.
        try {
        	is = context.getAssets().open("video_config/nest_credits_config.xml");
        	pullParser.setInput(is, "utf-8");
        	readConfig(pullParser);
        } catch (Exception e) {
        	Logger2.e(TAG, "(parseConfig) : parse error:"+e);
        }
        if(is!=null){
        	try {
				is.close();
			} catch (IOException e) {
				Logger2.debug(TAG, "(parseConfig) :close error:" +e);
			}
        }
	}

	private void readConfig(XmlPullParser pullParser) {
		if(pullParser == null){
			Logger2.e(TAG, "(readConfig) : pullParser null");
			return;
		}
		try {
			int eventType = pullParser.getEventType();
			Logger2.debug(TAG, "(readConfig) : eventType:"+eventType);
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = pullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if(nodeName.equals("NestCreditsLevel")){
						nestCreditsLevel = new HashMap<Integer, RoomInfo>();
					}else if(nodeName.equals("level")){
						// Each level tag needs an earlier NestCreditsLevel tag to have created the
						// map. RoomInfo's fields are reused: credits goes into type, percent into
						// state and expression_privilege into index, and title is stored as read,
						// which is null when the attribute is absent.
						int grade = Integer.valueOf(pullParser.getAttributeValue(null, "rank"));
						RoomInfo info = new RoomInfo();
						info.setType(Integer.valueOf(pullParser.getAttributeValue(null, "credits")));
						info.setState(Integer.valueOf(pullParser.getAttributeValue(null, "percent")));
						info.setIndex(Integer.valueOf(pullParser.getAttributeValue(null, "expression_privilege")));
						info.setTitle(pullParser.getAttributeValue(null, "title"));
						nestCreditsLevel.put(grade, info);
					}
					break;
				}
				eventType = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			Logger2.debug(TAG, "(readConfig) :parse e:" +e);
		} catch (IOException e) {
			Logger2.debug(TAG, "(readConfig) :io e:" +e);
		}
	}

	

	public HashMap<Integer, RoomInfo> getNestCreditsLevel() {
		// The log line calls toString on the map, which requires the NestCreditsLevel tag to have
		// been parsed.
		Logger2.debug(TAG, "getNestCreditsLevelInfo:   "+nestCreditsLevel.toString());
		return nestCreditsLevel;
	}
}
