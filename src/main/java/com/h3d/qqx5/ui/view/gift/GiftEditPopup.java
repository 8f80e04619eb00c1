/*
 * Shows a full-screen popup where the user types a custom gift count, capped at maxGiftNum. show
 * must be called to build anything: it creates a new PopupWindow, inflates the views again and
 * opens the soft keyboard. Typed values are mirrored into the BottomView model's custom amount,
 * where "-1" means no stored amount and empty input resets it to that. The confirm button or an
 * IME action sends the parsed count to GiftEditCallback.onConfirmed; touching the root view or
 * hiding the keyboard closes the popup, with onDismissed called before each dismissal.
 */
package com.h3d.qqx5.ui.view.gift;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.model.bottomview.BottomView;
import com.h3d.qqx5.ui.control.PicTxt;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SoftInputUtil;
import com.h3d.qqx5.utils.ViewUtils2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GiftEditPopup extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private PopupWindow popup;
    private LinearLayout confirmLayout;
    private View rootView;
    private PicTxt inputField;
    /**
     * Upper bound for the typed count, 1314 unless changed through setMaxGiftNum.
     */
    private int maxGiftNum = 1314;
    private ViewGroup parentView;
    private String logTag;
    /**
     * True from show until the keyboard first reports itself visible, so the hidden-keyboard state
     * before that does not close the popup.
     */
    private boolean waitingKeyboard;
    private BottomView model;
    private LinearLayout contentLayout;
    private View clickMask;
    private GiftEditCallback callback;

    /**
     * Only stores its arguments and looks up the model; the views are built later in show.
     */
    public GiftEditPopup(Context context, ViewGroup parent, boolean isPortrait, String tag, GiftEditCallback cb) {
        super(context);
        this.context = context;
        this.parentView = parent;
        this.logTag = tag;
        this.callback = cb;
        model = ModuleManager.getInstance().getModule(BottomView.class);
    }

    private void initViews() {
        rootView = View.inflate(context, R.layout.gift_edittext_layout, null);

        // Any touch on the root view closes the popup, and an empty field first resets the stored
        // amount to "-1"; returning false leaves the event unconsumed.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (inputField != null && inputField.getText().toString().equals("")) {
                    model.setCustomGiftAmount("-1");
                }

                if (popup != null) {
                    if (callback != null)
                        callback.onDismissed();
                    popup.dismiss();
                }
                return false;
            }
        });

        clickMask = rootView.findViewById(R.id.v_click);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_main);
        confirmLayout = (LinearLayout) rootView.findViewById(R.id.ll_queding);
        inputField = (PicTxt) rootView.findViewById(R.id.ed_gift_edit);
        inputField.setFocusable(true);
        inputField.setFocusableInTouchMode(true);

        confirmLayout.setOnClickListener(this);

        // When the keyboard goes away after having been shown, the popup closes along with it.
        ViewUtils2.setKeyboardListenerForView(contentLayout, UISwitcher.getInstance().getActivity(), new ViewContracts.StateListener() {
            @Override
            public void onStateChanged(boolean softInputShow, int height) {
                Logger2.log(logTag, "(onSoftInput) softInputShow:" + softInputShow + " mIsWaitingShowKeyboard:" + waitingKeyboard);
                if (!softInputShow) {
                    if (!waitingKeyboard && popup != null) {
                        if (callback != null)
                            callback.onDismissed();
                        popup.dismiss();
                    }
                } else {
                    waitingKeyboard = false;
                }
            }
        });

        // A stored amount other than "-1" is put back into the field, so an unsent value reappears
        // the next time the popup opens.
        if (model.getCustomGiftAmount().equals("-1")) {
            inputField.setHint("输入赠送数量，至多" + maxGiftNum);
        } else {
            inputField.setHint("输入赠送数量，至多" + maxGiftNum);
            inputField.setText(model.getCustomGiftAmount().toString());

        }

        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Only all-digit text is acted on; BigInteger keeps the comparison exact for inputs
            // too long for an int. With a maximum of 1314, typing 2000 rewrites the field to
            // "1314", which fires this listener again and then stores "1314"; typing "0520" stores
            // "520".
            @Override
            public void afterTextChanged(Editable s) {
                String str = inputField.getText().toString();
                if (inputField.getText().toString().equals("")) {

                } else {
                    Pattern pattern = Pattern.compile("[0-9]*");
                    Matcher isNum = pattern.matcher(str);
                    if (isNum.matches()) {
                        if (new BigInteger(inputField.getText().toString()).compareTo(BigInteger.valueOf(maxGiftNum)) > 0) {
                            inputField.setText("" + maxGiftNum);
                            CharSequence etext = inputField.getText();
                            // After the text is replaced, the cursor is moved to the end so typing
                            // continues after the capped value.
                            if (etext instanceof Spannable) {
                                Selection.setSelection(((Spannable) etext), etext.length());
                            }
                            model.setCustomGiftAmount(inputField.getText().toString());
                        } else if (inputField.getText().toString().equals("")) {
                            inputField.setHint("输入赠送数量，至多" + maxGiftNum);
                        } else {
                            model.setCustomGiftAmount("" + Integer.parseInt(inputField.getText().toString()));
                        }
                    } else {
                        inputField.setHint("输入赠送数量，至多" + maxGiftNum);
                    }
                }
            }
        });

        inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The send, search, done, go and next keyboard actions all act like the confirm
                // button, and the event is consumed.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT) {

                    String string = inputField.getText().toString();
                    if (!string.equals("")) {
                        model.setCustomGiftAmount("-1");
                        // A zero entry is raised to 1, and parsing drops leading zeros: "000" is
                        // sent as "1" and "007" as "7".
                        if (Integer.parseInt(string) == 0)
                            string = "1";

                        callback.onConfirmed("" + Integer.parseInt(string));

                        dismiss();
                    } else {
                        if (string.equals("")) {
                            model.setCustomGiftAmount("-1");
                        }
                        dismiss();
                    }
                    return true;
                } else
                    return false;
            }
        });
    }

    public void setMaxGiftNum(int maxGiftNum) {
        this.maxGiftNum = maxGiftNum;
        if (inputField != null)
            inputField.setHint("输入赠送数量，至多" + this.maxGiftNum);
    }

    public View getGiftEditTextView() {
        return rootView;
    }

    /**
     * The flag is set before the popup exists so the keyboard listener cannot dismiss it while the
     * keyboard is still opening.
     */
    public void show() {
        waitingKeyboard = true;
        popup = new PopupWindow(context);

        initViews();

        popup.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.FILL_PARENT);

        // A background drawable is set so that, together with outside touch, the popup can be
        // closed by touches outside it.
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setFocusable(true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal path, including the system closing the popup, also hides the
                // soft keyboard.
                SoftInputUtil.hideSoftInput(context, inputField);
            }
        });

        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        // Forces the keyboard to show with the popup and resizes the window to make room for it.
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popup.setContentView(rootView);
        popup.showAtLocation(this.parentView, Gravity.NO_GRAVITY, 0, 0);
        popup.update();

        inputField.requestFocus();

        SoftInputUtil.showSoftInput(context, inputField);
    }

    /**
     * Reports onDismissed before closing; calling it before show does nothing.
     */
    public void dismiss() {
        if (popup != null) {
            if (callback != null)
                callback.onDismissed();
            popup.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_click:
                if (inputField.getText().toString().equals("")) {
                    model.setCustomGiftAmount("-1");
                }
                dismiss();
                break;
            // A non-empty entry clears the stored amount and is sent with the same zero-to-one and
            // leading-zero handling as the keyboard actions; an empty one only resets the amount
            // and closes.
            case R.id.ll_queding:
                String string = inputField.getText().toString();
                if (!string.equals("")) {
                    model.setCustomGiftAmount("-1");
                    if (Integer.parseInt(string) == 0)
                        string = "1";

                    callback.onConfirmed("" + Integer.parseInt(string));

                    dismiss();
                } else {
                    if (string.equals("")) {
                        model.setCustomGiftAmount("-1");
                    }
                    dismiss();
                }
                break;
        }
    }

    public View getView() {
        return rootView;
    }

    public interface GiftEditCallback {
        public void onDismissed();

        public void onConfirmed(String content);
    }
}
