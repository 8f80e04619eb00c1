package com.h3d.qqx5.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.ui.control.AlphaEffectImageView;
import com.h3d.qqx5.ui.control.StrokeTextView;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * Holds one room item's views, looked up once per inflate. A ListView stores it as the view tag; a
 * RecyclerView uses it directly.
 */
public class RoomViewHolder extends RecyclerView.ViewHolder {
    public StrokeTextView anchorLevelText;
    public RelativeLayout m_RlLlVideoRoomNameItem;
    public Button m_TvVideoroomTypePicture;
    public RelativeLayout m_ll_recommend_tag;
    public TextView m_tv_recommend_tag;
    public TextView m_tv_recommend_tag_playerCount;
    public TextView playerCountText;
    public AlphaEffectImageView roomImage;
    public TextView roomNameText;
    public TextView roomSecNoText;
    /**
     * Same view as itemView, kept as a field so ListView code can reach it through the tag.
     */
    public View rootView;
    public RelativeLayout weekStarsLayout;

    public ImageView rankIcon;

    /**
     * Package-private, so only this package creates holders. A missing id leaves its field null.
     * An id on a different view class throws ClassCastException.
     */
    RoomViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.playerCountText = (TextView) itemView.findViewById(R.id.tv_videoroom_playerCount);
        this.roomImage = (AlphaEffectImageView) itemView.findViewById(R.id.iv_roomImage_item);
        this.roomNameText = (TextView) itemView.findViewById(R.id.tv_videoroomName_item);
        this.m_RlLlVideoRoomNameItem = (RelativeLayout) itemView.findViewById(R.id.ll_videoroomName_item);
        this.m_TvVideoroomTypePicture = (Button) itemView.findViewById(R.id.tv_videoroom_type_picture);
        this.roomSecNoText = (TextView) itemView.findViewById(R.id.tv_videoroomId_item);
        this.weekStarsLayout = (RelativeLayout) itemView.findViewById(R.id.rl_weekstars);
        this.rankIcon = (ImageView) itemView.findViewById(R.id.iv_duanwei);
        this.anchorLevelText = (StrokeTextView) itemView.findViewById(R.id.tv_anchor_sub_level);
        this.m_ll_recommend_tag = (RelativeLayout) itemView.findViewById(R.id.rl_recommend_tag);
        this.m_tv_recommend_tag = (TextView) itemView.findViewById(R.id.tv_recommend_tag_name);
        this.m_tv_recommend_tag_playerCount = (TextView) itemView.findViewById(R.id.tv_recommend_tag_playerCount);
    }
}
