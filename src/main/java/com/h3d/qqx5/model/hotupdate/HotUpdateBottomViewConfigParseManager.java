/*
 * Loads the hot-updated bottom-bar configuration for one version and decides whether it may be
 * used. The constructor runs parseConfig, which builds the file path from the version and reads
 * the XML with a pull parser as GBK. It fills a HotUpdateBottomViewConfig with colors, a time
 * window and per-type icon paths, and any exception during reading discards the whole config.
 * checkImageResourceEffectiveness then discards it too if any icon file is missing.
 * useHotUpdateResource returns true only for a surviving config whose version equals the latest
 * one and whose window contains the current server time.
 */
package com.h3d.qqx5.model.hotupdate;

import android.content.Context;
import android.util.Xml;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.player.PlayerModule;
import com.h3d.qqx5.utils.ChatFaceUtils;
import com.h3d.qqx5.utils.DateTimeUtil;
import com.h3d.qqx5.utils.FileUtils;
import com.h3d.qqx5.utils.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析bottom_view_config.xml配置信息
 */
public class HotUpdateBottomViewConfigParseManager {

	private final String TAG = "HotUpdateBottomViewConfigParseManager";

	/**
	 * Used twice in every path, as a directory and again as its subdirectory; for version v, the
	 * config is giftItemDirPath/v/v/bottom_view_config.xml.
	 */
	private String bottomItemVersion;

	//解析的bottom_view_config.xml
	private HotUpdateBottomViewConfig bottomViewConfig;

	public static final int DEFAULT_VALUE = 99999;

	/**
	 * @param bottomItemVersion 热更新的版本
	 */
	public HotUpdateBottomViewConfigParseManager(Context context, String bottomItemVersion) {
		// Sets a static context on ChatFaceUtils; the constructor does not otherwise keep the
		// context.
		ChatFaceUtils.context = context;
		parseConfig(bottomItemVersion);
	}

	public HotUpdateBottomViewConfig getConfig() {
		return bottomViewConfig;
	}

