/*
 * Shows a full-screen preview of an already-loaded image and lets the user save it to the device
 * gallery. setImageUrl must be called before showView, which takes the drawable for that URL from
 * DrawableHelper's loader cache, converts it to a bitmap and hands it to a DragAndZoomImageView.
 * The bitmap that view returns is kept in sourceBitmap; the save button writes it through
 * MediaStore, or into an app directory if that throws. The hide animation's end listener clears
 * sourceBitmap, and tapping the image hides the view.
 */
package com.h3d.qqx5.ui.view.custom_room;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.ui.BaseShadeView;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.ui.view.DragAndZoomImageView;
import com.h3d.qqx5.utils.BitmapUtils2;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.FileUtils;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.PermissionCheckUtil;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

public class BigPictruePreviewAndSaveView extends BaseShadeView implements View.OnClickListener {

    private static final String TAG = "BigPictruePreviewAndSaveView";
    protected ViewGroup contentView;

    private DragAndZoomImageView previewImage;
    private ImageView saveButton;

    /**
     * The bitmap returned by previewImage.showFitCenter and later saved; null until showView
     * succeeds and again after the hide animation ends.
     */
    private Bitmap sourceBitmap;

    private Context context;
    /**
     * Key passed to DrawableHelper.getStateDrawable for the save button; stays empty unless set
     * through the two-argument constructor or setBelongUiName.
     */
    private String belongUiName = "";
    /**
     * Key into the loader cache; showView does nothing while it is null.
     */
    private String imageUrl;
    /**
     * Holds the most recent scanner connection created by scanFile.
     */
    MediaScannerConnection mediaScanner;


    public BigPictruePreviewAndSaveView(String belongUiName, Context context) {
        this(context);
        this.belongUiName = belongUiName;
        this.context = context;
        // The save button's state drawable is set again after belongUiName is assigned, because it
        // is looked up by that name. The chained constructor ran with the empty default.
        saveButton.setImageDrawable(DrawableHelper.getStateDrawable(belongUiName, R.drawable.btn_xiazai, R.drawable.btn_xiazaipressdown));
    }

    /**
     * Chains to the three-argument constructor, so initView always runs before any caller-specific
     * setup.
     */
    public BigPictruePreviewAndSaveView(Context context) {
        this(context, null);
    }

    public BigPictruePreviewAndSaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * context is assigned before initView because initView inflates the layout with it.
     */
    public BigPictruePreviewAndSaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    @Override
    protected Animator getViewShowAnimator() {
        // Slides contentView up from one screen height below its place to its resting position
        // over 360 ms at constant speed.
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(contentView, "translationY", DensityUtil.screenHeight, 0);
        valueAnimator.setDuration(360);
        valueAnimator.setInterpolator(new LinearInterpolator());
        return valueAnimator;
    }

    @Override
    protected Animator getViewHideAnimator() {
        // Mirror of the show animator: slides contentView from 0 down by one screen height, then
        // drops the bitmap once it is off screen.
        ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(contentView, "translationY", 0, DensityUtil.screenHeight);
        valueAnimator.setDuration(360);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                clearBitmap();
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return valueAnimator;
    }

    /**
     * Only stores the name; the save button drawable already set in initView is not looked up
     * again here.
     */
    public void setBelongUiName(String uiName) {
        this.belongUiName = uiName;
    }

    private void initView() {
        Logger2.debug(TAG, "(init) ");
        // Inflated with attachToRoot false and then added explicitly with addView.
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.service_room_picturepreview_layout, this, false);

