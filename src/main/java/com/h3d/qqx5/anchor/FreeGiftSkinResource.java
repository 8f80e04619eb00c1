/*
 * Resolves the icon set for one free-gift button: normal, pressed and disabled drawables plus a
 * list of effect drawables, each looked up by resource name. loadDrawable is the single lookup
 * path. With hotUpdate on, it first reads a PNG from the hot-update gift directory for this
 * giftId, then falls back to a packaged drawable of the same name. When a name yields nothing, the
 * three button getters substitute fixed packaged images chosen by type, and buildStateDrawable
 * merges their results into one stateful drawable. Set giftId and hotUpdate before any getter
 * runs, since both steer the lookup path.
 */
package com.h3d.qqx5.anchor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.hotupdate.HotUpdateService;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FreeGiftSkinResource {

	public static final String TAG = "FreeGiftSkinResource";

	/**
	 * Supplied by the constructor; native lookups resolve resources and the package name through
	 * it.
	 */
	private Context context;
	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_ALT = 1;

	/**
	 * Chooses the fallback image family: TYPE_DEFAULT picks the bt_anke set, and any other value
	 * picks the btn_mianfeihua set.
	 */
	private int type;// default = 0
	private int giftType;
	private String iconNormalName = "";
	private Drawable iconNormalDrawable;

	private String description = "";
	private String hotUpdateRoot = "";
	private int giftId = 0;
	private String iconPressedName = "";
	private Drawable iconPressedDrawable;

	private String iconDisableName = "";
	private Drawable iconDisableDrawable;
	private long startTime;
	private long endTime;
	private boolean hotUpdate = false;

	/**
	 * Names and loaded drawables are separate lists. A name that is empty or fails to load gets no
	 * drawable entry, so the two lists' indexes need not line up.
	 */
	private List<String> iconEffectNames = new ArrayList<String>();
	private List<Drawable> iconEffectDrawables = new ArrayList<Drawable>();

	public void setStartTime(long time) {
		this.startTime = time;
	}

	public void setEndTime(long time) {
		this.endTime = time;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public List<String> getIconEffectNames() {
		return iconEffectNames;
	}

	/**
	 * Loads only when the cached list is null or empty. Once any drawable has loaded, later
	 * changes to the names are not picked up; if every load fails, the next call tries again.
	 */
	public List<Drawable> getIconEffectDrawables() {
		Logger2.info(TAG, "(getIconEffectsDrawable) ");
		if (iconEffectDrawables == null || iconEffectDrawables.size() == 0) {
			if (iconEffectNames != null && iconEffectNames.size() > 0) {
				iconEffectDrawables = new ArrayList<Drawable>();
				for (int i = 0; i < iconEffectNames.size(); i++) {
					String effectName = iconEffectNames.get(i);
					if (!TextUtils.isEmpty(effectName)) {
						Drawable drawable = loadDrawable(effectName, context);
						if (drawable != null) {
							iconEffectDrawables.add(drawable);
						} else {
							Logger2.info(TAG, "iconEffectsNameResource==null,type=="+ type);
						}
					}
				}
			}
		}
		
		return iconEffectDrawables;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Reloads on every call instead of reusing iconNormalDrawable, so a drawable given through
	 * setIconNormalDrawable or loadDefaultIcons is replaced on the next get.
	 */
	public Drawable getIconNormalDrawable() {
		Logger2.info(TAG, "(getmIconNormalDrawable) ");
		Drawable drawable = loadDrawable(iconNormalName, context);
		if (drawable != null) {
			this.iconNormalDrawable = drawable;
		} else {
			this.iconNormalDrawable = DrawableHelper.getDrawableById(TAG, type == TYPE_DEFAULT ? R.drawable.bt_anke : R.drawable.btn_mianfeihua);
			Logger2.info(TAG, "mIconNormalDrawable==null,type==" + type);
		}
		return iconNormalDrawable;
	}

	public void setIconNormalDrawable(Drawable iconDrawable) {
		this.iconNormalDrawable = iconDrawable;
	}

	/**
	 * Follows the same reload-then-fallback steps as getIconNormalDrawable, using the pressed name
	 * and the pressed fallback image.
	 */
	public Drawable getIconPressedDrawable() {
		Logger2.info(TAG, "(getmIconPressedDrawable) ");
		Drawable drawable = loadDrawable(iconPressedName, context);
		if (drawable != null) {
			this.iconPressedDrawable = drawable;
		} else {
			this.iconPressedDrawable = DrawableHelper.getDrawableById(TAG, type == TYPE_DEFAULT ? R.drawable.bt_ankepressdown
					: R.drawable.btn_mianfeihuapressdown);
			Logger2.info(TAG, "mIconPressedDrawable==null,type==" + type);
		}
		return iconPressedDrawable;
	}

	public void setIconPressedDrawable(Drawable iconPressedDrawable) {
		this.iconPressedDrawable = iconPressedDrawable;
	}

	public Drawable getIconDisableDrawable() {
		Logger2.info(TAG, "(getmIconDisableDrawable) ");
		Drawable drawable = loadDrawable(iconDisableName, context);
		if (drawable != null) {
			this.iconDisableDrawable = drawable;
		} else {
			this.iconDisableDrawable = DrawableHelper.getDrawableById(TAG, type == TYPE_DEFAULT ? R.drawable.bt_ankedisable
					: R.drawable.btn_mianfeihuadisable);
			Logger2.info(TAG, "mIconDisableDrawable==null,type==" + type);
		}
		return iconDisableDrawable;
	}

	public void setIconDisableDrawable(Drawable iconDisableDrawable) {
		this.iconDisableDrawable = iconDisableDrawable;
	}

	public String getIconPressedName() {
		return iconPressedName;
	}

	public void setIconPressedName(String iconPressedName) {
		this.iconPressedName = iconPressedName;
	}

	public String getIconDisableName() {
		return iconDisableName;
	}

	public void setIconDisableName(String iconDisableName) {
		this.iconDisableName = iconDisableName;
	}

	public String getHotUpdateRoot() {
		return hotUpdateRoot;
	}

	public void setHotUpdateRoot(String hotUpdateRoot) {
		this.hotUpdateRoot = hotUpdateRoot;
	}

	public int getGiftType() {
		return giftType;
	}

	public void setGiftType(int giftType) {
		this.giftType = giftType;
	}

	public String getIconNormalName() {
		return iconNormalName;
	}

	public void setIconNormalName(String iconNormalName) {
		this.iconNormalName = iconNormalName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String desc) {
		this.description = desc;
	}

	public int getGiftId() {
		return giftId;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public boolean isHotUpdate() {
		return hotUpdate;
	}

	public void setHotUpdate(boolean hotUpdate) {
		this.hotUpdate = hotUpdate;
	}

	public FreeGiftSkinResource(Context context) {
		this.context = context;
	}

	/**
	 * A null or empty name returns null without any lookup. For example, with hotUpdate true and a
	 * name missing from the hot-update folder, the packaged drawable of that name is tried next.
	 */
	public Drawable loadDrawable(String resName, Context context) {
		Drawable drawable = null;
		if (!TextUtils.isEmpty(resName)) {
			if (isHotUpdate()) {
				drawable = loadHotUpdateDrawable(resName);
				if (drawable == null) {
					drawable = loadNativeDrawable(resName);
				}
			} else {
				drawable = loadNativeDrawable(resName);
			}
		}
		return drawable;
	}

	private Drawable loadHotUpdateDrawable(String resName) {
		String path = getHotUpdateIconPath(resName);
		Logger2.debug(TAG, "(getHotUpdateResourceDrawableByName) giftId"+ getGiftId() + "_resName:" + resName + "iconPath:"
				+ path);
		return DrawableHelper.getDrawableByPath(TAG, path);
	}

	private Drawable loadNativeDrawable(String resName) {
		Logger2.debug(TAG, "(getNativeResourceDrawableByName) resName:" + resName);
		Resources res = context.getResources();
		// getIdentifier returns 0 when no drawable of that name exists in the package.
		return DrawableHelper.getDrawableById(TAG, res.getIdentifier(resName, "drawable", context.getPackageName()));
	}

	/**
	 * Fills the three stored fields straight from the packaged fallbacks and returns this for
	 * chaining. The getters do not read these fields before reloading.
	 */
	public FreeGiftSkinResource loadDefaultIcons() {
		if (type == TYPE_DEFAULT) {
			iconNormalDrawable =  DrawableHelper.getDrawableById(TAG, R.drawable.bt_anke);
			iconPressedDrawable = DrawableHelper.getDrawableById(TAG, R.drawable.bt_ankepressdown);
			iconDisableDrawable = DrawableHelper.getDrawableById(TAG, R.drawable.bt_ankedisable);
		} else {
			iconNormalDrawable = DrawableHelper.getDrawableById(TAG, R.drawable.btn_mianfeihua);
			iconPressedDrawable =  DrawableHelper.getDrawableById(TAG, R.drawable.btn_mianfeihuapressdown);
			iconDisableDrawable = DrawableHelper.getDrawableById(TAG, R.drawable.btn_mianfeihuadisable);
		}
		return this;
	}

	/**
	 * Calls the three getters, so each build performs three fresh lookups.
	 */
	public Drawable buildStateDrawable() {
		Drawable mStateDrawable =  DrawableHelper.buildStateDrawable(getIconNormalDrawable(),
				getIconPressedDrawable(), getIconDisableDrawable());
		return mStateDrawable;
	}

	/**
	 * The gift version from HotUpdateService appears twice as nested folders: version v and icon
	 * name a give giftItemDirPath/v/v/resource/a.png. The service is fetched twice on each call.
	 */
	public String getHotUpdateIconPath(String iconName) {
		Logger2.debug(TAG, "(getHotUpdateIconPath) iconName:" + iconName);
		String path = AppConfig.giftItemDirPath
				+ File.separator
				+ ModuleManager.getInstance().getModule(HotUpdateService.class)
						.getGiftVersionByGiftId(getGiftId())
				+ File.separator
				+ ModuleManager.getInstance().getModule(HotUpdateService.class)
						.getGiftVersionByGiftId(getGiftId()) + File.separator
				+ "resource" + File.separator + iconName + ".png";
		return path;
	}
}
