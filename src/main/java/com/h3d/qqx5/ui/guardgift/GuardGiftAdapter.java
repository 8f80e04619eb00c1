/*
 * List adapter for nest summary rows, each showing an anchor portrait, a name, an animated live
 * badge, a sub-level icon and a gift button that can wobble. addItems appends rows to items, and
 * getItemView reads the entry at each position. Each newly inflated row starts one infinite
 * rotation animator, which is stored both on the gift layout's tag and in rotationAnimators;
 * recycled rows reuse it and only swap its keyframes for the current item. release cancels every
 * tracked animator and drops the frame lists.
 */
package com.h3d.qqx5.ui.guardgift;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.anchor.ChannelInfo2;
import com.h3d.qqx5.video.info.NestSummaryInfo;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.gif.GifAnimationManager;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

public class GuardGiftAdapter extends BaseListAdapter{

    private static final String TAG = "GuardGiftAdapter";

    /**
     * Backing rows for getCount and getItemView; getList recreates it if it is null.
     */
    private List<NestSummaryInfo> items = new ArrayList<NestSummaryInfo>();
    private Context context;
    private String ownerTag;
    private OnGuardGiftClickListener listener;
    /**
     * Frame drawables for the live badge (six) and the gift effect (seven), passed to
     * GifAnimationManager on each bind.
     */
    private List<Integer> badgeFrames = new ArrayList<Integer>();
    private List<Integer> effectFrames = new ArrayList<Integer>();
    /**
     * Every animator ever started, kept so release can cancel them, including those of rows no
     * longer on screen.
     */
    private List<ObjectAnimator> rotationAnimators = new ArrayList<ObjectAnimator>();
    
    public GuardGiftAdapter(Context context,AbsListView listView, String tag){
        // ownerTag is kept separately and passed to the image and drawable loaders when rows are
        // bound.
        super(context,listView, 0);
        this.context = context;
        ownerTag = tag;
        badgeFrames.add(R.drawable.yinlang_1);
        badgeFrames.add(R.drawable.yinlang_2);
        badgeFrames.add(R.drawable.yinlang_3);
        badgeFrames.add(R.drawable.yinlang_4);
        badgeFrames.add(R.drawable.yinlang_5);
        badgeFrames.add(R.drawable.yinlang_6);
        
        effectFrames.add(R.drawable.gif_lihetexiao0);
        effectFrames.add(R.drawable.gif_lihetexiao1);
        effectFrames.add(R.drawable.gif_lihetexiao2);
        effectFrames.add(R.drawable.gif_lihetexiao3);
        effectFrames.add(R.drawable.gif_lihetexiao4);
        effectFrames.add(R.drawable.gif_lihetexiao5);
        effectFrames.add(R.drawable.gif_lihetexiao6);
    }
    
    public void setListener(OnGuardGiftClickListener l){
        listener =l;
    }
    
    /**
     * Returns the same list that getList lazily creates.
     */
    @Override
    public Object getItems() {
        return getList();
    }

