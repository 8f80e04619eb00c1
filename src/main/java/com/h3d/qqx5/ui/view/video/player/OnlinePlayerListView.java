/*
 * A horizontally scrolling strip of 32dp player portrait tiles. The inner PlayerAdapter inflates
 * each tile, stores the player's pstId on it and routes its clicks to this view. populateViews
 * appends the tiles to one LinearLayout child and to itemViews, adding a final online-count tile
 * once the cap is reached. Scrolling to the right end asks the LoadMoreListener for more while
 * fewer than the cap are shown, and a tap passes the tile's pstId to onItemClick. setAdapter,
 * setOnlinePlayerNum and setIOnLoadMoreInfo should be called before populateViews, scrolling or
 * clicks.
 */
package com.h3d.qqx5.ui.view.video.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3d.qqx5.X5MobileApplication;
import com.h3d.qqx5.anchor.PlayerListPlayerInfo;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.service.ImageLoader;
import com.h3d.qqx5.framework.service.ResourceManager;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.view.CommonAnchorPortraitView;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.UserIdUtils;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

/**
 * 在线玩家view
 */
public class OnlinePlayerListView extends HorizontalScrollView implements View.OnClickListener {
    /**
     * The cap on tiles: scroll-end loading stops once itemViews reaches it, and the count tile is
     * added only when exactly this many tiles exist.
     */
    private static int MAX_VISIBLE_COUNT = 100;
    private String logTag = "TAG";
    /**
     * getAppComponent casts this to X5MobileApplication, so loading portraits throws
     * ClassCastException if a different Context was passed in.
     */
    private Context context;
    /**
     * Holds the tiles in the order they were added to itemContainer. Its size drives both the
     * load-more cutoff and the count-tile check.
     */
    ArrayList<View> itemViews = new ArrayList<>();
    private LinearLayout itemContainer;
    private ArrayList<PlayerListPlayerInfo> players = new ArrayList<>();
    private boolean isLandscape = false;
    private int itemSize;
    private String sourceName;
    /**
     * Used only once: it is cleared when the first tile is laid out, so later populateViews calls
     * keep the 6dp margin on their first tile.
     */
    private boolean hideFirstMargin = false;
    /**
     * Read only by populateViews, so it must be set before that call to affect the count tile.
     */
    private int onlinePlayerNum;
    private LoadMoreListener loadMoreListener;
    private PlayerAdapter adapter;
    private ImageLoader getImageManager() {
        return getAppComponent().getResourceLoader();
    }
    private ResourceManager getAppComponent() {
        return ((X5MobileApplication)context).getVideoEngine();
    }
    public OnlinePlayerListView(Context context, String sourceName, boolean hideFirstMargin) {
        super(context);
        this.context = context;
        this.sourceName = sourceName;
        this.hideFirstMargin = hideFirstMargin;

        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        initViews();
        PlayerListPlayerInfo playerInfo = new PlayerListPlayerInfo();
        playerInfo.hasPortrait = false;
        // The same size is used for each tile's width and height, matching the 32dp head layout
        // set in getView.
        itemSize = DensityUtil.dpToPx(32.0F);

        players.add(playerInfo);
        players.add(playerInfo);
        players.add(playerInfo);
        players.add(playerInfo);
        players.add(playerInfo);
    }

    public interface LoadMoreListener {
        public void onLoadMore();
        void onItemClick(long userId);
    }

