/*
 * Turns each WeekStarMedal into a row that shows its nick, zone, badge and lit state. A non-zero
 * rank marks the medal as lit. In that case rank is read as seconds since the epoch, formatted by
 * formatTime and followed by 点亮, with the lit badge and a black name. A rank of zero gives the 未点亮
 * label, grey text and the unlit badge.
 */
package com.h3d.qqx5.ui.view.weekstar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.model.video.rank.WeekStarMedal;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Builds one row per WeekStarMedal. WeekStarMatchFragment calls getItemView directly to fill a
 * LinearLayout rather than attaching the adapter to a list.
 */
public class MedalInfoAdapter extends BaseListAdapter {
	private List<WeekStarMedal> medals;
	private Context context;
	public MedalInfoAdapter(Context context, List<WeekStarMedal> datas) {
		// The base class receives null data; getCount and getItemView read the medals list kept
		// here instead.
		super(context, null, R.dimen.guardanchoradapter_height);
		this.context = context;
		this.medals = datas; 
	}
	@Override
	public int getCount() {
		return medals.size();
	}
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		
		// A new view is inflated on every call, so convertView and parent are never used.
		View view = View.inflate(context, R.layout.weekstar_medalinfo_item,
				null);
		ImageView badge = (ImageView) view.findViewById(R.id.iv_bedge);
		TextView nicktv = (TextView) view.findViewById(R.id.tv_name);
		TextView miaoshutv = (TextView) view.findViewById(R.id.tv_miaoshu);
		TextView gettimetv = (TextView) view.findViewById(R.id.tv_gettime);
		WeekStarMedal medal = medals.get(position);
		miaoshutv.setText(medal.zone);
		nicktv.setText(medal.nick);
		if(medal.rank != 0){
			gettimetv.setText(formatTime(medal.rank) +"点亮");
			gettimetv.setTextColor(context.getResources().getColor(R.color.weekstar_info_get_time_color));
			badge.setBackgroundResource(ViewUtils2.getRankIconRes(medal.score, 2, true));
			nicktv.setTextColor(Color.BLACK);
		}else{
			gettimetv.setText("未点亮");
			gettimetv.setTextColor(context.getResources().getColor(R.color.weekstar_info_get_time_gry));
			nicktv.setTextColor(context.getResources().getColor(R.color.weekstar_info_name_gry));
			badge.setBackgroundResource(ViewUtils2.getRankIconRes(medal.score, 2, false));
		}
		return view;
	}
	public String formatTime(int second){
		// Multiplying by 1000L widens the value to long before the product, so large second counts
		// do not overflow int; 86400 becomes 86,400,000 ms. The date is formatted in the device's
		// default time zone.
		Date date = new Date(second*1000L);
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		return format.format(date);
	}
}
