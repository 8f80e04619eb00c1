/*
 * Shows a page where the user opens or renews one of five nobility ranks for an anchor. initView
 * reads the extra-data array (a Boolean open/renew flag at index 0 and the anchor id as a Long at
 * index 1), shows a loading view and asks NobilityPresenter to load. The presenter answers through
 * showVipPrivilege, or through onLoadFailed or showQuestionInquiry. showVipPrivilege stores the
 * result, restores the selected rank chip, fills in the remaining-days lines and sets dataReady.
 * Chip clicks are ignored until dataReady is set; each click updates chooseIndex and
 * chooseVipLevel, repaints the chips, fills the privilege panel and then decides between open and
 * renew mode. A click on the buy container adds a NobilitySmallView purchase overlay, which the
 * back key closes before it leaves the page.
 */
package com.h3d.qqx5.ui.view.video;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.info.PlayerBasicCardInfo;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.nobility.NobilityModule;
import com.h3d.qqx5.model.nobility.event.BuyVipInfoRes;
import com.h3d.qqx5.model.nobility.event.NobilityConfigRes;
import com.h3d.qqx5.model.nobility.event.NobilityDataRes;
import com.h3d.qqx5.model.personcenter.event.VipInfo;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.nobility.NobilityInfo;
import com.h3d.qqx5.nobility.NobilityRank;
import com.h3d.qqx5.presenter.nobility.NobilityContract;
import com.h3d.qqx5.presenter.nobility.NobilityPresenter;
import com.h3d.qqx5.ui.anchor.NobilityBuyTipsDialog;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.TextHelper;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * 贵族开通/续费界面
 */
public class NobilityFragment extends BaseFragment implements NobilityContract.View2, TitleBar.OnBackClickListener, TitleBar.OnMenuClickListener {

    /**
     * Created in initView and used for every load request; it is also handed to the purchase
     * overlay and released in releaseSwitcherState.
     */
    private NobilityPresenter presenter;

    /**
     * Holds one selection flag per rank chip, in the same order as chooseLayouts and chooseMarks
     * (Huangdi, Qinwang, Jiangjun, Qishi, Jinwei); toggleChoose leaves exactly one flag true.
     */
    private boolean[] chooseStates = {true, false, false, false, false};
    private RelativeLayout[] chooseLayouts;
    private ImageView[] chooseMarks;
    /**
     * chooseIndex (0..4) and chooseVipLevel (5..1) always change together as level = 5 - index;
     * for example, the Qishi chip sets index 3 and level 2.
     */
    private int chooseIndex = 0;
    private int chooseVipLevel = 5;
    /**
     * True means renew mode. It starts from extra-data index 0 and is recomputed by
     * refreshOpenStatus after data loads and after each chip click.
     */
    private boolean isOpen;

    private View layoutView;
    @FieldTag
    private TitleBar titlebar;

    @FieldMarker
    private RelativeLayout rl_huangdi, rl_qinwang, rl_jiangjun, rl_qishi, rl_jinwei;
    // 各等级的选中角标
    @FieldTag
    private ImageView iv_jinwei_jiaobiao, iv_qishi_jiaobiao, iv_jiangjun_jiaobiao, iv_qinwang_jiaobiao, iv_huangdi_jiaobiao;

    @FieldTag
    private TextView tv_buy_vip_text_before, tv_buy_vip_text_after;
    @FieldTag
    private TextView tv_buy_vip;
    @FieldTag
    private TextView tv_buy_vip_for_anchor;
    @FieldMarker
    private RelativeLayout rl_buy_vip_container;
    @FieldTag
    private HorizontalScrollView scroll_vip_icon;
    @FieldTag
    private LinearLayout ly_last_one_container;

    @FieldTag
    private ImageView iv_vip_jinyan, iv_vip_yinshen, iv_vip_texiao, iv_vip_renman, iv_vip_redu;
    @FieldTag
    private TextView tv_vip_teshubiaoshi, tv_vip_privilege_title, tv_vip_fanli, tv_vip_jiacheng;
    @FieldTag
    private TextView tv_vip_renman, tv_vip_redu, tv_vip_jinyan, tv_vip_jinyan_title, tv_vip_yinshen_title, tv_vip_yinshen;
    @FieldTag
    private TextView tv_vip_texiao, tv_vip_renman_title, tv_vip_redu_title, tv_vip_texiao_title;
    @FieldTag
    private TextView tv_discount;
   
    @FieldTag
    private View view_vip_block1,view_vip_block2,view_vip_block3,view_vip_block4,view_last_one,view_line;
    @FieldTag
    private LinearLayout ly_linshi;
    @FieldTag
    private RelativeLayout rl_vip_redu_container, rl_vip_renman_container,rl_nobility_loading_container,rl_nobility_container;
    @FieldTag
    private RelativeLayout rl_huangdi_container;

