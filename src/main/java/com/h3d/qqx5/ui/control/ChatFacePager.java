/*
 * A pager of emoji grids. createPages splits a numeric range of face indices into GridView pages,
 * each with its own ChatFaceAdapter, and records the page count per type in pageCounts. switchPage
 * installs a page set's adapter and resets the optional PointLinearLayout dots, whose selection
 * then follows page changes. Grid taps insert "#" plus a drawable's resource entry name at the
 * cursor of the EditText held in this view's tag. A tap on the grid's delete cell instead removes
 * the tag or character before the cursor. The tag must be set to that EditText before any tap.
 */
package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.h3d.qqx5.ui.chat.ChatFaceAdapter;
import com.h3d.qqx5.ui.chat.ChatFacePagerAdapter;
import com.h3d.qqx5.ui.view.HViewPager;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class ChatFacePager extends HViewPager {
	private static final String TAG = "ChatFacePager";
	private ArrayList<View> firstPages;
	private ArrayList<View> secondPages;
	private ArrayList<View> thirdPages;
	private ArrayList<View> fourthPages;
	
	private PointLinearLayout pointIndicator;
	public static final int TYPE_FIRST = 0;
	public static final int TYPE_SECOND = 1;
	public static final int TYPE_THIRD = 2;
	public static final int TYPE_FOURTH = 3;

	private boolean vertical;
	private int verticalDeleteIndex = 27;// 7 * 4 - 1
	private int horizontalDeleteIndex = 35;// 12 * 3 - 1

	public int columnCount;
	public int rowCount;
	/**
	 * Distance from '#' to the cursor that deleteLastFace treats as one whole tag, removed in a
	 * single step.
	 */
	private int emojiTagLength = 16;
	
	private int[] pageCounts;
	private ChatFacePagerAdapter firstPageAdapter;
	private ChatFacePagerAdapter secondPageAdapter;
	private ChatFacePagerAdapter thirdPageAdapter;
	private ChatFacePagerAdapter fourthPageAdapter;

	public ChatFacePager(Context context) {
		super(context);
		initPages(context);
	}

	public ChatFacePager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPages(context);
	}

	public void setFacePoionLinearLayout(PointLinearLayout pointIndicator) {
		this.pointIndicator = pointIndicator;
		// Relies on the constructor having filled pageCounts through createPages.
		this.pointIndicator.setCicelCount(pageCounts[TYPE_FIRST]);
		this.pointIndicator.selectCicel(0);
	}

	public boolean isVertical() {
		return vertical;
	}

	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	/**
	 * init viewpager views
	 */
	private void initPages(Context context) {
		// Set before any page is built, because columns, rows per page and the delete cell all
		// depend on it.
		setVertical(true);
		pageCounts = new int[4];
		this.setOnPageChangeListener(new PageChangeListener());

		firstPages = createPages(context, "0000", "0101", TYPE_FIRST);
		Logger2.debug(TAG, "chat face list :" + firstPages.size() + "... list:" + firstPages);
		
		secondPages = createPages(context, "0176", "0186", TYPE_SECOND);
		
		// Rebuilds the first page set, so the list made above is replaced.
		loadFirstPage(context);
	}

	/**
	 * 切换到第二页
	 */
	public void showSecondPage(Context context) {
		if(secondPageAdapter == null)
			secondPageAdapter = new ChatFacePagerAdapter(context, this, secondPages);
		switchPage(context, TYPE_SECOND, secondPageAdapter);
	}

	/**
	 * 切换表情页
	 */
	private void switchPage(Context context, int type, ChatFacePagerAdapter pagerAdapter) {
		// createPages returns null without a Context, in which case no adapter is installed.
		if(firstPages != null){
			this.setAdapter(pagerAdapter);
			if(pointIndicator != null){
				pointIndicator.setCicelCount(pageCounts[type]);
				pointIndicator.selectCicel(0);
			}
		}
	}

	/**
	 * 切换到第三页
	 */
	public void showThirdPage(Context context) {
		if(thirdPageAdapter == null)
			thirdPageAdapter = new ChatFacePagerAdapter(context, this, thirdPages);
		switchPage(context, TYPE_THIRD, thirdPageAdapter);
	}
	
	/**
	 * 切换到第四页
	 */
	public void showFourthPage(Context context) {
		if(fourthPageAdapter == null)
			fourthPageAdapter = new ChatFacePagerAdapter(context, this, fourthPages);
		switchPage(context, TYPE_FOURTH, fourthPageAdapter);
	}
	
	/**
	 * 重新创建并切换到第一页
	 */
	public void loadFirstPage(Context context) {
		firstPages = createPages(context, "0000", "0101", TYPE_FIRST);
		firstPageAdapter = new ChatFacePagerAdapter(context, this, firstPages);
		switchPage(context, TYPE_FIRST, firstPageAdapter);
	}
	
	/**
	 * 创建表情页
	 */
	private ArrayList<View> createPages(Context context, String start, String end, int type) {
		int emojiN = Integer.valueOf(end) - Integer.valueOf(start);
		GridView gridView = null;
		ArrayList<View> pages = new ArrayList<View>();
		int deta = 0;
		int padding = DensityUtil.dpToPx(5);
		if (this.isVertical()) {
			// Ceiling division by the 28 cells of a 7x4 grid: the first range gives 101 faces and
			// (101 + 27) / 28 = 4 pages, the second range 10 faces and 1 page. The count is stored
			// even if the context check below returns null.
			pageCounts[type] = (emojiN + (7 * 4) - 1) / (7 * 4);
			deta = 4;
		} else {
			pageCounts[type] = (emojiN + (12 * 3) - 1) / (12 * 3);
			deta = 3;
		}
		if (context == null) {
			return null;
		}
		int columns = isVertical() ? 7 : 12;
		for (int i = 0; i < pageCounts[type]; i++) {
			gridView = new GridView(context);
			gridView.setNumColumns(columns);
			gridView.setSelector(android.R.color.transparent);
			// Each page shows one face fewer than its grid holds, so page starts step by cells
			// minus one: vertically 0, 27, 54 and 81 for the first range.
			int startT = Integer.valueOf(start) + i * columns * deta - i;
			if (vertical) {
				gridView.setPadding(padding,
						padding, 
						DensityUtil.dpToPx(3) + padding, 
						padding);
			} else {
				gridView.setPadding(DensityUtil.dpToPx(3) + padding,
						-DensityUtil.dpToPx(5), 
						DensityUtil.dpToPx(3) + padding, 
						padding);
			}
			// The last argument marks the final page for the adapter.
			gridView.setAdapter(new ChatFaceAdapter(getContext().getApplicationContext(),
					gridView,
					startT,
					end,
					isVertical(),
					i == pageCounts[type] - 1));
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Orientation is read at tap time, so the delete cell follows vertical as it
					// is then, not as it was when the grid was built.
					if (ChatFacePager.this.vertical) {
						if (position == verticalDeleteIndex) {
							deleteLastFace(view);
						} else {
							insertFace(view);
						}
					} else {
						
						if (position == horizontalDeleteIndex) {
							deleteLastFace(view);
						} else {
							insertFace(view);
						}
					}
				}
			});
			pages.add(gridView);
		}

		return pages;
	}

	private void deleteLastFace(View view) {
		EditText textView = (EditText) getTag();
		int startIndex = textView.getSelectionStart();
		// Nothing happens with the cursor at the start. lastStr always has startIndex characters,
		// so the fallback removes exactly the one character before the cursor.
		if (startIndex > 0) {
			String content = textView.getText().toString();
			if (!TextUtils.isEmpty(content)) {
				String lastStr = content.substring(0, startIndex);//截取到光标位置的字符串，如“...##02”
				
				int index = lastStr.lastIndexOf("#");//找到字符串中符合标记的最后一个
				
				if(index != -1){
					// Example: with the cursor at 20 and the last '#' at 4, the 16 characters from
					// 4 to 20 are removed; any other distance removes only one character.
					if(startIndex - index == emojiTagLength)
						textView.getEditableText().delete(index, startIndex);
					else
						textView.getEditableText().delete(lastStr.length() - 1, startIndex);
				}
				else
					textView.getEditableText().delete(lastStr.length() - 1, startIndex);
			}
		}
	}

	private void insertFace(View view) {
		// Grid item views carry a drawable resource id as their tag; the empty-face drawable
		// inserts nothing.
		int faceId = (Integer) view.getTag();
		if (faceId != R.drawable.chat_face_empty) {
			EditText textView = (EditText) getTag();
			int startIndex = textView.getSelectionStart();
			String resSrc = "#" + getResources().getResourceEntryName(faceId);
			textView.getText().insert(startIndex, resSrc);
		}
	}

	/**
	 * 设置所属的ui
	 */
	public void setBelongUIName(String resourceKey) {
		// Only the first and second page sets receive the key.
		if (firstPages != null) {
			for (View view : firstPages) {
				GridView grid = (GridView) view;
				ChatFaceAdapter adapter = (ChatFaceAdapter) grid.getAdapter();
				adapter.setResourceKey(resourceKey);
			}
		}
		if (secondPages != null) {
			for (View view : secondPages) {
				GridView grid = (GridView) view;
				ChatFaceAdapter adapter = (ChatFaceAdapter) grid.getAdapter();
				adapter.setResourceKey(resourceKey);
			}
		}
	}

	private class PageChangeListener implements HViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		
		@Override
		public void onPageSelected(int position) {
			if (pointIndicator != null) {
				pointIndicator.selectCicel(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}
}
