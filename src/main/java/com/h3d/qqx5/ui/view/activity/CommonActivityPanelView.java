/*
 * Shows a slide-in panel for a video-room activity and lets the user send the activity's gift from
 * it. The panel inflates one of two layouts and wires clicks on its buttons. It asks the room and
 * player modules for fresh data, and fills in rank, end time, gift count and level art from a
 * QueueSlot given to refreshCommonActivityInfo. showPanel and dismissPanel move the inflated root
 * view vertically with a 360 ms linear animation and set the room module's panel-visible flag.
 * Closing also notifies the callback and removes the root from containerView. rootView is never
 * added to this RelativeLayout here; it is exposed through getCommonActivityPanelView.
 */
package com.h3d.qqx5.ui.view.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.model.bottomview.BottomView;
import com.h3d.qqx5.model.player.PlayerService;
import com.h3d.qqx5.model.queue.QueueSlot;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.SendGiftResult;
import com.h3d.qqx5.model.video.swig.EnterRoomSource;
import com.h3d.qqx5.model.video.swig.SendVideoGiftResult;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.room.RoomView;
import com.h3d.qqx5.utils.AdvertisementJumpUtil;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.NetworkUtils;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CommonActivityPanelView extends RelativeLayout implements View.OnClickListener{

    /**
     * Besides logging, this tag is passed to DrawableHelper and GifAnimationManager, so renaming
     * the class changes the tag those helpers receive too.
     */
    private String logTag = CommonActivityPanelView.class.getSimpleName();

    private Context context ;

    private View rootView;
    private View activityClickView;

    private RoomView roomPanel;

    /**
     * Chooses which layout initViews inflates. showPanel overwrites it without re-inflating, so
     * only resetPanel actually switches layouts.
     */
    private boolean isCommonLayout;

    /**
     * Parent that dismissPanel removes rootView from once the close animation ends; resetPanel can
     * replace it.
     */
    private ViewGroup containerView;

    private LinearLayout activityMainLayout;

    /**
     * Public and also set through setCommonActivityPanelCallBack; when null, the close animation
     * ends without any notification.
     */
    public ActivityPanelCallback callback = null;

    /**
     * Holds the last non-null slot given to refreshCommonActivityInfo. It starts as an empty
     * QueueSlot so that sendGift can read a gift id before any refresh has arrived.
     */
    private QueueSlot activityInfo = new QueueSlot();

    /**
     * 送出n种礼物
     * **/
    private TextView giftNumNText;
    /**
     * 送出n种礼物标题
     * **/
    private TextView giftNumNTitleText;
    /**
     * 送出n种礼物布局
     * **/
    private LinearLayout giftNLayout;
    /**
     * 礼物马上送出布局
     * **/
    private LinearLayout giftOneLayout;
    /**
     * 礼物收到数量
     * **/
    private TextView giftNumText;

    /**
     * 荧光特效播放
     * */
    private ImageView lightEffectImage;
    /**
     * 活动信息
     * */
    private LinearLayout activityInfoLayout;
    /**
     * 点击区域,显示花朵状态背景
     * */
    private RelativeLayout flowerClickLayout;
    /**
     * 显示花朵状态背景layout
     * */
    private LinearLayout flowerLayout;

    /**
     * 通用活动面板布局
     * */
    private LinearLayout panelLayout;

    /**
     * 粉丝贡献榜布局
     * **/
    private LinearLayout fansRankingLayout;

    private TextView anchorRankingText;

    private TextView activityTimeText;

    /**
     * Count sent by the N-gift button. It stays 666 until refreshCommonActivityInfo replaces it
     * with the slot's mode value, where a negative value becomes 1.
     */
    private int maxGiftNum = 666;
    /**
     * Count sent by the single-gift button; nothing here changes it.
     */
    private int defaultGiftNum = 1;

    /**
     * 活动信息跳转 url
     * */
    private String activityUrl = "";

    /**
     * 道具播放集合
     * **/
    private List<Integer> effectDrawables=new ArrayList<>();

    /**
     *  默认道具播放数量
     *  **/
    private int defaultCount=1;

    /**
     * Taken from ModuleManager, not from the RoomView constructor argument. It serves the activity
     * request, gift lookup, current room id and the panel-visible flag.
     */
    private VideoRoomView roomManager;

    /**
     * Looked up again on every sendGift call rather than in the constructor.
     */
    private BottomView giftManager;

    /**
     * Refreshed by every requestActivityData call.
     */
    private PlayerService activityService;

    /**
     * Both modules must be fetched before initViews, because initViews ends with
     * requestActivityData, which calls roomManager and activityService. The RoomView argument is
     * stored separately in roomPanel.
     */
    public CommonActivityPanelView(Context context,RoomView roomManager, boolean isCommonLayout, ViewGroup containerView){
        super(context);
        this.context = context;
        this.roomPanel = roomManager;
        this.isCommonLayout = isCommonLayout;
        this.containerView = containerView;
        this.roomManager = ModuleManager.getInstance().getModule(VideoRoomView.class);
        this.activityService = ModuleManager.getInstance().getModule(PlayerService.class);
        initViews();
        // The five effect frames are appended after the views exist; playLightEffect hands them to
        // GifAnimationManager in this order.
        effectDrawables.add(R.drawable.texiao1);
        effectDrawables.add(R.drawable.texiao2);
        effectDrawables.add(R.drawable.texiao3);
        effectDrawables.add(R.drawable.texiao4);
        effectDrawables.add(R.drawable.texiao5);
    }


    /**
     * Parses dateStr with the given SimpleDateFormat pattern in the default time zone and returns
     * whole epoch seconds as text. Integer division drops the fraction, so 1999 ms gives "1". On a
     * bad pattern or unparsable text, the exception is printed and the empty initial string is
     * returned.
     */
    public static String toTimestamp(String dateStr, String format) {

        String timestamp = "";

        try {

            SimpleDateFormat sdf = new SimpleDateFormat(format);

            timestamp = String.valueOf((sdf.parse(dateStr).getTime()) / 1000);

        } catch (Exception e) {

            e.printStackTrace();

        }

        return timestamp;

    }


    /**
     * Both branches look up the same ids and differ only in the layout resource. Each layout must
     * therefore contain every id below, or the listener and background calls that follow fail on a
     * null view. Every run replaces rootView and all view fields, and also re-requests activity
     * data.
     */
    private void initViews(){
        if (isCommonLayout) {
            rootView = View.inflate(context,R.layout.common_activity_h_layout,null);
            activityClickView = rootView.findViewById(R.id.v_activity_click);
            activityMainLayout = (LinearLayout) rootView.findViewById(R.id.ln_activity_mian);
            anchorRankingText = (TextView)rootView.findViewById(R.id.txt_anchorranking);
            activityTimeText = (TextView)rootView.findViewById(R.id.txt_activitytime);

            giftNumNTitleText = (TextView)rootView.findViewById(R.id.txt_giftnum_n_title);
            giftNumNText = (TextView)rootView.findViewById(R.id.txt_giftnum_n);
            giftNumText = (TextView)rootView.findViewById(R.id.txt_giftnum);

            giftNLayout = (LinearLayout)rootView.findViewById(R.id.ln_giftn);
            giftOneLayout = (LinearLayout)rootView.findViewById(R.id.ln_giftone);

            fansRankingLayout = (LinearLayout)rootView.findViewById(R.id.ln_fansranking);

            flowerClickLayout = (RelativeLayout)rootView.findViewById(R.id.rl_flowerclick);
            flowerLayout = (LinearLayout)rootView.findViewById(R.id.ln_flower);
            lightEffectImage = (ImageView)rootView.findViewById(R.id.img_faguangtexiao);
            activityInfoLayout = (LinearLayout)rootView.findViewById(R.id.ln_activityinfo);
            panelLayout = (LinearLayout)rootView.findViewById(R.id.ln_panel_commonactivity);
        }else {
            rootView = View.inflate(context,R.layout.common_activity_layout,null);
            activityClickView = rootView.findViewById(R.id.v_activity_click);
            activityMainLayout = (LinearLayout) rootView.findViewById(R.id.ln_activity_mian);
            anchorRankingText = (TextView)rootView.findViewById(R.id.txt_anchorranking);
            activityTimeText = (TextView)rootView.findViewById(R.id.txt_activitytime);

            giftNumNTitleText = (TextView)rootView.findViewById(R.id.txt_giftnum_n_title);
            giftNumNText = (TextView)rootView.findViewById(R.id.txt_giftnum_n);
            giftNumText = (TextView)rootView.findViewById(R.id.txt_giftnum);

            giftNLayout = (LinearLayout)rootView.findViewById(R.id.ln_giftn);
            giftOneLayout = (LinearLayout)rootView.findViewById(R.id.ln_giftone);

            fansRankingLayout = (LinearLayout)rootView.findViewById(R.id.ln_fansranking);

            flowerClickLayout = (RelativeLayout)rootView.findViewById(R.id.rl_flowerclick);
            flowerLayout = (LinearLayout)rootView.findViewById(R.id.ln_flower);
            lightEffectImage = (ImageView)rootView.findViewById(R.id.img_faguangtexiao);
            activityInfoLayout = (LinearLayout)rootView.findViewById(R.id.ln_activityinfo);
            panelLayout = (LinearLayout)rootView.findViewById(R.id.ln_panel_commonactivity);
        }

        // All six clickable views report to onClick. The backgrounds set below give the level-one
        // look until refreshCommonActivityInfo chooses art for the actual level.
        activityClickView.setOnClickListener(this);

        fansRankingLayout.setOnClickListener(this);
        activityInfoLayout.setOnClickListener(this);

        giftNLayout.setOnClickListener(this);
        giftOneLayout.setOnClickListener(this);
        flowerClickLayout.setOnClickListener(this);
        fansRankingLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_gongxian, R.drawable.bt_gongxianpressdown));
        giftOneLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_songliyiji, R.drawable.bt_songliyijipressdown));
        giftNLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_songliyiji, R.drawable.bt_songliyijipressdown));
        activityInfoLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.icon_gengduo, R.drawable.icon_gengduopressdown));

        // The request is only fired here; nothing waits for a reply, and the panel text changes
        // only when refreshCommonActivityInfo is called.
        requestActivityData();
        // When the display's reported height is under 860 pixels, the panel gets 10 dp left and
        // right margins; otherwise the layout's own margins stay. The cast requires panelLayout's
        // parent in both layouts to be a LinearLayout.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        if(height<860){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) panelLayout.getLayoutParams();
            layoutParams.rightMargin = DensityUtil.dpToPx(10.0F);
            layoutParams.leftMargin = DensityUtil.dpToPx(10.0F);
            panelLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sends the room module's activity-info request and the player module's refresh, in that
     * order.
     */
    public void requestActivityData(){

        roomManager.requestCommonActivityInfo();

        activityService.refresh();

    }



    /**
     * Dispatches by view id. The outside click area and the flower area close the panel. The
     * ranking and info buttons close the panel and then navigate. The two gift buttons send
     * defaultGiftNum or maxGiftNum.
     */
    @Override
    public void onClick(View view) {

        // Only the two gift buttons skip the ClickUtil.isRepeatClick() check. Every other view's click
        // is dropped whenever that check returns true, so it never reaches the switch below.
        if (view.getId() != R.id.ln_giftn && view.getId() != R.id.ln_giftone) {

            if (ClickUtil.isRepeatClick()) {
                return;
            }

        } else {

            // Because these two buttons skip the repeat check, every tap reaches sendGift.
            Logger2.info(logTag, "onClick ln_giftn or ln_giftone");

        }

        switch (view.getId()){
            case R.id.v_activity_click:
                closePanel();
                break;
            case R.id.rl_flowerclick:
                closePanel();
                break;
            case R.id.ln_fansranking:
                openFansRanking();
                break;
            case R.id.ln_activityinfo:
                openActivityInfo();
                break;
            case R.id.ln_giftone:
                sendGift(defaultGiftNum);
                break;
            case R.id.ln_giftn:
                sendGift(maxGiftNum);
                break;
        }

    }

    /////////////////////////////////关闭、显示面板//////////////////////////////////

    public void closePanel(){
        // closePanel and hide both just delegate to dismissPanel.
        dismissPanel();
    }

    /**
     * The whole body is skipped when roomManager is null. The stored layout flag affects only
     * later initViews calls; the current views are not re-inflated.
     */
    public void showPanel(boolean isCommonLayout){

            if (roomManager != null) {

                // The flag is written false and then true, in that order, before the animation
                // starts.
                roomManager.setCommonActivityPanelViewShow(false);

                this.isCommonLayout = isCommonLayout;

                roomManager.setCommonActivityPanelViewShow(true);

                Logger2.info(logTag, "CommonActivity 活动面板开启 setCommonActivityPanelViewShow(true)");

                // The animation runs from the screen height plus the main layout's height down to
                // 0, so the root starts off-screen below and slides up. For example, 1920 plus 600
                // starts at 2520 px. If the layout has not been measured, getHeight is 0 and the
                // start is just the screen height.
                ValueAnimator va = ValueAnimator.ofInt(DensityUtil.screenHeight + activityMainLayout.getHeight(), 0);

                va.setDuration(360);

                va.setInterpolator(new LinearInterpolator());

                // Each frame moves rootView rather than this view; a null rootView is only logged.
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {

                        if (rootView != null) {

                            rootView.setTranslationY((Integer) animation.getAnimatedValue());

                        } else {

                            Logger2.warn(logTag, "CommonActivity showActivityPanelView onAnimationUpdate rootViewContainor == null!!!");

                        }
                    }
                });

                // The open animation does nothing when it ends.
                va.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }
                });

                va.start();

            }

    }

    /**
     * The panel-visible flag is cleared at once, before the slide-out runs. The animation is
     * skipped only when both containerView and rootView are null.
     */
    public void dismissPanel(){

        if (roomManager != null) {

            roomManager.setCommonActivityPanelViewShow(false);

            Logger2.info(logTag,"CommonActivity 活动面板关闭 setCommonActivityPanelViewShow(false)");

            if (null == containerView && null == rootView) {

                Logger2.warn(logTag,"CommonActivity disableActivityPanelView mContainorView == null and rootViewContainor ==null");

            } else {

                // Mirror of the open animation: it runs from 0 to the screen height plus the main
                // layout's height, so the root slides down off the screen.
                ValueAnimator va = ValueAnimator.ofInt(0, DensityUtil.screenHeight + activityMainLayout.getHeight());

                va.setDuration(360);

                va.setInterpolator(new LinearInterpolator());

                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override

                    public void onAnimationUpdate(ValueAnimator animation) {

                        if (rootView != null) {

                            rootView.setTranslationY((Integer) animation.getAnimatedValue());

                        } else {

                            Logger2.warn(logTag,"CommonActivity disableActivityPanelView onAnimationUpdate rootViewContainor == null!!!");

                        }

                    }

                });

                va.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }

                    // The callback runs first. Removal from containerView is posted to UiHandler
                    // instead of being done inline, so the view leaves its parent on a later UI
                    // pass after onPanelClosed has returned.
                    @Override
                    public void onAnimationEnd(Animator animator) {

                        if (callback != null) {

                            callback.onPanelClosed();

                        }

                        UiHandler.getInstance().post(new Runnable() {

                            @Override
                            public void run() {

                                containerView.removeView(rootView);

                            }

                        });

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                });

                va.start();

            }

        }

    }

    /**
     * 活动面板回调
     * */
    public interface ActivityPanelCallback {
        /**
         * 面板关闭动画结束
         * */
        public void onPanelClosed();
    }

    /**
     * 返回面板根布局
     * */
    public View getCommonActivityPanelView() {
        // Each initViews call replaces this view, so a reference taken before resetPanel points at
        // the old, discarded layout.
        return rootView;
    }


    /**
     * The container and layout choice must be stored before initViews, which inflates with them.
     * The refresh must come after inflation, so the data lands in the new views rather than the
     * old ones.
     */
    public void resetPanel(ViewGroup mContainorView , QueueSlot activityInfo, boolean isCommonLayout){

        this.containerView = mContainorView;

        this.isCommonLayout = isCommonLayout;

        initViews();

        refreshCommonActivityInfo(activityInfo);

    }

    /**
     * Maps slot fields to panel data: index is the activity id (logged only), queueSize the panel
     * level, capacity the rank, position the received gift count, title the jump url, mode the
     * N-gift count, timestamp the end time and isActive the level-up flag. A null slot is only
     * logged, and the previous activityInfo stays in use.
     */
    public void refreshCommonActivityInfo(QueueSlot commonActivityInfo){
        if (null == commonActivityInfo){
            Logger2.warn(logTag, "CommonActivity CommonActivityPanelView refreshCommonActivityInfo commonActivityInfo == null !!!");
        }else {

            this.activityInfo = commonActivityInfo;

            int activityId = commonActivityInfo.getIndex();

            int panelLv = commonActivityInfo.getQueueSize();

            int rankNo=commonActivityInfo.getCapacity();
            int giftCount=commonActivityInfo.getPosition();

            // Negative counts display as 0.
            if (giftCount < 0) {
                giftCount = 0;
            }

            String activityUrl=commonActivityInfo.getTitle();
            int giftNumN=commonActivityInfo.getMode();
            // Only negative values are raised to 1; a zero mode value is kept as it is.
            if (giftNumN<0){
                giftNumN = 1;
            }
            long endTime=commonActivityInfo.getTimestamp();
            String formatGiftCount = StringUtil.formatWanDecimal(giftCount);

            // The end time is turned into its decimal string before StringUtil formats it, so its
            // unit is whatever that helper expects.
            String formattedDate = StringUtil.formatMonthDayHour(""+endTime);

            boolean islevelUp = commonActivityInfo.isActive();

            Logger2.info(logTag,"CommonActivity refreshCommonActivityInfo  islevelUp:" + islevelUp);

            Logger2.info(logTag, "CommonActivity CommonActivityPanelView refreshCommonActivityInfo  giftNum:"+giftCount+" rank:"+rankNo+" url:"+activityUrl+" maxNum:"+giftNumN+" endTime:"+formattedDate+" panelLv:"+panelLv+" activityId:"+activityId);
            // Only these three views are checked. If any is null, nothing is updated, including
            // activityUrl and maxGiftNum, although activityInfo has already been replaced above.
            if (null != anchorRankingText
                    && null != activityTimeText
                    && null != giftNumText) {

                this.activityUrl = activityUrl;

                // A rank over 100, 0 or -1 shows a fixed not-ranked label. Ranks 1 to 100 show as
                // numbers, and so do other negatives; for example, -5 prints as -5.
                if(rankNo > 100 || rankNo == 0 || rankNo == -1){

                    anchorRankingText.setText("主播排名 : " + "未上榜");

                } else {

                    anchorRankingText.setText("主播排名 : " + rankNo);

                }

                activityTimeText.setText("结束时间 : " + formattedDate);

                // From here on, the N-gift button sends the slot's count instead of the initial
                // 666.
                maxGiftNum = giftNumN;

                giftNumText.setText("收到礼物数量 : " + formatGiftCount);

                giftNumNText.setText(giftNumN+"");

                giftNumNTitleText.setText("送" +giftNumN+ "个");

                // Level 1 and any unknown level get level-one buttons and base. Level 2 gets
                // level-two buttons and base. Level 3 gets level-two buttons with the level-three
                // base. Only in the level-up branch are levels 2 and 3 hidden and handed to
                // fadeInSimple; otherwise the same art is set directly.
                if (islevelUp) {

                    if (panelLv == 1) {

                        giftOneLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_songliyiji, R.drawable.bt_songliyijipressdown));

                        giftNLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_songliyiji, R.drawable.bt_songliyijipressdown));

                        flowerLayout.setBackgroundResource(R.drawable.bg_yijidiban);

                    }
                    else if (panelLv == 2) {

                        giftOneLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_songlierji, R.drawable.bt_songlierjipressdown));

                        giftNLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_songlierji, R.drawable.bt_songlierjipressdown));

                        flowerLayout.setBackgroundResource(R.drawable.bg_erjidiban);

                        // The base is made GONE just before ViewUtils2.fadeInSimple is called with
                        // 1000, so the level change goes through that helper instead of appearing
                        // in place.
                        flowerLayout.setVisibility(GONE);

                        ViewUtils2.fadeInSimple(flowerLayout,1000);

                    }
                    else if (panelLv == 3) {

                        giftOneLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_songlierji, R.drawable.bt_songlierjipressdown));

                        giftNLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_songlierji, R.drawable.bt_songlierjipressdown));

                        flowerLayout.setBackgroundResource(R.drawable.bg_sanjidiban);

                        flowerLayout.setVisibility(GONE);

                        ViewUtils2.fadeInSimple(flowerLayout,1000);

                    } else {

                        giftOneLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_songliyiji, R.drawable.bt_songliyijipressdown));

                        giftNLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_songliyiji, R.drawable.bt_songliyijipressdown));

                        flowerLayout.setBackgroundResource(R.drawable.bg_yijidiban);

                    }

                }

                else {

                    if (panelLv == 1) {

                        giftOneLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_songliyiji, R.drawable.bt_songliyijipressdown));

                        giftNLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_songliyiji, R.drawable.bt_songliyijipressdown));
                        flowerLayout.setBackgroundResource(R.drawable.bg_yijidiban);

                    } else if (panelLv == 2) {

                        giftOneLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_songlierji, R.drawable.bt_songlierjipressdown));

                        giftNLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_songlierji, R.drawable.bt_songlierjipressdown));

                        flowerLayout.setBackgroundResource(R.drawable.bg_erjidiban);

                    } else if (panelLv == 3) {

                        giftOneLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_songlierji, R.drawable.bt_songlierjipressdown));

                        giftNLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_songlierji, R.drawable.bt_songlierjipressdown));

                        flowerLayout.setBackgroundResource(R.drawable.bg_sanjidiban);

                    } else {

                        giftOneLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_songliyiji, R.drawable.bt_songliyijipressdown));

                        giftNLayout.setBackgroundDrawable(DrawableHelper.getStateDrawable(logTag, R.drawable.bt_songliyiji, R.drawable.bt_songliyijipressdown));

                        flowerLayout.setBackgroundResource(R.drawable.bg_yijidiban);

                    }

                }
            } else {

                Logger2.warn(logTag,"CommonActivity CommonActivityPanelView refreshCommonActivityInfo txt_xxx == null !!!");

            }
        }
    }

    /**
     * 播放荧光特效
     */
    public void playLightEffect(){

            // The image is made visible before the five frames are handed to GifAnimationManager
            // with a 100 value and a false flag.
            lightEffectImage.setVisibility(VISIBLE);

            GifAnimationManager.getInstance().setPngGifToImageView(lightEffectImage, effectDrawables, 100,false,logTag);

            // A delayed task on UiHandler hides the image 500 ms later, whatever the state of the
            // frame playback.
            UiHandler.getInstance().postDelayed(500L, new Runnable() {
                @Override
                public void run() {

                    lightEffectImage.setVisibility(GONE);

                }
            });

    }

    public void hide(){
        // Same as closePanel: it starts the slide-out.
        dismissPanel();
    }


    private void openFansRanking() {
        // The close animation is only started, so the fragment switch happens at once, while the
        // panel is still sliding away.
        dismissPanel();

        UISwitcher.getInstance().switchTo(FansContributionFragment.class);
    }

    private void openActivityInfo() {

        // activityUrl is empty until a refresh has set it. It is passed with 1 and the normal
        // enter-room source value.
        dismissPanel();

        AdvertisementJumpUtil.enterRoomOrOpenBrowser(activityUrl,1, EnterRoomSource.ERS_Normal.swigValue());


    }
    /**
     * 发送礼物
     *
     * @param num
     */
    public void sendGift(int num) {

        // Without a network connection, only a toast is shown and no gift module is touched.
        if (!NetworkUtils.isNetworkAvailable(this.context)) {

            SystemNotifier.showNoNetworkToast(this.context);

        } else {

            // The bottom view is hidden before the gift-id check, so it stays hidden even when
            // nothing is sent.
            giftManager = ModuleManager.getInstance().getModule(BottomView.class);

            // The gift id comes from the priority of the last slot, which is the empty initial
            // QueueSlot if no refresh has arrived.
            int gift_id = activityInfo.getPriority();//视频通用活动礼物id

            giftManager.setVisible(false);

            // An id unknown to the room module ends the call with only an error log.
            if (roomManager.getGiftById(gift_id) == null) {

                Logger2.error(logTag, "通用活动礼物id在本地不存在");

            } else {

                // The gift is sent only when isSwitchable returns false for this id and count;
                // when it returns true, the method ends with nothing sent.
                if (!giftManager.isSwitchable(gift_id, num)) {

                    // A null result is ignored. An activity-ended code shows a dialog only when
                    // the result's room matches the current room, and ends the activity in either
                    // case. Any other non-success code shows a retry toast. Success does nothing
                    // here.
                    NetworkErrorHandler<SendGiftResult> handler = new NetworkErrorHandler<SendGiftResult>(this.context) {

                        @Override
                        public void handleResult(SendGiftResult result) {

                            if (null != result) {

                                Logger2.warn(logTag, "CommonActivityPanelView m_result:" + result.result);

                                if (result.result == SendVideoGiftResult.SVGR_CommonActivityEnd.swigValue()) {

                                    boolean isSameRoom;

                                    // Compares the room id in the reply with the room the user is
                                    // in now, which may differ if they switched rooms while the
                                    // request was pending.
                                    if (result.roomId == roomManager.getCurrentRoomId()) {
                                    isSameRoom = true;
                                } else {
                                    isSameRoom = false;
                                }
                                    Logger2.error(logTag, "CommonActivityPanelView m_result 本次活动已结束_isSameRoom:"
                                            + isSameRoom + "---msg.m_room_id:" + result.roomId + "---currentRoomId:" + roomManager.getCurrentRoomId());
                                    if(isSameRoom){
                                        // Queued as a CommonQueue dialog with a null first
                                        // argument and overridden name and description strings;
                                        // its notifyCallback does nothing.
                                        DialogManager.getInstance().showDialogOfType(new ViewContracts.ViewItem(null, "本次活动已结束") {

                                            @Override
                                            public String getDisplayName() {
                                                return "提示";
                                            }

                                            @Override
                                            public void notifyCallback() {


                                            }

                                            @Override
                                            public String getDescription() {
                                                return "确定";
                                            }

                                        }, DialogManager.DialogType.CommonQueue);
                                    }

                                    Logger2.info(logTag, "CommonActivityPanelView m_result:" + result.result + "---已结束");

                                // Runs for every activity-ended result, whether or not the dialog
                                // was shown.
                                roomManager.endCommonActivity();

                            } else if (result.result != SendVideoGiftResult.SVGR_Succ.swigValue()) {

                                    Logger2.error(logTag, "CommonActivityPanelView onRequestSucc m_result:" + result.result);

                                    SystemNotifier.showConnectFailedRetryToast(CommonActivityPanelView.this.context);

                                }

                            }

                        }

                    };

                    Logger2.info(logTag, "CommonActivityPanelView giftID:" + gift_id + " giftCount:" + num);

                    // The handler is passed along so that its handleResult processes the
                    // SendGiftResult of this send.
                    giftManager.showWithData(false, gift_id, num, false, handler, false);

                }

            }

        }

    }



    /**
     * Same effect as assigning the public callback field; passing null turns off the close
     * notification.
     */
    public void setCommonActivityPanelCallBack(ActivityPanelCallback callBack){

        callback = callBack;

    }




}