    @FieldTag
    private TextView tv_curr_nobility_days;//当前贵族信息
    @FieldTag
    private TextView tv_xufei_nobility_days;//续费贵族信息
  
    
    private VideoModule userInfoManager;
    private NobilityModule vipModel;
    private NobilitySmallView smallView;
    private NobilityRank selectedType;
    /**
     * Index 0 holds the Boolean open/renew flag and index 1 the anchor id as a Long; every use
     * casts it again, so other types fail at runtime.
     */
    private Object[] fragmentArgs;
    /**
     * Stays null until showVipPrivilege runs; showVipDetail reads its levelCounts map, and the buy
     * click only opens the overlay once it is set.
     */
    private NobilityDataRes anchorVipInfo;
    /**
     * Id of the anchor that the owned nobility is attached to (vipAttachedAnchorId).
     * refreshOpenStatus and restoreChooseState compare it with the anchor id in extra-data index
     * 1.
     */
    private long anchorId;
    /**
     * vipLevel is the owned rank level, where 0 means none; discountRate is the last rebate
     * percentage read from levelCounts.
     */
    private int discountRate, vipLevel;
    private String anchorName;
    private PlayerBasicCardInfo playerData;
    private AnchorCard anchorData;
    /**
     * Gates chip and buy clicks in onViewClickHook. It is set at the end of showVipPrivilege and
     * cleared by onLoadMore while a reload runs.
     */
    private boolean dataReady;
    private LoadingView loadingView;
    private BuyVipInfoRes vipShowInfo;
    
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with the application context and without a parent; titlebar is found by hand
        // here, the other tagged fields are not.
        layoutView = View.inflate(getBaseApplication(), R.layout.nobility_layout, null);
        titlebar = (TitleBar)layoutView.findViewById(R.id.titlebar);
        return layoutView;
    }

    @Override
    protected void initView(View rootView) {
    	// Runs before the load request so that the loading container shows the animation for the
    	// whole request.
    	applyDrawables();//显示加载中视图
    	
        fragmentArgs = (Object[]) getExtraData();
        isOpen = (boolean) fragmentArgs[0];//获取到记录的isOpen
        titlebar.setTitle(isOpen ? "续费贵族" : "开通贵族");
        userInfoManager = ModuleManager.getInstance().getModule(VideoModule.class);
        vipModel = ModuleManager.getInstance().getModule(NobilityModule.class);

        presenter = new NobilityPresenter(context, this);

        chooseLayouts = new RelativeLayout[]{rl_huangdi, rl_qinwang, rl_jiangjun, rl_qishi, rl_jinwei};
        chooseMarks = new ImageView[]{iv_huangdi_jiaobiao, iv_qinwang_jiaobiao, iv_jiangjun_jiaobiao,
                iv_qishi_jiaobiao, iv_jinwei_jiaobiao};
        Logger2.debug(tagName, "nobilityINIT: "+(Long)fragmentArgs[1]);
        // The hashCode of tv_curr_nobility_days is passed as the second argument of every load
        // request (here, in onLoadMore and on retry) and to the purchase overlay.
        presenter.loadAnchorInfo((long) fragmentArgs[1], tv_curr_nobility_days.hashCode());

        // Registers a back handler that closes an open purchase overlay before it leaves the page;
        // onInitBack and onInitGoForward register it again.
        getMainActivity().registerBackPressListener(new BackKeyHandler());

        titlebar.showMenu();
        titlebar.setMenu(this, R.drawable.select_buy_nobility_tip, DensityUtil.dpToPx(15), DensityUtil.dpToPx(60),
                DensityUtil.dpToPx(15));//添加续费提示tip及其尺寸
        titlebar.setOnBackClickListener(this);
    
       scroll_vip_icon.getPivotX();
       
       // Spreads the five rank chips across the screen width by sizing the four spacer views.
       clearRecycleList();
    }
    
    /**
     * 计算5个贵族等级布局在屏幕宽度内剩余的距离，并将其平均分给4个填充块view_vip_block1~4
     */
    private void clearRecycleList() {
		// The four spacer views sit between the five chips and all get the same width.
		ArrayList<View> arrayList = new ArrayList<View>();
		
		arrayList.add(view_vip_block1);
		arrayList.add(view_vip_block2);
		arrayList.add(view_vip_block3);
		arrayList.add(view_vip_block4);
    	
    	// Measures only the Huangdi chip and assumes all five chips share its width. The spare
    	// width is the screen width minus five chips minus a 12 dp margin. For example, with a
    	// 1080 px screen, 180 px chips and 36 px for 12 dp, the spare width is 1080 - 900 - 36 =
    	// 144, and each spacer gets 144 / 4 = 36 px.
    	int widths = getActivity().getWindowManager().getDefaultDisplay().getWidth();//拿到屏幕的固定宽度
    	
       // A spec of makeMeasureSpec(0, 0) is UNSPECIFIED mode, so the chip reports its natural
       // size.
       int	width  = View.MeasureSpec.makeMeasureSpec(0, 0);
       int height = View.MeasureSpec.makeMeasureSpec(0, 0);
       rl_huangdi_container.measure(width, height);//不限制尺寸进行测量
       int measuredHeight = rl_huangdi_container.getMeasuredHeight();//测量得到的高
       int measuredWidth = rl_huangdi_container.getMeasuredWidth();//测量得到的宽
    	
       int margin = DensityUtil.dpToPx(12);
       
       int remainDistance = widths -(measuredWidth * 5);//超出布局距离,5是5个组件
       remainDistance -=margin;
       Logger2.debug(tagName, "超出屏幕的距离为："+remainDistance+"测量后一个组件的宽度为"+(measuredWidth)+"屏幕的宽度为"+widths);
       // When the chips already fill or overflow the screen, the spacers keep the widths from the
       // layout, and the strip scrolls instead.
       if (remainDistance>0) {
    	   
		
       // Integer division drops up to 3 px of the remainder.
       int perItem = remainDistance/4;
       for (View view :arrayList) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(perItem, LinearLayout.LayoutParams.WRAP_CONTENT);//空间值是将剩余距离平均分配得到的值
		view.setLayoutParams(layoutParams);
        Logger2.debug(tagName, "将剩余距离进行平均，并设置给填充块，填充距离为"+perItem);
		}
       }
	}

  
    //动态更改贵族开通和续费（启用状态，停用状态）
		private void updateOpenState(boolean isOpen) {
	        titlebar.setTitle(isOpen ? "续费贵族" : "开通贵族");
	        tv_buy_vip.setText(isOpen ? "立即续费" : "立即开通");
	        updateBuyButtonText(isOpen);
	        if(isOpen){
	            tv_discount.setVisibility(View.VISIBLE);
	        }else{
	            tv_discount.setVisibility(View.GONE);
	        }
	}
		
	
	/**
	 * 在加载容器中显示加载中视图
	 */
	private void applyDrawables() {
   	 // Creates a new LoadingView on each call; the retry listener detaches the old one first.
   	 loadingView = new LoadingView(context);
        loadingView.attachTo(rl_nobility_loading_container);
        loadingView.setRetryButtonListener(loadingRetryListener);
        loadingView.playLoadingAnimation();
		
	}
    @Override
    protected void initDrawableItems() {

    }
    
    @Override
    public boolean isAnimationEnabled() {
        return true;
    }

    @Override
    public void onViewClickHook(View v) {
        super.onViewClickHook(v);
        final int []location=new int[2];
        // Clicks are ignored before the data loads, because showVipDetail and the overlay both
        // need anchorVipInfo.
        if (dataReady) {//数据已经就绪
        	switch (v.getId()) {
			case R.id.rl_huangdi:
				chooseVipLevel = 5;
				chooseIndex = 0;
				toggleChoose(0);
				showVipDetail(NobilityRank.Huangdi);
				refreshOpenStatus();
				
				rl_huangdi.getLocationInWindow(location);//获取在当前窗体内的绝对坐标
				// getLocationOnScreen overwrites the array, so location[0] holds the chip's screen
				// x.
				rl_huangdi.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
				// HorizontalScrollView clamps a negative scroll x to 0, so this returns the strip
				// to its start when it is scrolled past the Huangdi chip.
				if (scroll_vip_icon.getScrollX() >location[0]) {
					
				
				scroll_vip_icon.scrollTo((-(location[0]+DensityUtil.dpToPx(69))),(int)v.getY());
				Logger2.debug("", "OnClickListenerImpl: v.getX: "+location[0]);
				Logger2.debug("", "OnClickListenerImpl:  scroll_open_price: "+scroll_vip_icon.getX());
				}
				break;
				
	
				
			case R.id.rl_qinwang:
				chooseVipLevel = 4;
				chooseIndex = 1;
				toggleChoose(1);
				showVipDetail(NobilityRank.Qinwang);
				refreshOpenStatus();
				break;

	
			case R.id.rl_jiangjun:
				chooseVipLevel = 3;
				chooseIndex = 2;
				toggleChoose(2);
				showVipDetail(NobilityRank.Jiangjun);
				refreshOpenStatus();
				break;

				
			case R.id.rl_qishi:
				Logger2.debug("", "OnClickListenerImpl: v.getX: "+rl_qishi.getRight());
				chooseVipLevel = 2;
				chooseIndex = 3;
				toggleChoose(3);
				showVipDetail(NobilityRank.Qishi);
				refreshOpenStatus();
				break;
				
			case R.id.rl_jinwei:
			
				rl_jinwei.getLocationInWindow(location);//获取在当前窗体内的绝对坐标
				rl_jinwei.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
				// Treats 69 dp as the chip width. If the chip's right edge lies beyond screenWidth
				// + scrollX, the strip scrolls right by the overshoot plus 2 dp, and then by
				// another 2 dp. For example, with 69 dp = 207 px, x = 950, screen width 1080 and
				// scrollX 0: 1157 > 1080, so cha = 77 + 6 = 83 and the strip scrolls by 89 px.
				int dpToPx = DensityUtil.dpToPx(69);
				if ((dpToPx+location[0])>DensityUtil.screenWidth+scroll_vip_icon.getScrollX()) {
				int cha = (dpToPx+location[0])-(DensityUtil.screenWidth+scroll_vip_icon.getScrollX())+DensityUtil.dpToPx(2);
				scroll_vip_icon.scrollBy((DensityUtil.dpToPx(2)+cha), 0);
				Logger2.debug("", "OnClickListenerImpl: offset: "+cha+" scroll_open_price: "+scroll_vip_icon.getX());
				}
				Logger2.debug("", "OnClickListenerImpl: v.getX: "+location[0]);
				chooseVipLevel = 1;
				chooseIndex = 4;
				toggleChoose(4);
				showVipDetail(NobilityRank.Jinwei);
				refreshOpenStatus();
				break;
			// Each click builds a new overlay with the current selection, open flag and loaded
			// data, and adds it on top of the page container.
			case R.id.rl_buy_vip_container:
				Logger2.debug("", "getCardBaseInformation: mAnchorName: " + anchorName + " mAnchorID: " + (Long) fragmentArgs[1]);
                Logger2.debug("", "getCardBaseInformation: mIsOpen: " + isOpen + " mChooseType: " 
            			+ chooseIndex + " mChooseVipLevel: " + chooseVipLevel);
				if (anchorVipInfo!=null) {
					 smallView = new NobilitySmallView(getActivity(), isOpen, chooseIndex, anchorVipInfo, presenter,
			                    anchorName, chooseVipLevel, (long) fragmentArgs[1], userInfoManager.getOwnCharInfo().charId, tv_curr_nobility_days.hashCode(), NobilityFragment.this, vipLevel, anchorId,playerData,anchorData,vipShowInfo);
					 rl_nobility_container.addView(smallView);
					 smallView.showView();
				}
				break;	
			default:
				break;
			}
        }
       
    }

    /**
     * Returns the attached anchor id from the last load, or 0 before the first load.
     */
    public long onReleaseRefresh(){
    	return anchorId;
    	
    }
    
    /**
     * 更新显示开通和续费文字等提示信息
     */
    private void refreshOpenStatus() {
        // Renew mode needs three things at once: an owned rank, the selected level equal to it,
        // and the nobility attached to this page's anchor. For example, if level 3 is owned for
        // this anchor, selecting Jiangjun (3) gives renew mode and selecting Qishi (2) gives open
        // mode.
        if(vipLevel == 0 || vipLevel != chooseVipLevel || anchorId != (long) fragmentArgs[1]){//贵族等级为空，或者贵族等级不匹配，或者ID不一致，即重置为开通状态
            isOpen = false;
            updateOpenState(false);
        }else{//上述三个条件不满足就是续费状态
            isOpen = true;
            updateOpenState(true);
        }
        // The video module receives the resulting renew flag.
        userInfoManager.setChatEnabled2(isOpen);
    }

    /**
     * Forces renew mode and blocks clicks until the presenter's reply arrives. showVipPrivilege
     * then recomputes the mode from the fresh data.
     */
    public void onLoadMore(){
    	isOpen = true;
    	dataReady = false;
    	Logger2.debug(tagName, "refreshFragmentUI: pstid: " + userInfoManager.getOwnCharInfo().charId);
    	titlebar.setTitle("续费贵族");
    	updateBuyButtonText(true);
    	presenter.loadAnchorInfo((long) fragmentArgs[1], tv_curr_nobility_days.hashCode());
    }
   
    
    /**
     * Both branches leave the flag at position set to true. The other flags are cleared before the
     * two repaint passes, so those passes see exactly one selected chip.
     */
    private void toggleChoose(int position) {
        // 将该项置为选中
        if (chooseStates[position])
            chooseStates[position] = chooseStates[position];
        else
            chooseStates[position] = !chooseStates[position];
        clearOtherChoices(position);
        updateChooseBackground();
        updateMarkVisibility();
    }

    //取消其它项的选中
    private void clearOtherChoices(int position) {
        for (int i = 0; i < chooseStates.length; i++) {
            if (i != position) {
                chooseStates[i] = false;
            }
        }
    }

    /**
     * The mark and flag arrays both have five entries in the same order, so index i controls the
     * corner mark of chip i.
     */
    private void updateMarkVisibility() {
        for (int i = 0; i < chooseMarks.length; i++) {
            if (chooseStates[i]) {
                chooseMarks[i].setVisibility(View.VISIBLE);
            } else {
                chooseMarks[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * A background resource of 0 removes the highlight from unselected chips.
     */
    private void updateChooseBackground() {
        for (int i = 0; i < chooseLayouts.length; i++) {
            if (chooseStates[i]) {
                chooseLayouts[i].setBackgroundResource(R.drawable.nobility_purple_cornors_bold);
            } else {
                chooseLayouts[i].setBackgroundResource(0);
            }
        }
    }
    
    /**
     * 选中某一档贵族时，显示其特权详情
     *@param rank    贵族等级
     */
    private void showVipDetail(NobilityRank rank) {
    	//NobilityInfo info就是配置项
        NobilityInfo info = vipModel.getVipConfig().findByRank(rank);
        selectedType = rank;
        if (info != null) {
            ly_last_one_container.setVisibility(View.VISIBLE);
            Logger2.debug(tagName, "clickItem=clickItem: info: " + info + NobilityRank.nameFromCode(info.nobilityId) + NobilityRank.nameFromCode(info.nobilityId));
            tv_vip_teshubiaoshi.setText(NobilityRank.nameFromCode(info.nobilityId));//头部布局特权全名+特权
            tv_vip_privilege_title.setText(NobilityRank.nameFromCode(info.nobilityId) + "特权");
                // The rebate text changes only when levelCounts has this rank; otherwise the
                // previous percentage stays on screen.
                if (anchorVipInfo.levelCounts.containsKey(info.nobilityId)) {//返利比例
                    Logger2.debug(tagName, "mBuyVideoVipPriceRes: values: " + String.valueOf(anchorVipInfo.levelCounts.get(info.nobilityId)));
                    discountRate = anchorVipInfo.levelCounts.get(info.nobilityId);//指定成员变量
                    tv_vip_fanli.setText(discountRate + "%");
                }

                // The invisibility row is hidden by default; only the Huangdi and Qinwang branch
                // shows it again.
                iv_vip_yinshen.setVisibility(View.GONE);
                tv_vip_yinshen_title.setVisibility(View.GONE);//贵族隐身功能是否开启
                tv_vip_yinshen.setVisibility(View.GONE);

                tv_vip_jiacheng.setText(info.getDiscountText());
                
                // These rows are visible by default; the Jinwei branch can hide them again.
                view_line.setVisibility(View.VISIBLE);//view_line水平横线
                ly_linshi.setVisibility(View.VISIBLE);
                rl_vip_renman_container.setVisibility(View.VISIBLE);
                if (rank==NobilityRank.Huangdi||rank==NobilityRank.Qinwang) {//当贵族等级为黄帝或者亲王的时候
					
				
                // Huangdi and Qinwang use a 19x29 dp heat icon, while Jiangjun and Qishi reset the
                // same view to 26x26 dp.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(19), DensityUtil.dpToPx(29));//设置图标尺寸与边距
                layoutParams.rightMargin = DensityUtil.dpToPx(12);
                layoutParams.leftMargin = DensityUtil.dpToPx(12);
                iv_vip_redu.setLayoutParams(layoutParams);
                iv_vip_redu.setBackgroundResource(R.drawable.nurb_huoyanchongzhjs);
                iv_vip_texiao.setBackgroundResource(R.drawable.nurb_texiaocxjhsn);
                iv_vip_renman.setBackgroundResource(R.drawable.nurb_kuaisujinrusnn);

                tv_vip_texiao.setText(info.getSpecialNoticeText());
                tv_vip_texiao_title.setText("入场效果");
                tv_vip_redu_title.setText("房间热度加成");
                tv_vip_renman_title.setText("人满房间特权");

                rl_vip_renman_container.setVisibility(View.VISIBLE);
                tv_vip_renman.setText(info.getFrequencyText());

                rl_vip_redu_container.setVisibility(View.VISIBLE);
                tv_vip_redu.setText(info.getHeatText());

                tv_vip_jinyan.setVisibility(View.VISIBLE);
                iv_vip_jinyan.setBackgroundResource(R.drawable.nurb_siliaoanniu);
                tv_vip_jinyan_title.setText("防止守护禁言");
                tv_vip_jinyan.setText(info.getImmuneForbidTalkText());

                view_last_one.setVisibility(View.VISIBLE);
                iv_vip_yinshen.setVisibility(View.VISIBLE);
                tv_vip_yinshen_title.setVisibility(View.VISIBLE);
                tv_vip_yinshen.setVisibility(View.VISIBLE);
                iv_vip_yinshen.setBackgroundResource(R.drawable.nurb_yinshenziseanniu);
                tv_vip_yinshen_title.setText("隐身功能");
                tv_vip_yinshen.setText("有");

            }
            
                if (rank==NobilityRank.Jiangjun||rank==NobilityRank.Qishi) {
                	
                tv_vip_texiao.setText(info.getSpecialNoticeText());

                rl_vip_renman_container.setVisibility(View.VISIBLE);
                tv_vip_renman.setText(info.getFrequencyText());

                rl_vip_redu_container.setVisibility(View.VISIBLE);
                // Jiangjun and Qishi have no heat row, so the heat views show forbid-talk immunity
                // instead.
                iv_vip_redu.setBackgroundResource(R.drawable.nurb_siliaoanniu);
                
                RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(26), DensityUtil.dpToPx(26));//离图标的左右边距
                layout.rightMargin = DensityUtil.dpToPx(12);
                layout.leftMargin = DensityUtil.dpToPx(12);
                iv_vip_redu.setLayoutParams(layout);
                iv_vip_texiao.setBackgroundResource(R.drawable.nurb_texiaocxjhsn);
                iv_vip_renman.setBackgroundResource(R.drawable.nurb_kuaisujinrusnn);


                // The immunity row appears only when immuneForbidTalk is positive.
                if (info.immuneForbidTalk <= 0) {//免禁言小于等于0
                    rl_vip_redu_container.setVisibility(View.GONE);
                } else {
                    //防止守护禁言开通之后显示，不开通不显示
                    rl_vip_redu_container.setVisibility(View.VISIBLE);
                    tv_vip_redu_title.setText("防止守护禁言");
                }
                tv_vip_texiao_title.setText("入场效果");
                tv_vip_renman_title.setText("人满房间特权");

                tv_vip_redu.setText(info.getImmuneForbidTalkText());

                // The last row is hidden first; only Jiangjun brings it back, showing invisibility
                // in the views that Huangdi uses for forbid-talk immunity.
                tv_vip_jinyan.setVisibility(View.GONE);//禁言的布局容器
                ly_last_one_container.setVisibility(View.GONE);
                view_last_one.setVisibility(View.GONE);
                if (rank == NobilityRank.Jiangjun) {
                    ly_last_one_container.setVisibility(View.VISIBLE);
                    iv_vip_jinyan.setVisibility(View.VISIBLE);
                    tv_vip_jinyan_title.setVisibility(View.VISIBLE);
                    tv_vip_jinyan.setVisibility(View.VISIBLE);
                    iv_vip_jinyan.setBackgroundResource(R.drawable.nurb_yinshenziseanniu);
                    tv_vip_jinyan_title.setText("隐身功能");
                    tv_vip_jinyan.setText("有");
                }

            }
                // Jinwei puts the full-room text in the effect row, shows immunity in the
                // full-room row and hides the heat row and the last row.
                if (rank == NobilityRank.Jinwei) {
                    iv_vip_texiao.setBackgroundResource(R.drawable.nurb_kuaisujinrusnn);
                    iv_vip_renman.setBackgroundResource(R.drawable.nurb_siliaoanniu);
                    view_last_one.setVisibility(View.GONE);
                    rl_vip_redu_container.setVisibility(View.GONE);
                    ly_last_one_container.setVisibility(View.GONE);
                    tv_vip_texiao_title.setText("人满房间特权");
                    tv_vip_texiao.setText(info.getFrequencyText());

                    // When there is no immunity, the divider and the whole second row group are
                    // hidden as well.
                    if (info.immuneForbidTalk <= 0) {
                        view_line.setVisibility(View.GONE);
                        ly_linshi.setVisibility(View.GONE);
                        rl_vip_renman_container.setVisibility(View.GONE);
                    } else {
                        view_line.setVisibility(View.VISIBLE);
                        ly_linshi.setVisibility(View.VISIBLE);
                        rl_vip_renman_container.setVisibility(View.VISIBLE);
                        tv_vip_renman_title.setText("防止守护禁言");
                    }
                    tv_vip_renman.setText(info.getImmuneForbidTalkText());
                }
            
        }
    }
   
    
    //返回键处理：有购买浮层时先关闭浮层
    private class BackKeyHandler extends ViewContracts.ActionItem {

        @Override
        public boolean canActivate() {
            // When the loading lock is clear, back is consumed here: it first closes a showing purchase
            // overlay, otherwise it leaves the page. When the loading lock is set, it returns false and
            // consumes nothing.
            if (!AppConfig.loadingLock) {
                
                // The overlay's isShowing flag decides whether back closes the overlay or leaves
                // the page.
                if (smallView != null && smallView.isShowing) {
                    smallView.hideView();//让遮罩层隐藏
                } else {
                    getMainActivity().popFragment();
                }
                return true;
            } else {
                return false;
            }
        }

    }

    @Override
    public void onVisibleUI() {
        super.onVisibleUI();
    }

    @Override
    public void onInitBack() {
        super.onInitBack();
        onVisibleUI();
        // A new handler is registered each time the page comes back or is entered again.
        getMainActivity().registerBackPressListener(new BackKeyHandler());//注入监听
        finishSwitching();

    }

    @Override
    public void onInitGoForward() {
        super.onInitGoForward();
        onVisibleUI();
        getMainActivity().registerBackPressListener(new BackKeyHandler());//注入监听
        finishSwitching();

    }

    public void finishSwitching() {
        this.setSoftInputMode2(51);
    }

    @Override
    public void onBackClick() {
        // Unlike the back key, the title-bar back button leaves at once, even while an overlay is
        // showing.
        getMainActivity().popFragment();
        
    }
    
    /**
     * 显示购买提示对话框
     */
    @Override
    public void onMenuClick() {
        showVipDialog();
    }
    
    private void showVipDialog() {
        NobilityBuyTipsDialog dialog = new NobilityBuyTipsDialog(context);

        DialogManager.getInstance().showDialog(dialog);
    }

    @Override
    public void onLoadFailed() {
    	// Both failure callbacks leave the loading view attached; its retry button triggers
    	// loadingRetryListener.
    	loadingView.showRepairing();
    }

    @Override
    public void showQuestionInquiry(MobileError error){
    	loadingView.showNetworkError();
    	
    }

    /**
     * Returns the owned rank level, where 0 means none.
     */
    public int isSystemAnimationOn() {
        return vipLevel;
    }
    
    @Override
    public void showVipPrivilege(NobilityConfigRes vipPriviligeRes,NobilityDataRes vipPrivilege,PlayerBasicCardInfo playerBasicCardInfo, AnchorCard card
    		,BuyVipInfoRes vipInfoRes) {
        // Removes the loading view so that the loaded content shows.
        loadingView.detachFrom(rl_nobility_loading_container);//隐藏布局
    	anchorVipInfo = vipPrivilege; // 获取主播开通贵族后特权
        // The anchor name is used in the buy-button text and is passed to the overlay.
        anchorName = card.getCardBaseInformation().getNickName();
        // chooseVipLevel starts equal to the owned level; restoreChooseState switches it to the
        // Huangdi level when nothing is owned for this anchor, and refreshOpenStatus further
        // down compares the selection with the owned level.
        chooseVipLevel = vipInfoRes.buyVipInfo.vipLevel;
        vipLevel = vipInfoRes.buyVipInfo.vipLevel;
        // Stored before restoreChooseState, because both that method and refreshOpenStatus compare
        // it with the page's anchor id.
        anchorId = (long)(playerBasicCardInfo.vipAttachedAnchorId);
        playerData = playerBasicCardInfo;
        anchorData = card;
        vipShowInfo = vipInfoRes;
        Logger2.debug(tagName, "refreshPlayerVipInfo: getVipLevel: " + playerBasicCardInfo.vipLevel);
        //恢复当前的等级状态
        restoreChooseState(playerBasicCardInfo);
        //恢复贵族选项开通与续费标记
        updateOpenState(isOpen);
      //恢复贵族选项剩余天数提示
        showNobilityDays(playerBasicCardInfo, vipInfoRes);
        // Clicks open only once all the data fields and the chip selection are in place.
        // refreshOpenStatus then replaces the isOpen value used by updateOpenState above with one
        // computed from the owned level, the selection and the anchor.
        dataReady = true;
        refreshOpenStatus();//刷新布局文本提示信息
        Logger2.debug(tagName, "refreshPlayerVipInfo: mIsOpen: " + isOpen + " vipLevel: " + vipLevel
                        + " mChooseVipLevel: " + chooseVipLevel);
        Logger2.debug(tagName, "refreshPlayerVipInfo: anchor_id: " + anchorId + " (Long) mAnchorData[1]: " + (long) fragmentArgs[1]);
       
    	
    }
    /**
     * 恢复贵族剩余时间提示区域的显示
     * @param playerDate VIP基本信息
     */
    private void showNobilityDays(PlayerBasicCardInfo playerDate,BuyVipInfoRes vipShowInfo) {
        // Does nothing when vipShowInfo is null. Otherwise it reads buyVipInfo and curVipInfo
        // without a null check.
        Logger2.debug(tagName, "getVip_remaining_time: " + playerDate.vipRemainingTime + "==CEventBuyVipShowVipInfoRes" + vipShowInfo);

        if (vipShowInfo != null) {
            String attachAnchorName = vipShowInfo.attachAnchorName;
            VipInfo curVipInfo = vipShowInfo.curVipInfo;//当前用户VIP信息
           
            VipInfo buyVipInfo = vipShowInfo.buyVipInfo;//可续费的VIP信息

            // A renewable line needs both a positive level and a positive day count. For example,
            // level 3 with 30 days shows the rank name and "(30天)", followed by "一" and the
            // attached anchor name when there is one.
            if (buyVipInfo.vipLevel > 0 && buyVipInfo.vipDays > 0) {//值设置合法
                tv_xufei_nobility_days.setVisibility(View.VISIBLE);
                String rankStr = "可续费贵族 : "+userInfoManager.getRankName(buyVipInfo.vipLevel) +
                        "(" + buyVipInfo.vipDays + "天)";
                if (!TextUtils.isEmpty(attachAnchorName)) {
                    tv_xufei_nobility_days.setText(rankStr + "一" + attachAnchorName );
                } else {
                    tv_xufei_nobility_days.setText(rankStr);
                }
            } else {
                // Only the text changes here; visibility stays as the current-rank check below
                // leaves it.
                tv_xufei_nobility_days.setText("可续费贵族 : 无");
            }

            if (curVipInfo.vipLevel > 0 && curVipInfo.vipDays > 0) {
                tv_curr_nobility_days.setVisibility(View.VISIBLE);
                String rankStr = "当前贵族 : " + userInfoManager.getRankName(curVipInfo.vipLevel)
                        + "(" + curVipInfo.vipDays + "天)";
                if (!TextUtils.isEmpty(attachAnchorName)) {
                    tv_curr_nobility_days.setText(rankStr + "一" + attachAnchorName);
                } else {
                    tv_curr_nobility_days.setText(rankStr);
                }
                
            } else {
                // Without a current rank, both lines are hidden, even if a renewable rank was
                // written just above.
                tv_curr_nobility_days.setVisibility(View.GONE);
                tv_xufei_nobility_days.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * 按当前贵族等级恢复等级选中状态
     * @param playerBasicCardInfo
     */
private void restoreChooseState(PlayerBasicCardInfo playerBasicCardInfo) {
        // Levels map to chip indices as index = 5 - level, so level 1 is index 4 (Jinwei) and
        // level 5 is index 0 (Huangdi). Level 0 (nothing owned) also selects Huangdi. When the
        // owned level belongs to another anchor, Huangdi is selected along with its level and
        // index.
        if (anchorId == (long)fragmentArgs[1]) {
            // A level outside 0..5 matches no case and leaves the chip selection as it was. Cases
            // 1 to 5 keep chooseVipLevel at the owned level that was set before the call.
            switch (vipLevel) {
                case 0:
                    toggleChoose(0);
                    showVipDetail(NobilityRank.Huangdi);
                    chooseIndex = 0;
                    chooseVipLevel = 5;
                    break;
                case 1:
                    toggleChoose(4);
                    chooseIndex = 4;
                    showVipDetail(NobilityRank.rankFromCode(vipLevel));
                    break;
                case 2:
                    toggleChoose(3);
                    chooseIndex = 3;
                    showVipDetail(NobilityRank.rankFromCode(vipLevel));
                    break;
                case 3:
                    toggleChoose(2);
                    chooseIndex = 2;
                    showVipDetail(NobilityRank.rankFromCode(vipLevel));
                    break;
                case 4:
                    toggleChoose(1);
                    chooseIndex = 1;
                    showVipDetail(NobilityRank.rankFromCode(vipLevel));
                    break;
                case 5:
                    toggleChoose(0);
                    chooseIndex = 0;
                    showVipDetail(NobilityRank.rankFromCode(vipLevel));
                    break;
            }
        } else {
            toggleChoose(0);// 共用贵族界面，切换主播重置成黄帝等级图标。
            showVipDetail(NobilityRank.Huangdi);
            chooseIndex = 0;
            chooseVipLevel = 5;
        }
    }
	
    





	//加载失败重试监听
    
    LoadingView.OnRetryListener loadingRetryListener = new LoadingView.OnRetryListener() {
		
		@Override
		public void onRetryClick(LoadingView loadingView) {
			// Detaches the failed loading view, attaches a new one with the animation, and sends
			// the same load request again.
			if (loadingView!=null) {
				loadingView.detachFrom(rl_nobility_loading_container);
			}
		
			applyDrawables();
			presenter.loadAnchorInfo((long) fragmentArgs[1], tv_curr_nobility_days.hashCode());
			
		}
	};
	
	@Override
    public void releaseSwitcherState() {
        super.releaseSwitcherState();
        // The presenter is released when the page's switcher state is released.
        presenter.release();
    }
	
    /**
     * Builds the buy text from three views: "为主播【", the anchor name limited to 140 dp, and "】"
     * followed by the open or renew label.
     */
    private void updateBuyButtonText(boolean renew) {
        String buttonText = "";
        String fixText = "为主播" ;
        String fixText2 = "【" ;
        SpannableStringBuilder sp = new SpannableStringBuilder(fixText + fixText2);
        // fixText has length 3 and fixText2 has length 1, so the span covers positions 3 to 4 and
        // colours only "【" purple.
        sp.setSpan(new ForegroundColorSpan(Color.rgb(0x86, 0x56, 0xde)), fixText.length(), fixText.length() + fixText2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_buy_vip_text_before.setText(sp);

        int maxWidth = DensityUtil.dpToPx(140);

        // The name is passed to TextHelper.ellipsizeLeadingText with this view's paint and a 140
        // dp limit.
        String anchorName$ = TextHelper.ellipsizeLeadingText(anchorName, "", tv_buy_vip_for_anchor.getPaint(), maxWidth);
        tv_buy_vip_for_anchor.setText(anchorName$);

        if (renew) {
            buttonText = "续费贵族";
        } else {
            buttonText = "开通贵族";
        }
        
        sp = new SpannableStringBuilder("】" + buttonText);
        ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.rgb(0x86, 0x56, 0xde));
        sp.setSpan(fcs1, 0, "】".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.rgb(0x66, 0x66, 0x66));
        // "】" stays purple at position 0, and the four-character label after it is grey.
        sp.setSpan(fcs2, "】".length(), "】".length() + buttonText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_buy_vip_text_after.setText(sp);
    }
}
