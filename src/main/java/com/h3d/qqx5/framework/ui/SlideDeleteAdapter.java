/*
 * Builds list rows that slide sideways to reveal a delete button. Each row is inflated from
 * left_slide_delete_out_border, attached wider than the screen, and holds a subclass-built content
 * view in its left border. getItemView reuses convertView, rebinds the content through
 * bindItemView and records the row in a position-to-view SparseArray that getCachedItemView reads
 * back. The delete button carries its content view and position as tags, and a click passes both
 * to the ViewUpdater given to setDeleteListener. The adapter also keeps the latest guild-message
 * count and flag views found in content tags, and stores per-key counts in a SharedPreferences
 * file.
 */
package com.h3d.qqx5.framework.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * 如果列表的子项中包括左右滑删除,请继承当前类
 * 
 * 子项内容视图通过bindItemView交给子类来构造，放入左侧边框中，右侧为删除按钮，
 * 点击删除按钮时回调deleteListener；通过getLeftBorderChild获得左侧边框中的内容视图
 */
public class SlideDeleteAdapter extends BaseListAdapter {
	private static final String TAG = "DeleteAdapter";
	private ViewUpdater deleteListener;//删除updater
	//消息数量视图
	private TextView messageCountView = null;
	//消息数量标记视图
	private ImageView messageFlagView = null;
	//公会标记视图
    private ImageView guildFlagView = null;
	/**
	 * Subtracted from the screen width to size the content. For example, padding 10+10 and margins
	 * 5+5 give 30, so on a 1080 px screen the left border is 1050 px wide.
	 */
	private int contentPaddingWidth=0;   // 内容左右空余的宽度
	/**
	 * The row is attached with a width of screenWidth plus twice this value; the delete view
	 * itself is sized with a fresh dpToPx(75).
	 */
	private int deleteButtonWidth=DensityUtil.dpToPx(75); // 右侧删除的宽度
	/**
	 * Maps a position to the last row view bound there. A recycled view's earlier position is
	 * dropped when the view is bound to a new one.
	 */
	private SparseArray<View> itemViewArray=new SparseArray<View>();

	public SlideDeleteAdapter(Context context, AbsListView listView, int itemTagName) {
		super(context, listView, itemTagName);
		// Margins are added only for RelativeLayout or LinearLayout params; any other params type,
		// or null, counts padding alone.
		contentPaddingWidth=listView.getPaddingLeft()+listView.getPaddingRight();
		ViewGroup.LayoutParams lp=listView.getLayoutParams();
		if(lp instanceof RelativeLayout.LayoutParams){
			contentPaddingWidth+=((RelativeLayout.LayoutParams) lp).leftMargin;
			contentPaddingWidth+=((RelativeLayout.LayoutParams) lp).rightMargin;
		}else if (lp instanceof LinearLayout.LayoutParams) {
			contentPaddingWidth+=((LinearLayout.LayoutParams) lp).leftMargin;
			contentPaddingWidth+=((LinearLayout.LayoutParams) lp).rightMargin;
		}
	}
    
	/**
	 * These getters return the view set through the setter or last found by bindGuildMessageViews,
	 * and null before either has happened.
	 */
	public TextView getMessageCountView() {
		return messageCountView;
	}

	public void setMessageCountView(TextView messageCountView) {
		this.messageCountView = messageCountView;
	}

	public ImageView getMessageFlagView() {
		return messageFlagView;
	}

	public void setMessageFlagView(ImageView messageFlagView) {
		this.messageFlagView = messageFlagView;
	}

	public ImageView getGuildFlagView() {
		return guildFlagView;
	}

	public void setGuildFlagView(ImageView guildFlagView) {
		this.guildFlagView = guildFlagView;
	}

	@Override
	public int getCount() {
		return 0;
	}
	
	/**
	 * With no listener set, delete clicks do nothing.
	 */
	public void setDeleteListener(ViewUpdater deleteListener) {
		this.deleteListener = deleteListener;
	}
	
	@Override
	public final View getCachedItemView(int index) {
		Logger2.log(TAG, "getViewInItem:"+index+"   itemViewArray:"+itemViewArray);
		// A negative index gives null, and so does a position with no bound row, since
		// SparseArray.get returns null for a missing key.
		if(itemViewArray==null||index<0){
			return null;
		}else {
			Logger2.log(TAG, "getitemView!:"+itemViewArray.get(index)+"    itemViewArray:"+itemViewArray.size());
			return itemViewArray.get(index);
		}
	}
	
	public void putSavedCount(String key,int count){
		// The same preferences file is used by putSavedCount and getSavedCount.
		SharedPreferences preferences = context.getSharedPreferences("chattinglist_guildmessage",Context.MODE_APPEND);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putInt(key, count);
		// commit writes synchronously; its boolean result is not checked.
		editor.commit();
	}
	
	public int getSavedCount(String key){
		SharedPreferences preferences = context.getSharedPreferences("chattinglist_guildmessage",Context.MODE_APPEND);
		// Returns -1 for a key that was never stored.
		return preferences.getInt(key, -1);
	}

