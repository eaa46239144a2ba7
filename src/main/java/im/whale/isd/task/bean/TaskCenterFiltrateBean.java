/*
 * Carries a filter option's display fields together with the accumulated filter criteria: task
 * types, status codes, shop ids, creators, checklist ids and a start and end time. Every list
 * starts empty and both times start at zero.
 */
package im.whale.isd.task.bean;

import im.whale.isd.mine.bean.ShopDetail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description: 筛选选中bean
 */
public class TaskCenterFiltrateBean implements Serializable {

    public String itemContent; //描述文字
    public int iconId; //icon
    public String iconTitle; //描述文字
    public boolean isSelect = false;
    public String avatar = ""; //头像
    public boolean isClick = true;

    /**
     * Holds whole shop objects, while shop_ids holds only id strings; the two lists are separate.
     */
    public ArrayList<ShopDetail.ShopBean> shopIdList = new ArrayList<>();
    public ArrayList<String> task_types = new ArrayList<>();
    public ArrayList<Integer> status = new ArrayList<>();
    public ArrayList<String> shop_ids = new ArrayList<>();
    public ArrayList<String> creators = new ArrayList<>();
    public ArrayList<Long>checklist_ids = new ArrayList<>();
    public long start_time = 0;
    public long end_time = 0;

}
