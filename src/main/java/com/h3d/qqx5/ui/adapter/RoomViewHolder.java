/*
 * Holds the child views of one room card, each looked up by id once when the holder is made, so
 * binding can set them directly on every reuse. rootView is the item view itself and is what
 * adapters in this package attach click handling and layout params to. The same holder type serves
 * both grid cells in ListView adapters and RecyclerView cells.
 */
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

public class RoomViewHolder extends RecyclerView.ViewHolder {
    public StrokeTextView anchorLevelText;
    public RelativeLayout roomNameLayout;
    public Button pictureTypeButton;
    public RelativeLayout recommendTagLayout;
    public TextView recommendTagName;
    public TextView recommendPlayerCount;
    public TextView playerCountText;
    public AlphaEffectImageView roomImage;
    public TextView roomNameText;
    public TextView roomIdText;
    public View rootView;
    public RelativeLayout weekStarsLayout;

    public ImageView rankIcon;

    /**
     * Package-private, so only code in this package, such as RoomListItemViewHelper, creates
     * holders. Each cast throws ClassCastException if the view at that id has a different type,
     * and findViewById yields null when the layout has no such id.
     */
    RoomViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.playerCountText = (TextView) itemView.findViewById(R.id.tv_videoroom_playerCount);
        this.roomImage = (AlphaEffectImageView) itemView.findViewById(R.id.iv_roomImage_item);
        this.roomNameText = (TextView) itemView.findViewById(R.id.tv_videoroomName_item);
        this.roomNameLayout = (RelativeLayout) itemView.findViewById(R.id.ll_videoroomName_item);
        this.pictureTypeButton = (Button) itemView.findViewById(R.id.tv_videoroom_type_picture);
        this.roomIdText = (TextView) itemView.findViewById(R.id.tv_videoroomId_item);
        this.weekStarsLayout = (RelativeLayout) itemView.findViewById(R.id.rl_weekstars);
        this.rankIcon = (ImageView) itemView.findViewById(R.id.iv_duanwei);
        this.anchorLevelText = (StrokeTextView) itemView.findViewById(R.id.tv_anchor_sub_level);
        this.recommendTagLayout = (RelativeLayout) itemView.findViewById(R.id.rl_recommend_tag);
        this.recommendTagName = (TextView) itemView.findViewById(R.id.tv_recommend_tag_name);
        this.recommendPlayerCount = (TextView) itemView.findViewById(R.id.tv_recommend_tag_playerCount);
    }
}
