/*
 * Builds and drives a pop-up player card. It inflates its own layout into cardView, fills it from
 * a PlayerCardInfo, and slides it in and out of a caller-supplied container. setInfoOnView decides
 * from the viewer's rights (mobile admin, guard level, presenter checks) whether the bottom shows
 * chat-ban and kick buttons, a single silence button, or only a homepage strip. It also records
 * the target's id, account and name for later requests. onClick routes taps to closing the card,
 * opening the player detail fragment once the slide-out ends, toggling a chat ban, or confirming
 * and sending a kick, with server result codes turned into toasts. Flags such as isLocked,
 * haveTicket, inRoom, isBanned and hasPlayerDetail are shared between the setters, the fill step
 * and the click handlers, so the card should be configured and filled before it takes clicks.
 */
package com.h3d.qqx5.ui.view.video.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.anchor.ChannelInfo2;
import com.h3d.qqx5.anchor.PlayerCardInfo;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.RoomPairEvent;
import com.h3d.qqx5.model.video.event.RoomSettingsEvent;
import com.h3d.qqx5.room.presenter.RoomPresenter;
import com.h3d.qqx5.ui.StrokeTextViewHelper;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.FadeStatUtils;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.UserIdUtils;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * The visible card is the separately inflated cardView; this RelativeLayout only serves as the
 * click listener and state holder, and dismissCard removes cardView, not this view, from
 * parentContainer.
 */
public class PlayerBaseCardView extends RelativeLayout implements View.OnClickListener {
    private ImageView headerIcon;
    private RelativeLayout cardInfoLayout;
    private LinearLayout bottomLayout;
    private RelativeLayout bottomClickLayout;
    private RelativeLayout cardInfoContainer;
    private RelativeLayout rootLayout;
    private TextView homepageEntryButton;
    private StrokeTextView wealthIconView;
    private TextView vipLevelTextView;
    private ImageView vipLevelIcon;
    private TextView vipStateView;
    private RelativeLayout guardContainer;
    private TextView guardTextView;
    private ImageView guardIcon;
    private TextView adminTag;
    private RelativeLayout vipContainer;
    private TextView signatureView;
    private TextView closeButton;
    private TextView homepageButton;
    private TextView chatBanButton;
    private TextView kickButton;
    private TextView silenceButton;
    private TextView playerNameView;
    private View dividingLine;
    private ImageView sexIcon;
    private StrokeTextView levelView;
    private View bgViewContainer;
    private View closeRightView;
    /**
     * Root of the inflated layout, created without a parent; all the view fields below are looked
     * up inside it.
     */
    private View cardView;
    private Context context;
    private ViewGroup parentContainer;
    /**
     * Chooses the start offset in showCard: screen width when true, screen height when false.
     */
    private boolean fullScreen;
    /**
     * Set at the start of showCard and dismissCard, before the slide animation finishes.
     */
    private boolean isViewVisible;
    private String logTag;
    /**
     * Local copy of the target's ban state; toggleChatBan sends its negation and then flips it.
     */
    private boolean isBanned;
    private boolean isMobileAdmin;
    /**
     * Filled only by updateSilenceButton and updateMobileAdminButton when the target is not an
     * admin; otherwise it keeps its earlier value, 0 at first.
     */
    private long targetPlayerId;
    private String targetPlayerAccount;
    private String targetPlayerName;
    /**
     * isLocked and haveTicket are written only by setPermissionFlags; locked without a ticket
     * blocks homepage navigation from the header and bottom strip.
     */
    private boolean isLocked;
    private boolean haveTicket;
    private PlayerCardInfo playerInfo;
    private VideoRoomView videoModule;
    private VideoModule playerModule;
    private String pageName;
    private String eventName;
    /**
     * -1 until setInfoOnViewWithPreview runs; passed to the detail fragment as the second pending
     * argument.
     */
    private int cardPosition;
    private boolean canManage;
    /**
     * Notified with onCardClosed only on the homepage and header paths, not on a plain close.
     */
    private OnCardActionListener anchorDetailOption;
    private boolean inRoom;
    /**
     * True only in the mobile-admin branch of setInfoOnViewWithPreview; the chat-ban result
     * handler uses it to pick toast wording.
     */
    private boolean isOperatorGuard;
    /**
     * Taken from PlayerCardInfo.isFollowed(); it decides whether a chat-ban request is sent, which
     * name a kick reports, and whether the info object is handed to the detail fragment.
     */
    private boolean hasPlayerDetail;
    /**
     * Target nickname, filled only when hasPlayerDetail is true and otherwise left as the empty
     * string.
     */
    private String kickTargetId;
    private RoomPresenter operationHelper;
    /**
     * When true, the admin tag and manage buttons are hidden and the detail fragment receives "0"
     * instead of "1".
     */
    private boolean isPreview;
    // Server result codes for the chat ban and kick requests
    private int errAlreadyBannedCode;
    /**
     * Shared by both result handlers; it is static and not final, unlike the instance codes around
     * it.
     */
    public static int notInRoomErrorCode = 14;
    private int errNoPermissionCode;
    private int errAlreadyUnbannedCode;
    private int errCannotUnbanOthersCode;
    private int errCannotManageMobileAdminCode;
    private int errCannotBanUserCode;

