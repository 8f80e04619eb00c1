/*
 * Shows an anchor-task panel in a live video room: it lists the task's rewards, slides in and out,
 * and lets the viewer take or abandon the task. A caller normally runs bind, which stores the task
 * list, mode flags and listener, gets the VideoRoomView module, inflates the views and fills the
 * list. show and hide then animate rootView's translationY, and hide finally removes rootView from
 * container. The accept button's label, set by refreshList from canAccept, decides in getAchorTask
 * whether a take request goes out or the abandon dialog opens. Results go to the TaskListener and
 * are recorded as "1" or "0" under IF_GET_ANCHOR_TASK in shared preferences.
 */
package com.h3d.qqx5.ui.view.room;

import com.h3d.qqx5.anchor.AnchorPopularityInfo;
import java.util.List;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.h3d.qqx5.anchor.AnchorProfile;
import com.h3d.qqx5.anchor.QueryAnchorTaskResult;
import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.BaseFragment2;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.common.PrefKeys;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.EventRoomExitReq;
import com.h3d.qqx5.model.video.event.ChatEventA;
import com.h3d.qqx5.model.video.lottery.LotType;
import com.h3d.qqx5.model.video.swig.TakeAnchorTaskRes;
import com.h3d.qqx5.ui.anchor.AnchorTaskAdapter;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * The class handles its own clicks, but the visible content is the separately inflated rootView,
 * which getAnchorTaskView hands out and hide removes from container.
 */
public class AnchorTaskView extends RelativeLayout implements View.OnClickListener {
	private ListView taskList;
	private TextView acceptButton,wantTitle,footTitle;
	private TextView topTitle;
	private RelativeLayout mainLayout;
	private LinearLayout titleLayout;
	private LinearLayout contentLayout;
	private LinearLayout finalLayout;
	private LinearLayout taskLayout;
	private LinearLayout taskContentLayout;
	private LinearLayout taskContentLayout2;
	private ScrollView scrollView;
	private LinearLayout rootLayout;
	private View divider;
	private View clickMask;
	private View rootView;
	private Context context;
	private VideoRoomView videoModule;
	private ViewGroup container;
	private String title;// 任务名称
	private ArrayList<RewardBasicItem> anchorTasks = new ArrayList<>();// 主播任务
	private ArrayList<AnchorProfile> itemList = new ArrayList<>();// 显示任务
	/**
	 * Used as the log tag and as the key passed to DrawableHelper for the accept button's state
	 * drawable; until bind replaces it, initViews uses this default.
	 */
	private String tag = "AnchorTaskFragment";
	private TaskListener listener;
	/**
	 * In compact mode the full-screen click mask is hidden, the card is fixed at 346dp wide, and a
	 * tap on the root layout also hides the panel.
	 */
	private boolean compact;
	private SharedPreferences preferences;
	/**
	 * Chooses how refreshList builds row labels: from each item's descInfo name and amount text
	 * when false, or from the reward type and amount when true.
	 */
	private boolean lotMode = true;
	/**
	 * Only decides the button label in refreshList, and getAchorTask later branches on that label
	 * text, so the two strings must stay in step.
	 */
	private boolean canAccept=true;
	public AnchorTaskView(Context context) {
		super(context);
		this.context=context;
	}

	/**
	 * Inflates the views at once with the default tag; videoModule stays null here, so hide does
	 * nothing until bind has run.
	 */
	public AnchorTaskView(Context context,FrameLayout frameLayout,boolean cp) {
		super(context);
		this.context=context;
		this.container=frameLayout;
		this.compact=cp;
		initViews();
		
	}

	public void bind(ViewGroup container, boolean cp, String tag,
			ArrayList<RewardBasicItem> anchorTask, String title, boolean lot,
			TaskListener listener,boolean canReceive) {
		// When a different list is passed, the previously held list object is emptied before the
		// field is pointed at the new one, so a caller that passed that older list in sees it
		// cleared.
		if (anchorTasks != anchorTask) {
			anchorTasks.clear();
		}
		this.container = container;
		this.tag = tag;
		compact = cp;
		if (anchorTasks != anchorTask) {
			anchorTasks.clear();
		}
		anchorTasks = anchorTask;
		lotMode = lot;
		this.title = title;
		this.listener = listener;
		this.canAccept=canReceive;
		// Fetched here and nowhere else, so show, hide, abandonTask and getAchorTask depend on
		// bind having run first.
		videoModule = ModuleManager.getInstance()
				.getModule(VideoRoomView.class);
		// Inflates a fresh rootView each time, replacing any views built by the constructor, so
		// refreshList must come after it to fill the new list.
		initViews();
		refreshList();
		onAttached();
	}

