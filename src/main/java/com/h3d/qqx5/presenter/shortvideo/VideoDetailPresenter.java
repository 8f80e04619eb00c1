/*
 * Drives a short-video detail page: it fetches the play, comment, share, report, anchor-card and
 * list-page data through modules from ModuleManager and passes the results to a
 * VideoListContract.VideoListCallback view. The play index, current video, video lists and share
 * config live on the RoomDataModel. The presenter registers itself there as callback, keyed by its
 * hashCode, when built, and leaves with the same key in release. Each request gets an anonymous
 * NetworkErrorHandler whose handleResult checks the result code and, for comments and play, drops
 * responses for a video that is no longer current. Follow-state events from VideoRoomView arrive
 * only between startPlay and stopPlay or release. List paging lets one page request run at a time
 * through isLoadingVideoList.
 */
package com.h3d.qqx5.presenter.shortvideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.h3d.qqx5.anchor.AnchorCard;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.anchor.AnchorDynamicApi;
import com.h3d.qqx5.model.anchor.RoomDataModel;
import com.h3d.qqx5.model.anchor.VideoDetailModule;
import com.h3d.qqx5.model.anchor.dynamic.CommentDetailUiInfo;
import com.h3d.qqx5.model.anchor.dynamic.EventLoadAnchorShortVideoRes;
import com.h3d.qqx5.model.anchor.dynamic.EventLoadCommentListRes;
import com.h3d.qqx5.model.anchor.dynamic.EventRequestCommentRes;
import com.h3d.qqx5.model.anchor.dynamic.EventRequestPlayShortVideoRes;
import com.h3d.qqx5.model.anchor.dynamic.EventRequestShareShortVideoRes;
import com.h3d.qqx5.model.anchor.dynamic.ShortVideoUiInfo;
import com.h3d.qqx5.model.video.enums.ShortVideoErrorCode;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.event.FollowStateListener;
import com.h3d.qqx5.model.video.event.ReportVideoResEvent;
import com.h3d.qqx5.model.videolist.VideoListApi;
import com.h3d.qqx5.model.videolist.event.LoadShortVideoListEvent;
import com.h3d.qqx5.model.videolist.event.LoadShortVideoListResEvent;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.ui.view.MsdkLoginCallback;
import com.h3d.qqx5.ui.view.share.SocialShareManager;
import com.h3d.qqx5.utils.AppUtils;
import com.h3d.qqx5.utils.BitmapUtils2;
import com.h3d.qqx5.utils.ChatFormatUtil;
import com.h3d.qqx5.utils.FadeStatUtils;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.eQQScene;
import com.tencent.tmgp.MGCForAndroid.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves the view contract, takes follow-state events as a FollowStateListener, and takes module
 * lifecycle calls such as onRelease as the VideoDetailModule presenter callback.
 */
public class VideoDetailPresenter implements VideoListContract.VideoListView, FollowStateListener, VideoDetailModule.PresenterCallback {

    private static final String TAG = "VideoDetailPresenter";

    /**
     * Swapped for EmptyVideoListCallback.EMPTY in release, so handlers that finish after release
     * call the empty callback instead of the page.
     */
    private VideoListContract.VideoListCallback view;

    private Context context;

    /**
     * Page size for every list load sent by setCurrentVideoId, for both the anchor list and the
     * square or topic list.
     */
    private final int pageSize = 20;
    private final int platformQq = 1;
    /**
     * Sent as the msdkShareType argument of every share report, whatever the platform.
     */
    private int defaultShareType = 1;
    private int platformWeChat = 2;
    private int platformWeibo = 3;
    private int platformQzone = 1;
    /**
     * The shareType* values, with platformQzone, are the shareType doShare reports for platforms 1
     * to 5.
     */
    private int shareTypeWeChat = 2;// 微信朋友圈
    private int shareTypeQqSession = 3;// qq会话
    private int shareTypeQzone = 4;// qq空间
    private int shareTypeImage = 5;

    /**
     * Sent as the msdkThumbUpShareType argument of every share report.
     */
    private int shareTypeDefault = shareTypeQzone;

    // 默认分享标题
    private String defaultShareTitle = "男神最多的小视频，就在炫舞梦工厂";
    // 默认分享内容
    private String defaultShareContent = "男神最多的小视频，就在炫舞梦工厂";
    // 分享的URL
    private String shareBaseUrl = "http://share.example/act/a20171127zb/index_yh.html";

    /**
     * Holds only the most recent report thread; each report starts a new one and overwrites this
     * reference.
     */
    private Thread reportThread;
    private AnchorDynamicApi anchorMomentModule = null;
    private VideoRoomView videoRequestModule = null;
    private VideoListApi squareVideoModule = null;
    private RoomDataModel videoDetailModule;
    /**
     * Set true when a page request is sent and false on its result or network error; while true,
     * setCurrentVideoId sends no further page request.
     */
    private boolean isLoadingVideoList = false; // 视频列表API请求是否结束
    /**
     * Reset to 0 at each play request and set from a successful play response, so it is 0 until
     * the current video's play request succeeds.
     */
    private int currentAnchorLivingRoomId = 0;
    /**
     * Written each time a square or topic page is requested and read inside that request's
     * callback, so the callback sees the value from the latest request, not its own.
     */
    private boolean isTopicList = false;

