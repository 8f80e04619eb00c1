/*
 * Fills one page of a face-icon grid with a fixed number of cells: 28 when smallSize is set, 36
 * otherwise. getItemView builds a new square ImageView for each cell and picks its drawable by
 * position: face ids are read from AppConfig.faceIconIds starting at start, and the last cell
 * always shows R.drawable.icon_biaoqinghuitui. With showRecall set, only cells below limit - start
 * show faces, and the cells between them and the last cell show an empty, non-clickable drawable.
 * setResourceKey must be called before cells are drawn, because the key is passed to every
 * DrawableHelper lookup.
 */
package com.h3d.qqx5.ui.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.ui.BaseListAdapter;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.utils.DensityUtil;
import com.tencent.tmgp.MGCForAndroid.R;

public class ChatFaceAdapter extends BaseListAdapter {
    private static final String TAG = "ChatFaceAdapter";

    /**
     * Cell count reported by getCount, fixed at construction. It includes the final icon cell.
     */
    private int count;

    /**
     * face data
     */
    private int[] faceIds;
    /**
     * Key handed to DrawableHelper.getDrawableById for every cell. It stays null until
     * setResourceKey is called.
     */
    private String resourceKey;
    /**
     * Width and height in pixels of every cell, taken from DensityUtil.getColumnWidth.
     */
    private int itemSize;
    /**
     * start is the index in faceIds of this page's first face, and limit is the end index used in
     * showRecall mode. offset is set to 0 and subtracted from every face index.
     */
    private int start, limit, offset = 0;

    private boolean smallSize;
    private boolean showRecall;
    private int emptyDrawable;
    private Context context;

    /**
     * limitCount is parsed with Integer.valueOf, so a non-numeric string throws
     * NumberFormatException here.
     */
    public ChatFaceAdapter(Context context, GridView gridView, int offset, String limitCount, boolean smallSize, boolean showRecall) {
        super(context, gridView, 0);
        start = offset;
        this.showRecall = showRecall;
        limit = Integer.valueOf(limitCount);
        this.smallSize = smallSize;
        if (this.smallSize) {
            count = 28;
            this.itemSize = DensityUtil.getColumnWidth(context);
        } else {
            count = 36;
            this.itemSize = DensityUtil.getColumnWidth(context);
        }
        this.context = context;
        emptyDrawable = R.drawable.chat_face_empty;
        this.offset = 0;
        faceIds = AppConfig.faceIconIds;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call creates a fresh ImageView. The top padding is
        // twice the side padding.
        int tiny_padding = DensityUtil.getDimensionPixelSize(getContext(), R.dimen.chat_face_padding);
        View view = new ImageView(context);
        view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        view.setPadding(tiny_padding, tiny_padding << 1, tiny_padding, tiny_padding);

        int imageDrawableId = -1;
        if (!showRecall) {
            if (getCount() - 1 != position) {
                // Face at page position p is faceIds[start + p]. For example, start 27 and
                // position 3 read faceIds[30]. start + count - 2 must stay inside faceIds.
                imageDrawableId = faceIds[start + position - offset];
            } else {
                if (smallSize) {
                    // The last cell gets wider padding than the face cells, with extra top space
                    // in dp. The large grid also trims the left, right and bottom padding.
                    view.setPadding(tiny_padding * 2, tiny_padding * 2 + DensityUtil.dpToPx(5.0F), tiny_padding * 2, tiny_padding * 2);
                } else {
                    view.setPadding(tiny_padding * 2 - DensityUtil.dpToPx(8.0F), tiny_padding * 2 + DensityUtil.dpToPx(11.0F), tiny_padding * 2 -
                            DensityUtil
                                    .dpToPx(5.0F), tiny_padding * 2
                            - DensityUtil.dpToPx(2.0F));

                }
                imageDrawableId = R.drawable.icon_biaoqinghuitui;
            }
        } else {
            // Only limit - start cells hold faces. For example, with start 28, limit 40 and 28
            // cells, positions 0 to 11 show faceIds[28] to faceIds[39], positions 12 to 26 are
            // empty, and position 27 shows the icon.
            if (position < limit - start) {
                imageDrawableId = faceIds[start + position - offset];
            } else {
                if (getCount() - 1 == position) {
                    if (smallSize) {
                        view.setPadding(tiny_padding * 2, tiny_padding * 2 + DensityUtil.dpToPx(5.0F), tiny_padding * 2, tiny_padding * 2);
                    } else {
                        view.setPadding(tiny_padding * 2 - DensityUtil.dpToPx(8.0F), tiny_padding * 2 + DensityUtil.dpToPx(11.0F), tiny_padding * 2 -
                                DensityUtil
                                        .dpToPx(5.0F),
                                tiny_padding * 2 - DensityUtil.dpToPx(2.0F));

                    }
                    imageDrawableId = R.drawable.icon_biaoqinghuitui;
                } else {
                    imageDrawableId = emptyDrawable;
                    view.setClickable(false);
                }
            }
        }
        ((ImageView) view).setImageDrawable(DrawableHelper.getDrawableById(resourceKey, imageDrawableId));
        // The chosen drawable id is stored as the view's tag, so whoever handles the cell can read
        // back which face or icon it shows.
        view.setTag(imageDrawableId);
        return view;
    }

    @Override
    public void setResourceKey(String key) {
        resourceKey = key;

    }

}
