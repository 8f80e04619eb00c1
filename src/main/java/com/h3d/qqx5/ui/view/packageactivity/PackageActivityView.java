/*
 * Shows a package-offer panel. It fetches the package's state and image from the server, keeps a
 * loading overlay up until the image arrives, then offers a buy button whose look and clickability
 * follow the fetched state. show() starts each cycle through requestPackageInfo; its response
 * handler binds the info and starts the image load, and the image callback hides the overlay and
 * sets up the button. Buying is a chain: permission check, confirmation dialog, buyability check,
 * order request, then payment. Most failure paths in that chain refetch the package state. The
 * owner's PackageCallback is told only after a refetch that follows a confirmed purchase.
 */
package com.h3d.qqx5.ui.view.packageactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.service.ImageLoader;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.login.LoginStatus;
import com.h3d.qqx5.model.login.LoginView;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.CEventRoomStateNotify;
import com.h3d.qqx5.model.video.event.EventBannerInfo;
import com.h3d.qqx5.model.video.event.EventNestInfoRes;
import com.h3d.qqx5.model.video.event.RoomTaskInfo;
import com.h3d.qqx5.ui.control.LoadingView;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.recharge.MidasPayManager;
import com.h3d.qqx5.utils.BitmapUtils2;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DialogManager;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.NetworkUtils;
import com.h3d.qqx5.utils.PermissionManager;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * 礼包提示页面
 */
public class PackageActivityView extends RelativeLayout implements View.OnClickListener
{
    /**
     * Lets the owner react after a purchase: onResult fires once for each confirmed
     * purchase-success dialog, on the next info response that arrives.
     */
    public interface PackageCallback 
    {
        /**
         * Receives the current isSoldOut flag as left by that response.
         */
        void onResult(boolean isNeedRefresh);
    }

    /**
     * Used both as the log tag and as the owner key when getting button drawables from
     * DrawableHelper.
     */
    private String tag = "PackageActivityView";
    /**
     * Loader key for the package image: requestPackageInfo sets its recycle type and
     * loadPackageImage loads under it.
     */
    private String packageImageTag = "PackageActivityViewPackageImg";
    
    // 背景大布局
    private LinearLayout backgroundLayout;
    // 关闭按钮
    private LinearLayout closeButton;
    // 购买按钮
    private LinearLayout buyButton;
    private TextView buyText;
    // 加载状态布局
    private LinearLayout loadingLayout;
    private ImageView packageImage;
    
    private VideoRoomView packageModel;
    // 去充值view
    private MidasPayManager midasPayView;

    private Context context;
    // 获取礼包信息的返回值
    private int resultSuccess = 0;
    /**
     * Codes compared against result.result in requestPackageInfo: 0, 1 and 2 bind the data and
     * load the image, 3 shows the load-failed view, and any other value shows the network-error
     * view.
     */
    private int resultAlreadyBought = 1;
    private int resultSoldOut = 2;
    private int resultCooldown = 3;

    private PackageCallback callback;

    /**
     * Passed unchanged to packageModel.requestPackageInfo on every fetch, so it must be set before
     * show() to affect the first request.
     */
    private int clickPackageSource = 0;

    /**
     * Set true only by a code-0 response. updateBuyButton receives its negation, so true leaves
     * the buy button clickable.
     */
    private boolean isBoughtToday = false;
    /**
     * Changed only by codes 1 and 2 and left as it was by the others. It picks the disabled button
     * style and is the value handed to PackageCallback.
     */
    private boolean isSoldOut = false;

    // 时刻标致该view是否在显示状态 显示为true 隐藏为false
    private boolean isViewShowing = false;

    // 已购买的次数
    private int boughtCount = 0;

