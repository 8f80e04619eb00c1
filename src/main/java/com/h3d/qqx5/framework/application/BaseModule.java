/*
 * Abstract base for application modules: ModuleManager hands each one the call center through
 * setCallCenter, then drives the onInit, onStart2, onStop and onDestroy hooks that subclasses
 * implement. The protected helpers turn a VideoResultType or a yes/no outcome into a result code
 * stored in an AtomicInteger or a RefState. getResultOrThrow reads that code back, returning the
 * RefState tag on success and throwing otherwise. Throughout, AppConfig.resultCancelled is the
 * code that means success.
 */
package com.h3d.qqx5.framework.application;

import com.h3d.qqx5.framework.callcenter.CallCenterInterface;
import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.model.common.MobileError;
import com.h3d.qqx5.model.common.MobileException;
import com.h3d.qqx5.model.common.RefState;
import com.h3d.qqx5.model.video.swig.VideoResultType;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseModule implements Module {


    protected ModuleManager moduleManager = null;

    /**
     * Null until setCallCenter runs, which ModuleManager.init does before calling onInit.
     */
    protected CallCenterInterface engine = null;

    public BaseModule(ModuleManager manager) {
        moduleManager = manager;
    }

    public int getDefaultResult(Message2 packet) {
        return 0;
    }

    public abstract void onInit();

    public abstract void onStart2();

    public abstract void onStop();

    public abstract void onDestroy();

    public void setCallCenter(CallCenterInterface center) {
        engine = center;
    }

    /**
     * Only VREST_Normal maps to the success code resultCancelled; VREST_OtherErr and any unlisted
     * value both map to resultError.
     */
    protected void mapResultType(VideoResultType rt, AtomicInteger result) {
        switch (rt) {
        case VREST_TimeOut:
            result.set(AppConfig.resultTimeout);
            break;
        case VREST_ConnectionClosed:
            result.set(AppConfig.resultDenied);
            break;
        case VREST_Normal:
            result.set(AppConfig.resultCancelled);
            break;
        case VREST_OtherErr:
            result.set(AppConfig.resultError);
            break;
        default:
            result.set(AppConfig.resultError);
            break;
        }
    }

    /**
     * A denied state becomes a network error, and every other non-success state, including
     * resultTimeout and resultError, becomes a timeout error.
     */
    public Object getResultOrThrow(RefState refState) {
        try {
            if (refState.getState() == AppConfig.resultCancelled) {
                return refState.tag;
            } else {
                MobileException ex = new MobileException();
                if (refState.getState() == AppConfig.resultDenied) {
                    ex.error = MobileError.Mobile_Error_NetWorkErr;
                } else {
                    ex.error = MobileError.Mobile_Error_Timeout;
                }
                throw ex;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Deprecated
    protected void setResult(RefState refState, boolean successed) {
        applyResult(refState, successed);
    }

    /**
     * Succeeds only if result equals at least one assumed value, and an empty list leaves matched
     * false; for example, result 3 checked against 1, 3, 5 gives success.
     */
    @Deprecated
    protected void setResultIfMatch(RefState refState, int result,
            int... assumedResult) {
        boolean matched = false;
        for (int i = 0; i < assumedResult.length; i++) {
            if ((!matched) && result != assumedResult[i]) {
                continue;
            }
            matched = true;
        }
        applyResult(refState, matched);
    }

    @Deprecated
    private void applyResult(RefState refState, boolean successed) {
        if (successed) {
            refState.state.set(AppConfig.resultCancelled);
        } else {
            refState.state.set(AppConfig.resultError);
        }
    }

    // rethrows the exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
