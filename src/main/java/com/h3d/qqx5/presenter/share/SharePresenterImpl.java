/*
 * Shares a ShareContent to WeChat chat, WeChat Moments, QQ chat, QZone or Weibo. Each share method
 * first checks that the target app is installed; if it is missing, it shows the install error and
 * stops. Otherwise it sets the login callback's share target, shows loading, sends through
 * WGPlatform or SocialShareManager, and reports the action. WeChat and Weibo sends use the
 * shareImage bitmap, which stays null until loadShareImage fills it; QQ and QZone send only the
 * image URL. release switches to the null view and recycles that bitmap.
 */
package com.h3d.qqx5.presenter.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.service.ImageLoader;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.view.MsdkLoginCallback;
import com.h3d.qqx5.ui.view.share.SocialShareManager;
import com.h3d.qqx5.utils.AppUtils;
import com.h3d.qqx5.utils.BitmapUtils2;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.eQQScene;
import com.tencent.tmgp.MGCForAndroid.R;

public class SharePresenterImpl implements ShareContract.SharePresenter {
    private ShareContract.ShareView view;
    private Context context;
    private ImageLoader imageLoader;
    /**
     * Set by fetchShareImage, passed to the WeChat and Weibo sends, and recycled and cleared by
     * release.
     */
    private Bitmap shareImage;
    /**
     * May be null, so reportAction checks it before every report.
     */
    private VideoRoomView reporter;

    /**
     * The five target types match the numbers each shareTo method passes to setShareTarget, from 1
     * for WeChat chat to 5 for Weibo. moduleId 1 and pageId 3 are the same for every report.
     */
    private int moduleId = 1;
    private int wechatSessionType = 1;
    private int wechatMomentsType = 2;
    private int qqSessionType = 3;
    private int qzoneType = 4;
    private int weiboType = 5;
    private int pageId = 3;

    public SharePresenterImpl(Context context, ShareContract.ShareView view, ImageLoader imageLoader) {
        this.view = view;
        this.context = context;
        this.imageLoader = imageLoader;

        reporter = ModuleManager.getInstance().getModule(VideoRoomView.class);
    }

    @Override
    public boolean isQQInstalled() {
        // Asks AppUtils by package name. The result gates both QQ share methods.
        return AppUtils.isAppInstalled(context, "com.tencent.mobileqq");
    }

    @Override
    public boolean isWeChatInstalled() {
        return AppUtils.isAppInstalled(context, "com.tencent.mm");
    }

    @Override
    public boolean isWeiboInstalled() {
        return AppUtils.isAppInstalled(context, "com.sina.weibo");
    }

    @Override
    public void shareToWeChatSession(ShareContent content) {
        // When the app is missing, the method returns before the share target is set or loading
        // shows, so nothing is sent or reported.
        if (!isWeChatInstalled()) {
            view.showInstallError(2);
            return;
        }

        MsdkLoginCallback.getExistingInstance().setShareTarget(1);
        view.showLoading();

        sendWeChatSession(content);
    }

    @Override
    public void shareToWeChatMoments(ShareContent content) {
        if (!isWeChatInstalled()) {
            view.showInstallError(2);
            return;
        }

        MsdkLoginCallback.getExistingInstance().setShareTarget(2);
        view.showLoading();

        sendWeChatMoments(content);
    }

    @Override
    public void shareToQQSession(ShareContent content) {
        if (!isQQInstalled()) {
            view.showInstallError(1);
            return;
        }

        MsdkLoginCallback.getExistingInstance().setShareTarget(3);
        view.showLoading();

        sendQQ(eQQScene.QQScene_Session, content);
    }

    @Override
    public void shareToQZone(ShareContent content) {
        if (!isQQInstalled()) {
            view.showInstallError(1);
            return;
        }

        MsdkLoginCallback.getExistingInstance().setShareTarget(4);
        view.showLoading();

        sendQZone(eQQScene.QQScene_QZone, content);
    }