    // 礼包布局的根视图
    private View rootView;
    private ViewGroup parentView;
    // 礼包的信息类
    private RoomTaskInfo packageInfo;
    // 判断当前图片是否正在加载 true表示正在加载
    private boolean isImageLoading = true;
    // 图片加载是否超时
    private boolean imageTimedOut = false;
    /**
     * Set when the purchase-success dialog is confirmed. The next coded info response clears it
     * and notifies the callback, so the owner is told once per confirmation.
     */
    private boolean pendingRefresh = false;
    /**
     * True from launching a payment until a pay callback or show(). onPayReturn acts only while it
     * is true, so a return after a callback does not trigger a second refetch.
     */
    private boolean payInProgress = false;
    private LoadingView loadingView;
    /**
     * Payment outcomes. Each clears payInProgress first so that a later onPayReturn does nothing.
     */
    MidasPayManager.PayResultCallback midasPayCallback = new MidasPayManager.PayResultCallback()
    {
        @Override
        public void onPayFailed()
        {
            payInProgress = false;
            // After a failed payment the state is refetched so the button reflects the server
            // again.
            refreshPackage();
        }

        @Override
        public void onPaySuccess()
        {
            Logger2.info(tag + "[Recharge]", "(MidasPayCallBack) : succ... before refreshDate.");
            payInProgress = false;
            // The dialog queues its own refetch on confirm. The immediate refetch below updates
            // the button without waiting for the user.
            showPurchaseSuccess();
            refreshPackage();
        }

        @Override
        public void onLoginRequired()
        {
            payInProgress = false;
            Logger2.warn(tag + "[Recharge]", "(MidasPayNeedLogin) : MiadsPayCallBack.. before WGLogout..");

            // Unlike the other two outcomes, no refetch happens here.
            ModuleManager.getInstance().getModule(LoginView.class)
                    .removeLoginStatusListener(LoginStatus.login_status_loginout);
        }
    };

    /**
     * Public flag toggled by show() and hide(). It is separate from isViewShowing, which
     * loadPackageImage sets and the image callbacks check.
     */
    public boolean isShowing = false;

    /**
     * rootView is not added to parentView here; parentView is only null-checked in hide().
     */
    public PackageActivityView(Context context, ViewGroup parentView)
    {
        super(context);
        this.context = context;
        this.parentView = parentView;
        packageModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
        init();
    }

    public void init()
    {
        createView();
    }

