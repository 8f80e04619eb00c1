/*
 * Gathers device helpers: a foreground check based on the running task list, a two-bit mode flag
 * set, external-storage checks and directory lookup, opening a URL through an ACTION_VIEW intent,
 * and navigation-bar detection. init stores whether a navigation bar exists, and its height, in
 * static fields, so those fields hold their defaults (true and 0) until init runs with an
 * Activity.
 */
package com.h3d.qqx5.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.h3d.qqx5.framework.application.AppConfig;

import java.io.File;
import java.util.List;

public class MobileUtils {
	
	private static final String TAG = "MobileUtils";
    
    private static boolean hasNavigationBar = true;
    private static int navigationBarHeight = 0;
	
	/**
	 * Only the top task is checked. The app counts as in the background when that task's package
	 * name does not contain AppConfig.appPackageName.
	 */
	public static boolean isAppBackground(final Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Requests only the top task; a null list leaves pkg null, which counts as background.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		String pkg = null;
		if (tasks !=null) {
			pkg = tasks.get(0).topActivity.getPackageName();
		}
		return pkg == null || !pkg.contains(AppConfig.appPackageName);
	}
	
	private static final int FLAG_BIT_ONE = 1;
	/**
	 * FLAG_BIT_TWO is 2. hasFlagOne tests value 1 and hasFlagTwo tests value 2, so getDefaultMode()
	 * has flag two set and flag one clear.
	 */
	private static final int FLAG_BIT_TWO = 1 << FLAG_BIT_ONE;
	
	/**
	 * Returns the masked bit value rather than 0 or 1: getBit(6, 2) is 4 and getBit(6, 0) is 0.
	 */
	public static final int getBit(int num, int index) {
		return (1 << index) & num;
	}
	public static final boolean hasFlagOne(int num) {
		int i = num & FLAG_BIT_ONE;
		return i != 0;
	}
	public static final boolean hasFlagTwo(int num) {
		int i = num & FLAG_BIT_TWO;
		return i !=0;
	}
	/**
	 * True when bit 0 or bit 1 is set, for example 2 from getDefaultMode, or 3; false for 0 or 4.
	 */
	public static final boolean hasAnyFlag(int num) {
		return hasFlagOne(num) || hasFlagTwo(num);
	}
	public static int getDefaultMode() {
		return 0 | FLAG_BIT_TWO;
	}
	
	
	
   // false 手机没有SD卡或者未挂载；true 外部存储可读写
   public static boolean isSdcardMounted() {
	   boolean isMounted;
	   boolean isReadable;
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			isMounted = true;
			isReadable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// We can only read the media
			isMounted = false;
			isReadable = true;
		} else {
			// Something else is wrong. It may be one of many other states, but
			// all we need to know is we can neither read nor write
			isMounted = false;
			isReadable = false;
		}

		// Only MEDIA_MOUNTED yields true; a read-only mount sets isReadable but not isMounted, so
		// it also returns false.
		return isReadable && isMounted;
	}
   
    public static String getStoragePath(Context context) {
        String storagePath = null;
        if (isSdcardMounted()) {
            File sdCardPath = Environment.getExternalStorageDirectory();
            // Falls back to the internal files directory when the external root is missing and
            // cannot be created.
            if (!sdCardPath.exists() && !sdCardPath.mkdirs()) {
                storagePath = context.getFilesDir().getAbsolutePath();
            } else {
                storagePath = sdCardPath.getAbsolutePath();
            }
        } else {
            storagePath = context.getFilesDir().getAbsolutePath();
        }

        return storagePath;
    }
    
    public static String getExternalDataDir(Context context, String dircetoryName) {
    	File file = context.getExternalFilesDir(dircetoryName);
    	// getExternalFilesDir gives null when external storage is unavailable, and null is then
    	// returned. In every other case the path is returned, even when it names a plain file or
    	// mkdirs fails; those cases are only logged.
    	if (file == null) {
    		Logger2.e(TAG, "getDataDirExternal file == null dircetoryName:" + dircetoryName);
    		return null;
    	} else if (file.exists()) {
    		if (!file.isDirectory()) {
    			Logger2.i(TAG, "getDataDirExternal !file.isDirectory() dircetoryName:" + dircetoryName);
    		}
    	} else {
    		if (!file.mkdirs()) {
    			Logger2.i(TAG, "getDataDirExternal !file.mkdirs() dircetoryName:" + dircetoryName);
    		}
    	}
    	String filePath = file.getAbsolutePath();
    	Logger2.i(TAG, "getDataDirExternal filePath:" + filePath);
    	return file.getAbsolutePath();
    }
    
    public static void openUrl(String url, Activity activity) {
    	openUrl(url, activity, true);
    }
    public static void openUrl(String url, Activity activity, boolean finished) {
    	Uri uri = Uri.parse(url);  
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is added to the intent. The two-argument overload passes finished as true, so
        // the calling activity closes after starting the view. A null activity does nothing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Logger2.i("intent", uri + intent.toString());
        if (activity != null) {
	        activity.startActivity(intent);
	        if (finished) {
	        	activity.finish();
	        }
        }
    }
    
    /**
     * 初始化虚拟导航栏信息
     */
    @TargetApi(17)
    public static void init(Activity activity) {
        if (Build.VERSION.SDK_INT >= 17) {
            // 获取可显示和不可显示区域
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics ();
            // The first pair holds the full screen size from getRealMetrics, the second the usable
            // size from getMetrics; any positive difference counts as a navigation bar. For
            // example, 1920 full against 1794 usable height gives offsetHeight 126, so
            // hasNavigationBar is true.
            display.getRealMetrics(outMetrics);
            int heightPixels = outMetrics.heightPixels;
            int widthPixels = outMetrics.widthPixels;
            
            outMetrics = new DisplayMetrics ();
            display.getMetrics(outMetrics);
            int realHeight = outMetrics.heightPixels;
            int realWidth = outMetrics.widthPixels;
            int offsetWidth = widthPixels - realWidth;
            int offsetHeight = heightPixels - realHeight;
            
            hasNavigationBar = offsetWidth > 0 || offsetHeight > 0;
        } else {
            boolean hasMenu = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean hasBack = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            boolean hasHome = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
            Logger2.i(TAG, "(initCheckNavigationBar) : hasMenuKey:"
                    + hasMenu + " hasBackKey:" + hasBack + " hasHomeKey:" + hasHome);
            // Below API 17, a device without a hardware home key is taken to show a navigation
            // bar; the menu and back keys are only logged.
            hasNavigationBar = !hasHome;
        }
        if (hasNavigationBar) {
            // The height is refreshed only when a bar is detected; otherwise it keeps its previous
            // value, which starts at 0.
            navigationBarHeight = getNavigationBarHeight(activity);
            Logger2.d(TAG, "(initCheckNavigationBar) : mNavigationBarHeight:" + navigationBarHeight);
        }
    }

    /**
     * 获取底部导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework dimension by name and returns 0 when the platform defines no such
        // resource.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }
    
}
