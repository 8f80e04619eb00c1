/*
 * Shows a sliding panel for buying or renewing one of five ranks for an anchor, priced in either
 * of two currencies. Construction inflates the layout, selects a rank, builds one price card per
 * duration and sets the open or renew wording. Rank taps rebuild the cards, and card taps move the
 * highlight and scroll the strip. The buy button hides the panel, asks for confirmation and sends
 * the purchase; the result handler then shows success or failure dialogs. Most methods share the
 * fields chooseVipLevel, chooseType, isOpen, priceItems, priceViews, selectedItem and
 * isDreamCoinPayment.
 */
package com.h3d.qqx5.ui.view.video;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.info.PlayerBasicCardInfo;
import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.core.nobility.NobilityBuyInfo;
import com.h3d.qqx5.nobility.NobilityItem;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.nobility.NobilityModule;
import com.h3d.qqx5.model.nobility.event.BuyVipInfoRes;
import com.h3d.qqx5.model.nobility.event.NobilityDataRes;
import com.h3d.qqx5.model.nobility.proto.SinglePriceInfo;
import com.h3d.qqx5.model.player.PlayerModule;
import com.h3d.qqx5.model.recharge.RechargeModule;
import com.h3d.qqx5.model.recharge.RechargeService;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.presenter.nobility.NobilityPresenter;
import com.h3d.qqx5.ui.anchor.NobilityAlertDialog;
import com.h3d.qqx5.ui.view.ViewContracts.ViewItem;
import com.h3d.qqx5.ui.view.recharge.RechargeFragment;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.DialogManager.DialogType;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.NetworkUtils;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The view handles its own rank, mask and buy-button clicks; price cards use
 * PriceItemClickListener instead.
 */
public class NobilitySmallView extends RelativeLayout implements View.OnClickListener
{
	private static final String TAG = "NobilitySmallView";

	private RelativeLayout vipContainer;
	private ImageView diamondIcon;
	private ImageView dreamCoinIcon;
	
	private Context context;

	/**
	 * Set by selectPriceItem: true when the selected card is at index MAX_PRICE_VISIBLE_COUNT or
	 * later. It is read later by the confirm message and the purchase result dialog.
	 */
	private boolean isDreamCoinPayment;

	private RelativeLayout emperorContainer;
	private RelativeLayout princeContainer;
	private RelativeLayout generalContainer;
	private RelativeLayout knightContainer;
	private RelativeLayout guardContainer;
	
	private ImageView emperorBadge;
	private ImageView princeBadge;
	private ImageView generalBadge;
	private ImageView knightBadge;
	private ImageView guardBadge;
	
	private RelativeLayout rewardsContainer;
	
	private TextView vipTimeTitle;
	
	private TextView vipRewardsTitle;
	private TextView buyVipButton;

	public static final int TYPE_HUANGDI =0;
	public static final int TYPE_QINWANG = 1;
	public static final int TYPE_JIANGJUN = 2;
	public static final int TYPE_QISHI = 3;
	public static final int TYPE_JINWEI = 4;
	
	/**
	 * rankContainers, rankBadges and rankSelected are parallel arrays indexed by the TYPE_
	 * constants (0 = TYPE_HUANGDI … 4 = TYPE_JINWEI), in the order built in initViews.
	 */
	private RelativeLayout[] rankContainers;
	private ImageView[] rankBadges;
	private boolean[] rankSelected = {false,false,false,false,false};
	/**
	 * typeSelected is only changed by clearTypeSelection.
	 */
	private boolean[] typeSelected = {true,false,false};

	
	/**
	 * priceItems and priceViews are parallel: card i in priceViews shows priceItems.get(i), and
	 * its view id is i.
	 */
	private ArrayList<SinglePriceInfo> priceItems = new ArrayList<SinglePriceInfo>();
	
	private ArrayList<NobilityPriceInfoView> priceViews = new ArrayList<NobilityPriceInfoView>();
	/**
	 * Holds the price entry that the buy flow sends; it stays an empty instance until a card is
	 * selected.
	 */
	private SinglePriceInfo selectedItem = new SinglePriceInfo();
	
	private TextView vipPriceText;
	private TextView vipRewardsText;
	private TextView daysText;
	private TextView fullPriceText;
	private ImageView openTimeBadge;
	private RelativeLayout priceContainer;
	private View greyMask;
	private LinearLayout vipTimeContainer;
	private HorizontalScrollView priceScrollView;
	private TextView vipDiscountPrice;
	private BuyVipInfoRes priceConfig;
	
	List<NobilityItem> items;
	public boolean isShowing;
	
	/**
	 * True means renew and false means open; it picks the renew or open price table and all
	 * titles.
	 */
	private boolean isOpen;
	private int chooseType;
	private NobilityDataRes priceRes;
	private String anchorName;
	private int chooseVipLevel;
	private long anchorId;
	private NobilityFragment parentFragment;
	private String tipText; //开通后立即获得  续费后立即获得
	
