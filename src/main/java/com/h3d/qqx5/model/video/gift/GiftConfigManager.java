/*
 * Loads the video gift catalogue from an XML config, taken from a downloaded hot-update package
 * when one for the saved version exists and from the bundled asset otherwise. The constructor
 * first prunes old package directories. initGiftConfig then resolves the config path, runs one
 * pull-parser pass through readConfig, and derives the full-screen and free gift id lists.
 * readConfig uses flags to track which element is open, so shared child tags reach the right gift
 * or skin. Results stay in fields read through getters, and a partial refresh re-reads a single
 * gift.
 */
package com.h3d.qqx5.model.video.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.h3d.qqx5.anchor.AnchorTagInfo;
import com.h3d.qqx5.anchor.FreeGiftSkinResource;
import com.h3d.qqx5.anchor.GiftDroplistItem;
import com.h3d.qqx5.anchor.GiftInfo;
import com.h3d.qqx5.anchor.WhistlePropInfo;
import com.h3d.qqx5.anchor.WhistlePropInfo2;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.hotupdate.HotUpdateService;
import com.h3d.qqx5.utils.FileUtils;
import com.h3d.qqx5.utils.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds the parsed gift state in fields that each initGiftConfig call refills, wholly or for one
 * gift, and that the getters hand out directly.
 */
public class GiftConfigManager {

	private String logTag = "GiftConfigManager";
	
	/**
	 * Stays empty until initHotUpdateFilePath finds a saved version; while empty,
	 * hasHotUpdateGiftConfig reports false and the bundled asset is parsed.
	 */
	private String giftConfigFilePath = ""; // 礼物配置文件路径
	/**
	 * Set only during a global refresh, from the TreasureBoxFreezeTime element; otherwise it keeps
	 * its previous value, zero at first.
	 */
	private int treasureBoxFreezeTime;

	public static final int DEFAULT_GIFT_ID = 36; // 默认礼物的ID
	public static final int DEFAULT_REFRESH_GIFT_ID = 118; // 默认刷新礼物
	public static final String NEW_YEAR_ACTIVITY_TITLE = "通过新年活动";

	/**
	 * Only gifts still visible at their GiftData end tag are stored; a later gift with the same id
	 * replaces the earlier one.
	 */
	private HashMap<Integer, GiftInfo> giftMap; // 所有礼物信息存储基于礼物id(int)
	/**
	 * Filled from gift elements inside FreeGift, mapping the id attribute to the gain_interval
	 * attribute.
	 */
	private HashMap<Integer, Integer> gainIntervalMap; // 用于记录礼物下一次可以赠送的时间间隔
	/**
	 * Recreated on every parse, global or partial. It is filled from the gifts attribute of a
	 * default element inside Mobile, and gifts that end up invisible are removed from it.
	 */
	private ArrayList<Integer> openPeriodGiftIds;
	/**
	 * The value is the count attribute of a fullscreen_old_item or fullscreen_new_item;
	 * collectFullScreenGiftIds turns its keys into fullScreenGiftIds.
	 */
	private HashMap<Integer, Integer> fullScreenCounts; // 全屏礼物的数量配置，基于礼物id

	/**
	 * Rebuilt from fullScreenCounts after every parse; its order follows HashMap key iteration,
	 * which is unspecified.
	 */
	private ArrayList<Integer> fullScreenGiftIds;
	
	/**
	 * Holds just DEFAULT_REFRESH_GIFT_ID after initGiftConfig; nothing parsed feeds it.
	 */
	private ArrayList<Integer> freeGiftIds;

	/**
	 * Used to open the bundled asset, look up drawable resources and build skin resources.
	 */
	private Context context;
	
	/**
	 * FreeFlower节点配置的时间间隔(gain_interval)
	 */
	public int freeFollowerGainInterval = 0;
	
	String defaultIconPath = "";
	String defaultIconName = "";
	
	public static String defaultText = "";
	
	/**
	 * Skin items in document order, each given type 1 at its SkinItem end tag; the list is
	 * recreated only on a global refresh.
	 */
	private ArrayList<FreeGiftSkinResource> skinItems;
	/**
	 * Created only during a global refresh and given type 0 at its end tag.
	 */
	private FreeGiftSkinResource defaultNoConcert;
	/**
	 * Created only during a global refresh and given type 1 at its end tag.
	 */
	private FreeGiftSkinResource defaultConcert;
	
	/**
	 * Only cleans up hot-update directories; initGiftConfig must still be called before any gift
	 * data is available.
	 */
	public GiftConfigManager(Context context) {
		super();
		this.context = context;
		dealDefaultConfig();
	}
	
	/**
	 * Order matters: the path must be resolved before hasHotUpdateGiftConfig checks it, and the id
	 * lists are derived only after parsing has filled fullScreenCounts. Pass true to rebuild
	 * everything, or false with a gift id to re-read only that gift.
	 */
	public void initGiftConfig(boolean isGlobalRefresh, int refreshGiftId) {
		Logger2.info(logTag, "(initGiftConfig) isGlobalConfigRefresh:" + isGlobalRefresh + "_refreshGiftId:" + refreshGiftId);
		initHotUpdateFilePath();
		parseConfig(hasHotUpdateGiftConfig(), isGlobalRefresh, refreshGiftId);
		collectFullScreenGiftIds();
		initFreeGiftIds();
	}
	
