/*
 * Shows the recharge screen: the player's name, area and diamond balance, plus a list of price
 * options that open a purchase dialog. Loading is a chain of three requests, in order: the price
 * list, then the player card, then the balance. Each success handler starts the next request, and
 * only the last one removes the loading overlay and fills the views in finishSwitching. A failure
 * anywhere turns the overlay into an error state whose retry builds a new overlay and starts the
 * chain again. The SearchPresenter in payManager shows purchase dialogs and keeps server time
 * across stop and resume.
 */
package com.h3d.qqx5.ui.view.recharge;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.info.PlayerBasicCardInfo;
import com.h3d.qqx5.anchor.CardBaseInformation;
import com.h3d.qqx5.anchor.NestTextPair;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.model.chat.MessageItem;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.search.SearchContract;
import com.h3d.qqx5.search.SearchPresenter;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.login.LoginStatus;
import com.h3d.qqx5.model.login.LoginView;
import com.h3d.qqx5.model.personcenter.PersonCenterModule;
import com.h3d.qqx5.model.personcenter.event.PlayerBasicCardInfoRes;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.model.event.EventVideoQueryBalanceRes;
import com.h3d.qqx5.model.event.EventVideoQueryRoomRes;
import com.h3d.qqx5.model.recharge.RechargeModule;
import com.h3d.qqx5.model.recharge.RechargeService;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.recharge.RechargeConfigManager;
import com.h3d.qqx5.model.video.swig.PlayerBasicCardInfoSource;
import com.h3d.qqx5.ui.recharge.RechargeAdapter;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * 充值管理类
 */
public class RechargeFragment extends BaseFragment implements SearchContract.View2, LoadingView.OnRetryListener, TitleBar.OnBackClickListener {

	@FieldTag
	private ListView lv_price;
	/**
	 * Read only by onReleaseRefresh.
	 */
	private RechargeConfigManager priceStore;
	@FieldTag
	private RelativeLayout rl_main;
	@FieldTag
	private TitleBar titlebar;
	@FieldTag
	private TextView txt_zuanshi;
	@FieldTag
	private TextView txt_nickname;
	@FieldTag
	private TextView txt_area;

	private PersonCenterModule queryService;
	private CardBaseInformation userInfoHolder;

	/**
	 * The balance shown in txt_zuanshi. It is filled from the balance reply or from the player
	 * service after a recharge succeeds, and onRefresh resets it to 0.
	 */
	private int diamondCount;
	/**
	 * Filled from the player card reply and left null if the reply has no card info. In that case
	 * finishSwitching falls back to local player data.
	 */
	private String nickname;
	private String area;
	private LoadingView loadingView;
	private View contentView;

	private Context context;

	private PlayerService playerInfoModel;
	private PlayerCardInfo balanceInfo;
	private VideoRoomView playerModel;
	/**
	 * The rows shown in the list, rebuilt from priceInfos on each finishSwitching.
	 */
	private ArrayList<NestTextPair> priceItems = new ArrayList<NestTextPair>();
	private SearchPresenter payManager = null;
	private RechargeService balanceService;
	/**
	 * Price entries from the price-list reply. The field is replaced by the reply's list, or
	 * emptied when the reply has none.
	 */
	private ArrayList<MessageItem> priceInfos = new ArrayList<MessageItem>();

	@Override
	public View createView(LayoutInflater inflater, ViewGroup parentLayout) {
		contentView = inflater.inflate(R.layout.recharge_layout, parentLayout, false);
		getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		context = getBaseApplication();
		// The presenter is created before initView runs. Fullscreen is turned off here, and
		// applyDrawables turns it back on only when the room is landscape.
		payManager = new SearchPresenter(getBaseApplication(), this);
		payManager.setFullscreen(false);
		getMainActivity().registerBackPressListener(new BackKeyHandler());
		return contentView;
	}

	@Override
	public boolean isAnimationEnabled() {
		return true;
	}

	@Override
	public void onInitWhenEnterAnimEnd() {
		super.onInitWhenEnterAnimEnd();
		// Loading starts only after the enter animation ends, because isAnimationEnabled returns
		// true. The chain runs with autoPayFlag false.
		queryDiamondPrice(false);
	}

