/*
 * Feeds a drop-down list of gift counts, each row showing a label and count from a
 * GiftDroplistItem. Unless setShowAll was called, a list with more than one item gets an extra
 * header row at position 0, and the items shift down by one.
 */
package com.h3d.qqx5.ui.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.h3d.qqx5.anchor.GiftDroplistItem;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.List;

public class GiftPopAdapter extends BaseListAdapter {
    private List<GiftDroplistItem> items;
    private boolean hasHeader = false;
    private boolean showAll = false;
    /**
     * Row total cached by getCount and read by getItemView for the first- and last-row checks.
     */
    private int count = 0;
    private Context context;
    public GiftPopAdapter(Context context, AbsListView listView, List<GiftDroplistItem> items) {
        super(context, listView, 0);
        this.context = context;
        this.items = items;
    }

    public void setShowAll() {
        showAll = true;
    }

    /**
     * Sets count and hasHeader as a side effect, so getItemView depends on getCount having run
     * first. Three items without showAll give 4 rows: row 0 is the header and row 3 shows
     * items[2].
     */
    @Override
    public int getCount() {
        if (showAll) {
            count = items.size();
        } else {
            if (items.size() > 1) {
                count = items.size() + 1;
                hasHeader = true;
            } else
                count = items.size();
        }
        return count;
    }

    @Override
    public View getItemView(int postion, View convertView, ViewGroup parent) {
        GiftDroplistItem item;
        TextView label;
        TextView count;
        View lineView;
        View view = null;
        // convertView is never reused; every call inflates a new row.
        if (hasHeader && postion == 0) {
            view = LayoutInflater.from(this.context).inflate(R.layout.giftview_pop_custom_layout, null);
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.giftpop_item_layout, null);
            count = (TextView) view.findViewById(R.id.txt_num);
            label = (TextView) view.findViewById(R.id.txt_name);
            lineView = view.findViewById(R.id.v_line);
            if (showAll) {
                item = this.items.get(postion);
            } else {
                item = this.items.get(postion - 1);
            }
            if (item != null) {
                label.setText(item.getLabel());
                count.setText(item.getCount() + "");
            }
            // The last row hides its divider line.
            if (this.count - 1 == postion) {
                lineView.setVisibility(View.INVISIBLE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        }
        // The last row gets the bottom background, row 0 the top one and any other row the middle
        // one; a single row counts as last, so it gets the bottom background.
        if (postion == this.count - 1) {
            view.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.giftpanel_num_bottomlist_bg));
        } else if (postion == 0) {
            view.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.giftpanel_num_toplist_bg));
        } else {
            view.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.gift_list_item_select_bg));
        }

        return view;
    }
}
