/*
 * Runs a room-search screen. Recent keywords are kept newest first in SharedPreferences as one
 * comma-joined string, and a recommended room list is fetched by category and cached in
 * SearchPresenter. Submitting a keyword sends a search through the presenter. The five lists of
 * each PushListEvent reply are merged into three ViewPager tabs, and an empty keyword shows the
 * no-result page with recommendations instead. Boolean mode flags record which view is showing:
 * exitSearchState reads them to tear that view down, and the presenter mirrors three of them so
 * restoreSearchState can rebuild the view. Cached recommendations are reused for five minutes
 * after the presenter's timestamp.
 */
package com.h3d.qqx5.ui.view.search;

import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.Logger2;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.model.search.PlayerProfile;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.anchor.RoomEnterOptions;
import com.h3d.qqx5.anchor.VideoroomEntranceBean;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.ViewLayoutParams;
import com.h3d.qqx5.model.common.PrefKeys;
import com.h3d.qqx5.presenter.search.SearchContract;
import com.h3d.qqx5.model.push.PushListEvent;
import com.h3d.qqx5.model.video.VideoHelper;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.RoomListResponse;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.presenter.search.SearchPresenter;
import com.h3d.qqx5.model.search.SearchMarker;
import com.h3d.qqx5.ui.search.SearchRecordAdapter;
import com.h3d.qqx5.ui.search.SearchRoomAdapter;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.PageScrollListener;
import com.h3d.qqx5.ui.control.PagerSlidingTabStrip;
import com.h3d.qqx5.ui.view.ViewContracts.ActionItem;
import com.h3d.qqx5.ui.view.HViewPager;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.ui.view.ViewPagerAdapter;
import com.h3d.qqx5.ui.view.video.LiveFragment;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Serves as the presenter's view through SearchContract.View2. Its own PageScrollListener
 * callbacks are empty because tab changes are routed to tabPageListener instead.
 */
