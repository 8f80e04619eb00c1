/*
 * Declares what a task-center presenter offers. Both calls take a caller-built
 * NetworkErrorHandler, so replies go to the caller rather than to a view, and View2 declares no
 * methods.
 */
package com.h3d.qqx5.presenter;

import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.presenter.base.Releasable;

public class TaskCenterContract {


    public interface Presenter extends Releasable {

        void fetchTaskInfo(NetworkErrorHandler handler);

        void loadTaskList(int pageType, int fromIdx, boolean isRanking,
                          NetworkErrorHandler handler, int logTag);
    }


    public interface View2 {
    }

}