	@Override
	public void onInitWhenExitAnimEnd() {
		super.onInitWhenExitAnimEnd();
		queryDiamondPrice(false);
	}

	@Override
	protected void initView(View rootView) {
		getMainActivity().registerBackPressListener(new BackKeyHandler());
		// Attaches the first loading overlay, which covers rl_main until the chain succeeds.
		clearRecycleList();
		priceStore = new RechargeConfigManager(context);
		queryService = ModuleManager.getInstance().getModule(PersonCenterModule.class);
		balanceService = ModuleManager.getInstance().getModule(RechargeModule.class);
		playerInfoModel = ModuleManager.getInstance().getModule(PlayerService.class);
		playerModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
		// balanceInfo supplies the player id for the card request in queryUserInfo, so initView
		// must run before any query.
		balanceInfo = playerModel.getPlayerCardInfo();
		titlebar.setOnBackClickListener(this);
	}

	/**
	 * First step of the loading chain. autoPayFlag is passed unchanged through queryUserInfo to
	 * the balance request. Only onLoginRequired passes true.
	 */
	public void queryDiamondPrice(final boolean autoPayFlag) {
		Logger2.info(tagName + "[Recharge]", "(queryDiamondPrice)");
		getMainActivity().registerBackPressListener(new BackKeyHandler());
		NetworkErrorHandler<EventVideoQueryRoomRes> callback = new NetworkErrorHandler<EventVideoQueryRoomRes>(context, false) {

			@Override
			public void handleResult(EventVideoQueryRoomRes msg) {
				Logger2.info(tagName + "[Recharge]", "(onRequestSucc) queryDiamondPrice . 查询炫贝列表成功...msg.m_pay_price_infos null ? " + (msg.rooms == null));
				// A null list leaves priceInfos empty. The screen then shows no preset prices, but
				// the chain still goes on to load user info and the balance.
				if (msg.rooms != null) {
					priceInfos.clear();
					priceInfos = msg.rooms;
				} else {
					priceInfos.clear();
				}
				queryUserInfo(autoPayFlag);
			}

			@Override
			public void showNetworkError(MobileError error) {
				super.showNetworkError(error);
				Logger2.info(tagName + "[Recharge]", "(onRequestFaild) queryDiamondPrice ..timeout ..查询炫贝列表失败..");
				loadingView.showNetworkError();
			}
		};

		// The price list is requested through the recharge service's queryBalance. Its reply is a
		// room query event, and its rooms field holds the price entries.
		balanceService.queryBalance(callback);
	}

	/**
	 * Re-reads the player service and shows its getSelectedRole value as the balance. It is used
	 * after a successful recharge instead of running the request chain again. The view is left
	 * unchanged if txt_zuanshi is null.
	 */
	private void isSystemAnimationOn() {

		PlayerService playerInfoModel = ModuleManager.getInstance().getModule(PlayerService.class);
		playerInfoModel.refresh();
		// 钻石数量
		if (null != txt_zuanshi) {
			diamondCount = playerInfoModel.getSelectedRole();
			txt_zuanshi.setText(diamondCount + "");
		}
		return;
	}

	public void queryBalance(final boolean autoPayFlag) {

		NetworkErrorHandler<EventVideoQueryBalanceRes> callback = new NetworkErrorHandler<EventVideoQueryBalanceRes>(context, false) {

			@Override
			public void handleResult(EventVideoQueryBalanceRes msg) {

				Logger2.info(tagName + "[Recharge]", "(onRequestSucc) : initDate ... 查当前炫贝余额... res:" + msg.res + " msg.m_total:" + msg.total);

				// res 0 is the only success. It ends the chain by removing the overlay and drawing
				// the screen. Any other res shows the repairing state, and its retry restarts from
				// the price list.
				if (msg.res == 0) {
					diamondCount = msg.total;
					loadingView.detachFrom(rl_main);
					finishSwitching();
				} else {
					Logger2.warn(tagName + "[Recharge]", "(onRequestSucc) : initDate ... 查当前炫贝余额失败... msg.res:" + msg.res + "" + " msg:" + msg.toString());
					loadingView.showRepairing();
				}
			}

			@Override
			public void showNetworkError(MobileError error) {
				super.showNetworkError(error);
				loadingView.showNetworkError();
			}
		};
		Logger2.info(tagName + "[Balance][Recharge]", "(initDate) : before sendVideoPlayerQueryDiamond... 查当前炫贝余额...");
		balanceService.sendVideoPlayerQueryDiamond(0, false, callback, autoPayFlag);
	}

