/*
 * Wraps an EditText and a clear button, inflated from a layout, inside a RelativeLayout. A
 * TextWatcher keeps the clear button visible only while there is text and switches the right-hand
 * text colour of an optional UniformTitle between the has-content and empty colours. Tapping the
 * clear button empties the field, which runs the same watcher. The other public methods forward
 * settings to the inner EditText.
 */
package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.h3d.qqx5.utils.DensityUtil;
import com.tencent.tmgp.MGCForAndroid.R;

public class CanDeleteAbleEdit extends RelativeLayout {

	protected static final String TAG = "CanDeleteAbleEdit";
	// 最多输入字符
	public static int maxLength = 6;
	// 最多输入字节
	public static int maxByteLength = maxLength * 2;

	private ImageView clearButton;
	private EditText editText;
	private UniformTitle uniformTitle;
	
	public void setOnEnterkeySpecialDeal(boolean isSpacial) {
		
		// Consumes every Enter key event, down and up, so the EditText never handles it, while
		// other keys pass through; it replaces any key listener set earlier.
		editText.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return keyCode == KeyEvent.KEYCODE_ENTER;
			}
		});
	
	}

	public void setUniformTitle(UniformTitle uniformTitle) {
		this.uniformTitle = uniformTitle;
	}

	public CanDeleteAbleEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		 
		initView(context);
	}

	public CanDeleteAbleEdit(Context context, AttributeSet attrs) {
		// Both shorter constructors end here with defStyle 0, so initView runs once per instance.
		this(context, attrs, 0);
	}

	public CanDeleteAbleEdit(Context context) {
		this(context, null);
	}

	private void initView(Context context) {

		View contentView = View.inflate(context, R.layout.can_delete_able_edit, null);
		editText = (EditText) contentView.findViewById(R.id.et_edit_content);
		clearButton = (ImageView) contentView.findViewById(R.id.iv_clear_content);

		addTextWatcher();
		initClearButton();

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(contentView, layoutParams);
		// Focus is requested while the view is still being constructed.
		editText.requestFocus();
	}

	public void setContent(String str){
		editText.setText(str);
	}
	private void addTextWatcher() {
		// 添加文本改改变监听器
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			// Runs after every change, including setContent and the clear button's setText(""), so
			// the button and colour always follow the current text.
			@Override
			public void afterTextChanged(Editable arg0) {
				// 判断是否有内容
				if (getEditContent().length() > 0) {
					if (uniformTitle != null)
						uniformTitle.setTextColorOnRight(getResources().getColor(R.color.name_edit_has_content));
					if (clearButton.getVisibility() != View.VISIBLE)
						setClearButtonVisibility(View.VISIBLE);
				} else {
					if (uniformTitle != null)
						uniformTitle.setTextColorOnRight(getResources().getColor(R.color.name_edit_content_empty));
					setClearButtonVisibility(View.GONE);
				}

			}
		});
	}

	/**
	 * 获取输入框的当前文字
	 */
	public String getEditContent() {

		return editText.getText().toString();
	}

	/**
	 * 设置清除图片是否显示
	 */
	private void setClearButtonVisibility(int type) {

		clearButton.setVisibility(type);
	}

	/**
	 * 清除输入框的文字
	 */
	private void initClearButton() {
		clearButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				editText.setText("");
			}
		});
	}

	/**
	 * 设置输入框的最大行数
	 */
	public void setEditContentMaxLines(int maxLine) {
		editText.setMaxLines(maxLine);
	}

	public void setSingleLine() {
		editText.setSingleLine();
	}

	/**
	 * 设置输入框的最大字符个数
	 */
	public void setEditContentMaxLength(int length) {

		// Changes the static fields, so every instance sees the new limit; the byte limit stays
		// twice the character limit, e.g. 8 gives 16.
		maxLength = length;
		maxByteLength = maxLength * 2;
	}

	/**
	 * 设置输入框内容为空时的提示
	 */
	public void setEditContentHintTip(String hint) {
		editText.setHint(hint);
	}

	public void moveCursorToEnd() {
		editText.setSelection(editText.getText().toString().length());
	}

	public void setMultiLineStyle() {
		// The cast needs the EditText's parent in the inflated layout to be a LinearLayout,
		// otherwise it throws ClassCastException.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)editText.getLayoutParams();
		layoutParams.height = DensityUtil.dpToPx(128);
		editText.setLayoutParams(layoutParams);
		editText.setGravity(Gravity.TOP);
		int top = 0;
		int left = 0;
		int right = 0;
		int inputBottom = DensityUtil.dpToPx(8);
		// Only the bottom gets padding (8dp); together with top gravity and the 128dp height this
		// gives a fixed multi-line box.
		editText.setPadding(left, top, right, inputBottom);

	}
	
	public EditText getMEditText(){
		return this.editText;
	}
}
