/*
 * Loads theme barrage bubble styles from a bundled XML asset once, in the constructor, and answers
 * lookups by time or by id. parseConfig opens the asset as GB2312 and passes the pull parser to
 * readConfig, which builds a ThemeBarrageTheme for each theme tag. A buDaoWangPeriod tag inside a
 * theme sets that theme's active window through parsePeriod. Any failure is logged and swallowed,
 * leaving themes partly filled or null, and the query methods treat null as empty.
 */
package com.h3d.qqx5.model.video.themebarrage;

import android.content.Context;
import android.graphics.Color;
import android.util.Xml;

import com.h3d.qqx5.utils.DateTimeUtil;
import com.h3d.qqx5.utils.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**主题弹幕配置数据解析器
 */
public class ThemeBarrageConfigManager {
	/** log TAG*/
	private String TAG = "ThemeBarrageConfigManager";
	private Context context;

	/**
	 * Theme being filled between its opening and closing theme tags; a child tag outside any theme
	 * dereferences null here and ends the load in parseConfig's catch.
	 */
	private ThemeBarrageTheme currentTheme;
	/**
	 * Stays null until a themes tag is read; getThemes creates an empty list when needed.
	 */
	private List<ThemeBarrageTheme> themes;

	public ThemeBarrageConfigManager(Context context) {
		this.context = context;
		parseConfig();
	}

	private void parseConfig() {
		XmlPullParser pullParser = Xml.newPullParser();
		InputStream fis = null;
		try {
			// Unchecked errors from readConfig, such as a bad number or color, also land in this
			// catch and stop the whole load; finally still closes the stream.
			fis = context.getAssets().open("video_config/video_barrage_theme_config.xml");
			pullParser.setInput(fis, "gb2312");
			readConfig(pullParser);
		} catch (Exception e) {
			Logger2.error(TAG, "(parseConfig) : parse error:" + e);
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				Logger2.debug(TAG, "(parseConfig) :close error:" + e);
			}
		}
	}

	private void readConfig(XmlPullParser pullParser) {
		if (null == pullParser) {
			Logger2.error(TAG, "(readConfig) : pullParser null");
			return;
		}
		String name = null;
		try {
			int eventType = pullParser.getEventType();
			Logger2.debug(TAG, "(readConfig) : eventType:"+eventType);
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// The name is read before the switch so END_TAG sees the closing tag's name.
				// nextText in a START_TAG branch leaves the parser on that element's END_TAG,
				// which the next() at the bottom then steps past.
				name = pullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("themes".equals(name)) {
						themes = new ArrayList<>();
					} else if ("theme".equals(name)) {
						currentTheme = new ThemeBarrageTheme();
						// A missing or non-numeric id makes parseInt throw and aborts the load,
						// while a missing giftId falls back to 0.
						currentTheme.setId(Integer.parseInt(pullParser.getAttributeValue(null, "id")));
						String giftId = pullParser.getAttributeValue(null, "giftId");
						currentTheme.giftId = giftId == null ? 0 : Integer.parseInt(giftId);
					} else if ("name".equals(name)) {
						currentTheme.setName(pullParser.nextText());
					} else if ("headwear".equals(name)) {
						currentTheme.setHeadwear(pullParser.nextText());
					} else if ("headBgBorderColor".equals(name)) {
						// Color.parseColor turns text such as #FF0000 into the ARGB int
						// 0xFFFF0000; bad text throws and ends the load.
						currentTheme.setHeadBgBorderColor(Color.parseColor(pullParser.nextText()));
					} else if ("textColor".equals(name)) {
						currentTheme.setTextColor(Color.parseColor(pullParser.nextText()));
					} else if ("textBgColor".equals(name)) {
						currentTheme.setTextBgColor(Color.parseColor(pullParser.nextText()));
					} else if ("textBgBorderColor".equals(name)) {
						currentTheme.setTextBgBorderColor(Color.parseColor(pullParser.nextText()));
					} else if ("tailwear".equals(name)) {
						currentTheme.setTailwear(pullParser.nextText());
					}else if ("buDaoWangPeriod".equals(name)){
						parsePeriod(currentTheme, pullParser);
					}
					break;
				case XmlPullParser.END_TAG:
					// A theme is committed only on its closing tag, so a theme cut off by an error
					// is never added.
					if ("theme".equals(name)) {
						themes.add(currentTheme);
						currentTheme = null;
					}
					break;
				default:
					break;
				}
				eventType = pullParser.next();

			}

		} catch (ParseException e) {
			Logger2.debug(TAG, "(readConfig) :parse e:"+e);
		} catch (XmlPullParserException e) {
			Logger2.debug(TAG, "(readConfig) :parse e:"+e);
		} catch (IOException e) {
			Logger2.debug(TAG, "(readConfig) :io e:"+e);
		}
	}

	/**
	 * Both attributes must be present and in yyyy-MM-dd HH:mm:ss form, and are stored as epoch
	 * milliseconds. A theme without this tag keeps begin and end at 0, so it never matches a
	 * positive time.
	 */
	private void parsePeriod(ThemeBarrageTheme besPeriod, XmlPullParser pullParser) throws ParseException{
		if (besPeriod == null || pullParser == null) return;
		String beginTime = pullParser.getAttributeValue(null, "begin");
		String endTime = pullParser.getAttributeValue(null, "end");

		long beginLong = DateTimeUtil.parseDate(beginTime, "yyyy-MM-dd HH:mm:ss").getTime();
		long endLong =  DateTimeUtil.parseDate(endTime, "yyyy-MM-dd HH:mm:ss").getTime();

		besPeriod.setBeginTime(beginLong);
		besPeriod.setEndTime(endLong);
		Logger2.info(TAG, "(parsePeriod) beginTime:"+beginTime+"_endTime:"+endTime);
	}

	/**获取指定的时间点是否在某个主题的气泡背景、文字的使用时间段内
	* @param date 指定的时间点
	* @return 在某个主题的气泡背景、文字的使用时间段内，返回主题id，否则返回0
	*/
	public int getThemeIdByTime(long date) {
		// Scans themes in file order and returns the first whose window holds date, with both ends
		// inclusive, so overlapping windows resolve to the earlier theme. A theme whose id is 0
		// looks the same as no match.
		if(themes != null && themes.size() > 0) {
			for (ThemeBarrageTheme t : themes) {
				if (date >= t.getBeginTime() && date <= t.getEndTime()) {
					return t.getId();
				}
			}
		}
		return 0;
	}

	public List<ThemeBarrageTheme> getThemes(){
		// Never returns null, and returns the manager's own list, so changes a caller makes affect
		// later lookups.
		if(this.themes == null){
			this.themes = new ArrayList<>();
		}
		return this.themes;
	}

	/** The theme id in use at the time (as getThemeIdByTime); RollItem keeps it with each entry. */
	public int getDuration(long date) {
		return getThemeIdByTime(date);
	}

	/** The theme with this id (as getThemeById). */
	public ThemeBarrageTheme getTheme(int id) {
		return getThemeById(id);
	}

	public ThemeBarrageTheme getThemeById(int id){
		// Linear scan returning the first theme with this id, so a duplicate id hides later
		// themes; null when nothing matches.
		for(ThemeBarrageTheme themeBarrageTheme:getThemes()){
			if(themeBarrageTheme.getId() == id){
				return themeBarrageTheme;
			}
		}
		return null;
	}
}