    @Override
    public View getItemView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        ObjectAnimator animator;
        // The layout is inflated with a null root, so the XML root's own layout parameters are not
        // applied; each new row gets a holder and its own running animator.
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.item_guard_gift, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
            animator = startRotation(holder.giftLayout);
            holder.giftLayout.setTag(animator);
        }else{
            holder = (ViewHolder) view.getTag();
            // A recycled row reuses the animator stored on its gift layout instead of starting
            // another one.
            animator = (ObjectAnimator)holder.giftLayout.getTag();
        }
        NestSummaryInfo info = items.get(position);
        // The portrait URL is looked up through the VideoRoomView module by the row's nestId.
        String headUrl = ModuleManager.getInstance().getModule(VideoRoomView.class).getAnchorPortraitUrl(info.nestId);
        holder.portraitView.loadHeadImage(ownerTag, getImageLoader(), headUrl, false);
        holder.portraitView.updateVipAndLevel(info.credits, info.isOpen, false);
        holder.nickText.setText(info.nestName);
        if(info.isLive){
            holder.playingIcon.setVisibility(View.VISIBLE);
            GifAnimationManager.getInstance().setPngGifToImageView(holder.playingIcon, badgeFrames, 150, false, tagName);
        }else{
            holder.playingIcon.setVisibility(View.INVISIBLE);
        }
        ChannelInfo2 itemInfo = ModuleManager.getInstance().getModule(VideoRoomView.class).getChannelInfo(info.memberCount);
        // The drawable is resolved by the resource name taken from the channel's tag;
        // getIdentifier returns 0 when no drawable has that name.
        int resId = context.getResources().getIdentifier(itemInfo.getTag(), "drawable", context.getPackageName());
        holder.subLevelIcon.setImageDrawable(DrawableHelper.getDrawableById(ownerTag, resId));
        holder.giftIcon.setImageDrawable(DrawableHelper.getDrawableById(ownerTag, R.drawable.icon_guard_gift_package_enable));
        // With rank 0 the single keyframe 0 keeps the gift still while the animator keeps running;
        // otherwise the evenly spaced keyframes swing it by up to 10 degrees in the first part of
        // each 2800 ms cycle, and the trailing zeros hold it still until the cycle repeats.
        if(info.rank==0){
            holder.giftEffectIcon.setVisibility(View.INVISIBLE);
            animator.setFloatValues(0f);
        }else{
            holder.giftEffectIcon.setVisibility(View.VISIBLE);
            GifAnimationManager.getInstance().setPngGifToImageView(holder.giftEffectIcon, effectFrames, 150, false, tagName);
            animator.setFloatValues(0f,10f,0f,-8f,0f,6f,0f,-5f,0f,5f,0f,-5f,0f,8f,0f,-8f,0f,6f,0f,-5f,0f,5f,0f,-5f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f);
        }
        // Listeners are replaced on every bind so clicks report the position of the current item,
        // not the position the recycled view was first created for.
        holder.portraitView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onPortraitClick(view, position);
                    
                }
                Logger2.debug(TAG, "header"+position);
            }
        });
        
        holder.giftLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onGiftClick(view, position);
                }
                Logger2.debug(TAG, "Gift"+position);
            }
        });
        return view;
    }
    
    /**
     * Starts at a single 0-degree value, so the view does not move until getItemView sets real
     * keyframes; the animator repeats forever with linear timing.
     */
    private ObjectAnimator startRotation(View view){
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setDuration(2800);
        rotationAnimator.start();
        rotationAnimators.add(rotationAnimator);
        return rotationAnimator;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Appends without removing duplicates, and notifies even when the list is null.
     */
    public void addItems(List<NestSummaryInfo> list){
        if(list!=null){
            items.addAll(list);
        }
        notifyDataSetChanged();
    }
    
    /**
     * Does not notify the list; a following addItems, or a call to notifyDataSetChanged, refreshes
     * the view.
     */
    public void clearItems(){
        if(items!=null)
            items.clear();
    }
    
    public List<NestSummaryInfo> getList(){
        if(items == null){
            items = new ArrayList<NestSummaryInfo>();
        }
        return items;
    }
    
    /**
     * Views are looked up once for each inflated row; the portrait's VIP area is sized to 20x20 dp
     * only at that point.
     */
    private class ViewHolder{
        RelativeLayout giftLayout;
        CommonAnchorPortraitView portraitView;
        TextView nickText;
        ImageView playingIcon;
        ImageView subLevelIcon;
        ImageView giftIcon;
        LinearLayout containerLayout;
        ImageView giftEffectIcon;
        public ViewHolder(View view){
            portraitView = (CommonAnchorPortraitView) view.findViewById(R.id.common_head_view);
            nickText = (TextView) view.findViewById(R.id.tv_adapter_anchor_nick);
            playingIcon = (ImageView) view.findViewById(R.id.iv_playing);
            subLevelIcon = (ImageView) view.findViewById(R.id.tv_anchor_sub_level_one);
            giftIcon = (ImageView) view.findViewById(R.id.iv_gift);
            containerLayout = (LinearLayout) view.findViewById(R.id.ll_guard_gift_container);
            giftEffectIcon = (ImageView) view.findViewById(R.id.iv_gift_effect);
            giftLayout = (RelativeLayout) view.findViewById(R.id.rl_gift);
            portraitView.setVipLayout(DensityUtil.dpToPx(20), DensityUtil.dpToPx(20));
        }
    };
    
    public static  interface OnGuardGiftClickListener{
        public void onHeaderClick(View view  , int position);
        
        public void onPortraitClick(View view  , int position);
        
        public void onGiftClick(View view, int position);
        
    };
    
    /**
     * Cancels and forgets every animator, then clears and nulls each frame list only when it is
     * non-empty.
     */
    public void release(){
        for(ObjectAnimator rotationAnimator : rotationAnimators){
            rotationAnimator.cancel();
        }
        rotationAnimators.clear();
        if(badgeFrames!=null&&badgeFrames.size()>0){
            badgeFrames.clear();
            badgeFrames = null;
        }
        if(effectFrames!=null&&effectFrames.size()>0){
            effectFrames.clear();
            effectFrames = null;
        }
    }
}
