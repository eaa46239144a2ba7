/*
 * Holds the detail of one task as read from the reply: ids, shop and device names, times, creator,
 * assignees, process nodes, files, checklist and check result, plus selfie and signature image
 * lists. initData copies each JSON key into the field of the same name, one ModelUtils call per
 * field, and leaves every field at its Java default when data is null.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;
import im.whale.isd.task.bean.TaskProcessNode;

import java.io.Serializable;
import java.util.List;

public class TaskReportProblemDetailResponse extends RestResponse implements Serializable {
    public String proc_id;
    public int status;
    public String proc_name;
    public String shop_id;
    public String shop_name;
    public String device_id;
    public String device_name;
    public long create_time;
    public long deadline;
    public Creater creater;
    public String template_id;
    public String exp;
    public String file;
    public List<Executor> executor;
    public List<CurrentAssignee> current_assignee;
    public List<TaskProcessNode> nodes;
    public String item_name;
    public List<String> standard_files;
    public String desc;
    public String comments;
    public long end_time;
    public List<Device> devices;
    public int proc_type;
    public List<String> files;
    public List<String> shareImgs;
    public TaskOnlineInspectionTableBean checklist;
    public CheckResult result;
    /**
     * Read with getInt here, unlike the long limit_process_time in
     * TaskOfflineInspectionDetailResponse.
     */
    public int limit_process_time;
    //自拍照
    public List<String> selfie;
    //执行人签名
    public List<String> operator_autograph;
    //复核人签名
    public List<String> reviewer_autograph;
    public boolean have_examined;

    @Override
    public void initData(String content) {
        super.initData(content);
        if (data != null) {
            proc_id = ModelUtils.getString(data, "proc_id");
            status = ModelUtils.getInt(data, "status");
            proc_name = ModelUtils.getString(data, "proc_name");
            shop_id = ModelUtils.getString(data, "shop_id");
            shop_name = ModelUtils.getString(data, "shop_name");
            device_id = ModelUtils.getString(data, "device_id");
            device_name = ModelUtils.getString(data, "device_name");
            create_time = ModelUtils.getLong(data, "create_time");
            deadline = ModelUtils.getLong(data, "deadline");
            creater = ModelUtils.create(data, "creater", Creater.class);
            template_id = ModelUtils.getString(data, "template_id");
            exp = ModelUtils.getString(data, "exp");
            file = ModelUtils.getString(data, "file");
            executor = ModelUtils.createList(data, "executor", Executor.class);
            current_assignee = ModelUtils.createList(data, "current_assignee", CurrentAssignee.class);
            nodes = ModelUtils.createList(data, "nodes", TaskProcessNode.class);
            item_name = ModelUtils.getString(data, "item_name");
            standard_files = ModelUtils.createList(data, "standard_files", String.class);
            desc = ModelUtils.getString(data, "desc");
            comments = ModelUtils.getString(data, "comments");
            end_time = ModelUtils.getLong(data, "end_time");
            devices = ModelUtils.createList(data, "devices", Device.class);
            proc_type = ModelUtils.getInt(data, "proc_type");
            files = ModelUtils.createList(data, "files", String.class);
            // checklist uses the shared TaskOnlineInspectionTableBean type rather than an inner
            // class, so its shape follows that bean.
            checklist = ModelUtils.create(data, "checklist", TaskOnlineInspectionTableBean.class);
            result = ModelUtils.create(data, "result", CheckResult.class);
            // shareImgs is filled from the same "files" key as files, not from a key of its own,
            // so both lists are built from the same JSON array.
            shareImgs = ModelUtils.createList(data, "files", String.class);
            limit_process_time = ModelUtils.getInt(data, "limit_process_time");
            selfie = ModelUtils.createList(data, "selfie", String.class);
            operator_autograph = ModelUtils.createList(data, "operator_autograph", String.class);
            reviewer_autograph = ModelUtils.createList(data, "reviewer_autograph", String.class);
            have_examined = ModelUtils.getBoolean(data, "have_examined");
        }
    }

    public class CurrentAssignee implements Serializable {
        public String id;
        public String type;
        public String name;
        public String avatar;
    }

    /**
     * Each Device has only a display name and an sn.
     */
    public class Device implements Serializable {
        public String device_name;
        public String sn;
    }

    /**
     * Creater carries more than the id, name and avatar of the other person types: it also has
     * mail, phone, real_name, employee_id and username.
     */
    public class Creater implements Serializable {
        public String id;
        public String name;
        public String mail;
        public String phone;
        public String real_name;
        public String avatar;
        public String employee_id;
        public String username;
    }

    /**
     * Executor and CurrentAssignee have the same four fields but are filled from the separate
     * "executor" and "current_assignee" keys.
     */
    public class Executor implements Serializable {
        public String id;
        public String type;
        public String name;
        public String avatar;
    }

    /**
     * This result type has an integer percent but no transform scores or exemption counts, unlike
     * the result type in TaskOfflineInspectionDetailResponse; rates stay strings as sent.
     */
    public class CheckResult implements Serializable {

        public int fail_count;
        public String fail_rate;
        public int item_count;
        public int pass_count;
        public String pass_rate;
        public int score;
        public int percent;
        public int unsuitable;
        public String unsuitable_rate;
    }
}
