/*
 * Adapter for the daily sign-in grid. It keeps a map from day key to reward lists, sorts the keys
 * on a worker thread in loadSignDays, and publishes the sorted list as positions on the UI thread;
 * that list sets getCount and the position-to-day mapping. Each cell is drawn by the base class
 * and then restyled by comparing its position with currentDay: earlier cells as signed, the
 * current cell as sign-able or already signed depending on signedToday, later cells as upcoming.
 * Only the current cell gets a click listener, and when today is unsigned that click asks the
 * presenter to sign in.
 */
package com.h3d.qqx5.ui.view.signin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UiHandler;
import com.h3d.qqx5.model.signin.data.DailySigninReward;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.presenter.signin.SignInContract;
import com.h3d.qqx5.room.stats.EventIds;
import com.h3d.qqx5.ui.view.signin.reward.RewardViewHolder;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 签到页每日签到礼物
 */
public class SignInPropAdapter extends SignInBaseAdapter {

    /**
     * Also gates publishing: loadSignDays applies its result only while this is non-null.
     */
    private OnSignDataLoadedListener listener;

    public void setListener(OnSignDataLoadedListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    private HashMap<Integer, ArrayList<DailySigninReward>> signDataMap;
    private SignInContract.Presenter presenter;
    private boolean signedToday;
    /**
     * Sorted day keys; the index in this list is the grid position. Null until a posted sort runs
     * with a listener set.
     */
    private ArrayList<Integer> positions;

    @Override
    public void reset() {
        super.reset();
        if (this.signDataMap != null) {
            this.signDataMap.clear();
        }
        if (positions != null) {
            positions.clear();
        }
        // Without a listener, a sort still running finishes without touching positions or the
        // grid.
        clearListener();
    }

    /**
     * Sorts the day keys on a worker thread, then replaces positions and notifies on the UI thread.
     * signDataMap must be non-null when this is called. If the listener was cleared meanwhile,
     * positions is left as it is and notifyDataSetChanged is skipped.
     */
    public void loadSignDays() {
        // Copies the keys on the calling thread, so the worker sorts its own list and never reads
        // the live map.
        final ArrayList<Integer> keys = new ArrayList<Integer>(signDataMap.keySet());
        new Thread(new Runnable() {

            @Override
            public void run() {
                Collections.sort(keys, new Comparator<Integer>() {

                    public int compare(Integer o1, Integer o2) {
                        // Ascending order, so position 0 holds the smallest day key.
                        return (o1 > o2 ? 1 : (o1 == o2 ? 0 : -1));
                    }
                });

                // positions and notifyDataSetChanged are touched only on the UI thread.
                UiHandler.getInstance().post(new Runnable() {

                    @Override
                    public void run() {
                        if (listener != null) {
                            positions = keys;
                            // Reports whether any day exists; the fragment hides its loader only
                            // on true.
                            listener.onSignDataLoaded(positions.size() > 0);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();
    }

    public void setPresenter(SignInContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public HashMap<Integer, ArrayList<DailySigninReward>> getSignDataMap() {
        return signDataMap;
    }

    public void setSignDataMap(HashMap<Integer, ArrayList<DailySigninReward>> signDataMap) {
        this.signDataMap = signDataMap;
    }

    /**
     * Zero-based grid position of today. With currentDay 3, positions 0 to 2 show as signed, 3 as
     * today, and 4 and up as upcoming.
     */
    private int currentDay;

    public boolean isSignedToday() {
        return signedToday;
    }

    public void setSignedToday(boolean signedToday) {
        this.signedToday = signedToday;
    }

    public int getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(int currentDay) {
        this.currentDay = currentDay;
    }

    /**
     * Kept in this class's own field. The state backgrounds, the glow and the sign-in request id
     * all read it.
     */
    @Override
    public String getImageDir() {
        return imageDir;
    }

    @Override
    public void setImageDir(String imageDir) {
        this.imageDir = imageDir;
    }

    private String imageDir;// 皮肤资源

    public SignInPropAdapter(Context context, HashMap<Integer, ArrayList<DailySigninReward>> data,
            boolean signedToday, int currentDay) {
        super(context, null, 0);
        this.signDataMap = data;
        this.signedToday = signedToday;
        this.currentDay = currentDay;
        this.context = context;
        // Runs before setListener can be called. This first pass publishes only if a listener is
        // already set when its posted runnable runs.
        loadSignDays();
    }

    @Override
    public int getCount() {
        return positions == null ? 0 : positions.size();
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        convertView = super.getItemView(position, convertView, parent);
        // Past days get the signed background and badge, text in the signed color, and no click
        // listener.
        if (position < currentDay) {
            holder.specialEffectIcon.setVisibility(View.GONE);
            holder.signInBg.setBackgroundDrawable(DrawableHelper.getDrawableById(imageDir,
                    R.drawable.bg_qiandaojianglibackg));
            convertView.setEnabled(false);

            holder.todaySignedIcon.setImageDrawable(DrawableHelper.getDrawableById(imageDir,
                    R.drawable.bg_yiqiandao));
            holder.todaySignedIcon.setVisibility(View.VISIBLE);
            resetItemClick(holder, convertView);
            holder.giftCountOrTime.setTextColor(this.context.getResources().getColor(
                    R.color.signin_prop_count_has_sign));
            holder.tipIcon.setVisibility(View.GONE);
        } else if (position == currentDay) {
            // Today, already signed: plain background, no glow and no tip.
            if (signedToday) {
                holder.specialEffectIcon.setVisibility(View.GONE);
                holder.signInBg.setBackgroundDrawable(DrawableHelper.getDrawableById(imageDir,
                        R.drawable.bg_qiandaojiangliback));
                convertView.setEnabled(false);
                holder.giftCountOrTime.setTextColor(this.context.getResources().getColor(
                        R.color.signin_prop_count_futher_sign));
                holder.tipIcon.setVisibility(View.GONE);
            } else {
                // Today, unsigned: a seven-frame glow at 110 ms per frame, the highlighted
                // background and the tap tip icon.
                holder.specialEffectIcon.setVisibility(View.VISIBLE);
                GifAnimationManager.getInstance().setPngGifToImageView(holder.specialEffectIcon,
                        glowResIds, 110, false, imageDir);
                holder.signInBg.setBackgroundDrawable(DrawableHelper.getDrawableById(imageDir,
                        R.drawable.bg_qiandaojianglibacky));
                convertView.setEnabled(true);

                holder.giftCountOrTime.setTextColor(this.context.getResources().getColor(
                        R.color.signin_prop_count_can_sign));
                holder.tipIcon.setVisibility(View.VISIBLE);
                holder.tipIcon.setBackgroundDrawable(DrawableHelper.getDrawableById(imageDir,
                        R.drawable.icon_dianjilingqu));
            }
            holder.todaySignedIcon.setVisibility(View.GONE);
            convertView.setEnabled(true);
            // Today's cell gets a listener in both branches; bindItemClick chooses what it does
            // from signedToday.
            bindItemClick(holder, convertView);

        } else {

            // Upcoming days get the plain background, the upcoming text color and no click
            // listener.
            holder.tipIcon.setVisibility(View.GONE);
            holder.specialEffectIcon.setVisibility(View.GONE);
            holder.signInBg.setBackgroundDrawable(DrawableHelper.getDrawableById(imageDir,
                    R.drawable.bg_qiandaojiangliback));
            convertView.setEnabled(true);
            holder.todaySignedIcon.setVisibility(View.GONE);
            resetItemClick(holder, convertView);
            holder.giftCountOrTime.setTextColor(this.context.getResources().getColor(
                    R.color.signin_prop_count_futher_sign));
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.giftIcon
                .getLayoutParams();
        params.width = DensityUtil.dpToPx(38.0F);
        params.height = DensityUtil.dpToPx(41.0F);
        params.topMargin = (itemSize - params.height) / 2;
        holder.giftIcon.setLayoutParams(params);

        ViewGroup.LayoutParams nobiParams = holder.nobilityIcon.getLayoutParams();
        nobiParams.width = DensityUtil.dpToPx(53.0F);
        nobiParams.height = DensityUtil.dpToPx(23.0F);
        holder.nobilityIcon.setLayoutParams(nobiParams);

        // Final gift icon placement: 38x41dp, centered horizontally with the vertical-centering
        // rule removed, 8dp from the top and 10dp from the bottom. These values replace those set
        // just above on the same params object.
        RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) holder.giftIcon.getLayoutParams();
        param2.width = DensityUtil.dpToPx(38.0F);
        param2.height = DensityUtil.dpToPx(41.0F);
        param2.topMargin = DensityUtil.dpToPx(8.0F);
        param2.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        param2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param2.bottomMargin = DensityUtil.dpToPx(10.0F);
        param2.leftMargin = 0;
        holder.giftIcon.setLayoutParams(param2);
        Logger2.debug("SignInPropAdapter", "getItemView "+position);
        return convertView;
    }

    private void bindItemClick(RewardViewHolder holder, View item) {
        // signedToday is read at bind time, so a later change reaches the listener only after the
        // cell is bound again.
        if (!signedToday) {
            item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getModule(VideoRoomView.class).selectTab(9);
                    if (presenter != null) {
                        EventIds.reportEvent("sign_in_day", null, true);
                        // imageDir is set to the fragment's tagName, so this id matches the
                        // fragment's requestId.
                        long requestId = imageDir.hashCode();
                        presenter.signInToday(requestId); // 当天签到的签到奖励
                    }
                }
            });
        } else {
            // The empty listener keeps an already signed today cell clickable, with no effect.
            item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    private void resetItemClick(RewardViewHolder holder, View itemView) {
        itemView.setOnClickListener(null);
    }

    public interface OnSignDataLoadedListener {
        public void onSignDataLoaded(boolean isNotEmpty);
    }

    @Override
    public DailySigninReward getRewardItem(int position) {
        // Maps the position to its day key and takes that day's first reward, so each day's list
        // must not be empty.
        return signDataMap.get(positions.get(position)).get(0);
    }

}
