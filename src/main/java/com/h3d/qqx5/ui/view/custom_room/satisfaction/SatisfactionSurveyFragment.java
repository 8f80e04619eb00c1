/*
 * Shows a customer-service satisfaction survey with two single-choice groups, resolved or
 * unresolved and very satisfied, satisfied or unsatisfied, plus an optional free-text reason. Taps
 * are dispatched in onViewClickHook; each group keeps its chosen position in an int field and
 * repaints its ViewState list through updateOptionSelection. Tapping the reason row opens
 * NameEditFragment via UISwitcher, and the entered text comes back through showUnsatisfyReason,
 * which the presenter drives. Submit passes both choices and the reason to the presenter and pops
 * the fragment immediately. Back presses go through a BackInterceptor registered each time the
 * fragment is entered or returned to.
 */
package com.h3d.qqx5.ui.view.custom_room.satisfaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.ui.widget.ViewState;
import com.h3d.qqx5.mvp.customservice.survey.SatisfactionSurveyContract;
import com.h3d.qqx5.mvp.customservice.survey.SatisfactionSurveyPresenterImpl;
import com.h3d.qqx5.ui.control.HRelativeLayout;
import com.h3d.qqx5.ui.control.TitleBar;
import com.h3d.qqx5.ui.view.ViewContracts;
import com.h3d.qqx5.ui.view.person_center.NameEditFragment;
import com.h3d.qqx5.utils.Logger2;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.ArrayList;
import java.util.List;

public class SatisfactionSurveyFragment extends BaseFragment implements SatisfactionSurveyContract.SatisfactionSurveyView, TitleBar.OnBackClickListener {

    @FieldTag
    private HRelativeLayout rl_satisfaction_survey;

    @FieldTag
    private TitleBar tb_satisfaction_survey_title;
    @FieldMarker
    private TextView tv_resolve;
    @FieldMarker
    private TextView tv_unresolve;
    @FieldMarker
    private TextView tv_very_satisfaction;
    @FieldMarker
    private TextView tv_satisfaction;
    @FieldMarker
    private TextView tv_unsatisfaction;
    @FieldMarker
    private TextView tv_satisfaction_survey_submit;
    @FieldMarker
    private RelativeLayout rl_satisfaction_survey_fourth_content;
    @FieldTag
    private TextView tv_faq_self_service_content;

    /**
     * List position equals the option index used by selectResolveResult and
     * selectSatisfactionResult, so the add order in the init methods defines what each index
     * means.
     */
    List<ViewState> resolveOptions = new ArrayList<ViewState>();
    List<ViewState> satisfactionOptions = new ArrayList<ViewState>();

    /**
     * -1 means nothing chosen; submit adds 1, so the presenter receives 0 for no answer.
     */
    private int resolveIndex = -1;
    private int satisfactionIndex = -1;
    /**
     * Starts empty and is replaced by showUnsatisfyReason; it is both the submitted reason and the
     * text preloaded into the edit page.
     */
    private String unsatisfyReason = "";
    private View layoutView;

