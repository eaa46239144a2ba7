/*
 * Locates an image by item, detail and image position, all zero by default, and carries detail and
 * image lists. The constructor creates both lists empty, so callers can add to them directly.
 */
package im.whale.isd.task.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description: 工单评价表图片位置配置封装
 */
public class TaskItemImageInfoBean implements Serializable {
    public int itemPosition = 0;
    public int itemDetailPosition = 0;
    public int imagePosition = 0;

    public ArrayList<TaskOnlineInspectionTableBean.ItemDetail> itemDetailArrayList;
    public ArrayList<TaskOnlineInspectionTableBean.FileInfo> imageList;

    public TaskItemImageInfoBean() {
        itemDetailArrayList = new ArrayList<>();
        imageList = new ArrayList<>();
    }
}
