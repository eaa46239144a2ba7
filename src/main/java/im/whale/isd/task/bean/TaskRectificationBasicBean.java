/*
 * Wraps a RectifyGroupDetail as one row for a BaseRecyclerViewAdapterHelper multi-type adapter;
 * getItemType returns the itemType the list builder assigned, so the adapter can choose a layout
 * for each row.
 */
package im.whale.isd.task.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import im.whale.isd.task.ui.correctiond.data.model.resp.RectifyGroupDetail;

import java.io.Serializable;

public class TaskRectificationBasicBean implements Serializable, MultiItemEntity {

    public int itemType;
    public RectifyGroupDetail data;

    @Override
    public int getItemType() {
        return itemType;
    }
}
