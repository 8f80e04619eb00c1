/*
 * Lists recharge options: one row per NestTextPair price, plus a final row for a custom amount.
 * Every row is inflated fresh with no view reuse. A listener for custom-amount and dismiss events
 * can be set through setOnRechargeListener.
 */
package com.h3d.qqx5.ui.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.anchor.NestTextPair;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.BaseListAdapter.BaseViewHolder;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class RechargeAdapter extends BaseListAdapter{

	/**
	 * Stays an empty list when the constructor gets null prices.
	 */
	private ArrayList<NestTextPair> prices = new ArrayList<NestTextPair>();;
	/**
	 * Written by getCount and read by getItemView to find the last row, so getCount must have run
	 * before rows are requested.
	 */
	private int count;
	private BaseViewHolder viewHolder;
	private String source = "";
	
	private Context context; 
	// 确认列监听
	private OnRechargeListener listener = null;
	
	public RechargeAdapter(Context context, AbsListView bindingAbsListView,
			ArrayList<NestTextPair> prices,
			String source) {
		super(context, bindingAbsListView, R.dimen.recharge_adapter_height);
		this.context = context;
		if (prices != null) {
			this.prices = prices;
		}
		this.source = source;
	}

	@Override
	public int getCount() {
		if(prices == null){
			count = 1;
		}else {
			// Example: 3 prices give a count of 4, and position 3 becomes the custom-amount row.
			count = prices.size()+1;
		}
		return count;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		View returnView = null;
		// The last position is the custom-amount layout. Every earlier position is a price row
		// filled from prices.
		if(count-1 == position){
			//返回自定义面值布局
			returnView = LayoutInflater.from(context).inflate(R.layout.rechargeadpter_zidingitem_layout, null);
		}else {
			returnView = LayoutInflater.from(context).inflate(R.layout.rechargeadpter_item_layout, null);
			TextView txt_price = (TextView) returnView.findViewById(R.id.txt_price);
			LinearLayout ln_price = (LinearLayout) returnView.findViewById(R.id.ln_price);
			TextView txt_diamondnprice = (TextView) returnView.findViewById(R.id.txt_diamondnprice);
			TextView txt_zuanshi_num = (TextView) returnView.findViewById(R.id.txt_zuanshi_num);
			RelativeLayout rl_recharge = (RelativeLayout) returnView.findViewById(R.id.rl_recharge);
			// A null price entry makes the method return a null view for that position.
			if (prices.get(position) != null) {
				NestTextPair mPayPrice = prices.get(position);
				Logger2.error("recharDeBug", "mPayPrice.getPrice():"+mPayPrice.getTitle()+" mPayPrice.getDiamondCount():"+mPayPrice.getContent());
				// The title is shown with a 元 suffix, and the content fills both the diamond price
				// and diamond count labels.
				txt_price.setText(mPayPrice.getTitle() + "元");
				txt_diamondnprice.setText(mPayPrice.getContent());
				txt_zuanshi_num.setText(mPayPrice.getContent());
			}else{
				returnView = null;
			}
		}
		return returnView;
	}

	public void setOnRechargeListener(OnRechargeListener l) {
		listener = l;
	}

	public interface OnRechargeListener {
		public void onCustomAmountClick();
		public void onDismiss();
	}
}
