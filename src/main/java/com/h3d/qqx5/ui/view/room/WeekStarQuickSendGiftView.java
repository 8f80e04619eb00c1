/*
 * Panel that sends the anchor's current week-star gift with a chosen count. setGiftInfo records
 * the gift id and fires one callback, and loadGiftInfo resolves that id to a GiftInfo through
 * VideoRoomView. show() resets the count to 1 and refreshes the diamond text. It then either opens
 * the panel or, the first time for this anchor, shows an explanatory dialog whose confirm opens
 * it. The send button hides the panel, checks the network and compares the loaded gift with the
 * stored id. Face-cute gifts then pass an extra check before QuickSendGiftCallback.sendGift
 * receives the gift and the count.
 */
package com.h3d.qqx5.ui.view.room;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.anchor.GiftDroplistItem;
import com.h3d.qqx5.anchor.GiftInfo;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.bottomview.GiftModule;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.VideoGiftType;
import com.h3d.qqx5.ui.gift.GiftPopAdapter;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.GuidePrefs;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.NetworkUtils;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

public class WeekStarQuickSendGiftView extends RelativeLayout implements View.OnClickListener {

    private static final String logTag = "WeekStarQuickSendGiftView";

    /**
     * 可选择的可连击数字
     */
    private List<GiftDroplistItem> numberOptions = new ArrayList<GiftDroplistItem>();

    private TextView nameText, priceText, giftIdText, numText, diamondsText;

    /**
     * 礼物对象
     */
    private GiftInfo giftData;
    /**
     * 当前选择的赠送次数
     */
    private int selectedNumber = 1;

    private ImageView giftIcon;

    private ListView numberListView;

    /**
     * Used only for canSwitchTo when a face-cute gift cannot be shown.
     */
    private GiftModule giftModel;

    /**
     * Source of the anchor id, gift lookups, gift icons and the face-cute and video refresh calls.
     */
    private VideoRoomView videoGiftManager;

    private Context context;

    /**
     * Its getSelectedRole() value is shown as the diamond balance by updateDiamonds.
     */
    private PlayerService diamondModel;

    /**
     * Container of the count popup. Its visibility decides whether a cancel or outside tap closes
     * just the popup or the whole panel.
     */
    private LinearLayout numSelectLayout;

    /**
     * Clickable count box that toggles the popup in onClick.
     */
    private LinearLayout numberPopLayout;

    /**
     * Week-star gift id last given to setGiftInfo. 0 means there is no week-star gift
     * (isWeekStarGift). It is compared with giftData's id to detect a change.
     */
    private int giftId;

    /**
     * Must be set before setGiftInfo or any send path runs, because those paths call it without a
     * null check.
     */
    private QuickSendGiftCallback callback;
    private long weekStarId;

    /**
     * Set when the first-click dialog is queued and cleared on its confirm. dismissSendDialog acts
     * only while it is true.
     */
    private boolean sendDialogShown;

    /**
     * Saved by show() and read by showNumberPopup to choose which margin formula places the popup.
     */
    private boolean alignBottom;


    /**
     * Every constructor passes style 0 to the three-argument constructor; only the AttributeSet
     * constructor forwards attributes from XML to RelativeLayout.
     */
    public WeekStarQuickSendGiftView(Context context, ViewGroup sendParentView) {
        this(context, null, 0);

    }

    public WeekStarQuickSendGiftView(Context context) {
        this(context, null, 0);
    }

    public WeekStarQuickSendGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public WeekStarQuickSendGiftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The layout is inflated with no parent, so it joins this view only through addView at the
        // end of the method.
        View layoutView = View.inflate(this.context, R.layout.weekstar_quick_sendgift_view, null);

        RelativeLayout topLayout = (RelativeLayout) layoutView.findViewById(R.id.rl_main_view);

        LinearLayout sendGiftLayout = (LinearLayout) layoutView.findViewById(R.id.ll_sendgift);

        numText = (TextView) layoutView.findViewById(R.id.txt_gift_edshwo);
        giftIdText = (TextView) layoutView.findViewById(R.id.txt_giftid);

        giftIcon = (ImageView) layoutView.findViewById(R.id.img_gift_icon);

        priceText = (TextView) layoutView.findViewById(R.id.tv_gift_price);
        nameText = (TextView) layoutView.findViewById(R.id.txt_gift_name);
        diamondsText = (TextView) layoutView.findViewById(R.id.txt_gift_diamonds);
        // 选择可点击的数字
        numSelectLayout = (LinearLayout) layoutView.findViewById(R.id.ll_gift_numselect);
        numberListView = (ListView) layoutView.findViewById(R.id.lv_giftpop_number);
        ImageView img_popshow = (ImageView) layoutView.findViewById(R.id.img_dayu);
        numberPopLayout = (LinearLayout) layoutView.findViewById(R.id.ll_giftnumber_popshow);
        sendGiftLayout.setOnClickListener(this);

