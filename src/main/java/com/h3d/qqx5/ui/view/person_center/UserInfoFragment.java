/*
 * Shows the player's profile screen (portrait, nickname, signature and online/invisible state) and
 * lets the user change each of them. Presenters created in onCreate load the profile card, and
 * showUserInfo writes it into the views and into the rank and iconUrl fields. Clicks open two
 * slide-up panels, and two flags record which one is open so back-press handling can close it. A
 * portrait change runs from the camera or album to a crop activity, then through compression,
 * scaling and upload, chained through onActivityResult and the shared imageUri field. Nickname and
 * signature edits hand the current text to NameEditFragment through UISwitcher arguments.
 */
package com.h3d.qqx5.ui.view.person_center;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.info.PlayerBasicCardInfo;
import com.h3d.qqx5.presenter.PlayerPortraitModifyPresenter;
import com.h3d.qqx5.presenter.PortraitModifyContract;
import com.h3d.qqx5.presenter.UserInfoContract;
import com.h3d.qqx5.presenter.UserInfoPresenter;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.utils.BitmapUtils2;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StringUtil;
import com.h3d.qqx5.utils.SystemNotifier;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * Acts as the view for both presenters and as the title bar's back listener, so presenter
 * callbacks and back clicks arrive here.
 */
public class UserInfoFragment extends BaseFragment implements PortraitModifyContract.View2, UserInfoContract.View2, TitleBar.OnBackClickListener {

    /**
     * 启动相机照相程序的请求码
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * 启动图像裁剪程序的请求码
     */
    public static final int REQUEST_CROP = 2;
    /**
     * 启动图像相册程序的请求码
     */
    public static final int REQUEST_PICK_IMAGE = 3;

    /**
     * 设置头像宽宽度
     */
    private static final int AVATAR_SIZE = 200;
    /**
     * Square crop output requested from the crop activity; aspectX and aspectY of 1 keep the crop
     * 1:1 to match these sizes.
     */
    private static final int CROP_OUTPUT_X = 1200;
    private static final int CROP_OUTPUT_Y = 1200;

    // 头像
    @FieldTag
    private ImageView img_headimg;

    /*** 是否已经显示好头像面板 */
    private boolean portraitPanelShown;

    @FieldMarker
    private LinearLayout ll_m_portrait_cancel, ll_m_portrait, ll_m_portrait_from_photo, ll_m_portrait_camera;
    @FieldTag
    private View _portrait_container_cover;
    @FieldMarker
    private LinearLayout ll_portrait_container;
    @FieldMarker
    private LinearLayout ll_m_nickname_edit;
    @FieldMarker
    private LinearLayout ll_m_personalized_name;
    @FieldMarker
    private LinearLayout ll_edit_onlinestate, ll_onlinestate_container,
            ll_onlinestate_cancel, ll_onlinestate_online, ll_onlinestate_offline;
    /**
     * Passed as the first argument of every loadDefaultPhotoImage call, so the initial and the
     * refreshed portrait loads use the same value.
     */
    private String personCenterUiName = com.h3d.qqx5.ui.view.person_center.PersonCenterPage.class.getSimpleName();

    @FieldTag
    private View v_onlinestate_container_cover;