	/**
	 * Middle step of the chain. It requests the player's basic card using the id from balanceInfo,
	 * tagged with the hash of this fragment's tagName and the pay source. ret 0 goes on to
	 * queryBalance even when the card info is null; any other ret shows the network error state.
	 */
	private void queryUserInfo(final boolean autoPayFlag) {
		userInfoHolder = balanceInfo.getCardBaseInfo();
		NetworkErrorHandler<PlayerBasicCardInfoRes> callback = new NetworkErrorHandler<PlayerBasicCardInfoRes>(context) {

			@Override
			public void handleResult(PlayerBasicCardInfoRes msg) {

				Logger2.info(tagName + "[Recharge]", "(onRequestSucc) initUser ok..  m_ret:" + msg.ret);

				if (msg.ret == 0) {
					PlayerBasicCardInfo cardInfo = msg.basicCardInfo;
					if (cardInfo != null) {
						nickname = cardInfo.playerName;
						area = cardInfo.nobleTitle;
					} else {
						Logger2.warn(tagName + "[Recharge]", "(onRequestSucc) initUser ok ..  but mCardInfo == null...");
					}
					queryBalance(autoPayFlag);
				} else {
					loadingView.showNetworkError();
				}
			}

			@Override
			public void showNetworkError(MobileError error) {
				super.showNetworkError(error);
				Logger2.info(tagName + "[Recharge]", "(onRequestFaild) initUser timeout... 查询个人信息超时.. ");
				loadingView.showNetworkError();
			}
		};

		Logger2.info(tagName + "[Recharge]", "(initUser) before loadUserInfo..查询个人信息... ");
		queryService.onPlayerCard(userInfoHolder.getPstid(), callback, this.tagName.hashCode(), PlayerBasicCardInfoSource.PBCIS_Pay.swigValue());
	}

