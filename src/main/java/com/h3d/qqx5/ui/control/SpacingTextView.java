/*
 * Draws text one character at a time at precomputed pixel positions, with extra space after each
 * character, and wraps to a new line when the next character would pass the view width.
 * layoutChars fills charPositions from the current width and spacings, and onDraw only reads them,
 * so the positions must be recomputed after the text, width or spacing changes. setText and
 * onSizeChanged recompute them; after setTextDiff, call setText again. setText(String) is an
 * overload of TextView's setText, so only calls with a String argument reach it. The characters
 * are drawn with this class's own Paint, after super.onDraw.
 */
package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.h3d.qqx5.utils.DensityUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpacingTextView extends TextView {

	private int viewWidth;
	// 文本内容长度
	private int textLength;

	/**
	 * Per character: [0] is the x of the left edge and [1] is the baseline y, both in pixels.
	 */
	private int[][] charPositions;

	private Paint paint;
	// 非字母、数字、下划线字符之后的间距
	private int charSpacing;
	// 字母、数字、下划线之后的间距，也用于《和（的两侧
	private int punctuationSpacing;
	private int extraSpacing;
	private String text;
	/**
	 * Converted from dp to pixels once, when the view is created. The spacings truncate it to int,
	 * so wherever 0.8 dp is under one pixel they become 0.
	 */
	private float textDiff = DensityUtil.dpToPx(0.8F);
	private String textColor = "#ffffff";

	public SpacingTextView(Context context) {
		super(context);
		initPaint();
	}

	public SpacingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public SpacingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public void setText(String text) {
		// The width is read at call time. Before layout it is 0, so the characters are laid out
		// again in onSizeChanged once the width is known.
		viewWidth = this.getWidth();
		this.layoutChars(text);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		if (text != null) {
			this.layoutChars(text);
			invalidate();
		}
	}

	public void initPaint() {
		paint = new Paint();
		paint.setColor(Color.parseColor("#ffffff"));
		paint.setTextSize(DensityUtil.dpToPx(10.0F));
		// The spacings are copied from textDiff here. A later setTextDiff updates them.
		charSpacing = (int) textDiff;
		punctuationSpacing = (int) textDiff;
	}

	public void reset() {

	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public void setTextDiff(float diff) {
		this.textDiff = diff;
		charSpacing = (int) textDiff;
		punctuationSpacing = (int) textDiff;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Null or empty text draws only what the TextView base drew.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		for (int i = 0; i < textLength; i++) {
			String character = String.valueOf(text.charAt(i));
			canvas.drawText(character, charPositions[i][0], charPositions[i][1], paint);
		}
	}

	public void layoutChars(String text) {
		this.text = text;
		textLength = text.length();
		// The text must not be null. The array is rebuilt on each call, sized to the text length.
		charPositions = new int[textLength][2];
		int line = 1;
		int end = 0;
		for (int i = 0; i < textLength; i++) {
			String character = String.valueOf(text.charAt(i));
			Rect r = new Rect();
			paint.getTextBounds(character, 0, 1, r);// 获得当前字符所占范围
			// This is the glyph's ink bounds, not its advance, so a character with no ink, such as
			// a space, measures 0 and adds only the spacing.
			int charWidth = r.width();
			if (character.equals("\u300a") || character.equals("\uff08")) {
				// The glyph is still drawn at end, so both extra amounts land after it. With a
				// spacing of 1 px, a 20 px wide bracket counts as 22 px, both for the wrap check
				// and for the advance.
				charWidth += punctuationSpacing * 2;
			}
			// With viewWidth 100, end 95 and a 10 px character, the character moves to the next
			// line at x 0. With viewWidth 0, before layout, every character of nonzero width
			// starts its own line, even the first.
			if ((end + charWidth) > viewWidth) {// 如果超过了视图宽度，则从行首重新开始
				// Each new line moves the baseline down by one font spacing below.
				line++;
				end = 0;
			}
			charPositions[i][0] = end;

			charPositions[i][1] = (int) (DensityUtil.dpToPx(11.0F) + (line - 1) * paint.getFontSpacing());
			if (isWordChar(character)) {// 如果是字母或数字或下划线，则使用另一间距
				end = end + charWidth + punctuationSpacing;
			} else {
				end = end + charWidth + charSpacing;
			}
		}
	}

	// 判断是否是字母，数字，下划线
	public boolean isWordChar(String word) {
		// Only ASCII letters, digits and underscore match; a CJK character or punctuation does
		// not. The pattern is compiled again on every call.
		String regex = "^[A-Za-z0-9_]+$";

		Pattern p = Pattern.compile(regex);
		Matcher matcher = p.matcher(word);
		return matcher.matches();

	}

}