	/**
	 * Looks up every child of the layout, wires clicks for the mask, root layout and button, then
	 * sizes the card. Only compact mode changes sizes, with a fixed layout for short screens and a
	 * measured one otherwise.
	 */
	private void initViews() {
		rootView = View.inflate(context, R.layout.anchortask_layout, null);
		rootLayout = (LinearLayout) rootView.findViewById(R.id.ln_anchortask);
		contentLayout = (LinearLayout) rootView
				.findViewById(R.id.ln_anchortaskcontent);
		taskList = (ListView) rootView.findViewById(R.id.lv_task);
		acceptButton = (TextView) rootView.findViewById(R.id.btn_task);
		clickMask = rootView.findViewById(R.id.v_click);
		wantTitle = (TextView) rootView.findViewById(R.id.txt_want_title);
		topTitle = (TextView) rootView.findViewById(R.id.txt_top_title);
		footTitle = (TextView) rootView.findViewById(R.id.txt_foot_title);
		mainLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_anchortask_mian);
		titleLayout = (LinearLayout) rootView.findViewById(R.id.ln_title);
		divider = (View) rootView.findViewById(R.id.v_fenge);
		finalLayout = (LinearLayout) rootView.findViewById(R.id.ll_final);
		taskLayout = (LinearLayout) rootView.findViewById(R.id.ll_task);
		taskContentLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_taskcontent);
		taskContentLayout2 = (LinearLayout) rootView
				.findViewById(R.id.ll_taskcontent2);
		scrollView = (ScrollView) rootView.findViewById(R.id.sl_main);
		clickMask.setOnClickListener(this);
		rootLayout.setOnClickListener(this);
		acceptButton.setOnClickListener(this);
		acceptButton.setBackgroundDrawable(DrawableHelper.getStateDrawable(tag,
				R.drawable.bg_task_click, R.drawable.bg_task_click_up));
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		// Raw display pixels, so the 580 threshold below is in pixels, not dp.
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		clickMask.setVisibility(View.VISIBLE);

		if (compact) {
			clickMask.setVisibility(View.GONE);
			// On short screens the scroll area gets a fixed 208dp height; taller screens compute
			// it after layout instead.
			if (height < 580) {
				LayoutParams layoutParams = new LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(CENTER_VERTICAL);
				layoutParams.width = LayoutParams.MATCH_PARENT;
				layoutParams.height = LayoutParams.MATCH_PARENT;
				rootLayout.setLayoutParams(layoutParams);

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout
						.getLayoutParams();
				params.width = DensityUtil.dpToPx(346);
				params.height = LinearLayout.LayoutParams.MATCH_PARENT;
				params.topMargin = DensityUtil.dpToPx(5);
				params.bottomMargin = DensityUtil.dpToPx(5);
				params.gravity = Gravity.CENTER;
				contentLayout.setLayoutParams(params);

				LinearLayout.LayoutParams slParams = (LinearLayout.LayoutParams) scrollView
						.getLayoutParams();
				slParams.height = DensityUtil.dpToPx(208);
				scrollView.setLayoutParams(slParams);

			} else {
				LayoutParams layoutParams = new LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(CENTER_VERTICAL);
				layoutParams.width = LayoutParams.MATCH_PARENT;
				layoutParams.height = LayoutParams.MATCH_PARENT;
				rootLayout.setLayoutParams(layoutParams);

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout
						.getLayoutParams();
				params.width = DensityUtil.dpToPx(346);
				params.height = LinearLayout.LayoutParams.MATCH_PARENT;
				params.topMargin = DensityUtil.dpToPx(5);
				params.bottomMargin = DensityUtil.dpToPx(5);
				params.gravity = Gravity.CENTER;
				contentLayout.setLayoutParams(params);

				LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleLayout
						.getLayoutParams();
				titleParams.height = DensityUtil.dpToPx(35);
				titleLayout.setLayoutParams(titleParams);

				LinearLayout.LayoutParams deviderParams = (LinearLayout.LayoutParams) divider
						.getLayoutParams();
				deviderParams.topMargin = DensityUtil.dpToPx(8);
				divider.setLayoutParams(deviderParams);
				contentLayout.setBackgroundResource(R.drawable.anchor_card_corners);
				// The content height is only known after the first layout pass, so the scroll
				// height is set from a one-time global layout listener.
				ViewTreeObserver vto = contentLayout.getViewTreeObserver();
				vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// The listener removes itself first, so resizing the scroll view, which
						// triggers another layout, does not call it again.
						contentLayout.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						LinearLayout.LayoutParams slParams = (LinearLayout.LayoutParams) scrollView
								.getLayoutParams();
						// Leaves room for the 41dp title area and 51dp footer; for a card 300dp
						// tall the scroll view gets 300 - 41 - 51 = 208dp, the same as the fixed
						// short-screen value.
						slParams.height = contentLayout.getHeight()
								- DensityUtil.dpToPx(41)
								- DensityUtil.dpToPx(51);
						scrollView.setLayoutParams(slParams);
					}
				});
			}
		} else {
			clickMask.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Rebuilds itemList from anchorTasks in one of two label styles, sizes the ListView to fit
	 * every row, and then sets the button label from canAccept.
	 */
	public void refreshList() {
		if (lotMode == false) {
			itemList.clear();
			wantTitle.setText(title);
			for (int i = 0; i < anchorTasks.size(); i++) {
				RewardBasicItem task = anchorTasks.get(i);
				AnchorProfile anchorProfile = new AnchorProfile();
				VideoRoomView anchorLottery = ModuleManager.getInstance()
						.getModule(VideoRoomView.class);
				String nickname = anchorTasks.get(i).descInfo.name;
				String lotNum = anchorTasks.get(i).descInfo.amountDesc;
				String url = anchorTasks.get(i).descInfo.url;
				// For example a name "A" with amountDesc "x3" gives the label "A(x3)".
				anchorProfile.setNickName(nickname + "(" + lotNum + ")");
				anchorProfile.setImageUrl(url);
				// The two channel flags are carried into the row as hidden and locked states.
				anchorProfile.setHidden(anchorTasks.get(i).isX5Channel());
				anchorProfile.setLocked(anchorTasks.get(i).isX52Channel());
				itemList.add(anchorProfile);
			}
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) taskList
					.getLayoutParams();
			AnchorTaskAdapter adapter = new AnchorTaskAdapter(context, taskList,
					itemList);
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, taskList);
				// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height;
				// summing them lets the ListView show every row without scrolling inside the outer
				// ScrollView.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			layoutParams.height = totalHeight;
			taskList.setLayoutParams(layoutParams);
			taskList.setAdapter(adapter);
		} else {
			itemList.clear();
			wantTitle.setText(title);

			for (int i = 0; i < anchorTasks.size(); i++) {
				AnchorProfile anchorProfile = new AnchorProfile();
				VideoRoomView anchorLottery = ModuleManager.getInstance()
						.getModule(VideoRoomView.class);

				String nickname = "";
				String lotNum = " ";
				int icon = 0;
			
				// descInfo.type is compared with enum ordinals, so the server's type numbers must
				// match LotType's declaration order. An unmatched type leaves nickname empty,
				// giving a label such as "(5个)".
				if (anchorTasks.get(i).descInfo.type == LotType.LotType_VideoVip
						.ordinal()) {
					nickname = anchorLottery
							.getVipName(anchorTasks.get(i).descInfo.rewardId);
					
				} else if (anchorTasks.get(i).descInfo.type == LotType.LotType_VideoMoney
						.ordinal()) {
					nickname = "梦幻币";
					
				} else if (anchorTasks.get(i).descInfo.type == LotType.LotType_VideoFreeWhistle
						.ordinal()) {
					nickname = "飞屏";
					
				} else if (anchorTasks.get(i).descInfo.type == LotType.LotType_DreamGift
						.ordinal()
						|| anchorTasks.get(i).descInfo.type == LotType.LotType_VideoGift
								.ordinal()
						|| anchorTasks.get(i).descInfo.type == LotType.LotType_SkinGift
								.ordinal()) {
					nickname = anchorLottery
							.getGiftName(anchorTasks.get(i).descInfo.rewardId);
					
					
				} else if (anchorTasks.get(i).descInfo.type == LotType.LotType_VideoExp
						.ordinal()) {
					nickname = "经验";
					
					
				} else if (anchorTasks.get(i).descInfo.type == LotType.LotType_VideoFreeBarrage
						.ordinal()) {
					nickname = "弹幕";
					
					
				}
				
				// Experience shows the bare amount and every other type adds the 个 counter: amount
				// 100 of experience gives "经验(100)", amount 5 of 梦幻币 gives "梦幻币(5个)".
				if (anchorTasks.get(i).descInfo.type == LotType.LotType_VideoExp
						.ordinal()) {
					lotNum = "" + anchorTasks.get(i).descInfo.amount;
				}else{
					lotNum = anchorTasks.get(i).descInfo.amount + "个";
				}
				
				icon=getLotIcon(anchorTasks.get(i).descInfo.type, anchorTasks.get(i).descInfo.rewardId);

				anchorProfile.setNickName(nickname + "(" + lotNum + ")");
				// The room-id field carries the reward's drawable resource id from getLotIcon, 0
				// when the type is not mapped.
				anchorProfile.setRoomId(icon);
				itemList.add(anchorProfile);

			}

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) taskList
					.getLayoutParams();
			AnchorTaskAdapter adapter = new AnchorTaskAdapter(context, taskList,
					itemList);
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, taskList);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			layoutParams.height = totalHeight;
			taskList.setLayoutParams(layoutParams);
			taskList.setAdapter(adapter);
		}
		// Label 接受任务 ("accept task") or 放弃任务 ("abandon task"); getAchorTask compares against the
		// first exactly.
		if (canAccept==true) {
			acceptButton.setText("接受任务");
		} else {
			acceptButton.setText("放弃任务");
		}
	}
	/**
	 * Fills the description, header and footer texts from a task query result; the footer appears
	 * only when the guard multiplier exceeds 1.
	 */
	public void showTaskDetail(BaseFragment2 fragment,QueryAnchorTaskResult queryTaskResult) {
		String needTask = queryTaskResult.description;
		int times = queryTaskResult.advGuardRatio;
		wantTitle.setText(needTask);
		String foot = "";
		if (times>1) {
			// With advGuardRatio 3 the footer reads that the two guard tiers get 3 times the
			// reward; a ratio of 0 or 1 leaves the footer empty.
			foot ="\n* 超凡守护和天尊守护获得"+times+"倍奖励";
		} 
		footTitle.setText(foot);
		topTitle.setText("完成主播任务，您将可能会获得下列奖励");
	ArrayList<String>	taskList = queryTaskResult.rewards;
		
	}
	
	

	/**
	 * Enables the task overlay, then slides rootView from below the screen up to translation 0
	 * over 360ms.
	 */
	public void show() {
		if (this.videoModule != null) {
			videoModule.setTaskOverlayEnabled(true);
		}
		if (compact) {
			clickMask.setVisibility(View.GONE);
		} else {
			clickMask.setVisibility(View.VISIBLE);
		}
	
		if (clickMask != null) {
			// The mask stays unclickable until the slide-in ends, so a tap during the animation
			// cannot start a hide.
			clickMask.setClickable(false);
		}
		// The start offset is screen height plus card height; if the card has not been laid out
		// yet its height is 0 and the slide starts at the screen height.
		ValueAnimator animator = ValueAnimator.ofInt(DensityUtil.screenHeight
				+ contentLayout.getHeight(), 0);
		animator.setDuration(360);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (rootView != null) {
					rootView.setTranslationY((Integer) animation
							.getAnimatedValue());
				} else {
					Logger2.log(tag,
							"show onAnimationUpdate rootViewContainor == null!!!");
				}
			}
		});
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				if (clickMask != null) {
					clickMask.setOnClickListener(AnchorTaskView.this);
					clickMask.setClickable(false);
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Only now can a mask tap close the panel, and the listener is told to show its
				// gift effects.
				if (clickMask != null) {
					clickMask.setClickable(true);
				}
				if (listener != null) {
					listener.onShowGiftEffects();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		animator.start();
	}

	public void hide() {
		// videoModule is only set in bind. Until bind has run, hide returns without animating and
		// without calling onTaskClosed.
		if (videoModule == null) {
			Logger2.log(tag, "disableView：mVideoModule==null");
			return;
		} else {
			Logger2.log(tag, "disableView:false");
			videoModule.setTaskOverlayEnabled(false);
			if (container == null && rootView == null) {
				Logger2.log(tag,
						"mContainorView == null and rootViewContainor ==null");
			} else {
				// The mirror of show: translation goes from 0 to screen height plus card height
				// over 360ms, moving the card fully off screen before removal.
				ValueAnimator animator = ValueAnimator.ofInt(0,
						DensityUtil.screenHeight + contentLayout.getHeight());
				animator.setDuration(360);
				animator.setInterpolator(new LinearInterpolator());
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						if (rootView != null) {
							rootView.setTranslationY((Integer) animation
									.getAnimatedValue());
						} else {
							Logger2.log(tag,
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
						// Removal is posted to the UI handler, so it runs after this callback
						// returns. onTaskClosed is therefore called while rootView is still in
						// container.
						UiHandler.getInstance().post(new Runnable() {
							@Override
							public void run() {
								container.removeView(rootView);
							}
						});

						if (listener != null) {
							listener.onHideGiftEffects();
							listener.onTaskClosed();
						}
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});
				animator.start();
			}
		}
	}

	/**
	 * Called at the end of bind, after the list is filled; its body is empty.
	 */
	public void onAttached() {

	}

	/**
	 * Asks for confirmation in a queued common dialog with the question text, title 提示 and buttons
	 * 确定 and 取消.
	 */
	public void confirmAbandon() {
		DialogManager.getInstance().showDialogOfType(
				new ViewContracts.ViewItem(context, "确定要放弃当前主播任务吗？") {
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
					public void notifyCallback() {
						// On confirm the panel hides, the abandon request is sent, and the task
						// flag is reset to "0" with a synchronous commit.
						AnchorTaskView.this.hide();
						AnchorTaskView.this.abandonTask();
						preferences = AnchorTaskView.this.context.getSharedPreferences(
								PrefKeys.ANCHOR_TASK_DATE, Context.MODE_PRIVATE);
						preferences.edit()
								.putString(PrefKeys.IF_GET_ANCHOR_TASK, "0")
								.commit();
					}
				}, DialogManager.DialogType.CommonQueue);
	}
	public View getAnchorTaskView(){
		return this.rootView;
		
	}
	/**
	 * Sends the abandon request through videoModule, so bind must have run. A non-null result
	 * calls onTaskUpdated and shows a toast; null shows the retry toast. listener is called here
	 * without a null check, so it must be set.
	 */
	public void abandonTask() {
		// 放弃任务
		NetworkErrorHandler<EventRoomExitReq> handler = new NetworkErrorHandler<EventRoomExitReq>(
				context) {
			@Override

			public void handleResult(EventRoomExitReq result) {
				if (result != null) {
					listener.onTaskUpdated();
					SystemNotifier.showMessageToast(AnchorTaskView.this.context, "任务已放弃");

				} else {
					SystemNotifier.showConnectFailedRetryToast(AnchorTaskView.this.context);
				}

			}
		};
		videoModule.queryNestInfo(handler);

	}

	/**
	 * Branches on the button's current text: the accept label sends the take request, any other
	 * label opens the abandon confirmation.
	 */
	public void getAchorTask() {
		String rightText = acceptButton.getText().toString();
		if (rightText.equals("接受任务")) {
			hide();
			// The panel is hidden first. IF_GET_ANCHOR_TASK becomes "1" once the server confirms
			// the take.
			NetworkErrorHandler<ChatEventA> handler = new NetworkErrorHandler<ChatEventA>(
					context) {
				@Override
				public void handleResult(ChatEventA result) {
					// Null means the request failed, and the retry toast is shown. Success stores
					// the flag, shows a toast and calls the listener without a null check. Already
					// taken and no room task (anchor offline) show their own messages and refresh
					// the listener; any other code falls back to the retry toast.
					if (result == null) {
						SystemNotifier.showConnectFailedRetryToast(AnchorTaskView.this.context);
					} else if (result.value == TakeAnchorTaskRes.TATR_SUCCESS
							.swigValue()) {
						preferences = AnchorTaskView.this.context.getSharedPreferences(
								PrefKeys.ANCHOR_TASK_DATE, Context.MODE_PRIVATE);
						preferences.edit()
								.putString(PrefKeys.IF_GET_ANCHOR_TASK, "1").commit();
						SystemNotifier.showMessageToast(AnchorTaskView.this.context, "任务领取成功");
						listener.onTaskUpdated();
					} else if (result.value == TakeAnchorTaskRes.TATR_FAIL_ALREADY_TAKE
							.swigValue()) {
						SystemNotifier.showMessageToast(AnchorTaskView.this.context, "你已经领取了");
						if (listener != null) {
							listener.onTaskUpdated();
						}

					} else if (result.value == TakeAnchorTaskRes.TATR_FAIL_NO_ROOM_TASK
							.swigValue()) {
						SystemNotifier.showMessageToast(AnchorTaskView.this.context,
								"当前主播已下线，无法接受任务");
						if (listener != null) {
							listener.onTaskUpdated();
						}

					} else {
						SystemNotifier.showConnectFailedRetryToast(AnchorTaskView.this.context);
					}
				}
			};
			videoModule.queryVipInfo(handler);
		} else {
			// 弹对话框
			confirmAbandon();

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the root layout closes the panel only in compact mode; the mask closes it in
		// every mode, and the button takes or abandons the task.
		case R.id.ln_anchortask:
			if (compact) {
				hide();
			}
			break;
		case R.id.v_click:
			hide();
			break;
		case R.id.btn_task:
		
			getAchorTask();
			break;
		default:
			break;
		}
	}

	/**
	 * onShowGiftEffects fires at the end of the slide-in, onHideGiftEffects and onTaskClosed at the
	 * end of the slide-out. onTaskUpdated fires on a successful take, after an abandon or when the
	 * server refuses the take.
	 */
	public interface TaskListener {
		void onShowGiftEffects();

		void onHideGiftEffects();

		void onTaskClosed();

		void onTaskUpdated();
	}

	/**
	 * Same as hide, including its early return before bind.
	 */
	public void dismiss() {
		this.hide();
	}

	/**
	 * Maps a reward type and id to a drawable resource: VIP and gift types ask VideoRoomView for
	 * the icon by id, other known types use fixed drawables, and an unknown type returns 0.
	 */
	public int getLotIcon(int lotType, int lotId) {
		int icon = 0;
		VideoRoomView anchorLottery = ModuleManager.getInstance()
				.getModule(VideoRoomView.class);

		if (lotType == LotType.LotType_VideoVip
				.ordinal()) {
			icon = anchorLottery.getVipIconResId(lotId);
		} else if (lotType == LotType.LotType_VideoMoney
				.ordinal()) {
			icon = R.drawable.icon_menghuanbi;
		} else if (lotType == LotType.LotType_VideoFreeWhistle
				.ordinal()) {
			icon = R.drawable.icon_draw_feiping;
		} else if (lotType == LotType.LotType_DreamGift
				.ordinal() || lotType == LotType.LotType_VideoGift
				.ordinal() || lotType == LotType.LotType_SkinGift
				.ordinal()) {
			icon = anchorLottery.getGiftIconResId(lotId);
		} else if (lotType == LotType.LotType_VideoExp
				.ordinal()) {
			icon = R.drawable.icon_draw_expjingyan;
		} else if (lotType == LotType.LotType_VideoFreeBarrage
				.ordinal()) {
			icon = R.drawable.icon_danmutubiao;
		}
		return icon;
	}

	public void showRewards(boolean flag, boolean flag2, List<String> list)
	{
	}

	public void onVipLevelUp()
	{
	}

	public void onStartLiveInfoChanged()
	{
	}

	public void updatePopularity(AnchorPopularityInfo anchorPopularityInfo)
	{
	}

	public void setLiveState(boolean flag, boolean flag2)
	{
	}

	public void clearLiveState()
	{
	}
}
