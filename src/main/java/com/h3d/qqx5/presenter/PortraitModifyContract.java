/*
 * Declares the roles for the portrait-change screen: the presenter uploads a portrait and saves
 * bitmaps to a Uri, and the view is told once an upload succeeds.
 */
package com.h3d.qqx5.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;

public interface PortraitModifyContract {

    interface Presenter extends Releasable {
        //提交头像
        void uploadPortrait(String imagePath, Bitmap photoBitmap);

        //保存Bitmap到Uri
        Uri saveBitmapToUri(Bitmap photo, Context context);
    }

    interface View2 extends BaseView {
        //头像上传成功
        void onPortraitUploaded();
    }
}
