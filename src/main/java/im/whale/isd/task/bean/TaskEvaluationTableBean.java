/*
 * Holds one evaluation table's record id, table id, name and groups, reusing the Group type of the
 * online inspection table.
 */
package im.whale.isd.task.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评价表问答式实体类
 */
public class TaskEvaluationTableBean implements Serializable {
    public int recordId;
    public long tableId;
    public String tableName;
    public List<TaskOnlineInspectionTableBean.Group> group;
}
