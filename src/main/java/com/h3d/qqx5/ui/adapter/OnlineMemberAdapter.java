/*
 * Adapts a list of VideoroomEntranceBean to a horizontal RecyclerView of room cards, all built in
 * the wide layout at one fixed size derived from the screen width. Cells are made and filled by
 * RoomListItemViewHelper. Binding sets this adapter as the click listener of each card's root
 * view, and onClick asks the RecyclerView given to the constructor for the clicked card's position
 * before calling OnItemClickListener. setItems only stores the list, so the caller must send the
 * change notification itself.
 */
package com.h3d.qqx5.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h3d.qqx5.anchor.VideoroomEntranceBean;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.service.ImageLoader;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.control.video.OtherTagsHorizontalRecyclerView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class OnlineMemberAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private static final String TAG = "OnlineMemberAdapter";
    private Context context;
    public OnItemClickListener listener;
    private ArrayList<VideoroomEntranceBean> items;
    private final LayoutInflater mInflater;
    private RecyclerView mRecyclerView;
    private RoomViewHolder mlastHolder;
    private final int mwidth;
    private final int mheight;
    private String tabName;

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createRoomHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindRoom((RoomViewHolder) viewHolder, i);
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getTabName() {
        return this.tabName;
    }

    public OnlineMemberAdapter(Context context, OtherTagsHorizontalRecyclerView recyclerView) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mRecyclerView = recyclerView;
        this.mwidth = (int) (((double) (DensityUtil.screenWidth - (DensityUtil.dpToPx(5.0f) * 3))) / 2.4d);
        // width * 360 / 360 is just the width, so cells are square plus 0.5dp. Example: 431 +
        // dpToPx(0.5).
        this.mheight = ((this.mwidth * 360) / 360) + DensityUtil.dpToPx(0.5f);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<VideoroomEntranceBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public void bindRoom(RoomViewHolder holder, int position) {
        // The click listener is set only when the holder has a root view, but bindItem below still
        // receives the holder either way.
        if (!(holder == null || holder.rootView == null)) {
            holder.rootView.setOnClickListener(this);
        }
        // The VideoRoomView module is looked up on every bind rather than kept in a field.
        RoomListItemViewHelper.bindItem(holder, (VideoroomEntranceBean) this.items.get(position), this.mwidth, getTabName(), ModuleManager.getInstance().getModule(VideoRoomView.class));
    }

    public RoomViewHolder createRoomHolder(ViewGroup parent, int viewType) {
        return RoomListItemViewHelper.createItemView(parent, true, this.mwidth, this.mheight, this.context);
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            if (this.mRecyclerView != null) {
                // Position is taken from the view at click time, so it stays correct after items
                // move. NO_POSITION, for example while a layout is pending, causes the click to be
                // ignored.
                int itemPosition = this.mRecyclerView.getChildAdapterPosition(v);
                Logger2.debug(TAG, "(onClick) : itemPosition:" + itemPosition);
                if (itemPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // The tag_first tag is cleared before the listener sees the view.
                v.setTag(R.id.tag_first, null);
                this.listener.onItemClick(v, itemPosition);
            } else {
                Logger2.error(TAG, "(onClick) : mRecyclerView == null : skip onClick !");
            }
        }
    }

    public ImageLoader getImageLoader() {
        return DrawableHelper.getLoader();
    }
}
