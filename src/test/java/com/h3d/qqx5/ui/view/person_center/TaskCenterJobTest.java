package com.h3d.qqx5.ui.view.person_center;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.h3d.qqx5.AppScreens;
import com.h3d.qqx5.ui.view.MainFragmentActivity;

import org.junit.Test;

/** The task centre lists the server's tasks with the player's progress and takes a done task's reward. */
public class TaskCenterJobTest extends AppScreens {

    /** The take button in the list row that shows the text. */
    static View takeButton(View v, String row) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            View take = g.findViewById(v.getResources().getIdentifier("tv_take_gift", "id", v.getContext().getPackageName()));
            if (g.getParent() instanceof android.widget.ListView && take != null && texts(g).toString().contains(row)) return take;
            for (int i = 0; i < g.getChildCount(); i++) if ((take = takeButton(g.getChildAt(i), row)) != null) return take;
        }
        return null;
    }

    @Test
    public void theTaskCentreTakesADoneTasksReward() throws Exception {
        MainFragmentActivity activity = launch();
        Fragment tasks = fromMe(activity, "ll_task_center", TaskCenterFragment.class, "Log in today");
        pause();
        takeButton(tasks.getView(), "Log in today").performClick();
        waitFor(activity, TaskCenterFragment.class, "恭喜");
    }
}
