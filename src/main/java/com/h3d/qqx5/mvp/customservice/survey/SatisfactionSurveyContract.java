/*
 * Pairs a survey presenter, which submits a resolve result, a satisfaction result and a free-text
 * reason, with a view that only displays a reason string.
 */
package com.h3d.qqx5.mvp.customservice.survey;

import com.h3d.qqx5.presenter.base.BaseView;
import com.h3d.qqx5.presenter.base.Releasable;

public interface SatisfactionSurveyContract {
    public interface SatisfactionSurveyPresenter extends Releasable{

        void submitSatisfactionSurvey(int resolveResult, int satisfactionResult, String unstaisfyContent);
    }
    public interface SatisfactionSurveyView extends BaseView{

        void showUnsatisfyReason(String unstaisfyContent);

    }
}
