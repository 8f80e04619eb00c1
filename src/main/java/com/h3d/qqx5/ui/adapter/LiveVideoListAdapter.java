/*
 * Supplies a grid or a horizontal strip of video room cards from a list of VideoroomEntranceBean,
 * with cell sizes worked out from the screen width. The grid layout fits two cells per row, and
 * the wide layout fits about 2.4 cells across. Pages come in through loadRooms, which removes
 * rooms already shown, or through appendRooms, which adds rooms as they are. Both calls first put
 * back the room held over by the previous call, and then may hold over a new odd last room, so
 * pages must arrive in order. Each cell is built once by RoomListItemViewHelper, keeps its
 * RoomViewHolder as the view tag, and is bound again on every getItemView call.
 */
package com.h3d.qqx5.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.util.TypedValue;

import com.h3d.qqx5.X5MobileApplication;
import com.h3d.qqx5.anchor.VideoroomEntranceBean;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;
import java.util.Iterator;

public class LiveVideoListAdapter extends BaseListAdapter {
    /**
     * Set by loadRooms when a page has fewer than 20 rooms. While it is true, an odd last room is
     * shown rather than held back. appendRooms reads this flag but never changes it.
     */
    private boolean noMoreData = false;
    public static final int GRID_SPACING = 5;
    private static final String TAG = "LiveVideoListAdapter";
    /**
     * Starting value only. The constructor always replaces it with a size derived from the screen.
     */
    private int itemHeight = 128;
    private int itemWidth = 0;
    /**
     * The list being shown. setRooms stores the caller's list object itself, so later loads add to
     * and remove from that same list.
     */
    private ArrayList<VideoroomEntranceBean> rooms = new ArrayList();
    /**
     * Last room taken off an odd-sized list. It is not counted by getCount and is added back at
     * the start of the next loadRooms or appendRooms, or dropped by clearRooms.
     */
    private VideoroomEntranceBean pendingRoom = null;
    public boolean useWideLayout = false;
    private VideoRoomView videoModel;
    private X5MobileApplication application;

    @Override
    public Object getItems() {
        return getRooms();
    }

    public LiveVideoListAdapter(Context context, GridView mGVList, boolean forRecommend) {
        super(context, mGVList, 0);
        this.useWideLayout = forRecommend;
        if (forRecommend) {
            // Example: with a 1080 px screen and dpToPx(5) giving 15, the wide width is (1080 -
            // 45) / 2.4 = 431 and the grid width is (1080 - 15) / 2 = 532.
            this.itemWidth = (int) (((double) (DensityUtil.screenWidth - (DensityUtil.dpToPx(5.0f) * 3))) / 2.4d);
        } else {
            this.itemWidth = (DensityUtil.screenWidth - DensityUtil.dpToPx(5.0f)) / 2;
        }
        // Height is width scaled by 360/372 plus 2dp. For example, 431 * 360 / 372 gives 417 in
        // integer division, then dpToPx(2) is added, and the wide layout adds 3dp more.
        this.itemHeight = ((this.itemWidth * 360) / 372) + DensityUtil.dpToPx(2.0f);
        if (forRecommend) {
            this.itemHeight += DensityUtil.dpToPx(3.0f);
        }
        // The context passed in must be the X5MobileApplication instance, or this cast throws
        // ClassCastException.
        this.application = (X5MobileApplication) context;
        this.videoModel = getModule(VideoRoomView.class);
        setRooms(this.rooms);
    }

    public LiveVideoListAdapter(Context context, GridView mGVList) {
        this(context, mGVList, false);
    }

    public int getItemHeight() {
        return this.itemHeight;
    }

    public void setRooms(ArrayList<VideoroomEntranceBean> rooms) {
        this.rooms = rooms;
    }

    /**
     * Returns false when there is no list or the index is past the end. A negative index still
     * reaches get and throws.
     */
    public boolean isLiveAt(int index) {
        if (this.rooms == null || index >= this.rooms.size()) {
            return false;
        }
        return this.rooms.get(index).isVideoReady();
    }

    /**
     * Linear scan where the first room with a matching id decides. The result is false when no
     * room has that id.
     */
    public boolean isLiveByRoomId(int roomId) {
        for (VideoroomEntranceBean room : this.rooms) {
            if (room.getRoomId() == roomId) {
                return room.isVideoReady();
            }
        }
        return false;
    }

    public ArrayList<VideoroomEntranceBean> getRooms() {
        return this.rooms;
    }