    /**
     * Takes the host context, the container the card is added to and removed from, a page name
     * used for drawable lookups and logging, and the full-screen flag.
     */
    public PlayerBaseCardView(Context paramContext, ViewGroup paramViewGroup, String paramString, boolean paramBoolean)
    {
        super(paramContext);

        this.fullScreen = false;

        this.logTag = "PlayerBaseCardView";

        this.isMobileAdmin = false;

        this.targetPlayerId = 0L;

        this.targetPlayerAccount = "";

        this.targetPlayerName = "";
        this.eventName = "";
        this.cardPosition = -1;

        this.canManage = false;
        this.isOperatorGuard = false;
        this.hasPlayerDetail = false;
        this.kickTargetId = "";

        this.isPreview = false;

        // Both result handlers compare against these values. For example, a chat-ban reply of 19
        // shows the already-banned toast, and 11 shows a permission toast.
        this.errAlreadyBannedCode = 19;

        this.errNoPermissionCode = 11;

        this.errAlreadyUnbannedCode = 27;

        this.errCannotUnbanOthersCode = 40;

        this.errCannotManageMobileAdminCode = 71;

        this.errCannotBanUserCode = 39;

        this.context = paramContext;
        this.parentContainer = paramViewGroup;
        this.pageName = paramString;
        this.fullScreen = paramBoolean;
        // Both modules are fetched before initViews. setInfoOnViewWithPreview later reads the
        // admin list, the mobile-admin flag, inRoom and the viewer's guard level from them.
        this.videoModule = ModuleManager.getInstance().getModule(VideoRoomView.class);
        this.playerModule = ModuleManager.getInstance().getModule(VideoModule.class);

        initViews();
    }

    public void setEventName(String paramString)
    {
        this.eventName = paramString;
    }

    public void setFullScreen(boolean paramBoolean)
    {
        this.fullScreen = paramBoolean;
    }

    public void setIsMobileAdmin(boolean paramBoolean)
    {
        this.isMobileAdmin = paramBoolean;
    }

