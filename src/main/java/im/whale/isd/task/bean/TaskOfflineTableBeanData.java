/*
 * Wraps an inspection table as a multi-type list row whose getItemType returns the stored
 * itemType.
 */
package im.whale.isd.task.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class TaskOfflineTableBeanData implements Serializable, MultiItemEntity {
    public int itemType;
    public TaskOnlineInspectionTableBean data;


    @Override
    public int getItemType() {
        return itemType;
    }
}
