/*
 * Builds the anchor rows for the level screen. The constructor sorts the given list in place by
 * vipLevel, then level, both descending. getItemView then inflates one row per position with
 * portrait, nickname and guard progress. Because the caller's list is the same object the adapter
 * reads, the caller sees the sorted order too. Row parts shrink on screens narrower than 720
 * pixels.
 */
package com.h3d.qqx5.ui.view.mylevel.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.BaseListAdapter.BaseViewHolder;
import com.h3d.qqx5.model.personcenter.event.VideoRoomPlayerInfo;
import com.h3d.qqx5.presenter.level.MyLevelContract;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.ui.view.person_center.CommomAnchorGuardProgressView;
import com.h3d.qqx5.utils.DensityUtil;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 主播列表
 */
public class MyLevelAdapter extends BaseListAdapter {
    private Context context;
    private List<VideoRoomPlayerInfo> anchors;
    private MyLevelContract.Presenter presenter;

    public MyLevelAdapter(Context context, List<VideoRoomPlayerInfo> anchors, MyLevelContract.Presenter presenter) {
        super(context, null, R.dimen.guardanchoradapter_height);
        this.context = context;
        // Sorting before storing puts the highest vipLevel at position 0, and the fragment's own
        // reference to this list sees the same order.
        sortAnchors(anchors);
        this.anchors = anchors;
        this.presenter = presenter;
    }

    private void sortAnchors(List<VideoRoomPlayerInfo> anchors) {
        Collections.sort(anchors, new GuardRankComparator());
    }

    @Override
    public int getCount() {
        return anchors.size();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // The fragment passes a null convertView, so each call inflates a new row; the holder kept
        // in its tag resolves the child views.
        convertView = inflateView(convertView, null, R.layout.mylevel_anchorcard_item_layout, false);
        BaseViewHolder holder = (BaseViewHolder) convertView.getTag();
        CommonAnchorPortraitView head_view = (CommonAnchorPortraitView) holder.findView(R.id.common_head_view);
        TextView anchor_name = (TextView) holder.findView(R.id.txt_mingzi);
        CommomAnchorGuardProgressView guardItem = (CommomAnchorGuardProgressView) holder.findView(R.id.common_guard_item);

        guardItem.setKeepLayerMargin(DensityUtil.dpToPx(3f), DensityUtil.dpToPx(13.5f));
        DisplayMetrics dm = DensityUtil.getDisplayMetrics(context);
        // On narrow screens both widths are cut to 90%; for example, if dpToPx(114f) gives 228,
        // the bar becomes (int)(228*0.9)=205 px.
        boolean is_low_res = dm.widthPixels < 720;
        if (is_low_res) {
            float RATIO = 0.9f;// 屏幕宽度小于720时按比例缩小进度条
            int progressBarWidth = (int) (DensityUtil.dpToPx(114f) * RATIO);
            int parent_width = (int) (DensityUtil.dpToPx(174f) * RATIO);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(parent_width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // A negative 3dp top margin pulls the guard block up while it stays centered in the
            // row.
            layoutParams.setMargins(0, -DensityUtil.dpToPx(3f), 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            guardItem.setLayoutParams(layoutParams);
            guardItem.setProgressBarParam(progressBarWidth);
        }

        head_view.setViewType(2);
        VideoRoomPlayerInfo info = anchors.get(position);
        String nickName = info.nickname;
        long playerId = info.playerId;
        // The portrait is loaded by the string the presenter returns for the playerId, not by the
        // nickname.
        String uuid = presenter.getAnchorName(playerId);
        head_view.loadHeadImage(tagName, getImageLoader(), uuid, false);// 加载头像
        head_view.updateVipAndLevel(-1, info.isOnline, false);
        anchor_name.setText(nickName);
        guardItem.updateGuardProgress(info.status, info.level, info.vipLevel);
        return convertView;
    }

    /**
     * 主持人排序<br>
     * 1、vipLevel 从高到低<br>
     * 2、vipLevel 相同时 level 从高到低<br>
     */
    public class GuardRankComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            // Raw Comparator, so each element is cast; anything other than VideoRoomPlayerInfo in
            // the list would throw ClassCastException.
            return compareRank((VideoRoomPlayerInfo) o1, (VideoRoomPlayerInfo) o2);
        }

        /**
         * 大于结果为-1（即前位置）<br>
         * 小于结果为1（即后位置）<br>
         * 等于结果为0（即位置不动）<br>
         */
        public int compareRank(VideoRoomPlayerInfo s1, VideoRoomPlayerInfo s2) {
            int anchorGuardGrade1 = s1.vipLevel;
            int anchorGuardGrade2 = s2.vipLevel;
            // Example: vipLevel 3 against 1 gives 2 and returns -1, so the first anchor sorts
            // earlier; with equal vipLevel, level 10 against 15 gives -5 and returns 1, so the
            // second goes first; full ties return 0 and keep their order because Collections.sort
            // is stable.
            int compareResult = anchorGuardGrade1 - anchorGuardGrade2;
            if (compareResult > 0) {
                return -1;
            } else if (compareResult < 0) {
                return 1;
            } else {
                compareResult = s1.level - s2.level;
                if (compareResult > 0) {
                    return -1;
                } else if (compareResult < 0) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
    }
}