    /**
     * Looks up every child once, wires all clickable views to this.onClick, and applies the
     * default avatar and close-button drawables.
     */
    private void initViews()
    {
        // Inflated with a null root, so cardView is not attached anywhere here; showing it depends
        // on it being placed in parentContainer, which dismissCard later removes it from.
        this.cardView = View.inflate(this.context, R.layout.player_base_card_view, null);

        this.rootLayout = ((RelativeLayout)this.cardView.findViewById(R.id.rl_root));

        this.cardInfoLayout = ((RelativeLayout)this.cardView.findViewById(R.id.rl_player_card_info));
        this.cardInfoContainer = ((RelativeLayout)this.cardView.findViewById(R.id.rl_card_info_container));
        this.cardInfoContainer.setFocusable(true);
        this.closeButton = ((TextView)this.cardView.findViewById(R.id.btn_close_right));
        this.playerNameView = ((TextView)this.cardView.findViewById(R.id.tv_player_name));
        this.wealthIconView = ((StrokeTextView)this.cardView.findViewById(R.id.iv_wealth_icon));
        this.bgViewContainer = this.cardView.findViewById(R.id.bg_view_container);
        this.vipLevelTextView = ((TextView)this.cardView.findViewById(R.id.tv_vip_level_text));
        this.vipLevelIcon = ((ImageView)this.cardView.findViewById(R.id.iv_vip_level_icon));
        this.vipStateView = ((TextView)this.cardView.findViewById(R.id.tv_vip_level_state));
        this.guardContainer = ((RelativeLayout)this.cardView.findViewById(R.id.rl_guard_container));
        this.guardTextView = ((TextView)this.cardView.findViewById(R.id.tv_guard_text));
        this.guardIcon = ((ImageView)this.cardView.findViewById(R.id.iv_guard_icon));
        this.adminTag = ((TextView)this.cardView.findViewById(R.id.tv_isadmin));
        this.vipContainer = ((RelativeLayout)this.cardView.findViewById(R.id.rl_vip_container));
        this.signatureView = ((TextView)this.cardView.findViewById(R.id.tv_personal_signature));
        this.homepageEntryButton = ((TextView)this.cardView.findViewById(R.id.btn_to_player_homepage));
        this.headerIcon = ((ImageView)this.cardView.findViewById(R.id.player_card_header_icon));
        this.closeRightView = this.cardView.findViewById(R.id.rl_close_right);
        // The default avatar shows until setInfoOnViewWithPreview loads the real portrait.
        this.headerIcon.setBackgroundDrawable(DrawableHelper.getDrawableById(this.pageName, R.drawable.icon_morentouxiang));

        this.homepageButton = ((TextView)this.cardView.findViewById(R.id.btn_player_homepage));
        this.chatBanButton = ((TextView)this.cardView.findViewById(R.id.btn_chatban));
        this.kickButton = ((TextView)this.cardView.findViewById(R.id.btn_kickplayer));
        this.bottomLayout = ((LinearLayout)this.cardView.findViewById(R.id.ll_bootom_view));
        this.silenceButton = ((TextView)this.cardView.findViewById(R.id.btn_keep_slience));

        this.sexIcon = ((ImageView)this.cardView.findViewById(R.id.iv_sex_icon));
        this.levelView = ((StrokeTextView)this.cardView.findViewById(R.id.stv_palyer_level));

        this.closeButton.setOnClickListener(this);
        this.closeButton.setBackgroundDrawable(DrawableHelper.getDrawableById(this.pageName, R.drawable.search_clear_sousuo));

        this.bottomClickLayout = ((RelativeLayout)this.cardView.findViewById(R.id.rl_bootom_view));
        this.dividingLine = this.cardView.findViewById(R.id.view_dividing_line);

        // The root layout is not wired here; showCard attaches it only after the slide-in
        // completes.
        this.bottomClickLayout.setOnClickListener(this);
        this.homepageEntryButton.setOnClickListener(this);
        this.cardInfoLayout.setOnClickListener(this);
        this.headerIcon.setOnClickListener(this);
        this.closeRightView.setOnClickListener(this);

        this.homepageButton.setOnClickListener(this);
        this.chatBanButton.setOnClickListener(this);
        this.kickButton.setOnClickListener(this);
        this.silenceButton.setOnClickListener(this);

        // Replaces the plain drawable set a few lines up with a normal/pressed state drawable,
        // keyed by logTag instead of pageName.
        this.closeButton.setBackgroundDrawable(DrawableHelper.getStateDrawable(this.logTag, R.drawable.btn_mingpianguanbi, R.drawable.btn_mingpianguanbipressdown));
        // Only setPermissionFlags sets these flags, and it cannot run before the constructor
        // returns, so the header stays clickable here; onClick re-checks the same pair on every
        // header tap.
        if (this.isLocked)
        {
            if (!this.haveTicket)
                this.headerIcon.setClickable(false);
        }
        // Presenter used for the guard-right checks in setInfoOnViewWithPreview and for
        // setContainerVisible on the locked homepage path.
        this.operationHelper = new RoomPresenter(this.context, null);
    }

    /**
     * The flag is applied inverted: true sets the container GONE (8), and false sets it VISIBLE
     * (0).
     */
    public void setBackgroundVisible(boolean paramBoolean)
    {
        if (paramBoolean)
        {
            this.bgViewContainer.setVisibility(8);
            return;
        }
        this.bgViewContainer.setVisibility(0);
    }

    /**
     * Same as the preview variant with preview forced to false.
     */
    public void setInfoOnView(BaseFragment paramVideoRoomFragment, PlayerCardInfo paramPlayerCardInfo, boolean paramBoolean, int paramInt)
    {
        setInfoOnViewWithPreview(paramVideoRoomFragment, paramPlayerCardInfo, paramBoolean, paramInt, false);
    }

