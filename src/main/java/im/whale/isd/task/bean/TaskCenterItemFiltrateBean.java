/*
 * A filter entry reduced to a title and an int icon id.
 */
package im.whale.isd.task.bean;

import java.io.Serializable;

/**
 * @description: 筛选项
 */
public class TaskCenterItemFiltrateBean implements Serializable {

    public String iconTitle; //描述文字
    public int iconId; //icon

}
