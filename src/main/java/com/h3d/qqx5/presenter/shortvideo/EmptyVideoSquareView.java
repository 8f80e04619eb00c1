/*
 * No-op VideoSquareView that VideoSquarePresenter installs on release; its one callback ignores
 * its arguments.
 */
package com.h3d.qqx5.presenter.shortvideo;

import com.h3d.qqx5.model.anchor.dynamic.ShortVideoUiInfo;

import java.util.ArrayList;

public class EmptyVideoSquareView implements VideoSquareContract.VideoSquareView {

    public static final EmptyVideoSquareView INSTANCE = new EmptyVideoSquareView();

    @Override
    public void onVideosLoaded(ArrayList<ShortVideoUiInfo> videos, int pagePos, long totalNum) {
        //DO NOTHING
    }
}
