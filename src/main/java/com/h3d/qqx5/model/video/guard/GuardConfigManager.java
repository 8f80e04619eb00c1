/*
 * Loads guard privilege levels from the bundled XML asset video_config/video_fans_guard.xml once,
 * at construction, and answers lookups by guard id from the resulting map. The constructor first
 * builds a GuardRelevanceCsvManager, whose CSV table turns each level's name text into the stored
 * name. It then calls loadConfig, which opens the asset and hands a pull parser to parseLevels.
 * parseLevels fills one GuardPrivilegeData per level element and collects room ids, restricted
 * face strings and the rule URL into shared fields. Every per-level getter goes through getLevel
 * and returns a fixed fallback (empty string, false or 0) when the id has no loaded level.
 */
package com.h3d.qqx5.model.video.guard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Xml;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.utils.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GuardConfigManager {
	/**
	 * Guard level ids; hasLevel treats LEVEL_NONE as no guard even if the config defines a level
	 * with id 0.
	 */
	public static final int	LEVEL_NONE		= 0;
	public static final int	LEVEL_10		= 10;
	public static final int	LEVEL_50		= 50;
	public static final int	LEVEL_100		= 100;
	public static final int	LEVEL_300		= 300;
	public static final int	LEVEL_400		= 400;
	public static final int	LEVEL_500		= 500;

	private String			logTag			= "GuardConfigManager";
	private Context			context;
	GuardRelevanceCsvManager relevanceManager;
	public final int		defaultLimit	= 30;

	/**
	 * Field initializers, including those declared further down, run before this body, so ruleUrl
	 * and faceStrings already exist when loadConfig runs; relevanceManager must be built first
	 * because parseLevels uses it for name tags.
	 */
	public GuardConfigManager(Context context) {
		this.context = context;
		relevanceManager = new GuardRelevanceCsvManager(this.context);
		loadConfig();
	}

	/**
	 * Keyed by each level element's id attribute; it is null until parseLevels starts, and
	 * getLevel handles that case.
	 */
	private HashMap<Integer, GuardPrivilegeData>	levels;
	/**
	 * Stays empty unless a RuleURL element with a value attribute is read.
	 */
	private String	ruleUrl	= "";
	/**
	 * Face strings from face_str elements; isFaceAllowed blocks these for levels without ChatFace.
	 */
	private HashSet<String>	faceStrings	= new HashSet<String>();

	/**
	 * Can be called again to reload: parseLevels replaces levels and faceStrings with fresh
	 * collections, while ruleUrl keeps its old value if the new XML has no RuleURL.
	 */
	public void loadConfig() {
		// Get a parse instance
		XmlPullParser pullParser = Xml.newPullParser();
		InputStream is = null;
		try {
			is = context.getAssets().open("video_config/video_fans_guard.xml");
			// Set input to be parsed
			pullParser.setInput(is, "utf-8");
			parseLevels(pullParser);
		} catch (Exception e) {
			Logger2.e(logTag, "(parseConfig) : parse error:" + e);
		}
		// Sits outside the try so the stream is released whether or not parsing failed; if open
		// itself threw, is is still null.
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				Logger2.d(logTag, "(parseConfig) :close error:" + e);
			}
		}
	}

	/**
	 * Drives the parser in a single pass. A level start tag creates curLevel and reads its id and
	 * valid attributes, and the child element texts are then written into it. The level end tag
	 * stores it in levels under guardId and clears it, so level fields met while no level is open
	 * are skipped. DisableRooms collects room ids into curDisableRooms, which is attached to the
	 * open level at the DisableRooms end tag.
	 */
	@SuppressLint("UseSparseArrays")
	private void parseLevels(XmlPullParser pullParser) {
		if (pullParser == null) {
			Logger2.e(logTag, "(readConfig) : pullParser null");
			return;
		}
		// Fresh collections on each call, so a reload does not mix old and new entries.
		levels = new HashMap<Integer, GuardPrivilegeData>();
		faceStrings = new HashSet<String>();
		GuardPrivilegeData curLevel = null;
		HashSet<Integer> curDisableRooms = null;
		try {
			// get current event type
			int eventType = pullParser.getEventType();
			Logger2.d(logTag, "(readConfig) : eventType:" + eventType);
			/*
			 * continue process until end of document
			 */
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// get current tag name
				String tagName = pullParser.getName();
				switch (eventType) {
					case XmlPullParser.START_TAG:
						if (tagName.equals("level")) {
							curLevel = new GuardPrivilegeData();
							readLevelAttributes(pullParser, curLevel);
						} else if (tagName.equals("name")) {
							// The element text is a key into the relevance CSV; guardName becomes
							// null when the key is absent.
							if (curLevel != null)
								curLevel.guardName = relevanceManager.getRelevance(pullParser.nextText());
						} else if (tagName.equals("ChatFont")) {
							if (curLevel != null)
								curLevel.chatFont = pullParser.nextText();
						} else if (tagName.equals("ChatFace")) {
							// Numeric flags: any non-zero value means true, so 2 or -1 also enable
							// the feature.
							if (curLevel != null)
								curLevel.chatFace = Integer.valueOf(pullParser.nextText()) != 0 ? true : false;
						} else if (tagName.equals("WordNum")) {
							if (curLevel != null)
								curLevel.wordNum = Integer.valueOf(pullParser.nextText());
						} else if (tagName.equals("JoinBroadcast")) {
							if (curLevel != null)
								curLevel.joinBroadcast = Integer.valueOf(pullParser.nextText());
						} else if (tagName.equals("ChatCdTime")) {
							if (curLevel != null)
								curLevel.chatCdTime = Integer.valueOf(pullParser.nextText()) != 0 ? true : false;
						} else if (tagName.equals("JoinFullRoom")) {
							if (curLevel != null)
								curLevel.joinFullRoom = Integer.valueOf(pullParser.nextText()) != 0 ? true : false;
						} else if (tagName.equals("DisableRooms")) {
							// A new set for each DisableRooms element; the room elements that
							// follow add to it.
							curDisableRooms = new HashSet<Integer>();
						} else if (tagName.equals("room")) {
							readRoomId(pullParser, curDisableRooms);
						} else if (tagName.equals("PlayerListFont")) {
							if (curLevel != null)
								curLevel.playerListFont = pullParser.nextText();
						} else if (tagName.equals("GuardIcon")) {
							if (curLevel != null)
								curLevel.guardIcon = pullParser.nextText();
						} else if (tagName.equals("PrivilegeChatBoard")) {
							if (curLevel != null)
								curLevel.privilegeChatBoard = Integer.valueOf(pullParser.nextText()) != 0 ? true
										: false;
						} else if (tagName.equals("BanChat")) {
							if (curLevel != null)
								curLevel.banChat = Integer.valueOf(pullParser.nextText()) != 0 ? true : false;
						} else if (tagName.equals("MaxNumCount")) {
							if (curLevel != null)
								curLevel.maxNumCount = Integer.valueOf(pullParser.nextText());
						} else if (tagName.equals("RequireFollower")) {
							if (curLevel != null)
								curLevel.requireFollower = Integer.valueOf(pullParser.nextText());
						} else if (tagName.equals("RequireAffinity")) {
							if (curLevel != null)
								curLevel.requireAffinity = Integer.valueOf(pullParser.nextText());
						} else if (tagName.equals("RequireMonthlyAffinity")) {
							if (curLevel != null)
								curLevel.requireMonthlyAffinity = Integer.valueOf(pullParser.nextText());
						} else if (tagName.equals("EnterRoomEffect")) {
							if (curLevel != null)
								curLevel.enterRoomEffect = pullParser.nextText();
						} else if (tagName.equals("IngorePublicChatCoolDownOnEnter")) {
							if (curLevel != null)
								curLevel.ignorePublicChatOnEnter = Integer.valueOf(pullParser.nextText()) != 0 ? true
										: false;
						} else if (tagName.equals("ShowInSuperGuardList")) {
							if (curLevel != null)
								curLevel.showInSuperGuardList = Integer.valueOf(pullParser.nextText()) != 0 ? true
										: false;
						} else if (tagName.equals("ChatFaces")) {
							// 开始
						} else if (tagName.equals("face_str")) {
							readFaceString(pullParser);
						} else if (tagName.equals("RuleURL")) {
							readRuleUrl(pullParser);
						}
					break;
					case XmlPullParser.END_TAG:
						if (tagName.equals("level")) {
							// The map key comes from the id attribute, so a later level with the
							// same id replaces the earlier one.
							levels.put(curLevel.guardId, curLevel);
							curLevel = null;
						}
						// The set is attached only while a level is open; otherwise it is dropped.
						if (tagName.equals("DisableRooms")) {
							if (curLevel != null)
								curLevel.disableJoinFullRoomSet = curDisableRooms;
							curDisableRooms = null;
						}
					break;
				}
				//move to next event
				eventType = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			// Parse and IO errors end the loop here and keep the levels stored so far.
			Logger2.d(logTag, "(readConfig) :parse e:" + e);
		} catch (IOException e) {
			Logger2.d(logTag, "(readConfig) :io e:" + e);
		}
	}

	/**
	 * Both attributes must be numbers; a missing attribute gives Integer.valueOf a null string,
	 * which throws and stops loading in loadConfig.
	 */
	private void readLevelAttributes(XmlPullParser pullParser, GuardPrivilegeData curLevel) {
		curLevel.guardId = Integer.valueOf(pullParser.getAttributeValue(null, "id"));
		curLevel.valid = Integer.valueOf(pullParser.getAttributeValue(null, "valid"));
	}

	/**
	 * Adds to whichever set the most recent DisableRooms opened.
	 */
	private void readRoomId(XmlPullParser pullParser, HashSet<Integer> curRoomIds) {
		final int roomId = Integer.valueOf(pullParser.getAttributeValue(null, "value"));
		curRoomIds.add(roomId);
	}

	/**
	 * A later RuleURL element overwrites an earlier one.
	 */
	private void readRuleUrl(XmlPullParser pullParser) {
		ruleUrl = pullParser.getAttributeValue(null, "value");
	}

	private void readFaceString(XmlPullParser pullParser) {
		final String faceStr = pullParser.getAttributeValue(null, "value");
		faceStrings.add(faceStr);
	}

	public String getChatFont(int guardId) {
		// Each accessor looks the level up twice; an unknown id yields the fallback after the
		// question mark.
		return getLevel(guardId) == null ? "" : getLevel(guardId).chatFont;
	}

	public boolean isChatFaceEnabled(int guardId) {
		return getLevel(guardId) == null ? false : getLevel(guardId).chatFace;
	}

	public int getWordNum(int guardId) {
		return getLevel(guardId) == null ? 0 : getLevel(guardId).wordNum;
	}

	/**
	 * Returns the level's playerListFont text.
	 */
	public String getLevelExtra(int guardId) {
		return getLevel(guardId) == null ? "" : getLevel(guardId).playerListFont;
	}

	public String getLevelName(int guardId) {
		return getLevel(guardId) == null ? "" : getLevel(guardId).guardName;
	}

	/**
	 * Removes every occurrence of 守护 from the name, so a name of the form X守护 becomes X; a null
	 * name gives an empty string.
	 */
	public String getDisplayName(int guardId) {
		GuardPrivilegeData level = getLevel(guardId);
		return (level == null || level.guardName == null) ? "" : level.guardName.replace("守护", "");
	}

	public int getMaxNumCount(int guardId) {
		return getLevel(guardId) == null ? 0 : getLevel(guardId).maxNumCount;
	}

	public int getRequireAffinity(int guardId) {
		return getLevel(guardId) == null ? 0 : getLevel(guardId).requireAffinity;
	}

	public int getRequireMonthlyAffinity(int guardId) {
		return getLevel(guardId) == null ? 0 : getLevel(guardId).requireMonthlyAffinity;
	}

	public String getGuardIcon(int guardId) {
		return getLevel(guardId) == null ? "" : getLevel(guardId).guardIcon;
	}

	/**
	 * This and isJoinBroadcastDisabled are opposites only for a loaded level; for an unknown id
	 * both return false.
	 */
	public boolean isJoinBroadcast(int guardId) {
		return getLevel(guardId) == null ? false : getLevel(guardId).joinBroadcast != 0;
	}

	public boolean isJoinBroadcastDisabled(int guardId) {
		return getLevel(guardId) == null ? false : getLevel(guardId).joinBroadcast == 0;
	}

	public boolean isChatCdTimeEnabled(int guardId) {
		return getLevel(guardId) == null ? false : getLevel(guardId).chatCdTime;
	}

	public boolean isJoinFullRoom(int guardId) {
		return getLevel(guardId) == null ? false : getLevel(guardId).joinFullRoom;
	}

	/**
	 * Inverted flag: 0 when PrivilegeChatBoard is set and 1 when it is not; an unknown id also
	 * gives 0, the same as a privileged level.
	 */
	public int getChatBoardFlag(int guardId) {
		return getLevel(guardId) == null ? 0 : getLevel(guardId).privilegeChatBoard ? 0 : 1;
	}

	/**
	 * With faceStrings {"a"}, an id without ChatFace, or an unknown id, may use "b" but not "a";
	 * an id with ChatFace may use both.
	 */
	public boolean isFaceAllowed(int guardId, String faceStr) {
		return isChatFaceEnabled(guardId) || !faceStrings.contains(faceStr);
	}

	/**
	 * Fixed value, independent of the loaded config.
	 */
	public int getDefaultWordLimit() {
		return 100;
	}

	public boolean isBanChat(int guardId) {
		return getLevel(guardId) == null ? false : getLevel(guardId).banChat;
	}

	public String getRuleUrl() {
		return ruleUrl;
	}

	/**
	 * Id 0 always gives false, even if a level with id 0 was loaded.
	 */
	public boolean isShownInSuperGuardList(int guardId) {
		return guardId != 0 && getLevel(guardId) != null ? getLevel(guardId).showInSuperGuardList : false;
	}

	/**
	 * Returns null both when levels has not been built and when the id is absent.
	 */
	private GuardPrivilegeData getLevel(int guardId) {
		return levels != null && levels.get(guardId) != null ? levels.get(guardId) : null;
	}

	/**
	 * Same id-0 exclusion as isShownInSuperGuardList.
	 */
	public boolean hasLevel(int guadId) {
		if (guadId == LEVEL_NONE) {
			return false;
		}
		return getLevel(guadId) != null;
	}

	/**
	 *  将守护等级换算成数组下标，返回表中对应的值；未知等级返回0
	 */
	public int mapLevelToIndex(int curLevel) {
		// Worked cases: 150 reads guardLevelTable[4] and 500 reads [10], while values such as 30
		// or 0 fall through to 0; it accepts ids beyond the LEVEL_ constants, such as 20 and 250.
		switch (curLevel) {
			case 10:
			return AppConfig.guardLevelTable[0];
			case 20:
			return AppConfig.guardLevelTable[1];
			case 50:
			return AppConfig.guardLevelTable[2];
			case 100:
			return AppConfig.guardLevelTable[3];
			case 150:
			return AppConfig.guardLevelTable[4];
			case 200:
			return AppConfig.guardLevelTable[5];
			case 250:
			return AppConfig.guardLevelTable[6];
			case 300:
			return AppConfig.guardLevelTable[7];
			case 350:
			return AppConfig.guardLevelTable[8];
			case 400:
			return AppConfig.guardLevelTable[9];
			case 500:
			return AppConfig.guardLevelTable[10];
		}
		return 0;
	}
}
