/*
 * Wraps an offline inspection detail response as a multi-type list row whose itemType, returned
 * unchanged by getItemType, picks the row layout.
 */
package im.whale.isd.task.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import im.whale.isd.task.engine.response.TaskOfflineInspectionDetailResponse;

import java.io.Serializable;

public class TaskOfflineInspectionDetailBean implements Serializable, MultiItemEntity {
    public int itemType;//local封装
    public TaskOfflineInspectionDetailResponse data;


    @Override
    public int getItemType() {
        return itemType;
    }
}
