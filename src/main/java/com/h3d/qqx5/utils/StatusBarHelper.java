/*
 * Manages the translucent status bar of the activity held by the VideoRoomView module. It picks a
 * ROM mode (MODE_MIUI, MODE_FLYME or MODE_NONE), sets or clears the translucent flag, pads views
 * so content clears the bar, switches immersive modes and sets dark status bar icons. getInstance
 * must run first, because it fills the static videoModel, window and statusBarMode that most other
 * methods read, including the static setNormalUiMode. The mode decides both isSupported and which
 * dark-icon route is taken, and the bar height is looked up once per instance and cached.
 */
package com.h3d.qqx5.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.video.VideoRoomView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏助手
 */
public class StatusBarHelper {

    private static final String TAG = "StatusbarUtils";
    private static VideoRoomView videoModel;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built helper to
     * other threads.
     */
    private static volatile StatusBarHelper instance;
    /**
     * Window captured by the first getInstance call. It is not refreshed for a new activity until
     * reset() and another getInstance.
     */
    private static Window window;
    private static final int MODE_MIUI = 1;
    private static final int MODE_FLYME = 2;
    private static final int MODE_NONE = 0;
    /**
     * Stays MODE_NONE until detectMode runs, so until then isSupported is true only on Android M
     * or later.
     */
    private static int statusBarMode = MODE_NONE;
    /**
     * Cached pixel height. 0 means not yet looked up, so a device without the resource repeats the
     * lookup on every call.
     */
    int statusBarHeight = 0;//状态栏高度

    public static void reset() {
        // Only drops the instance. The window, module and mode stay until the next getInstance
        // overwrites them, and the cached height goes away with the old instance.
        instance = null;
    }

    // 判断厂商类型
    public static void detectMode() {
        // MODE_MIUI is checked first, so a device that passes both tests gets MODE_MIUI.
        if (RomDetectUtil.isMiui()) {
            statusBarMode = MODE_MIUI;
        } else if (RomDetectUtil.hasSmartBar()) {
            statusBarMode = MODE_FLYME;
        } else {
            statusBarMode = MODE_NONE;
        }
    }

    /**
     * Lazily creates the shared helper. The first call captures the current activity's window and
     * the ROM mode, and later calls reuse them until reset(). A VideoRoomView module with a
     * current activity must exist at that point, or the activity lookup fails.
     */
    @SuppressLint("InlinedApi")
    public static StatusBarHelper getInstance() {
        Logger2.debug(TAG, "create StatusbarUtils:" + instance);
        if (instance == null) {
            synchronized (StatusBarHelper.class) {
                if (instance == null) {
                    // The module is looked up first because getActivity reads it, and the window
                    // must be captured before the flag is added below.
                    videoModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
                    window = getActivity().getWindow();

                    detectMode();

                    if (isSupported()) {
                        // 设置半透明状态栏
                        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    }
                    // Assigned last, after the window and mode are set, so a thread that sees a
                    // non-null instance also sees them ready.
                    instance = new StatusBarHelper();
                }
            }
        }
        Logger2.debug(TAG, "create StatusbarUtils over:" + instance);

        return instance;
    }

    private static Activity getActivity() {
        return videoModel.getActivity();
    }

    /**
     * 在view顶部加上状态栏高度的内边距
     */
    public void applyStatusBarPadding(ViewGroup singleViewGroup, boolean appendPadding) {
        // Uses the full bar height. setTopPadding repeats the support check and zeroes the left,
        // right and bottom padding.
        if(isSupported()) {
            setTopPadding(singleViewGroup, getStatusBarHeight(), appendPadding);
        }
    }

    public void applyStatusBarPaddingWithOffset(ViewGroup singleViewGroup, boolean appendPadding, int offset) {
        if(isSupported()) {
            if (null != singleViewGroup) {
                // A null group is skipped here, unlike in applyStatusBarPadding.
                setTopPaddingAndHeight(singleViewGroup, getStatusBarHeight(), appendPadding, offset);
            }
        }
    }

