/*
 * Backs the "more" panel grid, one cell per MoreItemInfo. Each cell is inflated from
 * morepanel_item_layout and looked up through its BaseViewHolder. The cell's red dot follows
 * isRedPointShow, and its icon is chosen by comparing the item id with MoreButtonType swig values.
 * The mute, rotate and anchor-task buttons pick between two icons from item state or from the
 * landscape flag. updateRedPoint refreshes only the red dot of a cell that is already shown,
 * without rebinding it.
 */
package com.h3d.qqx5.ui.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.BaseListAdapter.BaseViewHolder;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.info.MoreItemInfo;
import com.h3d.qqx5.model.video.swig.MoreButtonType;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

public class MorePanelGridViewAdapter extends BaseListAdapter {

  /**
   * The adapter's own list. The constructor copies the caller's entries into it, so later adds or
   * removes on the caller's list do not change the grid.
   */
  private List<MoreItemInfo> items = new ArrayList<MoreItemInfo>();
  private Context          context;
  private String TAG = "MorePanelGridViewAdapter";
  /**
   * Chooses which rotate icon is drawn. Set it before the grid renders or refreshes.
   */
  private boolean landscape;

  public MorePanelGridViewAdapter(Context context, AbsListView adapterView, List<MoreItemInfo> items) {
    // No adapter view is passed to the base class, and the item height comes from the
    // more_panel_grid_item_height dimension.
    super(context, null, R.dimen.more_panel_grid_item_height);
    this.items.addAll(items);
    this.context = context;
  }

  public void setLandscape(boolean landscape) {
    this.landscape = landscape;
  }
  
  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public View getItemView(int position, View convertView, ViewGroup parent) {
    View view = inflateView(convertView, null, R.layout.morepanel_item_layout, false);
    // The inflated view must carry a BaseViewHolder as its plain tag, or this cast fails.
    BaseViewHolder holder = (BaseViewHolder) view.getTag();
    ImageView iconImg = (ImageView) holder.findView(R.id.img_icon);
    ImageView redPointImg = (ImageView) holder.findView(R.id.img_redpoint);
    MoreItemInfo info = items.get(position);
    // The item id goes under a keyed tag so the plain tag stays free for the BaseViewHolder.
    view.setTag(R.id.tag_holder_myfollow, Integer.valueOf(info.getItemId()));
    if(info.isRedPointShow())
      redPointImg.setVisibility(View.VISIBLE);
    else 
      redPointImg.setVisibility(View.GONE);
    
    int itemId = info.getItemId();
    // An if/else chain is used because swigValue() is a method call, not a compile-time constant
    // that a switch could use. Each button gets a normal/pressed state drawable pair.
    if (itemId == MoreButtonType.MBT_WorldCup.swigValue()) {
      iconImg.setBackgroundDrawable(DrawableHelper.getStateDrawable(TAG, R.drawable.btn_shijiebeijingcai, R.drawable.btn_shijiebeijingcaipressdown));
    } else if(itemId == MoreButtonType.MBT_Lottery.swigValue()) {
      iconImg.setBackgroundDrawable(DrawableHelper.getStateDrawable(TAG, R.drawable.btn_gengduozhuanpan, R.drawable.btn_gengduozhuanpanpressdown));
    } else if(itemId == MoreButtonType.MBT_Share.swigValue()) {
      iconImg.setBackgroundDrawable(DrawableHelper.getStateDrawable(TAG, R.drawable.btn_gengduofenxiang, R.drawable.btn_gengduofenxiangpressdown));
    } else if(itemId == MoreButtonType.MBT_PicShare.swigValue()) {
      iconImg.setBackgroundDrawable(DrawableHelper.getStateDrawable(TAG, R.drawable.btn_gengduojiepingfenxiang, R.drawable.btn_gengduojiepingfenxiangpressdown));
    } else if(itemId == MoreButtonType.MBT_Mute.swigValue()) {
      // The mute button shows one of two state drawable pairs, depending on info.isMute().
      if(info.isMute())
        iconImg.setBackgroundDrawable(DrawableHelper.getStateDrawable(TAG, R.drawable.btn_gengduojcjingyin, R.drawable.btn_gengduojcjingyinpressdown));
      else
        iconImg.setBackgroundDrawable(DrawableHelper.getStateDrawable(TAG, R.drawable.btn_gengduokaiqijingyin, R.drawable.btn_gengduokaiqijingyinpressdown));
    } else if(itemId == MoreButtonType.MBT_RotateScreen.swigValue()) {
      // The rotate and anchor-task icons are set from selector resources rather than from
      // DrawableHelper state pairs.
      if(landscape)
        iconImg.setBackgroundResource(R.drawable.select_rotate_heng);
      else 
        iconImg.setBackgroundResource(R.drawable.select_rotate_shu);
    } else if(itemId == MoreButtonType.MBT_AnchorTask.swigValue()) {
      if(info.isAnchorState())
        iconImg.setBackgroundResource(R.drawable.select_task_noget);
      else 
        iconImg.setBackgroundResource(R.drawable.select_task_hadget);
    } else if(itemId == MoreButtonType.MBT_Microphone_Sequence.swigValue()){
      iconImg.setBackgroundDrawable(DrawableHelper.getStateDrawable(TAG, R.drawable.btn_microphone_sequence, R.drawable.btn_microphone_sequencedown));
    } else if(itemId == MoreButtonType.MBT_PrivateChat.swigValue()){
      iconImg.setBackgroundDrawable(DrawableHelper.getStateDrawable(TAG, R.drawable.btn_gengduosixin, R.drawable.btn_gengduosixinpressdown));
    } else if(itemId == MoreButtonType.MBT_Sign.swigValue()){
      iconImg.setBackgroundDrawable(DrawableHelper.getStateDrawable(TAG, R.drawable.btn_daka, R.drawable.btn_dakapressdown));
    } else {
      // An unknown id is only logged, and the icon background keeps whatever it already had.
      Logger2.debug(TAG, "MorePanelPageAdapterCallBack itemId none ");
    }
    return view;
  }
  
  /**
   * Does nothing for a null view or a view without a tag. A non-null tag must be a BaseViewHolder.
   */
  public void updateRedPoint(View itemView, MoreItemInfo info) {
    if(itemView != null && itemView.getTag() != null) {
      BaseViewHolder holder = (BaseViewHolder) itemView.getTag();
      ImageView redPointImg = (ImageView) holder.findView(R.id.img_redpoint);
      if(info.isRedPointShow())
        redPointImg.setVisibility(View.VISIBLE);
      else 
        redPointImg.setVisibility(View.GONE);
    }
  }

}
