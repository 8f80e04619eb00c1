/*
 * Draws a string in a custom view and breaks lines at whichever character overflows the width, not
 * at word boundaries. The outer LinearLayout only wraps an inner WrappedTextView and forwards
 * text, colour and line-count queries to it. splitLines does the greedy split, caps it at maxLines
 * with a trailing ellipsis and records lineCount. measureTextHeight and drawLines both call
 * splitLines and add up textHeight, and onDraw then writes that height into the parent's layout
 * params so the container grows with the text.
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

public class NoAutoLineText extends LinearLayout {
	/**
	 * Read by the inner view's splitLines; after disableEllipsis, a capped last line is kept
	 * exactly as it was split, with no dots.
	 */
	private boolean isEllipsisEnabled = true;

	public NoAutoLineText(Context context, AttributeSet attrs) {
		super(context, attrs);
		textView = new WrappedTextView(context, attrs, this);
		this.addView(textView);
	}

	WrappedTextView textView = null;

	public void setText(CharSequence text) {
		Log.e("TAG", "----------------" + text);
		textView.setText(text);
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
		// lineCount is 1 for single-line text, initially 0.
		return textView.lineCount;
	}

	public class WrappedTextView extends View {
		private final String androidNamespace = "http://schemas.android.com/apk/res/android";
		private Paint paint = new Paint();
		/**
		 * Set as a side effect of each splitLines call; when the text overflows and maxLines is
		 * set, it reports the cap rather than the lines actually used.
		 */
		int lineCount = 0;

		private String text = "";

		public WrappedTextView(Context context, AttributeSet attrs, LinearLayout parent) {
			super(context, attrs);
			parentLayout = parent;
			readAttributes(attrs);
		}

		/**
		 * Y position of the next baseline during a pass; after the pass it holds the total height
		 * the lines take.
		 */
		private float textHeight;

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);

			int mode = MeasureSpec.getMode(heightMeasureSpec);
			int size = MeasureSpec.getSize(heightMeasureSpec);

			// Computes its own height only for an unconstrained request with no size and a known
			// width; any other request uses normal View measuring.
			if (mode == MeasureSpec.UNSPECIFIED && size == 0 && desiredWidth > 0) {
				measureTextHeight(desiredWidth);
				heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) textHeight, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

		@Override
		protected void onDraw(Canvas canvas) {

			drawLines(canvas);
			try {
				// Pushes the height from the draw pass into the parent, trying LinearLayout params
				// and then RelativeLayout params. Any other params type fails both casts, and the
				// height is left unchanged.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parentLayout.getLayoutParams();
				params.height = (int) textHeight;
				parentLayout.setLayoutParams(params);
			} catch (Exception e) {
				try {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();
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
			// Reads the raw android:text value and the android:textColor resource id, which
			// defaults to white. android:textSize falls back to 9 dp and android:maxLines to -1,
			// meaning no cap.
			this.text = attrs.getAttributeValue(androidNamespace, "text");
			this.text = text == null ? "" : text;
			int color = attrs.getAttributeResourceValue(androidNamespace, "textColor", R.color.white);
			TypedArray a = getContext().obtainStyledAttributes(attrs, new int[] { android.R.attr.textSize });
			int size = a.getDimensionPixelSize(0, DensityUtil.dpToPx(9.0f));
			a.recycle();
			maxLines = attrs.getAttributeIntValue(androidNamespace, "maxLines", -1);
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
			// Only invalidates; onDraw then re-splits the text and updates the parent's height.
			this.text = t.toString();
			this.invalidate();
		}

		private void measureTextHeight(int desiredWidth) {

			Paint.FontMetrics fm = paint.getFontMetrics();
			// The height starts at one line height, the first baseline, and each non-null line
			// adds one more line height plus leading. For example, offset 20, leading 2 and two
			// lines give 20 + 22 + 22 = 64.
			float offset = fm.descent - fm.ascent;
			textHeight = offset;

			String[] lines = splitLines(text, paint, desiredWidth);
			for (String s : lines) {
				if (s != null) {
					textHeight += offset + fm.leading; // 增加上行距
				}
			}
		}

		private void drawLines(Canvas canvas) {
			Paint.FontMetrics fm = paint.getFontMetrics();
			float offset = fm.descent - fm.ascent;
			textHeight = offset;
			// Splits at the laid-out width, which can differ from the width onMeasure used.
			String[] lines = splitLines(text, paint, this.getWidth());
			for (String s : lines) {
				if (s != null) {
					if (canvas != null) {
						canvas.drawText(s, 0, textHeight, paint);
					}
					textHeight += offset + fm.leading; // 增加上行距
				}
			}
		}

		private String[] splitLines(String text, Paint paint, float desiredWidth) {
			String[] lines;
			int length = text.length();
			float textWidth = paint.measureText(text);
			// Text that fits returns one line.
			if (textWidth <= desiredWidth) {
				lines = new String[1];
				lineCount = 1;
				lines[0] = text; // 一行就够了
			} else {
				// Estimates from the text width minus 2 dp. For example, 7 characters of 30 px in
				// 100 px is 210 px; less 4 px (at 2 px per dp) that gives ceil(2.06) = 3.
				lineCount = (int) (Math.ceil((textWidth - DensityUtil.dpToPx(2.0f)) / desiredWidth));
				if (maxLines != -1) {
					lineCount = maxLines;
				}
				// Without a cap the count is only an estimate: the greedy split may need more
				// lines, so the slots are not limited by it.
				lines = new String[maxLines != -1 ? lineCount : length];
				int i = 0;
				int pos = 0;
				int end = 1;
				// Greedy scan: end grows until text[pos, end) overflows, then the line is cut one
				// character earlier and the next line starts there. In the example, "abc" is cut
				// when end reaches 4 and "def" when it reaches 7. end then passes the length, and
				// "g" is added below.
				while (pos < length && end <= length && i < lines.length) {
					Logger2.log("NoAutoLineText", "检测宽度:" + paint.measureText(text, pos, end) + "   width:" + desiredWidth);
					if (paint.measureText(text, pos, end) > desiredWidth) {
						Logger2.log("NoAutoLineText", "宽度超出控件宽度!!:" + pos + "   end:" + end + "  i :" + i + "  lines :" + lineCount);
						lines[i] = (String) text.subSequence(pos, end - 1);
						pos = (end - 1);
						i++;

						// The last allowed line loses up to two characters for "......".
						if (isEllipsisEnabled && i == lines.length) {
							// 如果行数不够，加点多点点
							lines[i - 1] = lines[i - 1].substring(0, Math.max(0, lines[i - 1].length() - 2)) + "......";
						}
					} else {
						end++;
					}
				}
				// Leftover text goes into the next slot if one is free; with the array full it is
				// dropped.
				if (pos != end) {
					// 如果还有字，直接写出来
					if (i < lines.length) {
						Logger2.log("NoAutoLineText", "不足一行!!:" + pos + "   end:" + end + "  i :" + i + "  lines :" + lineCount);
						lines[i] = (String) text.subSequence(pos, text.length());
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

			return TypedValue.applyDimension(unit, value, r.getDisplayMetrics());
		}
	}

}