    /**
     * Fills every field of the card from the info object and decides which bottom controls the
     * viewer gets. The boolean after the fragment is not read; the int becomes cardPosition and
     * the last flag becomes isPreview.
     */
    public void setInfoOnViewWithPreview(BaseFragment paramVideoRoomFragment, PlayerCardInfo paramPlayerCardInfo, boolean paramBoolean1, int paramInt, boolean paramBoolean2)
    {
        this.isPreview = paramBoolean2;
        this.cardPosition = paramInt;
        // With null info nothing below runs, so the card keeps whatever the previous call put on
        // it; only isPreview and cardPosition change.
        if (paramPlayerCardInfo != null)
        {
            this.playerInfo = paramPlayerCardInfo;
            this.hasPlayerDetail = paramPlayerCardInfo.isFollowed();
            if (this.hasPlayerDetail) {
                this.kickTargetId = paramPlayerCardInfo.getCardBaseInfo().getNickName();
            }
            Logger2.debug(this.pageName, "setInfoOnView:  " + paramPlayerCardInfo.toString());
            VideoRoomView localVideoRoomView = ModuleManager.getInstance().getModule(VideoRoomView.class);

            // The target's pstid drives the admin lookup, the target fields and the portrait URL.
            long l = paramPlayerCardInfo.getCardBaseInfo().getPstid();
            Logger2.debug(this.pageName, "setInfoOnView:  " + l);

            this.playerNameView.setText(paramPlayerCardInfo.getCardBaseInfo().getNickName() + " ");

            String m_player_signature_str = StringUtil.normalizeWhitespace(paramPlayerCardInfo.getCardBaseInfo().getSignature());

            // Hidden up front; only updateSilenceButton can make it visible again.
            this.silenceButton.setVisibility(8);

            // These are reread from the modules on every fill, overwriting anything set earlier
            // through setIsMobileAdmin, setPermissionFlags or setIsInRoom.
            this.isMobileAdmin = this.videoModule.isMobileAdmin();

            this.inRoom = this.playerModule.inRoom;

            boolean bool = this.videoModule.isAdminUser(l);

            // The viewer must have guard level at least 100 and above the target's roomTypeIndex.
            // Example: self 120 with target 100 gives true; self 100 with target 100 gives false.
            this.canManage = ((this.playerModule.getSelfGuardLevel() >= 100) && (this.playerModule.getSelfGuardLevel() > paramPlayerCardInfo.getCardBaseInfo().roomTypeIndex));
            // The mobile-admin check comes first, so a mobile admin in the room gets the chat-ban
            // and kick layout even when canManage is also true.
            if ((this.isMobileAdmin) && (this.inRoom))
            {
                updateMobileAdminButton(paramPlayerCardInfo, l);

                this.isOperatorGuard = true;
            }
            else
            {
                if ((this.canManage) && (this.inRoom)) {
                    // The controls are hidden only when the presenter denies chat ban and the
                    // guard right is missing or limited. Example: canChatBan false, hasGuardRight
                    // true, limited false goes to updateSilenceButton.
                    if ((!this.operationHelper.canChatBan()) && (
                            (!this.operationHelper.hasGuardRight()) || (this.operationHelper.isGuardRightLimited())))
                    {
                        this.bottomLayout.setVisibility(8);
                        this.bottomClickLayout.setVisibility(0);

                        this.silenceButton.setVisibility(8);
                        this.dividingLine.setVisibility(8);
                        this.isOperatorGuard = false;
                    } else {
                        updateSilenceButton(paramPlayerCardInfo, l);
                        this.isOperatorGuard = false;
                    }
                }
                else
                {
                    this.bottomLayout.setVisibility(8);
                    this.bottomClickLayout.setVisibility(0);

                    this.silenceButton.setVisibility(8);
                    this.dividingLine.setVisibility(8);
                    this.isOperatorGuard = false;
                }
            }

            // The admin tag reflects whether the target, not the viewer, is in the admin list.
            if (bool)
                this.adminTag.setVisibility(0);
            else {
                this.adminTag.setVisibility(8);
            }
            if (paramPlayerCardInfo.getCardBaseInfo().getGuardType() > 0) {
                this.guardTextView.setText("守护 : ");

                ChannelInfo2 localChannelInfo2 = localVideoRoomView.getGuardInfo(paramPlayerCardInfo.getCardBaseInfo().getGuardType());
                // The guard badge drawable is resolved by name from the channel tag; getIdentifier
                // yields 0 when no drawable of that name exists in the package.
                int i = this.context.getResources().getIdentifier(localChannelInfo2.getTag(), "drawable", this.context.getPackageName());

                this.guardIcon.setBackgroundDrawable(DrawableHelper.getDrawableById(this.pageName, i));

                this.guardContainer.setVisibility(0);
            } else {
                this.guardContainer.setVisibility(8);
            }

            if (paramPlayerCardInfo.getCardBaseInfo().getNobleLevel() > 0) {
                this.vipLevelTextView.setText("贵族 : ");

                this.vipLevelIcon.setVisibility(0);
                this.vipStateView.setVisibility(8);
                this.vipContainer.setVisibility(0);

                // Noble levels outside 1 to 5 map to resource 0, which leaves the icon with no
                // background.
                this.vipLevelIcon.setBackgroundResource(getNobleIconRes(paramPlayerCardInfo.getCardBaseInfo().getNobleLevel()));
            } else {
                // With no noble level the whole container is hidden, even though its children are
                // still switched to the state-text variant.
                this.vipContainer.setVisibility(8);

                this.vipLevelTextView.setText("贵族 : ");

                this.vipLevelIcon.setVisibility(8);
                this.vipStateView.setVisibility(0);
            }

            // The signature is whitespace-normalized first, so a null or empty result gets the
            // placeholder text.
            if ( (m_player_signature_str == null) || (m_player_signature_str.equals("")) ) {
                this.signatureView.setText("这位小伙伴忘记写签名啦~");
            } else {
                this.signatureView.setText(m_player_signature_str);
            }
            String str3 = "";
            // A portrait URL is built from the high and low halves of the pstid only when the card
            // carries a non-empty image URL; otherwise an empty URL is passed to the loader.
            if ( (paramPlayerCardInfo.getCardBaseInfo().getImageUrl() != null) && (!paramPlayerCardInfo.getCardBaseInfo().getImageUrl().equals("")) )
            {
                str3 = localVideoRoomView.getPortraitUrl(UserIdUtils.getHighPart(l), UserIdUtils.getLowPart(l));
            }

            // The fragment's image cache is used here, so the fragment argument must be non-null
            // whenever info is non-null.
            ViewUtils2.loadDefaultPhotoImage(this.pageName, paramVideoRoomFragment.getImageCache(), str3, this.headerIcon, true);

            this.levelView.setBackgroundDrawable(null);
            // The clamp writes back into the caller's info object. For example, a stored level of
            // 95 becomes 80 there too, not only on screen.
            if (paramPlayerCardInfo.getCardBaseInfo().getLevel() > 80) {
                paramPlayerCardInfo.getCardBaseInfo().setLevel(80);
            }

            StrokeTextViewHelper.setPlayerLevelText(this.context, this.levelView, paramPlayerCardInfo.getCardBaseInfo().getLevel(), 9.0F);

            // A negative wealth level uses INVISIBLE (4), so the icon's space in the layout is
            // kept.
            if (paramPlayerCardInfo.getCardBaseInfo().getWealthLevel() >= 0)
                StrokeTextViewHelper.setRankIcon(this.context, this.wealthIconView, paramPlayerCardInfo.getCardBaseInfo().getWealthLevel());
            else {
                this.wealthIconView.setVisibility(4);
            }
            if (paramPlayerCardInfo.getCardBaseInfo().isMale())
                this.sexIcon.setBackgroundDrawable(DrawableHelper.getDrawableById(this.pageName, R.drawable.xingbienan));
            else {
                this.sexIcon.setBackgroundDrawable(DrawableHelper.getDrawableById(this.pageName, R.drawable.xingbienv));
            }
            // Preview runs after the branch logic and overrides it, leaving only the homepage
            // strip and no admin tag.
            if (paramBoolean2)
            {
                hideAdminTag();
                resetBottomLayout();
            }
        }
    }

