/*
 * A single screen for editing one of three texts, chosen by the integer passed under
 * EDIT_TYPE_KEY: 0 for the nickname, 1 for the signature, 2 for feedback. onCreate creates the
 * NameEditPresenter, createView inflates the layout, and initView reads the edit type and
 * configures the title bar, the edit box and the click handler on the save text. Each handler
 * checks the input's byte length against its limit and either shows a fading tip through showError
 * or submits the text. Nickname and signature go through the presenter and leave the screen in its
 * update callbacks, while feedback goes straight to CustomServiceApi and leaves at once.
 */
package com.h3d.qqx5.ui.view.person_center;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.framework.ui.ViewLayoutParams;
import com.h3d.qqx5.model.customservice.CustomServiceApi;
import com.h3d.qqx5.presenter.NameEditContract;
import com.h3d.qqx5.presenter.NameEditPresenter;
import com.h3d.qqx5.ui.control.CanDeleteAbleEdit;
import com.h3d.qqx5.ui.control.UniformTitle;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.SoftInputUtil;
import com.h3d.qqx5.utils.StatusBarHelper;
import com.h3d.qqx5.utils.StringUtil;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;

public class NameEditFragment extends BaseFragment implements NameEditContract.View2 {

	public static final int MODE_NICKNAME = 0; // 昵称修改模式
	public static final int MODE_SIGNATURE = 1; // 个性签名修改模式，多行
	public static final int MODE_FEEDBACK = 2; // 建议或不满，多行
	/**
	 * These limits are counted with StringUtil.byteLength, while the hints shown to the user give
	 * 6, 32 and 200 characters, half of these numbers.
	 */
	private static final int MAX_NICK_BYTES = 12; // 昵称最大字节数
	private static final int MAX_SIGNATURE_BYTES = 64; // 签名最大字节数
	private static final int MAX_FEEDBACK_BYTES = 400; // 建议或不满最大字节数

	public static  String EDIT_TYPE_KEY = "to_nickname_edit";
	public static  String SHOW_CONTENT_KEY = "show_content";

    /**
     * Never assigned in the shown code; both must be set before initView runs, since
     * initTitleAndEdit uses them at once.
     */
    @FieldTag
    private UniformTitle m_uniform_title;
    @FieldTag
    private CanDeleteAbleEdit m_can_delete_able_edit;

    private NameEditContract.Presenter presenter;

