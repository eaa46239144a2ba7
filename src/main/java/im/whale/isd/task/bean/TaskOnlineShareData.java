/*
 * Wraps a TaskDetailResponse as one row for a multi-type adapter from
 * BaseRecyclerViewAdapterHelper; getItemType returns whatever itemType the list builder set.
 */
package im.whale.isd.task.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import im.whale.isd.task.engine.response.TaskDetailResponse;

import java.io.Serializable;

public class TaskOnlineShareData implements Serializable, MultiItemEntity {

    public int itemType;
    public TaskDetailResponse data;

    @Override
    public int getItemType() {
        return itemType;
    }
}