    /**
     * Modules are looked up and the presenter registered right away, so ModuleManager must already
     * hold all four modules when this presenter is built.
     */
    public VideoDetailPresenter(Context context, VideoListContract.VideoListCallback view) {
        this.context = context;
        this.view = view;
        initModules();
    }

    /**
     * The hashCode given to setPresenterUniqueId is the same key release passes to
     * onLeaveVideoDetail.
     */
    private void initModules() {
        videoRequestModule = ModuleManager.getInstance().getModule(VideoRoomView.class);
        anchorMomentModule = ModuleManager.getInstance().getModule(AnchorDynamicApi.class);
        videoDetailModule = ModuleManager.getInstance().getModule(RoomDataModel.class);
        videoDetailModule.setPresenterUniqueId(hashCode());
        videoDetailModule.setPresenterCallback(this);
        squareVideoModule = ModuleManager.getInstance().getModule(VideoListApi.class);

    }

    /**
     * The index lives on the module; refreshVideo and loadMore move it by one, and paging compares
     * it with the combined list size.
     */
    @Override
    public int getCurrentIndex() {
        return videoDetailModule.getPlayVideoIndex();
    }

    @Override
    public void addVideo(ShortVideoUiInfo shortVideoUiInfo) {
        videoDetailModule.setCurrentVideo(shortVideoUiInfo);
    }

    @Override
    public ShortVideoUiInfo getCurrentVideo() {
        return videoDetailModule.getCurrentVideo();
    }

