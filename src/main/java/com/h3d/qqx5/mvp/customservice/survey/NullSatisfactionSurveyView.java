/*
 * Provides a SatisfactionSurveyView whose only callback, showUnsatisfyReason, does nothing;
 * INSTANCE is the shared copy.
 */
package com.h3d.qqx5.mvp.customservice.survey;

public class NullSatisfactionSurveyView implements SatisfactionSurveyContract.SatisfactionSurveyView {

    public static final NullSatisfactionSurveyView INSTANCE = new NullSatisfactionSurveyView();

    @Override
    public void showUnsatisfyReason(String unsatisfyContent) {

    }
}
