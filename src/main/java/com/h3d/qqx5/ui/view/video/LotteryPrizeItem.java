/*
 * Shows one prize tile on the lottery wheel page. The tile is inflated with placeholder icon,
 * count and background, then filled by callers with image, name, count and badge visibility.
 * changeItemLayout scales the tile square and sizes its count strip and badge margins in
 * proportion to the given width. startShineEffect covers the content with a question-mark shine
 * layer at zero alpha, hides the layer when the shine ends, and reports the multiItem flag to the
 * registered listener after the shine delay.
 */
package com.h3d.qqx5.ui.view.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.anchor.RewardBasicItem;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * 转盘页面---物品展示控件
 */
public class LotteryPrizeItem extends RelativeLayout {

    private static final String TAG = "LotteryPrizeItem";
    public final static int STYLE_PRIMARY = 1;
    public final static int STYLE_SECONDARY = 2;
    private Context context;
    /**
     * Passed to DrawableHelper and the image loaders on every drawable load; it defaults to TAG.
     */
    private String uiName = TAG;
    private LayoutInflater inflater;
    private RelativeLayout rootLayout;
    private RelativeLayout poolMainLayout;
    private ImageView bgImage;
    private ImageView giftIcon;
    private ImageView rareIcon;
    private ImageView lianMengIcon;
    private ImageView weekStarIcon;
    private TextView countText;
    private TextView nameText;
    private LotteryPrizeItemShineEffectLayout questionMarkLayout;
    private OnQuestionStateListener questionStateListener;
    /**
     * Reported to the question-state listener when the shine delay ends, so setIsMultiItem must be
     * called before that point.
     */
    private boolean multiItem;

    public LotteryPrizeItem(Context context) {
        this(context, null);
    }

    public LotteryPrizeItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LotteryPrizeItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Assigns uiName before initViews, so the placeholder drawables are loaded under the caller's
     * name rather than TAG.
     */
    public LotteryPrizeItem(Context context, AttributeSet attrs, int defStyle, String uiName) {
        super(context, attrs, defStyle);
        this.uiName = uiName;
        this.context = context;
        initViews();
    }

    /**
     * 设置uiName
     */
    public void setUiName(String uiName) {
        // Affects only later loads; drawables set in initViews are not reloaded.
        this.uiName = uiName;
    }

    private void initViews() {
        inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this view, so rootLayout is the tile itself.
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.room_lottery_gift_item_layout, this, true);
        poolMainLayout = (RelativeLayout) rootLayout.findViewById(R.id.rl_lottery_gift_pool_main);
        bgImage = (ImageView) rootLayout.findViewById(R.id.iv_lottery_gift_item_bg);
        giftIcon = (ImageView) rootLayout.findViewById(R.id.iv_lottery_gift_icon);
        rareIcon = (ImageView) rootLayout.findViewById(R.id.iv_lottery_gift_rare_icon);
        lianMengIcon = (ImageView) rootLayout.findViewById(R.id.iv_lottery_gift_lianmeng_icon);
        weekStarIcon = (ImageView) rootLayout.findViewById(R.id.iv_lottery_gift_week_star_icon);
        countText = (TextView) rootLayout.findViewById(R.id.tv_lottery_gift_count);
        nameText = (TextView) rootLayout.findViewById(R.id.tv_lottery_gift_name);
        questionMarkLayout = (LotteryPrizeItemShineEffectLayout) rootLayout
                .findViewById(R.id.iv_lottery_gift_questionmark);

