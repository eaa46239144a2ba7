/*
 * A Serializable record with an integer id and four string fields described as time, evaluation
 * space, evaluation progress and check table.
 */
package im.whale.isd.task;

import java.io.Serializable;

public class DraftTestBean implements Serializable {
    public int id;

    public String time; //时间
    public String eassessment_space; //评估空间
    public String evaluation_progress; //评估进度
    public String check_table; //检查表

}
