/*
 * Keeps one TextView per adapter page in a horizontal LinearLayout and draws the indicator bar, an
 * optional full-width underline and the dividers between tabs on the strip's own canvas. The
 * nested PageListener is the only path by which pager motion reaches the strip: it stores the
 * current page and its fractional offset, which onDraw blends between neighbouring tabs, and it
 * keeps the strip scrolled so the current tab sits scrollOffset pixels from the left edge. Style
 * fields are read from XML in the constructor and applied to the tabs by updateTabStyles, which
 * most setters run again. setViewPager has to come before notifyDataSetChanged, because the
 * rebuild reads the pager's adapter.
 */
package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3d.qqx5.ui.view.HViewPager;
import com.h3d.qqx5.ui.view.ViewPagerAdapter;
import com.tencent.tmgp.MGCForAndroid.R;

/**
 * The row of tabs above an {@link HViewPager}: one tab a page, titled by the adapter's page titles.
 * A tab click turns the pager to its page; the indicator under the tabs follows the pager's scroll,
 * and the selected tab's text takes the selected colour. The pager's page events are handed on to
 * the listeners given with {@link #setViewPager} and {@link #setOnPageChangeListener}.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * The scroll view's only child; tabs are added at their page index, so child i is the tab of
	 * page i.
	 */
	private final LinearLayout tabsContainer;
	private HViewPager pager;
	private PageScrollListener pageScrollListener;
	private HViewPager.OnPageChangeListener delegatePageListener;

	/**
	 * Count of tabs built by the last rebuild; the style and draw loops use it rather than the
	 * container's child count.
	 */
	private int tabCount;
	/**
	 * currentPosition and currentPositionOffset follow the pager while it scrolls (the page at the
	 * left of the viewport and the fraction, from 0 up to 1, moved toward the next one) and place
	 * the indicator.
	 */
	private int currentPosition;
	private float currentPositionOffset;
	/**
	 * Changes only on selection or rebuild, and decides which tab gets the selected text colour.
	 */
	private int selectedPosition;

	private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	/**
	 * Sizes in pixels: the constructor sets them from dp defaults, and XML attributes may then
	 * override them.
	 */
	private int indicatorHeight;
	private int underlineHeight;
	private int dividerPadding;
	private int dividerWidth;
	private int tabPadding;
	private int scrollOffset;
	private int tabBackgroundResId;
	private boolean shouldExpand;
	private boolean textAllCaps = true;
	private int tabTextSize;
	private int tabTextColor = 0xFF666666;
	private int selectedTabTextColor = 0xFF666666;
	/**
	 * A fixed width for every tab in pixels; 0 or less falls back to shouldExpand or to wrap
	 * content.
	 */
	private int tabWidth;
	private boolean indicatorWidthEqualTextWidth;
	private boolean tabPaddingLeftRightByWidth;
	/**
	 * Added to the right padding of the last tab only.
	 */
	private int lastItemExtraPadding;
	private boolean isInRankingListFragment;
	private boolean isFirstEnterFragment;
	/**
	 * Last scroll target requested, so repeated requests for the same X are skipped.
	 */
	private int lastScrollX;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Fill-viewport stretches the container to the strip's width when the tabs are narrower,
		// which lets the shouldExpand weights share that width; drawing is enabled because onDraw
		// paints the indicator.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		indicatorHeight = dp(3);
		underlineHeight = dp(2);
		dividerPadding = dp(12);
		dividerWidth = dp(1);
		tabPadding = dp(24);
		scrollOffset = dp(52);
		tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics());

		// Attributes missing from XML keep the defaults above; a missing tab background gives 0,
		// which means no background is set.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
		underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
		dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, dividerColor);
		indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
		underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
		dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding);
		tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
		scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
		tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, 0);
		shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
		textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, textAllCaps);
		a.recycle();

		rectPaint.setStyle(Paint.Style.FILL);
		// The divider width is not read from XML, so the stroke stays at 1dp.
		dividerPaint.setStrokeWidth(dividerWidth);
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/** Ties the strip to the pager: the tabs are its pages, and its page events go on to listener. */
	public void setViewPager(HViewPager pager, PageScrollListener listener) {
		this.pager = pager;
		this.pageScrollListener = listener;
		// The adapter must already be set on the pager, since notifyDataSetChanged reads its count
		// and titles.
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// Replaces any listener already on the pager; other code hears page events through the
		// listener passed here or through setOnPageChangeListener.
		pager.setOnPageChangeListener(new PageListener());
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(HViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	public LinearLayout getTabsContainer() {
		return tabsContainer;
	}

	/** Builds the tabs again from the pager's adapter. */
	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		ViewPagerAdapter adapter = pager.getAdapter();
		tabCount = adapter.getCount();
		for (int i = 0; i < tabCount; i++) {
			CharSequence title = adapter.getPageTitle(i);
			// A null title gives an empty tab, so tab indices still match page indices.
			addTextTab(i, title == null ? "" : title.toString());
		}
		currentPosition = pager.getCurrentItem();
		selectedPosition = currentPosition;
		updateTabStyles();
		// Posted because tab positions are known only after layout; scrolling now would read a
		// left edge of 0.
		post(new Runnable() {
			@Override
			public void run() {
				scrollToChild(currentPosition, 0);
			}
		});
	}

	private void addTextTab(final int position, String title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through the pager, so the colour and indicator change when the pager
				// reports the selection.
				pager.setCurrentItem(position);
			}
		});
		tabsContainer.addView(tab, position);
	}

	/** Applies the size, colours, padding and width to every tab. */
	public void updateTabs() {
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);
			if (tabBackgroundResId != 0) {
				v.setBackgroundResource(tabBackgroundResId);
			}
			// Width rule: a fixed tabWidth wins, then shouldExpand gives each tab width 0 with
			// weight 1 so the tabs share the width equally, otherwise each tab wraps its text.
			if (tabWidth > 0) {
				v.setLayoutParams(new LinearLayout.LayoutParams(tabWidth, LayoutParams.MATCH_PARENT));
			} else if (shouldExpand) {
				v.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F));
			} else {
				v.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			}
			if (v instanceof TextView) {
				TextView tab = (TextView) v;
				tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
				tab.setAllCaps(textAllCaps);
				tab.setTextColor(i == selectedPosition ? selectedTabTextColor : tabTextColor);
				int padding = tabPadding;
				if (tabPaddingLeftRightByWidth && tabWidth > 0) {
					// Centres the text within the fixed width, e.g. tabWidth 200 and text 120 wide
					// give 40 on each side; text wider than the tab gives 0.
					padding = Math.max(0, (tabWidth - (int) tab.getPaint().measureText(tab.getText().toString())) / 2);
				}
				int right = i == tabCount - 1 ? padding + lastItemExtraPadding : padding;
				// With expand and no fixed width the side padding is 0, since the weights set the
				// width and the centre gravity places the text.
				tab.setPadding(shouldExpand && tabWidth <= 0 ? 0 : padding, 0, shouldExpand && tabWidth <= 0 ? 0 : right, 0);
			}
		}
	}

	private void scrollToChild(int position, int offset) {
		// Does nothing with no tabs or a page beyond the built tabs, e.g. before the first
		// rebuild.
		if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
			return;
		}
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		// Except at the very start, the target backs off by scrollOffset so earlier tabs stay in
		// view: a tab left of 400 with scrollOffset 150 scrolls to 250.
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		// onPageScrolled calls this on every frame, so an unchanged target starts no new scroll.
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			if (isFirstEnterFragment) {
				scrollTo(newScrollX, 0);
			} else {
				smoothScrollTo(newScrollX, 0);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn in the layout editor or while the current position has no tab.
		if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
			return;
		}
		final int height = getHeight();

		rectPaint.setColor(indicatorColor);
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = indicatorLeft(currentTab);
		float lineRight = indicatorRight(currentTab);
		// Blends toward the next tab by the scroll fraction: offset 0.25, current tab 0 to 100 and
		// next tab 100 to 220 give an indicator from 25 to 130.
		if (currentPositionOffset > 0F && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft = currentPositionOffset * indicatorLeft(nextTab) + (1F - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * indicatorRight(nextTab) + (1F - currentPositionOffset) * lineRight;
		}
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

		// Painted after the indicator, so it lies over its bottom underlineHeight pixels.
		if (isInRankingListFragment) {
			rectPaint.setColor(underlineColor);
			canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
		}

		dividerPaint.setColor(dividerColor);
		// One divider at the right edge of each tab but the last, inset dividerPadding from the
		// top and the bottom.
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
		}
	}

	private float indicatorLeft(View tab) {
		if (indicatorWidthEqualTextWidth && tab instanceof TextView) {
			// Centres a span as wide as the text: a tab at 100 that is 120 wide with 60 of text
			// gives a left edge of 130.
			return tab.getLeft() + (tab.getWidth() - textWidth((TextView) tab)) / 2F;
		}
		return tab.getLeft();
	}

	private float indicatorRight(View tab) {
		if (indicatorWidthEqualTextWidth && tab instanceof TextView) {
			return tab.getRight() - (tab.getWidth() - textWidth((TextView) tab)) / 2F;
		}
		return tab.getRight();
	}

	private float textWidth(TextView tab) {
		return tab.getPaint().measureText(tab.getText().toString());
	}

	/**
	 * Updates the strip first, then forwards each event to pageScrollListener and then to
	 * delegatePageListener.
	 */
	private class PageListener implements HViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Pages without a tab, e.g. when the adapter has grown since the last rebuild, are
			// only forwarded.
			if (position < tabsContainer.getChildCount()) {
				currentPosition = position;
				currentPositionOffset = positionOffset;
				// The page fraction is turned into pixels of the current tab's width: 0.5 of a
				// 120-wide tab scrolls 60 past its left edge.
				scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
				invalidate();
			}
			if (pageScrollListener != null) {
				pageScrollListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Once the pager stops, the strip settles on the final page's tab with no partial
			// offset.
			if (state == HViewPager.SCROLL_STATE_IDLE) {
				scrollToChild(pager.getCurrentItem(), 0);
			}
			if (pageScrollListener != null) {
				pageScrollListener.onPageScrollStateChanged(state);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			setCurrentPosition(position);
			if (pageScrollListener != null) {
				pageScrollListener.onPageSelected(position);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}

	/** Marks the tab of position as the current one (its colour and the indicator under it). */
	public void setCurrentPosition(int position) {
		// Resets the offset so the indicator sits fully under the tab; the pager itself is not
		// moved.
		currentPosition = position;
		currentPositionOffset = 0F;
		selectedPosition = position;
		updateTabStyles();
		invalidate();
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		// One height serves both, so the indicator and the underline match.
		this.indicatorHeight = underlineHeightPx;
		invalidate();
	}

	public void setselectedTabTextColor(int color) {
		this.selectedTabTextColor = color;
		updateTabStyles();
	}

	public void setTextColorResource(int resId) {
		// Resolves the colour resource here, so a later theme change does not reach the tabs until
		// this is called again.
		this.tabTextColor = getResources().getColor(resId);
		updateTabStyles();
	}

	public void setTextSize(int textSizePx) {
		this.tabTextSize = textSizePx;
		updateTabStyles();
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		updateTabStyles();
		requestLayout();
	}

	public void setAllCaps(boolean textAllCaps) {
		this.textAllCaps = textAllCaps;
		updateTabStyles();
	}

	public void setTabWidth(int tabWidth) {
		this.tabWidth = tabWidth;
		updateTabStyles();
	}

	/**
	 * Only a redraw is needed, since the indicator edges are computed in onDraw.
	 */
	public void setIndicatorWidthEqualTextWidth(boolean equal) {
		this.indicatorWidthEqualTextWidth = equal;
		invalidate();
	}

	public void setTabPaddingLeftRight(int paddingPx) {
		this.tabPadding = paddingPx;
		updateTabStyles();
	}

	/** When set, a tab's side padding centres its text within the tab width. */
	public void setTabPaddingLeftRightByWidth(boolean byWidth) {
		this.tabPaddingLeftRightByWidth = byWidth;
		updateTabStyles();
	}

	public void setLastItemExtraPadding(int paddingPx) {
		this.lastItemExtraPadding = paddingPx;
		updateTabStyles();
	}

	/** The ranking lists' look: a thin line under the whole strip besides the indicator. */
	public void setIsInRankingListFragment(boolean isInRankingListFragment) {
		this.isInRankingListFragment = isInRankingListFragment;
		invalidate();
	}

	/** While set (the screen is being entered), the strip jumps to the current tab instead of scrolling. */
	public void setIsFirstEnterFragment(boolean isFirstEnterFragment) {
		// No redraw; the value is read by the next scrollToChild.
		this.isFirstEnterFragment = isFirstEnterFragment;
	}
}
