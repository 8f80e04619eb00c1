/*
 * Builds an anchor card overlay for the room. show() stores the compact flag, rebuilds the
 * inflated content through initView, shrinks it when compact, fills it from an EventSecretInfo
 * through showAnchor and then makes it visible. Each of the four click targets hides the card. The
 * no-follow text also calls notifyFollow, which reports the stored anchor id and nick to the
 * FollowAnchorListener. isShowing is set true by show and false by hide.
 */
package com.h3d.qqx5.ui.view.room;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.EventSecretInfo;
import com.h3d.qqx5.ui.StrokeTextViewHelper;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.StringUtil;
import com.tencent.tmgp.MGCForAndroid.R;

public class FollowAnchorView extends RelativeLayout implements View.OnClickListener {

	private Context context;
	private BaseFragment uiHelper;
	private VideoRoomView modelService;
	private View contentView;
	private TextView followContentText;
	private RelativeLayout cancelLayout;
	private CommonAnchorPortraitView portraitView; //通用的头像控件
	private RelativeLayout containerLayout;
	private TextView signatureText;
	private TextView noFollowText;
	private View clickView;
	private TextView nickText;
	private RelativeLayout cardContainer;
	private ImageView closeButton;
	private View emptyView;
	private ViewGroup parentView;
	private FollowAnchorListener listener;
	private EventSecretInfo anchorInfo;
	/**
	 * Used as the key for the image and drawable helpers; its hashCode() is also the first
	 * argument of onFollow.
	 */
	private String tag = "FollowAnchorView" ;
	private StrokeTextView levelText;
	public boolean isShowing = false;
	/**
	 * Reset by resetAnchor and filled by showAnchor; notifyFollow reports this value and
	 * anchorNick.
	 */
	private long anchorId = 0;
	private String anchorNick = "";
	/**
	 * initView reads this flag, so show must set it before calling initView for the rebuilt layout
	 * to be shrunk.
	 */
	private boolean compact;
	
	/**
	 * Fetches the VideoRoomView module before initView, so showAnchor can later ask it for
	 * portrait URLs.
	 */
	public FollowAnchorView(Context context,BaseFragment uiHelper) {
		super(context);
		this.context = context;
		this.uiHelper = uiHelper;
		modelService = ModuleManager.getInstance().getModule(VideoRoomView.class);
		initView();
	}
	
	public void setFollowAnchorViewLisentner(FollowAnchorListener listener){
		this.listener = listener;
	}
	