	/**
	 * 加载礼物配置信息
	 * giftConfigIsExists : 是否存在热更包内的礼物配置
	 * isGlobalConfigRefresh : 是否需要重新解析解析所有赠送礼物配置的
	 * refreshGiftId：赠送礼物ID
	 */
	public void parseConfig(boolean giftConfigIsExists, boolean isGlobalConfigRefresh, int refreshGiftId) {
		// If opening the stream fails, the maps keep their previous contents. Any exception from
		// parsing, including a NumberFormatException from a bad number, is logged here and ends
		// the parse with whatever was stored so far.
		Logger2.info(logTag, "(parseConfig) giftConfigIsExists:" + giftConfigIsExists +
				"_isGlobalConfigRefresh:" + isGlobalConfigRefresh + "_refreshGiftId:" + refreshGiftId + "_mGiftConfigFilePath:" + giftConfigFilePath);
		XmlPullParser pullParser = Xml.newPullParser();
		InputStream inputStream = null;
		try {
			if (giftConfigIsExists) {
				File file = new File(giftConfigFilePath);
				inputStream = new FileInputStream(file);
			} else {
				// Bundled with the app and used when no hot-update config file is present.
				inputStream = context.getAssets().open("video_config/video_gift_config.xml");
			}
		
			// The XML is decoded as GBK, so both the asset and the hot-update file must be written
			// in that encoding.
			pullParser.setInput(inputStream ,"gbk"); // 注意设置编码方式
			
			readConfig(pullParser, isGlobalConfigRefresh, refreshGiftId);
			
		} catch (Exception e) {
			Logger2.error(logTag, "(parseConfig) : parse error:" + e);
		}
		
		// Reached after both success and failure, so the stream is closed either way.
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				Logger2.error(logTag, "(parseConfig) :close error:" + e);
			}
		}
	}
	
	/**
	 * 解析配置文件 isGlobalConfigRefresh : 是否需要重新解析解析所有赠送礼物配置的 refreshGiftId：赠送礼物ID
	 */
	@SuppressLint("UseSparseArrays")
	private void readConfig(XmlPullParser pullParser, boolean isGlobalConfigRefresh, int refreshGiftId) {
		Logger2.info(logTag, "(readConfig) isGlobalConfigRefresh:" + isGlobalConfigRefresh + "_refreshGiftId:" + refreshGiftId);
		if (pullParser == null) {
			Logger2.error(logTag, "(readConfig) : pullParser null");
			return;
		}

		// 重新配置
		openPeriodGiftIds = new ArrayList<Integer>();
		
		// openPeriodGiftIds is reset above on every call, but the other collections are recreated
		// only for a global refresh; a partial refresh writes the one gift's entries into the
		// existing maps, overwriting by id.
		if (isGlobalConfigRefresh) {
			giftMap = new HashMap<Integer, GiftInfo>();
			gainIntervalMap = new HashMap<Integer, Integer>();
			fullScreenCounts = new HashMap<Integer, Integer>();
			skinItems = new ArrayList<FreeGiftSkinResource>();
		}
		
		try {

			// A manual pull loop: each pass handles the current event and then calls next at the
			// bottom. Any branch that calls nextText has already moved to the element's end tag,
			// so END_TAG handling never sees elements read that way.
			int eventType = pullParser.getEventType();
			Logger2.debug(logTag, "(readConfig) : eventType:" + eventType);
			String currentTag = null;
			// These flags and temporaries form the parser's context. Most are set by a start tag
			// and cleared by the matching end tag, and the branches below test them to decide
			// whether a shared child tag such as Name or iconNormal belongs to a skin item, a
			// concert, a default skin or the gift itself.
			boolean mobileFlag = false;
			// Reset to true at every Concert end tag; missing gift content or any missing
			// hot-update icon turns it false for the current concert only.
			boolean isEffectiveGift = true; // 当前concert节点是否有效
			boolean isRefreshGift = false;
			GiftInfo giftInfo = null;
			ArrayList<GiftDroplistItem> dropInfoList = null;
			ArrayList<AnchorTagInfo> pickupInfoList = null;
			WhistlePropInfo2 followNumberTemp = null;
			WhistlePropInfo superStarHornTemp = null;
			boolean isFreeGift = false;
			boolean isConcert = false;
			boolean isSkinItem = false;
			boolean isDefaultConcert = false;
			boolean isDefaultNoConcert = false;
			boolean isIconEffect = false;
			// Set when the refreshed gift's end tag is reached, so a partial refresh stops reading
			// right after that gift.
			boolean stopLoops = false;
			FreeGiftSkinResource concertSkin = null;
			FreeGiftSkinResource freeGiftSkin = null;
			/**
			 * 一直解析到文本结尾
			 */
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// Null for text events; the check below calls equals only when the event is a
				// start tag, which always has a name.
				String tagName = pullParser.getName();
				
				// During a partial refresh, once a GiftData for some other id has started, every
				// event up to the next GiftData start tag is passed over. That includes the gift's
				// own end tag, so the gift is never put into giftMap, and giftInfo stays set until
				// the next gift replaces it. Tags between gifts are skipped as well.
				if (!isGlobalConfigRefresh && !isRefreshGift && giftInfo != null && (eventType != XmlPullParser.START_TAG || !tagName.equals("GiftData"))) {
					Logger2.info(logTag, "(readConfig) isPartialConfigRefresh and isNotRefreshGift refreshGiftId:" +
								refreshGiftId + "_currentParseGiftId:" + giftInfo.getGiftId() + "_tagName:" + tagName);
					eventType = pullParser.next();
					continue;
				}
				
				switch (eventType) {
				
					case XmlPullParser.START_DOCUMENT:
						break;
						
					case XmlPullParser.START_TAG:
						// During a global refresh the OpenPeriods tag itself is passed over;
						// open-period ids come from a default element inside Mobile.
						currentTag = pullParser.getName();
						
						// 全局配置
						if (isGlobalConfigRefresh && currentTag.equals("OpenPeriods")) {
							// 不做处理
						} else if (currentTag.equals("Mobile")) {
							Logger2.debug(logTag, "(readConfig) : eventType_Mobile");	
							mobileFlag = true; // 进入移动端配置
						} else if (currentTag.equals("default")) {
							Logger2.debug(logTag, "(readConfig) : eventType_default");
							// Only a default element inside Mobile supplies open-period ids.
							if (mobileFlag) {
								parseOpenPeriods(pullParser);
							}
						} else if (isGlobalConfigRefresh && currentTag.equals("TreasureBoxFreezeTime")) {
							// 设置冻结时间
							treasureBoxFreezeTime = Integer.valueOf(pullParser.nextText());
						} else if (currentTag.equals("GiftData")) {
							// A fresh GiftInfo is created for each GiftData; its effect map starts
							// empty and collects valid concert skins keyed by season id.
							giftInfo = new GiftInfo();
							giftInfo.setEffectMap(new HashMap<Integer, FreeGiftSkinResource>());
							parseGiftAttributes(pullParser, giftInfo);//设置id与type
							// Marks the gift being read as the requested one, so the skip check
							// above lets its children through.
							if (!isGlobalConfigRefresh && giftInfo.getGiftId() == refreshGiftId) {
								isRefreshGift = true; // 刷新的礼物ID
							}
						} else if (currentTag.equals("Name")) {
							
							// A Name is routed by context in this order: skin item, concert,
							// default concert, default no-concert, then the gift's own name. The
							// first match takes the text.
							if (freeGiftSkin != null && isSkinItem) {
								String name = pullParser.nextText();
								freeGiftSkin.setHotUpdateRoot(name);
							} else if (isConcert && giftInfo != null) {
								String name = pullParser.nextText();
								concertSkin.setHotUpdateRoot(name);
							} else if (isDefaultConcert && defaultConcert != null) {
								defaultConcert.setHotUpdateRoot(pullParser.nextText());
							} else if (isDefaultNoConcert && defaultNoConcert != null) {
								defaultNoConcert.setHotUpdateRoot(pullParser.nextText());
							} else if (giftInfo != null) {
								giftInfo.setGiftName(pullParser.nextText());
							}
						} else if (currentTag.equals("Intro")) {
							
							// Same routing as Name, except that the gift itself takes the text as
							// intro tips.
							if (freeGiftSkin != null && isSkinItem) {
								freeGiftSkin.setDescription(pullParser.nextText());
							} else if (giftInfo != null && isConcert) {
								concertSkin.setDescription(pullParser.nextText());
							} else if (isDefaultConcert && defaultConcert != null) {
								defaultConcert.setDescription(pullParser.nextText());
							} else if (isDefaultNoConcert && defaultNoConcert != null) {
								defaultNoConcert.setDescription(pullParser.nextText());
							} else if (giftInfo != null) {
								giftInfo.setIntroTips(pullParser.nextText());
							}
						} else if (currentTag.equals("Price")) {
							// Price belongs to the open gift; outside any gift it goes to the
							// whistle prop if one has been started.
							if (giftInfo != null) {
								giftInfo.setPrice(Integer.valueOf(pullParser.nextText()));
							} else if (followNumberTemp != null) {
								followNumberTemp.setPrice(Integer.valueOf(pullParser.nextText()));
							}
						} else if (currentTag.equals("guardLevel")) {
							if (giftInfo != null) {
								giftInfo.setGuardLevel(Integer.valueOf(pullParser.nextText()));
							}
						} else if (currentTag.equals("Wealth")) {
							// The four stat tags fill the whistle prop when one exists, else the
							// superstar horn.
							if (followNumberTemp != null) {
								followNumberTemp.setWealth(Integer.valueOf(pullParser.nextText()));
							} else if (superStarHornTemp != null) {
								superStarHornTemp.setWealth(Integer.valueOf(pullParser.nextText()));
							}
						} else if (currentTag.equals("Popularity")) {
							if (followNumberTemp != null) {
								followNumberTemp.setPopularity(Integer.valueOf(pullParser.nextText()));
							} else if (superStarHornTemp != null) {
								superStarHornTemp.setPopularity(Integer.valueOf(pullParser.nextText()));
							}
						} else if (currentTag.equals("Starlight")) {
							if (followNumberTemp != null) {
								followNumberTemp.setStarlight(Integer.valueOf(pullParser.nextText()));
							} else if (superStarHornTemp != null) {
								superStarHornTemp.setStarlight(Integer.valueOf(pullParser.nextText()));
							}
						} else if (currentTag.equals("Affinity")) {
							if (followNumberTemp != null) {
								followNumberTemp.setAffinity(Integer.valueOf(pullParser.nextText()));
							} else if (superStarHornTemp != null) {
								superStarHornTemp.setAffinity(Integer.valueOf(pullParser.nextText()));
							}
						} else if (currentTag.equals("IsUseH5")) { // 设置是否使用H5的礼物特效，未使用H5则通过旧方式加载
							if (giftInfo != null) {
								// Any value other than 0 counts as true, e.g. 2 turns H5 on; a
								// non-number throws and ends the parse.
								giftInfo.setNew(Integer.valueOf(pullParser.nextText()) == 0 ? false : true);
							}
						}else if (currentTag.equals("fullscreen_old_item")) { // 设置是否全屏礼物
							// Full-screen, tips and icon tags are honoured only inside Mobile, so
							// the same tags in other sections are ignored.
							if(mobileFlag){
								if (giftInfo != null) {
									setFullScreenEffectGiftInfo(giftInfo, pullParser);
								}
							}
						}else if (currentTag.equals("fullscreen_new_item")) {
							if(mobileFlag){
								if (giftInfo != null) {
									setNewFullScreenEffectGiftInfo(giftInfo, pullParser);
								}
							}
						} else if (currentTag.equals("TipsTitle")) {
							if(mobileFlag){
								if (giftInfo != null) {
									giftInfo.setTitle(pullParser.nextText());
								}
							}
						} else if (currentTag.equals("Tips")) {
							if(mobileFlag){
								if (giftInfo != null) {
									giftInfo.setSubtitle(pullParser.nextText());
								}
							}
						} else if (currentTag.equals("Icon")) {
							if(mobileFlag){
								if (giftInfo != null) {
									// Outside a concert, the icon drives gift visibility and
									// display through setIconPath. Inside a concert, it becomes
									// both the skin's hot-update root and its normal icon.
									if (!isConcert) {
										setIconPath(giftInfo, pullParser.nextText());
									} else {
										String iconText = pullParser.nextText();
										concertSkin.setHotUpdateRoot(iconText);
										concertSkin.setIconNormalName(iconText);
									}
								}
							}
						} else if (currentTag.equals("UIInfoList")) {
							// uiinfo children are added to the list started here, and the list
							// reaches the gift at the UIInfoList end tag. A uiinfo outside this
							// element finds a null list and ends the parse.
							pickupInfoList = new ArrayList<AnchorTagInfo>();
						} else if (currentTag.equals("uiinfo")) {
							parseUiInfo(pullParser, pickupInfoList);
						} else if (currentTag.equals("DropList")) {
							dropInfoList = new ArrayList<GiftDroplistItem>();
						} else if (currentTag.equals("item")) {
							// Tag comparison is case-sensitive, so this lowercase item is a
							// drop-list entry, while the capitalised Item below is an icon effect.
							parseDropItem(pullParser, dropInfoList);
						} else if (currentTag.equals("WhistleProp")) {
							followNumberTemp = new WhistlePropInfo2();
						} else if (currentTag.equals("SuperStarHorn")) {
							superStarHornTemp = new WhistlePropInfo();
						} else if (currentTag.equals("FreeFlower")) {
							// gain_interval is required here; a missing value makes
							// Integer.valueOf throw and ends the whole parse.
							String intervalValue = pullParser.getAttributeValue(null, "gain_interval");
							freeFollowerGainInterval = Integer.valueOf(intervalValue);
							Logger2.debug(logTag, "(readConfig) : freeFollowerGainInterval:" + freeFollowerGainInterval);
						} else if (currentTag.equals("FreeGift")) {
							isFreeGift = true;
						} else if (currentTag.equals("gift") && isFreeGift) {
							// A gift entry with either attribute missing or empty is logged and
							// skipped, leaving any earlier interval for that id in place.
							String giftIdStr = pullParser.getAttributeValue(null, "id");
							String gainIntervalStr = pullParser.getAttributeValue(null, "gain_interval");
							if (!TextUtils.isEmpty(giftIdStr) && !TextUtils.isEmpty(gainIntervalStr)) {
								int giftId = Integer.parseInt(giftIdStr);
								int gainInterval = Integer.parseInt(gainIntervalStr);
								
								gainIntervalMap.put(giftId, gainInterval);
							} else {
								Logger2.error(logTag, "id = " + giftIdStr + ",gain_intervalStr = " + gainIntervalStr);
							}
						} else if (currentTag.equals("Concert")) {
							// A Concert must sit inside a GiftData because its gift id is read
							// straight from giftInfo. A gift without hot-update content marks the
							// concert invalid from the start.
							concertSkin = new FreeGiftSkinResource(context);
							if (!isHotUpdateGift(giftInfo.getGiftId())) {
								isEffectiveGift = false;
							}
							String concertSeasonId = pullParser.getAttributeValue(null, "id");
							// The concert id becomes the skin's gift type, which is also its key
							// in the gift's effect map.
							if(!TextUtils.isEmpty(concertSeasonId)){
								concertSkin.setGiftType(Integer.parseInt(concertSeasonId));
								concertSkin.setHotUpdate(true);
								concertSkin.setGiftId(giftInfo.getGiftId());
							}else{
								Logger2.error(logTag, "concertSeasonID " + concertSeasonId);
							}
							isConcert = true;
						} else if (currentTag.equals("SkinItem")) {
							freeGiftSkin = new FreeGiftSkinResource(context);
							isSkinItem = true;
						} else if (currentTag.equals("iconNormal")) {
							// Every icon named under a concert must exist as
							// giftItemDirPath/<version>/<version>/resource/<name>.png for this
							// gift, otherwise the concert is dropped at its end tag.
							if (isConcert) {
								String name = pullParser.nextText();
								if (!hotUpdateIconExists(name, giftInfo.getGiftId())) {
									isEffectiveGift = false;
								}
								concertSkin.setIconNormalName(name);
							} 
							if (isSkinItem && freeGiftSkin != null) {
								freeGiftSkin.setIconNormalName(pullParser.nextText());
							}
							if (isDefaultConcert && defaultConcert != null) {
								defaultConcert.setIconNormalName(pullParser.nextText());
							}
							if (isDefaultNoConcert && defaultNoConcert != null) {
								defaultNoConcert.setIconNormalName(pullParser.nextText());
							}
						} else if (currentTag.equals("iconPressed")) {
							// Same existence check as iconNormal, applied to the pressed icon;
							// iconDisable below follows the same pattern.
							if (isConcert) {
								String name = pullParser.nextText();
								if (!hotUpdateIconExists(name, giftInfo.getGiftId())) {
									isEffectiveGift = false;
								}
								concertSkin.setIconPressedName(name);
							} 
							if (isSkinItem && freeGiftSkin != null) {
								freeGiftSkin.setIconPressedName(pullParser.nextText());
							}
							if (isDefaultConcert && defaultConcert != null) {
								defaultConcert.setIconPressedName(pullParser.nextText());
							}
							if (isDefaultNoConcert && defaultNoConcert != null) {
								defaultNoConcert.setIconPressedName(pullParser.nextText());
							}
						} else if (currentTag.equals("iconDisable")) {
							if (isConcert) {
								String name = pullParser.nextText();
								if (!hotUpdateIconExists(name, giftInfo.getGiftId())) {
									isEffectiveGift = false;
								}
								concertSkin.setIconDisableName(name);
							} 
							if (isSkinItem && freeGiftSkin != null) {
								freeGiftSkin.setIconDisableName(pullParser.nextText());
							}
							if (isDefaultConcert && defaultConcert != null) {
								defaultConcert.setIconDisableName(pullParser.nextText());
							}
							if (isDefaultNoConcert && defaultNoConcert != null) {
								defaultNoConcert.setIconDisableName(pullParser.nextText());
							}
						} else if (currentTag.equals("iconEffect")) {
							// Clears existing effect names on the open skin item or default skins,
							// so each iconEffect block replaces their list instead of extending
							// it.
							isIconEffect = true;
							if (freeGiftSkin != null && freeGiftSkin.getIconEffectNames() != null && isSkinItem) {
								freeGiftSkin.getIconEffectNames().clear();
							}
							if (isDefaultConcert && defaultConcert != null && defaultConcert.getIconEffectNames() != null) {
								defaultConcert.getIconEffectNames().clear();
							}
							if (isDefaultNoConcert && defaultNoConcert != null && defaultNoConcert.getIconEffectNames() != null) {
								defaultNoConcert.getIconEffectNames().clear();
								isIconEffect = true;
							}
						} else if (currentTag.equals("Item")) {
							// An Item counts only inside iconEffect. Its effect attribute is added
							// to every skin whose flag is set, and for a concert the effect must
							// also exist as a hot-update PNG.
							if (isIconEffect) {
								if (isConcert) {
									String name = pullParser.getAttributeValue(null, "effect");
									if (!hotUpdateIconExists(name, giftInfo.getGiftId())) {
										isEffectiveGift = false;
									}
									concertSkin.getIconEffectNames().add(name);
								} 
								if (isSkinItem && freeGiftSkin != null) {
									freeGiftSkin.getIconEffectNames().add(pullParser.getAttributeValue(null, "effect"));
								}
								if (isDefaultConcert && defaultConcert != null) {
									defaultConcert.getIconEffectNames().add(pullParser.getAttributeValue(null, "effect"));
								}
								if (isDefaultNoConcert && defaultNoConcert != null) {
									defaultNoConcert.getIconEffectNames().add(pullParser.getAttributeValue(null, "effect"));
								}
							}
						} else if (currentTag.equals("Time") && isSkinItem && freeGiftSkin != null) {
							// Only all-digit values are parsed, e.g. begin="100" sets start time
							// 100, while begin="10a" leaves the start time as it was.
							String startTimeString = pullParser.getAttributeValue(null, "begin");
							String endTimeString = pullParser.getAttributeValue(null, "end");
							if (!TextUtils.isEmpty(startTimeString) && TextUtils.isDigitsOnly(startTimeString)) {
								freeGiftSkin.setStartTime(Long.parseLong(startTimeString));;
							}
							if (!TextUtils.isEmpty(endTimeString) && TextUtils.isDigitsOnly(endTimeString)) {
								freeGiftSkin.setEndTime(Long.parseLong(endTimeString));;
							}
						} else if (isGlobalConfigRefresh && currentTag.equals("DefaultConcert")) {
							// Default skins are rebuilt only on a global refresh, as resources not
							// taken from a hot-update package.
							defaultConcert = new FreeGiftSkinResource(context);
							defaultConcert.setHotUpdate(false);
							isDefaultConcert = true;
						} else if (isGlobalConfigRefresh && currentTag.equals("DefaultNoConcert")) {
							defaultNoConcert = new FreeGiftSkinResource(context);
							defaultNoConcert.setHotUpdate(false);
							isDefaultNoConcert = true;
						}
						
						break;
						
					case XmlPullParser.END_TAG:
						currentTag = pullParser.getName();
						
						// The FreeGift block is closed only on a global refresh.
						if (isGlobalConfigRefresh && currentTag.equals("FreeGift")) {
							isFreeGift = false;
						} else if (currentTag.equals("GiftData")) {
							// 设置结束标识
							Logger2.debug(logTag, "(readConfig) giftId:" + giftInfo.getGiftId() + "_isEffectiveGift:" + giftInfo.isVisible());
							// A gift is stored only while visible. setIconPath clears visibility
							// when no drawable matches the icon, and such a gift is also dropped
							// from the open-period ids.
							if(giftInfo.isVisible()){
								giftMap.put(giftInfo.getGiftId(), giftInfo);  // 存入map
							}else{
								// The cast makes this remove(Object), so it removes the id value
								// and not the element at that index; e.g. id 36 removes the entry
								// 36, not position 36.
								openPeriodGiftIds.remove((Integer)giftInfo.getGiftId());
							}
							if (!isGlobalConfigRefresh && giftInfo.getGiftId() == refreshGiftId) {
								stopLoops = true;
							}
							// Clearing giftInfo lets later tags outside any gift, such as Price
							// under WhistleProp, reach their own targets.
							giftInfo = null;
						} else if (currentTag.equals("Mobile")) {
							Logger2.debug(logTag, "(readConfig) : eventType_end_Mobile");
							mobileFlag = false;
						} else if (currentTag.equals("iconEffect")) {
							isIconEffect = false;
						} else if (currentTag.equals("UIInfoList")) {
							// 结束list
							if (giftInfo != null && pickupInfoList != null) {
								// The collected list is attached only while a gift is open; the
								// local is then cleared for the next list.
								giftInfo.setEffectInfo(pickupInfoList);
								pickupInfoList = null;
							}
						} else if (currentTag.equals("DropList")) {
							// 设置DropList
							if (giftInfo != null && dropInfoList != null) {
								giftInfo.setGiftDropListItems(dropInfoList);
								dropInfoList = null;
							}
						} else if (currentTag.equals("Concert")) {
							// 当此礼物下的concert皮肤配置不全时，此礼物视为无效。
							Logger2.debug(logTag, "(readConfig) Concert_giftID:" + giftInfo.getGiftId()
										+ "_isConcertNode:" + isConcert + "_isEffectiveConcertNode:" + isEffectiveGift);
							// Only a complete concert is kept, as type 0 under its season id; the
							// flags are then reset for the next concert.
							if (isEffectiveGift) {
								concertSkin.setType(0);
								giftInfo.getEffectMap().put(concertSkin.getGiftType(), concertSkin);
							}
							isConcert = false;
							isEffectiveGift = true;
							concertSkin = null;
						} else if (currentTag.equals("SkinItem")) {
							// Skin items become type 1 and are appended to skinItems in document
							// order.
							freeGiftSkin.setType(1);
							skinItems.add(freeGiftSkin);
							freeGiftSkin = null;
							isSkinItem = false;
						} else if (isGlobalConfigRefresh && currentTag.equals("DefaultConcert")) {
							// Done only on a global refresh, matching the only case in which the
							// default skins are created.
							defaultConcert.setType(1);
							isDefaultConcert = false;
						} else if (isGlobalConfigRefresh && currentTag.equals("DefaultNoConcert")) {
							defaultNoConcert.setType(0);
							isDefaultNoConcert = false;
						}
						
						break;
					}
			
					// Breaks before next, so a partial refresh reads nothing after the refreshed
					// gift.
					if (stopLoops) {
						Logger2.info(logTag, "(readConfig) stopLoops refreshGiftId:" + refreshGiftId);
						break;
					}
					
					eventType = pullParser.next();
			}
			
		} catch (XmlPullParserException e) {
			// Malformed XML or read errors are logged and end the loop, keeping everything stored
			// so far.
			Logger2.debug(logTag, "(readConfig) :parse e:" + e);
		} catch (IOException e) {
			Logger2.debug(logTag, "(readConfig) :io e:" + e);
		}
	}
	
	/**
	 * Builds one drop-list entry from the element's attributes, matching names case-insensitively.
	 * Unknown attributes are ignored, and a missing count leaves the item's default.
	 */
	private void parseDropItem(XmlPullParser parser, List<GiftDroplistItem> dropInfoList) {
		int count = parser.getAttributeCount();
		
		GiftDroplistItem item = new GiftDroplistItem();
		for (int i = 0; i < count; i++) {
			String attrName = parser.getAttributeName(i);
			if (attrName.equalsIgnoreCase("count")) {
				item.setCount(Integer.valueOf(parser.getAttributeValue(i)));
			} else if (attrName.equalsIgnoreCase("str")) {
				item.setLabel(parser.getAttributeValue(i));
			}
		}
		dropInfoList.add(item);
	}
	
	/**
	 * Same pattern for a uiinfo entry: count sets the type and uir sets the link.
	 */
	private void parseUiInfo(XmlPullParser parser, List<AnchorTagInfo> pickupInfoList) {
		int count = parser.getAttributeCount();
		
		AnchorTagInfo item = new AnchorTagInfo();
		for (int i = 0; i < count; i++) {
			String attrName = parser.getAttributeName(i);
			if (attrName.equalsIgnoreCase("count")) {
				item.setType(Integer.valueOf(parser.getAttributeValue(i)));
			} else if (attrName.equalsIgnoreCase("uir")) {
				item.setLinkUrl(parser.getAttributeValue(i));
			} 
		}
		pickupInfoList.add(item);
	}
	
	/**
	 * Id and gift_type are optional; an empty or missing one leaves the GiftInfo default, which
	 * then decides whether the refresh id matches.
	 */
	private void parseGiftAttributes(XmlPullParser parser, GiftInfo giftInfo) {
		
		String giftIdString = parser.getAttributeValue(null, "id");
		String giftTypeString = parser.getAttributeValue(null, "gift_type");
		
		if (!TextUtils.isEmpty(giftIdString)) {
			giftInfo.setGiftId(Integer.valueOf(giftIdString));
		}
		
		if (!TextUtils.isEmpty(giftTypeString)) {
			giftInfo.setGiftType(Integer.valueOf(giftTypeString));
		}
	}
	
	/**
	 * The count attribute is required; a missing value throws and ends the parse. Only the count
	 * is recorded for the old full-screen style.
	 */
	private void setFullScreenEffectGiftInfo(GiftInfo giftInfo, XmlPullParser parser) {
		int id = giftInfo.getGiftId();
		int count = Integer.valueOf(parser.getAttributeValue(null, "count"));
		Logger2.debug(logTag, "(readConfig) :setFullScreenEffectGiftInfo_id:" + id + "---number:" + count);
		fullScreenCounts.put(id, count);
	}
	
	/**
	 * Records the count and builds file URLs for the vertical and horizontal H5 pages, stored in
	 * the gift's tips and sub-hint. With no attributes the gift is left unchanged.
	 */
	private void setNewFullScreenEffectGiftInfo(GiftInfo giftInfo, XmlPullParser parser) {
		int id = giftInfo.getGiftId();
		int pullParserCount = parser.getAttributeCount();
		if(pullParserCount <= 0){
			Logger2.error(logTag, "(setNewFullScreenEffectGiftInfo) fullscreen_new_item配置存在异常_id:" + id);
			return ;
		}
	
		int count = 0;
		String horizontalHtmlName = "";
		String verticalHtmlName = "";
		// Computed once here because it decides which path layout below is used.
		boolean isHotUpdateGift = isHotUpdateGift(id);
	
		for(int i=0; i<pullParserCount; i++){
			String name = parser.getAttributeName(i);
			if(name.equalsIgnoreCase("count")){
				// The value is read by index i, so it is the attribute that matched whatever its
				// case.
				count = Integer.valueOf(parser.getAttributeValue(i));
				fullScreenCounts.put(id, count);
			}else if(name.equalsIgnoreCase("horizontal_name")){
				horizontalHtmlName = parser.getAttributeValue(i);
			} else if(name.equalsIgnoreCase("vertical_name")) {
				verticalHtmlName = parser.getAttributeValue(i);
			} else{
				Logger2.error(logTag, "(setNewFullScreenEffectGiftInfo) fullscreen_new_item配置了错误节点:" + name);
			}
		}
	
		String horizontalHtmlPath = "";
		String verticalHtmlPath = "";
		
		// Hot-update pages live under giftItemDirPath/<version>/<version>/h5file/v or h, where the
		// version comes from HotUpdateService for this gift.
		if (isHotUpdateGift) {
					verticalHtmlPath = "file://" + AppConfig.giftItemDirPath + File.separator
									+ ModuleManager.getInstance().getModule(HotUpdateService.class)
											.getGiftVersionByGiftId(id) + File.separator +  ModuleManager.getInstance().getModule(HotUpdateService.class)
											.getGiftVersionByGiftId(id) + File.separator
									+ "h5file" + File.separator + "v" + File.separator + verticalHtmlName;
					horizontalHtmlPath = "file://" + AppConfig.giftItemDirPath + File.separator
									+ ModuleManager.getInstance().getModule(HotUpdateService.class)
											.getGiftVersionByGiftId(id) + File.separator  + ModuleManager.getInstance().getModule(HotUpdateService.class)
											.getGiftVersionByGiftId(id) + File.separator 
									+ "h5file" + File.separator + "h" + File.separator + horizontalHtmlName;
		}
		else {
					verticalHtmlPath = "file:///android_asset/html/" + id + File.separator + "v" +  File.separator + verticalHtmlName;
					horizontalHtmlPath = "file:///android_asset/html/" + id + File.separator + "h" + File.separator + horizontalHtmlName;
		}

		Logger2.debug(logTag, "(setNewFullScreenEffectGiftInfo) " + ":setFullScreenEffectGiftInfo_id:" + id +
				"_isHotUpdateGift:" + isHotUpdateGift+
				"_count:" + count + "_htmlHorizontalName:" + horizontalHtmlName + "_htmlVerticalName:" + verticalHtmlName +
				"---htmlVerticalPath:" + verticalHtmlPath + "---htmlHorizontalPath:" + horizontalHtmlPath);

		//把横竖版的HTML路径设置到GiftInfo
		giftInfo.setTips(verticalHtmlPath);
		giftInfo.setSubHint(horizontalHtmlPath);
	}

	public HashMap<Integer, Integer> getFullScreenCounts() {
		return fullScreenCounts;
	}
	
	/**
	 * Returns -1 when the gift has no full-screen count.
	 */
	public int getFullScreenCount(int giftId) {
		return fullScreenCounts.get(giftId) == null ? -1 : fullScreenCounts.get(giftId);
	}
	
	public int getTreasureBoxFreezeTime() {
		return treasureBoxFreezeTime;
	}
	
	/**
	 * Returns the live map; it stays null until the first global refresh creates it.
	 */
	public HashMap<Integer, GiftInfo> getGiftMap() {
		return giftMap;
	}
	
	/**
	 * 礼物id与gain_interval的对应关系
	 */
	public HashMap<Integer, Integer> getGainIntervals() {
		return gainIntervalMap;
	}
	
	public ArrayList<Integer> getOpenPeriodGiftIds(){
		return openPeriodGiftIds;
	}
	
	/**
	 * Ids are separated by single spaces, e.g. gifts="3 5 7" adds 3, 5 and 7. Empty pieces from
	 * doubled spaces, or a missing attribute, throw and end the parse.
	 */
	private void parseOpenPeriods(XmlPullParser pullParser) {
		String openPeriodsStr = pullParser.getAttributeValue(null, "gifts");
		String[] openPeridItems = openPeriodsStr.split(" ");
		for(int i=0;i<openPeridItems.length;i++){
			Logger2.debug(logTag, "(readConfig) :setOpenPeriodsGiftIdList_id:" + Integer.valueOf(openPeridItems[i]));
			openPeriodGiftIds.add(Integer.valueOf(openPeridItems[i]));
		}
		
	}
	
	/**
	 * 通过ID获取GiftInfo
	 */
	public GiftInfo getGift(int id){
		// Returns null before any global parse, and for an unknown or invisible gift.
		return giftMap!=null ? giftMap.get(id) : null;
	}
	
	/**
	 * Keeps the previous list when fullScreenCounts has never been created.
	 */
	private void collectFullScreenGiftIds() {
		if (fullScreenCounts != null) {
			fullScreenGiftIds = new ArrayList<Integer>();
			for (int entry : fullScreenCounts.keySet()) {
				fullScreenGiftIds.add(entry);
				Logger2.debug(logTag, "onFindFullScreenGiftList_entry:" + entry);
			}
		}
	}
	
	private void initFreeGiftIds() {
		freeGiftIds = new ArrayList<Integer>();
		freeGiftIds.add(DEFAULT_REFRESH_GIFT_ID);
	}
	
	public ArrayList<Integer> getFreeGiftIds() {
		return freeGiftIds;
	}
	
	public ArrayList<Integer> getFullScreenGiftIds() {
		return fullScreenGiftIds;
	}
	
	/**
	 * 根据礼物的ID设置赠送礼物的icon
	 */
	private void setIconPath(GiftInfo gift, String iconName) {
		// Hot-update gifts point their hint at
		// giftItemDirPath/<version>/<version>/resource/gift_<id>.png and are marked not displayed.
		// Other gifts must have a drawable named after the icon, or they become invisible and are
		// later left out of giftMap.
		int giftId = gift.getGiftId();
		boolean isHotUpdateGift = isHotUpdateGift(giftId);
		Logger2.info(logTag, "(setIconPath) giftId:" + giftId + "_isHotUpdateGift:" + isHotUpdateGift + "_iconName:" + iconName);
		gift.setIcon(iconName);
		if (isHotUpdateGift) {
			String iconFilePath = AppConfig.giftItemDirPath + File.separator
								+ ModuleManager.getInstance().getModule(HotUpdateService.class).getGiftVersionByGiftId(giftId) + File.separator +  ModuleManager.getInstance().getModule(HotUpdateService.class).getGiftVersionByGiftId(giftId) + File.separator
								+ "resource" + File.separator + "gift_" + giftId + ".png";
			gift.setDisplayed(false);
			gift.setHint(iconFilePath);
		} else {
			boolean isNativeGift = isStaticGift(giftId, iconName);
			Logger2.info(logTag, "(setIconPath) giftId:" + giftId + "_isNativeGift:" + isNativeGift + "_iconName:" + iconName);
			if (isNativeGift) {
				gift.setDisplayed(true);
			} else { // 设置礼物无效
				gift.setVisible(false);
			}
		}
	}
	
	/**
	 * 默认配置的处理
	 */
	private void dealDefaultConfig() {
		Logger2.debug(logTag, "(parseConfig) : dealDefaultConfig");
		// If the saved version file is absent, the whole package directory is cleared; if it is
		// present, only stale packages are removed.
		boolean checkDefaultGiftConfig = FileUtils.fileExists(AppConfig.savedGiftConfigVersionFile, false);
		Logger2.info(logTag, "(parseConfig) : checkDefaultGiftConfig:" + checkDefaultGiftConfig);
		if (!checkDefaultGiftConfig) { // 未初始化，首次进入
			createDefaultResourceAndSaveVersion();
		} else { // 已经存在,则进行检查，多余的删除.
			deleteOldContent();
		}
	}
	
	/**
	 * 首次进入时清除热更包目录
	 */
	private void createDefaultResourceAndSaveVersion() {
		Logger2.debug(logTag, "(parseConfig) : createDefualtResourceAndSaveApkVersion");
		clearHotUpdatePackage();
	}
	
	/**
	 * 删除热更包目录
	 */
	private void clearHotUpdatePackage() {
		// This removes the whole directory under AppConfig.giftConfigDirPath, where the hot-update
		// config packages are kept.
		if (!FileUtils.deletePath(AppConfig.giftConfigDirPath)) {
			Logger2.error(logTag, "clearGiftConfigContent 删除热更包名文件, path:" + AppConfig.giftConfigDirPath);
		}
	}
	
	/**
	 * 删除旧的配置包
	 */
	private void deleteOldContent() {
		Logger2.debug(logTag, "(deleteOldContent) ");
		// Top-level files are kept, and each directory whose name differs from the saved version
		// is deleted. If the saved version reads as null, no directory is removed. The temp
		// directory is deleted in every case.
		String path = AppConfig.giftConfigDirPath;
		File file = new File(path);
		File[] tempList = file.listFiles();
		if (tempList != null && tempList.length > 0) {
			for (int i = 0; i < tempList.length; i++) {
				if (tempList[i].isFile()) {
					Logger2.debug(logTag, "(deleteOldContent) 文     件：" + tempList[i]);
				} else if (tempList[i].isDirectory()) {
					String currentPackageName = getGiftConfigVersion();
					Logger2.debug(logTag, "(deleteOldContent) 文件夹：" + tempList[i].getName() + "---currentPackageName:" + currentPackageName);
					if (currentPackageName != null) {
						if (!currentPackageName.equals(tempList[i].getName())) {
							Logger2.debug(logTag, "(deleteOldContent) 文件夹 delete：" + path + File.separator + tempList[i] +
									"---tempList[i].getAbsolutePath():" + tempList[i].getAbsolutePath());
							if (!FileUtils.deletePath(tempList[i].getAbsolutePath())) {
								Logger2.error(logTag, "(deleteOldContent) 删除子文件发生异常, path:" + tempList[i].getAbsolutePath());
							}
						}
					}
				}
			}
		}
		if (!FileUtils.deletePath(AppConfig.giftConfigTempDirPath)) {
			Logger2.error(logTag, "(deleteOldContent) 删除子临时目录异常, path:" + AppConfig.giftConfigTempDirPath);
		}
	}
	
	private String getGiftConfigVersion() {
		// The stored version text doubles as the name of the current package directory and of its
		// inner folder.
		String  giftConfigVersion = FileUtils.readFileToString(AppConfig.savedGiftConfigVersionFile);
		Logger2.info(logTag, "(getGiftConfigVersion) giftConfigVersion:" + giftConfigVersion);
		return giftConfigVersion;
	}
	
	public ArrayList<FreeGiftSkinResource> getSkinItems() {
		return skinItems;
	}

	public FreeGiftSkinResource getDefaultNoConcert() {
		return defaultNoConcert;
	}

	public FreeGiftSkinResource getDefaultConcert() {
		return defaultConcert;
	}

	private void initHotUpdateFilePath() {
		String giftConfigVersion = getGiftConfigVersion();
		// A null or empty version leaves the path unchanged, so the bundled asset is used unless
		// an earlier call set a path.
		if (giftConfigVersion != null && !giftConfigVersion.equals("")) {
			// The path is <giftConfigDirPath>/<version>/<version>/video_gift_config.xml. For example,
			// version "12" gives <giftConfigDirPath>/12/12/video_gift_config.xml.
			this.giftConfigFilePath = AppConfig.giftConfigDirPath + File.separator
								 + giftConfigVersion + File.separator + giftConfigVersion + File.separator + "video_gift_config.xml";
			Logger2.debug(logTag, "(initHotUpdateFilePath) mGiftConfigFilePath:" + giftConfigFilePath);
		}
	}
	
	/**
	 * 判断配置文件是否是下载热更包内的配置
	 */
	private boolean hasHotUpdateGiftConfig() {
		// A blank path reports false without touching the file system.
		boolean isGiftConfigFileExists = false;
		Logger2.debug(logTag, "(hasHotUpdateGiftConfig) mGiftConfigFilePath:" + giftConfigFilePath);
		// giftConfigFilePath 包含版本号
		if (giftConfigFilePath != null && !giftConfigFilePath.trim().equals("")) {
			isGiftConfigFileExists = FileUtils.fileExists(giftConfigFilePath, false);
		}
		
		Logger2.debug(logTag, "(parseConfig) : hasHotUpdateGiftConfig_isGiftConfigFileExists:"
					+ isGiftConfigFileExists + "---mGiftConfigFilePath:" + giftConfigFilePath);
		return isGiftConfigFileExists;
	}
	
	private boolean isHotUpdateGift(int giftId) {
		// Asks HotUpdateService whether downloaded content exists for this gift; the answer
		// chooses hot-update paths over bundled ones in icon, concert and H5 handling.
		boolean isHotUpdateGift = ModuleManager.getInstance().getModule(HotUpdateService.class).hasHotUpdateGiftItemContent(giftId);
		Logger2.debug(logTag, "(isHotUpdateGift) giftId:" + giftId + "_isHotUpdateGift:" + isHotUpdateGift);
		return isHotUpdateGift;
	}
	
	/**
	 * 判断静态礼物是否存在
	 */
	private boolean isStaticGift(int giftId, String iconName) {
		// getIdentifier returns 0 when no drawable of that name exists in this package.
		int resId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
		boolean isNativeGift = resId == 0 ? false : true; 
		Logger2.debug(logTag, "(isStaticGift) giftId:" + giftId + "_iconName:" + iconName + "_isNativeGift:" + isNativeGift);
		return isNativeGift;
	}
	
	/**
	 * 判断礼物的有效性 即判断Icon存在
	 */
	private boolean isEffectiveGift(int giftId, String iconName) {
		// A gift counts as effective when either hot-update content or a matching drawable exists
		// for it.
		boolean isEffective = true;
		if (!isHotUpdateGift(giftId) && !isStaticGift(giftId, iconName)) {
			isEffective = false;
		}
		Logger2.debug(logTag, "(isEffectiveGift) giftId:" + giftId + "_iconName:" + iconName + "_isHotUpdateGift:" + isEffective);
		return isEffective;
	}
	
	private boolean hotUpdateIconExists(String iconName, int giftId) {
		// Looks for giftItemDirPath/<version>/<version>/resource/<icon>.png, the same layout
		// setIconPath uses for gift_<id>.png.
		String iconAbsolutePath = AppConfig.giftItemDirPath + File.separator 
				+ ModuleManager.getInstance().getModule(HotUpdateService.class).getGiftVersionByGiftId(giftId)
				+ File.separator +  ModuleManager.getInstance().getModule(HotUpdateService.class).getGiftVersionByGiftId(giftId)
				+ File.separator + "resource" + File.separator + iconName + ".png";
		boolean iconIsExists = FileUtils.fileExists(iconAbsolutePath, false);
		Logger2.debug(logTag, "(hotUpdateIconIsExits) iconIsExists:" + iconIsExists + "_iconAbsolutePath:" + iconAbsolutePath);
		return iconIsExists;
	}
	



}