	@Override
	public final View getItemView(final int position, View convertView, ViewGroup parent) {
		View contentLayout;
        BaseViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.left_slide_delete_out_border, null);
			// For example, on a 1080 px screen the row is attached at 1080 + 2 × dpToPx(75) px,
			// which leaves room for the delete button off-screen.
			convertView = attachItemView(convertView, itemTagName, DensityUtil.screenWidth + 2 * deleteButtonWidth);
			// 由子类构造要显示的内容视图
			contentLayout = bindItemView(position, null, parent);
		    bindGuildMessageViews(contentLayout,convertView);
			// The content view from bindItemView must not be null and must carry a BaseViewHolder
			// tag, because holder.position is written below.
			holder = (BaseViewHolder) contentLayout.getTag();
            final FrameLayout leftBorder=(FrameLayout) convertView.findViewById(R.id.fl_leftSlide_leftBorder);
            android.widget.LinearLayout.LayoutParams lp=new android.widget.LinearLayout.LayoutParams(DensityUtil.screenWidth-contentPaddingWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            leftBorder.setLayoutParams(lp);
            final View rightDelete=convertView.findViewById(R.id.fl_leftSlide_rightDelete);
            android.widget.LinearLayout.LayoutParams lp2=new android.widget.LinearLayout.LayoutParams(DensityUtil.dpToPx(75), LinearLayout.LayoutParams.MATCH_PARENT);
            rightDelete.setLayoutParams(lp2);
            // The content is added as the first child of the left border, which is where the reuse
            // branch and getLeftBorderChild read it from.
            leftBorder.addView(contentLayout);
		} else {
           final FrameLayout leftBorder=(FrameLayout) convertView.findViewById(R.id.fl_leftSlide_leftBorder);
			contentLayout=leftBorder.getChildAt(0);
			holder = (BaseViewHolder) contentLayout.getTag();
			Logger2.log(TAG, "itemViewArray:remove:"+holder.position+"    deleteSpare.get:"+itemViewArray.get(holder.position));
			// The old position is removed only if it still maps to this row. For example, a row
			// bound at 3 and reused for 12 drops entry 3 and gains entry 12, unless another row
			// has since taken position 3.
			if(itemViewArray.get(holder.position)==convertView){
				itemViewArray.remove(holder.position);
			}
			// On reuse the return value is ignored, so subclasses must update refView in place.
			bindItemView(position, contentLayout, parent);
			bindGuildMessageViews(contentLayout,convertView);
		}
		// The position is saved in the holder so the next recycle can find and remove this entry.
		holder.position=position;
		itemViewArray.put(position, convertView);
		Logger2.log(TAG, "position:"+position+"    itemViewArray:"+itemViewArray.get(position));
		final View rightDeleteError = convertView.findViewById(R.id.fl_leftSlide_rightDelete);
		// The tags are rewritten on every bind, so a recycled delete button always reports its
		// current content view and position.
		rightDeleteError.setTag(contentLayout);
		rightDeleteError.setTag(R.id.slideDelete_tag1, contentLayout);
		rightDeleteError.setTag(R.id.slideDelete_tag2, position);
		rightDeleteError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View tempContentnView = (View)v.getTag(R.id.slideDelete_tag1);
				int tempPosition = (Integer)v.getTag(R.id.slideDelete_tag2);
				Logger2.log(TAG, "tempContentnView"+tempContentnView+"   tempPosition:"+tempPosition);
				if(deleteListener!=null){
   				 deleteListener.bindItem(tempContentnView, tempPosition,SlideDeleteAdapter.this);
   				}
			}
		});
		return convertView;
	}
	
    public void bindGuildMessageViews(View contentLayout,View sliderRightBar){
    	// Both tags are optional and are set by the subclass on its content view.
    	Object messageCountTag=contentLayout.getTag(R.id.tag_chattinglist_guild_message_count);
	    Object messageFlagTag=contentLayout.getTag(R.id.tag_chattinglist_guild_message_count_flag);
        if(messageCountTag!=null&&messageCountTag instanceof TextView){
        	TextView messageCount = (TextView) messageCountTag;
			if(messageCount!=null){
        	messageCountView = messageCount;
			}
         }
        
        if(messageCountTag!=null&&messageFlagTag instanceof ImageView){
        	ImageView messageFlag = (ImageView) messageFlagTag;
        	if(messageFlag!=null){
        	messageFlagView = messageFlag;
        	}
         }
        
        Object guildFlagTag=contentLayout.getTag(R.id.tag_chattinglist_guild_flag);
        // The guild message control in the right bar is hidden on every bind.
        sliderRightBar.findViewById(R.id.fl_leftSlide_right_guild_message_control).setVisibility(View.GONE);
        if(guildFlagTag==null){
        	sliderRightBar.findViewById(R.id.fl_leftSlide_right_guild_message_control).setVisibility(View.GONE);
         }
	}
    
    public View getLeftBorderChild(View convertView){
	    final FrameLayout leftBorder=(FrameLayout) convertView.findViewById(R.id.fl_leftSlide_leftBorder);
	    // Returns null when the view has no left border; child 0 is the content view added by
	    // getItemView.
	    return leftBorder==null?null:leftBorder.getChildAt(0);
    }
    
/**
 * 由子类构造子项的内容视图，如果refView为空，则表示这是最初的构建
 * @param position 位置
 * @param refView 已有的内容视图
 * @param parentView 父布局
 * @return 内容视图
 */
	public View bindItemView(int position,View refView,ViewGroup parentView){
		// The default returns null; subclasses override this to build and rebind their content.
		return null;
	}
}
