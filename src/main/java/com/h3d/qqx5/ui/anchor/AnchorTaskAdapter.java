/*
 * Lists AnchorProfile entries as a nickname label and an image. The image source depends on the
 * entry's flags, checked in a fixed order: hidden entries load their URL through ViewUtils2 with
 * the default gift icon, locked entries load a sized image through the base image loader, and all
 * other entries use their room id as a local drawable resource.
 */
package com.h3d.qqx5.ui.anchor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3d.qqx5.anchor.AnchorProfile;
import com.h3d.qqx5.framework.service.ImageLoadCallback;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.BaseListAdapter.BaseViewHolder;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class AnchorTaskAdapter extends BaseListAdapter {
	private Context context;
	private ArrayList<AnchorProfile> anchortask = new ArrayList<AnchorProfile>();
	
	/**
	 * The list view is passed to the base adapter, and the caller's list is kept by reference.
	 */
	public AnchorTaskAdapter(Context context, AbsListView bindingAbsListView, ArrayList<AnchorProfile> anchorprofile) {
		super(context, bindingAbsListView,R.dimen.anchor_task_adapter_height);
		this.context = context;
		this.anchortask = anchorprofile;
	}

	@Override
	public int getCount() {
		return anchortask.size();
	}


	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		View returnView = null;
		returnView = inflateView(convertView, null, R.layout.anchortask_item, false);
		BaseViewHolder holder = (BaseViewHolder)returnView.getTag(); 
		TextView txt_jiangli = (TextView)holder.findView(R.id.txt_jiangli);
		ImageView img_jiangli = (ImageView)holder.findView(R.id.img_jiangli);
		txt_jiangli.setText(anchortask.get(position).getNickName());
		String url = anchortask.get(position).getImageUrl();
		// isHidden is checked before isLocked, so an entry that is both hidden and locked takes
		// the hidden path.
		if (anchortask.get(position).isHidden()) {
			ViewUtils2.loadUrlImage("AnchorTask", DrawableHelper.getLoader(), url, img_jiangli,
					R.drawable.icon_morengift);
		}else if (anchortask.get(position).isLocked()) {
			// The drawable returned by displayImageSized is shown at once. The callback then swaps
			// in the loaded image, but only when it is not null.
			img_jiangli.setImageDrawable(getImageLoader().displayImageSized(tagName, url, img_jiangli, R.drawable.icon_feiping, new ImageLoadCallback() {
				
				@Override
				public void onImageLoaded(String url, View imageView, Drawable bitmap) {
					if (bitmap != null) {
						((ImageView)imageView).setImageDrawable(bitmap);
					}
					
				}
			}, 200, 0));
		}else {
			// getRoomId's value is passed straight to DrawableHelper as a drawable resource id.
			int channelResId = anchortask.get(position).getRoomId();
			img_jiangli.setImageDrawable(DrawableHelper.getDrawableById("RoomFragment",channelResId));
		}
		
		return returnView;
	}

}