    public void setIOnLoadMoreInfo(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnlinePlayerNum(int onlinePlayerNum) {
        this.onlinePlayerNum = onlinePlayerNum;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAdapter(PlayerAdapter adapter) {
        this.adapter = adapter;
    }

    private void initViews() {
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        itemContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        itemViews.clear();
        // The container is the only child. onScrollChanged measures it through getChildAt(0).
        addView(itemContainer);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                getScrollX();
                break;
        }
        return super.onTouchEvent(ev);
    }

    private class ItemHolder {
        CommonAnchorPortraitView portraitView;
    }

    /**
     * An inner class that reads the outer view's context, itemSize, itemContainer and its adapter
     * field. populateViews calls that field rather than this instance, so this adapter must be
     * passed to setAdapter first.
     */
    public class PlayerAdapter {
        private LayoutInflater inflater;
        private ArrayList<PlayerListPlayerInfo> items;

        public PlayerAdapter() {
            inflater = LayoutInflater.from(context);
        }

        public void setItems(ArrayList<PlayerListPlayerInfo> items) {
            this.items = items;
        }

        /**
         * Returns 0 when items is null or empty, so populateViews then adds no portrait tiles.
         */
        public int getCount() {
            if(items != null && items.size() > 0) {
                return items.size();
            } else {
                return 0;
            }
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the holder stored in a given convertView's tag. populateViews always passes null,
         * so each call inflates a new tile.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            //声明缓存容器
            ItemHolder holder = null;

            //判断，如果没有旧视图，就创建新视图，否则重复利用旧视图
            if (convertView == null) {
                //创建缓存容器，创建新视图对象
                holder = new ItemHolder();
                //绑定视图，将行布局文件转换成视图对象
                convertView = inflater.inflate(R.layout.online_player_item_view, parent, false);
                //查找头像控件
                holder.portraitView = (CommonAnchorPortraitView) convertView.findViewById(R.id.common_head_view);
                //设置缓存容器
                convertView.setTag(holder);
            } else {
                //重复利用视图
                holder = (ItemHolder) convertView.getTag();
            }
            VideoRoomView videoRoomView = ModuleManager.getInstance().getModule(VideoRoomView.class);
            //获取当前数据
            PlayerListPlayerInfo item = items.get(position);
            //绑定数据
            convertView.setTag(R.id.tag_first, item.pstId);
            convertView.setOnClickListener(OnlinePlayerListView.this);
            holder.portraitView.setHeadLayout(DensityUtil.dpToPx(32.0F), DensityUtil.dpToPx(32.0F));
            // Players without a portrait get the default head drawable instead of a network load.
            if (item.hasPortrait) {
                // The portrait URL is built from the zone and account parts of pstId.
                String url = videoRoomView.getPortraitUrl(UserIdUtils.getZoneId(item.pstId), UserIdUtils.getAccountId(item.pstId));
                holder.portraitView.loadHeadImage(logTag, getImageManager(), url, false);
            } else {
                holder.portraitView.setHeadDrawable(logTag, R.drawable.icon_morentouxiang);
            }
            //返回视图对象
            return convertView;
        }

        /**
         * 填充所有itemViews
         */
        public void populateViews() {
            // 加入数据item
            for (int i = 0; i < getCount(); i++) {
                View view = adapter.getView(i, null, itemContainer);
                LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
                itemLayoutParams.leftMargin = DensityUtil.dpToPx(6.0F);
                // Only the tile at index 0 loses its left margin, and only while the flag is still
                // set.
                if (hideFirstMargin && i == 0) {
                    hideFirstMargin = false;
                    itemLayoutParams.leftMargin = 0;
                }
                itemViews.add(view);
                itemContainer.addView(view, itemLayoutParams);
            }
            // 超出显示上限时追加一个显示在线人数的item
            if(onlinePlayerNum > MAX_VISIBLE_COUNT && itemViews.size() == MAX_VISIBLE_COUNT) {
                // Built from item 0, so it needs at least one item, and it carries item 0's pstId
                // and click handler.
                View itemView = adapter.getView(0, null, itemContainer);
                TextView textView = (TextView) itemView.findViewById(R.id.tv_online_player_num);
                textView.setVisibility(View.VISIBLE);
                if (onlinePlayerNum > 1000) {
                    textView.setText("999+");
                } else {
                    textView.setText(String.valueOf(onlinePlayerNum));
                }
                View portraitView = itemView.findViewById(R.id.common_head_view);
                // Hiding the portrait leaves only the count text visible in this tile.
                portraitView.setVisibility(View.GONE);
                LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
                itemLayoutParams.leftMargin = DensityUtil.dpToPx(6.0F);
                itemViews.add(itemView);
                itemContainer.addView(itemView, itemLayoutParams);
            }
        }


        public void checkItemCount() {
            for (int i = 0; i < getCount() && i < itemViews.size(); i++) {
            }
        }
    }
    @Override
    public void onClick(View v) {

        // Needs a listener set through setIOnLoadMoreInfo, otherwise the call throws
        // NullPointerException.
        long uid = (Long)v.getTag(R.id.tag_first);
        loadMoreListener.onItemClick(uid);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Example: a 600px-wide container in a 400px-wide view gives 200, the furthest scroll
        // position.
        int maxScrollX = getChildAt(0).getMeasuredWidth() - getMeasuredWidth();
        // Continues only at exactly the right end. Content no wider than the view gives 0 and
        // never triggers loading.
        if (getScrollX() == 0 || getScrollX() != maxScrollX) {
            return;
        }
        Logger2.debug(logTag, "最右端maxScrollX"+maxScrollX);
        // At the cap, no further load is requested.
        if(itemViews.size() >= MAX_VISIBLE_COUNT) {
            Logger2.debug(logTag, "onScrollChanged 不在加载数据");
            return;
        }
        loadMoreListener.onLoadMore();
    }
    public void setLandStatus(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }
}
