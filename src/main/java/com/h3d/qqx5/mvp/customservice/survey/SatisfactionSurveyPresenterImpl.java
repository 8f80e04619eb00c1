/*
 * Submits a satisfaction survey through the CustomServiceApi module and passes reasons that the
 * module reports back on to the view. The constructor looks the module up from ModuleManager and
 * registers this object as its CustomServiceListener through setAnchorData. release undoes both
 * links: it clears that listener and swaps the view for NullSatisfactionSurveyView. The submit
 * handler touches no view field. Success is only logged, and a failure goes to the base handler's
 * showNetworkError before being logged.
 */
package com.h3d.qqx5.mvp.customservice.survey;

import android.content.Context;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.customservice.CustomServiceApi;
import com.h3d.qqx5.model.customservice.event.CEventEvaluateCustomerSatisfactionRes;
import com.h3d.qqx5.model.customservice.CustomServiceModule.CustomServiceListener;
import com.h3d.qqx5.utils.Logger2;

public class SatisfactionSurveyPresenterImpl implements SatisfactionSurveyContract.SatisfactionSurveyPresenter,CustomServiceListener {

    private final String TAG = "SatisfactionSurveyPresenter";
    private Context context;
    private CustomServiceApi surveyModel;
    private SatisfactionSurveyContract.SatisfactionSurveyView view;

    public SatisfactionSurveyPresenterImpl(Context context,SatisfactionSurveyContract.SatisfactionSurveyView view) {
        this.context = context;
        this.view = view;
        surveyModel = ModuleManager.getInstance().getModule(CustomServiceApi.class);
        // The object is registered as the listener during construction, so onUnsatisfyReason can
        // reach it as soon as the constructor returns; release is what clears it.
        surveyModel.setAnchorData(this);
        init();
    }

    private void init() {

    }

    @Override
    public void release() {
        view = NullSatisfactionSurveyView.INSTANCE;
        // The cast makes the null argument bind to the CustomServiceListener form of
        // setAnchorData.
        surveyModel.setAnchorData((CustomServiceListener)null);
    }


    @Override
    public void submitSatisfactionSurvey(int resolveResult,
                                         int satisfactionResult, String unstaisfyContent) {
        Logger2.info(TAG, "(submitSatisfactionSurvey) resolveResult:"+resolveResult+"_satisfactionResult:"+satisfactionResult+"_unstaisfyContent:"+unstaisfyContent);
        NetworkErrorHandler<CEventEvaluateCustomerSatisfactionRes> handler = new NetworkErrorHandler<CEventEvaluateCustomerSatisfactionRes>(context,false) {

            @Override
            public void handleResult(CEventEvaluateCustomerSatisfactionRes resultInfo) {
                Logger2.info(TAG, "(onRequestSucc) submitSatisfactionSurvey resultInfo:"+resultInfo);
            }

            @Override
            public void showNetworkError(MobileError mobileError) {
                // super runs first, so the base handler's own error handling happens before the
                // extra log line.
                super.showNetworkError(mobileError);
                Logger2.info(TAG, "(onRequestFaild) submitSatisfactionSurvey mobileErrorCode:"+mobileError);
            }

           
        };
        surveyModel.sendEvaluateCustomerSatisfaction(handler , resolveResult, satisfactionResult,unstaisfyContent);
    }

    @Override
    public void onStartService() {

    }

    @Override
    public void onStopService() {

    }


    @Override
    public void onUnsatisfyReason(String reason) {
        // The reason is passed straight to the current view; once release has run, that view is
        // the no-op NullSatisfactionSurveyView.
        view.showUnsatisfyReason(reason);
    }
}