    @Override
    public void shareToWeibo(ShareContent content) {
        if (!isWeiboInstalled()) {
            view.showInstallError(3);
            return;
        }

        MsdkLoginCallback.getExistingInstance().setShareTarget(5);
        view.showLoading();

        sendWeibo(content);
    }

    private void sendQQ(eQQScene qqScene, ShareContent content) {
        // Passes the image URL, not the shareImage bitmap, so QQ shares do not depend on
        // loadShareImage.
        WGPlatform.WGSendToQQ(qqScene, content.getTitle(), content.getDescription(), content.getImageUrl(), content.getUrl(), 1);
        reportAction(qqSessionType, moduleId, pageId);
    }

    private void sendQZone(eQQScene qqScene, ShareContent content) {
        // Same platform call as sendQQ with the QZone scene. Only the reported target type
        // differs.
        WGPlatform.WGSendToQQ(qqScene, content.getTitle(), content.getDescription(), content.getImageUrl(), content.getUrl(), 1);
        reportAction(qzoneType, moduleId, pageId);
    }

    private void sendWeibo(ShareContent content) {
        // shareImage is null here if loadShareImage was never called or release already ran.
        SocialShareManager.getInstance(context).shareWebToSina(content.getTitle(), content.getDescription(), shareImage, content.getImageUrl());
        reportAction(weiboType, moduleId, pageId);
    }

    private void sendWeChatMoments(ShareContent content) {
        SocialShareManager.getInstance(context).shareWebToWxMoment(shareImage, content.getImageUrl(), content.getUrl(), false, content.getTitle(), content.getDescription());
        reportAction(wechatMomentsType, moduleId, pageId);
    }

    private void sendWeChatSession(ShareContent content) {
        SocialShareManager.getInstance(context).shareWebToWxChat(shareImage, content.getImageUrl(), content.getUrl(), false, content.getTitle(), content.getDescription());
        reportAction(wechatSessionType, moduleId, pageId);
    }

    private void reportAction(int targetType, int moduleId, int pageId) {
        if (reporter != null) {
            // Reports with 0 as the last argument for every target.
            reporter.reportOperation(targetType, moduleId, pageId, 0);
        }
    }

    /**
     * A throwaway ImageView serves only as the load target. The bitmap arrives through the
     * callback and is kept in shareImage.
     */
    private void fetchShareImage(String url, final String cacheKey) {
        ImageView shareIcon = new ImageView(context);
        imageLoader.displayImageSized(cacheKey, url, shareIcon, R.drawable.bg_fenxiangmorentu, new ImageLoadCallback() {
            @Override
            public void onImageLoaded(String key, View view, Drawable image) {
                if (image != null) {
                    // The loaded image is expected to be a BitmapDrawable, and another Drawable
                    // type would throw ClassCastException. The shareImage field takes the result
                    // of BitmapUtils2.copyBitmap.
                    Bitmap bm = ((BitmapDrawable) image).getBitmap();
                    shareImage = BitmapUtils2.copyBitmap(bm);
                }
            }
        }, 0, 0);

        // If the callback has not set shareImage by this point, the default drawable is decoded
        // instead. A callback that runs later still overwrites it. If an image from an earlier
        // load is present, this fallback is skipped.
        if (shareImage == null) {
            shareImage = BitmapUtils2.decodeResource(context.getResources(), R.drawable.bg_fenxiangmorentu);
        }
    }

    @Override
    public void release() {
        // Late calls now go to the shared null view instead of the released screen.
        view = NullShareView.INSTANCE;
        // The bitmap is recycled and then nulled, so a second release skips this and later sends
        // pass null.
        if (shareImage != null) {
            shareImage.recycle();
            shareImage = null;
        }
    }

    @Override
    public void loadShareImage(String old, String shareImageUrl) {
        // The arguments are passed through in order: old becomes the load URL and shareImageUrl
        // becomes the cache key.
        fetchShareImage(old, shareImageUrl);
    }
}