        topLayout.setOnClickListener(this);

        numberPopLayout.setOnClickListener(this);

        layoutView.findViewById(R.id.fl_cancel).setOnClickListener(this);

        giftModel = ModuleManager.getInstance().getModule(GiftModule.class);
        videoGiftManager = ModuleManager.getInstance().getModule(VideoRoomView.class);
        diamondModel = ModuleManager.getInstance().getModule(PlayerService.class);

        // Each state drawable pairs a normal image with a pressed image for the button, arrow and
        // count box.
        sendGiftLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable("WeekStarQuickSendGiftView", R.drawable.bg_zengosng, R.drawable.bg_zengosng_click));
        img_popshow.setBackgroundDrawable(DrawableHelper.getStateDrawable("WeekStarQuickSendGiftView", R.drawable.bg_gift_dayu_puple, R.drawable.bg_gift_dayu_click));
        numberPopLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable("WeekStarQuickSendGiftView", R.drawable.bg_shurukuang, R.drawable.bg_shurukuang_click));
        // The anchor the button helps to the week star (the live detail's anchor), read once, when
        // the view is built. Both the first-click check and the first-click record use this value.
        weekStarId = videoGiftManager.getAnchorInfo().getPstid();

        addView(layoutView);

    }

    /**
     * Matches weekStarId against exact comma-separated tokens. For example, with a stored value of
     * "12,34", id 34 matches and this returns false, while id 3 matches no token and returns true.
     */
    private boolean isFirstQuickSendForWeekStar() {

        String weekStarIds = GuidePrefs.getString2(context, "firstWeekStarClickQuickSendId");
        if (!TextUtils.isEmpty(weekStarIds)) {
            String[] splits = weekStarIds.split(",");
            for (int i = 0; i < splits.length; i++) {
                if (("" + weekStarId).equals(splits[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Appends the id with no duplicate check. show() calls the dialog that records it only when
     * the id is not yet listed.
     */
    private void markFirstClick() {
        String weekStarIds = GuidePrefs.getString2(context, "firstWeekStarClickQuickSendId");
        GuidePrefs.putString(context, "firstWeekStarClickQuickSendId", weekStarIds + "," + weekStarId);
    }


    /**
     * The count returns to 1 on every call. On the first-click path the panel stays hidden until
     * the dialog is confirmed, and giftData is reloaded there only if it no longer matches giftId.
     */
    public void show(boolean alignBottom) {
        this.alignBottom = alignBottom;
        updateDiamonds();
        numText.setText("1");
        selectedNumber = 1;
        if (isFirstQuickSendForWeekStar()) {
            showFirstClickDialog();
        } else {
            loadGiftInfo();
            setVisibility(View.VISIBLE);
        }

    }

    private void sendGiftWithCheck() {
        optionBeforeSendGiftIfFaceCuteGift();
    }

    /**
     * Gifts that are not face-cute go straight to preSendGift. A face-cute gift is sent only when
     * face-cute is enabled. Otherwise, if canSwitchTo reports false, video info and status are
     * refreshed and a dialog offers to send anyway. When canSwitchTo returns true, nothing more
     * happens here.
     */
    private void optionBeforeSendGiftIfFaceCuteGift() {
        if (giftData == null) {
            Logger2.error(logTag, "optionBeforeSendGiftIfFaceCuteGiftgiftData==null");
            return;
        }
        if (giftData.getGiftType() != VideoGiftType.VGT_FaceCuteGift.swigValue()) {
            preSendGift();
            return;
        }
        if (videoGiftManager.isFaceCuteEnabled()) {
            preSendGift();
        } else {
            //不能播出礼物特效
            //看看是否可以降级
            boolean canSwitchTo = giftModel.canSwitchTo(giftId, selectedNumber, false, false);
            if (!canSwitchTo) {
                videoGiftManager.refreshVideoInfo();
                videoGiftManager.refreshVideoStatus();
                showVideoLiveOnlyDialog();
            }
        }
    }

    /**
     * Confirming re-checks the network and returns before preSendGift and super.notifyCallback()
     * when it is unavailable.
     */
    private void showVideoLiveOnlyDialog() {

        DialogManager.getInstance().showDialog(new ViewContracts.ViewItem(null, "只有手机直播的主播才能显示礼物特效哦~") {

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
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    SystemNotifier.showNoNetworkToast(context);
                    return;
                }
                preSendGift();
                super.notifyCallback();
            }

        });
    }

    /**
     * Re-checks the gift right before sending. If it changed, the update notice is queued and the
     * normal flow runs only when giftId is 0. Otherwise nothing is sent, and giftData is not
     * reloaded here.
     */
    private void preSendGift() {
        if (isGiftChanged()) {
            showGiftUpdatedDialog();
            if (!isWeekStarGift()) {
                callback.onSendGift();
            } else {
                Logger2.debug(logTag, "preSendGiftToServer()主播在最终送礼检查的时候选了新的周星礼物");
            }
        } else {
            callback.sendGift(giftData, selectedNumber);
        }
    }

    /**
     * Closes the count popup as well as the panel.
     */
    public void hide() {
        if (numSelectLayout.getVisibility() == View.VISIBLE) {
            numSelectLayout.setVisibility(View.GONE);
        }
        setVisibility(View.GONE);
    }

    /**
     * A negative value is shown as "0". Any other value is formatted by
     * StringUtil.formatWanDecimal.
     */
    public void updateDiamonds() {
        int diamonds = diamondModel.getSelectedRole();
        if (diamonds >= 0) {
            diamondsText.setText(StringUtil.formatWanDecimal(diamonds));
        } else {
            diamondsText.setText("0");
        }
    }

    /**
     * Builds a new adapter each time the popup opens, so it always reflects the current
     * numberOptions.
     */
    private void showNumberPopup() {
        final GiftPopAdapter adapter = new GiftPopAdapter(context, numberListView, numberOptions);
        adapter.setShowAll();
        numberListView.setAdapter(adapter);
        //计算popwindow的高度
        int height = (numberOptions.size() + 1) * DensityUtil.dpToPx(31) + DensityUtil.dpToPx(13);
        int width = DensityUtil.dpToPx(134);

        // Top margin plus height gives a fixed bottom edge. In the other branch, with screenHeight
        // 1280 and height 500 px, the top margin is 1280 − 482 − 500 = 298, so the bottom sits 482
        // px above the screen's bottom at any list size. The right margin with screenWidth 720 is
        // about 94 px. This branch uses screenWidth in the vertical formula and screenHeight in
        // the horizontal one.
        if (alignBottom) {
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
            rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            float marginBottom = (DensityUtil.screenWidth - 0.27222222f * DensityUtil.screenWidth - height);
            float marginRight = DensityUtil.screenHeight * 0.290625f;
            rl.setMargins(0, (int) marginBottom, (int) marginRight, 0);
            numSelectLayout.setLayoutParams(rl);
        } else {
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
            rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            float marginBottom = (DensityUtil.screenHeight - 0.3765625f * DensityUtil.screenHeight - height);
            float marginRight = DensityUtil.screenWidth * 0.13055556f;
            rl.setMargins(0, (int) marginBottom, (int) marginRight, 0);
            numSelectLayout.setLayoutParams(rl);
        }

        numberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A position at or past numberOptions.size() leaves the count unchanged and the
                // popup open. An empty list just closes the popup.
                if (numberOptions != null && numberOptions.size() > 0) {
                    if (position < numberOptions.size()) {
                        String tag = numberOptions.get(position).getCount() + "";
                        numText.setText(tag);
                        selectedNumber = numberOptions.get(position).getCount();
                        numSelectLayout.setVisibility(View.GONE);
                    }
                } else {
                    numSelectLayout.setVisibility(View.GONE);
                }
            }

        });
        numSelectLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Exactly one callback fires first: onSendGift when the id is 0 or sendGiftNow is true, and
     * onSkipSend otherwise.
     */
    public void setGiftInfo(int GiftId, boolean sendGiftNow) {

        if (GiftId == 0) {
            callback.onSendGift();
        } else {
            if (sendGiftNow) {
                callback.onSendGift();
            } else {
                callback.onSkipSend();
            }
        }

        // The reload is skipped only when the panel is visible and the new id differs from the
        // stored one.
        if (getVisibility() == VISIBLE && this.giftId != GiftId) {
            Logger2.error(logTag, "setWeekStarGiftInfo() 快捷送礼面板没打开礼物变了");
        } else {
            Logger2.error(logTag, "setWeekStarGiftInfo() 快捷送礼面板打开了礼物没有变");
            loadGiftInfo();
        }

        // Stored after the callbacks and the load above. Later sends compare it against giftData
        // through isGiftChanged.
        this.giftId = GiftId;
    }

    public void setWeekStarQuickSendGiftViewCallBack(QuickSendGiftCallback callback) {
        this.callback = callback;
    }

    /**
     * The anchor is recorded before the user answers, so a dismissed dialog does not return. On
     * confirm, a changed gift with giftId 0 goes to the normal flow. A changed week-star gift is
     * reloaded and shown, and an unchanged one is shown, both only when the network is available.
     */
    public void showFirstClickDialog() {
        sendDialogShown = true;
        markFirstClick();
        DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(null, "此按钮可以帮助心爱的主播抢周星哦~") {

            @Override
            public String getDisplayName() {
                return "提示";
            }

            @Override
            public String getDescription() {
                return "确定";
            }

            @Override
            public void notifyCallback() {
                sendDialogShown = false;
                if (isGiftChanged()) {//需要选新的周星礼物
                    if (!isWeekStarGift()) {//这个点没有周星礼物了该进入普通的流程了
                        callback.onSendGift();
                    } else {
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            SystemNotifier.showNoNetworkToast(context);
                        } else {
                            Logger2.debug(logTag, "showIsFirstWeekStarClickQuickSendDialog()主播在最终送礼检查的时候选了新的周星礼物");
                            loadGiftInfo();
                            setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        SystemNotifier.showNoNetworkToast(context);
                    } else {
                        setVisibility(View.VISIBLE);
                    }
                }
            }

        }, DialogManager.DialogType.CommonQueue);
    }


    /**
     * dismissAndShowNext closes the current dialog in DialogManager's queue and moves to the next
     * one. sendDialogShown is not cleared here.
     */
    public void dismissSendDialog() {
        if (sendDialogShown) {
            DialogManager.getInstance().dismissAndShowNext();
        }

    }

    /**
     * The notice has no confirm action, so it only informs the user.
     */
    private void showGiftUpdatedDialog() {
        DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(null, "周星礼物已更新！") {

            @Override
            public String getDisplayName() {
                return "提示";
            }

            @Override
            public String getDescription() {
                return "确定";
            }

        }, DialogManager.DialogType.CommonQueue);
    }

    /**
     * True when no gift is loaded or the loaded id differs. For example, a loaded gift 101 against
     * giftId 102 gives true.
     */
    private boolean isGiftChanged() {
        return giftData == null || giftData.getGiftId() != giftId;
    }

    /**
     * When the lookup fails, giftData becomes null while numberOptions and the bound views keep
     * their previous content.
     */
    private void loadGiftInfo() {
        giftData = videoGiftManager.getGiftById(giftId);
        if (giftData != null) {
            numberOptions = giftData.getGiftDropListItems();
            bindGiftViews();
        } else {
            Logger2.error(logTag, "setWeekStarGiftInfo() gift==null");
        }
    }


    private boolean isWeekStarGift() {
        return giftId != 0;
    }

    /**
     * Outside and cancel taps close the popup first and the panel on the next tap. Send requires a
     * loaded gift, and the count box toggles the popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_view:
            case R.id.fl_cancel:
                if (numSelectLayout.getVisibility() == View.VISIBLE) {
                    numSelectLayout.setVisibility(View.GONE);
                } else {
                    hide();
                }
                break;
            case R.id.ll_sendgift:
                if (giftData != null) {
                    sendGift2();
                } else {
                    Logger2.error(logTag, "sendGift()根据礼物id获取不到礼物对象");
                }
                break;
            case R.id.ll_giftnumber_popshow:
                if (numSelectLayout.getVisibility() == View.VISIBLE) {
                    numSelectLayout.setVisibility(View.GONE);
                } else {
                    showNumberPopup();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The panel is hidden before any check, so the no-network and changed-gift paths also close
     * it.
     */
    private void sendGift2() {
        hide();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            SystemNotifier.showNoNetworkToast(context);
            return;
        }
        // Mirrors preSendGift: the update notice is queued, and the normal flow runs only when
        // there is no week-star gift.
        if (isGiftChanged()) {
            Logger2.debug(logTag, "onClick 送礼时主播的礼物发生了改变");
            showGiftUpdatedDialog();
            if (!isWeekStarGift()) {
                callback.onSendGift();
            } else {
                Logger2.debug(logTag, "onClick 送礼时主播的礼物发生了改变，并且有选定的周星礼物周星礼物");
            }
        } else {
            Logger2.debug(logTag, "onClick 送礼时主播的礼物没有发生改变");
            sendGiftWithCheck();
        }
    }


    private void bindGiftViews() {
        if (giftData != null) {

            giftIdText.setText(giftData.getGiftId() + "");
            // R.drawable.icon_morengift is passed as the default icon to getGiftDrawable.
            Drawable normalDrawable = videoGiftManager.getGiftDrawable("WeekStarQuickSendGiftView", giftData.getGiftId(), R.drawable.icon_morengift);
            giftIcon.setImageDrawable(normalDrawable);
            nameText.setText(giftData.getGiftName() + "");
            priceText.setText(giftData.getPrice() + "");

        }
    }

    /**
     * Implemented by the host. sendGift receives the gift and the chosen count. setGiftInfo picks
     * onSendGift or onSkipSend, and the changed-gift paths call onSendGift when giftId is 0.
     */
    interface QuickSendGiftCallback {
        void onSendGift();

        void sendGift(GiftInfo giftData2, int selectedNumber2);

        void onSkipSend();
    }

}
