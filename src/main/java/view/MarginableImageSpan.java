/*
 * Draws an inline image whose vertical position is chosen at draw time. It is either centered in
 * the line's top-to-bottom band, or bottom-aligned and then adjusted by the font's bottom metric
 * (baseline alignment beside letters or digits) and by a set offset. When centered, getSize also
 * rewrites the line's font metrics around the image height. The centered flag is read by both draw
 * and getSize, so set it before layout; offsetY only affects draw.
 */
package view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.h3d.qqx5.framework.image.ImageManager;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.utils.Logger2;

/**
 * @className: MarginableImageSpan
 * @description: - 继承ImageSpan, 定制图片的垂直位置。
 */
public class MarginableImageSpan
extends ImageSpan
{
	private static final String logTag = "MarginableImageSpan";
	
	/**
	 * Pixels subtracted from the translation in draw, so positive values raise the image; ignored
	 * when centered.
	 */
	private int offsetY = 0;
	private boolean debug = false;
	private boolean centered = false; // 居中显示

	/**
	 * MarginableImageSpan
	 */
	public MarginableImageSpan(Drawable b, String source, int verticalAlignment) {
		super(b, source, verticalAlignment);
	}
	
	/**
	 * setCentered: 设置图片是否居中显示
	 * @param centered
	 */
	public void setCentered(boolean centered) {
		this.centered = centered;
	}

	/** 
	 * @方法名: draw
	 * @描述: - 按居中或偏移量调整图片的垂直位置后绘制。
	 * @see android.text.style.DynamicDrawableSpan#draw(android.graphics.Canvas, java.lang.CharSequence, int, int, float, int, int, int, android.graphics.Paint)
	 */
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		if(debug) {
			Logger2.debug(logTag, "(draw) : x:" + x + " y:" + y + " top:" + top + " bottom:" + bottom);
			Logger2.debug(logTag, "(draw) : text:" + text);
		}
		Drawable b = getDrawable();
		// The save/restore pair keeps the translate from affecting later drawing on the shared
		// canvas.
		canvas.save();
		// By default the drawable's bottom edge lands on the line's bottom.
		int transY = bottom - b.getBounds().bottom;
		if(debug)
			Logger2.debug(logTag, "(draw) : bottom:" + bottom + " db:" + b.getBounds().bottom + " transY:" + transY);
		
		if(centered){
			// Example: top 0, bottom 60, image bottom 40 gives (60-40)/2+0 = 10, leaving 10 pixels
			// above and below.
			transY = (bottom - top - b.getBounds().bottom)/2 + top;
		}
		else {
			if (mVerticalAlignment == ImageSpan.ALIGN_BASELINE) {
				// 文本中含有字母或数字时，图片上移字体bottom的高度
				int length = text.length();
				// Scans the whole text, not only start..end, so one letter or digit anywhere
				// shifts the image by the font metrics' bottom value.
				for (int i = 0; i < length; i++) {
					char c = text.charAt(i);
					if (Character.isLetterOrDigit(c)) {
						transY -= paint.getFontMetricsInt().bottom;
						if(debug)
							Logger2.debug(logTag, "(draw) : p font metrics:" + paint.getFontMetricsInt());
						break;
					}
				}
					
			}
			if(debug)
				Logger2.debug(logTag, "(draw) : transY:" + transY + " offsetY:" + offsetY);
			transY -= offsetY;
		}
		
		canvas.translate(x, transY);
				
		b.draw(canvas);
		canvas.restore();

	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}
	
	public String getString(int id)
	{
		// The id is passed to the loader as a decimal string.
		return ((ImageManager) DrawableHelper.getLoader()).getResName(""+id);
	}
	
	/** 
	 * @方法名: getSize
	 * @描述: - 计算其整体尺寸时使用的; 居中时按图片高度设置字体度量。
	 * @see android.text.style.ReplacementSpan#getSize(android.graphics.Paint, java.lang.CharSequence, int, int, android.graphics.Paint.FontMetricsInt)
	 */
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		if(centered) {
			Drawable d = getDrawable();
			if (null == d){
				return super.getSize(paint, text, start, end, fm);
			}
	        Rect TABLE_TRANSPARENT_RECT = d.getBounds();

			//文字的上下坐标  
			if(fm != null){
		        Paint.FontMetricsInt pfontMetricsInt = paint.getFontMetricsInt(); 
		        //保持上下居中  
		        int hei = pfontMetricsInt.bottom - pfontMetricsInt.top + 0 ;  
		        
		        // Example: image height 40, text height 20 gives top -25 and bottom 15, so the
		        // reserved height still equals 40.
		        fm.top =  -((TABLE_TRANSPARENT_RECT.bottom-TABLE_TRANSPARENT_RECT.top)/2+hei/4);
		        fm.ascent= fm.top;
		        fm.bottom = (TABLE_TRANSPARENT_RECT.bottom-TABLE_TRANSPARENT_RECT.top)/2-hei/4;
		        fm.descent = fm.bottom;
		    }  

			// Width is the bounds' right edge, which includes any left offset of the bounds.
			return TABLE_TRANSPARENT_RECT.right;
		}
		
		return super.getSize(paint, text, start, end, fm);
	}

}
