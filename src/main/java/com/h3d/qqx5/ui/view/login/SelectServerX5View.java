/*
 * Builds a two-column grid of server buttons inside a RelativeLayout from a list of RoomProxyInfo.
 * Each item is inflated from a layout, sized in dp, and placed with RelativeLayout rules that
 * refer to item ids. A tap is passed to the listener set through setServerItemClickListener unless
 * ClickUtil reports a repeat click.
 */
package com.h3d.qqx5.ui.view.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.info.RoomProxyInfo;
import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class SelectServerX5View extends RelativeLayout {

    private static final String TAG = "SelectServerX5View";

    private ArrayList<RoomProxyInfo> serverList = null;

    private ServerItemClickListener itemClickListener;

    private Context context;
    private LayoutInflater inflater;

    /**
     * Always this view; items are added straight to the layout itself.
     */
    private ViewGroup container;

    /**
     * All four sizes are in dp and are changed to pixels with DensityUtil.dpToPx as each item is
     * laid out.
     */
    private final int itemSideMargin = 24;

    private final int itemTopMargin = 22;

    private final int itemWidth = 134;

    private final int itemHeight = 39;

    public SelectServerX5View(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        container = this;
    }

    public SelectServerX5View(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        container = this;
    }

    public SelectServerX5View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        container = this;
    }

    public void setServerItemClickListener(ServerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setServers(ArrayList<RoomProxyInfo> serverList) {
        // The list must not be null, since addServerViews calls size() on it; each call adds one
        // item view for every entry.
        this.serverList = serverList;
        inflater = LayoutInflater.from(context);
        addServerViews();
    }

    /**
     * Lays the server items out in two columns; each item below the first row
     * is placed under the item two positions before it.
     */
    @SuppressLint("InflateParams")
    private void addServerViews() {
        for (int i = 0; i < serverList.size(); i++) {
            final RoomProxyInfo server = serverList.get(i);
            LinearLayout item = (LinearLayout) inflater.inflate(R.layout.login_selectserver_item, null, false);
            item.setId(itemIdFor(i));
            ((TextView) item.findViewById(R.id.tv_login_server_name)).setText(server.getName());
            LayoutParams lp = new LayoutParams(DensityUtil.dpToPx(itemWidth), DensityUtil.dpToPx(itemHeight));
            if (i % 2 == 0) {
                // A value of -1 is RelativeLayout.TRUE, which turns the parent-alignment rule on.
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                lp.leftMargin = DensityUtil.dpToPx(itemSideMargin);
            } else {
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                lp.rightMargin = DensityUtil.dpToPx(itemSideMargin);
            }
            if (i > 1) {
                // Ids come from a fixed base plus the index, so subtracting 2 gives the item two
                // places earlier: item 2 sits below item 0 on the left and item 3 below item 1 on
                // the right, each 22 dp lower, while items 0 and 1 form the top row with no BELOW
                // rule.
                lp.addRule(RelativeLayout.BELOW, itemIdFor(i) - 2);
                lp.topMargin = DensityUtil.dpToPx(itemTopMargin);
            }
            item.setLayoutParams(lp);
            container.addView(item);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are ignored while ClickUtil.isRepeatClick() returns true.
                    if (!ClickUtil.isRepeatClick()) {
                        onServerItemClick(server);
                    }
                }
            });
        }
    }

    private int itemIdFor(int i) {
        // Consecutive indexes give consecutive ids, which the BELOW rule in addServerViews relies
        // on.
        return 999999 + i;
    }

    private void onServerItemClick(RoomProxyInfo server) {
        Logger2.info(TAG, "Login_SelectServer_SelectServerX5View_gameItemClick_roomProxyInfo:" + server);
        // A listener must be set before any item is clicked, since it is called here without a
        // check.
        itemClickListener.onServerSelected(server);
    }

    public interface ServerItemClickListener {
        void onServerSelected(RoomProxyInfo server);
    }
}