	/**
	 * Fills the header and the price list from what the chain stored. The name fallback reads
	 * userInfoHolder, so queryUserInfo must have run first.
	 */
	private void finishSwitching() {
		Logger2.info(tagName + "[Recharge]", "(initView)...");
		// 用户名字
		if (nickname != null)
			txt_nickname.setText(nickname);
		else {
			String name = userInfoHolder.getNickName();
			txt_nickname.setText(name);
		}
		if (area != null)
			txt_area.setText(area);
		else {
			String areaText = playerInfoModel.getSelfDesc();
			txt_area.setText(areaText);

		}
		txt_zuanshi.setText(diamondCount + "");
		if (priceItems != null) {
			priceItems.clear();
		}
		if (priceInfos != null) {
			for (int i = 0; i < priceInfos.size(); i++) {
				NestTextPair priceItem = new NestTextPair();
				// Each entry's size becomes the row content, which is the amount passed to the
				// dialog, and its type becomes the row title.
				priceItem.setContent(priceInfos.get(i).size + "");
				priceItem.setTitle(priceInfos.get(i).type + "");
				priceItems.add(priceItem);
			}
			RechargeAdapter adapter = new RechargeAdapter(context, lv_price, priceItems, tagName);
			adapter.setOnRechargeListener(payAdapterListener);
			lv_price.setAdapter(adapter);
			lv_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					// Repeated taps are ignored. The row one past the last price item is the
					// custom-amount entry. With 3 prices, positions 0 to 2 open the dialog with
					// that row's amount and the flag false, and position 3 opens it with an empty
					// amount and the flag true.
					if (!ClickUtil.isRepeatClick()) {

						// 最后一项为自定义输入数量
						if (position == priceItems.size()) {
							Logger2.info(tagName + "[Recharge]", "(onItemClick) : last item.. 自定义输入充值数量..");
							payManager.showDialog("", true);
						} else {
							Logger2.info(tagName + "[Recharge]", "(onItemClick) : position :" + position);
							NestTextPair item = priceItems.get(position);
							payManager.showDialog(item.getContent() + "", false);
						}
					}
				}
			});
		}
	}
	
	/**
	 * Adapter events: a dismiss logs the player out, and a custom-amount click goes through
	 * onLoginRequired, which runs the chain again with autoPayFlag true.
	 */
	RechargeAdapter.OnRechargeListener payAdapterListener = new RechargeAdapter.OnRechargeListener() {

		@Override
		public void onDismiss() {
			Logger2.info(tagName + "[Logout]", "(MidasPayNeedLogin) : RechargePayCallBack... before loginOut..");
			onLogout();
		}

		@Override
		public void onCustomAmountClick() {
			onLoginRequired();
		}
	};

	@Override
	protected void initDrawableItems() {

	}

	/**
	 * Creates a new overlay on each call, attaches it to rl_main, plays the loading animation and
	 * makes it take clicks. Callers that already have an overlay detach it first, so only one
	 * stays attached.
	 */
	private void clearRecycleList() {
		loadingView = new LoadingView(context);
		loadingView.attachTo(rl_main);
		loadingView.setRetryButtonListener(loadingRetryListener);
		loadingView.playLoadingAnimation();
		loadingView.setClickable(true);

	}

	/**
	 * The next finishSwitching clears these rows and rebuilds them from priceInfos.
	 */
	public void onReleaseRefresh() {
		priceItems = priceStore.getPriceConfigs();
		for (int i = 0; i < priceItems.size(); i++) {
			Logger2.error("mPayPriceListDeBug", " getPrice:" + priceItems.get(i).getTitle() + " getDiamondCount:" + priceItems.get(i).getContent());

		}
	}

	/**
	 * The retry handler given to every overlay. It detaches the failed overlay, shows a new
	 * loading overlay and starts the chain again from the price list.
	 */
	LoadingView.OnRetryListener loadingRetryListener = new LoadingView.OnRetryListener() {
		@Override
		public void onRetryClick(LoadingView view) {
			if (view != null) {
				view.detachFrom(rl_main);
			}
			clearRecycleList();
			queryDiamondPrice(false);
		}
	};

	@Override
	public void onRetryClick(LoadingView view) {
		if (view != null) {
			view.detachFrom(rl_main);
		}
		clearRecycleList();
		queryDiamondPrice(false);
	}

	public void onLoadMore() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on resume only when the presenter reports that the current time is not expired;
		// otherwise the screen keeps what it already shows.
		if (!payManager.isExpired(payManager.currentTime())) {
			if (loadingView != null) {
				loadingView.detachFrom(rl_main);
			}
			clearRecycleList();
			queryDiamondPrice(false);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		payManager.setServerTime(payManager.getServerTime());
	}

	@Override
	public void onLoginRequired() {
		if (loadingView != null) {
			loadingView.detachFrom(rl_main);
		}
		clearRecycleList();
		queryDiamondPrice(true);

	}

	@Override
	public void onLogout() {
		// Removes the LoginView listener registered for the logged-out status.
		Logger2.info(tagName + "[Logout]", "(loginOut) remove somethings...");
		// 通知登陆 关闭
		getService(LoginView.class).removeLoginStatusListener(LoginStatus.login_status_loginout);
	}

	@Override
	public void onRechargeSuccess() {
		isSystemAnimationOn();
	}

	@Override
	public void onRefresh() {
		// Zeroes the balance and redraws from the stored name and prices without any request, so
		// the balance shows 0 until the next load.
		diamondCount = 0;
		if (loadingView != null) {
			loadingView.detachFrom(rl_main);
		}
		finishSwitching();
	}

	@Override
	public void releaseSwitcherState() {
		super.releaseSwitcherState();
		payManager.release();
	}

	@Override
	public void onBackClick() {
		// Both the title bar back button and the back key leave the screen through applyDrawables.
		applyDrawables();

	}

	/**
	 * The back-key handler registered in createView, in initView and on each queryDiamondPrice. It
	 * pops the fragment itself through applyDrawables.
	 */
	private class BackKeyHandler extends ViewContracts.ActionItem {

		@Override
		public boolean canActivate() {
			applyDrawables();
			return false;
		}
	}

	private void applyDrawables() {
		// Fullscreen is restored only when the room is landscape, and the fragment is popped
		// either way.
		if (playerModel.isLandscape()) {
			payManager.setFullscreen(true);
		}
		getMainActivity().popFragment();
	}
}
