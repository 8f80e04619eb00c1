/*
 * Turns a list of RewardBasicItem into small row views, each with an icon, a name, a count, an
 * optional bonus percentage and an optional owner line. AnchorTipAdapter calls getItemView
 * directly with a null convertView and parent, then adds each result to a layout. The constructor
 * takes four lists that are read in parallel by position: rewards drives the row, and names, owner
 * ids and types are read at the same index whenever the names list is non-empty. getCount caps the
 * rows at 20. Each item's kind chooses both where its icon comes from and which text pair it
 * shows.
 */
package com.h3d.qqx5.ui.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.video.VideoModule;
import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * 单个奖励项显示
 */
public class RewardTipAdapter extends BaseListAdapter {
    /**
     * Also used as the tag for resource drawable lookups and cut-image loads.
     */
    private String logTag= "VideoRoomTipItmeAdapter";
    private Context context;
    private ArrayList<RewardBasicItem> rewards;
    /**
     * When non-empty, this list and the two lists below must hold at least as many entries as the
     * shown positions, because each is read with get(position).
     */
    private ArrayList<String> rewardNames;
    private ArrayList<Long> rewardOwnerIds;
    private ArrayList<Integer> rewardTypes;
    private VideoModule videoModel;

    public RewardTipAdapter(Context context,ArrayList<RewardBasicItem> rewards, ArrayList<String> rewardNames, ArrayList<Long> rewardOwnerIds, ArrayList<Integer> rewardTypes) {
        super(context, null, R.dimen.videoroomtipitmeadapter_height);
        this.rewards = rewards;
        this.context = context;
        this.rewardNames = rewardNames;
        this.rewardOwnerIds = rewardOwnerIds;
        this.rewardTypes = rewardTypes;
        // Replaces the height that the base constructor took from the dimension resource with a
        // fixed 28dp.
        setItemHeight(DensityUtil.dpToPx(28.0f));
        videoModel = ModuleManager.getInstance().getModule(VideoModule.class);
    }

