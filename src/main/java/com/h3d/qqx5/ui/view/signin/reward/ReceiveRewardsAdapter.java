/*
 * Binds one row per sign-in reward from a reward group into a list. getCount reports the reward
 * list size, which is zero until setRewards is called. getItemView inflates one of two row
 * layouts, chosen by the constructor's view type, and keeps a RewardViewHolder in the row's tag so
 * recycled rows skip the lookups. It then picks the icon source in this order: two branches that
 * load an image from the reward's description URL, and otherwise a local resource lookup in
 * bindIcon. The tag string is passed to every image load and drawable lookup, and setTag replaces
 * it for later binds.
 */
package com.h3d.qqx5.ui.view.signin.reward;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.signin.data.AccumulateRewardGroup;
import com.h3d.qqx5.model.signin.data.DailySigninReward;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class ReceiveRewardsAdapter extends BaseListAdapter {
    public static final int TYPE_DIALOG = 0;
    /**
     * TYPE_DIALOG selects the dialog row layout; this value and any other value besides
     * TYPE_DIALOG select the list row layout.
     */
    public static final int TYPE_LIST = 1;

    private String tag = "ReceiveRewardsAdapter";
    private ArrayList<DailySigninReward> rewards;
    private int viewType;   //显示的类型

    /**
     * Shared across calls and reassigned on every getItemView, so it only refers to the row being
     * bound at that moment.
     */
    private RewardViewHolder holder;
    private VideoRoomView resourceService;

    public ReceiveRewardsAdapter(Context context, int viewType) {
        super(context, null, 0);
        this.context = context;
        this.viewType = viewType;
        // Looked up once here; bindIcon depends on it for the fallback gift drawable.
        resourceService = getModule(VideoRoomView.class);
    }

    public void setRewards(AccumulateRewardGroup group) {
        // Keeps the group's own list reference, so later changes to that list appear on the next
        // getCount or getItemView. A null group throws here.
        this.rewards = group.rewards;
    }

    @Override
    public int getCount() {
        return rewards != null ? rewards.size() : 0;
    }


    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the layout it was first inflated with, because the view type is
        // fixed for the adapter's lifetime.
        if (convertView == null) {
            if(viewType ==TYPE_DIALOG) {
                convertView = View.inflate(context, R.layout.accumulate_rewards_received_dialog_adapter, null);
            }else {
                convertView = View.inflate(context, R.layout.accumulate_rewards_receive_adapter, null);
            }
            holder = new RewardViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RewardViewHolder) convertView.getTag();
        }

        if (rewards != null) {
            final DailySigninReward r = rewards.get(position);

            if (r.isGameRewardX52()) {  //其他游戏的奖励
                // With no description info the URL stays empty and the loader receives "".
                String iconUrl = "";
                if (r.getDescInfo() != null)
                    iconUrl = r.descInfo.url;
                // The drawable returned right away is set on the icon just after this call, and
                // the callback sets the loaded image again, but only when it arrives non-null.
                Drawable drawable = getImageLoader().displayImageSized(tag, iconUrl, holder.giftIcon, 0, new ImageLoadCallback() {
                    @Override
                    public void onImageLoaded(String url, View view, Drawable drawable) {
                        if (drawable != null) {
                            ImageView imageView = (ImageView) view;
                            imageView.setImageDrawable(drawable);
                        }
                    }
                }, 0, 0);
                holder.giftIcon.setImageDrawable(drawable);
            } else if (r.isGameRewardX5()) {  //X5游戏奖励
                String iconUrl = "";
                if (r.getDescInfo() != null)
                    iconUrl = r.descInfo.url;
                ViewUtils2.loadCutImage(holder.giftIcon, iconUrl, tag, DrawableHelper.getLoader(), 0);
            } else {
                // Passes the reward type as the lookup id and the reward's count as the gift id.
                bindIcon(holder.giftIcon, r.rewardType, r.getCount(), r);
            }
            holder.giftCountOrTime.setText(r.getCountText());
            holder.giftName.setText(r.getDescription());
            
            // Only rewards with a positive level show the badge; any other level hides it, so a
            // recycled row never keeps an old badge.
            if(r.level>0){
                holder.nobilityIcon.setVisibility(View.VISIBLE);
                if(resourceService==null) {
                    resourceService = getModule(VideoRoomView.class);
                }
                holder.nobilityIcon.setImageDrawable(DrawableHelper.getDrawableById(tag, RewardBasicItem.getDoubleIconResId(r.level == 0 ? 1 : r.level)));
            }else {
                holder.nobilityIcon.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Resolves a resource id from the type and maleData; when that gives 0, the drawable comes
     * from resourceService by giftId, with the default gift icon as fallback.
     */
    private void bindIcon(ImageView icon, int id, int giftId, DailySigninReward r) {
        int aid = RewardBasicItem.getRewardIconResId(false, id, r.maleData);
        Drawable drawable = aid == 0 ? resourceService.getGiftDrawable(tag, giftId, R.drawable.icon_morengift) : DrawableHelper.getDrawableById(tag, aid);
        icon.setImageDrawable(drawable);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
