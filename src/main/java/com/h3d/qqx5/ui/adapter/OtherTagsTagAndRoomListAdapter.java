/*
 * Builds a vertical list where each row is one VideoActivityInfo tag. A row has a 5dp spacer, a
 * header with the tag title and viewer count that opens TagDetailFragment, and a horizontal strip
 * of rooms taken from info.bonuses through OnlineMemberAdapter. The row height comes from a
 * wide-layout LiveVideoListAdapter created only to measure a card. Each position gets its own view
 * type, and a row is rebuilt whenever the tag stored on it differs from the current one. Room
 * clicks are passed to OnRoomClickListener with a list-wide index and the id chosen by
 * isSingleTag.
 */
package com.h3d.qqx5.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3d.qqx5.anchor.VideoroomEntranceBean;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.model.cache.room.VideoActivityInfo;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.control.video.OtherTagsHorizontalRecyclerView;
import com.h3d.qqx5.ui.view.video.TagDetailFragment;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class OtherTagsTagAndRoomListAdapter extends BaseListAdapter {
    private static final String TAG = "OtherTagsTagAndRoomListAdapter";
    LiveVideoListAdapter adapter = null;
    private final Context context;
    private OnRoomClickListener listener;
    ArrayList<VideoActivityInfo> tags;

    public interface OnRoomClickListener {
        void onRoomClick(VideoroomEntranceBean room, int position, boolean singleTag, int tagId);
    }

    public OtherTagsTagAndRoomListAdapter(Context context, AbsListView mLVList, int viewType, OnRoomClickListener listener) {
        super(context, mLVList, viewType);
        this.context = context;
        this.listener = listener;
        // Created with no grid and only asked for getItemHeight. The true flag gives the same card
        // size as the wide strip cells.
        this.adapter = new LiveVideoListAdapter(this.context, null, true);
    }

    @Override
    public void setTabName(String tabName) {
        this.tagName = tabName;
    }

    public void setTags(ArrayList<VideoActivityInfo> tags) {
        this.tags = tags;
    }

    public ArrayList<VideoActivityInfo> getTags() {
        return this.tags;
    }

    private View createTagHeader(final VideoActivityInfo info) {
        View headerView = View.inflate(this.context, R.layout.other_tags_head_layout, null);
        ((TextView) headerView.findViewById(R.id.tv_othertags_tagname)).setText(info.title);
        ((TextView) headerView.findViewById(R.id.tv_othertags_count)).setText(info.tag + "人正在观看");
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag detail screen reads these keys. Request source 1 is sent every time from
                // here.
                UISwitcher switcher = UISwitcher.getInstance();
                switcher.putArg("tagDetialTagId", Integer.valueOf(info.category));
                switcher.putArg("tagDetialTagSubject", Integer.valueOf(info.activityId));
                switcher.putArg("TagDetialName", info.title);
                switcher.putArg("TagDetialRequsetSource", Integer.valueOf(1));
                switcher.switchTo(TagDetailFragment.class);
            }
        };
        // The count, the arrow and the title share one listener, so tapping any of them opens the
        // same detail screen.
        headerView.findViewById(R.id.tv_othertags_count).setOnClickListener(onClickListener);
        headerView.findViewById(R.id.tv_arrow).setOnClickListener(onClickListener);
        headerView.findViewById(R.id.tv_othertags_tagname).setOnClickListener(onClickListener);
        return headerView;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Rows are not rebound in place. If the tag at a position changes, the row is built again.
        if (convertView == null || convertView.getTag(R.id.tv_othertags_tagname) != this.tags.get(position)) {
            convertView = createTagItem(position);
            Logger2.debug(TAG, "(getItemView) position : " + position + " new item..");
        } else {
            Logger2.debug(TAG, "(getItemView) position : " + position + " reuse item..");
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        Logger2.debug(TAG, "getItemViewType position:" + position);
        // Using the position as the view type means a recycled row is offered back only to the
        // position that made it, within the 99 types declared below.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 99;
    }

    private View createTagItem(int position) {
        LinearLayout itemView = new LinearLayout(this.context);
        // Vertical layout with a white background. head2 becomes the 5dp coloured spacer at the
        // top of the row.
        itemView.setOrientation(1);
        itemView.setBackgroundColor(-1);
        View head2 = new View(this.context);
        head2.setBackgroundColor(-657931);
        final VideoActivityInfo info = (VideoActivityInfo) this.tags.get(position);
        // getItemView compares this tag by identity with tags.get(position) to decide whether the
        // row can be reused.
        itemView.setTag(R.id.tv_othertags_tagname, info);
        View headerView = createTagHeader(info);
        final int tagPosition = position;
        OtherTagsHorizontalRecyclerView mRecyclerView = createRoomRow(info, tagPosition);
        // Mode 2 is OVER_SCROLL_NEVER, which turns off the edge glow on the horizontal strip.
        mRecyclerView.setOverScrollMode(2);
        itemView.addView(head2, new LinearLayout.LayoutParams(-1, DensityUtil.dpToPx(5.0f)));
        itemView.addView(headerView, new LinearLayout.LayoutParams(-1, DensityUtil.dpToPx(38.0f)));
        // The strip is as tall as one wide card, with an 11.5dp gap below it.
        int height = this.adapter.getItemHeight();
        LinearLayout.LayoutParams bodyLp = new LinearLayout.LayoutParams(-1, height);
        bodyLp.bottomMargin = DensityUtil.dpToPx(11.5f);
        itemView.addView(mRecyclerView, bodyLp);
        return itemView;
    }

    private OtherTagsHorizontalRecyclerView createRoomRow(final VideoActivityInfo info, final int tagPosition) {
        OtherTagsHorizontalRecyclerView mRecyclerView = new OtherTagsHorizontalRecyclerView(this.context);
        final OnlineMemberAdapter roomAdapter = new OnlineMemberAdapter(context, mRecyclerView);
        // The tab name is copied when the row is built, so a later setTabName reaches only rows
        // created after it.
        roomAdapter.setTabName(this.tagName);
        mRecyclerView.setAdapter(roomAdapter);
        // Status is applied once here. Because rows are rebuilt only when their tag changes, it stays
        // as it was when the row was created. Null entries are skipped.
        final ArrayList<VideoroomEntranceBean> rooms = VideoroomEntranceBean.fromRoomInfoList(info.bonuses);
        for (int i = 0; i < rooms.size(); i++) {
            VideoroomEntranceBean curRoom = (VideoroomEntranceBean) rooms.get(i);
            if (curRoom != null) {
                curRoom.applyRoomStatus(getModule(VideoRoomView.class));
            }
        }
        roomAdapter.setItems(rooms);
        // The list is set before notifying, and this adapter's setItems does not notify on its
        // own.
        roomAdapter.notifyDataSetChanged();
        roomAdapter.setOnItemClickListener(new OnlineMemberAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                boolean singleTag;
                int id;
                // A single-subject tag reports activityId, and any other tag reports category.
                if (OtherTagsTagAndRoomListAdapter.this.isSingleTag(info)) {
                    singleTag = true;
                } else {
                    singleTag = false;
                }
                if (singleTag) {
                    id = info.activityId;
                } else {
                    id = info.category;
                }
                Logger2.debug(OtherTagsTagAndRoomListAdapter.TAG, "更多页签的点击事件" + rooms.get(position) + position);
                // The index flattens tag and room as tagPosition * 8 + position. Example: tag row
                // 2, room 3 gives 19.
                OtherTagsTagAndRoomListAdapter.this.listener.onRoomClick((VideoroomEntranceBean) rooms.get(position), (tagPosition * 8) + position, singleTag, id);
            }
        });
        return mRecyclerView;
    }

    // True when only the subject is set; a pair with both or neither set is logged as invalid
    private boolean isSingleTag(VideoActivityInfo info) {
        // Trace: subject 5 with tag -1 returns true. 5 with 7, or -1 with -1, returns false and
        // logs. -1 with 7 returns false without logging.
        boolean singleTag = false;
        int m_subject = info.activityId;
        int m_tag_id = info.category;
        if (m_subject != -1 && m_tag_id == -1) {
            singleTag = true;
        } else if (m_subject != -1 || m_tag_id == -1) {
            Logger2.error(TAG, "generateRoomListHorizontalView（）页签的id和subject有问题m_subject" + m_subject + "m_tag_id" + m_tag_id);
        }
        return singleTag;
    }

    @Override
    public int getCount() {
        return this.tags != null ? this.tags.size() : 0;
    }
}