        rareIcon.setImageDrawable(DrawableHelper.getDrawableById(uiName, R.drawable.icon_xiyoujiaobiao));
        lianMengIcon.setImageDrawable(DrawableHelper.getDrawableById(uiName, R.drawable.img_llianmengjiaobao));
        weekStarIcon.setImageDrawable(DrawableHelper.getDrawableById(uiName, R.drawable.icon_zhouxingjb));
        // Placeholder image and count shown until setPrizeImage and setPrizeCount replace them.
        giftIcon.setImageDrawable(DrawableHelper.getDrawableById(uiName, R.drawable.newqqface0056_1));
        countText.setText("100");
        bgImage.setBackgroundDrawable(DrawableHelper.getDrawableById(uiName, R.drawable.bg_zpliwudiban));
    }

    /**
     * 设置礼物数量
     */
    public void setPrizeCount(String prizeCount) {
        countText.setText(prizeCount);
    }

    /**
     * 设置X5游戏奖励礼物的图片
     *
     * @param url 礼物图片url
     */
    private void setPrizeImageForGameReward(String url) {
        // X5 items load with loadCutImage and X52 items with loadUrlImage; both take the URL from
        // getDescText, and both pass 0 as the last argument.
        ViewUtils2.loadCutImage(giftIcon, url, uiName, DrawableHelper.getLoader(), 0);
    }

    /**
     * 设置X52游戏奖励礼物的图片
     *
     * @param url 礼物图片url
     */
    private void setPrizeImageForGameRewardX52(String url) {
        ViewUtils2.loadUrlImage(uiName, DrawableHelper.getLoader(), url, giftIcon, 0);
    }

    /**
     * 设置礼物图片 -- 本地图片
     */
    private void setPrizeImage(int resId) {
        giftIcon.setImageDrawable(DrawableHelper.getDrawableById(uiName, resId));
    }

    /**
     * 设置礼物图片，按奖励来源选择网络图片或本地图片
     */
    public void setPrizeImage(RewardBasicItem item) {
        // The X5 check comes first, so an item that reports both channels takes the X5 path; items
        // of neither channel use the local resource from getIconId.
        if (item.isX5Channel()) {
            setPrizeImageForGameReward(item.getDescText());
        } else if (item.isX52Channel()) {
            setPrizeImageForGameRewardX52(item.getDescText());
        } else {
            setPrizeImage(item.getIconId());
        }
    }

    /**
     * 设置物品名称
     */
    public void setPrizeName(String name) {
        nameText.setText(name);
    }

    /**
     * Sets the tile's own background, not bgImage: true selects the alternate drawable and false
     * the same base drawable used for bgImage.
     */
    public void setBackgroundDrawable(boolean isSetOnClickStyle) {
        if (!isSetOnClickStyle) {
            setBackgroundDrawable(DrawableHelper.getDrawableById(uiName, R.drawable.bg_zpliwudiban));
        } else {
            setBackgroundDrawable(DrawableHelper.getDrawableById(uiName, R.drawable.bg_zpliwudiban1));
        }
    }

    public void setViewTypeStyle(int type) {
        if (type == STYLE_PRIMARY) {
            nameText.setVisibility(View.VISIBLE);
        } else {
            nameText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 按物品宽度调整各子控件的尺寸和边距
     */
    public void changeItemLayout(int width) {
        // Makes the tile square, width by width, so every proportional size below is derived from
        // one number.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        poolMainLayout.setLayoutParams(params);
        LayoutParams countParams = (LayoutParams) countText.getLayoutParams();
        // Sizes scale linearly with width: width 200 gives a count strip 38 px high with a 15 px
        // bottom margin, week-star margins of 13, and rare and alliance badge left margins of 12.
        int height = (int) (0.1917808219178082 * width);
        int margin = (int) (0.07534246575342465 * width);
        countParams.height = height;
        countParams.bottomMargin = margin;
        countText.setLayoutParams(countParams);

        LayoutParams weekStarParams = (LayoutParams) weekStarIcon.getLayoutParams();
        weekStarParams.topMargin = weekStarParams.leftMargin = (int) (0.0684931506849315 * width);

        LayoutParams rareParams = (LayoutParams) rareIcon.getLayoutParams();
        rareParams.leftMargin = (int) (0.0684931506849315 * width) - 1;

        LayoutParams lianMengParams = (LayoutParams) lianMengIcon.getLayoutParams();
        lianMengParams.leftMargin = (int) (0.0684931506849315 * width) - 1;
        Logger2.debug(TAG, "changeItemLayout_itemWidth:" + width + "---giftCountLayoutHeight:" + height
                + "---giftCountMarginBottom:" + margin);
    }

    /**
     * Fades every content child but not questionMarkLayout, so the shine layer stays fully visible
     * while the prize underneath is hidden.
     */
    public void setAlphaToGiftName(float alpha) {
        bgImage.setAlpha(alpha);
        giftIcon.setAlpha(alpha);
        rareIcon.setAlpha(alpha);
        lianMengIcon.setAlpha(alpha);
        weekStarIcon.setAlpha(alpha);
        countText.setAlpha(alpha);
        nameText.setAlpha(alpha);
    }

    /**
     * 设置底板背景
     */
    public void setRewardInfoBackground(Drawable drawable) {
        bgImage.setBackgroundDrawable(drawable);
    }

    public ImageView getLotteryBackgroundImage() {
        return bgImage;
    }

    /**
     * 获取问号的View，用于设置OnClickListener等
     */
    public LotteryPrizeItemShineEffectLayout getQuestionMarkImageView() {
        return questionMarkLayout;
    }

    /**
     * 单只物品的闪光效果
     */
    public void startShineEffect() {
        // The steps run in order: show the overlay, make the content transparent, reset, then
        // start the shine so each run begins from the reset state. onShineEnd hides the overlay,
        // and onShineDelayEnd notifies the listener only if one is registered.
        questionMarkLayout.setVisibility(View.VISIBLE);
        setAlphaToGiftName(0);
        questionMarkLayout.resetShine();
        questionMarkLayout.startShine(new LotteryPrizeItemShineEffectLayout.ShineListener() {

            @Override
            public void onShineEnd() {
                Logger2.debug(TAG, "onShineFinished");
                questionMarkLayout.setVisibility(View.GONE);
            }

            @Override
            public void onShineDelayEnd() {
                if (questionStateListener != null) {
                    questionStateListener.onStateChanged(multiItem);
                }
            }
        });
    }

    public void setVisibilityOfWeekStar(boolean visible) {
        if (visible) {
            weekStarIcon.setVisibility(View.VISIBLE);
        } else {
            weekStarIcon.setVisibility(View.GONE);
        }
    }

    public void setVisibilityOfRare(boolean visible) {
        if (visible) {
            rareIcon.setVisibility(View.VISIBLE);
        } else {
            rareIcon.setVisibility(View.GONE);
        }
    }

    public void setVisibilityOfLianMeng(boolean visible) {
        if (visible) {
            lianMengIcon.setVisibility(View.VISIBLE);
        } else {
            lianMengIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Only one listener is held; a later call replaces the earlier one, and null turns
     * notification off.
     */
    public void setOnQuestionStateListener(OnQuestionStateListener listener) {
        questionStateListener = listener;
    }

    public void setIsMultiItem(boolean multiItem) {
        this.multiItem = multiItem;
    }

    /**
     * Receives the tile's multiItem flag once the shine delay ends.
     */
    public interface OnQuestionStateListener {
        public void onStateChanged(boolean isMultiPrizeLayout);
    }

}
