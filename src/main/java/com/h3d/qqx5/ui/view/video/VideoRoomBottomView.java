/*
 * Builds a five-tab bottom navigation bar for the video room by inflating a layout, then paints
 * each tab's icon and label as selected or unselected for a given index. Construction runs d() to
 * inflate the layout and find the views, then c() to fill parallel lists of icons, labels,
 * drawable ids and tab keys, all indexed by tab position 0 to 4. renderSelectedPosition uses
 * hot-update resources (drawables by path, colors parsed from strings) when the hot-update service
 * asks for them, and otherwise built-in drawable ids; it also falls back to the built-in set when
 * the hot-update config is absent or a color string cannot be parsed. Click handlers come from a
 * ListItemActions set through setVclick and are attached only when showBottom runs.
 */
package com.h3d.qqx5.ui.view.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.hotupdate.HotUpdateBottomViewConfig;
import com.h3d.qqx5.model.hotupdate.HotUpdateService;
import com.h3d.qqx5.model.signin.SignInModuleApi;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.videolist.VideoListApi;
import com.h3d.qqx5.ui.card.EntranceType;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoRoomBottomView extends RelativeLayout {

    // 静态变量
    private static String LOG_TAG = "visibility";
    /**
     * Supplies one click listener per tab position and is read only by showBottom, so it must be
     * set with setVclick before that call or the tabs get no listeners.
     */
    protected   ViewContracts.ListItemActions clickListener;

    // 成员变量
    private     Context     context;
    /**
     * Both colors stay 0 until c() loads them from resources, and renderPlainIcons applies them as
     * they are.
     */
    private     int         selectedTextColor = 0;
    private     int         unselectedTextColor = 0;

    // 模块接口
    private     SignInModuleApi         bottomConfigModel;
    /**
     * Looked up once in d(); isPersonalRedPointShown reads the red-point state from it.
     */
    private     VideoRoomView           videoRoomModel;

    // 控件
    // 根布局
    private     LinearLayout    rootLayout;
    // 内容容器布局
    private     LinearLayout selectLayout;
    // 其他布局
    private     RelativeLayout  dreamHallLayout;
    private     RelativeLayout  allLayout;
    private     RelativeLayout  smallVideoLayout;
    private     RelativeLayout  searchLayout;
    private     RelativeLayout  personCardLayout;
    // 图标
    private     ImageView       dreamHallIcon;
    private     ImageView       allIcon;
    private     ImageView       smallVideoIcon;
    private     ImageView       searchIcon;
    private     ImageView       personCardIcon;
    // 文字
    private     TextView        leftText;
    private     TextView        middleText;
    private     TextView        smallVideoText;
    private     TextView        middleText2;
    private     TextView        rightText;
    // 角标
    private     ImageView       smallVideoTipsIcon;
    private     ImageView       signInTipsIcon;

    /**
     * These four lists and tabNames share one index: position i is the same tab in each, matching
     * TAB_LIVE through TAB_PERSONAL, so a new tab must be appended to every collection in c() in
     * the same order.
     */
    private List<ImageView>         iconViews = new ArrayList<ImageView>();
    private List<TextView>          textViews = new ArrayList<TextView>();
    private List<Integer>           unselectedIconIds = new ArrayList<Integer>();
    private List<Integer>           selectedIconIds = new ArrayList<Integer>();
    /**
     * Maps a tab index to its key in the hot-update icon maps, e.g. index 2 gives "shortVideo", so
     * its selected drawable path is selectedIcons.get("shortVideo").
     */
    private Map<Integer, String>    tabNames = new HashMap<Integer, String>();

    /**
     * Each constructor runs d() before c(): c() copies the view fields into the lists, so with the
     * order reversed iconViews and textViews would hold nulls.
     */
    public VideoRoomBottomView(Context context) {
        super(context);
        this.context = context;
        d();
        c();
    }

    public VideoRoomBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        d();
        c();
    }

    public VideoRoomBottomView(Context context, AttributeSet attrs,	int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        d();
        c();
    }

    public void setVclick(ViewContracts.ListItemActions clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Tab indexes passed as the index argument of applyTheme and renderSelectedPosition; each
     * equals a position in the parallel lists.
     */
    public static final int TAB_LIVE = 0;
    public static final int TAB_RANKING = 1;
    public static final int TAB_SHORT_VIDEO = 2;
    public static final int TAB_CONCERT = 3;
    public static final int TAB_PERSONAL = 4;
    /**
     * No list position equals -1, so rendering with TAB_NONE marks every tab unselected.
     */
    public static final int TAB_NONE = -1;

    /**
     * Loads the two label colors and fills the per-tab lists in tab order; relies on d() having
     * already assigned the icon and text fields.
     */
    private void c() {
        selectedTextColor = context.getResources().getColor(R.color.main_bottom_text_select);
        unselectedTextColor = context.getResources().getColor(R.color.main_bottom_text_unselect);

        iconViews.add(dreamHallIcon);
        iconViews.add(allIcon);
        iconViews.add(smallVideoIcon);
        iconViews.add(searchIcon);
        iconViews.add(personCardIcon);

        textViews.add(leftText);
        textViews.add(middleText);
        textViews.add(smallVideoText);
        textViews.add(middleText2);
        textViews.add(rightText);

        unselectedIconIds.add(R.drawable.btn_zhibozhengchang);
        unselectedIconIds.add(R.drawable.btn_paihangbangzhengchang);
        unselectedIconIds.add(R.drawable.btn_xiaoshipin_unselected);
        unselectedIconIds.add(R.drawable.btn_yanchanghui);
        unselectedIconIds.add(R.drawable.btn_gerenzhengchang);

        selectedIconIds.add(R.drawable.btn_zhiboanxia);
        selectedIconIds.add(R.drawable.btn_paihangbanganxia);
        selectedIconIds.add(R.drawable.btn_xiaoshipin_selected);
        selectedIconIds.add(R.drawable.btn_yanchanghuipressdown);
        selectedIconIds.add(R.drawable.btn_gerenanxia);

        tabNames.put(TAB_LIVE, "zhibo");
        tabNames.put(TAB_RANKING, "paihangbang");
        tabNames.put(TAB_SHORT_VIDEO, "shortVideo");
        tabNames.put(TAB_CONCERT, "yanchanghui");
        tabNames.put(TAB_PERSONAL, "geren");
    }

    /**
     * Inflates the bar layout, attaches it to this view pinned to the bottom, and caches each
     * child view plus the modules read later.
     */
    @SuppressLint("CutPasteId") private void d() {
        rootLayout = (LinearLayout) View.inflate(context, R.layout.videoroom_bottom_select, null);
        setClickable(false);
        super.addView(rootLayout);
        // super.addView without params gives the child default RelativeLayout.LayoutParams, which
        // is why this cast holds; the bottom rule and the 48dp height are then set on them.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp.height = DensityUtil.dpToPx(48.0F);
        rootLayout.setLayoutParams(lp);

        selectLayout = (LinearLayout) rootLayout.findViewById(R.id.rl_buttom_select);

        dreamHallLayout = (RelativeLayout) rootLayout.findViewById(R.id.rl_videoroomBottom_dreamHall);
        allLayout = (RelativeLayout) rootLayout.findViewById(R.id.rl_videoroomBottom_all);
        smallVideoLayout = (RelativeLayout) rootLayout.findViewById(R.id.rl_small_video);
        searchLayout = (RelativeLayout) rootLayout.findViewById(R.id.rl_videoroomBottom_search);
        personCardLayout = (RelativeLayout) rootLayout.findViewById(R.id.rl_videoroomBottom_personCard);

        dreamHallIcon = (ImageView) rootLayout.findViewById(R.id.iv_videoroomBottom_dreamHall);
        allIcon = (ImageView) rootLayout.findViewById(R.id.iv_videoroomBottom_all);
        smallVideoIcon = (ImageView) rootLayout.findViewById(R.id.iv_small_video);
        searchIcon = (ImageView) rootLayout.findViewById(R.id.iv_videoroomBottom_search);
        personCardIcon = (ImageView) rootLayout.findViewById(R.id.iv_videoroomBottom_personCard);

        leftText = (TextView) rootLayout.findViewById(R.id.tv_bottom_left);
        middleText = (TextView) rootLayout.findViewById(R.id.tv_bottom_middle);
        smallVideoText = (TextView) rootLayout.findViewById(R.id.tv_small_video);
        middleText2 = (TextView) rootLayout.findViewById(R.id.tv_bottom_middle2);
        rightText = (TextView)rootLayout.findViewById(R.id.tv_bottom_right);

        smallVideoTipsIcon = (ImageView) rootLayout.findViewById(R.id.iv_small_video_tips);
        signInTipsIcon = (ImageView) rootLayout.findViewById(R.id.iv_sign_in_tips);

        // 清除内容容器的点击监听
        selectLayout.setOnClickListener(null);

        // 获取模块接口
        bottomConfigModel = ModuleManager.getInstance().getModule(SignInModuleApi.class);
        videoRoomModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
    }

    /**
     * Sets the container background from bg_ditiao for skinName, then repaints the tabs with index
     * as the selected one.
     */
    public void applyTheme(int index, String skinName) {
        selectLayout.setBackgroundDrawable(DrawableHelper.getDrawableById(skinName, R.drawable.bg_ditiao));
        renderSelectedPosition(skinName, index);
    }

    /**
     * findViewById returns null when the layout has no such view, in which case the call does
     * nothing.
     */
    public void setSignInTipsVisibility(int visibility) {
        if(signInTipsIcon != null) {
            signInTipsIcon.setVisibility(visibility);
        }
    }

    public void setSmallVideoTipsVisibility(int visibility) {
        if(smallVideoTipsIcon != null) {
            smallVideoTipsIcon.setVisibility(visibility);
        }
    }

    /**
     * Attaches the first to fifth listeners to the five tab containers in list order; entranceType
     * only reaches the log line. Without a clickListener nothing is bound, and a later call
     * replaces the earlier listeners.
     */
    public void showBottom(EntranceType entranceType) {
        // 绑定各标签的点击监听
        Logger2.debug("BOTTOM", "visible bottom" + entranceType);
        if(clickListener != null) {
            dreamHallLayout.setOnClickListener(clickListener.getFirstClick());
            allLayout.setOnClickListener(clickListener.getSecondClick());
            smallVideoLayout.setOnClickListener(clickListener.getThirdClick());
            searchLayout.setOnClickListener(clickListener.getFourthClick());
            personCardLayout.setOnClickListener(clickListener.getFifthClick());
        }
    }

    /**
     * Repaints all five tabs and then refreshes both badges, so badge state is re-read from the
     * modules each time a tab is selected.
     */
    public void renderSelectedPosition(String skinName, int index) {
        boolean useHotUpdate = ModuleManager.getInstance().getModule(HotUpdateService.class).bottomIconUseHotUpdateResource();
        Log.d(LOG_TAG, "renderBottomViewBySelectedPosition: bottomIconUseHotUpdateResource:" + useHotUpdate);
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, possibly
        // midway through the loop; catching it here redraws every tab from built-in drawables,
        // overwriting tabs the hot-update pass had already painted.
        if(useHotUpdate) {
            try {
                renderHotUpdateIcons(skinName, index);
            } catch (IllegalArgumentException e) {
                Logger2.error(LOG_TAG, "(renderBottomViewBySelectedPosition) exccption:" + e.getLocalizedMessage());
                renderIcons(skinName, index);
            }
        } else {
            renderIcons(skinName, index);
        }
        // Badges switch between VISIBLE and GONE, so a hidden badge takes no layout space.
        setSignInTipsVisibility(isPersonalRedPointShown() ? View.VISIBLE : View.GONE);
        setSmallVideoTipsVisibility(isSmallVideoEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Only delegates to renderPlainIcons; both fallback paths end here.
     */
    private void renderIcons(String skinName, int index) {
        renderPlainIcons(skinName, index);
    }
    /**
     * Loops over all five positions and picks the selected or unselected drawable id and color for
     * each; e.g. index 1 paints btn_paihangbanganxia on the ranking tab and the normal ids on the
     * other four. Drawables go through DrawableHelper with skinName, so the skin decides which
     * variant is shown.
     */
    private void renderPlainIcons(String skinName, int index) {
        final int iconCount = iconViews.size();
        for(int i = 0;i < iconCount;i++) {
            ImageView iconView = iconViews.get(i);
            TextView textView = textViews.get(i);
            if (index == i) {
                iconView.setBackgroundDrawable(DrawableHelper.getDrawableById(skinName, selectedIconIds.get(i)));
                textView.setTextColor(selectedTextColor);
            } else {
                iconView.setBackgroundDrawable(DrawableHelper.getDrawableById(skinName, unselectedIconIds.get(i)));
                textView.setTextColor(unselectedTextColor);
            }
        }
    }
    /**
     * Reads the hot-update bottom icon config; a null config falls back to built-in icons instead
     * of failing.
     */
    private void renderHotUpdateIcons(String skinName, int index) {
        HotUpdateBottomViewConfig icons = ModuleManager.getInstance().getModule(HotUpdateService.class).getBottomIconInfo();
        if(icons == null) {
            renderIcons(skinName, index);
        } else {
            renderWithResourceMaps(
                    skinName, index,
                    icons.getSelectedIcons(), icons.getUnselectedIcons(),
                    icons.getSelectColor(), icons.getUnSelectColor()
            );
        }
    }
    /**
     * Same loop as renderPlainIcons, but drawables are looked up by path: tabNames.get(i) gives
     * the key into the selected or unselected map, and label colors are parsed from strings such
     * as "#FF3366". A key absent from a map yields a null path for getDrawableByPath.
     */
    private void renderWithResourceMaps(String skinName, int index, Map<String, String> selectedIcons, Map<String, String> unselectedIcons, String textSelectedColor, String textUnselectedColor) {
        final int iconCount = iconViews.size();
        for(int i = 0;i < iconCount;i++) {
            ImageView iconView = iconViews.get(i);
            TextView textView = textViews.get(i);

            if (index == i) {
                iconView.setBackgroundDrawable(
                        DrawableHelper.getDrawableByPath(
                                skinName,
                                selectedIcons.get(
                                        tabNames.get(i)
                                )
                        )
                );
                // Parsed on every iteration; an unreadable string throws here and is handled in
                // renderSelectedPosition.
                textView.setTextColor(Color.parseColor(textSelectedColor));
            } else {
                iconView.setBackgroundDrawable(
                        DrawableHelper.getDrawableByPath(
                                skinName,
                                unselectedIcons.get(
                                        tabNames.get(i)
                                )
                        )
                );
                textView.setTextColor(Color.parseColor(textUnselectedColor));
            }
        }
    }

    /**
     * Delegates to the video room module looked up in d().
     */
    public boolean isPersonalRedPointShown() {
       return videoRoomModel.isPersonalRedPointShown();
    }

    /**
     * Looks up VideoListApi on each call; its isVisible result decides whether the small-video
     * badge is shown.
     */
    public boolean isSmallVideoEnabled() {
        VideoListApi videoListApi = ModuleManager.getInstance().getModule(VideoListApi.class);
        return videoListApi.isVisible();
    }

}
