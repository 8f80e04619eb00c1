/*
 * Loads the anchor nest settings once, at construction, from the bundled asset
 * video_config/anchor_nest_config.xml and keeps them in fields that the getters return.
 * parseConfig opens the asset and hands a pull parser to readConfig, which walks start tags in
 * document order. PopularityPara creates the object that its child tags fill, four single-value
 * tags read a number from an attribute, and PopularityDailyReduce and GuardPrivilege create maps
 * that later enum and level tags fill through the two helper methods. Any field whose tag never
 * appears keeps its default: null for objects and 0 for ints.
 */
package com.h3d.qqx5.model.video.anchornest;

import android.content.Context;
import android.util.Xml;

import com.h3d.qqx5.nestinfo.PopularityParaInfo;
import com.h3d.qqx5.utils.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AnchorNestConfigManager {
	private Context context;
	private String TAG = "AnchorNestConfigManager";

	private PopularityParaInfo popularityPara;
	private int maxPicCount;
	private int twoweekStarlightFreeze;
	private int nestCreditsRankRefreshTime;
	private int nestFreePopularityLimit;
	/**
	 * Maps grade to reduce, with one entry per enum tag; a repeated grade keeps the last value
	 * read.
	 */
	private HashMap<Integer, Integer> popularityDailyReduce;
	/**
	 * Maps the id attribute of each level tag to its wage; a repeated id keeps the last value
	 * read.
	 */
	private HashMap<Integer, Integer> guardPrivilege;
	public AnchorNestConfigManager(Context context){
		this.context = context;
		// Parsing runs inside the constructor, so the getters see the loaded values as soon as the
		// object exists.
		parseConfig();
	}
	
	public void parseConfig(){
		XmlPullParser pullParser = Xml.newPullParser();
    	InputStream is = null;
        // Any exception from opening the asset, setting the input or converting a number inside
        // readConfig ends up here, so a bad value stops parsing and leaves only the fields read
        // before it set.
        try {
        	is = context.getAssets().open("video_config/anchor_nest_config.xml");
        	pullParser.setInput(is, "utf-8");
        	readConfig(pullParser);
        } catch (Exception e) {
        	Logger2.e(TAG, "(parseConfig) : parse error:"+e);
        }
        // The stream is closed after both success and failure; is stays null when the asset could
        // not be opened.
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
			// Each pass looks at the current event and then advances with next(); only START_TAG
			// events are acted on, and tag names are matched exactly, case included.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = pullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// PopularityPara must come before its eight child tags, since each of them
					// writes into the object created here; a second PopularityPara tag replaces
					// the object.
					if(nodeName.equals("PopularityPara")){
						popularityPara = new PopularityParaInfo();
					}else if(nodeName.equals("NormalSupport")){
						// nextText returns the element's text, and Integer.valueOf throws
						// NumberFormatException for an empty body or one with surrounding
						// whitespace.
						popularityPara.setNormalSupport(Integer.valueOf(pullParser.nextText()));
					}else if(nodeName.equals("AdvancedSupport")){
						popularityPara.setAdvancedSupport(Integer.valueOf(pullParser.nextText()));
					}else if(nodeName.equals("Quest")){
						popularityPara.setQuest(Integer.valueOf(pullParser.nextText()));
					}else if(nodeName.equals("Stay")){
						popularityPara.setStay(Integer.valueOf(pullParser.nextText()));
					}else if(nodeName.equals("FreeGift")){
						popularityPara.setFreeGift(Integer.valueOf(pullParser.nextText()));
					}else if(nodeName.equals("GuildGift")){
						popularityPara.setGuildGift(Integer.valueOf(pullParser.nextText()));
					}else if(nodeName.equals("UnguildGift")){
						popularityPara.setUnguildGift(Integer.valueOf(pullParser.nextText()));
					}else if(nodeName.equals("Post")){
						popularityPara.setPost(Integer.valueOf(pullParser.nextText()));
					}else if(nodeName.equals("MaxPicCount")){
						// These four tags carry their number in an attribute rather than in text;
						// a missing attribute gives null, which Integer.valueOf rejects.
						maxPicCount = Integer.valueOf(pullParser.getAttributeValue(null, "count"));
					}else if(nodeName.equals("TwoweekStarlightFreeze")){
						twoweekStarlightFreeze = Integer.valueOf(pullParser.getAttributeValue(null, "value"));
					}else if (nodeName.equals("NestCreditsRankRefreshTime")) {
						nestCreditsRankRefreshTime=Integer.valueOf(pullParser.getAttributeValue(null, "value"));
					}else if (nodeName.equals("NestFreePopularityLimit")) {
						nestFreePopularityLimit=Integer.valueOf(pullParser.getAttributeValue(null, "value"));
					}else if(nodeName.equals("PopularityDailyReduce")){
						//根据等级进行的人气衰减配置
						popularityDailyReduce = new HashMap<Integer, Integer>();
					}else if(nodeName.equals("enum")){
						// Every enum tag is read as a grade/reduce pair, wherever it sits, so a
						// PopularityDailyReduce tag must come first to create the map.
						parsePopularityDailyReduce(pullParser);
					}else if(nodeName.equals("GuardPrivilege")){
						//守护特权配置（id -> wage）
						guardPrivilege = new HashMap<Integer, Integer>();
					}else if(nodeName.equals("level")){
						// Level tags likewise need an earlier GuardPrivilege tag to create the map
						// they are put into.
						parseGuardPrivilege(pullParser);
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
	
	/**
	 * Reads id and wage from the current level tag; for example, id="3" wage="50" stores 3 -> 50.
	 */
	private void parseGuardPrivilege(XmlPullParser pullParser){
		int level = Integer.valueOf(pullParser.getAttributeValue(null, "id"));
		int wage = Integer.valueOf(pullParser.getAttributeValue(null, "wage"));
		Logger2.debug(TAG, "setGuardPrivilege:    id:   "+level+"wage:   "+wage);
		guardPrivilege.put(level, wage);
		Logger2.debug(TAG, "mGuardPrivilege:   "+guardPrivilege.toString());
	}
	
	private void parsePopularityDailyReduce(XmlPullParser pullParser){
		int grade = Integer.valueOf(pullParser.getAttributeValue(null, "grade"));
		int reduce = Integer.valueOf(pullParser.getAttributeValue(null, "reduce"));
		Logger2.debug(TAG, "setPopularityDailyReduceData:    grade:   "+grade+"reduce:   "+reduce);
		popularityDailyReduce.put(grade, reduce);
		Logger2.debug(TAG, "mPopularityDailyReduce:   "+popularityDailyReduce.toString());
		
	}
	
	/**
	 * Returns the live map rather than a copy, so a change made by one caller is seen by every
	 * later caller.
	 */
	public HashMap<Integer, Integer> getPopularityDailyReduce(){
		return popularityDailyReduce;
	}
	
	public HashMap<Integer, Integer> getGuardPrivilege() {
		return guardPrivilege;
	}

	/**
	 * The log line calls toString on the object, which requires a PopularityPara tag to have been
	 * parsed.
	 */
	public PopularityParaInfo getPopularityParaInfo(){
		Logger2.debug(TAG, "getPopularityParaInfo:    "+popularityPara.toString());
		return popularityPara;
	}
	
	public int getMaxPicCount(){
		Logger2.debug(TAG, "getMaxPicCount:    "+maxPicCount);
		return maxPicCount;
	}
	
	public int getTwoweekStarlightFreeze(){
		Logger2.debug(TAG, "getTwoweekStarlightFreeze:    "+twoweekStarlightFreeze);
		return twoweekStarlightFreeze;
	}
	
	public int getNestCreditsRankRefreshTime() {
		Logger2.debug(TAG, "getNestCreditsRankRefreshTime:    "+nestCreditsRankRefreshTime);
		return nestCreditsRankRefreshTime;
	}
	
	public int getNestFreePopularityLimit() {
		Logger2.debug(TAG, "getNestFreePopularityLimit:    "+nestFreePopularityLimit);
		return nestFreePopularityLimit;
	}
}
