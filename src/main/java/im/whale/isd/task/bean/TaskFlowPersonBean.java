/*
 * Wraps a process-node user as a multi-type list row whose layout is chosen by itemType.
 */
package im.whale.isd.task.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class TaskFlowPersonBean implements Serializable, MultiItemEntity {
    public TaskProcessNode.User user;
    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
