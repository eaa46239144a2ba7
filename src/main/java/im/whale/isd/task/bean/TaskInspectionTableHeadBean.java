/*
 * Pairs an inspection table with a selection flag for a table header.
 */
package im.whale.isd.task.bean;

/**
 * @description: 工单评价表头数据
 */
public class TaskInspectionTableHeadBean {
    public boolean isSelect = false;
    public TaskOnlineInspectionTableBean bean;
}