	private void initView(){
		// Each show call inflates a fresh layout; the old content is kept here so it can be
		// detached after the new one is built, leaving one content child.
		View oldView = contentView;
		contentView = View.inflate(context,R.layout.followanchor_layout, null);
		followContentText = (TextView)contentView.findViewById(R.id.txt_followcontent);
		cancelLayout = (RelativeLayout)contentView.findViewById(R.id.fl_cancel);
		portraitView = (CommonAnchorPortraitView)contentView.findViewById(R.id.common_head_view);
		containerLayout = (RelativeLayout)contentView.findViewById(R.id.rl_container);
		signatureText = (TextView)contentView.findViewById(R.id.tv_anchor_signnature);
		noFollowText = (TextView)contentView.findViewById(R.id.tv_no_follow);
		clickView = contentView.findViewById(R.id.view_click);
		nickText = (TextView)contentView.findViewById(R.id.tv_anchor_nick);
		cardContainer = (RelativeLayout)contentView.findViewById(R.id.rl_anchor_card_view_container);
		closeButton = (ImageView)contentView.findViewById(R.id.tv_cancel);
		emptyView = (View)contentView.findViewById(R.id.v_kongxi);
		levelText = (StrokeTextView) contentView.findViewById(R.id.tv_anchor_level);
		cancelLayout.setOnClickListener(this);
		noFollowText.setOnClickListener(this);
		clickView.setOnClickListener(this);
		emptyView.setOnClickListener(this);
		// The empty area is visible by default and acts as a tap-to-close target; shrinkLayout
		// hides it in compact mode.
		emptyView.setVisibility(View.VISIBLE);
		
		closeButton.setBackgroundDrawable(DrawableHelper.getStateDrawable(tag, R.drawable.btn_mingpianguanbi,
				R.drawable.btn_mingpianguanbipressdown));
		portraitView.setViewType(0);
		portraitView.setHeadLayout(DensityUtil.dpToPx(84), DensityUtil.dpToPx(84));
		portraitView.setVipMargins(DensityUtil.dpToPx(2),DensityUtil.dpToPx(2),false);
		portraitView.disableLevel();
		// The content starts hidden; only show makes it visible.
		contentView.setVisibility(View.GONE);
		// On the first call oldView is null; the parent check only removes a view that this layout
		// actually holds.
		if (oldView != null && oldView.getParent() == this) {
			removeView(oldView);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		addView(contentView,params);
		// Shrinking happens here, not in show, so it applies to the layout that was just inflated.
		if(compact){
			shrinkLayout();
		}
	}
	
	private void resetAnchor() {
		this.anchorId = 0;
		this.anchorNick = "";
		this.anchorInfo = null;
	}
	
	/**
	 * info must be non-null because its fields are read directly; show skips this call for a null
	 * anchor. The level text comes from info.count. When info.flag is true the portrait is loaded
	 * from the model's URL for info.id, otherwise a default drawable is used.
	 */
	public void showAnchor(final EventSecretInfo info) {
		resetAnchor();
		anchorInfo = info;
		this.anchorId = info.id;
		this.anchorNick = info.name;
		String imageUrl = "";
		levelText.setVisibility(View.VISIBLE);
		StrokeTextViewHelper.setAnchorLevelText(context, levelText,info.count);
		if (info.flag) {
			imageUrl = modelService.getAnchorPortraitUrl(info.id);
			portraitView.loadHeadImage(tag, uiHelper.getImageCache(), imageUrl,false);
		} else {
			portraitView.setHeadDrawable(tag, R.drawable.icon_morentouxiang);
		}
		String desc = StringUtil.normalizeWhitespace(info.description);
		// An empty description after normalizing falls back to a fixed welcome line.
		if (TextUtils.isEmpty(desc)) {
			signatureText.setText("欢迎来到我的直播间，喜欢我就关注我吧~");
		} else {
			signatureText.setText(desc);
		}
		nickText.setText(anchorNick);
	}
	
	
	/**
	 * Changes the container's existing layout params in place to a fixed 292x221 dp box, 43 dp
	 * from the top and centred horizontally.
	 */
	public void shrinkLayout(){
		emptyView.setVisibility(View.GONE);
		RelativeLayout.LayoutParams lp = (LayoutParams) containerLayout
				.getLayoutParams();
		lp.topMargin = DensityUtil.dpToPx(43);
		lp.width = DensityUtil.dpToPx(292);
		lp.height = DensityUtil.dpToPx(221);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		containerLayout.setLayoutParams(lp);
	}
	
	/**
	 * With a null anchor, the fresh layout keeps its default texts and the anchor fields keep the
	 * values from the previous showAnchor.
	 */
	public void show(EventSecretInfo anchor, boolean compact) {
		this.compact = compact;
		isShowing = true;
		initView();
		if (anchor != null) {
			showAnchor(anchor);
		}
		contentView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Only changes visibility; the anchor fields stay set, so notifyFollow can still report them
	 * after the card is hidden.
	 */
	public void hide() {
		isShowing = false;
		contentView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		// Clicks are dropped while ClickUtil.isRepeatClick() returns true.
		if (ClickUtil.isRepeatClick()) {
			return;
		}
		// All four targets hide the card; tv_no_follow hides it first and then reports the follow.
		switch (view.getId()) {
		case R.id.fl_cancel:
			hide();
			break;
		case R.id.tv_no_follow:
			hide();
			notifyFollow();
			break;
		case R.id.view_click:
			hide();
			break;
		case R.id.v_kongxi:
			hide();
			break;
		}
	}

	/**
	 * Does nothing until a listener is set and an anchor has been shown.
	 */
	public void notifyFollow() {
		if (listener != null && anchorInfo != null) {
			listener.onFollow(this.tag.hashCode(),anchorId,anchorNick);
		}
	}

	/**
	 * 处理加关注的回调
	 */
	public interface FollowAnchorListener {
		public void onFollow(int tag,long anchorId,String nickName);
	}
}
