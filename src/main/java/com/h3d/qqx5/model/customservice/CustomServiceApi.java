/*
 * Declares the customer-service operations that callers use. Two of them are requests that report
 * back through a NetworkErrorHandler typed to their response event. One is a warning sent with no
 * handler. The rest set, clear and notify a single CustomServiceListener.
 */
package com.h3d.qqx5.model.customservice;

import com.h3d.qqx5.framework.application.Module;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.customservice.event.CEventChatPictureMessageRes;
import com.h3d.qqx5.model.customservice.event.CEventEvaluateCustomerSatisfactionRes;

public interface CustomServiceApi extends Module {
    void sendEvaluateCustomerSatisfaction(NetworkErrorHandler<CEventEvaluateCustomerSatisfactionRes> networkErrorHandler, int resolveResult, int satisfactionResult, String unsatisfyContent);
    void sendChatPictureMessage(NetworkErrorHandler<CEventChatPictureMessageRes> networkErrorHandler, long senderId, int roomId, byte[] pictureData);
    void setAnchorData(CustomServiceModule.CustomServiceListener listener);
    void updateUnsatisfyReason(String unsatisfyReason);
    void clearListener();
    void sendChatMsgInputWarning();
}
