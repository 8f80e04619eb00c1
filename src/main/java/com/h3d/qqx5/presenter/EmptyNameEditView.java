/*
 * No-op NameEditContract.View2. NameEditPresenter.release installs the shared INSTANCE, so
 * nickname and signature results that arrive afterwards are discarded.
 */
package com.h3d.qqx5.presenter;

public class EmptyNameEditView implements NameEditContract.View2 {
    public final static EmptyNameEditView INSTANCE=new EmptyNameEditView();
    @Override
    public void showError(String msg) {

    }

    @Override
    public void onNickNameUpdated(String nickName) {

    }

    @Override
    public void onSignatureUpdated(String signature) {

    }
}
