/*
 * Draws text with the same character-level wrapping as NoAutoLineText, with three differences.
 * Each line adds 10 dp more spacing, the final slot of the split is centred within 200 dp, and
 * capped text loses two characters without dots. The outer layout forwards text, colour and
 * line-count queries to the inner WrappedSpacedTextView. Its splitLines sets lineCount, its
 * measure and draw passes add up textHeight, and onDraw copies that height into the parent's
 * layout params.
 */
package com.h3d.qqx5.ui.control;

import com.h3d.qqx5.utils.DensityUtil;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

public class NoAutoLineTextHasSpace extends LinearLayout {
	private boolean isEllipsisEnabled = true;
	/**
	 * Set by setScreenWidth, but drawLines assigns 200 dp to it right before centring, so the last
	 * line is always centred in 200 dp.
	 */
	private float screenWidth;

	public NoAutoLineTextHasSpace(Context context, AttributeSet attrs) {
		super(context, attrs);
		textView = new WrappedSpacedTextView(context, attrs, this);
		this.addView(textView);
	}

	WrappedSpacedTextView textView = null;

	public void setText(CharSequence text) {
		Log.e("TAG", "----------------" + text);
		textView.setText(text);
	}
	
	public void setScreenWidth(float width){
		Log.e("TAG", "----------------" + width);
		this.screenWidth = width;
	}

	public void setTextColor(int color) {
		textView.setTextColor(color);
	}

	public CharSequence getText() {
		return textView.getText();
	}

	public void disableEllipsis() {
		isEllipsisEnabled = false;
	}

	/**
	 * 获取这个textview占的真实高度,单位是行数
	 */
	public float getLineCount() {
		return textView.lineCount;
	}

	public class WrappedSpacedTextView extends View {
		private final String androidNamespace = "http://schemas.android.com/apk/res/android";
		private Paint paint = new Paint();
		/**
		 * Set as a side effect of each splitLines call; when the text overflows and maxLines is
		 * set, it reports the cap.
		 */
		int lineCount = 0;

		private String text = "";
		private float defaultTextSize = 15;

		public WrappedSpacedTextView(Context context, AttributeSet attrs,
				LinearLayout parent) {
			super(context, attrs);
			parentLayout = parent;
			readAttributes(attrs);
		}

		/**
		 * Y position of the next baseline during a pass; afterwards it holds the total height
		 * including the extra spacing.
		 */
		private float textHeight;

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);

			int mode = MeasureSpec.getMode(heightMeasureSpec);
			int size = MeasureSpec.getSize(heightMeasureSpec);

