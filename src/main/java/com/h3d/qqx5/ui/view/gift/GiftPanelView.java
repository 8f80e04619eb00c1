/*
 * Implements the sliding gift panel of a video room. open() takes the caller's gift list and mode,
 * inflates one of two layouts and splits the list through classifyGifts into the lists shown by
 * the all, menghuanbi and lianmeng tabs. Each tab is a GiftPagerView. A tap on a gift
 * (giftItemClickListener) stores m_item, m_item_id and m_item_count and copies them into
 * videoModule. The send button then runs sendGift, doSendGift, sendGiftVerified or
 * showFaceCuteDialog, and finally buyGift, which hands the request and a NetworkErrorHandler to
 * giftModule. Whether the send and count controls are live depends on m_bOptionSendGift, isVisible
 * and whether videoModule's selected tab equals curtab. show() and hide() slide rootView in and
 * out.
 */
package com.h3d.qqx5.ui.view.gift;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.X5MobileApplication;
import com.h3d.qqx5.anchor.GiftDroplistItem;
import com.h3d.qqx5.anchor.GiftInfo;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.bottomview.GiftEffectListener;
import com.h3d.qqx5.model.bottomview.GiftModule;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.recharge.RechargeService;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.SendGiftResult;
import com.h3d.qqx5.model.video.swig.VideoGiftType;
import com.h3d.qqx5.ui.gift.GiftPagerView;
import com.h3d.qqx5.ui.gift.GiftPopAdapter;
import com.h3d.qqx5.ui.view.HViewPager;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.recharge.RechargeFragment;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.NetworkUtils;
import com.h3d.qqx5.utils.PermissionManager;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Listens for clicks on its own tab, recharge, send and backdrop views, and acts as the
 * GiftSelectListener of every pager it builds so a selected gift can fill the preview tip.
 */
public class GiftPanelView extends RelativeLayout implements View.OnClickListener, GiftPagerView.GiftSelectListener {
	/**
	 * Tab indices. showAllTab, showMenghuanbiTab and showLianmengTab assign the same values 0, 1
	 * and 2 to curtab as literals, and show() and the style helpers switch on the literals, so
	 * these constants and those literals must stay in step.
	 */
	private static final int TAB_ALL = 0;
	private static final int TAB_MENGHUANBI = 1;
	private static final int TAB_LIANMENG = 2;
	/**
	 * hide(false) calls this before doing anything else, so it must be set through
	 * setGiftPanelOprateListner before the panel is closed without animation.
	 */
	private GiftPanelOperateListener operateListener;
	private X5MobileApplication x5App;
	private Context context;
	/**
	 * All four modules are looked up once in the constructor and shared by every method. initViews
	 * and refreshPanelState read them, so they must be fetched before the first initViews.
	 */
	private GiftModule giftModule;
	private VideoRoomView videoModule;
	private PlayerService userModule;
	private RechargeService diamondQueryHandler;

	/**
	 * Set by open(). In classifyGifts it decides whether free gifts join allGifts, and in
	 * loadGiftList it picks the argument to getGiftListForPanel.
	 */
	private boolean isFullScreenMode;

	/**
	 * rootView is replaced each time initViews inflates a layout, so views cached from an earlier
	 * inflation go stale. popupView is replaced by every showNumberPopup.
	 */
	private View rootView,popupView;
	
	/**
	 * Starts true, so the constructor's first initViews inflates the horizontal layout. When true,
	 * afterRecharge and the module's onHidePanel also close the panel.
	 */
	private boolean m_bFromHome = true;
	
	public interface GiftPanelCallback {
		void onPanelDismiss();

		void onBalanceRefresh();

		void onPanelStateChanged();
	}

	/**
	 * Supplied by open(). Most callers null-check it, but sendGift (free combo path) and buyGift
	 * call it directly, so open must have set it before a gift is sent.
	 */
	private GiftPanelCallback m_listener;

	private LinearLayout ln_gift_panel;
	private View v_gift_click;
	private TextView tv_lianmeng_tips;
	private TextView txt_gift_all, txt_gift_menghuanbi, txt_gift_dreamgift,
			txt_gift_diamonds, txt_gift_lianmeng, txt_gift_edshwo;
	private LinearLayout ll_gift_all, ll_gift_menghuanbi, ll_gift_lianmeng, ll_recharge,ll_sendgift,ll_giftnumber_popshow;
	private View v_gift_all,v_gift_menghuanbi,v_gift_lianmeng;
	private HViewPager vp_gift_select,vp_gift_select_menghuanbi,vp_gift_select_lianmeng,
			vp_gift_select_classic,vp_gift_select_luxury;
	private LinearLayout ll_dian,ll_dian_menghuanbi,ll_dian_lianmeng,ll_dian_classic,ll_dian_luxury;
	private RelativeLayout rl_gift_tips;
	private LinearLayout ll_gift_tips;
	private TextView tv_gift_tips,tv_gift_tips_title;

	private ImageView img_dayu;
	private RelativeLayout rl_button_area;
	private View yinying_line;
	
	/**
	 * Source list for classifyGifts. loadGiftList refetches it from videoModule when it is null or
	 * empty, or when videoModule.needsRefresh() says so.
	 */
	private List<GiftInfo> giftList;
	/**
	 * Rebuilt by every initViews with the current m_v, m_bFromHome and m_strTag. That is why open
	 * sets those fields before calling initViews.
	 */
	private GiftEditPopup m_giftpopup;

	private String m_strTag;
	/**
	 * Cleared by hide and set again only when the slide-out animation ends. While false, taps on
	 * the backdrop are ignored, so a second tap cannot start another hide.
	 */
	private boolean animateShow=true;
	// 显示时是否恢复之前的礼物页
	private boolean restorePageIndex = false;
	
	/**
	 * A blank GiftInfo until the first gift tap. Every type check before that runs against its
	 * default values.
	 */
	private GiftInfo m_item = new GiftInfo();
	
	/**
	 * A count of 0 makes doSendGift do nothing. A gift id of 0 does the same.
	 */
	private int m_item_id = -1;//当前选中的礼物id
	private int m_item_count = 0;
	
	/**
	 * Preset counts of the selected gift for the drop-down. Row 0 of that list is the custom-entry
	 * row, and row n maps to numlist[n - 1].
	 */
	private List<GiftDroplistItem> numlist = new ArrayList<GiftDroplistItem>();
	
	private boolean m_bPanelShow = true;

	/**
	 * Master switch for sending. Only enableSendButton sets it true and only resetSendState sets
	 * it false. Send taps, the count drop-down and the arrow all check it.
	 */
	private boolean m_bOptionSendGift = false;
	
	private int curtab = -1;
	/**
	 * Set to the tab of the last gift tap, or to the restored tab in show(). resetNumberForTab
	 * shows a free gift's available count only when the user is back on this tab.
	 */
	private int prev_curtab = -1;//上一次的tab
	
	/**
	 * Pager position of the last tapped gift, copied into videoModule through setLastClickedIndex.
	 */
	private int index = -1;

	/**
	 * The modules are fetched before initViews because initViews ends in refreshPanelState, which
	 * reads userModule, videoModule and giftModule. In this first pass m_strTag and m_v are still
	 * null.
	 */
	public GiftPanelView(Context context) {
		super(context);
		this.context=context;
		
		giftModule = ModuleManager.getInstance().getModule(GiftModule.class);
		videoModule = ModuleManager.getInstance().getModule(VideoRoomView.class);
		userModule = ModuleManager.getInstance().getModule(PlayerService.class);
		diamondQueryHandler = ModuleManager.getInstance().getModule(RechargeService.class);
		
		initViews();
		giftModule.setDiamondQueryHandler(diamondQueryHandler);
	}

	public void setGiftPanelOprateListner(GiftPanelOperateListener listener) {
		this.operateListener = listener;
	}

	/**
	 * Called on each opening, before show(). It asks the modules to refresh and then re-inflates
	 * rootView through initViews, so references to the previous rootView and its children stop
	 * matching what is shown. A null lselectId keeps the previous giftIds.
	 */
	public void open(boolean fromHome, String strId, ViewGroup v,
			List<GiftInfo> glist, GiftPanelCallback listener,
			ArrayList<Integer> lselectId, boolean isFullScreen) {

		isFullScreenMode = isFullScreen;
		m_listener = listener;
		userModule.refresh();
		videoModule.refreshBalance();
		videoModule.syncDreamGifts();   // the gift counts the cells show (getGiftCountMap)
		
		// Set before initViews because GiftEditPopup and the DrawableHelper lookups in
		// refreshPanelState take it as their group name.
		m_strTag = "GiftPanelView";
		m_bFromHome = fromHome;
		// Must be assigned before initViews so the new GiftEditPopup is built against this
		// container and removeRootView later removes from it.
		m_v = v;
		// giftList may be the caller's or the module's list, so the previous list is dropped
		// rather than cleared. If glist is null, the gift lists below are emptied.
		if (giftList != null) {
			giftList = null;
		}
		if (glist != null) {
			giftList = glist;
		}
		
		if (lselectId != null) {
			giftIds = lselectId;
		}
				
		// Runs after the fields above so the layout choice, popup and panel state reflect this
		// opening's m_bFromHome and container.
		initViews();

		// classifyGifts clears the tab lists itself before refilling them. The else branch only
		// empties them.
		if ((giftList != null) && (giftList.size() != 0)) {
			classifyGifts(giftList);
		} else {
			clearGiftLists();
		}
	}