    /*** 是否已经显示好在线状态面板 */
    private boolean onlinestatePanelShown;
    /**
     * Starts empty, is set from the ICON_URL_EXTRA argument in initView, and is replaced by the
     * card's portraitUrl on each showUserInfo.
     */
    private String iconUrl = "";
    /**
     * Shared by the whole portrait flow: takePhoto or the album result sets it, cropImage reads it
     * and also writes its output to it, and handlePortraitData loads the cropped image from it and
     * deletes that file.
     */
    private Uri imageUri;
    /**
     * Replaced with a new instance inside the compress callback before each upload, so
     * releaseSwitcherState releases whichever instance was created last.
     */
    private PortraitModifyContract.Presenter portraitPresenter;
    private UserInfoContract.Presenter onlineStatePresenter;
    @FieldTag
    private TextView tv_m_nickname, tv_m_personal_nature;
    @FieldTag
    private TextView tv_user_onlinestate;
    @FieldTag
    private TextView tv_online, tv_offline;
    /**
     * Holds the card's vipLevel and gates the online-state panel, which needs a value of 3 or
     * more; the starting value of 3 lets the panel open before any card has loaded.
     */
    private int rank = 3;
    int pageSize = 10;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without a parent, and the container argument is not used.
        return View.inflate(getActivity(), R.layout.user_info_show_layout, null);
    }

    public static final String ICON_URL_EXTRA = "icon_url";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both presenters are built here, before any view callback, because onInitGoForward and
        // onInitBack call loadUserInfo on them straight away.
        portraitPresenter = new PlayerPortraitModifyPresenter(getBaseApplication(), this);
        onlineStatePresenter = new UserInfoPresenter(getBaseApplication(), this);
    }

    @Override
    protected void initView(View entryView) {
        Logger2.debug(tagName, "init");
        // The caller passes the portrait URL as a UISwitcher argument, so the old portrait shows
        // before the presenter returns fresh card data.
        iconUrl = (String) UISwitcher.getInstance().getArg(ICON_URL_EXTRA);
        ViewUtils2.loadDefaultPhotoImage(personCenterUiName, getImageCache(),
                iconUrl, img_headimg, true);

        // A new handler is registered here and again in onInitBack and onInitGoForward, so the
        // fragment handles back presses after each entry or return.
        getMainActivity().registerBackPressListener(new BackPressHandler());
        titlebar.setOnBackClickListener(this);
    }

    @Override
    protected void initDrawableItems() {
    }

    private void openOnlineStatePanel() {
        // The flag is set at the start of the slide-in, so a back press during the animation
        // already closes the panel.
        onlinestatePanelShown = true;
        slideInPanel(ll_onlinestate_container, v_onlinestate_container_cover);
    }

    private void closeOnlineStatePanel() {
        // The flag is not cleared here. It is cleared in the end listener that slideOutPanel
        // attaches.
        slideOutPanel(ll_onlinestate_container, v_onlinestate_container_cover);
    }

    private void openPortraitPanel() {
        // openChoosePortraitAnimation
        setPortraitPanelShown(true);
        slideInPanel(ll_portrait_container, _portrait_container_cover);
    }

    private void closePortraitPanel() {
        slideOutPanel(ll_portrait_container,
                _portrait_container_cover);
    }

    /**
     * The content slides from an offset of DensityUtil.fullScreenWidth to 0 while the cover fades to half
     * opacity. Both run at the same time for 360 ms, because each play() call adds an animator
     * with no ordering.
     */
    private void slideInPanel(LinearLayout contentView,
                              View coverView) {
        // Both views are made visible before animating, since slideOutPanel only animates offset
        // and alpha and never changes visibility.
        contentView.setVisibility(View.VISIBLE);
        ObjectAnimator contentViewTranslationYAnimator = ObjectAnimator
                .ofFloat(contentView, "translationY",
                        new float[]{DensityUtil.fullScreenWidth,
                                0.0F});
        contentViewTranslationYAnimator.setDuration(360L);
        coverView.setVisibility(View.VISIBLE);
        ObjectAnimator mMomentFrameAlphaAnimator = ObjectAnimator
                .ofFloat(coverView, "alpha", new float[]{0.0F, 0.5F});
        mMomentFrameAlphaAnimator.setDuration(360L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(contentViewTranslationYAnimator);
        animatorSet.play(mMomentFrameAlphaAnimator);
        animatorSet.start();
    }

    /**
     * Reverses slideInPanel: the content moves from 0 down to DensityUtil.fullScreenWidth while
     * the cover fades from 0.5 to 0, both over 360 ms.
     */
    private void slideOutPanel(final LinearLayout av,
                               final View cv) {
        Logger2.debug(tagName, "closeChoosePortraitAnimation");
        ObjectAnimator contentViewTranslationYAnimator = ObjectAnimator
                .ofFloat(av, "translationY",
                        new float[]{0.0F,
                                DensityUtil.fullScreenWidth});
        contentViewTranslationYAnimator.setDuration(360L);
        contentViewTranslationYAnimator
                .addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        // Clears both flags whichever panel was closed, so after any slide-out
                        // ends, back presses report no panel open.
                        setPortraitPanelShown(false);
                        onlinestatePanelShown = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {
                    }
                });
        ObjectAnimator mMomentFrameAlphaAnimator = ObjectAnimator
                .ofFloat(cv, "alpha", new float[]{0.5F, 0.0F});
        mMomentFrameAlphaAnimator.setDuration(360L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(contentViewTranslationYAnimator);
        animatorSet.play(mMomentFrameAlphaAnimator);
        animatorSet.start();

    }

    @Override
    public void onViewClickHook(View sender) {
        // Tapping the container outside the option rows, or the cancel row, only closes the panel;
        // the action rows close it and then start their action.
        switch (sender.getId()) {
            case R.id.ll_portrait_container:
                closePortraitPanel();
                break;

            case R.id.ll_m_portrait_camera:
                closePortraitPanel();
                takePhoto();
                break;
            case R.id.ll_m_portrait_from_photo:
                closePortraitPanel();
                pickImageFromAlbum();
                break;
            case R.id.ll_m_portrait_cancel:
                closePortraitPanel();
                break;
            case R.id.ll_onlinestate_container:
            case R.id.ll_onlinestate_cancel:
                closeOnlineStatePanel();
                break;
            case R.id.ll_onlinestate_online:
                closeOnlineStatePanel();
                // The online row sends false and the offline row sends true; the same boolean
                // comes back through showResult, where true shows the invisible text.
                onlineStatePresenter.modifyUserInfo(false);
                break;
            case R.id.ll_onlinestate_offline:
                closeOnlineStatePanel();
                onlineStatePresenter.modifyUserInfo(true);
                break;
            case R.id.ll_m_portrait:
                openPortraitPanel();
                break;
            case R.id.ll_m_nickname_edit: {
                // Edit type 0 means nickname and 1 means signature. The current TextView text goes
                // along so the editor starts from what is shown.
                UISwitcher.getInstance().putArg(NameEditFragment.EDIT_TYPE_KEY, 0);
                UISwitcher.getInstance().putArg(NameEditFragment.SHOW_CONTENT_KEY, tv_m_nickname.getText().toString());
                UISwitcher.getInstance().switchTo(NameEditFragment.class);
            }
            break;
            case R.id.ll_m_personalized_name: {
                UISwitcher.getInstance().putArg(NameEditFragment.EDIT_TYPE_KEY, 1);
                UISwitcher.getInstance().putArg(NameEditFragment.SHOW_CONTENT_KEY, tv_m_personal_nature.getText().toString());
                UISwitcher.getInstance().switchTo(NameEditFragment.class);
            }
            break;
            case R.id.ll_edit_onlinestate:
                // Example: a card with vipLevel 2 shows the toast, while vipLevel 3 or higher
                // opens the panel.
                if (rank < 3) {
                    SystemNotifier.showMessageToast(getBaseApplication(), "将军以上的贵族才能隐身哦~");
                } else {
                    openOnlineStatePanel();
                }
                break;
        }
    }

    private void takePhoto() {
        // The camera writes the photo to a fixed file in external storage, and imageUri keeps that
        // location for cropImage once the result returns.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定开启系统相机的Action
        imageUri = Uri.fromFile(new File(
                Environment.getExternalStorageDirectory(), "temp_portrait.jpg"));
        // 根据文件地址创建Uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // 设置系统相机拍摄照片完成后图片文件的存放地址
        try {
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        } catch (ActivityNotFoundException e) {
            // If no camera activity exists, the stack trace is printed and nothing else happens;
            // imageUri still points at the unwritten file.
            e.printStackTrace();
        }
    }

    /**
     * 从相册选择图片
     */
    private void pickImageFromAlbum() {
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /*
         * 使用Intent.ACTION_GET_CONTENT这个Action
		 * 相册图片，action如果是Intent.ACTION_GET_CONTENT则可以
		 * 拍照、选照片、选视频、选音频都可以，看各自的需求了
		 */
        intent.setAction(Intent.ACTION_GET_CONTENT);

        // A chooser wraps the GET_CONTENT intent so the user picks which app supplies the image;
        // the result returns under REQUEST_PICK_IMAGE.
        startActivityForResult(Intent.createChooser(intent, "Complete action using"), REQUEST_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.debug(tagName, "onActivityResult requestCode:" + requestCode + "  resultCode:" + resultCode);
        getMainActivity();
        // Any result other than RESULT_OK, such as a cancelled camera, picker or crop, is ignored
        // and the portrait stays unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_CAPTURE:
                    // The camera result data is not read; the photo is taken from the file
                    // imageUri already points to.
                    cropImage();
                    break;
                case REQUEST_CROP:
                    // With return-data false the cropped image is not in the intent, but a null
                    // intent still skips handling entirely.
                    if (data != null) {
                        handlePortraitData(data);
                    }
                    break;
                case REQUEST_PICK_IMAGE:
                    // The picked content URI is copied into a file through the presenter, giving
                    // the crop activity a URI it can also write its output to.
                    imageUri = data.getData();
                    try {
                        Bitmap bitmap = ViewUtils2.loadBitmapFromUri(
                                imageUri, getActivity());
                        imageUri = portraitPresenter.saveBitmapToUri(bitmap, getMainActivity());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If loading or saving throws, imageUri still holds the picked URI and
                    // cropping goes ahead on it; only a null returned by saveBitmapToUri skips the
                    // crop.
                    if (imageUri != null) {
                        cropImage();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 裁剪图片操作，launches the image cropping operation.
     */
    private void cropImage() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        // Asks the package manager which activities handle the crop action for images, and the
        // count decides how the crop is started.
        List list = getActivity().getPackageManager().queryIntentActivities(
                intent, 0);
        int size = list.size();
        if (size == 0) {
            // With no crop handler the method returns silently, so the portrait flow stops without
            // uploading anything.
            return;
        } else {
            intent.setData(imageUri);
            intent.putExtra("circleCrop", "true");
            intent.putExtra("outputX", CROP_OUTPUT_X);
            intent.putExtra("outputY", CROP_OUTPUT_Y);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            // The crop result is read back from EXTRA_OUTPUT, which is set to imageUri in both
            // branches below, not from returned data.
            intent.putExtra("return-data", false);
            // An explicit crop intent is launched when exactly one handler resolves. With two
            // or more, the size is logged and a chooser is started.
            if (size == 1) {
                Logger2.debug(tagName, "camera list size " + list.size());

                intent.putExtra("outputFormat",
                        Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // The copy is aimed at the one resolved activity by package and class name, so no
                // chooser is shown.
                Intent i = new Intent(intent);
                ResolveInfo res = (ResolveInfo) list.get(0);
                i.setComponent(new ComponentName(
                        res.activityInfo.packageName, res.activityInfo.name));
                startActivityForResult(i, REQUEST_CROP);
            } else {
                Logger2.debug(tagName, "camera list size " + list.size());
                intent.putExtra("outputFormat",
                        Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(Intent.createChooser(intent, "Complete action using"), REQUEST_CROP);
            }
        }
    }

    private void handlePortraitData(Intent data) {
        // The path of imageUri is taken before loading; the file at that path is removed at the
        // end whether or not compression succeeded.
        final File tempFile = new File(imageUri.getPath());
        try {
            Bitmap bm = ViewUtils2
                    .loadBitmapFromUri(imageUri, getActivity());

            // Compression reports back through a callback with a success flag, the new bitmap and
            // its file path; only on success does the upload go ahead.
            BitmapUtils2
                    .compress(bm, new com.zxy.tiny.callback.FileWithBitmapCallback() {
                        @Override
                        public void callback(boolean Success,
                                      Bitmap newBitmap, String path) {

                            if (Success) {
                                File file = new File(path);
                                // prepareBitmap runs on the compressed bitmap first, and the
                                // result is scaled to a 200 by 200 avatar with filtering.
                                Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                                        BitmapUtils2.prepareBitmap(newBitmap), AVATAR_SIZE,
                                        AVATAR_SIZE, true);
                                // An invalid scaled bitmap is not uploaded, and nothing is shown
                                // to the user.
                                if (BitmapUtils2.isValidBitmap(scaledBitmap)) {
                                    portraitPresenter = new PlayerPortraitModifyPresenter(
                                            getBaseApplication(), UserInfoFragment.this);
                                    // Uploads the compressed file path together with the scaled
                                    // bitmap; success returns through onPortraitUploaded.
                                    portraitPresenter.uploadPortrait(path, scaledBitmap);
                                }
                            }

                        }
                    });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs right after compress returns, not from inside the callback.
        if (tempFile.exists()) {
            tempFile.delete();
        }
    }

    public void setPortraitPanelShown(boolean portraitPanelShown) {
        this.portraitPanelShown = portraitPanelShown;
    }

    @Override
    public void onInitBack() {
        super.onInitBack();
        Logger2.debug(tagName, "onInitGoForward __onInitBack");
        // Coming back from NameEditFragment reloads the card, so an edited nickname or signature
        // is shown.
        onlineStatePresenter.loadUserInfo();
        getMainActivity().registerBackPressListener(new BackPressHandler());
    }

    @Override
    public void onInitGoForward() {
        getMainActivity().registerBackPressListener(new BackPressHandler());
        Logger2.debug(tagName, "onInitGoForward __**");
        onlineStatePresenter.loadUserInfo();
    }

    private class BackPressHandler extends ViewContracts.ActionItem {
        @Override
        public boolean canActivate() {
            // When AppConfig.loadingLock is true, no panel is closed and false is returned, even
            // if a panel is open.
            boolean canActivate = true;
            // Open panels are closed on back press only while AppConfig.loadingLock is false.
            // The method returns true only when it closed a panel, and false otherwise.
            if (!AppConfig.loadingLock) {
                // The portrait panel is checked first, so if both flags are set one back press
                // closes only the portrait panel.
                if (portraitPanelShown) {
                    closePortraitPanel();
                    return canActivate;
                }
                if (onlinestatePanelShown) {
                    closeOnlineStatePanel();
                    return canActivate;
                }
            }
            return false;
        }

        @Override
        public boolean isActionVisible() {
            // Always false.
            return false;
        }
    }

    @Override
    public boolean isAnimationEnabled() {
        return true;
    }

    @Override
    public void onPortraitUploaded() {
        onlineStatePresenter.loadUserInfo();   // showUserInfo loads the card's new portrait
    }

    @Override
    public void showUserInfo(PlayerBasicCardInfo playerBasicCardInfo) {
        // Stores vipLevel for the online-state gate and portraitUrl as the current icon before the
        // views are filled.
        rank = playerBasicCardInfo.vipLevel;
        iconUrl = playerBasicCardInfo.portraitUrl;

        ViewUtils2.loadDefaultPhotoImage(personCenterUiName, getImageCache(), playerBasicCardInfo.portraitUrl, img_headimg, true);
        Logger2.debug(tagName, "refreshUI playerBasicCardInfo.player_name:" + playerBasicCardInfo.playerName);
        tv_m_nickname.setText(playerBasicCardInfo.playerName);

        // The signature's whitespace is normalized before the empty check, so a signature that
        // normalizes to empty gets the placeholder text.
        String signature = StringUtil.normalizeWhitespace(playerBasicCardInfo.signature);
        Logger2.debug(tagName, "refreshUI playerBasicCardInfo.signature:" + signature);
        if (!TextUtils.isEmpty(signature)) {
            tv_m_personal_nature.setText(signature);
        } else {
            tv_m_personal_nature.setText("这位小伙伴忘记写签名啦~");
        }
        // Uses the card's isAnchor flag, which is also the value showResult receives after a state
        // change.
        updateOnlineStateText(playerBasicCardInfo.isAnchor);
    }

    @Override
    public void showResult(boolean isAnchor) {
        updateOnlineStateText(isAnchor);
    }

    private void updateOnlineStateText(boolean isAnchor) {
        // True shows the invisible label in R.color.offline; false shows the online label in
        // R.color.online.
        if (isAnchor) {
            tv_user_onlinestate.setText("隐身");
            tv_user_onlinestate.setTextColor(context.getResources().getColor(R.color.offline));
        } else {
            tv_user_onlinestate.setText("在线");
            tv_user_onlinestate.setTextColor(context.getResources().getColor(R.color.online));
        }
    }

    @Override
    public void releaseSwitcherState() {
        super.releaseSwitcherState();
        // Both presenters are released when the switcher state is released.
        onlineStatePresenter.release();
        portraitPresenter.release();
    }

    @FieldTag
    private TitleBar titlebar;

    @Override
    public void onBackClick() {
        // Pops the fragment straight away without checking for open panels; the hardware back key
        // goes through BackPressHandler instead.
        getMainActivity().popFragment();
    }
}
