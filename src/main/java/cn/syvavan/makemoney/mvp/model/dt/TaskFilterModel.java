/*
 * Holds the filter settings for a task list: a list of task type ids, an optional hall tab, and an
 * end id.
 */
package cn.syvavan.makemoney.mvp.model.dt;

import java.util.List;

public class TaskFilterModel {
    private List<Integer> taskTypeIds;
    private Integer hallTab;
    /**
     * Starts at -1 instead of the int default 0, while hallTab, being an Integer, stays null until
     * it is set.
     */
    private int endId = -1;

    public List<Integer> getTaskTypeIds() {
        return taskTypeIds;
    }

    public void setTaskTypeIds(List<Integer> taskTypeIds) {
        this.taskTypeIds = taskTypeIds;
    }

    public Integer getHallTab() {
        return hallTab;
    }

    public void setHallTab(Integer hallTab) {
        this.hallTab = hallTab;
    }

    public int getEndId() {
        return endId;
    }

    public void setEndId(int endId) {
        this.endId = endId;
    }
}
