/*
 * Parses a paged task list reply: once the base class has handled the raw content, initData reads
 * the items array, total and unread_total from data, and skips all three when data is null. Each
 * TaskListItem holds one task's summary. Through MultiItemEntity it reports its proc_type as a row
 * type, so a multi-type list adapter can pick a row layout for each business kind.
 */
package im.whale.isd.task.engine.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.io.Serializable;
import java.util.List;

public class TaskListResponse extends RestResponse {
    public List<TaskListItem> items;
    public int total;
    public int unread_total;
    public String status;

    @Override
    public void initData(String content) {
        super.initData(content);
        // With data null, the fields keep their Java defaults: items stays null and both counts
        // stay zero.
        if (data != null) {
            items = ModelUtils.createList(data, "items", TaskListItem.class);
            total = ModelUtils.getInt(data, "total");
            unread_total = ModelUtils.getInt(data, "unread_total");
        }
    }

    public class TaskListItem implements MultiItemEntity {

        //消息业务类型：1:设备整改 2:巡检 3:巡检整改 4:离线巡检 5:举报问题 6:整改任务集合
        public static final int RECTIFY = 1;
        public static final int INSPECTION = 2;
        public static final int INSPECTION_RECTIFY = 3;
        public static final int INSPECTION_OF_OFFLINE = 4;
        public static final int REPORT_PROBLEM = 5;
        public static final int RECTIFICATION_TASK_GROUP = 6;

        public String proc_name;//任务名
        public long deadline;//任务截至时间
        public int proc_type = RECTIFY;//加的类型，用于区分子item，只影响子item样式
        public String proc_no;//任务编号
        public String shop_id;//门店id
        public String shop_name;//门店名
        public long create_time;//任务的创建时间
        public Creater creater;
        public List<CurrentAssignee> current_assignee;//当前执行人
        public int status;//用了区分任务的状态，影响部分文字的娇风格的，-1：已撤回，0：待执行，1：执行中，2，已完成，9：已结束，10：已驳回
        public String checklist_name;//检查表的名字
        public String file;//生成检查表时的任务截图或者巡检的截图
        public String exp;
        public int read;//状态，用于控制已读未读的事情，0：未读，1，已读
        public String device_id;//设备的编号
        public String device_name;//设备名
        public String file_type;//文件的类型
        public boolean have_examined;// 0 未巡检 1已巡检
        public boolean initiated_by_self;//1 为自己发起的任务，0非自己发起

        @Override
        public int getItemType() {
            // A proc_type of 0 is folded into RECTIFY, so 0 and 1 both give row type 1. Any other
            // value, for example 4, is returned unchanged, so each distinct proc_type becomes its
            // own row type.
            if (proc_type == 0) {
                return RECTIFY;
            }
            return proc_type;
        }

        /**
         * Creater and CurrentAssignee are non-static inner classes, so each instance is tied to an
         * enclosing TaskListItem.
         */
        public class Creater implements Serializable {
            public String id;//发起人的id
            public String name;
            public String avatar;
        }

        public class CurrentAssignee implements Serializable {
            public String id;
            public String name;//执行人的名字
            public String avatar;//当前执行人头像
            public String type;//用于区分是权限，还是真实的执行人
        }
    }
}
