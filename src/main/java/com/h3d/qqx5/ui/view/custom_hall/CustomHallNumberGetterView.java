/*
 * Shows a shaded overlay in which the user chooses to take a ticket for a public room or a
 * one-to-one room in one service zone. showView stores the zone and blanks the wait counts. The
 * caller then passes a ticket-info response to setDatas and calls notifyDataChanged to display the
 * counts, in that order. Picking a room shows the loading dialog and passes the zone and the
 * room-type value to the NumberGetterListener, while cancel hides the overlay. Both showing and
 * hiding play a 360 ms slide of the content together with a fade of the shade.
 */
package com.h3d.qqx5.ui.view.custom_hall;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.h3d.qqx5.framework.ui.BaseShadeView;
import com.h3d.qqx5.model.customhall.message.CEventGetServiceZoneTicketInfoRes;
import com.h3d.qqx5.model.customhall.message.CEventTakeTicket;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.TextHelper;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 *  상담 대기 번호 발급 뷰
 */
public class CustomHallNumberGetterView extends BaseShadeView implements View.OnClickListener {

    private final String TAG = "CustomHallNumberGetterView";
    private ChatItemTextView pubTextView;
    private ChatItemTextView privateTextView;
    private LinearLayout containerLayout;
    private LinearLayout pubContainer;
    private LinearLayout privateContainer;
    private LinearLayout cancelContainer;

    /**
     * Set by showView and passed back unchanged in onSelect.
     */
    private int zoneId;
    private String zoneName;

    /**
     * Cleared on every showView, so notifyDataChanged renders it only if setDatas has been called
     * since.
     */
    private CEventGetServiceZoneTicketInfoRes data;

    public interface NumberGetterListener{
        void onSelect(int zoneId, String zoneName, int ticketType);
    }

    public void setQuestionInquiryNumberGetterListener(NumberGetterListener listener) {
        this.listener = listener;
    }

    private NumberGetterListener listener;

    public CustomHallNumberGetterView(Context context){
        this(context, null);
    }

    public CustomHallNumberGetterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHallNumberGetterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize(){
        initView();
    }

    private void initView(){
        Logger2.debug(TAG, "(initView) ");

        // Inflated with attachToRoot false and added explicitly below, so the layout params from
        // the XML root are kept.
        containerView = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.question_number_getter_view_layout, this, false);
        containerLayout = (LinearLayout)containerView.findViewById(R.id.ll_number_getter_container);
        pubContainer = (LinearLayout)containerView.findViewById(R.id.ll_number_getter_pub_container);
        pubTextView = (ChatItemTextView)containerView.findViewById(R.id.tv_number_getter_pub);
        privateContainer = (LinearLayout)containerView.findViewById(R.id.ll_number_getter_private_container);
        privateTextView = (ChatItemTextView)containerView.findViewById(R.id.tv_number_getter_private);
        cancelContainer = (LinearLayout)containerView.findViewById(R.id.ll_number_getter_cancel);
        refreshListCount(-1, -1);  //초기값 리스트 X
        this.addView(containerView);

        pubContainer.setOnClickListener(this);
        privateContainer.setOnClickListener(this);
        cancelContainer.setOnClickListener(this);

