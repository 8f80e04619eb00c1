/*
 * Feeds a service-room list that mixes area header rows with room rows. getItemViewType picks a
 * type from each item's isTitle flag. getItemView inflates a layout and view holder for that type,
 * or reuses the holder stored on a recycled view, then fills it from the item. A room row shows
 * the anchor portrait, room name, formatted online count and an animated frame icon. setItems
 * swaps the whole list; nothing here notifies the list view of the change.
 */
package com.h3d.qqx5.ui.view.custom_hall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.customhall.message.ServiceRoom;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StringUtil;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

public class RoomListAdapter extends BaseListAdapter {
    
    private final String TAG = "RoomListAdapter";
    
    private Context context;
    
    /**
     * Starts empty so getCount returns 0 before setItems is called.
     */
    private ArrayList<ServiceRoom> items = new ArrayList<ServiceRoom>();
    
    private VideoRoomView userInfoService;
    
    private List<Integer> iconResIds = new ArrayList<Integer>();
    
    /**
     * Unlike the three-argument constructor, this one fills iconResIds; with the other constructor
     * the room rows animate from an empty frame list.
     */
    public RoomListAdapter(Context context, AbsListView listview) {
        super(context, listview, 0);
        this.context = context;
        initIconResIds();
        userInfoService = (VideoRoomView) ModuleManager.getInstance().getModule(VideoRoomView.class);
    }
    
    public RoomListAdapter(Context context, AbsListView listview, int i) {
        super(context, listview, i);
        this.context = context;
        userInfoService = (VideoRoomView) ModuleManager.getInstance().getModule(VideoRoomView.class);
    }

    /**
     * Keeps the caller's list; passing null makes getCount and getItemViewType throw a
     * NullPointerException.
     */
    public void setItems(ArrayList<ServiceRoom> items) {
        this.items = items;
    }
    
    /**
     * Clears first, so repeated calls still leave exactly the six frames, in order.
     */
    private void initIconResIds() {
        iconResIds.clear();
        iconResIds.add(R.drawable.yinlang_1);
        iconResIds.add(R.drawable.yinlang_2);
        iconResIds.add(R.drawable.yinlang_3);
        iconResIds.add(R.drawable.yinlang_4);
        iconResIds.add(R.drawable.yinlang_5);
        iconResIds.add(R.drawable.yinlang_6);
    }
    
    /**
     * Must equal the number of values getItemViewType returns, here 0 and 1; Android requires each
     * type to fall in 0 to viewTypeCount - 1.
     */
    final int viewTypeCount = 2;

    final int viewTypeTitle = 0;
    final int viewTypeRoom = 1;

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Only the holder matching this row's type is set; the other stays null and is never
        // touched.
        RoomViewHolder roomViewHolder = null;
        TitleViewHolder titlViewHolder = null;
        Logger2.debug(TAG, "(getItemView) position:" + position);
        int type = getItemViewType(position);
        // A new view gets its holder stored as its tag. A recycled view already carries the holder
        // for the same type, because the list only recycles views within one declared type.
        if(convertView == null) {
            switch (type) {
                case 0://遍历到title元素
                    titlViewHolder = new TitleViewHolder();
                    convertView = View.inflate(context, R.layout.item_custom_hall_room_list_title_view, null);
                    titlViewHolder.areaNameText = (TextView) convertView.findViewById(R.id.tv_room_area_name);
                    titlViewHolder.topLineView = convertView.findViewById(R.id.v_line_top);
                    convertView.setTag(titlViewHolder);
                    break;
                case 1://遍历到room元素
                    roomViewHolder = new RoomViewHolder();
                    convertView = View.inflate(context, R.layout.item_custom_hall_room_list_view, null);
                    roomViewHolder.anchorPortraitView = (CommonAnchorPortraitView)convertView.findViewById(R.id.iv_anchor_head_portrait_icon);
                    roomViewHolder.roomNameText = (TextView) convertView.findViewById(R.id.tv_room_name);
                    roomViewHolder.playerCountIcon = (ImageView)convertView.findViewById(R.id.iv_playerCount);
                    roomViewHolder.playerCountText = (TextView)convertView.findViewById(R.id.tv_playerCount);
                    roomViewHolder.anchorPlayingIcon = (ImageView)convertView.findViewById(R.id.iv_anchor_isplaying_icon);
                    convertView.setTag(roomViewHolder);
                    break;
                default:
                    break;
            }
            
        } else {
            switch (type) {
                case 0://遍历到title元素
                    titlViewHolder = (TitleViewHolder)convertView.getTag();
                    break;
                case 1://遍历到room元素
                    roomViewHolder = (RoomViewHolder)convertView.getTag();
                    break;
                default:
                    break;
            }
        }
        
        ServiceRoom item = items.get(position);
        switch (type) {
            case viewTypeTitle://遍历到title元素
                titlViewHolder.areaNameText.setText(item.roomName);
                // Only a header at position 0 shows the top line. For example, a header at
                // position 0 shows it, while a header at position 5 hides it.
                if (position == 0) {
                    titlViewHolder.topLineView.setVisibility(View.VISIBLE);
                } else {
                    titlViewHolder.topLineView.setVisibility(View.GONE);
                }
                break;
            case viewTypeRoom://遍历到room元素
                String headUrl = userInfoService.getShareUrl(item.anchorId);   // an anchor's picture, as the room's anchor image
                roomViewHolder.anchorPortraitView.loadHeadImage(tagName, getImageLoader(), headUrl, false);
                roomViewHolder.roomNameText.setText(item.roomName);
                roomViewHolder.playerCountIcon.setBackgroundDrawable(DrawableHelper.getDrawableById(tagName, R.drawable.search_user));
                roomViewHolder.playerCountText.setText(StringUtil.formatWanInt(item.onlineCount));
                // Plays the six frames from iconResIds on the row's icon, registered under this
                // adapter's tagName.
                GifAnimationManager.getInstance().setPngGifToImageView(roomViewHolder.anchorPlayingIcon, iconResIds, 150, false, this.tagName);
                break;
            default:
                break;
        }
        return convertView;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }
    
    @Override
    public int getViewTypeCount(){
        return viewTypeCount;
    }
    
    /**
     * Example: items [header, room, room] give types 0, 1, 1, so the first row uses the header
     * layout and the rest the room layout.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).isTitle ? viewTypeTitle : viewTypeRoom;
    }

    /**
     * The tag stored here is passed to the image loader, DrawableHelper and GifAnimationManager in
     * getItemView.
     */
    @Override
    public void setTagName(String AppStatisticsTool) {
        this.tagName = AppStatisticsTool;
    }

    /**
     * Holds the looked-up child views of a header row, stored as the row's tag so recycling skips
     * findViewById.
     */
    static class TitleViewHolder extends BaseListAdapter.BaseViewHolder{
        public TextView areaNameText;
        public View topLineView;
        public View bottomLineView;
    }
    
    /**
     * Holds the child views of a room row; getItemView fills it only once, when the row is first
     * inflated.
     */
    static class RoomViewHolder extends BaseListAdapter.BaseViewHolder{
        public RelativeLayout itemLayout;
        public ImageView avatarFrame;
        public LinearLayout infoLayout;
        public TextView roomNameText;
        public ImageView playerCountIcon;
        public TextView playerCountText;
        public ImageView anchorPlayingIcon;
        public CommonAnchorPortraitView anchorPortraitView;
    }
}
