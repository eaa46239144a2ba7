package im.whale.isd.task.bean;

import java.io.Serializable;

/**
 * One image given by id and url; isSelect starts true, so a new entry counts as selected.
 */
public class TaskSelectImageBean implements Serializable {
    public int id;
    public String url;
    public boolean isSelect = true;
}