    public void loadRooms(ArrayList<VideoroomEntranceBean> videoRooms) {
        if (videoRooms.size() < 20) {
            this.noMoreData = true;
        } else {
            this.noMoreData = false;
        }
        // The held-over room goes back in before filtering, so a new page that repeats its id has
        // that copy dropped.
        if (this.pendingRoom != null) {
            this.rooms.add(this.pendingRoom);
            this.pendingRoom = null;
        }
        ArrayList<VideoroomEntranceBean> filters = filterDuplicates(videoRooms);
        if (filters != null) {
            this.rooms.addAll(filters);
        }
        // Hold back an odd last room so the two-column grid stays even while more pages may follow
        if (!(this.noMoreData || this.rooms.size() % 2 != 1)) {
            this.pendingRoom = (VideoroomEntranceBean) this.rooms.get(this.rooms.size() - 1);
            this.rooms.remove(this.rooms.size() - 1);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike loadRooms, duplicates are not removed here. A null list only triggers the
     * pending-room handling and a refresh.
     */
    public void appendRooms(ArrayList<VideoroomEntranceBean> videoRooms) {
        if (this.pendingRoom != null) {
            this.rooms.add(this.pendingRoom);
            this.pendingRoom = null;
        }
        if (videoRooms != null) {
            this.rooms.addAll(videoRooms);
        }
        // Same hold-back rule as in loadRooms. Because noMoreData is not updated here, the rule
        // uses whatever the last loadRooms set.
        if (!(this.noMoreData || this.rooms.size() % 2 != 1)) {
            this.pendingRoom = (VideoroomEntranceBean) this.rooms.get(this.rooms.size() - 1);
            this.rooms.remove(this.rooms.size() - 1);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.rooms != null ? this.rooms.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.rooms.get(position);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        Logger2.debug(TAG, "position:" + position);
        RoomViewHolder holder;
        if (convertView == null) {
            holder = RoomListItemViewHelper.createItemView(parent, this.useWideLayout, this.itemWidth, this.itemHeight, context);
            convertView = holder.rootView;
            LinearLayout.LayoutParams layoutParams;
            RelativeLayout.LayoutParams countParams;
            RelativeLayout.LayoutParams nameParams;
            // Wide cells use a fixed width and height with a 5dp left gap between neighbours. Grid
            // cells fill the column width and take only the fixed height.
            if (this.useWideLayout) {
                layoutParams = new LinearLayout.LayoutParams(this.itemWidth, this.itemHeight);
                layoutParams.leftMargin = DensityUtil.dpToPx(5.0f);
                convertView.setLayoutParams(layoutParams);
            } else {
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.itemHeight));
            }
            // The count text takes half the width minus 8dp, and the name takes the rest plus
            // 10dp. Example with width 532 and 8dp as 24: the count is 242 and the name is 320, so
            // together they are 30 px wider than the cell.
            int countWidth = (this.itemWidth / 2) - DensityUtil.dpToPx(8.0f);
            countParams = new RelativeLayout.LayoutParams(countWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            countParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            countParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.playerCountText.setLayoutParams(countParams);
            nameParams = new RelativeLayout.LayoutParams((this.itemWidth - countWidth) + DensityUtil.dpToPx(10.0f), RelativeLayout.LayoutParams.WRAP_CONTENT);
            nameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            holder.roomNameText.setLayoutParams(nameParams);
            if (this.useWideLayout) {
                // Sizes are passed in pixels because the dp value is already converted. The 0 used
                // in the other branch is the same unit, COMPLEX_UNIT_PX.
                holder.roomNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) DensityUtil.dpToPx(11.7f));
                holder.playerCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) DensityUtil.dpToPx(11.7f));
            } else {
                holder.roomNameText.setTextSize(0, (float) DensityUtil.dpToPx(12.7f));
                holder.playerCountText.setTextSize(0, (float) DensityUtil.dpToPx(12.7f));
            }
            convertView.setTag(holder);
        } else {
            holder = (RoomViewHolder) convertView.getTag();
        }
        // Binding runs for new and reused views alike, so all data-dependent state must be set
        // inside bindItem.
        RoomListItemViewHelper.bindItem(holder, (VideoroomEntranceBean) this.rooms.get(position), this.itemWidth, this.tagName, this.videoModel);
        return convertView;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    // Drops rooms whose id is already in the list
    private ArrayList<VideoroomEntranceBean> filterDuplicates(ArrayList<VideoroomEntranceBean> newRooms) {
        // Each new room is compared with every room already shown, but not with the other new
        // rooms, so repeats within one page are kept. If rooms is null the result is empty.
        ArrayList<VideoroomEntranceBean> newItems = new ArrayList();
        if (this.rooms != null) {
            Iterator it = newRooms.iterator();
            while (it.hasNext()) {
                boolean bOK = true;
                VideoroomEntranceBean room = (VideoroomEntranceBean) it.next();
                Iterator it2 = this.rooms.iterator();
                while (it2.hasNext()) {
                    if (room.getRoomId() == ((VideoroomEntranceBean) it2.next()).getRoomId()) {
                        bOK = false;
                        Logger2.debug(TAG, "roomId:" + room.getRoomId() + "is repeat");
                        break;
                    }
                }
                if (bOK) {
                    newItems.add(room);
                }
            }
        }
        return newItems;
    }

    /**
     * pendingRoom and noMoreData are reset as well.
     */
    public void clearRooms() {
        this.pendingRoom = null;
        this.noMoreData = false;
        // The list keeps the same object and is only emptied. No refresh is sent when there is no
        // list.
        if (this.rooms != null) {
            this.rooms.clear();
            notifyDataSetChanged();
        }
    }
}
