/*
 * Wraps one table Item as a multi-type list row; itemType stays zero until the caller sets it.
 */
package im.whale.isd.task.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class TaskOnlineInspectionItemBean implements Serializable, MultiItemEntity {
    public int itemType;
    public TaskOnlineInspectionTableBean.Item data;

    @Override
    public int getItemType() {
        return itemType;
    }
}