	/**
	 * Inflates the layout that matches m_bFromHome and wires this view as click listener for the
	 * tabs, recharge, send, count box and backdrop. Layout tweaks apply only to the non-home
	 * layout. The method finishes with refreshPanelState, which also replaces the count box's
	 * click listener.
	 */
	public void initViews() {
		if (m_bFromHome) {
			inflateHorizontalPanel();
		} else {
			inflateGiftPanel();
		}

		ll_gift_all.setOnClickListener(this);
		ll_gift_menghuanbi.setOnClickListener(this);
		ll_gift_lianmeng.setOnClickListener(this);
		ll_giftnumber_popshow.setOnClickListener(this);
		ll_recharge.setOnClickListener(this);
		ll_sendgift.setOnClickListener(this);
		v_gift_click.setOnClickListener(this);
		
		// 礼物状态改变回调
		giftModule.setEffectListener(moduleListener);

		// 打开数字选择控件
		m_giftpopup = new GiftEditPopup(context, m_v, m_bFromHome, m_strTag,
				numberInputListener);

		// getWidth here is the display width in raw pixels, not dp. The 720 threshold below is
		// therefore compared in pixels.
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		wm.getDefaultDisplay().getHeight();
		
		if (!m_bFromHome) {
			// Narrow screens get 47 dp buttons and a button area with weight 4.5 and zero width,
			// so the weight sizes it. Wider screens get 67 dp buttons and keep the layout's own
			// button area size. rl_button_area is bound only by inflateGiftPanel, which is the
			// only layout reaching this branch.
			if (width < 720) {
				LinearLayout.LayoutParams btn_recharge_params = new LinearLayout.LayoutParams(
						DensityUtil.dpToPx(47), DensityUtil.dpToPx(31));
				ll_recharge.setLayoutParams(btn_recharge_params);

				LinearLayout.LayoutParams btn_sendgift_params = new LinearLayout.LayoutParams(
						DensityUtil.dpToPx(47), DensityUtil.dpToPx(31));
				ll_sendgift.setLayoutParams(btn_sendgift_params);

				LinearLayout.LayoutParams btn_area_params = new LinearLayout.LayoutParams(
						DensityUtil.dpToPx(0), LayoutParams.MATCH_PARENT);
				btn_area_params.weight = 4.5f;
				rl_button_area.setLayoutParams(btn_area_params);
			} else {
				LinearLayout.LayoutParams btn_recharge_params = new LinearLayout.LayoutParams(
						DensityUtil.dpToPx(67), DensityUtil.dpToPx(31));
				ll_recharge.setLayoutParams(btn_recharge_params);

				LinearLayout.LayoutParams btn_sendgift_params = new LinearLayout.LayoutParams(
						DensityUtil.dpToPx(67), DensityUtil.dpToPx(31));
				ll_sendgift.setLayoutParams(btn_sendgift_params);
			}
		}
		refreshPanelState();
	}
	
	/**
	 * Binds the vertical layout. Unlike the horizontal variant, it also binds rl_button_area,
	 * which initViews resizes on narrow screens.
	 */
	private void inflateGiftPanel() {
		rootView = inflate(context, R.layout.giftpanelview_layout, null);
		ln_gift_panel = (LinearLayout)rootView.findViewById(R.id.ln_gift_panel);
		v_gift_click = (View)rootView.findViewById(R.id.v_gift_click);
		ll_giftnumber_popshow = (LinearLayout)rootView.findViewById(R.id.ll_giftnumber_popshow);
		tv_lianmeng_tips = (TextView)rootView.findViewById(R.id.tv_lianmeng_tips);
		txt_gift_edshwo = (TextView)rootView.findViewById(R.id.txt_gift_edshwo);
		txt_gift_all = (TextView)rootView.findViewById(R.id.txt_gift_all);
		txt_gift_menghuanbi = (TextView)rootView.findViewById(R.id.txt_gift_menghuanbi);
		v_gift_all = (View)rootView.findViewById(R.id.v_gift_all);
		v_gift_menghuanbi = (View)rootView.findViewById(R.id.v_gift_menghuanbi);
		v_gift_lianmeng = (View)rootView.findViewById(R.id.v_gift_lianmeng);
		ll_gift_all = (LinearLayout)rootView.findViewById(R.id.ln_gift_all);
		ll_gift_menghuanbi = (LinearLayout)rootView.findViewById(R.id.ln_gift_menghuanbi);
		ll_gift_lianmeng = (LinearLayout)rootView.findViewById(R.id.ln_gift_lianmeng);
		
		txt_gift_dreamgift = (TextView)rootView.findViewById(R.id.txt_gift_dreamgift);
		txt_gift_diamonds = (TextView)rootView.findViewById(R.id.txt_gift_diamonds);
		txt_gift_lianmeng = (TextView)rootView.findViewById(R.id.txt_gift_lianmeng);
		ll_recharge = (LinearLayout)rootView.findViewById(R.id.ll_recharge);
		ll_sendgift = (LinearLayout)rootView.findViewById(R.id.ll_sendgift);
		
		vp_gift_select=(HViewPager)rootView.findViewById(R.id.vp_gift_select);
		ll_dian = (LinearLayout)rootView.findViewById(R.id.ll_dian);
		vp_gift_select_classic = (HViewPager)rootView.findViewById(R.id.vp_gift_select_classic);
		vp_gift_select_luxury = (HViewPager)rootView.findViewById(R.id.vp_gift_select_luxury);
		vp_gift_select_menghuanbi = (HViewPager)rootView.findViewById(R.id.vp_gift_select_menghuanbi);
		vp_gift_select_lianmeng = (HViewPager)rootView.findViewById(R.id.vp_gift_select_lianmeng);
		ll_dian_classic = (LinearLayout)rootView.findViewById(R.id.ll_dian_classic);
		ll_dian_luxury = (LinearLayout)rootView.findViewById(R.id.ll_dian_luxury);
		ll_dian_menghuanbi = (LinearLayout)rootView.findViewById(R.id.ll_dian_menghuanbi);
		ll_dian_lianmeng = (LinearLayout)rootView.findViewById(R.id.ll_dian_lianmeng);
		
		img_dayu = (ImageView)rootView.findViewById(R.id.img_dayu);
		rl_button_area = (RelativeLayout)rootView.findViewById(R.id.rl_button_area);
		yinying_line = (View)rootView.findViewById(R.id.yinying_line);
		
		//礼物预览信息
		rl_gift_tips = (RelativeLayout)rootView.findViewById(R.id.rl_gift_tips);
		ll_gift_tips = (LinearLayout)rootView.findViewById(R.id.ll_gift_tips);
		tv_gift_tips = (TextView)rootView.findViewById(R.id.tv_gift_tips);
		tv_gift_tips_title = (TextView)rootView.findViewById(R.id.tv_gift_tips_title);
	}
	
	/**
	 * Binds the horizontal layout, used when m_bFromHome is true. It binds the same ids as
	 * inflateGiftPanel except rl_button_area.
	 */
	private void inflateHorizontalPanel() {
		rootView = inflate(context, R.layout.giftpanelview_h_layout, null);
		ln_gift_panel = (LinearLayout)rootView.findViewById(R.id.ln_gift_panel);
		v_gift_click = (View)rootView.findViewById(R.id.v_gift_click);
		ll_giftnumber_popshow = (LinearLayout)rootView.findViewById(R.id.ll_giftnumber_popshow);
		tv_lianmeng_tips = (TextView)rootView.findViewById(R.id.tv_lianmeng_tips);
		txt_gift_edshwo = (TextView)rootView.findViewById(R.id.txt_gift_edshwo);
		txt_gift_all = (TextView)rootView.findViewById(R.id.txt_gift_all);
		txt_gift_menghuanbi = (TextView)rootView.findViewById(R.id.txt_gift_menghuanbi);
		txt_gift_lianmeng = (TextView)rootView.findViewById(R.id.txt_gift_lianmeng);
		v_gift_all = (View)rootView.findViewById(R.id.v_gift_all);
		v_gift_menghuanbi = (View)rootView.findViewById(R.id.v_gift_menghuanbi);
		v_gift_lianmeng = (View)rootView.findViewById(R.id.v_gift_lianmeng);
		ll_gift_all = (LinearLayout)rootView.findViewById(R.id.ln_gift_all);
		ll_gift_menghuanbi = (LinearLayout)rootView.findViewById(R.id.ln_gift_menghuanbi);
		ll_gift_lianmeng = (LinearLayout)rootView.findViewById(R.id.ln_gift_lianmeng);
		
		txt_gift_dreamgift = (TextView)rootView.findViewById(R.id.txt_gift_dreamgift);
		txt_gift_diamonds = (TextView)rootView.findViewById(R.id.txt_gift_diamonds);
		txt_gift_lianmeng = (TextView)rootView.findViewById(R.id.txt_gift_lianmeng);
		ll_recharge = (LinearLayout)rootView.findViewById(R.id.ll_recharge);
		ll_sendgift = (LinearLayout)rootView.findViewById(R.id.ll_sendgift);
		
		vp_gift_select=(HViewPager)rootView.findViewById(R.id.vp_gift_select);
		ll_dian = (LinearLayout)rootView.findViewById(R.id.ll_dian);
		vp_gift_select_classic = (HViewPager)rootView.findViewById(R.id.vp_gift_select_classic);
		vp_gift_select_luxury = (HViewPager)rootView.findViewById(R.id.vp_gift_select_luxury);
		vp_gift_select_menghuanbi = (HViewPager)rootView.findViewById(R.id.vp_gift_select_menghuanbi);
		vp_gift_select_lianmeng = (HViewPager)rootView.findViewById(R.id.vp_gift_select_lianmeng);
		ll_dian_classic = (LinearLayout)rootView.findViewById(R.id.ll_dian_classic);
		ll_dian_luxury = (LinearLayout)rootView.findViewById(R.id.ll_dian_luxury);
		ll_dian_menghuanbi = (LinearLayout)rootView.findViewById(R.id.ll_dian_menghuanbi);
		ll_dian_lianmeng = (LinearLayout)rootView.findViewById(R.id.ll_dian_lianmeng);
		
		img_dayu = (ImageView)rootView.findViewById(R.id.img_dayu);
		yinying_line = (View)rootView.findViewById(R.id.yinying_line);
		
		//礼物预览信息
		rl_gift_tips = (RelativeLayout)rootView.findViewById(R.id.rl_gift_tips);
		ll_gift_tips = (LinearLayout)rootView.findViewById(R.id.ll_gift_tips);
		tv_gift_tips = (TextView)rootView.findViewById(R.id.tv_gift_tips);
		tv_gift_tips_title = (TextView)rootView.findViewById(R.id.tv_gift_tips_title);
	}


