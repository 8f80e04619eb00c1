/*
 * Base for the sign-in reward grids: it inflates or reuses a cell, sizes it from itemSize, and
 * fills icon, count text, name and nobility badge from the reward a subclass returns for the
 * position. The icon comes from one of three sources by reward kind: the image loader for X52
 * rewards, a cut image for X5 rewards, or a local resource or gift drawable for the rest. The
 * holder of the cell bound last is left in the protected holder field, so a subclass can restyle
 * that cell right after calling this getItemView. reset drops the holder, the cached module and
 * the glow frames.
 */
package com.h3d.qqx5.ui.view.signin.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.signin.data.DailySigninReward;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.ui.view.signin.reward.RewardViewHolder;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public abstract class SignInBaseAdapter extends BaseListAdapter {

    /**
     * Fetched with getModule on first need and cached; reset clears it.
     */
    private VideoRoomView imageModel;
    /**
     * Seven glow frames, used by subclasses on the cell that can be signed; null after reset.
     */
    protected ArrayList<Integer> glowResIds = new ArrayList<Integer>();
    private String imageDir;// 皮肤资源
    /**
     * Cell width in pixels; zero until setItemSize is called.
     */
    protected int itemSize = 0;

    public SignInBaseAdapter(Context context, AbsListView listView, int count) {
        super(context, listView, count);
        this.context = context;
        // 光效共7帧
        glowResIds.add(R.drawable.guangxiao_1);
        glowResIds.add(R.drawable.guangxiao_2);
        glowResIds.add(R.drawable.guangxiao_3);
        glowResIds.add(R.drawable.guangxiao_4);
        glowResIds.add(R.drawable.guangxiao_5);
        glowResIds.add(R.drawable.guangxiao_6);
        glowResIds.add(R.drawable.guangxiao_7);
    }

    public void reset() {
        imageModel = null;
        holder = null;

        if (glowResIds != null) {
            glowResIds.clear();
        }
        glowResIds = null;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public String getImageDir() {
        return imageDir;
    }

    public void setImageDir(String imageDir) {
        this.imageDir = imageDir;
    }

    protected Context context;
    /**
     * Holds the holder of the last cell bound, not one per position.
     */
    protected RewardViewHolder holder;
    protected int imageWidth;

    /**
     * Sizes a cell's container to the cell width; the height too where the list set one.
     */
    private void setupItemLayout(View container, int height, int width) {
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // When the container has no params yet, new ones are made with wrap-content height. That
        // height stays unless the list passed a positive height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = width;
        if (height > 0) {
            params.height = height;
        }
        container.setLayoutParams(params);
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        DailySigninReward reward = getRewardItem(position);
        // setupItemLayout runs only on first inflation. A reused cell keeps the size it got then,
        // so a later itemSize change reaches only the background and count views below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.signin_item_new, null);
            holder = new RewardViewHolder(convertView);
            setupItemLayout(holder.itemContainer, itemHeight, itemSize);
            convertView.setTag(holder);
        } else {
            holder = (RewardViewHolder) convertView.getTag();
        }
        // Example with itemSize 235 at density 3: the background becomes 235 - 12 = 223 px wide
        // and 235 - 21 - 6 = 208 px high. imageWidth is overwritten with that width, replacing any
        // value from setImageWidth.
        int itemW = itemSize;
        ViewGroup.LayoutParams paramsBg = holder.signInBg.getLayoutParams();
        paramsBg.width = imageWidth = itemW - DensityUtil.dpToPx(4.0F);
        paramsBg.height = itemW - DensityUtil.dpToPx(7.0F) - DensityUtil.dpToPx(2.0F);
        holder.signInBg.setLayoutParams(paramsBg);

        ViewGroup.LayoutParams paramsCount = holder.giftCountOrTime.getLayoutParams();
        paramsCount.width = itemW;
        holder.giftCountOrTime.setLayoutParams(paramsCount);

        ViewGroup.LayoutParams paramsName = holder.giftName.getLayoutParams();
        holder.giftName.setLayoutParams(paramsName);

        if (reward.isGameRewardX52()) {
            // A null description gives an empty URL.
            String url = reward.getDescInfo() != null ? reward.descInfo.url : "";
            // The loader may return a drawable at once, which is set right away. If the image
            // arrives later, the callback sets it when it is non-null.
            Drawable drawable = getImageLoader().displayImageSized(tagName, url, holder.giftIcon, 0,
                    new ImageLoadCallback() {

                        @Override
                        public void onImageLoaded(String url, View view, Drawable bmp) {
                            if (bmp != null) {
                                ((ImageView) view).setImageDrawable(bmp);
                            }

                        }

                    }, 0, 0);
            holder.giftIcon.setImageDrawable(drawable);
        } else if (reward.isGameRewardX5()) {
            String url = reward.getDescInfo() != null ? reward.descInfo.url : "";
            ViewUtils2.loadCutImage(holder.giftIcon, url, imageDir, DrawableHelper.getLoader(), 0);
        } else {
            loadItemImage(holder.giftIcon, reward.rewardType, reward.getCount(), reward);
        }
        holder.giftCountOrTime.setText(reward.getCountText());
        holder.giftName.setText(reward.getDescription());
        // The badge is shown only for a positive level; its icon comes from RewardBasicItem by
        // level.
        if (reward.level > 0) {
            holder.nobilityIcon.setVisibility(View.VISIBLE);
            if (imageModel == null) {
                imageModel = getModule(VideoRoomView.class);
            }
            int iconResId = RewardBasicItem.getDoubleIconResId(reward.level == 0 ? 1 : reward.level);
            holder.nobilityIcon.setImageDrawable(DrawableHelper.getDrawableById(imageDir, iconResId));
        } else {
            holder.nobilityIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void loadItemImage(ImageView imageView, int type, int count, DailySigninReward reward) {
        int iconResId = RewardBasicItem.getRewardIconResId(false, type, reward.maleData);
        // Zero means there is no local icon for this reward type. The gift drawable is then looked
        // up by count, with icon_morengift as the fallback.
        if (iconResId == 0) {
            if (imageModel == null) {
                imageModel = getModule(VideoRoomView.class);
            }
            Drawable drawable = imageModel.getGiftDrawable(imageDir, count,
                    R.drawable.icon_morengift);
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageDrawable(DrawableHelper.getDrawableById(imageDir, iconResId));
        }
    }

    /**
     * Must return a reward for every position below getCount.
     */
    public abstract DailySigninReward getRewardItem(int position);

}
