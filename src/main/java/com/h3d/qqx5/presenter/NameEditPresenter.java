/*
 * Sends nickname and signature changes through the profile module and turns each reply into a view
 * call: the accepted value on success, a fixed error text otherwise. Each request builds its own
 * NetworkErrorHandler that captures the submitted text, so on success the view receives that text,
 * with line breaks removed for the signature. Network failures get the handler's default treatment
 * and then a UISwitcher back step. release swaps in a no-op view so replies arriving later are
 * dropped.
 */
package com.h3d.qqx5.presenter;

import android.content.Context;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.room.stats.UserBehavior;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.personcenter.service.ProfileListener;
import com.h3d.qqx5.model.video.ModifyVideoPlayerCardSignatureRes;
import com.h3d.qqx5.model.video.nickname.event.CEventVideoRoomModifyNickRes;
import com.h3d.qqx5.model.video.swig.CheckNickRes;
import com.h3d.qqx5.utils.Logger2;

public class NameEditPresenter implements NameEditContract.Presenter {
    private static final String TAG = "NameEditPresenter";
    /**
     * Reassigned in release, and the handlers read it when a reply arrives rather than when the
     * request was made.
     */
    private NameEditContract.View2 view;
    private ProfileListener profileListener;
    private Context context;


    public NameEditPresenter(Context context, NameEditContract.View2 view) {
        profileListener = ModuleManager
                .getInstance()
                .getModule(ProfileListener.class);
        this.view = view;
        this.context = context;

    }


    @Override
    public void updateNickname(final String nickname) {
        NetworkErrorHandler<CEventVideoRoomModifyNickRes> updateNicknameHandler = new
                NetworkErrorHandler<CEventVideoRoomModifyNickRes>(context, false) {
                    @Override
                    public void handleResult(CEventVideoRoomModifyNickRes nickRes) {
                        Logger2.debug(TAG, "updateNickNameReal result : " + nickRes.toString());
                        // Reply codes are compared with each CheckNickRes constant's swigValue.
                        // Success also records a user action before telling the view.
                        if (nickRes.res == CheckNickRes.CNR_OK.swigValue()) {

                            UserBehavior.recordUserAction("person_center_modify_nick_name",
                                    true, false, 0L, null);
                            view.onNickNameUpdated(nickname);
                        } else if (nickRes.res == CheckNickRes.CNR_RepeatNickname.swigValue()) {
                            view.showError("该昵称已被使用，请您重新输入");
                        } else if (nickRes.res == CheckNickRes.CNR_NickDirty.swigValue()) {
                            view.showError("该昵称含有非法内容，请您重新输入");
                        } else if (nickRes.res == CheckNickRes.CNR_NullNickname.swigValue() ||
                                nickRes.res == CheckNickRes.CNR_NickContainNull.swigValue()) {
                            // The null-nickname and contains-null codes share this text, which
                            // tells the user that spaces are not allowed.
                            view.showError("昵称中不能含有空格，请您重新输入");
                        } else if (nickRes.res == CheckNickRes.CNR_UNKNOWN.swigValue()) {
                            // CNR_UNKNOWN and any unlisted code end in the same unknown-failure
                            // text.
                            view.showError("由于未知原因，修改失败");
                        } else {
                            view.showError("由于未知原因，修改失败");
                        }
                    }

                    @Override
                    public void showNetworkError(MobileError mobileErrorCode) {
                        // super keeps the base handler's network-error handling before the UI
                        // steps back one screen.
                        super.showNetworkError(mobileErrorCode);
                        UISwitcher.getInstance().switchBack();
                    }
                };
        // The request tag is TAG.hashCode(), identical for every nickname request from this class.
        profileListener.onVideoList(nickname, updateNicknameHandler, TAG.hashCode());
    }

    @Override
    public void updateSignature(final String signature) {
        NetworkErrorHandler<ModifyVideoPlayerCardSignatureRes> signatureHandler = new
                NetworkErrorHandler<ModifyVideoPlayerCardSignatureRes>(context, false) {
                    @Override
                    public void handleResult(ModifyVideoPlayerCardSignatureRes modifyPlayerCardUiRes) {
                        // Only result 0 counts as success. Any other result shows the fallback
                        // error text, like the nickname path.
                        if (modifyPlayerCardUiRes.result.longValue() == 0L) {
                            UserBehavior.recordUserAction("person_center_modify_signnature",
                                    true, false, 0L, null);
                            // Line breaks are stripped before display, e.g. "hi\nthere" is shown
                            // as "hithere".
                            view.onSignatureUpdated(signature.replace("\n", ""));
                        } else {
                            view.showError("由于未知原因，修改失败");
                        }
                    }

                    @Override
                    public void showNetworkError(MobileError mobileErrorCode) {
                        super.showNetworkError(mobileErrorCode);
                        // Same back step as the nickname path after a network failure.
                        UISwitcher.getInstance().switchBack();
                    }
                };
        // Reuses the same constant tag as the nickname request.
        profileListener.onProfile(signature, signatureHandler, TAG.hashCode());
    }

    @Override
    public void release() {
        view = EmptyNameEditView.INSTANCE;
    }
}
