/*
 * Keeps tasks as five parallel sequences (ids, descriptions, reward names, progress texts and
 * statuses), and one task's data sits at the same position in each. addTask appends to all five at
 * once and creates any sequence that is null, which keeps positions aligned. fromTaskList relies
 * on this: it starts from a list whose sequences are all null except the ids, then adds each event
 * item in turn. Setters that swap in a whole sequence bypass that alignment, so the caller has to
 * supply a sequence of matching length.
 */
package com.h3d.qqx5.model.task;

import com.h3d.qqx5.model.task.event.TaskItem;
import com.h3d.qqx5.model.task.event.TaskListEvent;
import com.h3d.qqx5.model.video.swignew.StringVector;
import com.h3d.qqx5.utils.Logger2;

import java.util.ArrayList;

public class TaskList {

    /**
     * Set to a new empty list by the constructor; within this class only addTask adds ids to it.
     */
    ArrayList<Integer> taskIds;
    /**
     * The constructor overwrites these three initialisers, so the vectors start as whatever the
     * caller passed, null included.
     */
    StringVector descriptions = new StringVector();
    StringVector rewardNames = new StringVector();
    StringVector progressTexts = new StringVector();

    ArrayList<Integer> statuses;

    public ArrayList<Integer> getTaskIds() {
        return taskIds;
    }

    public Integer getTaskId(int position) {
        return taskIds.get(position);
    }

    /**
     * Has the same effect as replaceDescriptions; neither touches the other sequences, so their
     * lengths can drift apart from taskIds.
     */
    public void setDescriptions(StringVector text) {
        this.descriptions = text;
    }

    public StringVector getDescriptions() {
        return this.descriptions;
    }

    public void replaceDescriptions(StringVector dl) {
        this.descriptions = dl;
    }

    public StringVector getDescriptionList() {
        return descriptions;
    }

    public void setStatuses(ArrayList<Integer> statuses) {
        this.statuses = statuses;
    }

    public ArrayList<Integer> getStatuses() {
        return statuses;
    }

    /**
     * taskIds always starts empty, even when the given vectors already hold entries, so for such a
     * list getTaskCount can differ from getDescriptionCount.
     */
    public TaskList(StringVector descriptions, StringVector rewardNames, StringVector progressTexts, ArrayList<Integer> statuses) {
        taskIds = new ArrayList<Integer>();
        this.descriptions = descriptions;
        this.rewardNames = rewardNames;
        this.progressTexts = progressTexts;
        this.statuses = statuses;
    }

    public int getTaskCount() {
        return taskIds == null ? 0 : taskIds.size();
    }

    /**
     * Number of descriptions
     */
    public int getDescriptionCount() {
        // Returns 0 for a null vector instead of throwing, matching getTaskCount.
        return descriptions == null ? 0 : (int)descriptions.size();
    }

    /**
     * The position-based getters check neither for null sequences nor for range; reading one task
     * means passing the same position to each of them.
     */
    public String getDescription(int position) {
        return descriptions.get(position);
    }

    /**
     * A reward
     */
    public String getRewardName(int position) {
        return rewardNames.get(position);
    }

    /**
     * Task progress
     */
    public String getProgressText(int position) {
        return progressTexts.get(position);
    }

    /**
     * The state of the task
     */
    public int getStatus(int position) {
        // Unboxes the stored Integer, so a null element throws NullPointerException.
        return statuses.get(position);
    }

    /**
     * Add a new task
     */
    public void addTask(final int taskId, final String desc, final String rewName, final String progText, final int stuff) {
        // Each sequence is created on first use, so a list built with null arguments, as
        // fromTaskList builds it, still works, and every call grows all five sequences by one.
        if (taskIds == null)
            taskIds = new ArrayList<Integer>();
        taskIds.add(taskId);

        if (descriptions == null)
            descriptions = new StringVector();
        descriptions.add(desc);

        if (rewardNames == null)
            rewardNames = new StringVector();
        rewardNames.add(rewName);

        if (progressTexts == null)
            progressTexts = new StringVector();
        progressTexts.add(progText);

        if (statuses == null)
            statuses = new ArrayList<Integer>();
        statuses.add(stuff);
    }

    /**
     * Maps item types 0, 1 and 2 to fixed labels; any other type yields an empty string, not null.
     */
    private static String rewardNameOf(final int itemType) {
        String result = "";
        switch (itemType) {
            case 0:
                result = "赠送免费花";
                break;
            case 1:
                result = "赠送礼物的炫贝数";
                break;
            case 2:
                result = "发出飞屏哨子";
                break;
        }
        return result;
    }

    /**
     * Joins the two numbers as "(start/end)"; for example, 3 and 10 give "(3/10)".
     */
    private static String formatProgress(final long startTime, final long endTime) {
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append(startTime);
        sb.append("/");
        sb.append(endTime);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Builds a task list from the task list event
     */
    public static TaskList fromTaskList(final TaskListEvent evt) {
        // Starts with null vectors so that addTask allocates them; the ids list is already empty
        // from the constructor.
        TaskList task = new TaskList(null, null, null, null);
        Logger2.log("Task---", "任务数目:" + evt.items.size());
        // Items are appended in the event's iteration order, so position n holds the nth item; an
        // empty event leaves the description vector null, and both counts then read 0.
        for (TaskItem item : evt.items) {
            Logger2.log("Task---", "id:" + item.id + "  desc:" + item.name + "   status:" + item.status);
            task.addTask(item.id, item.name, rewardNameOf(item.type), formatProgress(item.startTime, item.endTime), item.status);
        }
        return task;
    }
}
