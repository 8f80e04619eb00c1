package com.h3d.qqx5.framework.application;

import android.content.Context;
import android.graphics.Color;

import com.tencent.tmgp.MGCForAndroid.R;

/**
 * The app's settings read everywhere: the folders (set once the storage is known, see
 * AssetsManager), the bundled config files, the result codes of a request, the icon tables of the
 * levels, and the version figures.
 */
public class AppConfig {

	// result codes a request's state takes (BaseModule.mapResultType); resultCancelled is success
	public static final int resultNotFound = 0;
	public static final int resultCancelled = 1;
	public static final int resultDenied = 2;
	public static final int resultError = 3;
	public static final int resultTimeout = 4;

	// the app's package, as the system names it
	public static final String appPackageName = "com.tencent.tmgp.MGCForAndroid";
	public static final String appTag = "qqx5";
	public static final String logFolderName = "logs";
	public static String buildVersion = "1.0.0";
	public static String appVersion = "1.0.0";
	public static int minSdkVersion = 1;
	public static String platformName = "android";
	public static String apiKey = "";
	public static String apkMd5 = "";
	/** True while the loading mask is up (DialogManager): back and outside touches close no dialog or card. */
	public static boolean loadingLock = false;
	/** True when the user allows video over 2G/3G: losing Wi-Fi in a room brings no warning (see LoginModule). */
	public static boolean mobileVideoAllowed = true;

	// the keep-alive alarm's period and the heartbeat's interval
	public static final long keepAliveIntervalMs = 5 * 60 * 1000L;
	public static final long heartbeatIntervalMs = 30 * 1000L;
	public static long lastSyncTime = 0;

	// the bundled configs (assets), copied into the files folder at start
	public static final String defaultConfigDir = "video_config/";
	public static final String fansGuardConfigFile = "video_fans_guard.xml";
	public static final String videoGiftConfigFile = "video_gift_config.xml";
	public static final String roomCategoryConfigFile = "video_room_category.xml";
	public static final String badgeConfigFile = "video_badge_cfg.xml";
	public static final String roomRelevanceCsvFile = "ui_videoroom_relevance.csv";
	public static final String rocketSkinConfigFile = "video_rocket_skin_config.xml";
	public static final String barrageThemeConfigFile = "video_barrage_theme_config.xml";
	public static final String anchorNestConfigFile = "anchor_nest_config.xml";
	public static final String nestCreditsConfigFile = "nest_credits_config.xml";
	public static final String worldCupGuessCountryConfigFile = "video_worldcupguess_country_cfg.xml";

	// the hot-update folders, under the external data folder
	public static final String GIFT_CONFIG_TEMP_PATH = "gift_config_temp";
	public static final String CONFIG_TEMP_PATH = "hotupdate_config_temp";
	public static final String GIFT_ITEM_TEMP_PATH = "gift_item_temp";

	// folders, set by AssetsManager.initPaths and initLogDirs
	public static String cacheDirPath;
	public static String imageDirPath;
	public static String apkDirPath;
	public static String shareDirPath;
	public static String videoDirPath;
	public static String hotUpdateDirPath;
	public static String giftConfigDirPath;
	public static String hotUpdateConfigDirPath;
	public static String giftItemDirPath;
	public static String giftConfigTempDirPath;
	public static String hotUpdateConfigTempDirPath;
	public static String giftItemTempDirPath;
	public static String savedGiftConfigVersionFile;
	public static String savedHotUpdateConfigVersionFile;
	public static String savedGiftItemVersionFile;
	public static String giftConfigUnzipDirPath;
	public static String hotUpdateConfigUnzipDirPath;
	public static String giftItemUnzipDirPath;

	// the face panel: the size of a face cell and a row (DensityUtil.init), and the faces' drawables
	public static int faceItemSize;
	public static int faceRowHeight;
	public static int[] faceIconIds = new int[0];