    @Override
    public int getCount() {
        // Sizes up to 20 are shown whole; any size from 21 up shows 20. For example, 5 gives 5, 20
        // gives 20 and 25 gives 20.
        return rewards.size() >= 21 ? 20 : rewards.size();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        RewardViewHolder holder;
        // A new view gets a holder stored as its tag; a recycled view reuses that holder, so no
        // findViewById calls are repeated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.anchor_tip_reward_item, null);
            holder = new RewardViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RewardViewHolder) convertView.getTag();
        }
        // The bonus text is reset first, so a recycled view only shows it when the checks below
        // turn it on again.
        holder.bonusText.setVisibility(View.GONE);
        RewardBasicItem mRewardBasicItemObj = rewards.get(position);
        Logger2.error(logTag, "VideoRoomTipItmeAdapter  mRewardBasicItemObj.getGameRewardIconUrl(): " + mRewardBasicItemObj.getDescText() + "  mRewardBasicItemObj.getRewardIconResId():" + mRewardBasicItemObj.getIconId());
        // The icon source is checked in order: special items use a local resource, X5-channel
        // items load a cut image from the description text, X52-channel items do a sized load with
        // a placeholder, and anything else uses the resource id.
        if(mRewardBasicItemObj.isSpecial()){
            setIconResource(holder.icon,mRewardBasicItemObj.getIconId());
        } else if (mRewardBasicItemObj.isX5Channel()) {
            loadIcon(holder.icon,mRewardBasicItemObj.getDescText());
        } else if (mRewardBasicItemObj.isX52Channel()){
            Drawable drawable = getImageLoader().displayImageSized(tagName,mRewardBasicItemObj.getDescText(), holder.icon,
                    R.drawable.icon_feiping, new ImageLoadCallback() {
                        @Override
                        public void onImageLoaded(String url, View v, Drawable drawable) {
                            if(drawable!=null) ((ImageView) v).setImageDrawable(drawable);
                        }
                    },200,0);
            // Whatever displayImageSized returns is set right away. The callback sets the drawable
            // again later, and only when a non-null one is delivered.
            holder.icon.setImageDrawable(drawable);
        } else {
            setIconResource(holder.icon, mRewardBasicItemObj.getIconId());
        }
        mRewardBasicItemObj.getRewardName();

        String rewardName,rewardCount;
        // Special items show their count text and unit text; other items show their count string
        // and reward name.
        if(mRewardBasicItemObj.isSpecial()){
            rewardCount = mRewardBasicItemObj.getCountText();
            rewardName = mRewardBasicItemObj.getUnitText();
        }else {
            rewardCount = mRewardBasicItemObj.getRewardCountString();
            rewardName = mRewardBasicItemObj.getRewardName();
        }
        if(mRewardBasicItemObj.isVipType()) {
            rewardName = rewardName + "贵族";
        }
        holder.rewardName.setText(rewardName);
        holder.countText.setText(rewardCount);

        // A non-zero displayOrder is shown as a percentage only for the two named currencies. For
        // example, a displayOrder of 10 shows "(+10%)". A null name leaves the bonus hidden by the
        // reset above.
        if(mRewardBasicItemObj.displayOrder != 0) {
            if(rewardName != null) {
                holder.bonusText.setVisibility(View.VISIBLE);
                if(rewardName.equals("梦幻币") || rewardName.equals("经验")) {
                    holder.bonusText.setVisibility(View.VISIBLE);
                    holder.bonusText.setText("(+" + mRewardBasicItemObj.displayOrder + "%)");
                } else {
                    holder.bonusText.setVisibility(View.GONE);
                }
            }
        } else {
            holder.bonusText.setVisibility(View.GONE);
        }

        // The owner line is only touched when the names list is non-empty. An empty name at this
        // position hides it.
        if(rewardNames != null && rewardNames.size() > 0){
            String name = rewardNames.get(position);
            if(!TextUtils.isEmpty(name)) {
                long ownerId = rewardOwnerIds.get(position);
                int type = rewardTypes.get(position);
                // Another player's entry with type 1 shows the hidden-name string. The own
                // character's entries, and entries of any other type, show the stored name.
                if(ownerId != videoModel.getOwnCharInfo().charId && type == 1){
                    holder.ownerName.setText("补刀王："+this.context.getResources().getString(R.string.shenmituhao));
                }else {
                    holder.ownerName.setText("补刀王："+name);
                }
                holder.ownerName.setVisibility(View.VISIBLE);
            } else {
                holder.ownerName.setVisibility(View.GONE);
            }
        }

        return convertView;
    }


    private void loadIcon(ImageView iconView,String url) {
        // The cut image is loaded through the shared loader, with the default gift icon as the
        // fallback resource.
        ViewUtils2.loadCutImage(iconView, url,
                logTag, DrawableHelper.getLoader(), R.drawable.icon_morengift);
    }

    private void setIconResource(ImageView iconView,int resId) {
        iconView.setImageDrawable(DrawableHelper.getDrawableById(logTag,resId));
    }

    /**
     * Caches the five child views of one reward row, so a recycled row skips the view lookups.
     */
    public static class RewardViewHolder {
        public ImageView icon; //奖励图标
        public TextView rewardName; //奖励名称
        public TextView countText; //数量文字描述
        public TextView bonusText; //加成信息
        public TextView ownerName; //补刀王名称

        public RewardViewHolder(View convertView) {
            this.icon = (ImageView) convertView.findViewById(R.id.img_reward);
            this.rewardName =(TextView) convertView.findViewById(R.id.txt_reward);
            this.countText = (TextView) convertView.findViewById(R.id.txt_count);
            this.bonusText = (TextView) convertView.findViewById(R.id.txt_jiacheng);
            this.ownerName = (TextView) convertView.findViewById(R.id.txt_mudaowangname);
        }
    }
}
