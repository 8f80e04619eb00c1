/*
 * Lays out one page of quick-phrase chips as TextViews placed by margins inside a RelativeLayout,
 * filling rows left to right like wrapped text. Each addItem call measures the text and decides
 * whether the chip joins the current row, starts a new one, or takes a whole row. It then sets the
 * chip's margins from the running per-row widths in rowWidths. When the row limit would be passed
 * it adds nothing and returns true, so the caller can start another page; mode and screen width
 * must be set before the first addItem.
 */
package com.h3d.qqx5.ui.view.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.utils.ClickUtil;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.TextHelper;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.HashMap;
import java.util.Map;

public class SpeakQuiklyItemView extends RelativeLayout {

    public final static int NORMAL_MAX_ROWS = 5;
    public final static int FULLSCREEN_MAX_ROWS = 3;
    private static final String TAG = "SpeakQuiklyView";
    public static final int ROW_SPACING = DensityUtil.dpToPx(10);
    public static final int HORIZONTAL_PADDING = DensityUtil.dpToPx(10);
    public static final int ITEM_SPACING = DensityUtil.dpToPx(12);
    public static final int SIDE_MARGIN = DensityUtil.dpToPx(12);
    public static final int ITEM_HEIGHT = DensityUtil.dpToPx(30);

    private String itemText = "";
    /**
     * Row and column of the last placed item; currentRow only ever grows, and once it passes the
     * row limit the page is full.
     */
    private int currentRow = 0;
    private int currentColumn = 0;
    private boolean fullScreen = false;
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Per row, the summed width of its items, each counted with one SIDE_MARGIN; a row has no
     * entry until its first item is placed.
     */
    private Map<Integer, Integer> rowWidths = new HashMap<Integer, Integer>();
    protected ViewGroup container;
    private Context context;

    private ItemClickListener itemClickListener;