    private void hideAdminTag()
    {
        this.adminTag.setVisibility(8);
    }

    /**
     * Puts the bottom area into the same state as the no-rights branch: homepage strip shown,
     * manage row, silence button and divider hidden, isOperatorGuard cleared.
     */
    private void resetBottomLayout()
    {
        this.bottomLayout.setVisibility(8);
        this.bottomClickLayout.setVisibility(0);
        this.silenceButton.setVisibility(8);
        this.dividingLine.setVisibility(8);

        this.silenceButton.setVisibility(8);
        this.isOperatorGuard = false;
    }

    /**
     * Guard path: keeps the homepage strip and adds a single silence button labelled from the
     * target's ban state, unless the target is an admin, in which case the button and divider are
     * hidden and the target fields are left untouched.
     */
    private void updateSilenceButton(PlayerCardInfo paramPlayerCardInfo, long paramLong) {
        this.bottomLayout.setVisibility(8);
        this.bottomClickLayout.setVisibility(0);
        this.isBanned = paramPlayerCardInfo.getCardBaseInfo().isBanned();
        if (!this.videoModule.isAdminUser(paramLong))
        {
            if (this.isBanned)
                this.silenceButton.setText("解除禁言");
            else {
                this.silenceButton.setText("禁言");
            }
            this.targetPlayerId = paramPlayerCardInfo.getCardBaseInfo().getPstid();
            this.targetPlayerAccount = paramPlayerCardInfo.getCardBaseInfo().getAccount();
            this.targetPlayerName = paramPlayerCardInfo.getCardBaseInfo().getNickName();

            this.silenceButton.setVisibility(0);
            this.dividingLine.setVisibility(0);
        } else {
            this.silenceButton.setVisibility(8);
            this.dividingLine.setVisibility(8);
        }
    }

    /**
     * Mobile-admin path: when the target is not an admin, swaps the homepage strip for the row
     * with chat-ban and kick buttons and records the target fields that those requests use.
     */
    private void updateMobileAdminButton(PlayerCardInfo paramPlayerCardInfo, long paramLong)
    {
        this.isBanned = paramPlayerCardInfo.getCardBaseInfo().isBanned();
        Logger2.debug("MobileAdminDeBug", "setInfoOnView   mIsBan:" + this.isBanned + "  isMobileAdmin:" + this.isMobileAdmin);
        Logger2.debug("MobileAdminDeBug", "setInfoOnView   mVideoModule.isMobileAdminByList(m_player_id):" + this.videoModule.isAdminUser(paramLong));
        if (!this.videoModule.isAdminUser(paramLong))
        {
            if (this.isMobileAdmin)
            {
                this.bottomLayout.setVisibility(0);
                this.bottomClickLayout.setVisibility(8);
                if (this.isBanned) {
                    this.chatBanButton.setText("解除禁言");
                } else
                    this.chatBanButton.setText("禁言");
                this.targetPlayerId = paramPlayerCardInfo.getCardBaseInfo().getPstid();
                this.targetPlayerAccount = paramPlayerCardInfo.getCardBaseInfo().getAccount();
                this.targetPlayerName = paramPlayerCardInfo.getCardBaseInfo().getNickName();
            }
            else
            {
                this.bottomLayout.setVisibility(8);
                this.bottomClickLayout.setVisibility(0);
            }
        } else {
            this.bottomLayout.setVisibility(8);
            this.bottomClickLayout.setVisibility(0);
        }
    }