	// icon tables, indexed by level (or level / 10)
	public static final int[] wealthIconIds = { R.drawable.icon_caifu0hjian, R.drawable.icon_caifu1hjian,
			R.drawable.icon_caifu2hjian, R.drawable.icon_caifu3hjian, R.drawable.icon_caifu4hjian,
			R.drawable.icon_caifu5hjian, R.drawable.icon_caifu6hjian, R.drawable.icon_caifu7hjian,
			R.drawable.icon_caifu8hjian, R.drawable.icon_caifu9hjian, R.drawable.icon_caifu10hjian };
	public static final int[] wealthHalfIconIds = wealthIconIds;
	public static final int[] fansWealthIconIds = { R.drawable.fensicaifuzhi0, R.drawable.fensicaifuzhi1,
			R.drawable.fensicaifuzhi2, R.drawable.fensicaifuzhi3, R.drawable.fensicaifuzhi4,
			R.drawable.fensicaifuzhi5, R.drawable.fensicaifuzhi6, R.drawable.fensicaifuzhi7,
			R.drawable.fensicaifuzhi8, R.drawable.fensicaifuzhi9, R.drawable.fensicaifuzhi10 };
	public static final int[] chatNobleIconIds = { R.drawable.liaotian_guizuqishiltq,
			R.drawable.liaotian_guizujinweiltq, R.drawable.liaotian_guizujiangjunltq,
			R.drawable.liaotian_guizuqinwangltq, R.drawable.liaotian_guizuhuangdiltq };
	/** The guard icons, from the first level to the highest. */
	public static final int[] guardLevelTable = { R.drawable.shouhuchujiwudiban, R.drawable.shuhuzhongjiwudiban,
			R.drawable.shuhugaojiwudiban, R.drawable.shouhujinglingwudiban, R.drawable.shouhutianshiwudiban,
			R.drawable.shouhufeifanwudiban, R.drawable.shuhuchaofanwudiban, R.drawable.shuhulinghunwudiban,
			R.drawable.shuhuxingzunwudiban, R.drawable.shouhutianzunwudiban, R.drawable.shouhuzhizunwudiban };
	public static final int[] treasureBoxIconIds = guardLevelTable;
	public static final int[] unlitLampIconIds = { R.drawable.icon_weideng1, R.drawable.icon_weideng2,
			R.drawable.icon_weideng3, R.drawable.icon_weideng4, R.drawable.icon_weideng5 };
	public static final int[] unlitRankIconIds = { R.drawable.icon_weidengjiangbei1,
			R.drawable.icon_weidengjiangbei2, R.drawable.icon_weidengjiangbei3, R.drawable.icon_weidengjiangbei4,
			R.drawable.icon_weidengjiangbei5, R.drawable.icon_weidengjiangbei6 };
	public static final int[] hostLevelIconIds = { R.drawable.biao_zhubo1, R.drawable.biao_zhubo2,
			R.drawable.biao_zhubo3, R.drawable.biao_zhubo4 };
	public static final int[] hostLevelBadgeIconIds = hostLevelIconIds;
	public static final int[] fansLevelIconIds = { R.drawable.icon_chenghaolv, R.drawable.icon_chenghaolan,
			R.drawable.icon_chenghaohuang, R.drawable.icon_chenghaofen };
	/** The stroke colour of a level's number, by level / 10 (as hostLevelIconIds). */
	public static final int[] colorPalette = { Color.rgb(0x3c, 0x9a, 0x3c), Color.rgb(0x2f, 0x73, 0xc8),
			Color.rgb(0xc8, 0x8a, 0x1e), Color.rgb(0xc8, 0x3c, 0x8c) };

	private static final String FACE_NAME = "newqqface%04d_1";
	private static final int FACE_COUNT = 187;

	private AppConfig() {
	}

	/** Looks the faces' drawables up by name ("newqqface0000_1" …); a face without a drawable stays 0. */
	public static void loadFaceIconIds(Context context) {
		int[] ids = new int[FACE_COUNT];
		for (int i = 0; i < FACE_COUNT; i++) {
			ids[i] = context.getResources().getIdentifier(String.format(FACE_NAME, i), "drawable",
					context.getPackageName());
		}
		faceIconIds = ids;
	}
}
