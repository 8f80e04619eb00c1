/*
 * Routes an advertisement URL to one of three outcomes: telling the caller to show a gift package,
 * entering a video room, or showing the URL in AdvertisementWebFragment. A URL containing
 * "#entervideoroom:" is split at that marker, and the remainder becomes a room id that is passed
 * to VideoHelper.enterRoomById2 together with the caller's source. openGiftPackageOrJump and
 * enterRoomOrOpenBrowser act at once. jumpToAdsUrl only stores a Runnable through the
 * NotifySettingApi module's setCallback, so its jump happens whenever that module runs it. The web
 * page gets its data through the UISwitcher arguments "ads_source" and "ads_url", which are put
 * before switchTo.
 */
package com.h3d.qqx5.utils;

import android.text.TextUtils;

import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.model.notify.NotifySettingApi;
import com.h3d.qqx5.model.video.VideoHelper;
import com.h3d.qqx5.ui.view.AdvertisementWebFragment;

/**
 * 广告跳转
 */
public class AdvertisementJumpUtil {

    private static final String TAG = "AdvertisementJumpUtil";

    /**
     * 弹礼包 或者 进房间 或者 调用系统浏览器打开广告
     * 
     * @param url       广告连接
     * @return true:显示礼包,false:广告页面
     */
    public static boolean openGiftPackageOrJump(BaseFragment frag, String url, int adViewShowType, int source) {
        // "packageActivity" may appear anywhere in the URL, not only as a prefix; in that case
        // nothing is opened here and the caller shows the gift package. url must not be null,
        // because indexOf is called on it directly.
        int findIndex = url.indexOf("packageActivity");
        Logger2.d(TAG, "(showGiftpackageViewOrenterVideoroomOrCallBrowserByUrl) source:" + source);
        if (findIndex != -1) {
        	return true;
        } else {
        	enterRoomOrOpenBrowser(url, adViewShowType, source);
        	return false;
        }
    }
    
    public static void enterRoomOrOpenBrowser(String url, int adViewShowType, int source) {
    	Logger2.i(TAG, "(enterVideoroomOrCallBrowserByUrl) ");
    	// A null url is treated as empty, so it takes the web-page branch with an empty "ads_url".
    	if (url == null) {
			url = "";
		}
		int findIndex = url.indexOf("#entervideoroom:");
		if (findIndex != -1) {
			// Everything after the marker is the room id; for example "x#entervideoroom:1234"
			// gives "1234". An empty or non-digit remainder such as "12a" opens nothing, and a
			// digit string beyond int range makes parseInt throw NumberFormatException.
			String enterRoom = url.substring(
					"#entervideoroom:".length()
							+ findIndex);
			if (!TextUtils.isEmpty(enterRoom)
					&& TextUtils.isDigitsOnly(enterRoom)) {
				RoomEnterOptions options = new RoomEnterOptions();
				options.setRoomId(Integer.parseInt(enterRoom));
				options.setEnterSource(source);
				VideoHelper.enterRoomById2(options);
			}
		} else {
			// The arguments are put before switchTo so the fragment can read them when it opens;
			// adViewShowType travels as "ads_source".
			UISwitcher.getInstance().putArg(
					"ads_source", adViewShowType);
			UISwitcher.getInstance().putArg(
					"ads_url", url);
			UISwitcher.getInstance().switchTo(AdvertisementWebFragment.class);
		}
    }

    public static void jumpToAdsUrl(BaseFragment frag, String url, int adViewShowType, int source) {
		int findIndex = url.indexOf("#entervideoroom:");
		Logger2.d(TAG, "(setAdsRunableVideoroomOrCallBrowserByUrl) source:" + source);
		if (findIndex != -1) {
			String enterRoom = url.substring("#entervideoroom:".length() + findIndex);
			// Only emptiness is checked here; the digits-only check happens later, inside the
			// stored Runnable.
			if (enterRoom.length() > 0) {
				postEnterRoomTask(frag, enterRoom, source);
			}
		} else {
			postOpenAdsUrlTask(frag, url);
		}
	}
    
	//交给模块回调执行跳转
	private static void postEnterRoomTask(BaseFragment frag, final String roomId, final int source) {
		// setCallback only stores the Runnable; the room is entered when the NotifySettingApi
		// module runs it, not during this call.
		findService(NotifySettingApi.class, frag).setCallback(new Runnable() {
			@Override
			public void run() {
				Logger2.d(TAG, "AdvertisementJumpUtil_setEnterRoomRunnable_room_id:" + roomId);
				if (!TextUtils.isEmpty(roomId) && TextUtils.isDigitsOnly(roomId)) {
					RoomEnterOptions options = new RoomEnterOptions();
					options.setRoomId(Integer.parseInt(roomId));
					options.setEnterSource(source);
					VideoHelper.enterRoomById2(options);
				}
			}
		});
	}
	
	//交给模块回调执行跳转
	private static void postOpenAdsUrlTask(BaseFragment frag, final String url) {
		Logger2.d(TAG, "loadAdsUrl_setAdsUrlRunable_start!");
		findService(NotifySettingApi.class, frag).setCallback(new Runnable() {
			@Override
			public void run() {
				Logger2.d(TAG, "(run) setAdsUrlRunable");
				// Unlike the immediate path, "ads_source" is fixed at 1, and the URL is also given
				// to UISwitcher as its pending argument.
				UISwitcher.getInstance().setPendingArg(url);
				UISwitcher.getInstance().putArg("ads_source", 1);
				UISwitcher.getInstance().putArg("ads_url", url);
				UISwitcher.getInstance().switchTo(AdvertisementWebFragment.class);
			}
		});
		Logger2.d(TAG, "loadAdsUrl_setAdsUrlRunable_end!");
	}


	 /**
	  * Resolves the module through frag's application ModuleManager on every call and returns the
	  * instance registered for the requested class.
	  */
	 public static <T> T findService(Class<T> classz, BaseFragment frag) {
        return frag.getBaseApplication().getModuleManager().getModule(classz);
    }
	
}
