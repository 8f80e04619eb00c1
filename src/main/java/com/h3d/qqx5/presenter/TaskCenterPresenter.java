/*
 * Passes task-center requests straight to the module registered under PortraitListener, handing
 * the caller's arguments and NetworkErrorHandler through unchanged. fetchTaskInfo maps to onResult
 * and loadTaskList to onPortraitResult, so the presenter itself never sees a reply.
 */
package com.h3d.qqx5.presenter;

import android.content.Context;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.framework.callcenter.NetworkErrorHandler;
import com.h3d.qqx5.model.personcenter.service.PortraitListener;

public class TaskCenterPresenter implements TaskCenterContract.Presenter {
    private static final String TAG = "TaskCenterPresenter";

    private TaskCenterContract.View2 view;
    private Context context;

    private PortraitListener taskModel;

    public TaskCenterPresenter(Context context, TaskCenterContract.View2 view) {
        this.context = context;
        this.view = view;
        // Looked up once at construction and reused by both requests.
        taskModel = ModuleManager.getInstance().getModule(PortraitListener.class);
    }

    @Override
    public void release() {
        // Only the view is swapped for the placeholder; handlers already handed to the module
        // belong to their callers and are unaffected.
        view = EmptyPanelView.INSTANCE;
    }

    @Override
    public void fetchTaskInfo(NetworkErrorHandler handler) {
        taskModel.onResult(handler);
    }

    @Override
    public void loadTaskList(int pageType, int fromIdx, boolean isRanking, NetworkErrorHandler handler, int logTag) {
        taskModel.onPortraitResult(pageType, fromIdx, isRanking, handler, logTag);
    }


}
