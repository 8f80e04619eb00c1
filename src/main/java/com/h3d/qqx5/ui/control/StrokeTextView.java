/*
 * A TextView that can draw its text twice per frame. The first pass uses the stroke color in
 * FILL_AND_STROKE style at strokeWidth, and the normal text is drawn over it, which gives an
 * outline. The stroke color, width and bold flag come from a StrokeStyle chosen by an index
 * attribute, or only the color from an explicit color attribute, and setters can change them
 * later. Around the stroke pass, onDraw writes TextView's private mCurTextColor field by
 * reflection, plus the paint color, then restores the previous color. setText appends a space to
 * every text.
 */
package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.lang.reflect.Field;

public class StrokeTextView extends TextView {

    private static final String TAG = "StrokeTextView";
    /**
     * readAttributes passes these names to StrokeStyle.valueOf, so each must spell a constant
     * exactly as declared, or valueOf throws IllegalArgumentException.
     */
    private static final String[] strokeNames = {"BLUE_STROKE", "BLUE_STROKE_B", "YELLOW_STAROKE_B",
            "VIDEO_NICK_STROKE", "VIDEO_ZONE_STROKE"}; //styleable.fontStyle里面的索引
    /**
     * The TextView's own paint from getPaint(), so the style, width and bold changes below also
     * affect the normal text drawing.
     */
    Paint paint;
    private StrokeStyle strokeStyle;
    private boolean drawStroke = true;
    private int strokeColor = Color.WHITE;
    private int strokeWidth = 3;
    private boolean fakeBold = true;
    /**
     * onDraw sets fake bold only when this is true; otherwise the paint's bold setting is left
     * alone.
     */
    private boolean styleApplied = false;

    public StrokeTextView(Context context) {
        super(context);
        // Without attributes, nothing is read: the stroke is on, white, 3 px wide, and fake bold
        // is not applied.
        paint = getPaint();
        initPaint(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = getPaint();
        readAttributes(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = getPaint();
        readAttributes(context, attrs);
    }

    public void setDrawStroke(boolean drawStroke) {
        this.drawStroke = drawStroke;
    }

    public void enableBold() {
        styleApplied = true;
        fakeBold = true;
    }

    public void disableBold() {
        styleApplied = true;
        fakeBold = false;
    }

    private final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private void readAttributes(Context context, AttributeSet attrs) {
        String string = attrs.getAttributeValue(ANDROID_NS, "contentDescription");
        // A non-empty android:contentDescription turns the stroke off for this view.
        if (!TextUtils.isEmpty(string)) {
            disableStroke();
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.fontStyle);
        // Attribute 3 defaults to strokeNames.length, which means no preset. A value below it
        // picks the StrokeStyle at that index.
        int style = a.getInt(3, strokeNames.length);
        Logger2.debug(TAG, "left:" + getPaddingLeft() + "...top:" + getPaddingTop());
        setIncludeFontPadding(false);
        if (style >= strokeNames.length) {
            // The resource id R.color.blue_stroke is passed only as a sentinel: getColor returns
            // it unchanged when attribute 0 is absent, and then strokeColor stays white.
            int stroke = a.getColor(0, R.color.blue_stroke);
            if (stroke != R.color.blue_stroke) {
                strokeColor = stroke;
                Logger2.debug(TAG, "stroke:" + strokeColor + "/.." + "/" + R.color.blue_stroke);
            }
        } else {
            strokeStyle = StrokeStyle.valueOf(strokeNames[style]);
            if (strokeStyle != null) {
                strokeColor = strokeStyle.getColor();
                Logger2.debug(TAG, "setcolor" + strokeColor + "...." + strokeStyle.getColor());
                strokeWidth = strokeStyle.getStrokeWidth();
                fakeBold = strokeStyle.isBold();
                // A preset always sets styleApplied, so its bold flag is applied in onDraw.
                styleApplied = true;
            }
        }
        if (a.getBoolean(2, false)) {
            setSingleLine();
        }
        // Recycled after the last read; the TypedArray must not be used after this.
        a.recycle();
    }

    private void initPaint(Context context) {
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void disableStroke() {
        drawStroke = false;
    }

    public void enableStroke() {
        drawStroke = true;
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.d("textColor", "ondraw:" + strokeColor + "...text:" + getText().toString() + "...width:" + strokeWidth);
        if (drawStroke) {
            // The normal text color is saved before it is overwritten for the stroke pass.
            int currentTextColor = getCurrentTextColor();
            Logger2.debug(TAG, "currentTextColor:" + Integer.toHexString(currentTextColor));
            setTextColorUseReflection(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // The first pass draws the stroked glyphs in the stroke color.
            super.onDraw(canvas);

            // The color, width and style are restored before the second pass, so the normal text
            // is drawn on top of the outline.
            setTextColorUseReflection(currentTextColor);
            Logger2.debug(TAG, "currentTextColor:" + currentTextColor);
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
            Logger2.debug(TAG, "currentText:" + getText());
        }
        if (styleApplied) {
            // This is set after the stroke pass, so it first affects this frame's fill pass.
            // Because the paint keeps it, later frames' stroke passes are bold as well.
            paint.setFakeBoldText(fakeBold);
        }
        super.onDraw(canvas);
    }

    // 在文本末尾追加一个空格
    @Override
    public void setText(CharSequence text, BufferType type) {
        // getText() includes the trailing space. Null text is treated as empty.
        super.setText(text == null ? " " : text + " ", type);
    }

    private void setTextColorUseReflection(int color) {
        Field textColor;
        try {
            // If the field is missing or cannot be written, the stack trace is printed and only
            // the paint color below changes.
            textColor = TextView.class.getDeclaredField("mCurTextColor");
            textColor.setAccessible(true);
            textColor.set(this, color);
            textColor.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The paint color is set whether or not the reflection succeeded.
        paint.setColor(color);
    }

    /**
     * Presets of stroke color as ARGB, fake bold flag and stroke width in pixels. Constructor
     * arguments come in the order color, bold, width.
     */
    public enum StrokeStyle {
        BLUE_STROKE(0xff005399, false, 1),
        BLUE_STROKE_B(0xff005399, true, 3),
        YELLOW_STAROKE_B(0xff783c00, true, 3),
        VIDEO_NICK_STROKE(0xff660099, true, 2),
        VIDEO_ZONE_STROKE(0xffccccff, true, 2);

        private int strokeWidth = 3;
        private int color = 0;
        private boolean bold = false;

        StrokeStyle(int color, boolean bold, int width) {
            this.color = color;
            this.bold = bold;
            strokeWidth = width;
        }

        public int getStrokeWidth() {
            return strokeWidth;
        }

        public int getColor() {
            return color;
        }

        public boolean isBold() {
            return bold;
        }
    }


}