public class SearchFragment extends BaseFragment implements
		PageScrollListener, LoadingView.OnRetryListener, SearchMarker, SearchContract.View2 {
	/**
	 * Also passed to every SearchRecordAdapter and SearchRoomAdapter as their tag.
	 */
	private String logTag = "SearchRoomAllListOrResultFragment";

	/**
	 * Created in createView before initView runs, because initView reads its timestamp and cached
	 * recommendations. It also holds the mirrored search flags and result data that
	 * restoreSearchState reads back.
	 */
	private SearchPresenter searchController = null;

	private VideoModule roomModel;

	// region ~ FieldTag

	@FieldTag
	public LinearLayout ln_record;

	/**
	 * Its height is set by hand in layoutRecordList and showRecordList to the summed measured
	 * height of the rows to show, so the height controls how many rows are visible.
	 */
	@FieldTag
	public ListView lv_main_content_record;

	/**
	 * Its height is set in showRecommendList to the total measured height of all rows.
	 */
	@FieldTag
	public ListView lv_main_recommend;

	@FieldTag
	private LinearLayout lin_ed_bg;


	/**
	 * Host for resultLoading. Its height is reset to WRAP_CONTENT on most view switches.
	 */
	@FieldTag
	private RelativeLayout re_search_fragment;

	/**
	 * Host for mainLoading. searchKeyword and showDefaultList stretch it to MATCH_PARENT, and the
	 * other view switches return it to WRAP_CONTENT.
	 */
	@FieldTag
	private RelativeLayout re_search_mianfragment;

	@FieldTag
	private LinearLayout ll_bottom;


	@FieldTag
	private ImageView img_clear;// 清除的叉

	@FieldTag
	private ImageView img_record_clear;// 记录清除的图标

	@FieldTag
	private ImageView img_search_ed;// 搜索框图标

	@FieldTag
	private ImageView img_search_time;// 搜索记录前的图标

	@FieldTag
	private ImageView img_kongbai_icon;// 推荐前的图标

	@FieldTag
	public ImageView img_jianhao;// 收起关闭的箭头

	@FieldTag
	private ScrollView sv_search_lishi_remen;// 关键字+热门列表滚动框

	@FieldTag
	private ScrollView sv_search_kongbai;// 空白页滚动框


	@FieldTag
	private LinearLayout ln_search_result;// 显示第一级tabs的部分

	/**
	 * Pages are added in the order allPage, namePage, idPage, matching tabTitles.
	 */
	@FieldTag
	private HViewPager vp_search_container;// 搜索结果的ViewPager

	@FieldTag
	private PagerSlidingTabStrip rl_search_tabs;// search结果显示的三个tabs

	/**
	 * Its text is also state. afterTextChanged switches it between the cancel and search words,
	 * and onViewClickHook compares the text to decide whether to leave the page or search.
	 */
	@FieldTag
	private TextView txt_quite;// 取消、搜索文本框

	/**
	 * Looked up by id in createView instead of carrying a tag.
	 */
	private EditText searchEdit;// 搜索EditText

	/**
	 * Its id is handled in onViewClickHook.
	 */
	@FieldMarker
	private LinearLayout ln_quite;// 取消、搜索按钮布局

	/**
	 * Made visible by showDefaultList only when there are recommendations to show.
	 */
	@FieldTag
	private LinearLayout ln_kongbai;// 空白模块(搜索后显示)

	/**
	 * Gets a fresh SearchRoomAdapter and a hand-computed height from showDefaultList and
	 * showKongbaiRecommend.
	 */
	@FieldTag
	private ListView lv_kongbai;

	@FieldTag
	private LinearLayout ln_recommed_title;// 推荐头部

	/**
	 * Toggles recordExpanded. updateRecordVisibility shows it only when there are more than two
	 * records.
	 */
	@FieldMarker
	public LinearLayout lin_click_record;// 更多搜索记录点击布局

	@FieldTag
	private TextView txt_jianhao;// 更多搜索记录箭头旁的文字

	/**
	 * Its id is handled in onViewClickHook.
	 */
	@FieldMarker
	private LinearLayout ln_clear_record;// 清空搜索历史

	/**
	 * Replaced by each showMainLoading call. showSearchError, showSearchStart and showNetworkError
	 * use it without a null check, so they expect searchKeyword to have created it first.
	 */
	private LoadingView mainLoading;

	/**
	 * Replaced by each showResultLoading call. exitSearchState detaches it without a null check in
	 * the kongbai and empty branches, and both of those modes are entered only after
	 * showResultLoading.
	 */
	private LoadingView resultLoading;
	
	// endregion

	private boolean recordExpanded = false;// 搜索记录是否展开

	/**
	 * Newest first. initView replaces it with the list from loadRecords when one is stored.
	 */
	private ArrayList<String> searchRecords = new ArrayList<String>();
	
	/**
	 * Replaced wholesale by loadRecommendRooms, recommendItemListener, initView and onInitBack.
	 * Each adapter build wraps whatever list this field points to at that moment.
	 */
	public ArrayList<VideoroomEntranceBean> recommendList = new ArrayList<VideoroomEntranceBean>();

	/**
	 * Set from the trimmed edit text in addSearchRecord or from a clicked history row. startSearch
	 * searches only when it is non-empty and otherwise shows the no-result page.
	 */
	private String keyword = "";// 搜索关键字

	/**
	 * Set by showNetworkError. The next click on the edit box or the clear icon then restores the
	 * history and recommendation view.
	 */
	private boolean inHistoryMode = false;
	/**
	 * True while the result tabs are showing. Mirrored in the presenter through setSearching.
	 */
	private boolean inRoomResult = false;
	/**
	 * Set by showSearchError and showSearchNoResult. Cleared by the matching branch of
	 * exitSearchState.
	 */
	private boolean inRetryState = false;

	/**
	 * True while the empty-keyword page is showing. Mirrored in the presenter through
	 * setLoadingMore.
	 */
	private boolean inKongbaiQuery = false;
	/**
	 * True while the no-result page is showing. Mirrored through setSearchEmpty, and it also makes
	 * loadRecommendRooms fill lv_kongbai instead of lv_main_recommend.
	 */
	private boolean inEmptyResult = false;
	/**
	 * Set by startSearch and restoreSearchState. While true the search button does nothing, and
	 * exitSearchState only runs its locked branch when this is true.
	 */
	private boolean inputLocked = false;

	/**
	 * True when initView found no recommendations, so the end of the enter or exit animation calls
	 * showRecommendList, which then fetches them.
	 */
	private boolean recommendVisible = true;

	/**
	 * Rebuilt on every relayout of the history list. notifyRecordChanged only refreshes the
	 * adapter that is current when it runs.
	 */
	private SearchRecordAdapter recordAdapter = null;
	/**
	 * Shared by lv_main_recommend and lv_kongbai. Whichever list was built last is the one
	 * notifyRecommendChanged refreshes.
	 */
	private SearchRoomAdapter recommendAdapter;

	/**
	 * Must be set before tabPagerAdapter is attached, since getCount reads its length. initView
	 * calls initTabTitles first for that reason.
	 */
	private String[] tabTitles;
	
	private List<View> pageViews;
	
	/**
	 * The three result pages are built once per fragment and reused, and every result set is
	 * handed to them through showResults.
	 */
	private SearchAllResultListView allPage = new SearchAllResultListView(getBaseApplication());
	private SearchRoomIdResultView idPage = new SearchRoomIdResultView(getBaseApplication());
	private SearchNickResultView namePage = new SearchNickResultView(getBaseApplication());

	/**
	 * Builds the presenter and looks up roomView before inflating. initView and loadRecommendRooms
	 * depend on both of these.
	 */
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		this.searchController = new SearchPresenter(getBaseApplication(), this);
		
		this.roomModel = getService(VideoModule.class);

		View fragView = inflater.inflate(R.layout.search_main_fragment_layout,
				container, false);

		LinearLayout contentView = (LinearLayout) fragView
				.findViewById(R.id.lin_search_table);

		StatusBarHelper.getInstance().applyStatusBarPaddingWithOffset(
				contentView, false, DensityUtil.dpToPx(45));

		this.searchEdit = (EditText) fragView
				.findViewById(R.id.ed_search_text);

		roomView = getService(VideoRoomView.class);

		return fragView;
	}

	// 创建一个延时3秒的线程（未启动）
	public void createDelayThread() {
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(3000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
	}
	
	/**
	 * Used by loadRecommendRooms to request the recommended room list.
	 */
	private VideoRoomView roomView;

	/**
	 * Order matters here. Tab titles and pages must exist before the pager adapter is set, records
	 * are loaded before the history list is laid out, and cached recommendations are checked
	 * before deciding whether to show them now or after the animation.
	 */
	@Override
	public void initView(View v) {

		initTabTitles();

		this.searchEdit.setHint("房间名称、房间ID");
		this.searchEdit.setCursorVisible(false);// 设置输入框中的光标不可见

		// 隐藏第一级结果页面
		this.ln_search_result.setVisibility(View.GONE);
		this.sv_search_lishi_remen.smoothScrollTo(0, 20);

		this.rl_search_tabs.setUnderlineHeight(DensityUtil.dpToPx(2));
		
		this.rl_search_tabs.setselectedTabTextColor(context.getResources().getColor(R.color.purple_text_week_star_gift_name));
		this.rl_search_tabs.setTextColorResource(R.color.black_text_week_star_player_and_anchor_name);
		this.rl_search_tabs.setIndicatorWidthEqualTextWidth(false);
		this.rl_search_tabs.setShouldExpand(true);
		this.rl_search_tabs.setIndicatorColor(context.getResources().getColor(R.color.purple_text_week_star_gift_name));
		this.rl_search_tabs.setTextSize(DensityUtil.dpToPx(14));
		// Example: if the screen is 1080 px wide and dpToPx(30) returns 90, each tab gets 990 px.
		int tabWidth = (DensityUtil.screenWidth - DensityUtil.dpToPx(30));
		this.rl_search_tabs.setTabWidth(tabWidth);

		this.vp_search_container.setAdapter(tabPagerAdapter);

		// Page changes go to tabPageListener, not to this fragment's own empty PageScrollListener
		// methods.
		this.rl_search_tabs.setViewPager(this.vp_search_container, tabPageListener);

		this.rl_search_tabs.setCurrentPosition(0);

		this.vp_search_container.setCurrentItem(0);

		// loadRecords returns null only when nothing is stored. In that case the history section
		// is hidden and searchRecords keeps its initial empty list.
		if (loadRecords() == null ) {
			this.ln_record.setVisibility(View.GONE);
		} else {
			// 点击初始界面加载历史记录
			searchRecords = loadRecords();
		}
		notifyRecordChanged();
		layoutRecordList();
		

		// Cached recommendations older than five minutes, measured from the presenter's timestamp,
		// are dropped. Otherwise the presenter's list is reused without a network call.
		if (!isCacheFresh(searchController.getSearchRoomId()) || recommendList == null) {
			recommendList.clear();
			notifyRecommendChanged();
		} else {
			recommendList = searchController.getSearchResults();
			notifyRecommendChanged();

		}
		// With nothing to show, drawing is deferred to onInitWhenEnterAnimEnd or
		// onInitWhenExitAnimEnd. With a cached list, it is drawn at once.
		if (recommendList == null || recommendList.size() == 0) {
			recommendVisible = true;
		} else {
			showRecommendList();
			recommendVisible = false;

		}

		initListeners();

		this.inputLocked = false;

		// A new handler is registered on each initView, onInitBack and onInitGoForward.
		getMainActivity()
				.registerBackPressListener(new LeaveRoomBackHandler());
	}

	/**
	 * Only the most recently built recommendation adapter is refreshed.
	 */
	private void notifyRecommendChanged() {
		if (recommendAdapter != null) {
			this.recommendAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onInitWhenEnterAnimEnd() {
		super.onInitWhenEnterAnimEnd();
		if(recommendVisible){
			showRecommendList();
		}
	}
	@Override
	public void onInitWhenExitAnimEnd() {
		super.onInitWhenExitAnimEnd();
		if(recommendVisible){
			showRecommendList();
		}
	}
	
	/**
	 * Passes the same soft-input mode as resumeSearchPage.
	 */
	@Override
	protected void onPostResume() {
		super.onPostResume();
		setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	};


	/**
	 * Rebuilds the on-screen state from the presenter's mirrored flags. The room-result branch
	 * refills the three pages from the presenter's stored data. The kongbai and empty branches
	 * each run the same no-result steps, so both run when both flags are true. All three branches
	 * lock input until exitSearchState.
	 */
	public void restoreSearchState() {
		this.inRoomResult = searchController.isSearching();
		this.inKongbaiQuery = searchController.isLoadingMore();
		this.inEmptyResult = searchController.isSearchEmpty();
		if (inRoomResult) {
			SearchResultData data = searchController.getSearchFilter();
			this.sv_search_lishi_remen.setVisibility(View.GONE);
			showSearchResultView();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.re_search_fragment
					.getLayoutParams();
			params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			this.re_search_fragment.setLayoutParams(params);

			this.allPage.showResults(data.roomResults, data.followIds, data.keyword);
			this.idPage.showResults(data.pageResults, data.followIds, data.keyword);
			this.namePage.showResults(data.searchResults, data.followIds, data.keyword);

			this.inputLocked = true;

		}
		if (this.inKongbaiQuery) {
			this.ln_kongbai.setVisibility(View.VISIBLE);
			showResultLoading();
			showDefaultList();
			showRecommendList();
			this.inputLocked = true;
		}
		if (this.inEmptyResult) {
			this.ln_kongbai.setVisibility(View.VISIBLE);
			showResultLoading();
			showDefaultList();
			showRecommendList();
			this.inputLocked = true;
		}

	}

	/**
	 * Creates a new LoadingView each call. Its retry button goes to loadingRetryListener, which
	 * reruns searchKeyword.
	 */
	private void showMainLoading() {
		mainLoading = new LoadingView(context);
		this.mainLoading.attachTo(this.re_search_mianfragment);
		this.mainLoading.setRetryButtonListener(this.loadingRetryListener);
		this.mainLoading.playSearchingAnimation();

	}

	/**
	 * Like showMainLoading, but attaches to re_search_fragment and plays the loading animation.
	 */
	private void showResultLoading() {
		resultLoading = new LoadingView(context);
		this.resultLoading.attachTo(this.re_search_fragment);
		this.resultLoading.setRetryButtonListener(this.loadingRetryListener);
		this.resultLoading.playLoadingAnimation();
	}

	private void notifyRecordChanged() {
		if (recordAdapter != null) {
			this.recordAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Rebuilds the history adapter and sizes the list to the rows that should show: all of them
	 * when expanded, at most two when collapsed. Each row is built through getView and measured
	 * with an unspecified spec, and the heights are summed. Example: five records collapsed gives
	 * maxTimes 2, so the height is that of two rows.
	 */
	public void layoutRecordList() {
		// Treats a null list as empty so the measuring loops run zero times.
		final int count = searchRecords == null ? 0 : searchRecords.size();
		if (recordExpanded) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.lv_main_content_record
					.getLayoutParams();
			// Refreshes the adapter being replaced, before the new one is built.
			notifyRecordChanged();
			
			recordAdapter = new SearchRecordAdapter(getBaseApplication(),
					lv_main_content_record, 2, searchRecords, this.logTag, false);
			int totalHeight = 0;
			for (int i = 0; i < count; i++) {
				View listItem = recordAdapter.getView(i, null,
						this.lv_main_content_record);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
			params.height = totalHeight;
			this.lv_main_content_record.setLayoutParams(params);
			recordAdapter.setRecordClickListener(recordDeleteListener);
			lv_main_content_record.setAdapter(recordAdapter);

			// Hides the "more" link or the whole section to match the record count.
			this.updateRecordVisibility(searchRecords != null ? searchRecords
					.size() : 0);

		} else {
			int maxTimes;

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.lv_main_content_record
					.getLayoutParams();

			if (count > 2) {
				maxTimes = 2;
			} else {
				maxTimes = count;
			}
			notifyRecordChanged();
			recordAdapter = new SearchRecordAdapter(getBaseApplication(),
					lv_main_content_record, 2, searchRecords, this.logTag, true);

			int totalHeight = 0;
			for (int i = 0; i < maxTimes; i++) {

				View listItem = recordAdapter.getView(i, null,
						this.lv_main_content_record);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
			params.height = totalHeight;
			this.lv_main_content_record.setLayoutParams(params);
			recordAdapter.setRecordClickListener(recordDeleteListener);
			lv_main_content_record.setAdapter(recordAdapter);

			this.updateRecordVisibility(searchRecords != null ? searchRecords
					.size() : 0);

		}

	}

	/**
	 * Fetches recommended rooms asynchronously. The handler replaces recommendList and stores it
	 * in the presenter. In the no-result mode it fills lv_kongbai; otherwise it draws
	 * lv_main_recommend only if the reply is non-empty. The presenter's timestamp is not touched
	 * here, so cache freshness counts from the last leave, cancel or room click.
	 */
	public void loadRecommendRooms() {
		
		NetworkErrorHandler handler = new NetworkErrorHandler<RoomListResponse>(context) {
			

			@Override
			public void handleResult(RoomListResponse roomListResponse) {
				UserBehavior.recordUserAction("search_recommend", true,
						false, 0L, null);

				SearchFragment.this.recommendList = roomListResponse.roomItems;
				SearchFragment.this.notifyRecommendChanged();
				SearchFragment.this.searchController.setSearchResults(SearchFragment.this.recommendList);
				if(SearchFragment.this.inEmptyResult){
					showKongbaiRecommend();
				}else{
					if(roomListResponse.roomItems.size() != 0){
						showRecommendList();
					}
				}

	
			}
		};
		// Only the handler passed here consumes the reply.
		roomView.loadRoomByCategory(0, -1, 0, 20, handler,
				LiveFragment.STATE_NORMAL, 0);
	}

	/**
	 * With recommendations, builds a new adapter and sizes the list to all its rows. Without them,
	 * it hides the title and calls loadRecommendRooms, whose reply calls back in here when
	 * non-empty. An empty reply therefore stops instead of fetching again.
	 */
	public void showRecommendList() {
		if (recommendList != null && recommendList.size() != 0) {

			this.ln_recommed_title.setVisibility(View.VISIBLE);
			notifyRecommendChanged();
			recommendAdapter = new SearchRoomAdapter(context, lv_main_recommend,
					recommendList, this.logTag);
			recommendAdapter.setRoomsChangedListener(recommendItemListener);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.lv_main_recommend
					.getLayoutParams();

			int totalHeight = 0;
			for (int i = 0; i < recommendAdapter.getCount(); i++) {
				View listItem = recommendAdapter.getView(i, null,
						this.lv_main_recommend);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
			params.height = totalHeight;
			this.lv_main_recommend.setLayoutParams(params);

			this.lv_main_recommend.setAdapter(recommendAdapter);
		} else {
			this.ln_recommed_title.setVisibility(View.GONE);
			loadRecommendRooms();

		}
		this.sv_search_lishi_remen.smoothScrollTo(0, 20);

	}

	public void initListeners() {// 设置各控件的监听

		// Any touch on the history scroll area hides the keyboard. Returning false leaves the
		// touch to the scroll view, so scrolling still works.
		this.sv_search_lishi_remen.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();// 隐藏键盘
				return false;
			}
		});

		this.searchEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Logger2.debug(logTag, "ed_search_text click");
				searchEdit.setCursorVisible(true);
				boolean isSearchResult = inRoomResult;
				boolean isIsemptyscro = inKongbaiQuery;
				boolean isRsultEmpty = inEmptyResult;

				// Tapping the box while any result, empty, retry or network-error state is showing
				// returns to the history view.
				if (inRoomResult
						|| inKongbaiQuery
						|| inEmptyResult || inHistoryMode || inRetryState) {

					exitSearchState();
				} else {
					Logger2.debug(logTag, "ed_search_text输入框 清空按钮");
				}
			}
		});
		// Consumes touches, which blocks scrolling of this area, except in the kongbai and
		// empty-result modes.
		sv_search_kongbai.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return !inKongbaiQuery && !inEmptyResult;
			}

		});
		// 文本框实时变化监听
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit while a result or no-result page is showing tears that page down.
				// Programmatic setText calls also land here.
				if (inRoomResult || inKongbaiQuery || inEmptyResult) {

					exitSearchState();
				} else {
					Logger2.debug(logTag, "输入框文字变化");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Switches the button between its search and cancel words, which onViewClickHook
			// reads, and shows the clear icon only when there is text.
			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) {

					txt_quite.setText("搜索");
					txt_quite.setTextColor(context.getResources().getColorStateList((R.color.search_ok_layout)));
					img_clear.setVisibility(View.VISIBLE);

				} else {

					txt_quite.setText("取消");
					txt_quite.setTextColor(context.getResources().getColorStateList((R.color.search_quite_layout)));
					img_clear.setVisibility(View.INVISIBLE);

				}
			}
		});

		img_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showKeyboard();// 在代码中显示键盘
				// setText("") also fires the TextWatcher, so in result modes exitSearchState may
				// run there before the check below.
				searchEdit.setText("");
				searchEdit.setHint("房间名称、房间ID");
				if (inRoomResult || inKongbaiQuery || inEmptyResult
						|| inRetryState || inHistoryMode) {
					exitSearchState();
				} else {
					Logger2.debug(logTag, "输入框 清空按钮");
				}

			}
		});
		

		// 历史记录点击事件
		this.lv_main_content_record
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// Searches a history entry and moves it to the front. Example: with [a, b, c]
					// and position 2, add(0, c) gives [c, a, b, c], and remove(3) gives [c, a, b].
					// The list is then persisted and searched with keyword already set. The
					// setText call may run exitSearchState through the TextWatcher before
					// startSearch.
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						String str = searchRecords.get(position).toString();

						keyword = str;
						// 搜索框加载文字
						searchEdit.setText(searchRecords.get(position));
						searchEdit.setSelection(searchRecords.get(position)
								.length());

						searchRecords.add(0, searchRecords.get(position));// 将该条搜索记录拿到第一位
						searchRecords.remove(position + 1);// 清除原来的那条搜索记录
						notifyRecordChanged();
						persistRecords();

						startSearch();

					}
				});
		// 更多搜索记录的点击事件
		this.lin_click_record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Collapsing shows two rows. Expanding measures every record. Both paths rebuild
				// the adapter through showRecordList with the collapsed flag set to match.
				if (recordExpanded) {

					int count;
					img_jianhao
							.setBackgroundResource(R.drawable.search_jiantou);// 正常箭头
					txt_jianhao.setText("更多搜索记录");

					if (searchRecords.size() > 2) {
						lin_click_record.setVisibility(View.VISIBLE);
						count = 2;

					} else {
						lin_click_record.setVisibility(View.GONE);
						count = 0;
					}
					showRecordList(count, true);

					recordExpanded = false;
					sv_search_lishi_remen.smoothScrollTo(0, 20);

				} else {
					int count = 0;
					img_jianhao
							.setBackgroundResource(R.drawable.search_jiantou_click);// 箭头向上
					txt_jianhao.setText("收起搜索记录");

					if (searchRecords.size() > 2) {
						lin_click_record.setVisibility(View.VISIBLE);
						count = searchRecords.size();

					} else {
						lin_click_record.setVisibility(View.GONE);
						count = 0;
					}
					showRecordList(count, false);

					recordExpanded = true;

				}

			}
		});

		// 推荐界面的响应
		this.lv_main_recommend
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long roomId) {
						// Stamping the time keeps the cached recommendation list fresh for five
						// minutes when this page is returned to. The whole step is skipped while
						// ClickUtil.isRepeatClick() returns true.
						if (!ClickUtil.isRepeatClick()) {
							searchController.setSearchRoomId(currentTimestamp());
							UserBehavior
									.putStartTime(
											"enter_room",
											System.currentTimeMillis());

							// The room id comes from the row's tv_roomid text. Integer.parseInt
							// throws NumberFormatException if that text is not a decimal int.
							TextView roomTxt = (TextView) view
									.findViewById(R.id.tv_roomid);
							
							String s = roomTxt.getText().toString();
							MainFragmentActivity activity = getMainActivity();
							int roomIds = Integer.parseInt(s);
							if (activity != null) {
								enterRoom(roomIds);
							}
						}

					}
				});

		// 空白页推荐列表的点击事件
		this.lv_kongbai.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Unlike the recommendation list, this has no repeat-click guard. It still stamps the
			// presenter's timestamp so the cached recommendations stay fresh.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				searchController.setSearchRoomId(currentTimestamp());

				TextView roomTxt = (TextView) view
						.findViewById(R.id.tv_roomid);

				String s = roomTxt.getText().toString();
				MainFragmentActivity activity = getMainActivity();
				int roomId = Integer.parseInt(s);
				if (activity != null) {
					enterRoom(roomId);
				}
			}

		});
	}
	
	
	/**
	 * The cancel path clears the presenter's mirrored flags and stamps the time before popping,
	 * the same steps as LeaveRoomBackHandler.
	 */
	@Override
	public void onViewClickHook(View view) {
		switch (view.getId()) {
		case R.id.ln_quite:

			String tempString = txt_quite.getText().toString();
			if (tempString.equals("取消")) {
				this.searchController.setLoadingMore(false);
				this.searchController.setSearchEmpty(false);
				this.searchController.setSearching(false);
				this.searchController.setSearchRoomId(currentTimestamp());
				getMainActivity().popFragment();
			} else if (tempString.equals("搜索")) {

				if (inputLocked) {
					Logger2.debug(logTag, "SearchFragment txt_quite isLocked = true !");
					break;
				}

				String text = searchEdit.getText().toString();
				// The length is taken from the untrimmed text, before keywordTrim is made.
				int length = StringUtil.byteLength(text);

				String keywordTrim = text.trim();// 除去前后所有空格
				// Whitespace-only input does nothing. Length is checked afterwards on the
				// untrimmed text, as counted by StringUtil.getCharLength. Above 100 a toast is
				// shown and nothing is searched or recorded.
				if (keywordTrim.equals("")) {
					break;
				}
				if (length > 100) {
					SystemNotifier.showMessageToast(
							getBaseApplication(),
							"最多可输入50字 ");
					break;
				}

				// addSearchRecord must run first because it sets keyword from the edit text, and
				// startSearch reads keyword.
				addSearchRecord();

				startSearch();

			}

			break;
		case R.id.ln_clear_record:
			// Hides the section here because clearRecords does not relayout the list.
			this.ln_record.setVisibility(View.GONE);
			clearRecords();
			break;
		default:
			break;

		}
	}

	/**
	 * Puts the trimmed text at the front, removes its earlier copy and caps the list. Example: ten
	 * records and a new word give eleven after add(0, str), and remove(10) drops the oldest. A
	 * word already present is removed first, leaving nine, so the list ends with ten without the
	 * cap.
	 */
	public void addSearchRecord() {
		// 将EditText中的值添加进去
		 String str = searchEdit.getText().toString().trim();
		 keyword = str;
		// 如果已经有str,删除

		if (containsRecord(str)) {
			// remove(Object) drops only the first equal entry.
			searchRecords.remove(str);

		}

		if (searchRecords.size() == 10) {// 最多保留最新的10条，最新的在最上面
			searchRecords.add(0, str);
			searchRecords.remove(10);
		} else {
			searchRecords.add(0, str);
		}

		notifyRecordChanged();

		persistRecords();

	}

	/**
	 * 判断搜索记录中是否含有这条
	 */
	public boolean containsRecord(String keyword) {
		boolean findMark = false;
		for (int i = 0; i < searchRecords.size(); i++) {
			if (searchRecords.get(i).equals(keyword)) {
				findMark = true;
			}
		}
		return findMark;
	}

	/*
	 * 保存搜索记录到SharedPreferences
	 */
	public void persistRecords() {

		if (searchRecords != null) {
			String str = "";

			String temper = searchRecords.toString();

			System.out.println(temper);
			for (int i = 0; i < searchRecords.size(); i++) {
				str = str + searchRecords.get(i) + ",";
			}
			if (str.equals("")) {
				SharedPreferences settings = this.getBaseApplication()
						.getSharedPreferences(PrefKeys.RECORD_SAVE_DATE,
								Context.MODE_PRIVATE);
				settings.edit().clear().commit();
			} else {

				SharedPreferences settings = this.getBaseApplication()
						.getSharedPreferences(PrefKeys.RECORD_SAVE_DATE,
								Context.MODE_PRIVATE);
				settings.edit().putString(PrefKeys.SET_RECORD, str).commit();
			}

		}
	}

	/**
	 * 加载保存的搜索记录
	 * 
	 */
	public ArrayList<String> loadRecords() {
		ArrayList<String> pps = new ArrayList<String>();

		SharedPreferences preferences = this.getBaseApplication()
				.getSharedPreferences(PrefKeys.RECORD_SAVE_DATE,
						Context.MODE_PRIVATE);
		String str = preferences.getString(PrefKeys.SET_RECORD, "0");

		boolean isNull = str.equals("0");
		if (isNull) {
			pps = null;
		} else {

			String[] value = str.split(",");
			for (int i = 0; i < value.length; i++) {
				pps.add(value[i]);
			}
		}

		return pps;
	}

	/**
	 * 清空记录
	 * 
	 */
	public void clearRecords() {
		searchRecords.clear();
		notifyRecordChanged();

		SharedPreferences settings = this.getBaseApplication()
				.getSharedPreferences(PrefKeys.RECORD_SAVE_DATE,
						Context.MODE_PRIVATE);
		settings.edit().clear().commit();
	}

	/**
	 * Builds the id-to-drawable list only once; later calls keep the existing list.
	 */
	@Override
	protected void initDrawableItems() {
		if (drawableItems == null) {
			drawableItems = new ArrayList<>();
			drawableItems.add(new ViewLayoutParams(R.id.lin_search_table,
					R.drawable.search_bg_ditiao));
			drawableItems.add(new ViewLayoutParams(R.id.lin_ed_bg,
					R.drawable.edittext));
			drawableItems.add(new ViewLayoutParams(R.id.img_search_ed,
					R.drawable.search_wenhao));
			drawableItems.add(new ViewLayoutParams(R.id.img_clear,
					R.drawable.search_clear_ed,
					R.drawable.search_clear_ed_click));
			drawableItems.add(new ViewLayoutParams(R.id.img_search_time,
					R.drawable.search_time));

			drawableItems.add(new ViewLayoutParams(R.id.img_record_clear,
					R.drawable.search_clear_record,
					R.drawable.search_clear_record_click));
			drawableItems.add(new ViewLayoutParams(R.id.img_jianhao,
					R.drawable.search_jiantou));
			drawableItems.add(new ViewLayoutParams(R.id.img_search_recommed,
					R.drawable.search_recommed));
			drawableItems.add(new ViewLayoutParams(R.id.img_kongbai_icon,
					R.drawable.search_recommed));

		}

	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Titles are in the order all, room name, room ID. They match the page order in initTabPages.
	 */
	private void initTabTitles() {
		this.tabTitles = new String[]{"全部","房间名称","房间ID"};

		initTabPages();
	}
	
	private void initTabPages() {
	        this.pageViews = new ArrayList<View>();
	    
	        pageViews.add(allPage );
	        pageViews.add(namePage );
	        pageViews.add(idPage);
	    
	    }
	
	/**
	 * Each page view is itself the pager item, so isViewFromObject compares by identity. The
	 * adapter adds and removes the shared views instead of creating new ones.
	 */
	ViewPagerAdapter tabPagerAdapter = new ViewPagerAdapter() {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		/**
		 * 移除对应页面
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}

		/**
		 * 添加对应页面
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}
	};
	
	PageScrollListener tabPageListener = new PageScrollListener() {

		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				allPage.refreshAdapter();
				break;
			case 1:
				namePage.initContext();
				break;
			case 2:
				idPage.initContext();
				break;
			default:
				Logger2.debug(logTag, "SearchNewRoom onPageSelected oter error:" + position);
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * Requires the fragment to be attached, because getActivity() supplies the input method
	 * service.
	 */
	public void hideKeyboard() {
		this.searchEdit.setCursorVisible(false);// 隐藏光标
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE); // 隐藏软键盘
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}

	/**
	 * requestFocus runs before showSoftInput because the keyboard is shown for the focused view.
	 */
	public void showKeyboard() {
		// 强制显示软件盘
		this.searchEdit.setCursorVisible(true);// 显示光标
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		if (imm != null) {
			this.searchEdit.requestFocus();
			imm.showSoftInput(this.searchEdit, 0);
		}
	}

	/**
	 * Like layoutRecordList, but the caller chooses how many rows to measure and the adapter's
	 * last flag. It does not update the section's visibility.
	 */
	public void showRecordList(int count, boolean isheadChange) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.lv_main_content_record
				.getLayoutParams();
		notifyRecordChanged();
		recordAdapter = new SearchRecordAdapter(getBaseApplication(), lv_main_content_record,
				2, searchRecords, this.logTag, isheadChange);

		int totalHeight = 0;
		for (int i = 0; i < count; i++) {
			View listItem = recordAdapter.getView(i, null,
					this.lv_main_content_record);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度

		}
		params.height = totalHeight;
		this.lv_main_content_record.setLayoutParams(params);
		this.recordAdapter.setRecordClickListener(recordDeleteListener);
		lv_main_content_record.setAdapter(this.recordAdapter);
	}

	/**
	 * More than two records shows the "more" link. Zero hides the whole section. One or two hides
	 * only the link. This method never makes ln_record visible again; exitSearchState does that.
	 */
	public void updateRecordVisibility(int size) {

		if (size > 2) {
			this.lin_click_record.setVisibility(View.VISIBLE);
		} else if (size == 0) {
			this.ln_record.setVisibility(View.GONE);

		} else {
			int su = searchRecords.size();
			this.lin_click_record.setVisibility(View.GONE);

		}

	}

	/**
	 * Reports the search event with the keyword parameters, then asks the presenter to search.
	 * Replies arrive through showSearchResult, showSearchError, showSearchNoResult or
	 * showNetworkError.
	 */
	private void requestVideoSearch(String keyword) {

		HashMap<String, String> params = buildSearchParams(keyword);
		EventIds.reportEvent("oss_video_player_search_video", params, true);
		
		searchController.searchRoom2(keyword);
	}
	
	/**
	 * Looks up VideoRoomView through ModuleManager instead of using the roomView field.
	 */
	private HashMap<String, String> buildSearchParams(String keyword) {
		VideoRoomView obj = ModuleManager.getInstance().getModule(
				VideoRoomView.class);
		return obj.buildKeywordParams(keyword);
	}
	
	@Override
	public void showSearchResult(PushListEvent b) {
		onSearchResult(b);
	}


	/**
	 * Builds the three tab lists. The name tab gets first + second + fourth, the ID tab gets first
	 * + third + fifth, and the all tab gets first + second + third + fourth + fifth, with fourth
	 * entries that share a userId with a fifth entry removed. list and list1 are built before that
	 * removal, and the removal edits _result.fourthList in place.
	 */
	public void onSearchResult(PushListEvent _result ) {
		showSearchResultView();

		String filter = searchEdit.getText().toString().trim();

		ArrayList<PlayerProfile> firstList = _result.firstList;
		ArrayList<PlayerProfile> secondList = _result.secondList;
		ArrayList<PlayerProfile> thirdList = _result.thirdList;
		ArrayList<PlayerProfile> fourthList = _result.fourthList;
		ArrayList<PlayerProfile> fifthList = _result.fifthList;
		HashSet<Long>ids =_result.ids;

		ArrayList<PlayerProfile> list = new ArrayList<PlayerProfile>();
		list.addAll(firstList);
		list.addAll(secondList);
		
		list.addAll(fourthList);

		ArrayList<PlayerProfile> list1 = new ArrayList<PlayerProfile>();
		list1.addAll(firstList);
		list1.addAll(thirdList);
		
		list1.addAll(fifthList);
		
		ArrayList<PlayerProfile> list2 = new ArrayList<PlayerProfile>();
		list2.addAll(firstList);
		list2.addAll(secondList);
		list2.addAll(thirdList);
		
		// 去掉fourthList中与fifthList重复的数据
		if (fifthList != null && fourthList != null && fifthList.size() != 0 && fourthList.size() != 0) {
			// Example: fifth ids [7] and fourth ids [7, 8, 7]. j=0 matches and is removed, giving
			// [8, 7]. j steps back so index 0 is checked again and 8 is kept. Then 7 at index 1 is
			// removed, leaving [8].
			for (int i = 0; i < fifthList.size(); i++) {
				int tempInt = fifthList.get(i).userId;
				for (int j = 0; j < fourthList.size(); j++) {

					if (fourthList.get(j).userId == tempInt) {
						fourthList.remove(j);
						j--;
					}
				}
			}
		}
		
		list2.addAll(fourthList);
		list2.addAll(fifthList);

		// 三个列表都为空时显示空白页
		if (list.size() == 0 && list1.size() == 0 && list2.size() == 0) {

			// When all three lists are empty the page switches to the empty-result view and flags
			// the presenter, so restoreSearchState can restore that view later.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.re_search_mianfragment
					.getLayoutParams();
			params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			this.re_search_mianfragment.setLayoutParams(params);

			showResultLoading();
			showDefaultList();
			this.inEmptyResult = true;
			this.searchController.setSearchEmpty(true);
			Logger2.debug("searchdebug",
					"onResultForSearchRoomOption if --isSearchResult:"+ this.searchController.isSearching()+ "---isRsultEmpty:"
							+ this.searchController.isSearchEmpty()+ "--isIsemptyscro"+ this.searchController.isLoadingMore());

		} else {

			// Mirrors the mode and the three lists into the presenter so restoreSearchState can
			// redraw them.
			this.inRoomResult = true;
			this.searchController.setSearching(true);
			this.searchController.setSearchViewData(list, list1, list2, ids, filter);


			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.re_search_fragment
					.getLayoutParams();
			params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			this.re_search_fragment.setLayoutParams(params);
			
			// Zero ids are left out of the list handed to the presenter, while the pages still get
			// the full set.
			ArrayList<Long> idList = new ArrayList<Long>();
			if(ids != null && ids.size() != 0){
				for(Long value: ids) {
					   if(value != 0){
						   idList.add(value);
					   }
					   }
			}
			
			this.searchController.setResultIds(idList);

			this.allPage.showResults(list2, ids, filter);
			this.idPage.showResults(list1, ids, filter);
			this.namePage.showResults(list, ids, filter);
			
		}

	}

	/**
	 * Detaches the main loading view, returns the three containers to WRAP_CONTENT and shows the
	 * tab strip with its pager.
	 */
	public void showSearchResultView() {
		if (mainLoading != null) {
			this.mainLoading.detachFrom(this.re_search_mianfragment);
		}
		LinearLayout.LayoutParams newParams = (LinearLayout.LayoutParams) this.re_search_mianfragment
				.getLayoutParams();
		newParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		this.re_search_mianfragment.setLayoutParams(newParams);
		LinearLayout.LayoutParams newParamsK = (LinearLayout.LayoutParams) this.re_search_fragment
				.getLayoutParams();
		newParamsK.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		this.re_search_fragment.setLayoutParams(newParamsK);

		RelativeLayout.LayoutParams newParamsZ = (RelativeLayout.LayoutParams) this.sv_search_kongbai
				.getLayoutParams();
		newParamsZ.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		this.sv_search_kongbai.setLayoutParams(newParamsZ);

		this.ln_search_result.setVisibility(View.VISIBLE);
		this.vp_search_container.setVisibility(View.VISIBLE);

	}

	/**
	 * Three independent checks, so more than one can run. The history-mode and retry branches are
	 * identical. The locked branch handles only the first true flag among kongbai, room result and
	 * empty result, and clears that flag in the presenter too. Every branch ends by relaying out
	 * the history and redrawing recommendations, which may trigger a fetch.
	 */
	public void exitSearchState() {
		
		if (mainLoading != null) {
			this.mainLoading.detachFrom(this.re_search_mianfragment);
		}
		
		if (this.inHistoryMode) {
			
			this.ln_record.setVisibility(View.VISIBLE);
			this.sv_search_lishi_remen.setVisibility(View.VISIBLE);

			this.inHistoryMode = false;

			RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) this.sv_search_kongbai
					.getLayoutParams();
			params3.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			this.sv_search_kongbai.setLayoutParams(params3);

			LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) this.re_search_mianfragment
					.getLayoutParams();
			params2.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			this.re_search_mianfragment.setLayoutParams(params2);

			if (mainLoading != null) {
				this.mainLoading.detachFrom(this.re_search_mianfragment);
			}

			this.ln_kongbai.setVisibility(View.GONE);
			this.ln_search_result.setVisibility(View.GONE);
			this.vp_search_container.setVisibility(View.GONE);

			layoutRecordList();

			showRecommendList();
		}
		
		if (this.inRetryState) {

			this.ln_record.setVisibility(View.VISIBLE);
			this.sv_search_lishi_remen.setVisibility(View.VISIBLE);

			this.inRetryState = false;

			RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) this.sv_search_kongbai
					.getLayoutParams();
			params3.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			this.sv_search_kongbai.setLayoutParams(params3);

			LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) this.re_search_mianfragment
					.getLayoutParams();
			params2.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			this.re_search_mianfragment.setLayoutParams(params2);

			if (mainLoading != null) {
				this.mainLoading.detachFrom(this.re_search_mianfragment);
			}


			this.ln_kongbai.setVisibility(View.GONE);
			this.ln_search_result.setVisibility(View.GONE);
			this.vp_search_container.setVisibility(View.GONE);

			layoutRecordList();

			showRecommendList();
		}

		if (this.inputLocked) {// 解锁，并区分当前是哪种搜索界面

			this.ln_record.setVisibility(View.VISIBLE);
			this.sv_search_lishi_remen.setVisibility(View.VISIBLE);


			this.inputLocked = false;

			if (this.inKongbaiQuery) {



				this.inKongbaiQuery = false;

				this.searchController.setLoadingMore(false);
				LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) this.re_search_fragment
						.getLayoutParams();
				params5.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				this.re_search_fragment.setLayoutParams(params5);

				RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) this.sv_search_kongbai
						.getLayoutParams();
				params6.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				this.sv_search_kongbai.setLayoutParams(params6);

				LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) this.re_search_mianfragment
						.getLayoutParams();
				params3.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				this.re_search_mianfragment.setLayoutParams(params3);

				this.resultLoading.detachFrom(this.re_search_fragment);

				this.ln_search_result.setVisibility(View.GONE);
				this.vp_search_container.setVisibility(View.GONE);
				this.ln_kongbai.setVisibility(View.GONE);

			} else if (this.inRoomResult) {

				this.inRoomResult = false;

				this.searchController.setSearching(false);

				this.ln_search_result.setVisibility(View.GONE);
				this.vp_search_container.setVisibility(View.GONE);

				LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) this.re_search_mianfragment
						.getLayoutParams();
				params2.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				this.re_search_mianfragment.setLayoutParams(params2);

			} else if (this.inEmptyResult) {

				this.inEmptyResult = false;

				this.searchController.setSearchEmpty(false);

				RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) this.sv_search_kongbai
						.getLayoutParams();
				params6.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				this.sv_search_kongbai.setLayoutParams(params6);

				LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) this.re_search_mianfragment
						.getLayoutParams();
				params3.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				this.re_search_mianfragment.setLayoutParams(params3);

				this.resultLoading.detachFrom(this.re_search_fragment);

				this.ln_kongbai.setVisibility(View.GONE);

				this.ln_search_result.setVisibility(View.GONE);
				this.vp_search_container.setVisibility(View.GONE);
			}

			layoutRecordList();

			showRecommendList();

		}

	}

	/**
	 * Unlocks input so the search button works again, and shows the repair state on the loading
	 * view that searchKeyword created.
	 */
	@Override
	public void showSearchError() {
		this.inputLocked = false;
		this.inRetryState = true;
		this.mainLoading.showRepairing();
	}

	/**
	 * Input stays locked. Only the retry flag is set, so a later edit-box click or clear restores
	 * the history view.
	 */
	@Override
	public void showSearchNoResult() {
		
		this.inRetryState = true;
	}

	/**
	 * Brings the history area back and removes the main loading view.
	 */
	@Override
	public void showSearchStart() {
		sv_search_lishi_remen.setVisibility(View.VISIBLE);
		this.mainLoading.detachFrom(this.re_search_mianfragment);
	}
	
	/**
	 * Unlocks input and marks history mode, so the next edit-box click or clear restores the
	 * history view.
	 */
	@Override
	public void showNetworkError() {
		this.inputLocked = false;
		this.inHistoryMode = true;
		this.mainLoading.showNetworkError();
	}

	/**
	 * Resets the tabs to the first page, locks input, hides the history area and the keyboard,
	 * then branches on keyword.
	 */
	public void startSearch() {
		this.rl_search_tabs.setCurrentPosition(0);
		this.vp_search_container.setCurrentItem(0);
		this.inputLocked = true;

		this.sv_search_lishi_remen.setVisibility(View.GONE);

		hideKeyboard();
		if (this.keyword.equals("")) {
			loadAllRooms();
		} else {
			searchKeyword();
		}
	}

	/**
	 * Makes no request. It shows the no-result page with recommendations and marks kongbai mode
	 * locally and in the presenter.
	 */
	public void loadAllRooms() {
		showResultLoading();
		showDefaultList();
		this.inKongbaiQuery = true;
		this.searchController.setLoadingMore(true);
	}

	/**
	 * Detaches both loading views, stretches the main container and attaches a fresh main loading
	 * view before sending the request. Retrying from either loading view comes back here with the
	 * current keyword.
	 */
	public void searchKeyword() {
		if (mainLoading != null) {
			mainLoading.detachFrom(re_search_mianfragment);
		}
		
		if (resultLoading != null) {
			resultLoading.detachFrom(re_search_fragment);
		}

		LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) this.re_search_mianfragment
				.getLayoutParams();
		params4.height = LinearLayout.LayoutParams.MATCH_PARENT;
		this.re_search_mianfragment.setLayoutParams(params4);
		showMainLoading();

		requestVideoSearch(this.keyword);
	}

	/**
	 * Shows the no-result state on resultLoading and hides the tabs. Without recommendations, the
	 * empty area is centred vertically. With recommendations, lv_kongbai gets a new adapter and a
	 * height summed from every row.
	 */
	public void showDefaultList() {
		if (resultLoading != null) {
			resultLoading.showNoSearchResult();
		}

		this.ln_search_result.setVisibility(View.GONE);
		this.vp_search_container.setVisibility(View.GONE);

		boolean noEmpty = (this.recommendList != null);

		if (!noEmpty || this.recommendList.size() == 0) {

			// 不显示推荐
			this.ln_kongbai.setVisibility(View.GONE);

			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) this.sv_search_kongbai
					.getLayoutParams();
			params2.addRule(RelativeLayout.CENTER_VERTICAL);// 没有推荐时垂直居中
			params2.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			
			this.sv_search_kongbai.setLayoutParams(params2);

			LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) this.re_search_mianfragment
					.getLayoutParams();
			params3.height = LinearLayout.LayoutParams.MATCH_PARENT;
			this.re_search_mianfragment.setLayoutParams(params3);

		} else {

			this.ln_kongbai.setVisibility(View.VISIBLE);

			LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) this.re_search_fragment
					.getLayoutParams();
			params5.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			this.re_search_fragment.setLayoutParams(params5);

			RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) this.sv_search_kongbai
					.getLayoutParams();
			params6.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			params6.width = LinearLayout.LayoutParams.WRAP_CONTENT;
			this.sv_search_kongbai.setLayoutParams(params6);

			LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) this.re_search_mianfragment
					.getLayoutParams();
			params2.height = LinearLayout.LayoutParams.MATCH_PARENT;
			this.re_search_mianfragment.setLayoutParams(params2);

			notifyRecommendChanged();
			recommendAdapter = new SearchRoomAdapter(context, this.lv_kongbai,
					recommendList, this.logTag);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.lv_kongbai
					.getLayoutParams();
			int count = recommendAdapter.getCount();
			int totalHeight = 0;
			for (int i = 0; i < count; i++) {
				View listItem = recommendAdapter.getView(i, null,
						this.lv_kongbai);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			params.height = totalHeight;
			this.lv_kongbai.setLayoutParams(params);

			this.lv_kongbai.setAdapter(recommendAdapter);

		}
	}

	/**
	 * Repeats the lv_kongbai adapter build of showDefaultList without changing any visibility.
	 * loadRecommendRooms calls it when a reply arrives in no-result mode.
	 */
	private void showKongbaiRecommend() {
		notifyRecommendChanged();
		recommendAdapter = new SearchRoomAdapter(context, this.lv_kongbai,
				recommendList, this.logTag);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.lv_kongbai
				.getLayoutParams();
		int count = recommendAdapter.getCount();
		int totalHeight = 0;
		for (int i = 0; i < count; i++) {
			View listItem = recommendAdapter.getView(i, null, this.lv_kongbai);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		params.height = totalHeight;
		this.lv_kongbai.setLayoutParams(params);

		this.lv_kongbai.setAdapter(recommendAdapter);
	}

	/**
	 * Wall-clock milliseconds, boxed. Used both to stamp the presenter and to check freshness.
	 */
	public Long currentTimestamp() {
		return System.currentTimeMillis();
	}

	/**
	 * Fresh when at most 300000 ms have passed. Example: saved 1000000 and now 1250000 gives
	 * 250000, so true; now 1400000 gives 400000, so false. A saved time in the future gives a
	 * negative difference and counts as fresh. A null argument throws when unboxed.
	 */
	public boolean isCacheFresh(Long savedTimestamp) {
		Long currentTimestamp = currentTimestamp();
		Long diff = currentTimestamp - savedTimestamp;
		if (currentTimestamp - savedTimestamp <= 5 * 60 * 1000) {
			return true;
		}
		return false;
	}

	/**
	 * A new instance is registered on each initView, onInitBack and onInitGoForward.
	 */
	private class LeaveRoomBackHandler extends ActionItem {

		@Override
		public boolean canActivate() {
			// While AppConfig.loadingLock is false, this handler consumes back. It clears the
			// presenter's search flags, stamps the time read by isCacheFresh and pops the
			// fragment. Otherwise it returns false and leaves back to other handlers.
			if (!AppConfig.loadingLock) {
				SearchFragment.this.searchController.setLoadingMore(false);
				SearchFragment.this.searchController.setSearchEmpty(false);
				SearchFragment.this.searchController.setSearching(false);
				SearchFragment.this.searchController.setSearchRoomId(currentTimestamp());
				backToPrevFragment();

				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Goes through startSearch, which relocks input and re-checks keyword, unlike
	 * loadingRetryListener, which calls searchKeyword directly.
	 */
	@Override
	public void onRetryClick(LoadingView view) {
		startSearch();
	}

	private void backToPrevFragment() {
		Logger2.debug(logTag, "(backToPrvFragment) : debugLeaveRoom");
		getMainActivity().popFragment();
	}

	/**
	 * Deletes the tapped record and saves at once. The list is then resized: all rows when
	 * expanded, at most two when collapsed. Example: three records collapsed, one deleted, leaves
	 * two, so two rows are measured and the "more" link is hidden.
	 */
	public SearchRecordAdapter.OnRecordClickListener recordDeleteListener = new SearchRecordAdapter.OnRecordClickListener() {
		@Override
		public void onRecordClicked(int position) {

			int count;
			searchRecords.remove(position);
			notifyRecordChanged();

			// 删除后实时保存
			persistRecords();

			int cloneCount = searchRecords.size();

			if (recordExpanded) {
				showRecordList(cloneCount, false);

			} else {
				int temper = (searchRecords.size() < 2) ? (cloneCount) : 2;
				showRecordList(temper, true);
			}

			count = searchRecords.size();
			updateRecordVisibility(count);

		}
	};

	/**
	 * The adapter reports a changed list. It becomes recommendList and is stored in the presenter,
	 * but the timestamp is not changed.
	 */
	public SearchRoomAdapter.OnRoomsChangedListener recommendItemListener = new SearchRoomAdapter.OnRoomsChangedListener() {

		@Override
		public void onRoomsChanged(
				ArrayList<VideoroomEntranceBean> bean) {
			
			recommendList = bean;
			notifyRecommendChanged();
			searchController.setSearchResults(bean);

		}
	};

	LoadingView.OnRetryListener loadingRetryListener = new LoadingView.OnRetryListener() {
		@Override
		public void onRetryClick(LoadingView view) {
			searchKeyword();
		}
	};

	/**
	 * Enters the room by id, with the searched-room entry source.
	 */
	public void enterRoom(int roomId) {
		RoomEnterOptions p = new RoomEnterOptions();
		p.setRoomId(roomId);
		p.setEnterSource(EnterRoomSource.ERS_SearchedRoom.swigValue());
		VideoHelper.enterRoomById2(p);
	}

	@Override
	public boolean isAnimationEnabled() {
		return true;
	}

	private void resumeSearchPage() {
		setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}
	
	@Override
	public void onVisibleUI() {
		super.onVisibleUI();
	}
	/**
	 * On returning to this page, re-registers the back handler and checks the cache as initView
	 * does. Unlike initView, an empty or stale list is fetched at once instead of waiting for an
	 * animation.
	 */
	@Override
	public void onInitBack() {
		super.onInitBack();
		
		onVisibleUI();
		getMainActivity()
		.registerBackPressListener(new LeaveRoomBackHandler());
		
		resumeSearchPage();
		
		if (!isCacheFresh(searchController.getSearchRoomId()) || recommendList == null) {
			if (recommendList != null) {
				recommendList.clear();
			}
			notifyRecommendChanged();

		} else {
			recommendList = searchController.getSearchResults();
			notifyRecommendChanged();

		}
		if (recommendList == null || recommendList.size() == 0) {
			loadRecommendRooms();

		}
		
	}


	/**
	 * Going forward only re-registers the back handler and resets the soft-input mode.
	 * Recommendations are not checked.
	 */
	@Override
	public void onInitGoForward() {
		super.onInitGoForward();
		
		onVisibleUI();
		getMainActivity()
		.registerBackPressListener(new LeaveRoomBackHandler());
		
		resumeSearchPage();
	}
	
	/**
	 * Releases the presenter after the base class has released its own state.
	 */
	@Override
	public void releaseSwitcherState() {
		super.releaseSwitcherState();
		
		this.searchController.release();
		
	}
	
}
