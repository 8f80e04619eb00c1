/*
 * Base for Runnable jobs holding constructor arguments and a Context set later. Because run is
 * final, every run first dismisses DialogManager's current dialog and enables the next one, unless
 * the version-update dialog is showing, and then calls execute with that Context.
 */
package com.h3d.qqx5.info;

import android.content.Context;

import com.h3d.qqx5.model.video.version_update.VersionUpdateManager;
import com.h3d.qqx5.utils.DialogManager;

public abstract class ContextTask implements Runnable {

    protected Object[] args;
    protected Context  context;

    public void setContext(Context context){
        this.context = context;
    }


    public ContextTask(Object ... args) {
        this.args = args;
    }


    @Override
    public final void run() {

        if (!VersionUpdateManager.getInstance().isDialogShowing()) {
            DialogManager.getInstance().dismissCurrentDialog();
            DialogManager.getInstance().enableNext();
        }

        execute(this.context);

    }

    protected abstract void execute(Context context);
}