    /**
     * 创建礼包布局
     */
    public void createView()
    {
        // Inflated without a parent, so rootView stays detached until it is added elsewhere
        // through getPackageActivityRootView().
        rootView = View.inflate(context, R.layout.gift_package_layout, null);
        // 关闭按钮
        closeButton = (LinearLayout) rootView.findViewById(R.id.ln_close);
        // 购买按钮
        buyButton = (LinearLayout) rootView.findViewById(R.id.ln_buy);
        buyText = (TextView) rootView.findViewById(R.id.txt_buy_content);
        // 背景布局 点击关闭礼包页面
        backgroundLayout = (LinearLayout) rootView
                .findViewById(R.id.ln_package_background);
        // 礼包图片
        packageImage = (ImageView) rootView.findViewById(R.id.img_packageimg);
        // 加载状态布局
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.ln_loading_main);
        // 点击
        buyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);

        // 布局样式
        closeButton.setBackgroundDrawable(DrawableHelper.getStateDrawable(tag,
                R.drawable.btn_guanbiq, R.drawable.btn_guanbiqpressdown));
        buyButton.setBackgroundDrawable(DrawableHelper.getStateDrawable(tag,
                R.drawable.btn_libaogoumai, R.drawable.btn_libaogoumaipressdown));
        // Hidden until a package image is applied; the image callback makes it visible.
        buyButton.setVisibility(View.GONE);

        // Created once and reused. requestMidasPay re-inits it and sets the callback before each
        // payment.
        midasPayView = new MidasPayManager(context);
    }

    /*
     * 显示加载进度条
     */
    public void showLoading()
    {
        // Any previous overlay is removed first, because each call creates a fresh LoadingView and
        // repeated fetches would otherwise stack them.
        if (loadingView != null)
        {
            loadingView.removeFrom(loadingLayout);
        }
        loadingView = new LoadingView(context);
        loadingView.attachTo(loadingLayout);
        // Retry refetches the whole package info, not just the image.
        loadingView.setRetryButtonListener(loadingRetryListener);
        loadingView.setBackgroundResource(R.drawable.package_view);
        loadingView.playLoadingAnimation();
        // Clickable so taps on the overlay are consumed rather than passed to views beneath it.
        loadingView.setClickable(true);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void showLoadFailed()
    {
        // No-op before the first showLoading, as no overlay exists yet.
        if (loadingView != null)
        {
            loadingView.showLoadFailed();
        }
    }

    public void showLoadTimeout()
    {
        if (loadingView != null)
        {
            loadingView.showNetworkError();
        }
    }

    public void hideLoading()
    {
        if (loadingView != null)
        {
            loadingView.removeFrom(loadingLayout);
        }
        // The container is hidden even when no overlay was ever created.
        loadingLayout.setVisibility(View.GONE);
    }

    public void setClickPackageSource(int clickPackageSource)
    {
        this.clickPackageSource = clickPackageSource;
    }

    private void clearImage()
    {
        if (packageImage != null)
        {
            // Clearing both the resource and the drawable drops any previous picture, so a stale
            // package image is not shown during the next fetch.
            packageImage.setImageResource(0);
            packageImage.setImageDrawable(null);
            packageImage.refreshDrawableState();
        }
    }

    private void requestPackageInfo()
    {
        clearImage();
        // Applied before each request, so loads under packageImageTag use the loader's
        // auto-recycle mode.
        DrawableHelper.getLoader().setPathRecycleType(packageImageTag, ImageLoader.RecycleType.URT_AUTO_RECYCLE);
        showLoading();
        NetworkErrorHandler<EventNestInfoRes> handler = new NetworkErrorHandler<EventNestInfoRes>(
                context, false)
        {
            @Override
            public void handleResult(EventNestInfoRes result)
            {
                Logger2.debug("packageActivityDeBug",
                        "CEventGetMidasItemOrderRes result.ret" + result.result);
                // Example: result 1 clears both flags, so updateBuyButton(true, false) later
                // disables the button with the not-sold-out style; result 2 leads to
                // updateBuyButton(true, true).
                if (result.result == resultSuccess)
                {
                    isBoughtToday = true;
                    bindPackageData(result);
                    // refreshIfPending runs for every code, so the owner still gets its callback
                    // when the refetch returns a failure code.
                    refreshIfPending();
                }
                else if (result.result == resultAlreadyBought)
                {
                    isBoughtToday = false;
                    isSoldOut = false;
                    bindPackageData(result);
                    refreshIfPending();
                }
                else if (result.result == resultSoldOut)
                {
                    isBoughtToday = false;
                    isSoldOut = true;
                    bindPackageData(result);
                    refreshIfPending();
                }
                else if (result.result == resultCooldown)
                {
                    showLoadFailed();
                    refreshIfPending();
                }
                else
                {
                    showLoadTimeout();
                    refreshIfPending();
                }

            }

            @Override
            public void showNetworkError(MobileError errorInfo)
            {
                // A transport error shows the network-error view but skips refreshIfPending, so
                // pendingRefresh stays set until a coded response arrives.
                super.showNetworkError(errorInfo);
                showLoadTimeout();
                Logger2.error("packageActivityDeBug", "CEventGetMidasItemOrderRes result.ret-timeout!");
            }
        };
        packageModel.requestPackageInfo(handler, clickPackageSource);
    }

    private void refreshIfPending()
    {
        if (pendingRefresh)
        {
            pendingRefresh = false;
            // The flag is cleared before notifying, so a callback that triggers another fetch does
            // not fire again.
            notifyCallback(isSoldOut);
        }
    }

    private void notifyCallback(boolean isNeedRefresh)
    {
        if (callback != null)
        {
            callback.onResult(isNeedRefresh);
        }
    }

    private void bindPackageData(EventNestInfoRes evt)
    {
        // evt.code becomes the bought count shown in the buy text. packageInfo must be set before
        // loadPackageImage and updateBuyButton read it.
        packageInfo = evt.info;
        boughtCount = evt.code;

        loadPackageImage();

    }

    /**
     * 加载礼包图片
     */
    private void loadPackageImage()
    {
        // Reset for each load. The image callback clears isImageLoading on success and the timer
        // sets imageTimedOut, so whichever happens first decides the outcome.
        isImageLoading = true;
        imageTimedOut = false;
        // 5秒后图片仍未加载完成则视为超时
        UiHandler.getInstance().postDelayed(5 * 1000, new Runnable()
        {
            @Override
            public void run()
            {
                if (isViewShowing)
                {
                    if (isImageLoading)
                    {
                        imageTimedOut = true;
                        showLoadTimeout();
                    }
                }
            }
        });
        // Set after posting the timer, which reads it only when it fires 5 seconds later.
        isViewShowing = true;
        String picUrl = packageInfo.taskLink;
        if (picUrl.equals(""))
        {
            showLoadTimeout();
        }
        // Without a network the error view appears at once instead of after the 5-second timer.
        // Retry from that view restarts the whole fetch.
        if (!NetworkUtils.isNetworkAvailable(context))
        {
            showLoadTimeout();
        }
        else
        {
            // The placeholder passed here is the same drawable the callback compares against.
            DrawableHelper.getLoader().displayImageSized(packageImageTag, picUrl, packageImage,
                    R.drawable.bg_zhuliuchengjiazaimorentu, new ImageLoadCallback() {
                        @Override
                        public void onImageLoaded(String path, View targetView, Drawable drawable)
                        {
                            // Results arriving after hide() or after the timeout are ignored, so a
                            // late image cannot replace the error view.
                            if (isViewShowing && !imageTimedOut)
                            {
                                if (drawable == null)
                                {
                                    showLoadTimeout();
                                    return;
                                }
                                Bitmap defaultImage = ((BitmapDrawable) getResources()
                                        .getDrawable(R.drawable.bg_zhuliuchengjiazaimorentu)).getBitmap();
                                Bitmap loadingImage = ((BitmapDrawable) drawable).getBitmap();
                                // If the loader delivers its placeholder instead of the real
                                // picture, the bitmaps match and the load is treated as failed.
                                if (BitmapUtils2.isSameBitmap(loadingImage, defaultImage))
                                {
                                    showLoadTimeout();

                                }
                                else
                                {
                                    if (drawable != null)
                                    {
                                        // Corners are rounded with radius 20 before display. Only
                                        // then is the overlay hidden and the button shown and
                                        // styled.
                                        packageImage.setImageBitmap(BitmapUtils2.toRoundCorner(loadingImage, 20));
                                        isImageLoading = false;
                                        hideLoading();
                                        buyButton.setVisibility(View.VISIBLE);
                                        updateBuyButton(!isBoughtToday, isSoldOut);
                                    }
                                }
                            }
                        }
                    }, 0, 0);
        }
    }

    private void showPurchaseSuccess()
    {
        String message = "恭喜！购买礼包成功，礼包内容已生效";
        // Confirming this dialog sets pendingRefresh and refetches, which leads to the
        // PackageCallback once the response arrives.
        ViewContracts.ViewItem itm = new ViewContracts.ViewItem(null, message)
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
                pendingRefresh = true;
                requestPackageInfo();
            }
        };

        DialogManager.getInstance().showDialogOfType(itm, DialogManager.DialogType.CommonQueue);
    }

    private void confirmPurchase()
    {
        String message = "是否确认购买该礼包";
        // 对这条消息的处理
        ViewContracts.ViewItem itm = new ViewContracts.ViewItem(null, message)
        {
            // onHide is overridden as empty, so dismissing does nothing; only confirm proceeds to
            // requestBuy.
            @Override
            public void onHide()
            {
            }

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
            public String getSecondaryText()
            {
                return "取消";
            }

            @Override
            public void notifyCallback()
            {
                requestBuy();
            }
        };

        DialogManager.getInstance().showDialogOfType(itm, DialogManager.DialogType.CommonQueue);
    }
    
    private void requestBuy()
    {
        // packageInfo is already bound here, since the buy button is shown only after a bind and a
        // successful image load.
        int taskId = packageInfo.taskId;
        // 第一步 请求是否可以进行购买
        NetworkErrorHandler<CEventRoomStateNotify> handler = new NetworkErrorHandler<CEventRoomStateNotify>(
                context)
        {
            @Override
            public void handleResult(CEventRoomStateNotify result)
            {
                // Only roomId 0 continues to the order request. 5 and any other value end with a
                // toast and no refetch.
                if (result.roomId == 0)
                {
                    // 步骤一 如果可以购买 进行礼包购买
                    requestMidasPay();
                }
                else if (result.roomId == 5)
                {
                    SystemNotifier.showMessageToast(context, "购买失败，请过一段时间再试");
                }
                else
                {
                    SystemNotifier.showMessageToast(context, "购买失败，购买时间已过");
                }

            }

            @Override
            public void showNetworkError(MobileError errorInfo)
            {
                super.showNetworkError(errorInfo);
                // On transport failure the state is refetched so the panel matches the server.
                refreshPackage();
            }
        };
        packageModel.checkPackageBuyable(taskId, handler);
    }

    private void requestMidasPay()
    {
        int taskId = packageInfo.taskId;
        NetworkErrorHandler<EventBannerInfo> handler = new NetworkErrorHandler<EventBannerInfo>(context)
        {

            @Override
            public void handleResult(EventBannerInfo result)
            {

                Logger2.error("packageActivityDeBug", "CEventMidasItemOrderResponse result.ret"
                        + result.type);
                
                Logger2.debug(tag, "MidasGoods result.m_ret:" + result.type + " result.m_url:"
                        + result.bannerExtra);
                // Type 0 starts payment with bannerExtra, with billing set up for goods (not
                // release mode: its success and login notices come to the pay callback).
                // payInProgress stays true until a pay callback arrives or show() is called.
                if (result.type == 0)
                {
                    payInProgress = true;
                    midasPayView.initMidasPay(false);
                    midasPayView.setPayCallback(midasPayCallback);
                    midasPayView.launchGoodsPay(result.bannerExtra);
                }
                else if (result.type == 5)
                {
                    // Type 5 toasts the server-supplied bannerTitle. Both failure branches here
                    // refetch, unlike the failure codes in requestBuy.
                    SystemNotifier.showMessageToast(context, result.bannerTitle);
                    refreshPackage();
                }
                else
                {
                    SystemNotifier.showMessageToast(context, "购买失败，购买时间已过");
                    refreshPackage();
                }
            }

            @Override
            public void showNetworkError(MobileError errorInfo)
            {
                super.showNetworkError(errorInfo);
                Logger2.debug(tag, "MidasGoods onRequestFaild:" + errorInfo);
                refreshPackage();
                Logger2.error("packageActivityDeBug",
                        "CEventMidasItemOrderResponse result.ret-timeout!");
            }
        };
        int payType = 1;
        packageModel.requestMidasItemOrder(payType, taskId, handler);
    }

    /**
     * Acts only while a payment launched here is still unresolved: it closes the payment views and
     * refetches the state.
     */
    public void onPayReturn()
    {
        if (payInProgress)
        {
            midasPayView.closeAll();
            refreshPackage();
        }
    }

    /**
     * 刷新购买次数按钮
     * 
     * @param isActivated
     *            : 是否不可点击
     * @param isSoldOut
     *            : 不可点击时是否使用已购买样式
     */
    private void updateBuyButton(boolean isActivated, boolean isSoldOut)
    {
        buyText.setVisibility(View.GONE);
        // taskStatus -1 or 1 uses the plain button with no count. Any other value is treated as
        // the purchase limit shown in the text.
        if((packageInfo.taskStatus == -1) || (packageInfo.taskStatus == 1))
        {
            if (isActivated)
            {
                buyButton.setClickable(false);
                if (isSoldOut)
                {
                    buyButton.setBackgroundDrawable(DrawableHelper.getDrawableById(tag,
                            R.drawable.btn_libaoyigoumai));
                }
                else
                {
                    buyButton.setBackgroundDrawable(DrawableHelper.getDrawableById(tag,
                            R.drawable.btn_libaogoumadisable));
                }
            }
            else
            {
                buyButton.setClickable(true);
                buyButton.setBackgroundDrawable(DrawableHelper.getStateDrawable(tag,
                        R.drawable.btn_libaogoumai, R.drawable.btn_libaogoumaipressdown));
            }
            return;
        }

        buyText.setVisibility(View.VISIBLE);
        int buyMaxCount = packageInfo.taskStatus;
        // Example: boughtCount 2 and taskStatus 5 give the text "  已购买（2/5）".
        buyText.setText("  已购买（" + boughtCount + "/" + buyMaxCount + "）");

        if (isActivated)
        {
            buyText.setTextColor(Color.parseColor("#857f7c"));
            buyButton.setClickable(false);
            if (isSoldOut)
            {
                buyButton.setBackgroundDrawable(DrawableHelper.getDrawableById(tag,
                        R.drawable.btn_yigoumaicishudissable));
            }
            else
            {
                buyButton.setBackgroundDrawable(DrawableHelper.getDrawableById(tag,
                        R.drawable.btn_goumaicishudissable));
            }
        }
        else
        {
            buyText.setTextColor(Color.parseColor("#A93C00"));
            buyButton.setClickable(true);
            buyButton.setBackgroundDrawable(DrawableHelper.getStateDrawable(tag,
                    R.drawable.btn_goumaicishu, R.drawable.btn_goumaicishupressdown));
        }
    }

    private void refreshPackage()
    {
        requestPackageInfo();   // the package's state again from the server (bought, sold out)
    }

    @Override
    public void onClick(View v)
    {
        // Rapid repeat taps are dropped before any action, so one burst of taps cannot open
        // several confirmation dialogs.
        if (ClickUtil.isFastDoubleClick())
        {
            return;
        }
        switch (v.getId())
        {
            case R.id.ln_close:
                // 关闭
                hide();
                break;
            case R.id.ln_package_background:
                // 点击关闭
                hide();
                break;
            case R.id.ln_buy:
                // When this returns false the purchase is skipped, and the user has to tap buy
                // again to reach the confirmation.
                if (PermissionManager.getInstance(context)
                        .requestStorageAndPhonePermission(3)) {
                    confirmPurchase();
                }
                break;
            default:
                break;
        }
    }

    public void show()
    {
        // Does nothing if the layout was not inflated. Otherwise payInProgress is cleared, so an
        // earlier unresolved payment is forgotten before refetching.
        if (backgroundLayout != null)
        {
            isShowing = true;
            backgroundLayout.setVisibility(View.VISIBLE);
            payInProgress = false;
            requestPackageInfo();
        }
    }

    public void hide()
    {
        // Clearing isViewShowing makes pending image callbacks and timeout checks ignore their
        // results. The network request itself keeps running.
        if (parentView != null && backgroundLayout != null)
        {
            isShowing = false;
            backgroundLayout.setVisibility(View.GONE);
            isViewShowing = false;
        }
    }

    public View getPackageActivityRootView()
    {
        return rootView;
    }

    public void setPackageActvityCallBack(PackageCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Handed to each new overlay by showLoading.
     */
    LoadingView.OnRetryListener loadingRetryListener = new LoadingView.OnRetryListener()
    {
        @Override
        public void onRetryClick(LoadingView loadingView)
        {
            requestPackageInfo();
        }
    };
}