        addView(contentView);
        previewImage = (DragAndZoomImageView) contentView.findViewById(R.id.img_picture);
        saveButton = (ImageView) contentView.findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        saveButton.setImageDrawable(DrawableHelper.getStateDrawable(belongUiName, R.drawable.btn_xiazai, R.drawable.btn_xiazaipressdown));
        previewImage.setDragAndZoomImageViewListener(zoomListener);
        // Both animators are built once here, after contentView exists, since they target it.
        setViewShowAnimator(getViewShowAnimator());
        setViewHideAnimator(getViewHideAnimator());
    }

    public void setImageUrl(String mImageUri) {
        this.imageUrl = mImageUri;
    }

    @Override
    public void showView() {
        Logger2.info(TAG, "(showView) imageUri:" + imageUrl);
        if (imageUrl == null) {
            Logger2.error(TAG, "(showView) mImageUrl == null");
            return;
        }
        Drawable picDrawable = DrawableHelper.getLoader().getCachedDrawable(imageUrl);
        if (picDrawable == null) {
            Logger2.error(TAG, "(showView) picDrawable is null");
            return;
        }
        Bitmap picBitmap = BitmapUtils2.drawableToBitmap(picDrawable);
        if (picBitmap == null) {
            Logger2.error(TAG, "(showView) picBitmap is null");
            return;
        }
        // The bitmap kept for saving is whatever showFitCenter returns, not necessarily picBitmap
        // itself.
        sourceBitmap = previewImage.showFitCenter(picBitmap);
        super.showView();
    }

    @Override
    public void hideView() {
        super.hideView();
    }

    @Override
    public void onClick(View v) {
        // ignore repeated quick clicks
        if (ClickUtil.isRepeatClick()) {
            return;
        }
        switch (v.getId()) {
            // The save button is the only id handled; other clicks fall through.
            case R.id.btn_save:
                savePictureToAlbum();
                break;
        }
    }

    private void savePictureToAlbum(){
        // Without WRITE_EXTERNAL_STORAGE nothing is written; the user only sees a toast telling
        // them to enable the storage permission in settings.
        boolean hasPermission = PermissionCheckUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Logger2.info(TAG, "(savePictrueToSystemAlbum) hasPermission:"+hasPermission);
        if(hasPermission){
            saveImageToGallery();
        }else {
            SystemNotifier.showMessageToast(context, "未开启设备存储照片权限，请前往手机设置功能开启");
        }
    }

    private void saveImageToGallery() {
        // With no bitmap, for example after the hide animation cleared it, the save is skipped and
        // only logged.
        if (sourceBitmap != null) {
            boolean hasException = false;
            try {
                // Any exception from the MediaStore insert, the Uri conversion, the path lookup or
                // starting the scan sets hasException and routes to the directory fallback below.
                Uri savedImageUri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), sourceBitmap, "", ""));
                String path = FileUtils.getFilePathFromUri(context,savedImageUri);
                scanFile(path);
            } catch (Exception e) {
                Logger2.error(TAG, "(savePictrueToSystemAlbum) exception:" + e.getLocalizedMessage());
                hasException = true;
            }
            // fall back to saving the bitmap into the app's own directory
            if (hasException) {
                try {
                    // Writes under AppConfig.imageDirPath. A failure here is only logged, with no
                    // toast.
                    ViewUtils2.saveBitmapToDir(AppConfig.imageDirPath + "/ServiceRoomSavedImage", sourceBitmap, context);
                    SystemNotifier.showMessageToast(context, "已保存到系统相册");
                } catch (Exception e1) {
                    Logger2.error(TAG, "(savePictrueToSystemAlbum) exception:" + e1.getLocalizedMessage());
                }
            }
        } else {
            Logger2.error(TAG, "(savePictrueToSystemAlbum) mSourceBitmap is null");
        }
    }

    private void scanFile(String path) {
        Logger2.debug(TAG, "(scanFile) path:" + path);
        // The one-element array lets the anonymous client reach the connection object that is
        // still being constructed when the callback is defined.
        final MediaScannerConnection[] connection = new MediaScannerConnection[1];
        mediaScanner = connection[0] = new MediaScannerConnection(context,
                new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {
                        Logger2.debug(TAG, "(onMediaScannerConnected) filePath:" + path);
                        // Scanning starts only once the connection reports connected, and the file
                        // is registered with the image/jpeg MIME type.
                        connection[0].scanFile(path, "image/jpeg");
                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Logger2.debug(TAG, "(onScanCompleted) path:" + path);
                        // The connection is closed after the scan of this single file completes.
                        connection[0].disconnect();
                    }
                });
        mediaScanner.connect();
        // The success toast is shown right after connect is requested, before the asynchronous
        // scan has run.
        SystemNotifier.showMessageToast(context, "已保存到系统相册");
    }

    /**
     * A tap on the preview image closes the whole view.
     */
    DragAndZoomImageView.OnImageClickListener zoomListener = new DragAndZoomImageView.OnImageClickListener(){
        @Override
        public void onImageClick() {
            Logger2.debug(TAG, "(onViewClick) ");
            hideView();
        }
    };

    public void clearBitmap() {
        Logger2.debug(TAG, "(clearBitmap) ");
        sourceBitmap = null;
    }
}