	/**
	 * Start time of the last hide animation that ran, used by hideView to ignore calls within 500
	 * ms.
	 */
	private long lastAnimateTime = 0l;
	
	
	/**
	 * The XML constructors reach initViews with no price data, so priceRes is null and
	 * setVipPriceInfo returns before building cards.
	 */
	public NobilitySmallView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViews();
	}

	public NobilitySmallView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}
	private int oldVipLevel;
	private long originalAnchorId;
	
	/**
	 * Stores the caller's selection and data first, because initViews reads chooseType,
	 * chooseVipLevel, isOpen and priceRes when it builds the initial state.
	 */
	public NobilitySmallView(Context context, boolean isOpen, int chooseType,
			NobilityDataRes mPriceRes, NobilityPresenter mBuyService, 
			String anchorName, int chooseVipLevel, long anchorId, 
			long extraIdA, long extraIdB, NobilityFragment fragment,int oldVipLevel,
			long originalAnchorId, PlayerBasicCardInfo mPlayer, 
			AnchorCard mCard, BuyVipInfoRes buyVipInfo)
	{
		super(context);
		this.context = context;
		this.isOpen = isOpen;
		this.chooseType = chooseType;
		this.priceRes = mPriceRes;
		this.buyService = mBuyService;
		this.anchorName = anchorName;
		this.chooseVipLevel = chooseVipLevel;
		this.anchorId = anchorId;
		this.extraIdA = extraIdA;
		this.extraIdB = extraIdB;
		this.parentFragment = fragment;
		this.oldVipLevel = oldVipLevel;
		this.originalAnchorId = originalAnchorId;
		this.userService = mPlayer;
		this.vipManager = mCard;
		this.priceConfig = buyVipInfo;
		// Both modules come from the shared ModuleManager; vipInfoModel supplies rank names and
		// receives the new rank after a purchase.
		vipInfoModel = ModuleManager.getInstance().getModule(VideoModule.class);
		vipStateModel = ModuleManager.getInstance().getModule(NobilityModule.class);
		Logger2.d("", "NobilitySmallView: mAnchorName: " + anchorName + " mAnchorID: " + this.anchorId);
		Logger2.d("", "NobilitySmallView: mIsOpen: " + this.isOpen + " mChooseType: " + chooseType + " mChooseVipLevel: " + chooseVipLevel);
		initViews();
	}

	private void initViews()
	{
		// The inflated layout is added as the only direct child; every later lookup goes through
		// it.
		RelativeLayout view = (RelativeLayout) View.inflate(getContext(), R.layout.nobility_view, null);
		addView(view);
		nobilityContainer = (RelativeLayout)view.findViewById(R.id.rl_nobility_container);
		vipTimeContainer = (LinearLayout)view.findViewById(R.id.ll_vip_time_container);
		rewardsContainer = (RelativeLayout) view.findViewById(R.id.rl_rewards_container);
		vipContainer = (RelativeLayout) view.findViewById(R.id.rl_vip_container);
		priceScrollView = (HorizontalScrollView)view.findViewById(R.id.scroll_open_price);
		
		emperorContainer = (RelativeLayout) view.findViewById(R.id.rl_huangdi);
		princeContainer = (RelativeLayout) view.findViewById(R.id.rl_qinwang);
		generalContainer = (RelativeLayout) view.findViewById(R.id.rl_jiangjun);
		knightContainer = (RelativeLayout) view.findViewById(R.id.rl_qishi);
		guardContainer = (RelativeLayout) view.findViewById(R.id.rl_jinwei);
		diamondIcon = (ImageView) view.findViewById(R.id.iv_zuanshi_nobility);
		dreamCoinIcon = (ImageView) view.findViewById(R.id.iv_menghuanbi_nobility);
		
		emperorBadge = (ImageView) view.findViewById(R.id.iv_huangdi_jiaobiao);
		princeBadge = (ImageView) view.findViewById(R.id.iv_qinwang_jiaobiao);
		generalBadge = (ImageView) view.findViewById(R.id.iv_jiangjun_jiaobiao);
		knightBadge = (ImageView) view.findViewById(R.id.iv_qishi_jiaobiao);
		guardBadge = (ImageView) view.findViewById(R.id.iv_jinwei_jiaobiao);
		
		greyMask = view.findViewById(R.id.nobility_grey_view);
		buyVipButton = (TextView) view.findViewById(R.id.tv_buy_vip_view);
		vipTimeTitle = (TextView) view.findViewById(R.id.tv_vip_time_title);
		
		vipDiscountPrice = (TextView) view.findViewById(R.id.tv_vip_discount_price);
		
		vipRewardsText = (TextView) view.findViewById(R.id.tv_vip_rewards);
		fullPriceText = (TextView)view.findViewById(R.id.tv_full_price);
		vipPriceText = (TextView)view.findViewById(R.id.tv_vip_price);
		
		vipRewardsTitle = (TextView) view.findViewById(R.id.tv_vip_rewards_title);
		greyMask.setOnClickListener(this);
		emperorContainer.setOnClickListener(this);
		princeContainer.setOnClickListener(this);
		generalContainer.setOnClickListener(this);
		knightContainer.setOnClickListener(this);
		guardContainer.setOnClickListener(this);
		
		buyVipButton.setOnClickListener(this);
		// A null listener leaves the panel clickable, so taps inside it are not handled as taps on
		// the grey mask behind it.
		vipContainer.setOnClickListener(null);
		
		// Order must match the TYPE_ constants, because onRankClick and the update loops index
		// these arrays by type.
		rankContainers = new RelativeLayout[]{emperorContainer,princeContainer,generalContainer,knightContainer,guardContainer};
		
		rankBadges = new ImageView[]{emperorBadge,princeBadge,generalBadge,knightBadge,guardBadge};
		// setDefaultVipLevel then overwrites this value for types 0–4, so the final level follows
		// chooseType: 5 minus the type.
		if (chooseVipLevel == 0) {
			chooseVipLevel = 5;
		}
		// Order matters here: the level must be set before cards are built, and setVipPriceInfo
		// reads isOpen and priceRes. The wording is applied last.
		setDefaultVipLevel();
		onRankClick(this.chooseType);
		setVipPriceInfo(this.chooseVipLevel);
		refreshTitleTexts(this.isOpen);
		Logger2.d("NobilitySmallView", "init==chooseType: " + this.chooseType + " mChooseVipLevel: " + this.chooseVipLevel);
	}
	
	/**
	 * Maps a rank type to its level, descending: TYPE_HUANGDI (0) → 5 down to TYPE_JINWEI (4) → 1.
	 * Any other type leaves chooseVipLevel unchanged.
	 */
	private void setDefaultVipLevel() {
		switch (this.chooseType) {
		case TYPE_HUANGDI:
			this.chooseVipLevel = 5;
			break;
		case TYPE_QINWANG:
			this.chooseVipLevel = 4;
			break;
		case TYPE_JIANGJUN:
			this.chooseVipLevel = 3;
			break;
		case TYPE_QISHI:
			this.chooseVipLevel = 2;
			break;
		case TYPE_JINWEI:
			this.chooseVipLevel = 1;
			break;
		}
	}
	
	/**
	 * Sets the duration title, the reward title (also kept in tipText) and the button label to the
	 * renew wording when isOpen, or to the open wording otherwise.
	 */
	private void refreshTitleTexts(boolean isOpen) {
		vipTimeTitle.setText(isOpen ? "续费时长 : " : "开通时长 : ");
		tipText = isOpen ? "续费后立即获得" : "开通后立即获得";
		vipRewardsTitle.setText(tipText);
		buyVipButton.setText(isOpen ? "立即续费" : "立即开通");
	}
	
	/**
	 * Builds one NobilityPriceInfoView per price entry for the given level and appends it to
	 * vipTimeContainer. It clears only the priceViews list, so callers must empty vipTimeContainer
	 * first; onClick does this. It returns with no cards if priceRes is null or has no entry for
	 * the level.
	 */
	private void setVipPriceInfo(int chooseVipLevel) {
		priceViews.clear();
		if (this.isOpen) {
			if (this.priceRes == null|| !this.priceRes.priceTable.renewPrices.containsKey(chooseVipLevel)) {
				return;
			}
			// Level 1 renewals are copied in a rotated order. For entries [a,b,c,d,e,f] the cards
			// become [d,e,f,a,b,c], so this path needs at least six entries.
			priceItems = new ArrayList<SinglePriceInfo>();
			ArrayList<SinglePriceInfo> tempPriceItems = new ArrayList<SinglePriceInfo>(); 
			
			tempPriceItems = this.priceRes.priceTable.renewPrices.get(chooseVipLevel);
			
			Logger2.d("", "mVipPriceViewList: " + tempPriceItems.size());
			switch (chooseVipLevel) {
			case 1:
				// the last three entries are shown first
				priceItems.add(0, tempPriceItems.get(3));
				priceItems.add(1, tempPriceItems.get(4));
				priceItems.add(2, tempPriceItems.get(5));
				priceItems.add(3, tempPriceItems.get(0));
				priceItems.add(4, tempPriceItems.get(1));
				priceItems.add(5, tempPriceItems.get(2));
				break;
			default:
				// Other levels use the table's own list directly, without a copy.
				priceItems = this.priceRes.priceTable.renewPrices.get(chooseVipLevel);
				break;
			}
			
			// Each card's id is its index, which PriceItemClickListener switches on, and its tag
			// is the price entry it shows.
			for (int i = 0; i < priceItems.size(); i++) {
				final NobilityPriceInfoView lView = new NobilityPriceInfoView(this.context);
				lView.setId(i);
				lView.setTag(priceItems.get(i));
				this.vipTimeContainer.addView(lView);
				this.priceViews.add(lView);
				daysText = (TextView)lView.findViewById(R.id.tv_days_01);
				fullPriceText = (TextView)lView.findViewById(R.id.tv_full_price);
				
				openTimeBadge = (ImageView)lView.findViewById(R.id.iv_open_time_jiaobiao_01);
				priceContainer = (RelativeLayout)lView.findViewById(R.id.rl_price_container);
				lView.setOnClickListener(new PriceItemClickListener());
				daysText.setText(priceItems.get(i).duration+"天");
				// In renew mode the card shows fullCost, while the panel's main price shows cost
				// (set in selectPriceItem).
				fullPriceText.setText(priceItems.get(i).fullCost+"");
				// This runs on every pass, so after the loop card 0 is highlighted and
				// selectedItem is the first entry.
				selectPriceItem(lView, 0);
				// This runs on every pass too; cards at index 3 and above lose the two badges and
				// show the other currency's icon.
				hideExtraPriceBadges();
			}
		}else {
			if (this.priceRes == null|| !this.priceRes.priceTable.openPrices.containsKey(chooseVipLevel)) {
				return;
			}
			
			Logger2.d("", "setVipPriceInfo: mVipPriceRes=List: " + this.priceRes.priceTable.openPrices + " chooseVipLevel: " + chooseVipLevel + " mVipPriceList: " + priceItems);
			this.priceItems = new ArrayList<SinglePriceInfo>();
			this.priceItems = this.priceRes.priceTable.openPrices.get(chooseVipLevel);
			for (int i = 0; i < priceItems.size(); i++) {
				final NobilityPriceInfoView lView = new NobilityPriceInfoView(this.context);
				lView.setId(i);
				lView.setTag(priceItems.get(i));
				this.vipTimeContainer.addView(lView);
				this.priceViews.add(lView);
				
				daysText = (TextView)lView.findViewById(R.id.tv_days_01);
				fullPriceText = (TextView)lView.findViewById(R.id.tv_full_price);
				
				openTimeBadge = (ImageView)lView.findViewById(R.id.iv_open_time_jiaobiao_01);
				priceContainer = (RelativeLayout)lView.findViewById(R.id.rl_price_container);
				lView.setOnClickListener(new PriceItemClickListener());
				daysText.setText(priceItems.get(i).duration+"天");
				// In open mode the card shows cost itself.
				fullPriceText.setText(priceItems.get(i).cost+"");
				selectPriceItem(lView, 0);
				hideExtraPriceBadges();
			}
		}
	}
	
	/**
	 * Cards from index MAX_PRICE_VISIBLE_COUNT (3) on are priced in the second currency. Their
	 * rebate and diamond icons are hidden and the dream-coin icon is shown. With three or fewer
	 * cards nothing changes.
	 */
	private void hideExtraPriceBadges () {
		if (this.priceViews == null ||this.priceViews.size() <= MAX_PRICE_VISIBLE_COUNT) {
			return;
		}
		for (int i = MAX_PRICE_VISIBLE_COUNT; i < this.priceViews.size(); i++) {
			this.priceViews.get(i).findViewById(R.id.iv_fanli_jiaobiao).setVisibility(View.GONE);
			this.priceViews.get(i).findViewById(R.id.iv_zuanshi_price).setVisibility(View.GONE);
			this.priceViews.get(i).findViewById(R.id.iv_menghuanbi_price).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Each card's click selects it and, for ids 0–5, scrolls priceScrollView so the card is in
	 * view. Ids above 5 only update selectedItem.
	 */
	private class PriceItemClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			Logger2.d("OnClickListenerImpl", "OnClickListenerImpl: setVipPriceInfo: v.getId(): " + v.getId());
			// The tag is the SinglePriceInfo attached in setVipPriceInfo; selectPriceItem below
			// sets the same entry again from priceItems.
			selectedItem = (SinglePriceInfo) v.getTag();
			 
			switch (v.getId()) {
			case 0:
				selectPriceItem(v,0);
				// The target x is negative, and HorizontalScrollView clamps it, so the strip
				// returns to its start.
				if (priceScrollView.getScrollX() > v.getX()) {
					priceScrollView.scrollTo(-(int)(v.getX()+DensityUtil.dpToPx(98.0F)), (int)v.getY());
				}
				break;
			case 1:
				selectPriceItem(v,1);
				// If the card's left edge is left of the visible area, scroll left by the gap.
				// Example: scrollX 400, card x 300 → scrollBy(-100).
				if (priceScrollView.getScrollX() > v.getX()) {
					int offset = (int)(priceScrollView.getScrollX() - v.getX());
					priceScrollView.scrollBy(-offset, 0);
				}
				break;
			case 2:
				selectPriceItem(v,2);
				if (priceScrollView.getScrollX() >v.getX()) {
					int offset = (int)(priceScrollView.getScrollX() - v.getX());
					priceScrollView.scrollBy(-offset, 0);
				}
				break;
			case 3:
				selectPriceItem(v,3);
				// Cards are taken as 98 dp wide. If the right edge passes the viewport's right
				// edge, scroll by the overshoot plus a 23 dp margin. Example at 3 px/dp: x 1000,
				// scrollX 0, width 1080 → 1294 > 1080, offset 1294 − 1080 + 69 = 283.
				if (v.getX()+DensityUtil.dpToPx(98.0F) > (priceScrollView.getScrollX()+DensityUtil.screenWidth)) {
					int offset = (int)(v.getX()+DensityUtil.dpToPx(98.0F)- (priceScrollView.getScrollX()+DensityUtil.screenWidth)+DensityUtil.dpToPx(23.0F));
					priceScrollView.scrollBy(offset, 0);
					Logger2.d("", "OnClickListenerImpl: offset: " + offset + " scroll_open_price: " + priceScrollView.getX());
				}
				
				break;
			case 4:
				selectPriceItem(v,4);
				if (v.getX()+DensityUtil.dpToPx(98.0F) > (priceScrollView.getScrollX()+DensityUtil.screenWidth)) {
					int offset = (int)(v.getX()+DensityUtil.dpToPx(98.0F)- (priceScrollView.getScrollX()+DensityUtil.screenWidth)+DensityUtil.dpToPx(23.0F));
					Logger2.d("", "OnClickListenerImpl: offset: " + offset + " scroll_open_price: " + priceScrollView.getX());
					priceScrollView.scrollBy(offset, 0);
				}
				
				break;
			case 5:
				selectPriceItem(v,5);
				// The last card compares its left edge with the screen width only, ignoring
				// scrollX. Example: x 1200, width 1080 → scrollBy(120).
				if (v.getX() > DensityUtil.screenWidth) {
					int offset = (int)(v.getX() - DensityUtil.screenWidth);
					priceScrollView.scrollBy(offset, 0);
				}
				break;
			}
		}
	}
	
	/**
	 * Marks the card at index as selected and refreshes the shared price, currency and rebate
	 * views from priceItems.get(index). The lView argument is not read; index alone picks the card
	 * and entry. It needs priceRes to have a value for chooseVipLevel.
	 */
	private void selectPriceItem(View lView,int index) {
		selectedItem = priceItems.get(index);
		for (int i = 0; i < priceViews.size(); i++) {
			Logger2.d("", "refreshViewClickState: " + priceViews.size());
			if (index == i) {
				priceViews.get(i).findViewById(R.id.iv_open_time_jiaobiao_01).setVisibility(View.VISIBLE);
				priceViews.get(i).findViewById(R.id.rl_price_container).setBackgroundResource(R.drawable.nobility_purple_cornors);
			}else {
				priceViews.get(i).findViewById(R.id.iv_open_time_jiaobiao_01).setVisibility(View.GONE);
				priceViews.get(i).findViewById(R.id.rl_price_container).setBackgroundResource(R.drawable.nobility_grey_cornors);
			}
		}
		// Indices 0–2 are paid in the first currency, shown with a rebate and a struck-through
		// price. Index 3 and up switch to the second currency and hide the rebate area.
		if (index > (MAX_PRICE_VISIBLE_COUNT-1)) {
			isDreamCoinPayment = true;
			rewardsContainer.setVisibility(View.INVISIBLE);
			diamondIcon.setVisibility(View.GONE);
			dreamCoinIcon.setVisibility(View.VISIBLE);
			vipDiscountPrice.setVisibility(View.GONE);
		}else {
			isDreamCoinPayment = false;
			rewardsContainer.setVisibility(View.VISIBLE);
			diamondIcon.setVisibility(View.VISIBLE);
			dreamCoinIcon.setVisibility(View.GONE);
			vipDiscountPrice.setVisibility(View.VISIBLE);
			vipDiscountPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); //中划线
		}
		Logger2.d("", "refreshViewClickState: mVipPriceList: " + priceItems + " index: " + index + " mChooseVipLevel: " + chooseVipLevel);
		
		// The struck-through original price (fullCost) is only shown in renew mode for
		// first-currency cards; open mode always hides it.
		if (isOpen) {
			if (isDreamCoinPayment) {
				vipDiscountPrice.setVisibility(View.GONE);
			}else {
				vipDiscountPrice.setVisibility(View.VISIBLE);
				vipDiscountPrice.setText("原价 : " + priceItems.get(index).fullCost);
				vipDiscountPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); //中划线
			}
		}else {
			vipDiscountPrice.setVisibility(View.GONE);
		}
		vipPriceText.setText(priceItems.get(index).cost+"");
		int cost =priceItems.get(index).cost;
		// Rebate = the level's value from levelCounts × cost / 100, using integer division.
		// Example: value 20, cost 1999 → 39980 / 100 = 399.
		int backMoney = this.priceRes.levelCounts.get(chooseVipLevel) * cost /100;
		Logger2.d("", "refreshViewClickState: cost: " + backMoney);
		
		vipRewardsText.setText(backMoney+"");
		// These values repeat the rebate calculation only for the log line below.
		String mFanLi = String.valueOf(this.priceRes.levelCounts.get(chooseVipLevel));
		int mPrice = priceItems.get(index).cost;
		int mBackMoney = this.priceRes.levelCounts.get(chooseVipLevel) * mPrice / 100;
		Logger2.d("", "setVipPriceInfo: mFanLi: " + mFanLi + " backMoney: " + mBackMoney + " tv_vip_rewards: " + vipRewardsText.getText());
	}
	
	private static final int DEFAULT_PRICE_VISIBLE_COUNT = 2;
	private static final int MAX_PRICE_VISIBLE_COUNT = 3;
	
	@Override
	public void onClick(View v)
	{
		// Rank taps run in a fixed order: clear the old cards, set the level, then
		// updateOpenState, which compares the level and decides isOpen. After that come the
		// highlight and the card rebuild, which read the new isOpen to choose the renew or open
		// table.
		switch (v.getId())
		{
		case R.id.rl_huangdi:
			vipTimeContainer.removeAllViews();
			this.chooseVipLevel = 5;
			updateOpenState();
			onRankClick(TYPE_HUANGDI);
			setVipPriceInfo(5);
			break;
			
		case R.id.rl_qinwang:
			vipTimeContainer.removeAllViews();
			this.chooseVipLevel = 4;
			updateOpenState();
			onRankClick(TYPE_QINWANG);
			setVipPriceInfo(4);
			break;
			
		case R.id.rl_jiangjun:
			vipTimeContainer.removeAllViews();
			this.chooseVipLevel = 3;
			updateOpenState();
			onRankClick(TYPE_JIANGJUN);
			setVipPriceInfo(3);
			break;
			
		case R.id.rl_qishi:
			vipTimeContainer.removeAllViews();
			this.chooseVipLevel = 2;
			updateOpenState();
			onRankClick(TYPE_QISHI);
			setVipPriceInfo(2);
			break;
			
		case R.id.rl_jinwei:
			vipTimeContainer.removeAllViews();
			this.chooseVipLevel = 1;
			updateOpenState();
			onRankClick(TYPE_JINWEI);
			setVipPriceInfo(1);
			break;
			
		case R.id.nobility_grey_view:// 灰色遮罩层
			hideView();
			break;
			
		case R.id.tv_buy_vip_view: 
			// Repeat taps and taps without a network are dropped before the panel is hidden.
			if (ClickUtil.isRepeatClick()) {
				return;
			}
			
			if (!NetworkUtils.isNetworkConnected(context))
			{
				SystemNotifier.showNoNetworkToast(context);
				return;
			}
			
			hideView();
			// The confirm dialog is built 400 ms later, after the 360 ms hide animation has had
			// time to end. The message uses selectedItem as it is at that time.
			postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					String mConfirmMessage = buildConfirmMessage(isOpen, selectedItem.cost, selectedItem.duration);
					showConfirmDialog(isOpen, mConfirmMessage);
				}
			}, 400L);
			break;
			
		default:
			break;
		}
	}
	

	/**
	 * Renew mode is chosen only when the user already holds a rank (oldVipLevel non-zero), the
	 * chosen level equals it, and vipManager.isMute() is true; every other case is open mode.
	 */
	private void updateOpenState() {
		if (this.oldVipLevel != 0 && this.oldVipLevel == chooseVipLevel && vipManager.isMute()) {
			isOpen = true;
			setOpenOrRenewVipUI(isOpen);
		} else {
			isOpen = false;
			setOpenOrRenewVipUI(isOpen);
		}
	}
	
	/**
	 * Updates only the wording and the original-price visibility; the cards are rebuilt separately
	 * by the caller.
	 */
	private void setOpenOrRenewVipUI(boolean open) {
		refreshTitleTexts(open);
		if (open) {
			vipDiscountPrice.setVisibility(View.VISIBLE);
		} else {
			vipDiscountPrice.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sends the purchase through buyService. Type 1 means open and 2 means renew, and requestId
	 * identifies the request. The request uses the fields this.chooseVipLevel and anchorId, not
	 * the chooseVipLevel argument. The handler reports the outcome and picks a dialog by result
	 * code.
	 */
	private void buyNobility(final long requestId, final int chooseVipLevel, final int type, final int duartion, final int cost_type)
	{
		final NetworkErrorHandler<NobilityBuyInfo> appHandler = new NetworkErrorHandler<NobilityBuyInfo>(this.context)
		{
			@Override
			public void handleResult(NobilityBuyInfo resultInfo)
			{
				Logger2.d("", "buyNobility: NobilityBuyResult: " + resultInfo.ret);
				
				// The report key suffix follows the type argument: "_open" for 1, "_renewal" for
				// anything else.
				String reportKey = "";
				if (type == 1) {
					reportKey = "_open";
				}else {
					reportKey = "_renewal";
				}
				// On ret 0 the shared rank is updated before the success dialog. That dialog is
				// given a BalanceRefreshCallback so balances can be reloaded from this result.
				if (resultInfo.ret == 0)
				{
					vipInfoModel.setSelfVipLevel(resultInfo.rank.getCode());
					Logger2.d("", "buyNobility: isOpen: " + isOpen + " resultInfo.m_rebate: " + resultInfo.rechargeAmount + " anchorName: " + anchorName + " isMengHuanBi: " + isDreamCoinPayment);
					
					UserBehavior.recordUserAction("nobility_result" + reportKey + "_viplevel_" + NobilitySmallView.this.chooseVipLevel, true, false, 0L, null);
					
					View dialogView = DialogManager.getInstance().showDialogOfType(new NobilityAlertDialog(context, isOpen, resultInfo.rechargeAmount, anchorName, isDreamCoinPayment, NobilitySmallView.this.chooseVipLevel, new BalanceRefreshCallback(resultInfo)), DialogType.CommonQueue);
					if(dialogView != null)
						dialogView.findViewById(R.id.tv_alert_msg).setVisibility(View.GONE);
				}
				else
				{
					UserBehavior.recordUserAction("nobility_result" + reportKey + "_viplevel_" + NobilitySmallView.this.chooseVipLevel + "_resultcode_" + resultInfo.ret, false, false, 0L, null);
					// Non-zero codes: 9 shows the rank-expired dialog, 5 the first-currency
					// shortfall dialog, 15 the second-currency shortfall dialog, and any other
					// code a retry toast.
					if (resultInfo.ret == 9) {
						showRenewFailedDialog();
					}else if (resultInfo.ret == 5) {
						showInsufficientDiamondDialog();
					}else if(resultInfo.ret == 15){
						showInsufficientDreamCoinDialog();
					}
					else
					{
						SystemNotifier.showConnectFailedRetryToast(context);
					}
				}
			}
		};
		
		
		Logger2.d("", "getCardBaseInformation: mChooseVipLevel: " + this.chooseVipLevel + " mAnchorID: " + anchorId);
		buyService.loadBuyVideoVipRes(appHandler, requestId, this.chooseVipLevel, type, duartion, cost_type, this.anchorId);
	}

	private RelativeLayout nobilityContainer;
	/**
	 * Builds the confirmation text from the anchor name, price, currency name, open/renew verb,
	 * days and rank name. The current rank and days come from priceConfig.buyVipInfo, or are 0
	 * when it is missing.
	 */
	private String buildConfirmMessage(boolean isOpen, int price, int days) {
			
			int oldLevel = 0;
			int oldDuration = 0;
			if (priceConfig != null && priceConfig.buyVipInfo != null) {
				oldLevel = priceConfig.buyVipInfo.vipLevel;
				oldDuration = priceConfig.buyVipInfo.vipDays;
			}
			
			String oldName = vipInfoModel.getRankName(oldLevel);
			
			String anchorName = this.anchorName;
			String nobilityName = vipInfoModel.getRankName(this.chooseVipLevel);
			
			String costName = "";
			// The currency word follows isDreamCoinPayment, which was set by the last
			// selectPriceItem call.
			costName = isDreamCoinPayment ? "梦幻币, ": "炫贝, ";
			
			String typeName = "";
			typeName = isOpen ? "续费": "开通";
			
			
			String message = "】消耗" + price + costName + typeName + days + "天的" + nobilityName + "吗?";
	
			String startMessage = "确定为【"+anchorName+message;
			String addendum = "";
			
			// In open mode (not renew), a held rank with level 1–5 adds a warning that the current
			// rank and its remaining days will be withdrawn. Example: level 3 with 20 days adds
			// the text for 20 days of rank 3's name.
			if(!isOpen){
				if (oldLevel > 0 && oldLevel < 6) {
					addendum = "开通成功后，您原有的"+oldDuration+"天"+oldName+"身份会被系统直接收回！";
					startMessage += addendum;
					Logger2.d(TAG, startMessage);
				}
			}
			
			return startMessage;
		}
	

	private NobilityPresenter buyService;
	private VideoModule vipInfoModel;
	private NobilityModule vipStateModel;
	private PlayerBasicCardInfo userService;
	private AnchorCard vipManager;
	private long extraIdA;
	private long extraIdB;

	/**
	 * Given to the success dialog; onRefresh reloads balances according to result.costType, then
	 * refreshes the anchor card.
	 */
	private class BalanceRefreshCallback implements BalanceRefreshListener{
		
		private NobilityBuyInfo result;

		public BalanceRefreshCallback(NobilityBuyInfo mResult) {
			result = mResult;
		}
		
		@Override
		public void onRefresh()
		{
			PlayerModule playerService = ModuleManager.getInstance().getModule(PlayerModule.class);
			VideoModule vipInfoService = ModuleManager.getInstance().getModule(VideoModule.class);
			RechargeService rechargeService = ModuleManager.getInstance().getModule(RechargeModule.class);
			// Cost type 0 reloads balances from the server; cost type 1 sets the video money
			// directly from the value in the purchase result.
			if (this.result.costType == 0)
			{
				Logger2.d("NobilitySmallView", "cancelButton: m_balance: " + this.result.videoMoney);
				Logger2.i("NobilitySmallView[Balance]", "(onBuyOKButtonClicked) :before queryDiamond..");
				rechargeService.queryDiamond();
				playerService.refresh();
			}
			if (this.result.costType == 1)
			{
				vipInfoService.setVideoMoney(this.result.videoMoney);
			}
			
			// When the refreshed card has isAutoReply set, the player's rank info is loaded again,
			// using the button's hash code as request id.
			NetworkErrorHandler<AnchorCard> handler = new NetworkErrorHandler<AnchorCard>(context){

				@Override
				public void handleResult(AnchorCard obj) {
					if(obj.isAutoReply()){
						buyService.loadPlayerVipInfo(buyVipButton.hashCode());
					}
				}
				
			};
			// The same buyVipButton.hashCode() id is used for the purchase, this request and the
			// follow-up load.
			vipInfoService.requestAnchorCardInfo(anchorId, handler, (long) buyVipButton.hashCode());
		}
	}
	
	public static abstract interface BalanceRefreshListener
	{
		public abstract void onRefresh();
	}

	/**
	 * Makes index the only selected rank and updates chooseType, backgrounds and badges. Both
	 * branches leave rankSelected[index] true, so taps never deselect. index must be 0–4.
	 */
	private void onRankClick(int index)
	{
		Logger2.d("nibility", "updateWhenClick: index: " + index);
		this.chooseType = index;
		if (rankSelected[index] == true) {
			rankSelected[index] = rankSelected[index];
		}else {
			rankSelected[index] = !rankSelected[index];
		}
		// Backgrounds and badges are redrawn only after every flag is final.
		clearRankSelection(index);
		updateRankBackgrounds();
		updateRankBadges();
	}

	/**
	 * Sets every typeSelected slot except index to false, leaving that slot as it was.
	 */
	private void clearTypeSelection(int index)
	{
		for (int i = 0; i < typeSelected.length; i++)
		{
			if (i != index) {
				typeSelected[i] = false;
			}
		}
	}
	
	/**
	 * Sets every rank flag except index to false, which keeps exactly one rank selected after
	 * onRankClick.
	 */
	private void clearRankSelection(int index) {
		for (int i = 0; i < rankSelected.length; i++) {
			if (i != index) {
				rankSelected[i] = false;
			}
		}
	}
	
	/**
	 * Shows the corner badge only on selected ranks; the rest are GONE.
	 */
	private void updateRankBadges() {
		for (int i = 0; i < rankBadges.length; i++) {
			if (rankSelected[i]) {
				rankBadges[i].setVisibility(VISIBLE);
			} else {
				rankBadges[i].setVisibility(GONE);
			}
		}
	}
	
	private void updateRankBackgrounds() {
		for (int i = 0; i < rankContainers.length; i++) {
			if (rankSelected[i]) {
				rankContainers[i].setBackgroundResource(R.drawable.nobility_purple_cornors);
			}else {
				rankContainers[i].setBackgroundResource(R.drawable.nobility_grey_cornors);
			}
		}
	}
	/**
	 * Slides the panel down by the screen width plus its height in 360 ms, then posts the removal
	 * of nobilityContainer's children and hides it. isShowing is cleared at once, even when the
	 * animation is skipped.
	 */
	public void hideView() {
		isShowing = false;
		ObjectAnimator animator = ObjectAnimator
				.ofFloat(vipContainer, "translationY", 0,
						DensityUtil.screenWidth + vipContainer.getHeight() );
		animator.setDuration(360);
		// A call within 500 ms of the last started animation does not start this animator, so its
		// end listener never fires and the container is not cleared.
		if (System.currentTimeMillis() - lastAnimateTime > 500) {
			lastAnimateTime = System.currentTimeMillis();
			animator.start();
		}
		
		// The listener is added after start() but before the animation can end on the UI thread,
		// so onAnimationEnd is still delivered.
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The removal is posted through UiHandler rather than run inside the animator
				// callback.
				UiHandler.getInstance().post(new Runnable() {

					@Override
					public void run() {
						nobilityContainer.removeAllViews();
						nobilityContainer.setVisibility(View.GONE);
					}
				});
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

		});
	}

	/**
	 * Shown for result code 9. Confirming calls parentFragment.onLoadMore.
	 */
	private void showRenewFailedDialog()
	{
		Logger2.d("", "vipRenewfailedDialog: getVipLevel: " + vipInfoModel.getVipLevel2() + " fragmentLevel: " + parentFragment.isSystemAnimationOn());
		DialogManager.getInstance().showDialogOfType(new ViewItem(null, "抱歉，您当前的贵族身份已失效，请重新尝试")
		{

			@Override
			public String getDisplayName()
			{
				return "提示";
			}

			@Override
			public String getDescription()
			{
				return "确定";
			}

			@Override
			public void notifyCallback()
			{
				parentFragment.onLoadMore();
			}

		}, DialogType.CommonQueue);
	}
	
	/**
	 * Confirm dialog for the purchase: the title and button use the open or renew wording from
	 * isOpen. Confirming reports analytics events, plus an extra event when anchorId differs from
	 * originalAnchorId, then calls buyNobility with type 1 (open) or 2 (renew).
	 */
	private void showConfirmDialog(final boolean isOpen, final String message)
	{
		DialogManager.getInstance().showDialogOfType(new ViewItem(null, message)
		{
			@Override
			public String getDisplayName()
			{
				return !isOpen? "开通贵族" : "续费贵族";
			}

			@Override
			public String getDescription()
			{
				return !isOpen? "开通" : "续费";
			}
			
			@Override
			public String getSecondaryText()
			{
				return  "取消" ;
			}

			@Override
			public void onHide()
			{
			}
			
			@Override
			public void notifyCallback()
			{
				Logger2.d("", "onClickonClick: mChooseVipLevel: " + chooseVipLevel + " isOpen: " + isOpen + " mChooseVipType： " + chooseType+ " type: " + 1 + " duartion: " + selectedItem.duration + " cost_type: " + selectedItem.costType);
				if (!isOpen) { // 开通
					EventIds.reportEvent("nobility_open_viptype_" + chooseType, null, true);
					EventIds.reportEvent("nobility_open_duration_" + selectedItem.duration, null, true);
					if (originalAnchorId != anchorId) {
						EventIds.reportEvent("nobility_open_change_notsame_beforelevel_" + oldVipLevel + "_afterlevel_" + chooseType, null, true);
					}
					// chooseType is the rank type last selected with onRankClick. Rank taps
					// change both chooseType and chooseVipLevel.
					buyNobility(buyVipButton.hashCode(), chooseType, 1, selectedItem.duration ,selectedItem.costType);
				}
				else // 续费
				{
					EventIds.reportEvent("nobility_renewal_viptype_" + chooseType, null, true);
					EventIds.reportEvent("nobility_renewa_duration_" + selectedItem.duration, null, true);
					if (originalAnchorId != anchorId) {
						EventIds.reportEvent("nobility_renewal_change_notsame_beforelevel_" + oldVipLevel + "_afterlevel_" + chooseType, null, true);
					}
					buyNobility(buyVipButton.hashCode(), chooseType, 2, selectedItem.duration ,selectedItem.costType);
				}
			}
		}, DialogType.CommonQueue);
	}
	
	/**
	 * Shown for result code 15; it is a message only, with no action.
	 */
	private void showInsufficientDreamCoinDialog()
	{
		
		DialogManager.showMessageWithType("余额不足", null, "您的梦幻币余额不足，可通过领取每日工资、签到和热度宝箱等途径获得更多的梦幻币", DialogType.CommonQueue);
	}
	
	/**
	 * Shown for result code 5. Confirming reports an event and switches to RechargeFragment.
	 */
	private void showInsufficientDiamondDialog()
	{
		DialogManager.getInstance().showDialogOfType(new ViewItem(null, "您的炫贝余额不足，是否立即充值？") {

			@Override
			public String getDisplayName() {
				
				return "余额不足";
			}

			@Override
			public String getDescription() {
				
				return "充值";
			}

			@Override
			public String getSecondaryText() {
				
				return "取消";
			}

			@Override
			public void notifyCallback() {
				
				EventIds.reportEvent("recharge_no_enough_diamond_nobility", null, true);
				UISwitcher.getInstance().switchTo(RechargeFragment.class);
			}

			@Override
			public void onHide() {
			}
		}, DialogType.CommonQueue);
	}
	
	/**
	 * Slides the panel from below the screen to a translationY equal to its own height in 360 ms.
	 * Unlike hideView, it is not throttled.
	 */
	public void showView() {
		isShowing = true;
		ObjectAnimator openAnimator = ObjectAnimator.ofFloat(vipContainer, "translationY",
				DensityUtil.screenWidth + vipContainer.getHeight(), vipContainer.getHeight());
		openAnimator.setDuration(360);
		openAnimator.start();
	}
	/**
	 * Move events are dropped before they reach any child unless level 1 is chosen. So the price
	 * strip can only be dragged for level 1, whose renew list has six entries; taps still pass
	 * through.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		if (ev.getAction() == MotionEvent.ACTION_MOVE && chooseVipLevel != 1) {
			return false;
		}
		return super.dispatchTouchEvent(ev);
	}
}