        // Built here, after containerLayout has been found, because it is the target of both slide
        // animations.
        this.setViewShowAnimator(getViewShowAnimator());
        this.setViewHideAnimator(getViewHideAnimator());
        this.setShadeBackgroundColor(context.getResources().getColor(R.color.fifty_percent_trans_black));
    }

    @Override
    protected Animator getViewShowAnimator() {
        // The content slides up from one full screen height below to its place while the shade
        // fades to half opacity. The two animators are given separate play calls, so they run
        // together for 360 ms.
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(containerLayout, "translationY", DensityUtil.screenHeight, 0);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(shadeView, "alpha", 0.0f, 0.5f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(360);
        set.play(transAnimator);
        set.play(alphaAnimator);
        return set;
    }

    @Override
    protected Animator getViewHideAnimator() {
        // Reverse of the show animation: the content slides down by one screen height while the
        // shade fades out.
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(containerLayout, "translationY", 0, DensityUtil.screenHeight);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(shadeView, "alpha", 0.5f, 0.0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(360);
        set.play(transAnimator);
        set.play(alphaAnimator);
        return set;
    }

    @Override
    public void onClick(View v) {
        // Every click, cancel included, is ignored while ClickUtil.isRepeatClick() returns true.
        if(ClickUtil.isRepeatClick() == false){
            switch (v.getId()){
                case R.id.ll_number_getter_pub_container:
                    Logger2.info(TAG, "(onClick) ll_number_getter_pub_container mZoneId:" + zoneId + "_mZoneName:" + zoneName);

                    // The loading dialog is shown even when no listener is set, and nothing in
                    // this view dismisses it.
                    DialogManager.getInstance().showLoadingDialog();
                    if(listener != null){
                        // ticketType carries the integer value of the room-type enum, here the
                        // common room; the private branch sends ESRRT_Private instead.
                        listener.onSelect(zoneId, zoneName, CEventTakeTicket.ServiceRoomType.ESRRT_Common.getValue());
                    }

                    break;

                case R.id.ll_number_getter_private_container:
                    Logger2.info(TAG, "(onClick) ll_number_getter_private_container mZoneId:" + zoneId + "_mZoneName:" + zoneName);

                    DialogManager.getInstance().showLoadingDialog();
                    if(listener != null){
                        listener.onSelect(zoneId, zoneName, CEventTakeTicket.ServiceRoomType.ESRRT_Private.getValue());
                    }
                    break;

                case R.id.ll_number_getter_cancel:
                    Logger2.info(TAG, "(onClick) ll_number_getter_cancel");
                    hideView();
                    break;

                default:
                    break;
            }
        }
    }

    public void showView(int zoneId, String zoneName){
        Logger2.info(TAG, "(showView) zoneId:" + zoneId + "_zoneName:" + zoneName);

        // super.showView runs before the new zone is stored and the counts are reset.
        super.showView();
        this.zoneId = zoneId;
        this.zoneName = zoneName;
        resetData();
    }

    private void resetData(){
        Logger2.debug(TAG, "(resetToDefualtData) ");

        refreshListCount(-1, -1);  //초기값 리스트 X
        data = null;
    }

    /**
     * Only stores the response; nothing is redrawn until notifyDataChanged is called.
     */
    public void setDatas(CEventGetServiceZoneTicketInfoRes data){
        Logger2.info(TAG, "(setDatas) cEventGetQuestionInqueryDataRes:" + data);

        this.data = data;
    }

    public void notifyDataChanged() {
        Logger2.info(TAG, "(notifyDataChanged) ");

        // Without data, for example when called before setDatas or after a new showView, only an
        // error is logged and the placeholders remain.
        if(data != null){
            refreshListCount(data.publicRoomWaitCount, data.privateRoomWaitCount);
        }else{
            Logger2.error(TAG, "(notifyDataChanged) mCEventGetServiceZoneTicketInfoRes is null");
        }
    }

    /**
     * Only the pair (-1, -1) shows placeholder text. Any other pair, even one with a single -1,
     * prints both numbers as given. In both branches the room names are wrapped in a colour tag
     * using the gift_default colour.
     */
    private void refreshListCount(int pubListCount, int privateListCount){
        Logger2.debug(TAG, "(refreshListCount) pubListCount:" + pubListCount + "_privateListCount:" + privateListCount);

        if (pubListCount == -1 && privateListCount == -1)
        {//초기화값 X
            pubTextView.setText("\u53d6" + TextHelper.wrapWithColorTag(context.getResources().getColor(R.color.gift_default), "\u516c\u5171\u623f\u95f4") + "\u6392\u53f7 \u961f\u5217 : ---");
            privateTextView.setText("\u53d6" + TextHelper.wrapWithColorTag(context.getResources().getColor(R.color.gift_default), "1\u5bf91\u623f\u95f4") + "\u6392\u53f7 \u961f\u5217 : ---");
        }
        else
        {
            pubTextView.setText("\u53d6" + TextHelper.wrapWithColorTag(context.getResources().getColor(R.color.gift_default), "\u516c\u5171\u623f\u95f4") + "\u6392\u53f7 \u961f\u5217 : " + pubListCount + "\u4eba");
            privateTextView.setText("\u53d6" + TextHelper.wrapWithColorTag(context.getResources().getColor(R.color.gift_default), "1\u5bf91\u623f\u95f4") + "\u6392\u53f7 \u961f\u5217 : " + privateListCount + "\u4eba");
        }
    }
}
