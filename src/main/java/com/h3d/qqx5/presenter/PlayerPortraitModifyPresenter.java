/*
 * Uploads a new player portrait. uploadPortrait packs a PNG of the in-memory bitmap and the raw
 * bytes of the image file into a BlobRecord keyed by the current player's id, then sends it
 * through the ProfileListener module. A VRPEC_SUC reply records a user action and notifies the
 * view; other result codes show a retry toast. release swaps in EmptyNoticeView.INSTANCE, so later
 * replies reach the placeholder. saveBitmapToUri is a separate helper that writes a temporary
 * bitmap and returns its Uri.
 */
package com.h3d.qqx5.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.application.X5BaseApplication;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.info.UserLogin;
import com.h3d.qqx5.blob.BlobRecord;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.model.login.LoginView;
import com.h3d.qqx5.model.personcenter.service.ProfileListener;
import com.h3d.qqx5.model.personcenter.event.UploadVideoPlayerCardPortraitRes;
import com.h3d.qqx5.model.personcenter.event.VideoRoomPicError;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.utils.FileUtils;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.ViewUtils2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PlayerPortraitModifyPresenter implements PortraitModifyContract.Presenter {
    protected static final String TAG = "PlayerPortraitModifyPresenter";

    /**
     * Holds the same text as TAG, so logTag.hashCode() sent with the upload equals TAG.hashCode().
     */
    private String logTag = "PlayerPortraitModifyPresenter";
    private X5BaseApplication app;
    private PortraitModifyContract.View2 view;
    private ProfileListener portraitModel;

    public PlayerPortraitModifyPresenter(X5BaseApplication application, PortraitModifyContract.View2 view) {
        app = application;
        this.view = view;
        this.portraitModel = ModuleManager.getInstance().getModule(ProfileListener.class);
    }

    @Override
    public void uploadPortrait(final String imageSrc, Bitmap bitmap) {
        // The record is built synchronously before anything is sent, so the file read and the PNG
        // encoding both run on the calling thread.
        BlobRecord request = buildUploadRequest(imageSrc, bitmap);
        NetworkErrorHandler handler = new NetworkErrorHandler<UploadVideoPlayerCardPortraitRes>(app) {
            @Override
            public void handleResult(UploadVideoPlayerCardPortraitRes res) {
                Logger2.info(TAG, "CEventUploadVideoPlayerCardPortraitRes : " + res.toString());
                if (res.result == VideoRoomPicError.VRPEC_SUC.getCode()) {
                    UserBehavior.recordUserAction("person_center_modify_portrait",true,false,0L,null);
                    view.onPortraitUploaded();
                } else {
                    SystemNotifier.showConnectFailedRetryToast(app);
                }
            }
        };
        portraitModel.onUploadPortrait(request, handler, logTag.hashCode());
    }

    /**
     * Header and payload come from different sources: the header is the PNG-encoded bitmap and the
     * payload is the file at imgSrc read as-is, so they can differ in size and content. The
     * account and self info are read from ModuleManager modules on every call.
     */
    private BlobRecord buildUploadRequest(String imgSrc, Bitmap bitmap) {
        //获取用户账号信息
        UserLogin account = ModuleManager.getInstance().getModule(LoginView.class).getAccount();
        //用户id
        long playerID = ModuleManager.getInstance().getModule(VideoRoomView.class).getSelfInfo().getPlayerId();

        BlobRecord record = new BlobRecord();
        record.setKey(playerID);
        record.setTimestamp(account.getUserId());
        //内存中压缩图Byte[]
        byte[] thumbnail = compressToPng(bitmap);
        //裁剪图原图Byte[]
        byte[] origin = FileUtils.readFileBytes(imgSrc);
        record.setName("");
        record.setHeader(thumbnail);
        record.setPayload(origin);

        return record;
    }

    private byte[] compressToPng(Bitmap compressed) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();//字节数组输出流
        // PNG is lossless, so Android ignores the quality value of 100; the output depends only on
        // the bitmap's pixels.
        compressed.compress(Bitmap.CompressFormat.PNG, 100, outputStream);//将图片数据压缩到字节数组输出流
        return outputStream.toByteArray();
    }

    @Override
    public void release() {
        view = EmptyNoticeView.INSTANCE;
    }

    @Override
    public Uri saveBitmapToUri(Bitmap photo, Context context) {
        // Stays null when saveTempBitmap throws IOException, so callers must handle a null Uri.
        Uri uri = null;
        try {
            uri = ViewUtils2.saveTempBitmap(photo, context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri;
    }
}
