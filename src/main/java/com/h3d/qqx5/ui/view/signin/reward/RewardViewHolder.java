/*
 * Holds the sub-views of one reward row, looked up once by id when the row is inflated so adapters
 * can reuse them. findViewById returns null for an id the inflated layout lacks, so a field can be
 * null for some layouts. ReceiveRewardsAdapter only touches giftIcon, giftCountOrTime, giftName
 * and nobilityIcon.
 */
package com.h3d.qqx5.ui.view.signin.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tmgp.MGCForAndroid.R;

public class RewardViewHolder {

    public RelativeLayout signInBg;
    public ImageView giftIcon;
    public TextView giftCountOrTime;
    public TextView giftName;
    public ImageView todaySignedIcon;
    public ImageView nobilityIcon;
    public RelativeLayout itemContainer;
    public ImageView specialEffectIcon;
    public ImageView tipIcon;

    public RewardViewHolder(View itemView) {
        signInBg = (RelativeLayout) itemView.findViewById(R.id.sign_in_bg);
        giftIcon = (ImageView) itemView.findViewById(R.id.sign_in_gift);
        giftCountOrTime = (TextView) itemView.findViewById(R.id.gift_number_or_time);
        giftName = (TextView) itemView.findViewById(R.id.gift_name);
        todaySignedIcon = (ImageView) itemView.findViewById(R.id.today_has_signin);
        nobilityIcon = (ImageView) itemView.findViewById(R.id.img_nobility);
        itemContainer = (RelativeLayout)itemView.findViewById(R.id.signin_item_container);
        specialEffectIcon = (ImageView)itemView.findViewById(R.id.img_today_sign_special_effect);
        tipIcon = (ImageView)itemView.findViewById(R.id.img_sign_tip);

    }
}
