/*
 * Builds rows showing nobility (VIP) info. In owned mode it shows a single row for the user's
 * bought VIP; otherwise it shows one row per entry of the given-VIP list. Each row shows the VIP
 * icon and an HTML text made of the level name, the remaining days and the escaped attached anchor
 * name when one is set. Icons and names come from the VideoRoomView module looked up in the
 * constructor.
 */
package com.h3d.qqx5.ui.view.person_center;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.model.personcenter.event.VipInfo;
import com.h3d.qqx5.model.personcenter.event.VideoVipExtendInfoRes;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.control.ChatItemTextView;
import com.h3d.qqx5.utils.DensityUtil;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.List;

public class NobilityInfoAdapter extends BaseListAdapter
{
	private static final String TAG = "MoreNobilityInfoAdapter";
	private final Context context;
	/** 标识 自己拥有贵族或者赠送贵族 */
	private final boolean isOwned;
	/** 赠送贵族列表 */
	private final List<VipInfo> nobilityList;
	/** 个人贵族信息 */
	private final VipInfo ownNobility;
	/** 相关文案 */
	private String extraText;
	/** 关联的主播id */
	private long roomId;
	private final VideoRoomView videoService;


	public NobilityInfoAdapter(Context context, VideoVipExtendInfoRes videoVipExtendInfo, boolean isOwned)
	{
		super(context, null, R.dimen.guardanchoradapter_height);
		this.context = context;
		this.isOwned = isOwned;
		this.nobilityList = videoVipExtendInfo.giveVipList;
		this.ownNobility = videoVipExtendInfo.buyVip;
		extraText = videoVipExtendInfo.attachAnchorName;
		roomId = videoVipExtendInfo.attachAnchorId;
		videoService = ModuleManager.getInstance().getModule(VideoRoomView.class);
	}

	@Override
	public int getCount()
	{
		// Owned mode always gives 1 row. Given mode gives 1 row when the list is null, so the "no
		// nobility" row can show, and otherwise the list size, which is 0 for an empty list.
		return !isOwned && nobilityList != null ? nobilityList.size() : 1;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated on every call; convertView is not reused.
		View view = View.inflate(context, R.layout.more_nobility_info_item, null);
		TextView nobilityName = (TextView) view.findViewById(R.id.tv_item_name);
		ImageView nobilityIcon = (ImageView) view.findViewById(R.id.iv_nobility_icon);
		TextView nobilityInfo = (TextView) view.findViewById(R.id.tv_nobility_info);
		// The info text width is the screen width minus 200dp, e.g. 1080px minus 600px at 3x
		// density gives 480px.
		int width = DensityUtil.screenWidth - DensityUtil.dpToPx(200.0F);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		nobilityInfo.setLayoutParams(lp);
		LinearLayout llBuyNobility = (LinearLayout) view.findViewById(R.id.ll_has_nobility_info);
		LinearLayout llNoNobility = (LinearLayout) view.findViewById(R.id.ll_no_nobility_info);
		VipInfo nobility;
		if (isOwned)
		{
			nobilityName.setText("原有贵族 : ");
			// A missing VIP or a level of 0 or below shows the "no nobility" block instead of the
			// info block.
			if (ownNobility == null || ownNobility.vipLevel <= 0)
			{
				llBuyNobility.setVisibility(View.GONE);
				llNoNobility.setVisibility(View.VISIBLE);
			}
			else
			{
				llBuyNobility.setVisibility(View.VISIBLE);
				llNoNobility.setVisibility(View.GONE);
				nobilityIcon.setImageDrawable(DrawableHelper.getDrawableById(TAG, videoService.getVipIconResId(ownNobility.vipLevel)));
				String name = "<font color='#424242'>" + videoService.getVipName(ownNobility.vipLevel);
				String desc = "(剩余" + ownNobility.vipDays + "天)";
				// extraText is HTML-escaped before being embedded. With name N, 30 days and extra
				// "abc", the text is <font color='#424242'>N(剩余30天)一abc</font>.
				String extra = TextUtils.isEmpty(extraText) ? "</font>" : "一" + ChatItemTextView.escapeHtml(extraText) + "</font>";
				nobilityInfo.setText(Html.fromHtml(name + desc + extra));
			}
		}
		else
		{
			nobilityName.setText("获赠贵族 : ");
			if (nobilityList != null)
			{
				nobility = nobilityList.get(position);
				// In given mode an invalid entry hides both blocks, so only the label remains on
				// that row.
				if (nobility == null || nobility.vipLevel <= 0)
				{
					llBuyNobility.setVisibility(View.GONE);
					llNoNobility.setVisibility(View.GONE);
				}
				else
				{
					llBuyNobility.setVisibility(View.VISIBLE);
					llNoNobility.setVisibility(View.GONE);
					nobilityIcon.setImageDrawable(DrawableHelper.getDrawableById(TAG, videoService.getVipIconResId(nobility.vipLevel)));
					String name = "<font color='#424242'>" + videoService.getVipName(nobility.vipLevel);
					String desc = "(剩余" + nobility.vipDays + "天)";
					String extra = TextUtils.isEmpty(extraText) ? "</font>" : "一" + ChatItemTextView.escapeHtml(extraText) + "</font>";
					nobilityInfo.setText(Html.fromHtml(name + desc + extra));
				}
			}
			else
			{
				llBuyNobility.setVisibility(View.GONE);
				llNoNobility.setVisibility(View.VISIBLE);
			}
		}
		// Only the first row shows the label; INVISIBLE keeps its width so the later rows stay
		// aligned.
		if (position > 0)
		{
			nobilityName.setVisibility(View.INVISIBLE);
		}
		return view;
	}
}