			// Computes its own height only for an unconstrained request with no size and a known
			// width; any other request uses normal View measuring.
			if (mode == MeasureSpec.UNSPECIFIED && size == 0
					&& desiredWidth > 0) {
				measureTextHeight(desiredWidth);
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(
						(int) textHeight, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

		@Override
		protected void onDraw(Canvas canvas) {

			drawLines(canvas);
			try {
				// Copies the drawn height into the parent's LinearLayout or RelativeLayout params;
				// any other params type fails both casts, and the height is left unchanged.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parentLayout
						.getLayoutParams();
				params.height = (int) textHeight;
				parentLayout.setLayoutParams(params);
			} catch (Exception e) {
				try {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parentLayout
							.getLayoutParams();
					params.height = (int) textHeight;
					parentLayout.setLayoutParams(params);
				} catch (Exception e2) {
				}

			}

		}

		LinearLayout parentLayout = null;

		public CharSequence getText() {
			return text;
		}

		public void setTextColor(int color) {
			paint.setColor(color);
		}

		private void readAttributes(AttributeSet attrs) {
			this.text = attrs.getAttributeValue(androidNamespace, "text");
			this.text = text == null ? "" : text;
			int color = attrs.getAttributeResourceValue(androidNamespace,
					"textColor", R.color.white);
			TypedArray sizeArray = getContext().obtainStyledAttributes(attrs,
					new int[] { android.R.attr.textSize });
			// Text size falls back to 13 dp here; maxLines -1 means no cap.
			int size = sizeArray.getDimensionPixelSize(0, DensityUtil.dpToPx(13.0f));
			sizeArray.recycle();
			maxLines = attrs.getAttributeIntValue(androidNamespace, "maxLines",
					-1);
			paint.setTextSize(size);
			paint.setAntiAlias(true);
			paint.setColor(this.getResources().getColor(color));
			paint.setStyle(Paint.Style.STROKE);
		}

		public void setMaxLine(int num) {
			maxLines = num;
		}

		private int maxLines = -1;

		public void setText(CharSequence t) {
			Logger2.log("NoAutoLineText", "text:" + t);
			// Only invalidates; onDraw re-splits the text and resizes the parent.
			this.text = t.toString();
			this.invalidate();
		}

		private void measureTextHeight(int desiredWidth) {

			Paint.FontMetrics fm = paint.getFontMetrics();
			float offset = fm.descent - fm.ascent;
			textHeight = offset;

			String[] lines = splitLines(text, paint, desiredWidth);
			for (String s : lines) {
				if (s != null) {
					// Each non-null line adds a line height plus leading plus 10 dp. For example,
					// offset 20, leading 0, 10 dp as 20 px and two lines give 20 + 40 + 40 = 100.
					textHeight += offset + fm.leading + DensityUtil.dpToPx(10.0f); // 增加上行距
				}
			}
		}

		private void drawLines(Canvas canvas) {
			Paint.FontMetrics fm = paint.getFontMetrics();
			float offset = fm.descent - fm.ascent;
			textHeight = offset;
			String[] lines = splitLines(text, paint, this.getWidth());
			for (int i = 0; i < lines.length; i++) {
				if (lines[i] != null && canvas != null) {
					// Only the array's final slot is centred. If the text used fewer lines than
					// there are slots, that slot is null and every line starts at x = 0. For
					// example, with 200 dp as 400 px, a 100 px line starts at (400 - 100) / 2 =
					// 150.
					if (i==lines.length-1) {
						//画最后一行，在200dp的宽度内居中
						float textWidth = paint.measureText(lines[i]);
						screenWidth = DensityUtil.dpToPx(200.0f);
						float startLeft = (float)((screenWidth - textWidth)/2.0);
						canvas.drawText(lines[i], 0 + startLeft, textHeight, paint);
						
					}else{
						canvas.drawText(lines[i], 0, textHeight, paint);
					}
					textHeight += offset + fm.leading + DensityUtil.dpToPx(10.0f); // 增加上行距
				}
			}
		}

		private String[] splitLines(String text, Paint paint, float desiredWidth) {
			String[] lines;
			int length = text.length();
			float textWidth = paint.measureText(text);
			if (textWidth <= desiredWidth) {
				lines = new String[1];
				lineCount = 1;
				lines[0] = text; // 一行就够了
			} else {
				// The estimate adds 8 dp and also sizes the array, so the split never produces
				// more lines than this. For example, 210 px of text in 100 px with 16 px for 8 dp
				// gives ceil(2.26) = 3 slots.
				lineCount = (int) (Math.ceil((textWidth + DensityUtil.dpToPx(8.0f))
						/ desiredWidth));
				if (maxLines != -1) {
					lineCount = maxLines;
				}
				lines = new String[lineCount];
				int i = 0;
				int pos = 0;
				int end = 1;
				// Greedy scan as in NoAutoLineText: end grows until text[pos, end) overflows, then
				// the line is cut one character earlier, so 30 px characters in 100 px give "abc",
				// then "def".
				while (pos < length && end <= length && i < lineCount) {
					Logger2.log("NoAutoLineText",
							"检测宽度:" + paint.measureText(text, pos, end) + "   width:"
									+ desiredWidth);
					if (paint.measureText(text, pos, end) > desiredWidth) {
						Logger2.log("NoAutoLineText", "宽度超出控件宽度!!:" + pos + "   end:"
								+ end + "  i :" + i + "  lines :" + lineCount);
						lines[i] = (String) text.subSequence(pos, end - 1);
						pos = (end - 1);
						i++;

						// When the final slot is filled this way, its last two characters are cut,
						// e.g. "def" becomes "d"; the loop then stops.
						if (isEllipsisEnabled && i == lineCount) {
							// 如果行数不够，截掉最后两个字
							lines[i - 1] = lines[i - 1].substring(0,
									Math.max(0, lines[i - 1].length() - 2));
						}
					} else {
						end++;
					}
				}
				// Leftover text fills the next free slot; if none is left it is dropped, so a low
				// estimate loses the end of the text.
				if (pos != end) {
					// 如果还有字，直接写出来
					if (i < lineCount) {
						Logger2.log("NoAutoLineText", "不足一行!!:" + pos + "   end:" + end
								+ "  i :" + i + "  lines :" + lineCount);
						lines[i] = (String) text.subSequence(pos,
								text.length());
					}
				}

			}
			return lines;
		}

		/**
		 * Converts a value in the given TypedValue unit to px using the view's display metrics, or
		 * the system's when there is no context.
		 */
		public float applyDimension(int unit, float value) {
			Context c = getContext();
			Resources r;

			if (c == null)
				r = Resources.getSystem();
			else
				r = c.getResources();

			return TypedValue.applyDimension(unit, value,
					r.getDisplayMetrics());
		}
	}

}
