/*
 * Scored detail entry holding an id, text, a selection flag and a grade.
 */
package im.whale.isd.task.bean;

import java.io.Serializable;

public class ItemDetailScoreBean implements Serializable {
    public int id;
    public String content;

    public boolean isSelect = false;
    /**
     * Zero, the default, matches none of the three listed grades.
     */
    public int grade = 0;//3-否 正常 2-待改进  1-整改
}
