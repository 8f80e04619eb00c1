/*
 * Binds the accumulated-sign reward boxes. Each cell looks up a reward group by the style key at
 * its position in the order array, then draws one of three looks from the group's state: claimable
 * with a looping glow, already taken with a received badge, or not yet available. setRewards must
 * be called before the list draws, since getItemView reads the order array without a null check.
 * The group, its claimable flag and its style key are stored as view tags for code that handles
 * clicks on the cell.
 */
package com.h3d.qqx5.ui.view.signin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.signin.data.AccumulateRewardGroup;
import com.h3d.qqx5.model.signin.data.RewardAddressState;
import com.h3d.qqx5.utils.DensityUtil;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 签到页 累计签到礼物适配器
 */
public class AccumulateRewardAdapter extends BaseListAdapter {
    /**
     * Keyed by reward style. getCount is its size, while the cells follow the order given by
     * rewardOrder.
     */
    private TreeMap<Integer, AccumulateRewardGroup> rewardMap;
    private String imageDir = "";
    private int[] rewardOrder;
    /**
     * Seven glow frames, played on claimable boxes by GifAnimationManager.
     */
    private List<Integer> glowFrames = new ArrayList<Integer>();
    private int itemWidth;

    public AccumulateRewardAdapter(Context context) {
        super(context, null, 0);
        glowFrames.add(R.drawable.gif_huangguang0);
        glowFrames.add(R.drawable.gif_huangguang1);
        glowFrames.add(R.drawable.gif_huangguang2);
        glowFrames.add(R.drawable.gif_huangguang3);
        glowFrames.add(R.drawable.gif_huangguang4);
        glowFrames.add(R.drawable.gif_huangguang5);
        glowFrames.add(R.drawable.gif_huangguang6);
    }

    @Override
    public int getCount() {
        // A null map gives zero cells.
        return this.rewardMap != null ? this.rewardMap.size() : 0;
    }

    public void setRewards(TreeMap<Integer, AccumulateRewardGroup> rewardMap, int[] order) {
        this.rewardMap = rewardMap;
        this.rewardOrder = order;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Inflates a new cell on every call and ignores convertView, so each bind starts from the
        // layout's default state.
        View convertView2 = View.inflate(this.context, R.layout.sign_reward_box, null);
        // Width comes from setItemWidth, height from the base list adapter.
        convertView2.setLayoutParams(new AbsListView.LayoutParams(itemWidth, this.itemHeight));

        ImageView ivGiftBonus = (ImageView) convertView2.findViewById(R.id.iv_reward_gift);
        ImageView ivGlow = (ImageView) convertView2.findViewById(R.id.iv_back_ground_gif);
        ImageView ivHasReceivedGift = (ImageView) convertView2.findViewById(R.id.iv_reward_signed);

        boolean canDraw = false;
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(86.0F),
                DensityUtil.dpToPx(86.0F));
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivGlow.setLayoutParams(p);

        // Cells are filled only when the order holds exactly four styles; otherwise the inflated
        // cell is returned blank, with no tags. With order {a, b, c, d}, position 2 shows the
        // group stored under key c.
        if (this.rewardOrder.length == 4) {
            Integer giftStyle = this.rewardOrder[position];
            AccumulateRewardGroup gift = this.rewardMap.get(giftStyle);

            // The group's day field holds a RewardAddressState ordinal here, so it is compared
            // with ordinal() values.
            if (gift.day == RewardAddressState.ADRS_CANTAKE.ordinal()) {
                canDraw = true;

                // 设置能领取礼物宝箱
                RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(
                        DensityUtil.dpToPx(46.0F), DensityUtil.dpToPx(46.0F));
                p1.addRule(RelativeLayout.CENTER_IN_PARENT);
                ivGiftBonus.setLayoutParams(p1);
                ivGiftBonus.setBackgroundDrawable(DrawableHelper.getDrawableById(imageDir,
                        R.drawable.icon_kelingqu));
                ivGlow.setVisibility(View.VISIBLE);
                ivHasReceivedGift.setVisibility(View.GONE);
                // Sets one glow frame as the background, then starts the frame loop at 100 ms per
                // frame.
                ivGlow.setBackgroundResource(R.drawable.gif_huangguang3);
                GifAnimationManager.getInstance().setPngGifToImageViewWithMode(ivGlow, glowFrames,
                        100, false, this.imageDir, true);

            } else if (gift.day == RewardAddressState.ADRS_TAKEN.ordinal()) {
                canDraw = false;

                // 设置已经领取过的礼物宝箱
                RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(
                        DensityUtil.dpToPx(40.0F), DensityUtil.dpToPx(40.0F));
                p2.addRule(RelativeLayout.CENTER_IN_PARENT);
                ivGiftBonus.setLayoutParams(p2);
                ivGiftBonus.setBackgroundDrawable(DrawableHelper.getDrawableById(imageDir,
                        R.drawable.icon_yiqiandao));
                ivGlow.setVisibility(View.GONE);
                ivHasReceivedGift.setVisibility(View.VISIBLE);
            } else {

                canDraw = false;
                // 设置普通宝箱礼物
                RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(
                        DensityUtil.dpToPx(40.0F), DensityUtil.dpToPx(40.0F));
                p3.addRule(RelativeLayout.CENTER_IN_PARENT);
                ivGiftBonus.setLayoutParams(p3);
                ivGlow.setVisibility(View.GONE);
                ivHasReceivedGift.setVisibility(View.GONE);
                ivGiftBonus.setBackgroundDrawable(DrawableHelper.getDrawableById(imageDir,
                        R.drawable.icon_weilingqu));
            }

            // Tag ids first, second and third carry the group, the Boolean claimable flag and the
            // Integer style key.
            convertView2.setTag(R.id.tag_first, gift);
            convertView2.setTag(R.id.tag_second, canDraw);
            convertView2.setTag(R.id.tag_third, giftStyle);
        }

        return convertView2;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }
}
