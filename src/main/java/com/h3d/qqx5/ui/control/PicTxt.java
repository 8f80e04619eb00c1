/*
 * Shows face codes as images and limits how much text fits. Each constructor creates an
 * EditTextImageChangeListener helper, and every text change is passed to it so it can replace face
 * codes in the text; addFaceText gives it a resource package path. setFilter installs a filter
 * that uses StringUtil.byteLength to trim typed or pasted text to fit, but drops a whole face code
 * rather than cutting it. After setNeedShowKeyBoard(false), touches never reach the EditText, so
 * no keyboard or cursor appears, and a finished tap fires the OnEditTextClickListener instead.
 */
package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.StringUtil;

public class PicTxt extends EditText {
	private static final String TAG = "PicTxt.EditInputFilter";
	private boolean needShowKeyBoard = true;

	public PicTxt(Context context) {
		super(context);
		initHelper();
	}

	public PicTxt(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHelper();
	}

	public PicTxt(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHelper();

	}

	public void setNeedShowKeyBoard(boolean mNeedShowKeyBoard) {
		this.needShowKeyBoard = mNeedShowKeyBoard;
	}

	private OnEditTextClickListener editTextClickListener;

	public void setOnEditTextClickListener(
			OnEditTextClickListener editTextClickListener) {
		this.editTextClickListener = editTextClickListener;
	}

	public interface OnEditTextClickListener {
		public void onEditTextClick();
	}

	private EditTextImageChangeListener faceTextHelper;

	public void initHelper() {
		faceTextHelper = new EditTextImageChangeListener();

	}

	/**
	 * Replaces any filters already set on the view with this one filter.
	 */
	public void setFilter(int maxLenth) {
		LengthFilter mLengthFilter = new LengthFilter(maxLenth);
		this.setFilters(new InputFilter[] { mLengthFilter });
	}

	private class LengthFilter implements InputFilter {
		private int maxLen;

		public LengthFilter(int maxLen) {
			this.maxLen = maxLen;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			boolean isReplace = false;
			boolean replaceDone = false;

			Logger2.log(TAG, "(filter) : source:" + source + " " + start + "-"
					+ end);
			Logger2.log(TAG, "(filter) : dest  :" + dest + " " + dstart + "-"
					+ dend);
			// Deletions arrive as an empty source, and returning it unchanged lets them through
			// whatever the limit.
			if (source.length() == 0) {
				return source;
			}
			
			//	我是表情：#newqqfaceXXXX_1
			if(end - start == "#newqqfaceXXXX_1".length()){
				if(source.toString().matches("#newqqface[0-9][0-9][0-9][0-9]_1")){
					isReplace = true;
					if(dend - dstart == end - start){
						//	already replace done
						replaceDone = true;
					}
				}
			}
			if(!replaceDone){
				// dest is measured whole, including any range dstart..dend that the source is
				// about to replace.
				int destLength = StringUtil.byteLength(dest.toString());
				int srcLength = StringUtil.byteLength(source.toString());
	
				Logger2.log(TAG, "(filter) : dest length:" + destLength
						+ " src length:" + srcLength);
				// Drops one character from the end of source per pass until the total fits.
				// Example with maxLen 10, start 0 and byteLength counting each character as 1:
				// dest of 8 plus source "abc" gives 11 > 10, so end drops to 2, and "ab" is
				// returned because 8+2 is not over 10.
				while (destLength + srcLength > maxLen) {
					// 表情超长时整体丢弃，不截断
					if(isReplace){
						return "";
					}
					end--;
	
					Logger2.log(TAG, "(filter) : end:" + end);
					source = source.subSequence(start, end);
					srcLength = StringUtil.byteLength(source.toString());
				}
				Logger2.log(TAG, "(filter) : after handle , end :" + end);
				
			}else{
				Logger2.log(TAG, "(filter) : face replace!");
			}
			return source;
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		// The EditText constructor can call onTextChanged before initHelper has run, which is why
		// the helper is null-checked here.
		if(faceTextHelper!= null){
			faceTextHelper.replaceFaceCodes(getResources(), text, getContext());
		}
		super.onTextChanged(text, getSelectionStart(), lengthBefore, lengthAfter);
	}

	public void addFaceText(String path) {
		if(faceTextHelper != null){
			faceTextHelper.setResourcePackage(path);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Logger2.log(TAG, "(dispatchTouchEvent) PicTxt:" + ev + "_mNeedShowKeyBoard:" + needShowKeyBoard);
		boolean result = true;

		// Returning true without calling super consumes the whole gesture, so the EditText never
		// sees it and gains no focus from the touch.
		if (!needShowKeyBoard) {

			// Both ACTION_UP and ACTION_CANCEL count as the end of a tap, so a cancelled gesture
			// also fires the callback.
			if (ev.getAction() == MotionEvent.ACTION_UP
					|| ev.getAction() == MotionEvent.ACTION_CANCEL) {
				if (editTextClickListener != null) {
					editTextClickListener.onEditTextClick();
				}
			}

		} else {
			result = super.dispatchTouchEvent(ev);
		}
		return result;
	}
}