	@Override
	protected void initView(View view) {
		editType = (Integer) UISwitcher.getInstance().getArg(EDIT_TYPE_KEY);
		initTitleAndEdit();
        // Toggles the keyboard once when the view is initialised; onPostResume shows it again and
        // onRefreshRequested hides it.
        SoftInputUtil.toggleSoftInput(getBaseApplication());
	}

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        contentView = View.inflate(getActivity(), R.layout.name_edit_fragment_layout, null);
        StatusBarHelper.getInstance().applyStatusBarPadding((ViewGroup) contentView, true);
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new NameEditPresenter(context, this);
    }

    private View contentView;




	/**
	 * 按编辑类型设置标题栏和输入框
	 */
	private void initTitleAndEdit() {
        m_uniform_title.setRightTextVisibility(View.VISIBLE);
        m_uniform_title.setTextOnRight("保存");
        // The save text starts in the empty-content color; the touch listener below recolors it
        // only while there is text.
        m_uniform_title.setTextColorOnRight(context.getResources().getColor( R.color.name_edit_content_empty));
        m_can_delete_able_edit.setUniformTitle(m_uniform_title);
		// These literals match MODE_NICKNAME, MODE_SIGNATURE and MODE_FEEDBACK. Any other value
		// leaves the title and edit box unconfigured and installs no save handler.
		if (editType == 0) {// 名字
            m_uniform_title.setTitle("昵称");
            m_can_delete_able_edit.setSingleLine();
            m_can_delete_able_edit.setEditContentHintTip("请输入文字，上限为6个字");
            m_can_delete_able_edit.setOnEnterkeySpecialDeal(true);
		} else if (editType == 1) {// 个性签名
            m_uniform_title.setTitle("个性签名");
            m_can_delete_able_edit.setEditContentMaxLines(Integer.MAX_VALUE);
            m_can_delete_able_edit.setEditContentHintTip("请输入文字，上限为32个字");
            m_can_delete_able_edit.setMultiLineStyle();
		} else if (editType == 2) { // 建议或不满
			m_uniform_title.setTitle("建议或不满");
			m_can_delete_able_edit.setEditContentMaxLines(Integer.MAX_VALUE);
			m_can_delete_able_edit.setEditContentHintTip("请输入文字，上限为200个字");
            m_can_delete_able_edit.setMultiLineStyle();
		}
		setSaveHandler();
        m_uniform_title.getRightTextView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for an empty edit box consumes the touch, so the save click never
                // fires and empty text cannot be submitted. Otherwise the text shows the pressed
                // color until ACTION_UP restores the normal color, and returning false lets the
                // click listener run.
                if (TextUtils.isEmpty(m_can_delete_able_edit.getEditContent())) {
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        m_uniform_title.setTextColorOnRight(context.getResources().getColor(R.color.name_edit_has_content));
                        break;
                    default:
                        m_uniform_title.setTextColorOnRight(context.getResources().getColor(R.color.name_edit_has_content_press_down));
                }
                return false;
            }
        });
	}

	@Override
	protected void initDrawableItems() {
		// Built once; later calls keep the existing list holding the back icon's normal and
		// pressed drawables.
		if(drawableItems==null){
			drawableItems = new ArrayList<ViewLayoutParams>();
			drawableItems.add(new ViewLayoutParams(R.id.back_icon, R.drawable.btn_fanhui, R.drawable.btn_fanhuianxia));
		}
	}
	
	private int editType = 0;
	private void setSaveHandler() {
		if (editType == 0) {									// 提交昵称
			setNicknameSaveHandler();
		} else if (editType == 1) {								// 提交签名
			setSignatureSaveHandler();
		} else if (editType == 2) {								// 提交建议或不满
			setFeedbackSaveHandler();
		}
	}

	/**
	 * 昵称处理回调接口
	 */
	private void setNicknameSaveHandler() {
		m_uniform_title.setOnclickListenerOnRightTextView(new View.OnClickListener() {//回调处理
			@Override
			public void onClick(View v) {
                String content = m_can_delete_able_edit.getEditContent();
				int bytesLength = StringUtil.byteLength(content);
				Logger2.log(tagName, "(onClick) : bytesLength:" + bytesLength + " for content:" + content);
				// For example, a nickname with a byteLength of 13 is rejected with the tip, and
				// one of 12 passes. The nickname is submitted as typed, without whitespace
				// normalization, and the screen closes only when the presenter calls
				// onNickNameUpdated.
				if (bytesLength > MAX_NICK_BYTES) {
					showError("最多可输入6字");
				} else {
					presenter.updateNickname(content);
				}
			}

		});
	}

	/**
	 * 个性签名接口回调
	 */
	private void setSignatureSaveHandler() {
		m_uniform_title.setOnclickListenerOnRightTextView(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                String content = m_can_delete_able_edit.getEditContent();
				int bytesLength = StringUtil.byteLength(content);
				Logger2.log(tagName, "(onClick) : bytesLength:" + bytesLength + " for content:" + content);
				if (bytesLength > MAX_SIGNATURE_BYTES) {
					showError("最多可输入32字");
				} else {
					// Whitespace is normalized after the length check, so the limit applies to the
					// raw text.
					content = StringUtil.normalizeWhitespace(content);
					presenter.updateSignature(content);
				}
			}

		});
	}

	
	/**
	 * 建议或不满接口回调
	 */
	private void setFeedbackSaveHandler() {
		m_uniform_title.setOnclickListenerOnRightTextView(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                String content = m_can_delete_able_edit.getEditContent();
				int bytesLength = StringUtil.byteLength(content);
				Logger2.log(tagName, "(onClick) : bytesLength:" + bytesLength + " for content:" + content);
				if (bytesLength > MAX_FEEDBACK_BYTES) {
					showError("最多可输入200字");
				} else {
					content = StringUtil.normalizeWhitespace(content);
					// Feedback bypasses the presenter, and the screen switches back right after
					// this call without waiting for any result.
					ModuleManager.getInstance().getModule(CustomServiceApi.class)
							.updateUnsatisfyReason(content);
					UISwitcher.getInstance().switchBack();
				}
			}

		});
	}

	@Override
	public void onNickNameUpdated(String name) {
		UISwitcher.getInstance().switchBack();
	}

	@Override
	public void onSignatureUpdated(String signature) {
		UISwitcher.getInstance().switchBack();
	}

	@Override
	public boolean isAnimationEnabled() {
		return true;
	}

	@Override
	public void releaseSwitcherState() {

		super.releaseSwitcherState();
		// Releases the presenter that onCreate created, after the base class has released its
		// switcher state.
		presenter.release();
	}
	
	@Override
	public void onRefreshRequested() {
		SoftInputUtil.hideSoftInput(getBaseApplication(), m_can_delete_able_edit.getMEditText());
	}
	
	@Override
	protected void onPostResume() {
		super.onPostResume();
        SoftInputUtil.showSoftInput(getBaseApplication(), m_can_delete_able_edit.getMEditText());
	}

	boolean isTipShowing;

	@Override
	public void onInitBack() {
		super.onInitBack();
		setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}

	@Override
	public void onInitGoForward() {
		super.onInitGoForward();
		setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		// "show_content" is the same key as SHOW_CONTENT_KEY. The placeholder signature text is
		// cleared so it is not edited or saved as real content, and the cursor then goes to the
		// end of the prefilled text.
		String temp = (String) UISwitcher.getInstance().getArg("show_content");
		
		if ("这位小伙伴忘记写签名啦~".equals(temp))
			temp = "";
		m_can_delete_able_edit.setContent(temp);
		m_can_delete_able_edit.moveCursorToEnd();
	}

	@Override
	public void showError(final String msg) {
		// isTipShowing allows one tip at a time. An error raised while a tip is visible is
		// dropped, and the flag is cleared in onAnimationEnd or onAnimationCancel.
		if (isTipShowing) {
			return;
		}
		final View rootView = View.inflate(getBaseApplication(), R.layout.person_center_nick_name_update, null);
		final TextView tipTextView = (TextView) rootView.findViewById(R.id.m_tv);
		tipTextView.setText(msg);
		((ViewGroup)rootView).removeView(tipTextView);
		final PopupWindow popupWindow = new PopupWindow(getBaseApplication());
		popupWindow.setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(DensityUtil.dpToPx(36.0F));
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		// Neither focusable nor touchable, so the tip takes no input and the edit box and keyboard
		// keep focus while it is shown.
		popupWindow.setFocusable(false);
		popupWindow.setTouchable(false);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setContentView(tipTextView);
		//显示
		popupWindow.showAtLocation(m_can_delete_able_edit.getMEditText(), Gravity.CENTER, 0, DensityUtil.dpToPx(-120.0F));
		isTipShowing = true;

		final android.animation.AnimatorSet animatorSet = new android.animation.AnimatorSet();
		ObjectAnimator animator = ObjectAnimator.ofFloat(tipTextView, "alpha", new float[]{0f, 1f});
		animator.setDuration(350);
		ObjectAnimator animatorHide = ObjectAnimator.ofFloat(tipTextView, "alpha", new float[]{1f, 1f});
		animatorHide.setDuration(1000);

		ObjectAnimator animatorHide2 = ObjectAnimator.ofFloat(tipTextView, "alpha",
				new float[]{1f, 0f});
		animatorHide2.setDuration(350);
		// The sequence fades in for 350 ms, holds at full alpha for 1000 ms through the 1-to-1
		// animator, then fades out for 350 ms. A tip therefore lasts 1700 ms before the popup is
		// dismissed.
		animatorSet.play(animator).before(animatorHide);
		animatorSet.play(animatorHide).before(animatorHide2);

		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {
				tipTextView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				tipTextView.setVisibility(View.GONE);
				isTipShowing = false;
				popupWindow.dismiss();
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
				tipTextView.setVisibility(View.GONE);
				isTipShowing = false;
				popupWindow.dismiss();
			}
		});
		// play animation
		animatorSet.start();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