    public View getCardView()
    {
        return this.cardView;
    }

    /**
     * Marks the card hidden at once, slides the container down off screen over 360 ms, and only
     * when the animation ends removes cardView from the container.
     */
    public void dismissCard() {
        setIsViewVisible(false);
        // The end offset clears the screen by the container's own height. Example: a screenHeight
        // of 1920 and a container height of 600 end at 2520.
        ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat(this.cardInfoContainer, "translationY", new float[] { 0.0F, DensityUtil.screenHeight + this.cardInfoContainer.getHeight()});
        localObjectAnimator.setDuration(360L);
        localObjectAnimator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator paramAnonymousAnimator)
            {
                // Paired with the onViewShown(1) call in showCard.
                FadeStatUtils.onViewHidden(1);

                // The removal is posted to the UI handler rather than done inside the animator
                // callback, and is skipped when no container was supplied.
                UiHandler.getInstance().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (PlayerBaseCardView.this.parentContainer != null)
                            PlayerBaseCardView.this.parentContainer.removeView(PlayerBaseCardView.this.cardView);
                    }
                });
            }
        });
        localObjectAnimator.start();
    }

    /**
     * Slides the container in over 360 ms with ease-in-out timing, starting one screen width (full
     * screen) or one screen height away.
     */
    public void showCard() {
        setIsViewVisible(true);
        FadeStatUtils.onViewShown(1);
        ObjectAnimator localObjectAnimator;
        if (this.fullScreen)
        {
            int i = DensityUtil.screenWidth;

            localObjectAnimator = ObjectAnimator.ofFloat(this.cardInfoContainer, "translationY", new float[] { i, 0.0F });
        } else {
            int j = DensityUtil.screenHeight;

            // In the normal case the card comes to rest half of 43dp above its layout position
            // rather than at 0.
            localObjectAnimator = ObjectAnimator.ofFloat(this.cardInfoContainer, "translationY", new float[] { j, -DensityUtil.dpToPx(43.0F) / 2});
        }

        localObjectAnimator.setDuration(360L);
        localObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Tapping the root backdrop only dismisses the card after it has fully arrived, because
        // the root listener is attached here.
        localObjectAnimator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator paramAnonymousAnimator)
            {
                if (PlayerBaseCardView.this.rootLayout != null)
                    PlayerBaseCardView.this.rootLayout.setOnClickListener(PlayerBaseCardView.this);
            }
        });
        localObjectAnimator.start();
    }

    public void setIsViewVisible(boolean paramBoolean) {
        this.isViewVisible = paramBoolean;
    }

    public boolean getIsViewVisible() {
        return this.isViewVisible;
    }

    @Override
    public void onClick(View paramView)
    {
        // Every click is dropped while ClickUtil.isRepeatClick() returns true.
        if (ClickUtil.isRepeatClick())
            return;
        // Close targets only dismiss; the homepage targets and the header also notify the listener
        // and open the detail page; the ban and silence buttons share toggleChatBan.
        switch (paramView.getId())
        {
            case R.id.rl_root:
            case R.id.rl_close_right:
            case R.id.btn_close_right:
                // The root listener is removed before dismissing so another backdrop tap during
                // the slide-out cannot start a second dismissal.
                this.rootLayout.setOnClickListener(null);
                dismissCard();
                break;
            case R.id.rl_bootom_view:
            case R.id.btn_to_player_homepage:
            case R.id.btn_player_homepage:
                dismissCard();
                if (this.anchorDetailOption != null) {
                    this.anchorDetailOption.onCardClosed();
                }
                // When locked without a ticket, the card still closes but the presenter handles
                // the container instead of opening the homepage.
                if ((this.isLocked) && (!this.haveTicket)) {
                    this.operationHelper.setContainerVisible(this.parentContainer, this.inRoom, this.fullScreen);
                }
                else if (this.playerInfo != null)
                    openPlayerHomepage();
                break;
            case R.id.btn_keep_slience:
            case R.id.btn_chatban:
                toggleChatBan();
                break;
            case R.id.btn_kickplayer:
                showKickConfirm();
                break;
            case R.id.player_card_header_icon:
                // When locked without a ticket, a header tap returns without closing the card.
                if ((this.isLocked) && (!this.haveTicket)) {
                    return;
                }
                dismissCard();
                if (this.anchorDetailOption != null) {
                    this.anchorDetailOption.onCardClosed();
                }
                if (this.playerInfo != null)
                    openPlayerHomepage();
                break;
        }
    }

    /**
     * The 360 ms delay matches the dismiss animation, so the fragment switch happens after the
     * card has slid out.
     */
    private void openPlayerHomepage()
    {
        UiHandler.getInstance().postDelayed(360L, new Runnable()
        {
            @Override
            public void run() {
                EventIds.reportEvent(PlayerBaseCardView.this.eventName, null, true);

                // Pending args are: pstid, card position, the info object only when
                // hasPlayerDetail is true, and "0" for preview or "1" otherwise.
                Object[] arrayOfObject = new Object[4];
                arrayOfObject[0] = PlayerBaseCardView.this.playerInfo.getCardBaseInfo().getPstid();
                arrayOfObject[1] = PlayerBaseCardView.this.cardPosition;
                if (PlayerBaseCardView.this.hasPlayerDetail)
                    arrayOfObject[2] = PlayerBaseCardView.this.playerInfo;
                else
                    arrayOfObject[2] = null;
                if (PlayerBaseCardView.this.isPreview)
                    arrayOfObject[3] = "0";
                else {
                    arrayOfObject[3] = "1";
                }

                UISwitcher.getInstance().setPendingArg(arrayOfObject).switchTo(PlayerDetailCardFragment.class);
            }
        });
    }

    /**
     * Sends a ban or unban request and flips the button labels and isBanned immediately, without
     * waiting for the result the handler later receives.
     */
    private void toggleChatBan()
    {
        NetworkErrorHandler localNetworkErrorHandler = new NetworkErrorHandler<RoomSettingsEvent>(this.context)
        {
            @Override
            public void handleResult(RoomSettingsEvent e)
            {
                // The result code arrives in the field named roomId; 0 records the success action
                // and every other known code maps to a toast.
                if (e.roomId == 0) {
                    UserBehavior.recordUserAction("mobile_manager_chat_ban", true, false, 0L, null);
                } else if (e.roomId == PlayerBaseCardView.this.errAlreadyBannedCode) {
                    SystemNotifier.showMessageToast(PlayerBaseCardView.this.context, "该观众已被禁言");
                }
                else if (e.roomId == PlayerBaseCardView.this.errNoPermissionCode) {
                    // The same code gets different wording depending on whether the viewer is a
                    // mobile admin.
                    if (PlayerBaseCardView.this.isMobileAdmin) {
                        SystemNotifier.showMessageToast(PlayerBaseCardView.this.context, "您已失去本房间管理权限");
                    }
                    else
                    {
                        SystemNotifier.showMessageToast(PlayerBaseCardView.this.context, "您没有管理权限");
                    }
                } else if (e.roomId == PlayerBaseCardView.notInRoomErrorCode)
                {
                    SystemNotifier.showMessageToast(PlayerBaseCardView.this.context, "该观众不在房间内");
                }
                else if (e.roomId == PlayerBaseCardView.this.errAlreadyUnbannedCode)
                {
                    SystemNotifier.showMessageToast(PlayerBaseCardView.this.context, "该观众已被解除禁言");
                }
                else if (e.roomId == PlayerBaseCardView.this.errCannotUnbanOthersCode) {
                    // isOperatorGuard picks the wording here and for code 71 below.
                    if (PlayerBaseCardView.this.isOperatorGuard)
                        SystemNotifier.showMessageToast(PlayerBaseCardView.this.context, "您只能解除自己和其他守护设置的禁言");
                    else {
                        SystemNotifier.showMessageToast(PlayerBaseCardView.this.context, "您不能解除其他用户设置的禁言");
                    }
                } else if (e.roomId == PlayerBaseCardView.this.errCannotManageMobileAdminCode)
                {
                    if (PlayerBaseCardView.this.isOperatorGuard)
                        SystemNotifier.showMessageToast(PlayerBaseCardView.this.context, "您无法管理其他移动端管理员");
                    else {
                        SystemNotifier.showMessageToast(PlayerBaseCardView.this.context, "您不能管理移动端管理员");
                    }
                } else if (e.roomId == PlayerBaseCardView.this.errCannotBanUserCode)
                {
                    SystemNotifier.showMessageToast(PlayerBaseCardView.this.context, "您不能禁言该用户");
                } else {
                    Logger2.debug(PlayerBaseCardView.this.logTag, "CEventVideoRoomChatBanRes result.m_result Unknown!");
                }
            }
        };
        // The request goes out only when hasPlayerDetail is false. It asks for the negation of
        // isBanned, so it must be read before the flip below.
        if (!this.hasPlayerDetail) {
            this.videoModule.banPlayer(this.targetPlayerId, !this.isBanned, localNetworkErrorHandler);
        }
        // Both buttons are relabelled because either one may be the visible control, depending on
        // which branch filled the card.
        if (this.isBanned)
        {
            this.chatBanButton.setText("禁 言");
            this.silenceButton.setText("禁 言");
            this.isBanned = false;
        } else {
            this.chatBanButton.setText("解除禁言");
            this.silenceButton.setText("解除禁言");
            this.isBanned = true;
        }
    }

    /**
     * Queues a confirm/cancel dialog; only the confirm callback, notifyCallback, goes on to
     * kickPlayer.
     */
    private void showKickConfirm() {
        ViewContracts.ViewItem localViewItem = new ViewContracts.ViewItem(null, "要将该观众踢出房间么？")
        {
            @Override
            public String getDescription() {
                return "确定";
            }

            @Override
            public String getSecondaryText() {
                return "取消";
            }

            @Override
            public String getDisplayName() {
                return "提 示";
            }

            @Override
            public void notifyCallback() {
                PlayerBaseCardView.this.kickPlayer();
            }

            @Override
            public void onHide()
            {
            }
        };
        DialogManager.getInstance().showDialogOfType(localViewItem, DialogManager.DialogType.CommonQueue);
    }

    /**
     * Sends the kick with the target's pstid and closes the card right away; result codes come
     * back later as toasts.
     */
    private void kickPlayer() {
        NetworkErrorHandler localNetworkErrorHandler = new NetworkErrorHandler<RoomPairEvent>(this.context)
        {
            @Override
            public void handleResult(RoomPairEvent e)
            {
                if (e.result == 0) {
                    UserBehavior.recordUserAction("mobile_manager_kick", true, false, 0L, null);
                } else if (e.result == PlayerBaseCardView.this.errNoPermissionCode) {
                    SystemNotifier.showMessageToast(PlayerBaseCardView.this.context, "您已失去本房间管理权限");
                } else if (e.result == PlayerBaseCardView.notInRoomErrorCode) {
                    SystemNotifier.showMessageToast(PlayerBaseCardView.this.context, "该观众不在房间内");
                }
                else if (e.result == PlayerBaseCardView.this.errCannotManageMobileAdminCode) {
                    SystemNotifier.showMessageToast(PlayerBaseCardView.this.context, "您无法管理其他移动端管理员");
                } else {
                    Logger2.debug(PlayerBaseCardView.this.logTag, "CEventVideoRoomKickPlayerRes result.m_result Unknown!");
                }
            }
        };
        // The nickname is sent only when hasPlayerDetail is true; otherwise an empty name is sent
        // with the same target id.
        if (this.hasPlayerDetail) {
            this.videoModule.reportPlayer(this.kickTargetId, this.targetPlayerId, localNetworkErrorHandler);
        }
        else {
            this.videoModule.reportPlayer("", this.targetPlayerId, localNetworkErrorHandler);
        }
        this.rootLayout.setOnClickListener(null);
        dismissCard();
    }

    /**
     * The arguments are, in order, locked, has ticket and in room. inRoom is overwritten again by
     * the next setInfoOnViewWithPreview call.
     */
    public void setPermissionFlags(boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3) {
        Logger2.debug(this.pageName, "PlayerBaseCardView: " + paramBoolean1 + " isHaveTicket: " + paramBoolean2);
        this.haveTicket = paramBoolean2;
        this.isLocked = paramBoolean1;
        this.inRoom = paramBoolean3;
    }

    public void setIsInRoom(boolean paramBoolean) {
        this.inRoom = paramBoolean;
    }

    /**
     * Maps noble levels 1 to 5 to their chat badge drawables; any other value returns 0.
     */
    public int getNobleIconRes(int paramInt)
    {
        int i = 0;

        switch (paramInt)
        {
            case 1:
                i = R.drawable.liaotian_guizujinweiltq;
                break;
            case 2:
                i = R.drawable.liaotian_guizuqishiltq;
                break;
            case 3:
                i = R.drawable.liaotian_guizujiangjunltq;
                break;
            case 4:
                i = R.drawable.liaotian_guizuqinwangltq;
                break;
            case 5:
                i = R.drawable.liaotian_guizuhuangdiltq;
        }
        return i;
    }

    public void setAnchorDetailPageOption(OnCardActionListener paramOnAnchorDetailOptionListener) {
        this.anchorDetailOption = paramOnAnchorDetailOptionListener;
    }

    /**
     * Implemented by the host to learn that the card closed on its way to a player's homepage.
     */
    public static abstract interface OnCardActionListener
    {
        public abstract void onCardClosed();
    }
}
