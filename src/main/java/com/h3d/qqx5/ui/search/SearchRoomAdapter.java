/*
 * Turns video-room search results into list rows. Each row shows the room id, name, viewer count
 * and logo, a level badge, and one status label picked by a fixed priority order. getItemView
 * keeps a RoomItemHolder in the row view's tag and reuses it for recycled rows. Each bind resets
 * the widgets it uses and reports the room id to VideoRoomView. The rooms list is the caller's
 * list, used directly.
 */
package com.h3d.qqx5.ui.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.anchor.VideoroomEntranceBean;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.model.video.swig.ClientDeviceType;
import com.h3d.qqx5.model.video.swig.RoomStatus;
import com.h3d.qqx5.ui.adapter.RoomListItemViewHelper;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StringUtil;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SearchRoomAdapter extends BaseListAdapter {

    private ArrayList<VideoroomEntranceBean> rooms = new ArrayList<>();
    /**
     * Fetched once in the constructor and told about each room id that is bound.
     */
    private VideoRoomView roomService;
    public OnRoomsChangedListener roomsChangedListener;
    private String logTag;

    public interface OnRoomsChangedListener {
        void onRoomsChanged(ArrayList<VideoroomEntranceBean> rooms);
    }

    public SearchRoomAdapter(Context context, AbsListView listView, ArrayList<VideoroomEntranceBean> rooms, String logTag) {
        super(context, listView, R.dimen.search_alllist_consulation_adapter_height);
        this.rooms = rooms;
        roomService = getModule(VideoRoomView.class);
        this.logTag = logTag;
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    public void setRoomsChangedListener(OnRoomsChangedListener roomsChangedListener) {
        this.roomsChangedListener = roomsChangedListener;
    }

    @Override
    public View getItemView(int position, View view, ViewGroup parent) {
        Logger2.debug(logTag, "position:" + position);
        VideoroomEntranceBean vri = rooms.get(position);
        final ArrayList<VideoroomEntranceBean> mydata = rooms;
        View convertView = view;
        RoomItemHolder holder = null;
        // Views are looked up only when a new row is inflated; recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.search_remen_layout, null);
            holder = new RoomItemHolder();
            holder.iv_roomImage_item = (ImageView) convertView.findViewById(R.id.iv_roomImage_item);
            holder.tv_videoroomName_item = (TextView) convertView.findViewById(R.id.tv_videoroomName_item);
            holder.tv_videoroom_playerCount = (TextView) convertView.findViewById(R.id.tv_videoroom_playerCount);
            holder.tv_videoroomId_item = (TextView) convertView.findViewById(R.id.tv_videoroomId_item);
            holder.img_follow = (ImageView) convertView.findViewById(R.id.img_follow);
            holder.search_cion_state = (TextView) convertView.findViewById(R.id.search_cion_state);
            holder.img_staticicon = (LinearLayout) convertView.findViewById(R.id.img_staticicon);
            holder.tv_roomid = (TextView) convertView.findViewById(R.id.tv_roomid);
            holder.rl_weekstars = (RelativeLayout) convertView.findViewById(R.id.rl_weekstars);
            holder.iv_duanwei = (ImageView) convertView.findViewById(R.id.iv_duanwei);
            holder.tv_anchor_sub_level = (StrokeTextView) convertView.findViewById(R.id.tv_anchor_sub_level);
            convertView.setTag(holder);//关联视图
        } else {
            holder = (RoomItemHolder) convertView.getTag();//获取这个关联的视图
        }
        holder.img_follow.setVisibility(View.GONE);

        String videoroomIdStr = "" + vri.getRoomId();


        holder.rl_weekstars.setVisibility(View.GONE);
        boolean isLockRoom = vri.isLocked();
        int roomLevel = vri.getRoomLevel();
        int guildLevel = vri.getGuildId();

        // Locked rooms show the badge container with the badge cleared. Unlocked rooms show it
        // only when the room level is above 0, passing getGuildId and getRoomLevel to
        // setLevelBadge.
        if (isLockRoom){
            holder.rl_weekstars.setVisibility(View.VISIBLE);
            RoomListItemViewHelper.clearLevelBadge(holder.rl_weekstars, holder.iv_duanwei, holder.tv_anchor_sub_level);
        } else {
            if (roomLevel > 0) {
                holder.rl_weekstars.setVisibility(View.VISIBLE);
                RoomListItemViewHelper.setLevelBadge(holder.rl_weekstars, holder.iv_duanwei, holder.tv_anchor_sub_level, guildLevel, roomLevel);
            } else {
                holder.rl_weekstars.setVisibility(View.GONE);
            }
        }



        holder.tv_roomid.setText(videoroomIdStr);//房间ID
        holder.tv_videoroomId_item.setText("房间ID : " + videoroomIdStr);
        holder.tv_videoroom_playerCount.setText(StringUtil.formatWanInt(vri.getPlayerCount()));//观看人数
        String realpath = vri.getRoomLogoUrl();
        holder.iv_roomImage_item.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A non-empty logo URL goes under tag_second and is cleared otherwise, and the plain tag
        // holds the room id, so a recycled image view does not keep the previous room's values.
        if (realpath != null && realpath.length() > 0) {
            holder.iv_roomImage_item.setTag(R.id.tag_second, realpath);

        } else {
            holder.iv_roomImage_item.setTag(R.id.tag_second, null);
        }
        holder.iv_roomImage_item.setTag(vri.getRoomId());
        // The default picture is set first so a recycled row does not show the old room's logo;
        // the value returned by displayImage later replaces it.
        holder.iv_roomImage_item.setImageDrawable(DrawableHelper.getDrawableById(tagName, R.drawable.search_roommoren));
        holder.img_staticicon.setVisibility(View.VISIBLE);

        // Called on every bind, so a room that scrolls into view again is reported again.
        roomService.notifyRoomDisplayed(vri.getRoomId());

        // Labels are tried in order: non-zero member count; non-empty getAnchorAvatarUrl while
        // playing, which uses that string itself as the label; enabled; star gift champion; member
        // online; phone player limit; playing. The label container, made visible above, is hidden
        // only when none match.
        if (vri.getMemberCount() != 0) {
            holder.search_cion_state.setText("演唱会");
        } else if (vri.getAnchorAvatarUrl() != null && !vri.getAnchorAvatarUrl().equals("") && vri.getStatus() == RoomStatus.VRS_Playing.swigValue()) {
            holder.search_cion_state.setText(vri.getAnchorAvatarUrl());
        } else if (vri.isEnabled()) {
            holder.search_cion_state.setText("活动");
        } else if (vri.isStarGiftChampion()) {
            holder.search_cion_state.setText("周星");
        } else if (vri.isMemberOnline()) {
            // The label is the map's key only when getExtraTags has exactly one entry. Otherwise
            // the text is cleared.
            HashMap<String, Integer> hashMap = vri.getExtraTags();
            if (hashMap != null && hashMap.size() == 1) {
                Iterator iter = hashMap.entrySet().iterator();
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                holder.search_cion_state.setText(key);
            } else {
                holder.search_cion_state.setText("");
            }
        } else if (vri.getPlayerLimit() == ClientDeviceType.CDT_Android.swigValue() ||
                vri.getPlayerLimit() == ClientDeviceType.CDT_IOS.swigValue()) {
            holder.search_cion_state.setText("手机直播");
        } else if (vri.getStatus() == RoomStatus.VRS_Playing.swigValue()) {
            holder.search_cion_state.setText("直播中");
        } else {
            holder.img_staticicon.setVisibility(View.GONE);
        }
        holder.tv_videoroomName_item.setText(vri.getRoomName());
        // The callback sets a loaded image on the view it receives only when the image is
        // non-null; the drawable returned right away is then set on the row.
        Drawable drawable = getImageLoader().displayImage(tagName, realpath, holder.iv_roomImage_item, R.drawable.search_roommoren, new ImageLoadCallback() {
            @Override
            public void onImageLoaded(String imageURL, View viewWillCallMethodBack, Drawable returnImage) {
                if (returnImage != null) {
                    ((ImageView) viewWillCallMethodBack).setImageDrawable(returnImage);
                }
            }
        });

        holder.iv_roomImage_item.setImageDrawable(drawable);


        return convertView;
    }


    private static class RoomItemHolder extends BaseViewHolder {
        @FieldTag
        public ImageView iv_roomImage_item;
        @FieldTag
        public TextView tv_roomid; //房间号
        @FieldTag
        public TextView tv_videoroomName_item;
        @FieldTag
        public TextView search_cion_state; //视频直播间，主播的状态信息
        @FieldTag
        public TextView tv_videoroomId_item; //视频房间ID
        @FieldTag
        public TextView tv_videoroom_playerCount; //视频直播间观看个数
        @FieldTag
        public ImageView img_follow; //关注ＩＣＯＮ
        @FieldTag
        public LinearLayout img_staticicon;
        @FieldTag
        public RelativeLayout rl_weekstars;
        @FieldTag
        public ImageView iv_duanwei;
        @FieldTag
        public StrokeTextView tv_anchor_sub_level;
    }
}
