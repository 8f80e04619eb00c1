/*
 * Lists saved search strings, optionally capped to the first two entries, with a divider under
 * each row except the last one shown and a click callback that carries the row position. The
 * caller's list is used directly, not copied.
 */
package com.h3d.qqx5.ui.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.BaseListAdapter.BaseViewHolder;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class SearchRecordAdapter extends BaseListAdapter {

    private ArrayList<String> records = new ArrayList<String>();
    private String imageKey;//图片状态回调的Tag;
    /**
     * When true, getCount returns at most two.
     */
    private boolean limited;

    public SearchRecordAdapter(Context context, AbsListView listView, int height, ArrayList<String> records, String drawableTag, boolean limit) {
        super(context, listView, R.dimen.searchalllistrecord_adapter_height);
        this.records = records;
        this.imageKey = drawableTag;
        limited = limit;
    }

    public OnRecordClickListener recordClickListener;


    @Override
    public int getCount() {
        // Example: limited with 5 records gives 2 and with 1 record gives 1; unlimited with 5
        // records gives 5.
        int count = 2;
        if (limited) {
            if (records.size() < 2) {
                count = records.size();
            } else {
                count = 2;
            }
        } else {
            count = records.size();
        }
        return count;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        convertView = inflateView(convertView, null, R.layout.search_main_recorditem_layout, false);
        BaseViewHolder holder = (BaseViewHolder) convertView.getTag();
        final TextView txt = (TextView) holder.findView(R.id.txt_mian_record_content);
        ImageView img = (ImageView) holder.findView(R.id.img_main_record_clear_sousuo);
        View viewda = holder.findView(R.id.v_da);
        LinearLayout ln_record_content = (LinearLayout) holder.findView(R.id.ln_record_content);
        img.setBackgroundDrawable(DrawableHelper.getStateDrawable(this.imageKey, R.drawable.search_clear_sousuo, R.drawable.search_clear_sousuo_click));
        txt.setText(records.get(position));

        // The divider is made visible first, and the rules below then hide it for a single record
        // or for the last row shown.
        viewda.setVisibility(View.VISIBLE);
        if (records.size() == 1) { //判断是否大于一条历史记录，如果只有一条，取消掉下边的分割线。
            viewda.setVisibility(View.INVISIBLE);
        }
        if (!limited) {
            if (records.size() - 1 == position) {//最后一条记录的分割线。
                viewda.setVisibility(View.INVISIBLE);
            }
        }
        // In limited mode, position 1 is the last row that can be shown, so its divider is hidden.
        if (limited) {
            if (position == 1) {
                viewda.setVisibility(View.INVISIBLE);
            }
        }
        View view = convertView;
        ln_record_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // The position is captured at bind time; recordClickListener is expected to be set
                // before a row is tapped.
                recordClickListener.onRecordClicked(position);
            }
        });
        return view;
    }


    public void setRecordClickListener(OnRecordClickListener recordClickListener) {
        this.recordClickListener = recordClickListener;
    }

    public interface OnRecordClickListener {
        public void onRecordClicked(int position);
    }

}
