/*
 * A selectable person entry whose string fields start empty and whose flags start false, so no
 * field begins null.
 */
package im.whale.isd.task.bean;

import java.io.Serializable;

public class TaskDealPerson implements Serializable {
    public String id = "";
    public String name = "";
    public String avatar = "";
    public boolean is_manager = false;
    public boolean isSelect = false;
}