    private SatisfactionSurveyContract.SatisfactionSurveyPresenter presenter;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The presenter gets this fragment as its view, which is how showUnsatisfyReason gets
        // called.
        presenter = new SatisfactionSurveyPresenterImpl(context, this);
        getMainActivity().onPlaceholder();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with the application context and no parent, so layout parameters on the
        // layout's root element are not applied.
        layoutView = View.inflate(getBaseApplication(), R.layout.fragment_satisfaction_survey_layout, null);
        return layoutView;
    }

    @Override
    public void onViewClickHook(View view) {
        super.onViewClickHook(view);
        switch (view.getId()) {
            case R.id.tv_resolve:
                selectResolveResult(0);
                break;
            case R.id.tv_unresolve:
                selectResolveResult(1);
                break;
            case R.id.tv_very_satisfaction:
                selectSatisfactionResult(0);
                break;
            case R.id.tv_satisfaction:
                selectSatisfactionResult(1);
                break;
            case R.id.tv_unsatisfaction:
                selectSatisfactionResult(2);
                break;
            case R.id.rl_satisfaction_survey_fourth_content:
                showAdviceInputPage();
                break;
            case R.id.tv_satisfaction_survey_submit:
                Logger2.info(tagName, "(onViewClick) mCurrentResolveResultSelectedIndex:" + resolveIndex + "_mCurrentSatisfactionResultSelectedIndex:" + satisfactionIndex);
                // Indexes are shifted to 1-based before sending: tapping "unresolved" (index 1)
                // and "unsatisfied" (index 2) submits 2 and 3. Submitting with nothing chosen
                // sends 0 and 0.
                presenter.submitSatisfactionSurvey(resolveIndex + 1, satisfactionIndex + 1, unsatisfyReason);
                // The fragment is popped right after the call, without waiting for any result from
                // the presenter.
                backToPreviousFragment();
                break;
        }
    }

    @Override
    public void releaseSwitcherState() {
        super.releaseSwitcherState();
        // Releases the presenter when the switcher releases this fragment's state.
        presenter.release();
    }

    @Override
    protected void initView(View view) {
        setUpViews();
    }

    @Override
    protected void initDrawableItems() {
    }

    @Override
    public void onInitBack() {
        super.onInitBack();
        getMainActivity().registerBackPressListener(new BackInterceptor());
    }

    @Override
    public void onInitGoForward() {
        super.onInitGoForward();
        getMainActivity().registerBackPressListener(new BackInterceptor());
    }

    @Override
    public void onBackClick() {
        Logger2.debug(tagName, "(onBackclick) ");
        backToPreviousFragment();
    }

    private void backToPreviousFragment() {
        Logger2.debug(tagName, "(backToPrvFragment) : debugLeaveRoom");
        getMainActivity().popFragment();
    }

    private void setUpViews() {
        rl_satisfaction_survey.setBackgroundColor(context.getResources().getColor(
                R.color.notify_setting_bg));
        tb_satisfaction_survey_title.setOnBackClickListener(this);
        tv_satisfaction_survey_submit.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.purple_btn_selector));
        initOptions();
    }

    /**
     * The lists must be filled before the -1 selections, which repaint every option as unselected
     * because no position equals -1.
     */
    private void initOptions() {
        initResolveOptions();
        initSatisfactionOptions();
        selectResolveResult(-1);
        selectSatisfactionResult(-1);
    }

    private void initResolveOptions() {
        ViewState resolveItem = new ViewState();
        resolveItem.setView(tv_resolve);
        resolveItem.setSelected(false);
        ViewState unresolveItem = new ViewState();
        unresolveItem.setView(tv_unresolve);
        unresolveItem.setSelected(false);
        resolveOptions.add(resolveItem);
        resolveOptions.add(unresolveItem);
    }

    private void initSatisfactionOptions() {
        ViewState verySatisfactionItem = new ViewState();
        verySatisfactionItem.setView(tv_very_satisfaction);
        verySatisfactionItem.setSelected(false);
        ViewState satisfactionItem = new ViewState();
        satisfactionItem.setView(tv_satisfaction);
        satisfactionItem.setSelected(false);
        ViewState unsatisfactionItem = new ViewState();
        unsatisfactionItem.setView(tv_unsatisfaction);
        unsatisfactionItem.setSelected(false);
        satisfactionOptions.add(verySatisfactionItem);
        satisfactionOptions.add(satisfactionItem);
        satisfactionOptions.add(unsatisfactionItem);
    }

    private void selectResolveResult(int itemIndex) {
        Logger2.debug(tagName, "(selectResolveResultRadioByIndex) itemIndex:" + itemIndex);
        resolveIndex = itemIndex;
        updateOptionSelection(resolveOptions, itemIndex);
    }

    private void selectSatisfactionResult(int itemIndex) {
        Logger2.debug(tagName, "(selectResolveResultRadioByIndex) itemIndex:" + itemIndex);
        satisfactionIndex = itemIndex;
        updateOptionSelection(satisfactionOptions, itemIndex);
    }

    /**
     * Paints the item at targetIndex selected (white text, selected background) and every other
     * item unselected. With targetIndex 1 over three items, item 1 is highlighted and items 0 and
     * 2 are reset; an index outside the list leaves all unselected.
     */
    private void updateOptionSelection(List<ViewState> views, int targetIndex) {
        Logger2.debug(tagName, "(updateResultRadioByIndex) targetIndex:" + targetIndex);
        for (int i = 0; i < views.size(); i++) {
            ViewState viewState = views.get(i);
            if (i == targetIndex) {
                viewState.setSelected(true);
                viewState.getView().setTextColor(getResources().getColorStateList(R.color.white));
                viewState.getView().setBackgroundDrawable(getResources().getDrawable(R.drawable.satisfaction_button_bg_selected));
            } else {
                viewState.setSelected(false);
                viewState.getView().setTextColor(getResources().getColorStateList(R.color.satisfaction_text_color));
                viewState.getView().setBackgroundDrawable(getResources().getDrawable(R.drawable.satisfaction_button_bg));
            }
        }
    }

    private void showAdviceInputPage() {
        Logger2.debug(tagName, "(showAdviceInputPage) ");
        // Sets NameEditFragment's edit-type argument to 2 before switching.
        UISwitcher.getInstance().putArg(NameEditFragment.EDIT_TYPE_KEY, Integer.valueOf(2));
        // A null or whitespace-only reason is passed as null, so the edit page gets no initial
        // content instead of blank text.
        if (unsatisfyReason != null && !unsatisfyReason.trim().equals("")) {
            UISwitcher.getInstance().putArg(NameEditFragment.SHOW_CONTENT_KEY, unsatisfyReason);
        } else {
            UISwitcher.getInstance().putArg(NameEditFragment.SHOW_CONTENT_KEY, (Object) null);
        }
        UISwitcher.getInstance().switchTo(NameEditFragment.class);
    }

    @Override
    public void showUnsatisfyReason(String unsatisfyReason) {
        Logger2.debug(tagName, "(onNotifyPlayerUnsatisfyReasonChanged) unsatisfyReason:" + unsatisfyReason);
        this.unsatisfyReason = unsatisfyReason;
        tv_faq_self_service_content.setText(unsatisfyReason);
        tv_faq_self_service_content.setTextColor(context.getResources().getColor(R.color.satisfaction_unsatisfy_text_color));
    }

    /**
     * Consumes back only while AppConfig.loadingLock is false, by leaving this fragment. While
     * the loading lock is set, it returns false without navigating.
     */
    private class BackInterceptor extends ViewContracts.ActionItem {
        @Override
        public boolean canActivate() {
            if (!AppConfig.loadingLock) {
                backToPreviousFragment();
                return true;
            }
            return false;
        }
    }
}