    public void resetGroupPadding(ViewGroup singleViewGroup) {
        if(isSupported()) {
            resetTopPadding(singleViewGroup);
        }
    }

    /**
     * 给view加顶部内边距
     */
    public void setTopPadding(View targetView, int topPadding, boolean appendPadding) {
        // Left, right and bottom padding are always reset to 0. With appendPadding, an existing
        // top padding of 10 and a height of 60 give 70, so calling it twice adds the height twice.
        if(isSupported()) {
            Logger2.debug(TAG, "setStatusbarTopPadding_topPadding:" + topPadding);
            if (appendPadding) {
                targetView.setPadding(0, targetView.getPaddingTop() + topPadding, 0, 0);
            } else {
                targetView.setPadding(0, topPadding, 0, 0);
            }
        }
    }

    /**
     * 是否支持透明状态栏
     */
    public static boolean isSupported() {
        // True on Android M or later for any mode, and from KitKat on for MODE_MIUI or MODE_FLYME.
        if (((statusBarMode == MODE_MIUI || statusBarMode == MODE_FLYME) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    /**
     * Turns the translucent status bar on (the screens draw under it) or off (the room, whose
     * content starts below it); nothing where it is not supported.
     */
    public void setEnabled(boolean enabled) {
        if (!isSupported()) {
            return;
        }
        if (enabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void resetTopPadding(View targetView) {

        // Undoes one addition of the bar height, with no support check. 70 - 60 gives 10, but a
        // view that never got the padding ends with a top padding of -60. The other sides are
        // zeroed as in setTopPadding.
        int topPadding = targetView.getPaddingTop() - getStatusBarHeight();

        Logger2.info(TAG, "resetStatusbarTopPadding_topPadding:" + topPadding);

        targetView.setPadding(0, topPadding, 0, 0);
    }

    /**
     * 设置View的高度和padding
     */
    public void setTopPaddingAndHeight(View targetView, int topPadding, boolean appendPadding, int offset) {

        Logger2.debug(TAG, "setStatusbarTopPadding_topPadding:" + topPadding);
        // The view's height becomes bar height plus offset (60 + 20 = 80). Existing params are
        // cast to the parent's LayoutParams type, and a MATCH_PARENT width is used only when the
        // view has none. Under any other parent the size is left alone and only the padding below
        // is applied.
        if (targetView.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams linearparams;
            if (targetView.getLayoutParams() != null) {
                linearparams = (LinearLayout.LayoutParams) targetView.getLayoutParams();
                linearparams.height = getStatusBarHeight() + offset;
            } else {
                Logger2.debug(TAG, "setStatusbarTopPadding_topPadding:" + topPadding);
                linearparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getStatusBarHeight() + offset);
            }
            targetView.setLayoutParams(linearparams);
        } else if (targetView.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams linearparams;
            if (targetView.getLayoutParams() != null) {
                linearparams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
                linearparams.height = getStatusBarHeight() + offset;
            } else {
                Logger2.debug(TAG, "setStatusbarTopPadding_topPadding:" + topPadding);
                linearparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getStatusBarHeight() + offset);
            }
            targetView.setLayoutParams(linearparams);
        } else if (targetView.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams linearparams;
            if (targetView.getLayoutParams() != null) {
                linearparams = (FrameLayout.LayoutParams) targetView.getLayoutParams();
                linearparams.height = getStatusBarHeight() + offset;
            } else {
                Logger2.debug(TAG, "setStatusbarTopPadding_topPadding:" + topPadding);
                linearparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getStatusBarHeight() + offset);
            }
            targetView.setLayoutParams(linearparams);
        }

        // The padding uses the passed topPadding, while the height above always uses
        // getStatusBarHeight.
        if (appendPadding) {
            targetView.setPadding(0, targetView.getPaddingTop() + topPadding, 0, 0);
        } else {
            targetView.setPadding(0, topPadding, 0, 0);
        }


    }

    public void setStatusBarAlpha(int statusBarAlpha) {
    }

    public void addTopPadding(View targetView) {

        int addTopPadding = getStatusBarHeight();
        Logger2.debug(TAG, "setStatusbarTopPadding_topPadding:" + addTopPadding);

        targetView.setPadding(0, addTopPadding + targetView.getPaddingTop(), 0, 0);
    }

    /**
     * 设置沉浸式模式
     */
    @SuppressLint("InlinedApi")
    public void setImmersiveMode() {

        // Hides both bars and lays content out under them. The sticky flag lets a swipe show the
        // bars briefly before they hide again.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @SuppressLint("InlinedApi")
    public static void setNormalUiMode() {

        // Keeps content laid out under the bars but leaves both bars visible, which also ends
        // setImmersiveMode. The method is static, yet it needs the module set by getInstance.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     *
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     */
    @SuppressLint("InlinedApi")
    public void setStatusBarDarkMode(boolean dark) {
        // MODE_MIUI and MODE_FLYME take their own routes from KitKat on. Any other mode changes
        // only on Android M or later, and older devices are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && statusBarMode == MODE_MIUI) {
            setMiuiDarkMode(dark);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && statusBarMode == MODE_FLYME) {
            setFlymeDarkMode(dark);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && statusBarMode != MODE_FLYME && statusBarMode != MODE_MIUI) {
            setMarshmallowDarkMode(dark);
        }
    }

    private void setMarshmallowDarkMode(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 需要设置这个 flag 才能修改状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Replaces the whole system UI visibility, so flags set by setImmersiveMode are
            // dropped. LIGHT_STATUS_BAR is the flag that draws dark icons.
            int baseFlgas = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            int vis = baseFlgas;
            if (dark) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            // Clearing the translucent flag lets the transparent bar color below take effect;
            // setEnabled(true) adds the flag back.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(vis);
            window.setStatusBarColor(0x0);//透明状态栏
        }
    }

    private void setFlymeDarkMode(boolean dark) {
        Logger2.debug(TAG, "setMiuiStatusBarDarkMode_Flyme:" + dark);

        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Reads the dark-icon bit and the flags field by reflection. If LayoutParams lacks
            // these fields, the exception is swallowed and nothing changes.
            Field flagField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field field = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            flagField.setAccessible(true);
            field.setAccessible(true);
            int darkStatusbreIconColor = flagField.getInt(null);
            int statusBarFlags = field.getInt(lp);
            if (dark) {
                statusBarFlags |= darkStatusbreIconColor;
            } else {
                // Clears only the dark-icon bit and keeps the other flags.
                statusBarFlags &= ((0xFFFFFFFF) & (~darkStatusbreIconColor));
            }
            field.setInt(lp, statusBarFlags);
            // The changed params must be set back on the window for the change to apply.
            window.setAttributes(lp);
        } catch (Exception e) {
        }
    }

    private void setMiuiDarkMode(boolean dark) {
        Logger2.debug(TAG, "setMiuiStatusBarDarkMode_miui:" + dark);

        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // setExtraFlags takes a value and a mask. Passing the bit as the mask with either the
            // bit or 0 as the value sets or clears just that bit.
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also applied after the reflective call; this step changes the bar only on Android M or
        // later.
        setMarshmallowDarkMode(dark);
    }
    private void setStatusBarIconDark(boolean darkText) {
        try {
            Window window = StatusBarHelper.window;
            window.getClass().getDeclaredMethod("setStatusBarIconDark", boolean.class).invoke(window, darkText);
        } catch (Exception e) {
            Logger2.info(TAG, "statusBarIconDark,e=" + e);
        }
    }
    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Cached after the first lookup of the system android dimen resource status_bar_height, in
        // pixels.
        if (statusBarHeight != 0)
            return statusBarHeight;

        int result = 0;

        int resourceId = getActivity().getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getActivity().getResources().getDimensionPixelSize(resourceId);
            statusBarHeight = result;
        } else {
            statusBarHeight = 0;
        }

        return statusBarHeight;
    }

}