	// 每次刷新界面
	public void refreshPanelState() {
		// A negative value is shown as "0". Any other value is formatted with
		// StringUtil.formatWanDecimal after widening to long.
		m_nbalance = userModule.getSelectedRole();
		if (m_nbalance >= 0) {
			txt_gift_diamonds.setText(StringUtil.formatWanDecimal((long) m_nbalance));
		} else {
			txt_gift_diamonds.setText("0");
		}

		m_nMiracleGiftCount = videoModule.getVideoMoney();
		if (m_nMiracleGiftCount >= 0) {
			txt_gift_dreamgift.setText(StringUtil
					.formatWanDecimal((long) m_nMiracleGiftCount));
		} else {
			txt_gift_dreamgift.setText("0");
		}

		// Replaces the listener initViews set on the count box. The drop-down then opens only
		// while sending is enabled and the selected gift is not a free gift.
		ll_giftnumber_popshow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_bOptionSendGift&&m_item.getGiftType()!=VideoGiftType.VGT_FreeGift.swigValue()) {
					ll_recharge.setClickable(false);
					ll_sendgift.setClickable(false);

					// Recharge and send stay unclickable for 500 ms after the drop-down opens,
					// after which all three controls are made clickable again.
					UiHandler.getInstance().postDelayed(500, new Runnable() {

						@Override
						public void run() {
							ll_giftnumber_popshow.setClickable(true);
							ll_recharge.setClickable(true);
							ll_sendgift.setClickable(true);
						}
					});
					showNumberPopup(v);
				}
			}
		});

		// 充值按钮
		ll_recharge.setBackgroundDrawable(DrawableHelper.getStateDrawable(
				m_strTag, R.drawable.btn_chongzhi, R.drawable.btn_chongzhi_click));

		// 赠送按钮
		ll_sendgift.setClickable(false);
		// Send and count start unclickable here. The enableSendControls or disableSendButton call
		// at the end decides whether they come back.
		ll_giftnumber_popshow.setClickable(false);

		txt_gift_edshwo.setTextColor(getResources().getColorStateList(
				R.color.giftpanelview_numselect_text_color));

		// 大于号
		img_dayu.setBackgroundDrawable(DrawableHelper.getStateDrawable(
				m_strTag, R.drawable.bg_gift_dayu,
				R.drawable.bg_gift_dayu_click));

		// A stored count of -1 means no count was kept, and the box text is left as is. For a free
		// gift the count comes from getFreeGiftCount and is kept in 1..20: 35 becomes 20, 0
		// becomes 1 and 7 stays 7. For any other gift a stored 0 is shown as 1.
		if (videoModule.getVideoGiftCount() != -1) {
			m_item_count = videoModule.getVideoGiftCount();

			if (m_item.getGiftType() == VideoGiftType.VGT_FreeGift
					.swigValue()) {

				m_item_count = giftModule
						.getFreeGiftCount(m_item.getGiftId());
				
				if (m_item_count >= 20)
					m_item_count = 20;
				if (m_item_count == 0)
					m_item_count = 1;
				txt_gift_edshwo.setText(m_item_count + "");
				
				img_dayu.setVisibility(View.GONE);
			} else {
				if (videoModule.getVideoGiftCount() == 0)
					m_item_count = 1;

				txt_gift_edshwo.setText(m_item_count + "");
				img_dayu.setVisibility(View.VISIBLE);
			}
		}
		
		// Chooses between the two helpers from the room's send flag in videoModule. Either way
		// isVisible becomes true.
		if (videoModule.isGiftSendEnabled()) {
			enableSendControls();
		} else {
			disableSendButton();
		}
	}
	
	//禁用赠送按钮和数量选择
	private void disableSendButton(){
		isVisible = true;
		ll_sendgift.setClickable(false);
		ll_sendgift.setBackgroundDrawable(DrawableHelper
				.getDrawableById(m_strTag, R.drawable.bg_zengosng_hui));
		
		ll_giftnumber_popshow.setClickable(false);
		img_dayu.setVisibility(View.GONE);
		txt_gift_edshwo.setTextColor(Color.parseColor("#FFFFFF"));
		ll_giftnumber_popshow.setBackgroundDrawable(DrawableHelper
				.getDrawableById(m_strTag, R.drawable.bg_shurukuang_hui));
	}

	/**
	 * Asks both modules to refresh and then redraws the two balance texts from whatever the
	 * modules now return.
	 */
	public void reloadBalance() {
		userModule.refresh();
		videoModule.refreshBalance();
		updateBalanceTexts();
	}

	/**
	 * Uses the same rule as refreshPanelState: a negative value is shown as "0", and any other
	 * value goes through formatWanDecimal.
	 */
	public void updateBalanceTexts() {
		m_nbalance = userModule.getSelectedRole();
		if (m_nbalance >= 0) {
			txt_gift_diamonds.setText(StringUtil.formatWanDecimal((long) m_nbalance));
		} else {
			txt_gift_diamonds.setText("0");
		}

		m_nMiracleGiftCount = videoModule.getVideoMoney();
		if (m_nMiracleGiftCount >= 0) {
			txt_gift_dreamgift.setText(StringUtil
					.formatWanDecimal((long) m_nMiracleGiftCount));
		} else {
			txt_gift_dreamgift.setText("0");
		}
	}

	public void resetBalance() {
		reloadBalance();
	}

	/**
	 * Always turns the send flag on, but changes the controls only once isVisible is true and
	 * videoModule's selected tab equals curtab. In any other case the flag waits until
	 * updateSendControls or enableSendControls applies it on a later tab switch or gift tap.
	 */
	public void enableSendButton() {
		m_bOptionSendGift = true;
		if (isVisible && videoModule.getVideoSelectedTab() == curtab) {
			ll_sendgift.setClickable(true);
			ll_sendgift.setBackgroundDrawable(DrawableHelper.getStateDrawable(
					m_strTag, R.drawable.bg_zengosng,
					R.drawable.bg_zengosng_click));
			// 大于号
			if (m_item.getGiftType() != VideoGiftType.VGT_FreeGift
					.swigValue()) {
				img_dayu.setVisibility(View.VISIBLE);
				img_dayu.setBackgroundDrawable(DrawableHelper
						.getStateDrawable(m_strTag, R.drawable.bg_gift_dayu,
								R.drawable.bg_gift_dayu_click));
			}

			ll_giftnumber_popshow.setClickable(true);
			txt_gift_edshwo.setTextColor(getResources().getColorStateList(
					R.color.giftpanelview_numselect_text_color));
			ll_giftnumber_popshow.setBackgroundDrawable(DrawableHelper
					.getStateDrawable(m_strTag, R.drawable.bg_shurukuang,
							R.drawable.bg_shurukuang_click));
		}
	}

	/**
	 * Turns sending off, greys the send button and count box, hides the arrow and closes both the
	 * custom-count popup and the preset drop-down.
	 */
	public void resetSendState() {
		m_bOptionSendGift = false;
		ll_sendgift.setClickable(false);
		ll_sendgift.setBackgroundDrawable(DrawableHelper.getDrawableById(
				m_strTag, R.drawable.bg_zengosng_hui));
		img_dayu.setVisibility(View.GONE);

		ll_giftnumber_popshow.setClickable(false);
		txt_gift_edshwo.setTextColor(Color.parseColor("#FFFFFF"));

		ll_giftnumber_popshow
				.setBackgroundResource(R.drawable.bg_shurukuang_hui);
		if (m_giftpopup != null) {
			m_giftpopup.dismiss();
		}
		// 下拉框pop消失
		if (numberpopup != null) {
			numberpopup.dismiss();
		}
	}

	public void dismissPopup() {
		if (numberpopup != null) {
			numberpopup.dismiss();
		}
	}

	/**
	 * Sets isVisible and, only while sending is enabled, makes the send button and count box live.
	 * It does not touch the arrow.
	 */
	private void enableSendControls() {
		isVisible = true;
		if (m_bOptionSendGift) {
			ll_sendgift.setClickable(true);
			ll_sendgift.setBackgroundDrawable(DrawableHelper.getStateDrawable(
					m_strTag, R.drawable.bg_zengosng,
					R.drawable.bg_zengosng_click));

			ll_giftnumber_popshow.setClickable(true);
			txt_gift_edshwo.setTextColor(getResources().getColorStateList(
					R.color.giftpanelview_numselect_text_color));
			ll_giftnumber_popshow.setBackgroundDrawable(DrawableHelper
					.getStateDrawable(m_strTag, R.drawable.bg_shurukuang,
							R.drawable.bg_shurukuang_click));
		}
	}

	/**
	 * Only ever set to true, by disableSendButton and enableSendControls, which both run at the
	 * end of refreshPanelState.
	 */
	private boolean isVisible = false;
	
 	@Override
	public void onClick(View v) {
		// The send button skips the ClickUtil.isRepeatClick check. It relies on the 500 ms
		// unclickable window set in its case below instead. Every other view returns early on a
		// repeated click.
		if (v.getId()==R.id.ll_sendgift) {

		} else {
			if (ClickUtil.isRepeatClick()) {
				return;
			}
		}
		switch (v.getId()) {
		// 关闭面板
		case R.id.v_gift_click:
			if (animateShow) {
				hide(false);
			}
			break;
		// checkTabChange runs first so it compares against the tab videoModule still holds. The
		// show*Tab call then updates that tab. The last clicked index is reset to -1 because the
		// new pager has no tapped position.
		case R.id.ln_gift_all:
			checkTabChange(TAB_ALL);
			// 重置礼物数量
			resetNumberForTab(TAB_ALL);
			showAllTab();
			videoModule.setLastClickedIndex(-1);
			break;
		case R.id.ln_gift_lianmeng:
			checkTabChange(TAB_LIANMENG);
			// 重置礼物数量
			resetNumberForTab(TAB_LIANMENG);
			// 联盟
			showLianmengTab();
			videoModule.setLastClickedIndex(-1);
			break;
		case R.id.ln_gift_menghuanbi:
			checkTabChange(TAB_MENGHUANBI);

			resetNumberForTab(TAB_MENGHUANBI);

			showMenghuanbiTab();
			videoModule.setLastClickedIndex(-1);
			break;
		// 充值
		case R.id.ll_recharge:
			// Recharge proceeds only when PermissionManager reports the permission request as
			// granted. In that case the count box and send button are blocked for 500 ms and
			// afterRecharge opens the recharge screen.
			if (PermissionManager.getInstance(context)
					.requestStorageAndPhonePermission(3)) {
				EventIds.reportEvent("recharge_send_gift", null, true);
				ll_giftnumber_popshow.setClickable(false);
				ll_sendgift.setClickable(false);

				UiHandler.getInstance().postDelayed(500, new Runnable() {

					@Override
					public void run() {
						ll_giftnumber_popshow.setClickable(true);
						ll_recharge.setClickable(true);
						ll_sendgift.setClickable(true);
					}
				});
				afterRecharge();
			}
			break;
		// 赠送礼物
		case R.id.ll_sendgift:
			// Taps are ignored while sending is disabled. Without a network a toast is shown and
			// nothing is sent. Otherwise recharge and send are blocked for 500 ms while sendGift
			// runs.
			if(m_bOptionSendGift){
				if (!NetworkUtils.isNetworkAvailable(context)) {
					SystemNotifier.showNoNetworkToast(context);
					break;
				}
				ll_recharge.setClickable(false);
				ll_sendgift.setClickable(false);
				UiHandler.getInstance().postDelayed(500, new Runnable() {

					@Override
					public void run() {
						ll_giftnumber_popshow.setClickable(true);
						ll_recharge.setClickable(true);
						ll_sendgift.setClickable(true);
					}
				});
				sendGift();
			}	
			break;
		default:
			break;
		}
	}

	/**
	 * The lianmeng tab label, indicator, tab button, pager and dots are shown together only when
	 * lianmengGifts has at least one gift. When it is empty, all five are hidden.
	 */
	private void updateLianmengTabs(){
		//联盟礼物判空
		if (lianmengGifts != null && lianmengGifts.size() > 0) {
			txt_gift_lianmeng.setVisibility(View.VISIBLE);
			v_gift_lianmeng.setVisibility(View.VISIBLE);
			ll_gift_lianmeng.setVisibility(View.VISIBLE);
			vp_gift_select_lianmeng.setVisibility(View.VISIBLE);
			ll_dian_lianmeng.setVisibility(View.VISIBLE);
		}else{
			txt_gift_lianmeng.setVisibility(View.GONE);
			v_gift_lianmeng.setVisibility(View.GONE);
			ll_gift_lianmeng.setVisibility(View.GONE);
			vp_gift_select_lianmeng.setVisibility(View.GONE);
			ll_dian_lianmeng.setVisibility(View.GONE);
		}
	}

	//切换到其他tab时通知回调
	private void checkTabChange(int mTab) {
		// Compares with the tab stored in videoModule, not with curtab, and notifies only when a
		// listener is set.
		if (mTab != videoModule.getVideoTabType() && m_listener != null) {
			m_listener.onPanelStateChanged();
		}
	}
	
	//发送礼物
	public void sendGift() {
		// 免费礼物
		if (m_item.getGiftType() == VideoGiftType.VGT_FreeGift.swigValue()) {
			if (m_item.getGiftId() == 35
					|| m_item.getGiftId() == 36) {
				if (m_item.getComboCount() == 0) {
					int seconds = giftModule
							.getFreeGiftLeftTime(m_item_id)/ 1000 ;
					if (m_item.getGiftId() == 35) {
						SystemNotifier.showMessageToast(context, "礼物积累中，还有" + seconds + "秒可以获得一个召唤礼物");
					} else {
						SystemNotifier.showMessageToast(context, "礼物积累中，还有" + seconds + "秒可以获得一个安可礼物");
					}
				} else {
					// The combo count becomes the amount sent, while the box text and
					// videoModule's stored count are set back to 1 for the next send.
					m_item_count = m_item.getComboCount();
					m_listener.onBalanceRefresh();
					txt_gift_edshwo.setText("1");
					videoModule.setGiftCount(1);

					doSendGift();
				}
			}
		} else {
			doSendGift();
		}
	}
		
	private void doSendGift(){
		// Needs a non-zero count and id, and a gift that videoModule can look up by m_item_id.
		// Combo is switched off for every gift. The panel and amount data for animation are set
		// only for gifts that are neither dream nor free.
		if (m_item_count != 0 && this.m_item_id != 0) {
			GiftInfo item = videoModule.getGiftInfo(this.m_item_id);

			if (item != null) {
				boolean needAnimated = (item.getGiftType() != VideoGiftType.VGT_DreamGift.swigValue() && item.getGiftType() != VideoGiftType.VGT_FreeGift.swigValue());
				//动画
				giftModule.setComboActive(false);
				//梦幻币和免费礼物以外的礼物才动画
				if (needAnimated) {
					giftModule.setPanelData(m_item);
					giftModule.updateItemState(m_item_id,
							m_item_count, false);
					giftModule.setLastGiftAmount(m_item_count);
					giftModule.setLastGiftId(m_item_id);
				}
				//面容礼物
				if(item.getGiftType()==VideoGiftType.VGT_FaceCuteGift.swigValue() && !videoModule.isFaceCuteEnabled()){
					showFaceCuteDialog();
				} else {
					sendGiftVerified();
				}
			}
		}
	}
	
	/**
	 * When giftModule.isSwitchable(id, count) is true, only a debug line is written, and
	 * isSwitchable is called again to build that line. Only when it is false does the gift go on
	 * to buyGift.
	 */
	private void sendGiftVerified(){
		if (giftModule.isSwitchable(m_item_id,
				m_item_count)) {
			Logger2.debug(m_strTag, "GiftPanelView_sendGift giftModule.sendGiftVerification(m_gift_id, m_gift_count) = " + giftModule.isSwitchable(m_item_id,
					m_item_count));
		} else {
			buyGift(m_item, m_item_count);
		}
	}
	
	/**
	 * Shows the dialog only when giftModule.canSwitchTo returns false. The face-cute flag is
	 * cleared and marked as shown in videoModule before the dialog is queued. Pressing OK later
	 * runs the send from notifyCallback.
	 */
	private void showFaceCuteDialog(){
		if(!giftModule.canSwitchTo(m_item_id,
				m_item_count,false,false)){
			videoModule.clearFaceCuteFlag();

			videoModule.markFaceCuteShown();

			String tips = "只有手机直播的主播才能显示礼物特效哦~";

			DialogManager.getInstance().showDialog(new ViewContracts.ViewItem(null,tips){
				
				@Override
				public String getDisplayName() {
					return "提示";
				}
				@Override
				public String getDescription() {
					return "确定";
				}
				@Override
				public String getSecondaryText() {
					return "取消";
				}
				@Override
				public void onHide() {
					// Closing the dialog redraws both balances so they match any change from a
					// send made through the dialog.
					updateBalanceTexts();
					super.onHide();
				}
				
				@Override
				public void notifyCallback() {
					// The network and m_bOptionSendGift are checked again because they can change
					// while the dialog waits in the queue. super.notifyCallback is reached only on the
					// path where the network is up.
					if (!NetworkUtils.isNetworkAvailable(context)) {
						SystemNotifier.showNoNetworkToast(context);
					}else{
						Logger2.debug(m_strTag, "GiftPanelView_firstSendLianMengGift_clickOKButton isOptionSendGift="+m_bOptionSendGift);
						if (m_bOptionSendGift) {
							sendGiftVerified();
						}else{
							SystemNotifier.showMessageToast(context, "主播已下播，请稍后重试");
						}
						super.notifyCallback();
					}
				}
			});
		}
	}
	/**
	 * Notifies the listener and closes the preset drop-down. In home mode it sets videoModule's
	 * gift panel flag and closes the panel before UISwitcher opens RechargeFragment.
	 */
	public void afterRecharge() {
		if (m_listener != null) {
			m_listener.onPanelStateChanged();
		}
		dismissPopup();

		if (m_bFromHome) {
			videoModule.setGiftPanelFlag(true);
			hide(false);
		}

		UISwitcher.getInstance().switchTo(RechargeFragment.class);
	}

	/** 礼物数量选择弹窗. */
	private PopupWindow numberpopup;
	/**
	 * Builds a new drop-down each call from numlist. The computed height is used only for
	 * placement, since the window itself wraps its content. For example, 4 presets give (4 + 1) ×
	 * 31 dp + 13 dp = 168 dp.
	 */
	private void showNumberPopup(View parent) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = layoutInflater.inflate(R.layout.giftview_pop_layout, null);
		numberListView = (ListView)popupView.findViewById(R.id.lv_giftpop_number);
		GiftPopAdapter giftPopAdapter = new GiftPopAdapter(context,numberListView, numlist);
		numberListView.setAdapter(giftPopAdapter);
		
		int height=(numlist.size()+1)*DensityUtil.dpToPx(31)+DensityUtil.dpToPx(13);

		int width=DensityUtil.dpToPx(134);

		numberpopup = new PopupWindow(popupView, width, LayoutParams.WRAP_CONTENT);

		numberpopup.setFocusable(true); // 获得焦点

		// 设置popupWindow以外边界是否可以点击
		numberpopup.setOutsideTouchable(true);

		// 设置背景
		numberpopup.setBackgroundDrawable(new ColorDrawable());
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		// Centres the 134 dp popup on the anchor's horizontal centre, and puts its computed bottom
		// edge 7 dp below the anchor's top. At density 1, a 100 px anchor gives moveReft = 67 -
		// 100 = -33, so the popup starts 33 px right of the anchor's left edge.
		int moveReft=width/2-parent.getWidth();
		numberpopup.showAtLocation(parent, Gravity.NO_GRAVITY, location[0]-moveReft, location[1]- height+DensityUtil.dpToPx(7));
		
		numberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 opens the custom-count popup, capped at the first preset's count. It is
				// capped only when presets exist.
				if (position == 0) {
					numberpopup.dismiss();
					if (numlist!=null&&numlist.size()>0) {
						m_giftpopup.setMaxGiftNum(numlist.get(0).getCount());
					}
					m_giftpopup.show();
				} else {
					if (numlist!=null &&numlist.size()>0) {
						// Rows map to numlist[position - 1]. A position past the list leaves the
						// popup open and the count unchanged.
						if(position-1<numlist.size()){
							String num = numlist.get(position - 1).getCount() + "";
							//将选中的数字加入
							txt_gift_edshwo.setText(num + "");
							if (m_bOptionSendGift) {
								img_dayu.setVisibility(View.VISIBLE);
							}
							m_item_count = numlist.get(position - 1).getCount();
							numberpopup.dismiss();
						}
					}else{
						numberpopup.dismiss();
					}
				}	
			}
		});
	}
	/**
	 * Container given by open(). GiftEditPopup is built against it and removeRootView detaches
	 * rootView from it after the slide-out.
	 */
	private ViewGroup m_v;

	/**
	 * Last balance values read from userModule.getSelectedRole and videoModule.getVideoMoney. Each
	 * refresh overwrites them.
	 */
	private int m_nbalance,m_nMiracleGiftCount;
	
	@Override
	public void onGiftSelected(boolean isSelect, GiftInfo item) {
		if(isSelect&&item!=null){
			rl_gift_tips.setVisibility(View.VISIBLE);
			tv_gift_tips_title.setText(item.getTitle());
			tv_gift_tips.setText(item.getSubtitle());
		}else{
			rl_gift_tips.setVisibility(View.GONE);
		}
	} 
	
	public boolean isGiftTipsShow(){
		return rl_gift_tips.getVisibility()==View.VISIBLE;
	}
	
	//买礼物
	public void buyGift(GiftInfo gift, int count) {
		Logger2.info(m_strTag + "[SendGift]", "(buyGift) : gift_count:"
				+ count);
		ArrayList<Integer> _ids = videoModule.getWeekStarGiftIds();

		Logger2.debug("GiftDeBug", "mVideoModule.isGiftPanelAnchorStateShow():" + videoModule.isAnchorStateShown());
		// The anchor-state flag in videoModule is turned on on the first buy and then left on.
		if (!videoModule.isAnchorStateShown()) {
			videoModule.setAnchorStateShown(true);
		}
		boolean canSwitch = false;
		// canSwitch (sent as the week-star flag) is true only when this gift id is in the room's
		// week-star gift list from videoModule.
		// An empty or null list leaves it false.
		if (_ids != null && _ids.size() > 0) {
			canSwitch = _ids.contains(gift.getGiftId());
		}
		// 数量大于0，尝试买礼物
		if (count > 0) {
			int _id = gift.getGiftId();
			if (_ids != null && _ids.size() > 0
					&& _ids.contains(_id)) {
				canSwitch = true;
			}
			NetworkErrorHandler<SendGiftResult> callback = new NetworkErrorHandler<SendGiftResult>(
					context) {
				@Override
				public void handleResult(SendGiftResult m_result) {
					// A null result is ignored. A non-zero result shows the retry toast unless the
					// result is marked as already handled.
					if (m_result != null) {
						Logger2.info(m_strTag + "[SendGift]",
								"(onRequestSucc) : buyGift m_result : "
										+ m_result.result);
						if (m_result.result != 0) {
							if (!m_result.handled) {
								SystemNotifier.showConnectFailedRetryToast(context);
							}
						}
					}
				}

				@Override
				public void showNetworkError(MobileError err) {
					super.showNetworkError(err);
					Logger2.info(m_strTag + "[SendGift]",
							"(onRequestFaild) : buyGift timeout..送礼超时..");
				}
			};
			// The same callback is stored in giftModule and passed to showWithData, with the
			// week-star flag also applied through setVisible.
			giftModule.setDataCallback(callback);
			giftModule.setVisible(canSwitch);
			giftModule.showWithData(false, m_item_id, m_item_count, canSwitch, callback,false);

			if (m_item.getGiftType() != VideoGiftType.VGT_DreamGift.swigValue()&&m_item.getGiftType() != VideoGiftType.VGT_FreeGift.swigValue()) {
				hideNumberAndSend();
			}

			GiftInfo item = videoModule.getGiftInfo(m_item_id);
			if (item != null && (item.getGiftType() != VideoGiftType.VGT_DreamGift.swigValue()&&item.getGiftType() != VideoGiftType.VGT_FreeGift.swigValue())) {
				m_listener.onPanelDismiss();
			}
		}
	}

	public boolean isPanelShowing() {
		return m_bPanelShow;
	}

	public View getGiftPanelView() {
		return rootView;
	}

	private ListView numberListView;

	/**
	 * Empties the six tab lists in place, so the list objects themselves are kept for the next
	 * classifyGifts.
	 */
	public void clearGiftLists() {
		if (allGifts != null) {
			allGifts.clear();
		}
		if (menghuanbiGifts != null) {
			menghuanbiGifts.clear();
		}
		if (classicGifts != null) {
			classicGifts.clear();
		}
		if (luxuryGifts != null) {
			luxuryGifts.clear();
		}
		if (fullScreenGifts != null) {
			fullScreenGifts.clear();
		}
		if (lianmengGifts != null) {
			lianmengGifts.clear();
		}
	}

	/**
	 * Only gifts with guard level 0 are placed. Pretty, magic, noble, luxury and face-cute gifts
	 * go to classicGifts, then to fullScreenGifts if their id is in videoModule's full-screen list
	 * and to luxuryGifts otherwise. Dream gifts go to menghuanbiGifts, face-cute gifts also to
	 * lianmengGifts, and all of these go to allGifts, plus free gifts in full-screen mode. So a
	 * face-cute gift with no full-screen id lands in classic, luxury, lianmeng and all.
	 */
	public void classifyGifts(List<GiftInfo> list) {
		//先清空
		clearGiftLists();
		
		if (list != null && list.size() != 0) {
			ArrayList<Integer> visibleItems = new ArrayList<Integer>();
			int count = list.size();
			int type = 0;
			for (int i = 0; i < count; i++) {
				type = list.get(i).getGiftType();
				if (0 == list.get(i).getGuardLevel()) {

					if (type == VideoGiftType.VGT_PrettyGift.swigValue() ||
						type == VideoGiftType.VGT_MagicGift.swigValue() ||
						type == VideoGiftType.VGT_NobleGift.swigValue() ||
						type == VideoGiftType.VGT_LuxuryGift.swigValue() ||
						type == VideoGiftType.VGT_FaceCuteGift.swigValue()) {
						classicGifts.add(list.get(i));
						boolean isFullScreenGift = false;
						ArrayList<Integer> lfullid = videoModule.getFullScreenGiftIds();
						for (int j = 0; j < lfullid.size(); j++) {
							int idi = lfullid.get(j);
							if (idi == list.get(i).getGiftId()) {
								isFullScreenGift = true;
								break;
							}
						}
						Logger2.debug(m_strTag, "getM_name"+list.get(i).getGiftName()+"getM_id"+list.get(i).getGiftId()+"getM_type"+list.get(i).getGiftType()+"isFullScreenGift"+isFullScreenGift);
						if (isFullScreenGift) {
							fullScreenGifts.add(list.get(i));
						} else {
							luxuryGifts.add(list.get(i));
						}
					}
					if (type == VideoGiftType.VGT_DreamGift.swigValue()) {

						menghuanbiGifts.add(list.get(i));
					}
					
					if(type == VideoGiftType.VGT_FaceCuteGift.swigValue()){
						lianmengGifts.add(list.get(i));
					}

					if (isFullScreenMode) {
						if (type == VideoGiftType.VGT_PrettyGift.swigValue() ||
							type == VideoGiftType.VGT_MagicGift.swigValue() ||
							type == VideoGiftType.VGT_NobleGift.swigValue() ||
							type == VideoGiftType.VGT_DreamGift.swigValue() ||
							type == VideoGiftType.VGT_LuxuryGift.swigValue() || 
							type == VideoGiftType.VGT_FreeGift.swigValue()||
							type == VideoGiftType.VGT_FaceCuteGift.swigValue()) {

							visibleItems.add(list.get(i).getGiftId());
							allGifts.add(list.get(i));
						}
					} else {
						if (type == VideoGiftType.VGT_PrettyGift.swigValue() ||
							type == VideoGiftType.VGT_MagicGift.swigValue() ||
							type == VideoGiftType.VGT_NobleGift.swigValue() ||
							type == VideoGiftType.VGT_DreamGift.swigValue() ||
							type == VideoGiftType.VGT_LuxuryGift.swigValue() ||
							type == VideoGiftType.VGT_FaceCuteGift.swigValue()) {
								
							visibleItems.add(list.get(i).getGiftId());
							allGifts.add(list.get(i));
						}
					}
				}
			}
			// Only these three lists are sorted. allGifts, classicGifts and lianmengGifts keep the
			// order of the input list.
			sortGifts(fullScreenGifts);
			sortGifts(luxuryGifts);
			sortGifts(menghuanbiGifts);
			// The ids of allGifts are sent to giftModule only when the input list is non-empty. An
			// empty input leaves giftModule's earlier visible ids in place.
			giftModule.setVisibleItems(visibleItems);
		}

		//联盟礼物判空
		updateLianmengTabs();
	}
	
	//礼物监听
	GiftEffectListener moduleListener = new GiftEffectListener() {
		
		@Override
		public void onBalanceUpdated() {
			if(txt_gift_diamonds!=null && txt_gift_dreamgift!=null){
				updateBalanceTexts();
			}
		}
		
		@Override
		public void onFreeGiftCountChanged() {
			clampFreeGiftNumber();
		}
		
		@Override
		public void onSyncGiftCount() {
			if(videoModule!=null){
				videoModule.setGiftCount(m_item_count);
			}
		}
		
		@Override
		public void onRefreshBalance() {
			if(txt_gift_diamonds!=null && txt_gift_dreamgift!=null){
				reloadBalance();
			}
		}
		
		public void onHidePanel() {
			if (m_bFromHome) {
				hide(false);
			}
		}
	};

	
	// 按排序值升序排列，相同时按礼物id降序
	private void sortGifts(ArrayList<GiftInfo> datas) {
		// Example: entries (sort 2, id 5), (sort 1, id 3) and (sort 2, id 9) sort to (1, 3), (2,
		// 9), (2, 5).
		Collections.sort(datas, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				GiftInfo m1 = (GiftInfo) o1;
				GiftInfo m2 = (GiftInfo) o2;
				Integer order1 = m1.getSortIndex();
				Integer order2 = m2.getSortIndex();
				return order1.compareTo(order2) == 0
						? -Integer.valueOf(m1.getGiftId()).compareTo(Integer.valueOf(m2.getGiftId()))
						: order1.compareTo(order2);
			}
		});
	}

	/**
	 * Slides rootView from screenHeight plus the panel height down to 0 over 360 ms at constant
	 * speed. For example, on a 1920 px screen with a 600 px panel it starts at 2520 px. The
	 * backdrop listener is attached again when the animation starts.
	 */
	private void animateIn() {
		int screen_h = DensityUtil.screenHeight;

		ValueAnimator animator = ValueAnimator.ofInt(screen_h
				+ ln_gift_panel.getHeight(), 0);
		animator.setDuration(360);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (rootView != null) {
					rootView.setTranslationY((Integer) animation
							.getAnimatedValue());
				} else {
					Logger2.error(m_strTag,
							"show onAnimationUpdate rootViewContainor == null!!!");
				}
			}
		});

		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				if (v_gift_click != null) {
					v_gift_click.setOnClickListener(GiftPanelView.this);
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		animator.start();
	}

	/**
	 * Resets the count, marks the panel shown and always slides it in. Tabs are rebuilt only when
	 * animate is true. The saved pager page is used only when videoModule's panel mode equals
	 * m_bFromHome, and restorePageIndex is cleared again after the tab is built so later tab taps
	 * start from each pager's page type.
	 */
	public void show(boolean animate) {
		resetNumber();
		videoModule.setGiftPanelShown(true);
		if (videoModule.getVideoPanelMode() == m_bFromHome) {
			restorePageIndex = true;
		} else {
			restorePageIndex = false;
		}
		if (animate) {
			// A stored tab of -1 means none was saved, and the all tab is shown from its default
			// page. Unknown values also fall back to the all tab.
			if (videoModule.getVideoTabType() != -1) {
				// 切换至之前的tab
				switch (videoModule.getVideoTabType()) {

				case 0:
					showAllTab();

					break;
				case 1:
					showMenghuanbiTab();

					break;
				case 2:
					showLianmengTab();

					break;
				default:
					showAllTab();
					break;
				}
				prev_curtab = videoModule.getVideoTabType();
			} else {
				restorePageIndex = false;
				showAllTab();
				prev_curtab = -1;
			}

			restorePageIndex = false;
		}

		videoModule.setPanelFromAnchor(m_bFromHome);
		m_bPanelShow = true;

		// A free gift takes its count from getFreeGiftCount, with 0 raised to 1. Unlike
		// refreshPanelState, this path has no cap of 20.
		if (m_item.getGiftType() == VideoGiftType.VGT_FreeGift.swigValue()) {
			m_item_count = giftModule.getFreeGiftCount(m_item.getGiftId());
			// 初始设置为1
			if (m_item_count == 0)
				m_item_count = 1;
			txt_gift_edshwo.setText(m_item_count + "");
			img_dayu.setVisibility(View.GONE);
		}
		
		animateIn();
	}

	/**
	 * With animate false, operateListener is notified first. The method returns early only when
	 * videoModule, the panel layout and rootView are all null. Otherwise it closes both popups,
	 * resets the count, marks the panel hidden and slides it out whatever animate is.
	 */
	public void hide(boolean animate) {
		if (!animate)
			operateListener.onOperate();
		if (videoModule == null && ln_gift_panel == null&& rootView == null) {
			return;
		}
		if (m_listener != null) {
			m_listener.onPanelStateChanged();
		}
		if (m_giftpopup != null) {
			m_giftpopup.dismiss();
		}

		if (numberpopup != null) {
			numberpopup.dismiss();
		}
		resetNumber();

		animateShow = false;
		m_bPanelShow = false;
		videoModule.setGiftPanelShown(false);
		animateOut();
	}

	/**
	 * Slides rootView from 0 down to screenHeight plus the panel height over 360 ms. At the end it
	 * hides rootView, allows backdrop taps again, and posts the removal from m_v so it runs after
	 * this animator callback has returned.
	 */
	private void animateOut() {
		int screen_h = DensityUtil.screenHeight;
				
		ValueAnimator animator = ValueAnimator.ofInt(0, screen_h+ ln_gift_panel.getHeight());
		animator.setDuration(360);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (rootView != null) {
					rootView.setTranslationY((Integer) animation
							.getAnimatedValue());
				} else {
					Logger2.error(m_strTag,
							"disableView onAnimationUpdate rootViewContainor == null!!!");
				}
			}
		});

		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				if(rootView != null){
					rootView.setVisibility(View.GONE);
				}
				animateShow = true;
				
				UiHandler.getInstance().post(new Runnable() {
					
					@Override
					public void run() {
						removeRootView();
					}
				});
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		animator.start();
	}

	/**
	 * Detaches rootView from the container only when both are known. Otherwise it does nothing.
	 */
	public void removeRootView() {
		if (m_v != null && rootView != null) {
			m_v.removeView(rootView);
		}
	}

	/**
	 * curtab is set first because updateSendControls and the pager setup read it. loadGiftList
	 * runs before the pager is built so the tab list is filled, and the tab styles are applied
	 * before the pager so the pager's own dots choice wins.
	 */
	private void showMenghuanbiTab() {
		curtab = 1;
		updateSendControls(curtab);

		videoModule.setCurrentTab(curtab);

		// 礼物列表为空，重新加载
		loadGiftList();
		// 余额
		reloadBalance();

		updateTabStyles();

		setupMenghuanbiPager();
	}

	/**
	 * Builds a new pager adapter every time the tab is shown, with this panel's click and select
	 * listeners and the week-star ids. It starts on the saved page index when restorePageIndex is
	 * set, and on the adapter's page type otherwise. An empty list leaves the pager untouched.
	 */
	private void setupMenghuanbiPager() {
		if ((menghuanbiGifts == null) || (menghuanbiGifts.size() == 0)) {
			return;
		}

		menghuanbiAdapter = new GiftPagerView(curtab, x5App,
				m_bFromHome, giftItemClickListener, ll_dian_menghuanbi);
		menghuanbiAdapter.setGroupName(m_strTag);
		menghuanbiAdapter.setSelectedIds(giftIds);
		
		menghuanbiAdapter.addGifts((List) menghuanbiGifts);
		menghuanbiAdapter.setSelectListener(this);
		menghuanbiAdapter.init();
		vp_gift_select_menghuanbi.setAdapter(menghuanbiAdapter);
		vp_gift_select_menghuanbi.setOnPageChangeListener(menghuanbiAdapter);
		if (restorePageIndex) {
			vp_gift_select_menghuanbi.setCurrentItem(videoModule.getSavedPageIndex());
		} else {
			vp_gift_select_menghuanbi.setCurrentItem(menghuanbiAdapter.getPageType());
		}

		if (menghuanbiAdapter.isDotsVisible()) {
			ll_dian_menghuanbi.setVisibility(View.VISIBLE);
		} else {
			ll_dian_menghuanbi.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Same order as showMenghuanbiTab, for tab 2.
	 */
	private void showLianmengTab() {
		curtab = 2;
		updateSendControls(curtab);

		videoModule.setCurrentTab(curtab);

		// 礼物列表为空，重新加载
		loadGiftList();
		// 余额
		reloadBalance();

		updateTabStyles();

		setupLianmengPager();
	}

	/**
	 * Same construction as the menghuanbi pager, using the lianmeng list and dots. The dots shown
	 * here override the INVISIBLE that updateDotsVisibility set for this tab.
	 */
	private void setupLianmengPager() {
		if ((lianmengGifts == null) || (lianmengGifts.size() == 0)) {
			return;
		}
		
		lianmengAdapter = new GiftPagerView(curtab, x5App,
				m_bFromHome, giftItemClickListener, ll_dian_lianmeng);
		lianmengAdapter.setGroupName(m_strTag);
		lianmengAdapter.setSelectedIds(giftIds);
		lianmengAdapter.setSelectListener(this);
		lianmengAdapter.addGifts((List) lianmengGifts);
		lianmengAdapter.init();
		vp_gift_select_lianmeng.setAdapter(lianmengAdapter);
		vp_gift_select_lianmeng.setOnPageChangeListener(lianmengAdapter);
		if (restorePageIndex) {
			vp_gift_select_lianmeng.setCurrentItem(videoModule.getSavedPageIndex());
		} else {
			vp_gift_select_lianmeng.setCurrentItem(lianmengAdapter.getPageType());
		}

		if (lianmengAdapter.isDotsVisible()) {
			ll_dian_lianmeng.setVisibility(View.VISIBLE);
		} else {
			ll_dian_lianmeng.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Same order as the other tab methods, for tab 0.
	 */
	private void showAllTab() {
		curtab = 0;
		updateSendControls(curtab);

		videoModule.setCurrentTab(curtab);

		// 礼物列表为空，重新加载
		loadGiftList();
		// 余额
		reloadBalance();

		updateTabStyles();

		setupAllPager();
	}

	/**
	 * Builds the all tab pager like the others, but leaves its dots at the visibility
	 * updateDotsVisibility chose.
	 */
	private void setupAllPager() {
		if ((allGifts == null) || (allGifts.size() == 0)) {
			return;
		}
		
		allAdapter = new GiftPagerView(curtab, x5App,
				m_bFromHome, giftItemClickListener, ll_dian);
		allAdapter.setSelectedIds(giftIds);
		allAdapter.setSelectListener(this);
		allAdapter.addGifts((List) allGifts);
		allAdapter.setGroupName(m_strTag);
		allAdapter.init();
		vp_gift_select.setAdapter(allAdapter);
		vp_gift_select.setOnPageChangeListener(allAdapter);
		if (restorePageIndex) {
			vp_gift_select.setCurrentItem(videoModule.getSavedPageIndex());
		} else {
			vp_gift_select.setCurrentItem(allAdapter.getPageType());
		}
	}

	// 更新tab样式
	private void updateTabStyles() {
		updateTabTextColors(curtab);

		updateTabIndicators(curtab);

		updateTabBoldness(curtab);

		// 更新礼物页显示
		updatePagerVisibility(curtab);

		// 更新小点的显示
		updateDotsVisibility(curtab);
	}

	// 更新标签文本粗体
	private void updateTabBoldness(int tabIndex) {
		// 粗体样式
		TextPaint paint = txt_gift_all.getPaint();
		paint.setFakeBoldText(false);
		TextPaint paint3 = txt_gift_lianmeng.getPaint();
		paint3.setFakeBoldText(false);
		TextPaint paint2 = txt_gift_menghuanbi.getPaint();
		paint2.setFakeBoldText(false);

		switch (tabIndex) {
		case 0:
			paint.setFakeBoldText(true);
			break;
		case 1:
			paint2.setFakeBoldText(true);
			break;
		case 2:
			paint3.setFakeBoldText(true);
			break;

		default:
			paint.setFakeBoldText(true);
			break;
		}
	}

	// 更新指示标签显示
	private void updateTabIndicators(int tabIndex) {
		// Every indicator and the lianmeng tip are hidden first. Only tab 2 shows the tip.
		v_gift_all.setVisibility(View.GONE);
		v_gift_menghuanbi.setVisibility(View.GONE);
		v_gift_lianmeng.setVisibility(View.GONE);
		
		tv_lianmeng_tips.setVisibility(View.GONE);
		
		switch (tabIndex) {
		case 0:
			v_gift_all.setVisibility(View.VISIBLE);
			tv_lianmeng_tips.setVisibility(View.GONE);
			break;
		case 1:
			v_gift_menghuanbi.setVisibility(View.VISIBLE);
			tv_lianmeng_tips.setVisibility(View.GONE);
			break;
		case 2:
			v_gift_lianmeng.setVisibility(View.VISIBLE);
			tv_lianmeng_tips.setVisibility(View.VISIBLE);
			break;

		default:
			v_gift_all.setVisibility(View.VISIBLE);
			tv_lianmeng_tips.setVisibility(View.GONE);
			break;
		}
	}

	// 更新选项卡文本颜色
	private void updateTabTextColors(int tabIndex) {
		// Every label gets the unselected colour first. Then the selected tab gets the highlight
		// colour.
		txt_gift_all.setTextColor(Color.parseColor("#BBBBBB"));
		txt_gift_lianmeng.setTextColor(Color.parseColor("#BBBBBB"));
		txt_gift_menghuanbi.setTextColor(Color.parseColor("#BBBBBB"));

		switch (tabIndex) {
		case 0:
			txt_gift_all.setTextColor(Color.parseColor("#B085FF"));
			break;
		case 1:
			txt_gift_menghuanbi.setTextColor(Color.parseColor("#B085FF"));
			break;
		case 2:
			txt_gift_lianmeng.setTextColor(Color.parseColor("#B085FF"));
			break;

		default:
			txt_gift_all.setTextColor(Color.parseColor("#B085FF"));
			break;
		}
	}

	// 更新礼物页显示
	private void updatePagerVisibility(int current_tab) {
		// Every pager, including the classic and luxury ones that no tab selects, is hidden first.
		// Then the pager for the tab is shown.
		vp_gift_select_menghuanbi.setVisibility(View.GONE);
		vp_gift_select_lianmeng.setVisibility(View.GONE);
		vp_gift_select_classic.setVisibility(View.GONE);
		vp_gift_select_luxury.setVisibility(View.GONE);
		vp_gift_select.setVisibility(View.GONE);

		switch (current_tab) {
		case 0:
			vp_gift_select.setVisibility(View.VISIBLE);
			break;
		case 1:
			vp_gift_select_menghuanbi.setVisibility(View.VISIBLE);
			break;
		case 2:
			vp_gift_select_lianmeng.setVisibility(View.VISIBLE);
			break;

		default:
			vp_gift_select.setVisibility(View.VISIBLE);
			break;
		}
	}

	// 更新小点的显示
	private void updateDotsVisibility(int current_tab) {
		// Every dots row is hidden first. Tab 2 gets INVISIBLE here, and setupLianmengPager later
		// decides its final visibility.
		ll_dian_lianmeng.setVisibility(View.GONE);
		ll_dian_menghuanbi.setVisibility(View.GONE);
		ll_dian_classic.setVisibility(View.GONE);
		ll_dian_luxury.setVisibility(View.GONE);
		ll_dian.setVisibility(View.GONE);

		switch (current_tab) {
		case 0:
			ll_dian.setVisibility(View.VISIBLE);
			break;
		case 1:
			ll_dian_menghuanbi.setVisibility(View.VISIBLE);
			break;
		case 2:
			ll_dian_lianmeng.setVisibility(View.INVISIBLE);
			break;

		default:
			ll_dian.setVisibility(View.VISIBLE);
			break;
		}
	}

	// 更新送礼选项卡的可点击状态
	private void updateSendControls(int current_tab) {
		if (m_bOptionSendGift) {
			if (videoModule.getVideoSelectedTab() != -1) {

				// 判断是不是此界面才解锁
				if (videoModule.getVideoSelectedTab() == current_tab) {
					ll_sendgift.setClickable(true);
					ll_sendgift
							.setBackgroundDrawable(DrawableHelper
									.getStateDrawable(m_strTag,
											R.drawable.bg_zengosng,
											R.drawable.bg_zengosng_click));

					// 大于号
					if (m_item.getGiftType() != VideoGiftType.VGT_FreeGift
							.swigValue()) {
						img_dayu.setBackgroundDrawable(DrawableHelper
								.getStateDrawable(m_strTag,
										R.drawable.bg_gift_dayu,
										R.drawable.bg_gift_dayu_click));
						img_dayu.setVisibility(View.VISIBLE);
					}

					ll_giftnumber_popshow.setClickable(true);
					txt_gift_edshwo
							.setTextColor(getResources().getColorStateList(
									R.color.giftpanelview_numselect_text_color));
					ll_giftnumber_popshow
							.setBackgroundDrawable(DrawableHelper
									.getStateDrawable(m_strTag,
											R.drawable.bg_shurukuang,
											R.drawable.bg_shurukuang_click));
				} else {
					ll_sendgift.setClickable(false);
					ll_sendgift
							.setBackgroundDrawable(DrawableHelper
									.getDrawableById(m_strTag,
											R.drawable.bg_zengosng_hui));
					img_dayu.setVisibility(View.GONE);

					ll_giftnumber_popshow.setClickable(false);
					txt_gift_edshwo.setTextColor(Color.parseColor("#FFFFFF"));
					ll_giftnumber_popshow
							.setBackgroundDrawable(DrawableHelper
									.getDrawableById(m_strTag,
											R.drawable.bg_shurukuang_hui));
				}
			}
		} else {
			ll_sendgift.setClickable(false);
			ll_sendgift.setBackgroundDrawable(DrawableHelper.getDrawableById(
					m_strTag, R.drawable.bg_zengosng_hui));
			img_dayu.setVisibility(View.GONE);

			ll_giftnumber_popshow.setClickable(false);
			txt_gift_edshwo.setTextColor(Color.parseColor("#adadad"));
			ll_giftnumber_popshow
					.setBackgroundDrawable(DrawableHelper.getDrawableById(
							m_strTag, R.drawable.bg_shurukuang_hui));
		}
	}

	// 重新加载礼物列表
	private void loadGiftList() {
		// Refetches and reclassifies only when the list is missing or empty or videoModule
		// requests a refresh. The full-screen flag picks which panel list is fetched.
		if (giftList == null || giftList.size() == 0 || videoModule.needsRefresh()) {
			giftList = isFullScreenMode ? 
				videoModule.getGiftListForPanel(true) :
				videoModule.getGiftListForPanel(false);
			if (giftList != null) {
				classifyGifts(giftList);
			}
		}
		// Always replaced with the room's week-star ids, which overrides any ids open() received.
		giftIds = videoModule.getWeekStarGiftIds();
	}

	public void setX5MobileApp(X5MobileApplication app) {
		this.x5App = app;
	}

	// 隐藏数量选择和赠送
	private void hideNumberAndSend() {
		// INVISIBLE keeps the layout space, so the panel does not reflow while the controls are
		// hidden after a paid send.
		ll_giftnumber_popshow.setVisibility(View.INVISIBLE);
		ll_sendgift.setVisibility(View.INVISIBLE);
	}

	/**
	 * Restores the count and send controls hidden after a send, once the layout has been bound.
	 */
	public void showNumberAndSend() {
		if (ll_giftnumber_popshow != null && ll_sendgift != null) {
			ll_giftnumber_popshow.setVisibility(View.VISIBLE);
			ll_sendgift.setVisibility(View.VISIBLE);
		}
	}

	// 重置数量
	private void resetNumber() {
		// Free gifts keep their count. Any other gift clears videoModule's stored count to -1 and
		// goes back to 1 locally and on screen.
		if (m_item.getGiftType() != VideoGiftType.VGT_FreeGift.swigValue()) {
			videoModule.setGiftCount(-1);
			m_item_count = 1;
			if (txt_gift_edshwo != null)
				txt_gift_edshwo.setText("1");
		}
	}

	private void resetNumberForTab(int current_tab) {
		// 免费礼物在上次选中的tab时显示可送数量，否则显示1
		if (m_item.getGiftType() == VideoGiftType.VGT_FreeGift.swigValue()) {
			if (current_tab == prev_curtab) {
				m_item_count = giftModule.getFreeGiftCount(m_item.getGiftId());
				if (txt_gift_edshwo != null)
					txt_gift_edshwo.setText("" + m_item_count);
			} else {
				if (txt_gift_edshwo != null)
					txt_gift_edshwo.setText("1");
			}
		} else {
			videoModule.setGiftCount(-1);
			m_item_count = 1;
			if (txt_gift_edshwo != null)
				txt_gift_edshwo.setText("1");
		}
	}
	
	// 免费礼物数量限制在1到20之间
	private void clampFreeGiftNumber() {
		// Example: a free count of 0 shows 1, 25 shows 20, and 7 shows 7. Non-free gifts are left
		// alone.
		if (m_item.getGiftType() == VideoGiftType.VGT_FreeGift.swigValue()) {
			m_item_count = giftModule.getFreeGiftCount(m_item.getGiftId());
			if (m_item_count >= 20)
				m_item_count = 20;
			if (m_item_count == 0)
				m_item_count = 1;
			
			txt_gift_edshwo.setText(m_item_count + "");

			img_dayu.setVisibility(View.GONE);
		}
	}
	
	public interface GiftPanelOperateListener {
		void onOperate();
	}

	/**
	 * The tab lists are created once and only cleared and refilled by classifyGifts, so they are
	 * never replaced.
	 */
	private ArrayList<GiftInfo> allGifts = new ArrayList<GiftInfo>();

	private ArrayList<GiftInfo> classicGifts = new ArrayList<GiftInfo>();

	private ArrayList<GiftInfo> menghuanbiGifts = new ArrayList<GiftInfo>();

	private ArrayList<GiftInfo> lianmengGifts = new ArrayList<GiftInfo>();

	private ArrayList<GiftInfo> luxuryGifts = new ArrayList<GiftInfo>();

	// 全屏礼物
	private ArrayList<GiftInfo> fullScreenGifts = new ArrayList<GiftInfo>();

	/**
	 * Each adapter is replaced whenever its tab is shown again.
	 */
	private GiftPagerView allAdapter;
	private GiftPagerView menghuanbiAdapter;
	private GiftPagerView lianmengAdapter;

	/**
	 * Week-star gift ids passed to every pager through setSelectedIds. open() and loadGiftList
	 * replace this list.
	 */
	private ArrayList<Integer> giftIds = new ArrayList<Integer>();

	/**
	 * Reacts to a gift tap in any pager. It first updates the send controls and resets the count
	 * for the previous item, then switches m_item, numlist and m_item_id to the tapped gift. The
	 * listener is notified only when videoModule already holds a different selection. Finally it
	 * copies position, count and id back into videoModule.
	 */
	GiftPagerView.GiftClickListener giftItemClickListener = new GiftPagerView.GiftClickListener() {
		@Override
		public void onGiftClick(View v, GiftInfo item, int position) {
			// 可点击发送，字颜色改变
			if (m_bOptionSendGift) {
				videoModule.setSendGiftEnabled(true);
				enableSendControls();
			} else {
				disableSendButton();
			}

			if (m_item.getGiftType() == VideoGiftType.VGT_FreeGift.swigValue()) {
				// resetNumber skips free gifts, so when the previous item was free its count is
				// set to 1 here.
				m_item_count = 1;
			}

			// 假如点击前礼物数量不为1
			resetNumber();

			index = position;
			m_item = item;
			numlist = item.getGiftDropListItems();
			m_item_id = m_item.getGiftId();
			prev_curtab = curtab;

			// 选中了不同的礼物时通知回调
			if (videoModule.getVideoSelectedGiftId() != -1) {
				if (videoModule.getVideoSelectedGiftId() != m_item_id) {
					if (m_listener != null) {
						m_listener.onPanelStateChanged();
					}
				}
			}

			// 更新礼物数量和大于号
			if (videoModule.isPanelEnabled()) {
				// 免费礼物
				if (m_item.getGiftType() == VideoGiftType.VGT_FreeGift
						.swigValue()) {

					m_item_count = m_item.getComboCount();
					m_item_count = giftModule.getFreeGiftCount(m_item.getGiftId());
					// The zero test uses the combo count, not the free count just read. A free
					// gift with combo count 0 shows 1 even when giftModule reports more.
					if (m_item.getComboCount() == 0)
						m_item_count = 1;

					txt_gift_edshwo.setText(m_item_count + "");
					img_dayu.setVisibility(View.GONE);
				} else {
					// 普通礼物
					m_item_count = 1;

					txt_gift_edshwo.setText(m_item_count + "");

					if (m_bOptionSendGift) {
						// 可送大于号
						img_dayu.setVisibility(View.VISIBLE);
					}
				}

				videoModule.setGiftPanelFlag(false);
			} else {
				if (m_item.getGiftType() == VideoGiftType.VGT_FreeGift
						.swigValue()) {
					m_item_count = m_item.getComboCount();
					m_item_count = giftModule.getFreeGiftCount(m_item.getGiftId());
					if (m_item.getComboCount() == 0)
						m_item_count = 1;

					txt_gift_edshwo.setText(m_item_count + "");
					img_dayu.setVisibility(View.GONE);
				} else {
					// With the panel not enabled, a non-free gift keeps the count resetNumber
					// left, usually 1, and only 0 is raised to 1.
					if (m_item_count == 0)
						m_item_count = 1;

					txt_gift_edshwo.setText(m_item_count + "");
					if (m_bOptionSendGift) {
						img_dayu.setVisibility(View.VISIBLE);
					}
				}
			}

			videoModule.setLastClickedIndex(index);
			videoModule.setGiftCount(m_item_count);
			videoModule.setSelectedGiftId(m_item_id);
			videoModule.setSendGiftEnabled(true);
			
		}
	};

	// 数字选取回调
	GiftEditPopup.GiftEditCallback numberInputListener = new GiftEditPopup.GiftEditCallback() {
		@Override
		public void onConfirmed(String value) {
			if (value.equals("")) {
				txt_gift_edshwo.setText("1");
				img_dayu.setVisibility(View.GONE);
				m_item_count = 1;
			} else {
				txt_gift_edshwo.setText("" + value);
				if (m_bOptionSendGift) {
					img_dayu.setVisibility(View.VISIBLE);
				}
				m_item_count = Integer.parseInt(value);
			}
		}

		@Override
		public void onDismissed() {
		}

	};
}