    @Override
    public void setAnchorCard(long videoId, String leftTopReport, int reportType, String eportContent, final Bitmap screenShot) {
        final long leftTopReport2 = videoId;
        final String editReport = leftTopReport;
        final int reportType2 = reportType;

        NetworkErrorHandler<ReportVideoResEvent> rep = new NetworkErrorHandler<ReportVideoResEvent>(context, true) {
            @Override
            public void handleResult(ReportVideoResEvent pair) {
                if (pair.code == 0) {
                    SystemNotifier.showMessageToast(context, "举报成功");
                } else {
                    SystemNotifier.showMessageToast(context, "举报失败");
                }
            }

            @Override
            public void showNetworkError(MobileError error) {
                SystemNotifier.showMessageToast(context, "举报失败");
            }
        };
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // The bytes must be made before the recycle below, because compression reads the
                // bitmap's pixels.
                final byte[] reportBMBytes = bitmapToJpegBytes(screenShot);
                // A null screenshot gives null bytes and skips the recycle; the report is still
                // sent, without an image.
                final boolean needUpload = screenShot != null;
                if ((needUpload && !screenShot.isRecycled())) {
                    screenShot.recycle();
                    // Only asks the VM to collect the freed pixel memory; the report does not
                    // depend on it.
                    System.gc();
                }
                final NetworkErrorHandler<ReportVideoResEvent> handler = rep;
                //after convert finished, post to ui thread
                UiHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread after conversion, with the byte array made by this
                        // thread.
                        videoRequestModule.reportVideo(leftTopReport2, editReport, reportType2,
                                eportContent, reportBMBytes, handler);
                    }
                });

            }
        };

        //start to convert bitmap to jpeg bytes
        reportThread = new Thread(runnable);
        // Nothing waits for the thread, so a second report started during conversion runs in
        // parallel with the first.
        reportThread.start();

    }


    /**
     * This check and the two below ask AppUtils whether a package is installed;
     * checkShareAppInstalled uses them to gate sharing.
     */
    public boolean isQqInstalled() {
        return AppUtils.isAppInstalled(context, "com.tencent.mobileqq");
    }

    public boolean isWeChatInstalled() {
        return AppUtils.isAppInstalled(context, "com.tencent.mm");
    }

    public boolean isWeiboInstalled() {
        return AppUtils.isAppInstalled(context, "com.sina.weibo");
    }

    /**
     * Null in gives null out; otherwise the bitmap's bytes go through compressBytes before they
     * are sent.
     */
    private byte[] bitmapToJpegBytes(Bitmap screenShot) {
        return screenShot != null ? BitmapUtils2.compressBytes(BitmapUtils2.bitmapToBytes(screenShot)) : null;
    }

    @Override
    public void setOpenCommentsOnEnter(boolean openComments) {
        Logger2.debug(TAG, "(setNeedOpenCommentViewWhenEnterVideoDetail) mNeedOpenCommentView:" + openComments);
        videoDetailModule.setNeedOpenCommentView(openComments);
    }

    @Override
    public boolean isOpenCommentsOnEnter() {
        Logger2.debug(TAG, "(getNeedOpenCommentViewWhenEnterVideoDetail) ");
        return videoDetailModule.isNeedOpenCommentView();
    }

    @Override
    public void requestShareVideo(long videoId) {
        Logger2.warn(TAG, "(requestShareShortVideo) videoId:" + videoId);
        NetworkErrorHandler<EventRequestShareShortVideoRes> rep = new NetworkErrorHandler<EventRequestShareShortVideoRes>(context, true) {
            @Override
            public void handleResult(EventRequestShareShortVideoRes resultInfo) {
                Logger2.debug(TAG, "(onRequestSucc) requestShareShortVideo resultInfo:" + resultInfo);
                int resultCode = resultInfo.res;
                if (resultCode == ShortVideoErrorCode.SVEC_Succ.getValue()) {
                    view.onRoomEntered(resultInfo.svId);
                } else if (resultCode == ShortVideoErrorCode.SVEC_Offline.getValue()
                        || resultCode == ShortVideoErrorCode.SVEC_Del.getValue()) {
                    SystemNotifier.showMessageToast(context, "视频不存在~");
                } else {
                    Logger2.error(TAG, "(onRequestSucc) requestShareShortVideo error resultCode videoId:" + videoId
                            + " resultInfo.m_res:" + resultInfo.res);
                    SystemNotifier.showMessageToast(context, "连接失败，请稍后再试");
                }
            }
        };
        videoDetailModule.requestShareVideo(videoId, rep);
    }

    @Override
    public void setAnchorName(long videoId, String content) {
        Logger2.debug(TAG, "(sendCommentMessage) videoId:" + videoId + "_content:" + content);
        NetworkErrorHandler<EventRequestCommentRes> rep = new NetworkErrorHandler<EventRequestCommentRes>(context) {
            @Override
            public void handleResult(EventRequestCommentRes resultInfo) {
                if (resultInfo != null) {
                    Logger2.debug(TAG, "(onRequestSucc) sendCommentMessage resultInfo:" + resultInfo);
                    // The user may have moved to another video before the response; in that case
                    // only a warning is logged and neither the count nor the view changes.
                    if (isSameVideo(resultInfo.svId)) {
                        int resultCode = resultInfo.res;
                        if (resultCode == ShortVideoErrorCode.SVEC_Succ.getValue()) {
                            setCurrentVideoState(resultInfo.commentCount);
                            view.onPageChanged(resultInfo.commentCount);
                            view.onPlayStopped();
                            SystemNotifier.showMessageToast(context, "成功发布评论！");
                        } else if (resultCode == ShortVideoErrorCode.SVEC_Offline.getValue()
                                || resultCode == ShortVideoErrorCode.SVEC_Del.getValue()) {
                            SystemNotifier.showMessageToast(context, "视频不存在~");
                        } else {
                            Logger2.error(TAG, "(onRequestSucc) sendCommentMessage error m_op_type or m_res :_resultInfo.m_res:" + resultInfo.res);
                            SystemNotifier.showMessageToast(context, "连接失败，请稍后再试");
                        }
                    } else {
                        Logger2.warn(TAG, "(onRequestSucc) sendCommentMessage message_return_videoId != currentVideoId message_return_videoId:"
                                + resultInfo.svId + "_currentVideoId:" + getCurrentVideoId());
                    }
                } else {
                    Logger2.error(TAG, "(onRequestSucc) sendCommentMessage resultInfo == null");
                }
            }

            @Override
            public void showNetworkError(MobileError error) {
                // Only keeps the default network-error handling; the view gets no call on failure.
                super.showNetworkError(error);
            }
        };
        videoDetailModule.requestComment(content, videoId, rep);
    }

    /**
     * The current id is 0 when no video is current, so a response carrying svId 0 would match in
     * that state.
     */
    private boolean isSameVideo(long videoId) {
        Logger2.debug(TAG, "(isSameVideo) getCurrentVideoId():" + getCurrentVideoId() + "_videoId:" + videoId);
        return getCurrentVideoId() == videoId;
    }

    @Override
    public boolean isInRoom() {
        Logger2.debug(TAG, "VideoDetailPresenter_isShowShareUI mVideoDeatailModule.getShareVideoConfig() = " + videoDetailModule.getShareVideoConfig());
        return videoDetailModule != null && videoDetailModule.getShareVideoConfig() != null ? videoDetailModule.getShareVideoConfig().shareUi : true;
    }

    /**
     * 将视频分享到指定平台，未安装对应应用时不分享
     */
    @Override
    public void insertVideoAt(ShortVideoUiInfo currentVideo, int platformType) {
        Logger2.debug(TAG, "VideoDetailPresenter_shareToChannel platform = " + platformType);

        boolean pass = checkShareAppInstalled(platformType);
        if (!pass) return;

        // The share target is stored before the share starts, ahead of the platform call below.
        MsdkLoginCallback.getExistingInstance().setShareTarget(platformType);
        view.onResume3();

        final long roomId = currentVideo.svId;
        final String anchorName = currentVideo.anchorName;
        final String title = currentVideo.title;
        // The cover URL is passed on as doShare's shareUrl, which QQ shares use as the image URL.
        final String shareUrl = currentVideo.coverUrl;
        final int topicId = currentVideo.topicId;
        final long anchorId = currentVideo.anchorId;

        // 优先使用已加载的封面图，没有则使用默认分享图片
        BitmapDrawable drawable = null;
        // The cover is looked up by its URL under the "VideoDetailFragment" tag; a miss falls back
        // to the default share image from the activity's resources.
        drawable = (BitmapDrawable) DrawableHelper.getLoader().getCachedDrawableByKey(currentVideo.coverUrl, "VideoDetailFragment");
        Bitmap bitmap = drawable == null ? BitmapUtils2.loadBitmapFromResource(videoRequestModule.getActivity().getResources(), R.drawable.bg_fenxiangmorentu) : drawable.getBitmap();


        // 分享
        doShare(roomId, anchorName, title, shareUrl, topicId, anchorId, bitmap, platformType);

    }

    /**
     * Maps platform 1 to 5 onto a share call and a report type: 1 chat share (type platformQzone,
     * 1), 2 moment (2), 3 QQ session (3), 4 QZone (4), 5 Sina (5). Any other value shares nothing
     * and reports type 0. The report is sent right after the call returns, whatever the share's
     * outcome.
     */
    private void doShare(final long roomId, final String anchorName, final String title,
                         final String shareUrl, final int topicId, final long anchorId, Bitmap bitmap, final int platform) {
        // Resource fallback loaded through the context, for callers whose bitmap is still null.
        if (null == bitmap) {
            bitmap = getDefaultShareBitmap();
        }

        final Bitmap shareBitmap = bitmap;

        int msdkShareType = defaultShareType;
        int msdkThumbUpShareType = shareTypeDefault;

        int shareType = 0;
        switch (platform) {
            case 1:
                shareType = platformQzone;
                SocialShareManager.getInstance(context).shareWebToWxChat(shareBitmap, getShareUrl(roomId), shareUrl, false, getShareTitle(), getShareContent(anchorName, title));
                break;
            case 2:
                shareType = shareTypeWeChat;
                getShareUiController().shareWebToWxMoment(shareBitmap, getShareUrl(roomId), shareUrl, false, getShareTitle(), getShareContent(anchorName, title));
                break;
            case 3:
                shareType = shareTypeQqSession;
                shareToQq(eQQScene.QQScene_Session, roomId, anchorName, title, shareUrl);
                break;
            case 4:
                shareType = shareTypeQzone;
                shareToQq(eQQScene.QQScene_QZone, roomId, anchorName, title, shareUrl);
                break;
            case 5:
                shareType = shareTypeImage;
                getShareUiController().shareWebToSina(getShareTitle(), getShareContent(anchorName, title), shareBitmap, getShareUrl(roomId));
                break;
        }
        reportShareResult(shareType, msdkShareType, msdkThumbUpShareType, anchorId, roomId, topicId);
    }

    /**
     * The report is dropped when videoRequestModule is null.
     */
    private void reportShareResult(int shareType, int msdkShareType, int msdkThumbUpShareType, long anchorId, long roomId, int topicId) {
        if (videoRequestModule != null) {
            videoRequestModule.reportShareResult(shareType, msdkShareType, msdkThumbUpShareType, anchorId, roomId, topicId);
        }
    }

    /**
     * Sends a QQ share whose image comes from a URL or a local file. A cover URL that is null,
     * blank or does not start with "http" is swapped for the default image's file path.
     */
    private void shareToQq(eQQScene qqScene, long roomId, String anchorName, String title, String shareUrl) {
        String shareTitle = getShareTitle();
        String shareContent = getShareContent(anchorName, title);
        String realShare = getShareUrl(roomId);

        if (null == shareUrl || shareUrl.trim().equals("") || !shareUrl.startsWith("http")) {
            String path = getShareDefaultImagePath();
            // An empty path from getShareDefaultImagePath is passed with length 0.
            WGPlatform.WGSendToQQ(qqScene, shareTitle, shareContent, realShare, path, path.length());
        } else {
            WGPlatform.WGSendToQQ(qqScene, shareTitle, shareContent, realShare, shareUrl, shareUrl.length());
        }
    }

    @SuppressLint("SdCardPath")
    private String getShareDefaultImagePath() {
        Logger2.debug(TAG, "roomPresender_getShareDefaultImgPath");
        Bitmap shareImg = BitmapUtils2.loadBitmapFromResource(this.videoRequestModule.getActivity().getResources(), R.drawable.bg_fenxiangmorentu);
        String filePath = "";
        if (null == shareImg) {
            Logger2.error(TAG, "(getShareDefaultImgPath) bitmap is return null");
            return "";
        } else {
            String saveFoder = AppConfig.shareDirPath;
            File shareImgFoder = new File(saveFoder);
            boolean shareImgFoderIsExists = shareImgFoder.exists();
            if (!shareImgFoderIsExists) {
                // If this fails, createNewFile below throws IOException and the method returns "".
                shareImgFoder.mkdirs();
            }
            File shareDefualtImg = new File(saveFoder, "defualt_img_new");
            boolean shareDefualtImgIsExists = shareDefualtImg.exists();
            Logger2.debug(TAG, "roomPresender_getShareDefaultImgPath_shareImgFoderIsExists:" + shareImgFoderIsExists + "---shareDefualtImgIsExists:" + shareDefualtImgIsExists);
            if (!shareDefualtImgIsExists) {
                BufferedOutputStream bos = null;
                try {
                    shareDefualtImg.createNewFile();
                    bos = new BufferedOutputStream(new FileOutputStream(shareDefualtImg));
                    shareImg.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    // Clearing bos after close keeps the catch block from closing the stream a
                    // second time.
                    bos.close();
                    bos = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // The partial file is removed so the next call writes it again instead of
                    // reusing a truncated image.
                    shareDefualtImg.delete();
                    return "";
                }
            }
            // Built from the same folder and name as the File above, so the path points at the
            // file just checked or written.
            filePath = saveFoder + File.separator + "defualt_img_new";
        }
        return filePath;
    }

    /**
     * Uses the configured title, trimmed, when it is non-blank; otherwise uses the built-in
     * default title.
     */
    private String getShareTitle() {
        if (videoDetailModule.getShareVideoConfig() != null) {
            String shareTitle = videoDetailModule.getShareVideoConfig().shareMsgTitle;
            if (shareTitle != null && !"".equals(shareTitle.trim())) {
                return shareTitle.trim();
            }
        }
        return defaultShareTitle;
    }

    /**
     * A non-blank configured text is placed between the anchor name and the title, untrimmed:
     * anchor "A", text " shares ", title "T" gives "A shares T". A null name or title shows up as
     * "null", as Java string concatenation does.
     */
    private String getShareContent(String anchorName, String title) {
        if (videoDetailModule.getShareVideoConfig() != null) {

            String shareContent = videoDetailModule.getShareVideoConfig().shareMsgContent;

            if (shareContent != null && !"".equals(shareContent.trim())) {
                return anchorName + shareContent + title;
            }
        }
        return defaultShareContent;
    }

    /**
     * A non-blank configured base replaces shareBaseUrl and stays in it, so later blank values
     * reuse the last configured base. Base "B" and roomId 42 give "B?svid=42".
     */
    private String getShareUrl(long roomId) {
        VideoModule videoModule = ModuleManager.getInstance().getModule(VideoModule.class);
        String url = videoModule.getRoomDescription();

        // 如果配置了分享的URL，则用配置的url
        if (url != null && !"".equals(url.trim())) {
            shareBaseUrl = url;
        }

        return shareBaseUrl + "?svid=" + roomId;
    }

    /**
     * Loaded through the context's resources, whereas insertVideoAt and getShareDefaultImagePath
     * go through the activity's.
     */
    private Bitmap getDefaultShareBitmap() {
        return BitmapUtils2.loadBitmapFromResource(context.getResources(), R.drawable.bg_fenxiangmorentu);
    }

    private SocialShareManager getShareUiController() {
        return SocialShareManager.getInstance(context);
    }

    /**
     * Platforms 1 and 2 need the com.tencent.mm package, 3 and 4 com.tencent.mobileqq, and 5
     * com.sina.weibo. A missing app calls view.onVideoSelected with 2, 1 or 3 and returns false.
     * Any other platform passes.
     */
    private boolean checkShareAppInstalled(int platform) {
        switch (platform) {
            case 1:
            case 2: // Wechat
                if (!isWeChatInstalled()) {
                    view.onVideoSelected(2);
                    return false;
                }
                break;
            case 3: // QQ
            case 4: // QQ Space
                if (!isQqInstalled()) {
                    view.onVideoSelected(1);
                    return false;
                }
                break;
            case 5:
                if (!isWeiboInstalled()) {
                    view.onVideoSelected(3);
                    return false;
                }
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public void release() {
        view = EmptyVideoListCallback.EMPTY;
        videoDetailModule.onLeaveVideoDetail(hashCode());
        videoRequestModule.removeListener(this);
    }

    @Override
    public void startPlay() {
        videoRequestModule.addListener(this);
    }

    @Override
    public void updateFollowState(long videoId, long userId) {
        NetworkErrorHandler<AnchorCard> rep = new NetworkErrorHandler<AnchorCard>(context) {

            @Override
            public void handleResult(AnchorCard anchorCard) {
                if (!FadeStatUtils.isThrottled(1)) {
                    if (anchorCard.isAutoReply()) {
                        view.onAnchorInfoLoaded(anchorCard);
                    } else {
                        SystemNotifier.showConnectFailedRetryToast(context);
                    }
                }
            }
        };
        if (!FadeStatUtils.isThrottled(1)) {
            videoRequestModule.requestAnchorCardInfo(videoId, rep, userId);
        }

    }

    @Override
    public void onFollowStateChanged(boolean followAnchor, long anchorId) {
        Logger2.debug(TAG, "(followStatusUpdate) followAnchor:" + followAnchor + "_anchorId:" + anchorId + "_getCurrentAnchorId():" + getAnchorId());
        if (isCurrentAnchor(anchorId)) {
            setAnchorFollowed(anchorId, followAnchor);
            view.onFollowToggled(followAnchor);
        }
    }

    private boolean isCurrentAnchor(long anchorId) {
        return getAnchorId() == anchorId;
    }

    @Override
    public long getAnchorId() {
        // This getter and the next two return 0 or "" when no video is current, and callers
        // compare against those defaults.
        return getCurrentVideo() == null ? 0 : getCurrentVideo().anchorId;
    }

    @Override
    public String getAnchorName() {
        return getCurrentVideo() == null ? "" : getCurrentVideo().anchorName;
    }

    @Override
    public long getCurrentVideoId() {
        return getCurrentVideo() == null ? 0 : getCurrentVideo().svId;
    }

    @Override
    public void setAnchorFollowed(long anchorId, boolean isFollow) {
        Logger2.debug(TAG, "(changeAnchorFollowStatus) isFollow:" + isFollow + "_anchorId:" + anchorId);
        // With list source 1, the follow state is kept on the module. Otherwise it is kept on
        // the current video, and nothing is stored when no video is current.
        if (VideoDetailModule.SOURCE_ANCHOR_DYNAMICS == videoDetailModule.getVideoListSource()) { // 是否主播时刻
            videoDetailModule.setAnchorFollowed(isFollow);
        } else {
            if (getCurrentVideo() != null) {
                getCurrentVideo().visible = isFollow;
            }
        }

    }

    @Override
    public void resetList() {

    }

    @Override
    public void refreshVideo() {

        Logger2.debug(TAG, "(minusOneToPlayVideoIndex) ");
        videoDetailModule.setPlayVideoIndex(videoDetailModule.getPlayVideoIndex() - 1);
    }

    @Override
    public void loadMore() {
        Logger2.debug(TAG, "(addOneToPlayVideoIndex) ");
        videoDetailModule.setPlayVideoIndex(videoDetailModule.getPlayVideoIndex() + 1);
    }

    @Override
    public void stopPlay() {

        videoRequestModule.removeListener(this);

    }

    @Override
    public void setCurrentVideoId(long currentVideoId) {
        boolean isNeedLoadVideoList = isNeedLoadVideoList();
        Logger2.debug(TAG, "(loadVideoListIfNeed) anchorId:" + currentVideoId + "_isNeedLoadVideoList:" + isNeedLoadVideoList + "_mIsLoadingVideoList:" + isLoadingVideoList);
        if (isNeedLoadVideoList && !isLoadingVideoList) {
            // List source 1 loads the anchor's own videos. Sources 2 to 4 load the square,
            // topic or thumb-up list. Any other source only logs.
            if (VideoDetailModule.SOURCE_ANCHOR_DYNAMICS == videoDetailModule.getVideoListSource()) { // 是否主播视频列表

                loadAnchorMomentVideoList(currentVideoId, getLoadStartIndex(), pageSize);

            } else if (VideoDetailModule.SOURCE_OTHER == videoDetailModule.getVideoListSource()
                    || VideoDetailModule.SOURCE_TOPIC == videoDetailModule.getVideoListSource() || VideoDetailModule.SOURCE_THUMB_UP == videoDetailModule.getVideoListSource()) {

                loadSquareOrTopicVideoList(getLoadStartIndex(), pageSize);

            } else {
                Logger2.error(TAG, "(loadVideoListIfNeed) error sorce:" + videoDetailModule.getVideoListSource());
            }
        }

    }

    /**
     * With 20 videos, index 19 needs a page and index 18 does not. With an empty list, any index
     * from -1 up needs one.
     */
    private boolean isNeedLoadVideoList() {
        return videoDetailModule.getPlayVideoIndex() >= (getVideoListSize() - 1);
    }

    /**
     * The next page starts after both imported and loaded videos: 3 imported plus 20 loaded gives
     * start index 23.
     */
    private int getLoadStartIndex() {
        return videoDetailModule.getImportedVideoCount() + videoDetailModule.getLoadedVideoCount();
    }

    private int getVideoListSize() {
        return getVideoList() == null ? 0 : getVideoList().size();
    }

    /**
     * Only a non-empty result is counted and passed to handleVideoListResult. A null or empty
     * result clears the loading flag and leaves the view without a call.
     */
    private void loadAnchorMomentVideoList(long anchorId, final int index, final int count) {
        Logger2.debug(TAG, "(loadAnchorMomentVideoList) anchorId:" + anchorId + "_index:" + index + "_count:" + count);
        isLoadingVideoList = true;
        NetworkErrorHandler<EventLoadAnchorShortVideoRes> rep = new NetworkErrorHandler<EventLoadAnchorShortVideoRes>(context, false) {
            @Override
            public void handleResult(EventLoadAnchorShortVideoRes resultInfo) {
                Logger2.debug(TAG, "(onRequestSucc) loadAnchorMomentVideoList_resultInfo:" + resultInfo);
                isLoadingVideoList = false;
                if (resultInfo != null) {
                    if (resultInfo.infos != null && resultInfo.infos.size() > 0) {

                        // Counted before the list is handled, so the next getLoadStartIndex moves
                        // past this page.
                        videoDetailModule.addLoadedVideoCount(resultInfo.infos);
                        handleVideoListResult(resultInfo.infos);
                    }
                } else {
                    Logger2.error(TAG, "(onRequestSucc) loadAnchorMomentVideoList resultInfo == null");
                }
            }

            @Override
            public void showNetworkError(MobileError error) {
                super.showNetworkError(error);
                isLoadingVideoList = false;
            }
        };
        anchorMomentModule.requestShortVideoAndAnchorInfo(anchorId, index, count, rep);
    }

    private void loadSquareOrTopicVideoList(final int index, final int count) {
        Logger2.debug(TAG, "(loadVideoListSquareOrTopicVideoList) index:" + index + "_count:" + count);
        isLoadingVideoList = true;
        // Captured when the request is built, so the topic id sent does not reflect changes
        // that arrive later.
        final int topicId = videoDetailModule.getCurrentTopicId();
        int roomSource;
        isTopicList = false;
        // List source 4 loads the thumb-up list, 3 the topic list and 2 the main list. Only 3
        // sets isTopicList, which decides below whether the results are filtered.
        if (VideoDetailModule.SOURCE_THUMB_UP == videoDetailModule.getVideoListSource()) { // 是否点赞列表
            isTopicList = false;
            roomSource = LoadShortVideoListEvent.LoadSourceType.LSVS_ThumbUp.ordinal();
        } else {
            isTopicList = VideoDetailModule.SOURCE_TOPIC == videoDetailModule.getVideoListSource(); // 是否话题列表
            // The source is sent as the enum ordinal, so reordering LoadSourceType changes the
            // value sent for every list.
            roomSource = isTopicList ? LoadShortVideoListEvent.LoadSourceType.LSVS_Topic.ordinal()
                    : LoadShortVideoListEvent.LoadSourceType.LSVS_Main.ordinal();
        }
        NetworkErrorHandler<LoadShortVideoListResEvent> rep = new NetworkErrorHandler<LoadShortVideoListResEvent>(context, false) {
            @Override
            public void handleResult(LoadShortVideoListResEvent resultInfo) {
                isLoadingVideoList = false;
                if (resultInfo != null) {
                    Logger2.debug(TAG, "(onRequestSucc) loadVideoListSquareOrTopicVideoList resultInfo:" + resultInfo + "_index:" + index + "_count:" + count);
                    // Non-topic lists are filtered to normal videos and appended only when the result is non-empty.
                    // Topic lists are replaced and appended even when empty or null.
                    if (!isTopicList) {
                        if (resultInfo.infos != null && resultInfo.infos.size() > 0) {

                            // The count uses the unfiltered page, so the start index moves by the
                            // full page: 20 returned with 5 filtered out moves it by 20 and adds
                            // 15 videos.
                            videoDetailModule.addLoadedVideoCount(resultInfo.infos);
                            ArrayList<ShortVideoUiInfo> normalVideoList = videoDetailModule.filterNormalVideos(resultInfo.infos);
                            handleVideoListResult(normalVideoList);
                        }
                    } else {
                        videoDetailModule.addLoadedVideoCount(resultInfo.infos);
                        handleVideoListResult(resultInfo.infos);
                    }
                } else {
                    Logger2.error(TAG, "(onRequestSucc) loadVideoListSquareOrTopicVideoList resultInfo == null");
                }
            }

            @Override
            public void showNetworkError(MobileError error) {
                super.showNetworkError(error);
                isLoadingVideoList = false;
            }
        };
        // The topic id and source captured above are sent together with the start index and count.
        squareVideoModule.loadVideoList(topicId, index, count, rep, roomSource);
    }

    @Override
    public ArrayList<ShortVideoUiInfo> getVideoList() {
        // Builds a fresh list each call: the module's videos first, then its dynamic videos.
        // Changing the returned list does not change the module.
        ArrayList<ShortVideoUiInfo> appendData = videoDetailModule.getVideoList();
        ArrayList<ShortVideoUiInfo> movedList = videoDetailModule.getDynamicVideoList();
        ArrayList<ShortVideoUiInfo> outputList = new ArrayList<ShortVideoUiInfo>();

        if (appendData != null) {
            outputList.addAll(appendData);
        }

        if (movedList != null) {
            outputList.addAll(movedList);
        }

        return outputList;
    }

    /**
     * Replaces the module's dynamic list with this page and fills its thumb-up state. It then
     * tells the view whether a non-null video follows the play index in the combined list. For
     * example, index 19 in a combined size of 40 checks entry 20.
     */
    private void handleVideoListResult(ArrayList<ShortVideoUiInfo> videoList) {
        videoDetailModule.setDynamicVideoList(videoList);
        videoDetailModule.fillThumbUpStatus(videoList);
        int index = videoDetailModule.getPlayVideoIndex();
        boolean hasNextVideo;
        // 当前视频之后是否还有可播放的视频
        if (index < getVideoList().size() - 1) {
            ArrayList<ShortVideoUiInfo> fullList = getVideoList();
            index++;
            if (fullList.get(index) != null) {
                hasNextVideo = true;
            } else {
                hasNextVideo = false;
            }
        } else {
            hasNextVideo = false;
        }
        view.onLoadingChanged(hasNextVideo);
    }

    @Override
    public void appendVideoBatch(final int requestType, final int requestViewType, long videoId, int startIndex, int count, final long requestId) {
        Logger2.debug(TAG, "(getCommentInfo) requestType:" + requestType + "_requestViewType:" + requestViewType + "_videoId:" + videoId + "_loadDataStartIndex:"
                + startIndex + "_loadDataCount:" + count);
        NetworkErrorHandler<EventLoadCommentListRes> rep = new NetworkErrorHandler<EventLoadCommentListRes>(context) {
            @Override
            public void handleResult(EventLoadCommentListRes resultInfo) {
                if (resultInfo != null) {
                    Logger2.debug(TAG, "(onRequestSucc) getCommentInfo resultInfo:" + resultInfo);
                    // Responses for a video that is no longer current are logged and dropped, so
                    // the view gets no call for them.
                    if (isSameVideo(resultInfo.svId)) {
                        formatCommentTexts(resultInfo.infos);
                        view.onVideoListLoaded(requestType, requestViewType, resultInfo.totalCount, resultInfo.infos, requestId);

                        if (requestType != 2) {
                            setCurrentVideoState(resultInfo.totalCount);
                            view.onPageChanged(resultInfo.totalCount);
                        }
                    } else {
                        Logger2.warn(TAG, "(onRequestSucc) getCommentInfo message_return_videoId != currentVideoId message_return_videoId:"
                                + resultInfo.svId + "_currentVideoId:" + getCurrentVideoId());
                    }
                } else {
                    Logger2.error(TAG, "(onRequestSucc) getCommentInfo resultInfo == null");
                }
            }

            @Override
            public void showNetworkError(MobileError error) {
                super.showNetworkError(error);
                view.onVideoStatUpdated(requestType, requestViewType, requestId);
            }
        };
        videoDetailModule.requestCommentList(rep, videoId, startIndex, count);
    }

    /**
     * Does nothing when no video is current.
     */
    private void setCurrentVideoState(int commentCount) {
        if (getCurrentVideo() != null) {
            getCurrentVideo().commentCount = commentCount;
        }
    }

    /**
     * Changes each comment in place: tags are encoded first, then converted. If the conversion
     * throws or returns an empty string, the encoded text is kept.
     */
    private void formatCommentTexts(List<CommentDetailUiInfo> resultInfoList) {
        for (CommentDetailUiInfo ui : resultInfoList) {

            ui.commentText = ChatItemTextView.encodeTags(ui.commentText);
            String mobileFormatStr = null;
            try {
                mobileFormatStr = ChatFormatUtil.convertX5ToMobileFormat(ui.commentText, context);
            } catch (Exception e) {
                Logger2.debug(TAG, "格式错误 m_comment_text = " + ui.commentText);
            }
            if (!TextUtils.isEmpty(mobileFormatStr)) {
                ui.commentText = mobileFormatStr;
            }

        }
    }

    @Override
    public void updateVideoStat(long videoId, int source, long topicId, int keepDataCount) {
        Logger2.debug(TAG, "(requestPlayShortVideo) sv_id:" + videoId + "_source:" + source + "_topic_id:" + topicId);
        currentAnchorLivingRoomId = 0;
        view.onVisibilityChanged(true);
        NetworkErrorHandler<EventRequestPlayShortVideoRes> rep = new NetworkErrorHandler<EventRequestPlayShortVideoRes>(context, true) {
            @Override
            public void handleResult(EventRequestPlayShortVideoRes resultInfo) {
                Logger2.debug(TAG, "(onRequestSucc) requestPlayShortVideo result:" + resultInfo);
                // The follow state below is set from isLive for any result code, as long as the
                // response is for the current video.
                if (isSameVideo(resultInfo.svId)) {
                    int resultCode = resultInfo.res;
                    setAnchorFollowed(getAnchorId(), resultInfo.isLive);
                    if (resultCode == ShortVideoErrorCode.SVEC_Succ.getValue()) {
                        // Only a successful response stores the room id that getLivingRoomId
                        // returns.
                        currentAnchorLivingRoomId = resultInfo.roomId;
                        view.onVideoInfoLoaded(resultInfo);
                        view.onTitleChanged(getVideoTitle());
                    } else if (resultCode == ShortVideoErrorCode.SVEC_Del.getValue() || resultCode == ShortVideoErrorCode.SVEC_Offline.getValue()) {
                        // Deleted or offline videos trigger these view calls, in this order,
                        // before visibility is turned off.
                        view.onPlayStarted();
                        view.onRefreshStart();
                        view.onVisibilityChanged(false);
                    } else {
                        view.onVisibilityChanged(false);
                        Logger2.error(TAG, "CEventRequestThumbUpRes m_res" + resultInfo.res);
                        SystemNotifier.showMessageToast(context, "连接失败，请稍后再试");
                    }
                } else {
                    view.onVisibilityChanged(false);
                    Logger2.warn(TAG, "(onRequestSucc) requestPlayShortVideo message_return_videoId != currentVideoId message_return_videoId:"
                            + resultInfo.svId + "_currentVideoId:" + getCurrentVideoId());
                }
            }

            @Override
            public void showNetworkError(MobileError error) {
                super.showNetworkError(error);
                view.onVisibilityChanged(false);
            }
        };
        videoDetailModule.requestPlayVideo(videoId, source, topicId, keepDataCount, rep);
    }

    @Override
    public String getVideoTitle() {

        // Returns the current video's url field, or "" when no video is current; the successful
        // play response passes this to view.onTitleChanged.
        return getCurrentVideo() == null ? "" : getCurrentVideo().url;
    }

    @Override
    public int getVideoCount() {
        // Returns the current video's roomId field, or 0 when no video is current.
        return getCurrentVideo() == null ? 0 : getCurrentVideo().roomId;
    }

    /**
     * The detail module is destroyed (logout): the page's list is cleared as in clearList.
     */
    @Override
    public void onRelease() {
        clearList();
    }

    @Override
    public void clearList() {

        Logger2.debug(TAG, "(onLoginOut) ");
        if (view != null) {
            view.onRefreshStart();
            view.onListEnd();
        }
    }

    @Override
    public void updateRoomState(long videoId, long anchorId, int position) {

        videoDetailModule.queryVideoStatus(videoId, anchorId, position);
    }

    @Override
    public int getLivingRoomId() {
        Logger2.debug(TAG, "(getCurrentAnchorLivingRoomId) mCurrentAnchorLivingRoomId:" + currentAnchorLivingRoomId);
        return currentAnchorLivingRoomId;
    }

    @Override
    public boolean isAnchorFollowed() {
        boolean isFollowing;
        // Reads from the same place setAnchorFollowed writes, chosen by the same total-count test.
        if (VideoDetailModule.SOURCE_ANCHOR_DYNAMICS == videoDetailModule.getVideoListSource()) {
            isFollowing = videoDetailModule.isAnchorFollowed();
        } else {
            // False when no video is current.
            isFollowing = getCurrentVideo() != null && getCurrentVideo().visible;
        }
        Logger2.debug(TAG, "(getCurrentAnchorFollowStatus) isFollowing:" + isFollowing);
        return isFollowing;
    }
}
