/*
 * Builds one row per room in the video module's room list. Each row shows a title, an optional
 * line naming the room's title holder, a bottom description and a strip of reward views. getCount
 * and getItemView both read VideoModule.getRoomList() live, so the list must not shrink between
 * the two calls. The reward strip is not a nested list: a RewardTipAdapter is created for each
 * row, and every view it produces is added to a LinearLayout. The compactLayout flag, fixed at
 * construction, decides how the input container's layout params are adjusted.
 */
package com.h3d.qqx5.ui.chat;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.IdentityManager;
import com.h3d.qqx5.framework.ui.BaseListAdapter.BaseViewHolder;
import com.h3d.qqx5.model.room.RoomData;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.utils.DensityUtil;
import com.tencent.tmgp.MGCForAndroid.R;

public class AnchorTipAdapter extends BaseListAdapter {
    private String logTag = "VideoRoomAnchorTipAdpater";
    private Context context;
    private VideoModule videoModel;
    /**
     * When true, the input container is only set to wrap its content. When false, it also gets a
     * 42dp right margin.
     */
    private boolean compactLayout;

    public AnchorTipAdapter(Context context, AbsListView view, boolean compactLayout) {
        super(context, null, R.dimen.videoroomanchortip_adpater_height);
        this.context = context;
        this.compactLayout = compactLayout;
        // The module is looked up once here; every later read of rooms and of the own character's
        // id goes through it.
        videoModel = ModuleManager.getInstance().getModule(VideoModule.class);
    }


    @Override
    public int getCount() {
        return videoModel.getRoomList().size();
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // The holder cast relies on inflateView having tagged the returned view with a
        // BaseViewHolder, whether the view is new or recycled.
        View reterView = inflateView(convertView, null, R.layout.anchor_tip_item, false);
        BaseViewHolder holder = (BaseViewHolder) reterView.getTag();
        TextView mTitle = (TextView) holder.findView(R.id.txt_title);
        TextView mbottom = (TextView) holder.findView(R.id.txt_bottom);
        LinearLayout mln_shuru = (LinearLayout) holder.findView(R.id.ln_shuru);
        View mview = holder.findView(R.id.v_margin);
        LinearLayout mlv_reward = (LinearLayout) holder.findView(R.id.lv_reward);
        TextView mtv_more = (TextView) holder.findView(R.id.txt_prompt);
        TextView mbudaowang_name = (TextView) holder.findView(R.id.txt_budaowang_name);
        final RoomData room = videoModel.getRoomList().get(position);
        // Open rooms use their password as the row title; all other rooms use their name.
        if (room.isOpen()) {
            mTitle.setText(room.getPassword());
        } else {
            mTitle.setText(room.getName());
        }
        if (room.isReady()) {
            mbudaowang_name.setVisibility(View.VISIBLE);
        } else {
            mbudaowang_name.setVisibility(View.GONE);
        }
        if (room.isReady()) {
            // The real title is shown only when the room id equals the own character id, or when
            // the room is not locked. Otherwise the hidden-name string resource is shown.
            if (room.getRoomId() == videoModel.getOwnCharInfo().charId || !room.isLocked()) {
                mbudaowang_name.setText("补刀王 : " + room.getTitle());
            } else {
                mbudaowang_name.setText("补刀王 : " + this.context.getResources().getString(R.string.shenmituhao));
            }
        } else {
            mbudaowang_name.setVisibility(View.GONE);
        }
        if (compactLayout) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mln_shuru.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            mln_shuru.setLayoutParams(params);
        } else {
            // The match is on the displayed title text. Only a row whose title is exactly this
            // fixed phrase also gets a wrapped width.
            if (("" + mTitle.getText()).equals("主播任务完成！恭喜您获得：")) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mln_shuru.getLayoutParams();
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params.rightMargin = DensityUtil.dpToPx(42.0F);
                mln_shuru.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mln_shuru.getLayoutParams();
                params.rightMargin = DensityUtil.dpToPx(42.0F);
                mln_shuru.setLayoutParams(params);
            }
        }

        // The margin view is shown only on API level 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            mview.setVisibility(View.VISIBLE);
        } else {
            mview.setVisibility(View.GONE);
        }
        // The bottom text is checked in order: pending first, then valid. Rooms that are only
        // joined get the X52 text or the other text, depending on the player type.
        if (room.isJoined() || room.isPending() || room.isValid()) {
            if (room.isPending()) {
                mbottom.setText(this.context.getResources().getString(R.string.reward_rocketbox_luckystick_supplement_describe));
            } else if (room.isValid()) {
                mbottom.setText(this.context.getResources().getString(R.string.reward_rocketbox_explode_reward_supplement_describe));
            } else if(IdentityManager.getInstance().getPlayerType() == IdentityManager.PlayerType.X52_PLAYER){
                mbottom.setText(this.context.getResources().getString(R.string.reward_rocketbox_x52_supplement_describe));
            } else {
                mbottom.setText(this.context.getResources().getString(R.string.reward_rocketbox_x51_supplement_describe));
            }
            mbottom.setVisibility(View.VISIBLE);
        } else {
            mbottom.setVisibility(View.GONE);
        }

        RewardTipAdapter adapter = new RewardTipAdapter(context, room.getMembers(), room.getMemberNames(), room.getMemberIds(), room.getLevels());
        // Rows are recycled, so the reward views left from the previous binding must be cleared
        // before the new ones are added.
        mlv_reward.removeAllViews();
        int rewardCount = adapter.getCount();
        for (int i = 0; i < rewardCount; i++) {
            // Each reward view is inflated fresh, with no recycling, because null is passed as
            // convertView.
            View view = adapter.getItemView(i, null, null);
            mlv_reward.addView(view);
        }

        int members = room.getMembers().size();
        // RewardTipAdapter stops at 20 items once the list reaches 21, so this prompt reports the
        // full size. For example, 25 members give 20 reward views plus "...等25个奖励".
        if (members >= 21) {
            mtv_more.setText("...等" + members + "个奖励");
            mtv_more.setVisibility(View.VISIBLE);
        } else {
            mtv_more.setVisibility(View.GONE);
        }
        return reterView;
    }
}
