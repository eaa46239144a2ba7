/*
 * One navigation entry holding name, order, type, an edit value and a selected flag that defaults
 * to false.
 */
package im.whale.isd.task.bean;

import java.io.Serializable;

public class TaskCenterNavBean implements Serializable {
    public boolean isSelect = false;
    public String name;
    public int order;
    public int type;
    public int edit;
}