    public void setOnSpeakQuicklyItemClick(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public SpeakQuiklyItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public SpeakQuiklyItemView(Context context) {
        this(context, null);
    }

    public SpeakQuiklyItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        Logger2.debug(TAG, "(init) ");
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.parseColor("#00000000"));
        screenWidth = DensityUtil.screenWidth;
        screenHeight = DensityUtil.screenHeight;
    }

    public void setIsFullScreen(boolean isFullScreen) {
        Logger2.debug(TAG, "(setIsFullScreen) isFullScreen:" + isFullScreen);
        this.fullScreen = isFullScreen;
    }

    public void setScreenHeight(int currentScreenHeight) {
        Logger2.debug(TAG, "(changeCurrentScreenHeight) currentScreenHeight:" + currentScreenHeight);
        this.screenHeight = currentScreenHeight;
    }

    /**
     * Replaces the width taken from DensityUtil in init; addItem reads it for both the maximum
     * chip width and the wrap check, so set it before adding items.
     */
    public void setScreenWidth(int currentScreenWidth) {
        Logger2.debug(TAG, "(changeCurrentScreenHeight) currentScreenWidth:" + currentScreenWidth);
        this.screenWidth = currentScreenWidth;
    }

    /**
     * Lays out a new item after the existing ones.
     *
     * @return true if the item no longer fits on this page and was not added
     */
    public boolean addItem(String itemString, int index) {

        Logger2.debug(TAG, "(addItem) itemString_before:" + itemString + "_mCurrentColumn:" + currentColumn + "_mCurrentRow:" + currentRow
                + "_mCurrentScreenWidth:" + screenWidth);
        // The --maxLine checks below turn this row count into the last allowed row index: rows 0
        // to 4 normally, 0 to 2 in full screen.
        int maxLine = fullScreen ? FULLSCREEN_MAX_ROWS : NORMAL_MAX_ROWS;
        int maxWidth = screenWidth - SIDE_MARGIN * 2;

        TextView tvItem = new TextView(context);
        tvItem.setBackgroundDrawable(getResources().getDrawable(R.drawable.speak_quikly_item_bg_selected));

        tvItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tvItem.setTextColor(Color.parseColor("#606060"));
        tvItem.setGravity(Gravity.CENTER_VERTICAL);
        tvItem.setSingleLine(true);
        tvItem.setEllipsize(TextUtils.TruncateAt.END);

        tvItem.setPadding(HORIZONTAL_PADDING, 0, HORIZONTAL_PADDING, 0);
        tvItem.setMaxWidth(maxWidth);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ITEM_HEIGHT);
        tvItem.setLayoutParams(params);

        tvItem.setText(itemString);
        // Measured text width plus both side paddings gives the chip width; 100 px of text with a
        // 30 px padding gives currentItemWidth 160.
        int itemWidth = (int) TextHelper.measureTextWidth(tvItem);
        itemWidth += HORIZONTAL_PADDING;
        int currentItemWidth = itemWidth + HORIZONTAL_PADDING;
        Logger2.debug(TAG, "(addItem) currentItemWidth:" + currentItemWidth + "_itemString:" + itemString);
        int currentItemWidthContainsLeftMargin;
        if (currentItemWidth >= maxWidth) {
            // Too wide for a shared row: the item takes a whole row of its own
            currentItemWidthContainsLeftMargin = screenWidth - SIDE_MARGIN * 2 + SIDE_MARGIN;
            currentColumn = 0;
            // A row that already holds items is left and the wide item goes to the next row; on an
            // empty row it stays put.
            if (rowWidths.get(currentRow) != null) {
                currentRow++;
            }

            if (currentRow > --maxLine) {
                return true;
            }
            params.leftMargin = SIDE_MARGIN;
            // Row r sits r item heights plus r + 1 spacings down: row 2 starts at 2 * 30 + 3 * 10
            // = 90 dp.
            params.topMargin = currentRow * ITEM_HEIGHT + (currentRow + 1) * ROW_SPACING;
        } else {
            int currentTotalWidth = rowWidths.get(currentRow) == null ? 0 : rowWidths.get(currentRow);

            // Wraps when the row plus this chip plus two paddings would exceed the screen width;
            // on a 1080 px screen with 700 px used, a 320 px chip and 60 px of padding, 700 + 320
            // + 60 = 1080 still fits, while one more pixel wraps.
            boolean createNewLine = (currentTotalWidth + currentItemWidth + HORIZONTAL_PADDING * 2) > this.screenWidth;
            if (createNewLine) {
                currentColumn = 0;
                currentRow++;
                if (currentRow > --maxLine) {
                    return true;
                }
                params.leftMargin = SIDE_MARGIN;
                params.topMargin = currentRow * ITEM_HEIGHT + (currentRow + 1) * ROW_SPACING;
            } else {
                // Column restarts at 0 on a row's first item and counts up for each later one.
                if (rowWidths.get(currentRow) != null) {
                    currentColumn++;
                } else {
                    currentColumn = 0;
                }
                // Stored widths already include each earlier chip's trailing gap, so the new chip
                // starts after them plus the left margin: one 160 px chip stored as 196 puts the
                // next at 196 + 36 = 232 px.
                params.leftMargin = currentTotalWidth + SIDE_MARGIN;
                params.topMargin = currentRow * ITEM_HEIGHT + (currentRow + 1) * ROW_SPACING;
            }
            currentItemWidthContainsLeftMargin = currentItemWidth + SIDE_MARGIN;
        }

        int currentTotalWidth = rowWidths.get(currentRow) == null ? 0 : rowWidths.get(currentRow);

        // Read after any row change, so the running width always belongs to the row the item was
        // placed on.
        rowWidths.put(currentRow, currentTotalWidth + currentItemWidthContainsLeftMargin);
        addView(tvItem);
        bindItemClick(tvItem, itemString, index);

        Logger2.debug(TAG, "(addItem) itemString_after:" + itemString + "_mCurrentColumn:" + currentColumn + "_mCurrentRow:" + currentRow
                + "_currentTotalWidth:"
                + (currentTotalWidth + currentItemWidthContainsLeftMargin) + "_currentItemWidthContainsLeftMargin:" + currentItemWidthContainsLeftMargin);

        return false;
    }

    /**
     * The listener field is read at click time, so a listener set after items were added still
     * receives their clicks.
     */
    private void bindItemClick(final TextView currentTv, final String itemText, final int itemIndex) {
        Logger2.debug(TAG, "(onItemClick) itemText:" + itemText + "_itemIndex:" + itemIndex);
        currentTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs only when ClickUtil.isRepeatClick() is false and a listener is
                // set.
                if (!ClickUtil.isRepeatClick()) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(itemText, itemIndex);
                    }
                }
            }
        });
    }

    /**
     * Receives a clicked phrase's text and the index that was given to addItem for it.
     */
    public interface ItemClickListener {
        public void onItemClick(String itemString, int index);

    }
}