	/**
	 * 解析bottom_view_config.xml，并检查配置信息中的图片是否有效
	 */
	public void parseConfig(String bottomItemVersion) {
		// Stored before getConfigPath and getIconPath run, because both read this field; calling
		// parseConfig again points the manager at another version.
		this.bottomItemVersion = bottomItemVersion;
		String configPath = getConfigPath();
		Logger2.i(TAG, "(parseConfig) configPath:" + configPath + "_bottomItemVersion:" + bottomItemVersion);
		// When the file is absent, nothing is parsed and any config from an earlier call stays as
		// it was.
		if (configPath != null && !configPath.equals("") && FileUtils.fileExists(configPath, false)) {
			XmlPullParser pullParser = Xml.newPullParser();
			InputStream is = null;
			try {
				File file = new File(configPath);
				is = new FileInputStream(file);
				pullParser.setInput(is, "gbk");
				readConfig(pullParser);
			} catch (Exception e) {
				Logger2.e(TAG, "(parseConfig) : parse error:" + e);
				bottomViewConfig = null;
			}

			// Runs after the try/catch, so the stream is closed whether or not parsing failed.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e2) {
					Logger2.d(TAG, "(parseConfig) :close error:" + e2);
				}
			}
			// Runs even after a failed parse; with a null config it does nothing.
			checkImageResourceEffectiveness();
		} else {
			Logger2.e(TAG, "(parseConfig) getConfigPath is null");
		}
	}

	private void readConfig(XmlPullParser pullParser)
					throws IOException, ParseException, XmlPullParserException {
		if (pullParser == null) {
			Logger2.e(TAG, "(readConfig) : pullParser null");
			return;
		}

		// A fresh config replaces any earlier one as soon as reading starts, so a later failure
		// leaves null rather than the old config.
		bottomViewConfig = new HotUpdateBottomViewConfig();
		// Icons collect in these maps and reach the config only at a closing itemIcon tag; without
		// one, both icon maps stay null.
		Map<String, String> selectedIconsTemp = new HashMap<String, String>();
		Map<String, String> unselectedIconsTemp = new HashMap<String, String>();

		int eventType = pullParser.getEventType();
		Logger2.d(TAG, "(readConfig) : eventType:" + eventType);
		while (eventType != XmlPullParser.END_DOCUMENT) {
			// getName is null for document and text events, so it is compared only inside the tag
			// cases.
			String nodeName = pullParser.getName();
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;

			case XmlPullParser.START_TAG:
				if (nodeName.equals("itemColor")) {
					parseItemColorNode(pullParser);
				} else if (nodeName.equals("period")) {
					parsePeriod(pullParser);
				} else if (nodeName.equals("itemIcon")) {
				} else if (nodeName.equals("item")) {
					// Each item adds to both maps under its type, so a repeated type keeps the
					// last item's paths.
					parseItemIcon(pullParser, selectedIconsTemp, unselectedIconsTemp);
				}
				break;

			case XmlPullParser.END_TAG:
				// The same map objects are set again at every closing itemIcon, so several
				// itemIcon groups merge into one pair of maps.
				if (nodeName.equals("itemIcon")) {
					bottomViewConfig.setSelectedIcons(selectedIconsTemp);
					bottomViewConfig.setUnselectedIcons(unselectedIconsTemp);
				}
				break;

			default:
				break;
			}

			eventType = pullParser.next();
		}
	}

	/**
	 * 解析itemColor节点
	 * 格式: <itemColor selectColor="#ffffff" unSelectColor="#9fcff3" ></itemColor>
	 */
	private void parseItemColorNode(XmlPullParser pullParser) {

		// A missing attribute yields null, which is stored as it is.
		String selectColorValue = pullParser.getAttributeValue(null, "selectColor");
		String unSelectColorValue = pullParser.getAttributeValue(null, "unSelectColor");

		Logger2.i(TAG, "(parseItemColorNode) selectColor:" + selectColorValue + "_unSelectColor:" + unSelectColorValue);

		bottomViewConfig.setSelectColor(selectColorValue);
		bottomViewConfig.setUnSelectColor(unSelectColorValue);
	}

	/**
	 * 解析时间段
	 * 格式: <period startTime="yyyy-MM-dd HH:mm:ss" endTime="yyyy-MM-dd HH:mm:ss" />
	 */
	private void parsePeriod(XmlPullParser pullParser) throws ParseException {
		String startTimeStr = pullParser.getAttributeValue(null, "startTime");
		String endTimeStr = pullParser.getAttributeValue(null, "endTime");

		// Both times use the same pattern and are converted with getTime, the millisecond unit
		// that useHotUpdateResource compares against.
		long start = DateTimeUtil.parseDate(startTimeStr, "yyyy-MM-dd HH:mm:ss").getTime();
		long end = DateTimeUtil.parseDate(endTimeStr, "yyyy-MM-dd HH:mm:ss").getTime();

		Logger2.i(TAG, "(parsePeriod) startTime:" + startTimeStr + "_endTime:" + endTimeStr);
		bottomViewConfig.setStartTime(start);
		bottomViewConfig.setEndTime(end);
	}

	/**
	 * 解析item节点
	 * 格式: <item type="" selectIcon="" unSelectIcon="" ></item>
	 */
	private void parseItemIcon(XmlPullParser pullParser, Map<String, String> selectedIconsTemp, Map<String, String> unselectedIconsTemp) {

		String type = pullParser.getAttributeValue(null, "type");
		String selectIcon = pullParser.getAttributeValue(null, "selectIcon");
		String unSelectIcon = pullParser.getAttributeValue(null, "unSelectIcon");
		Logger2.i(TAG, "(parseItemIcon) iconType:" + type + "_selectIcon:" + selectIcon + "_unSelectIcon:" + unSelectIcon);

		// Stores full paths rather than names. For version v, selectIcon "a" becomes
		// giftItemDirPath/v/v/resource/a.png, and a missing attribute becomes null.png.
		selectedIconsTemp.put(type, getIconPath(selectIcon));
		unselectedIconsTemp.put(type, getIconPath(unSelectIcon));
	}


	//获取bottom_view_config.xml配置文件的完整路径
	private String getConfigPath() {
		Logger2.i(TAG, "(getConfigPath) bottomItemVersion:" + bottomItemVersion);
		return AppConfig.giftItemDirPath + File.separator + bottomItemVersion + File.separator + bottomItemVersion + File.separator + "bottom_view_config.xml";
	}

	private boolean bottomIconExists(String iconName) {
		Logger2.i(TAG, "(bottomIconExits) iconName:" + iconName);
		String imageTempDir = getIconPath(iconName);
		return FileUtils.fileExists(imageTempDir, false);
	}

	//拼接图片完整路径
	private String getIconPath(String iconName) {
		Logger2.d(TAG, "(getIconPath) iconName:" + iconName);
		return AppConfig.giftItemDirPath + File.separator + bottomItemVersion + File.separator + bottomItemVersion + File.separator + "resource" + File.separator + iconName + ".png";
	}

	/**
	 * 礼物面板底部栏图标资源检查 确保所有的图标资源可用
	 */
	private void checkImageResourceEffectiveness() {
		Logger2.i(TAG, "(checkImageResourceEffectiveness) ");
		if (bottomViewConfig != null) {
			// Every icon path must name an existing file; the first missing one, selected or
			// unselected, discards the whole config, so a partial icon set is never offered.
			Map<String, String> selectedIcons = bottomViewConfig.getSelectedIcons();
			if (selectedIcons != null && selectedIcons.size() > 0) {
				Iterator<String> iterator = selectedIcons.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					if (!FileUtils.fileExists(selectedIcons.get(key), false)) {
						bottomViewConfig = null;
						return;
					}
				}
			}
			Map<String, String> unselectedIcons = bottomViewConfig.getUnselectedIcons();
			if (unselectedIcons != null && unselectedIcons.size() > 0) {
				Iterator<String> iterator = unselectedIcons.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					if (!FileUtils.fileExists(unselectedIcons.get(key), false)) {
						bottomViewConfig = null;
						return;
					}
				}
			}
		}
	}

	/**
	 * 检测热更新中底部栏item图标是否可以使用
	 *
	 * @param latestBottomItemVersion 最新热更新中bottom_item
	 * @return 是否可以使用的结果
	 */
	public boolean useHotUpdateResource(String latestBottomItemVersion) {
		Logger2.i(TAG, "(useHotUpdateResource) latestBottomItemVersion:" + latestBottomItemVersion);
		boolean bl = false;
		if (bottomViewConfig != null) {
			// Server time is multiplied by 1000, treating it as seconds, to match the millisecond
			// window.
			long currentTime = ModuleManager.getInstance().getModule(
						   PlayerModule.class).getServerTime() * 1000L;
			// A config parsed for another version is refused even inside its window; for example,
			// parsed v1 against a latest of v2 gives false.
			boolean currentVersionIsLatestVersion = bottomItemVersion.equals(latestBottomItemVersion);
			// Both bounds are inclusive, so a current time equal to endTime still counts.
			boolean inValidTime = (currentTime >= bottomViewConfig.getStartTime() && currentTime <= bottomViewConfig.getEndTime());
			Logger2.d(TAG, "(useHotUpdateResource) currentVersionIsLatestVersion:" + currentVersionIsLatestVersion + "_inValidTime:" + inValidTime + "_inValidTime:" + inValidTime);
			if (currentVersionIsLatestVersion && inValidTime) {
				bl = true;
				Logger2.i(TAG, "(useHotUpdateResource) currentVersionIsLatestVersion && inValidTime");
			}
		}
		return bl;
	}

}
