/*
 * Holds the full detail of one process: shop and device, times, status, the people involved,
 * checklist, result summary, attachments, signatures and annotation. initData reads scalars with
 * getString, getInt, getLong and getBoolean. It builds nested objects and lists with create and
 * createList, always from the data object the parent parsed. The people lists and the single
 * operator, creater and annotate_user each use their own nested class, even where shapes match.
 * The class computes nothing: CheckResult only carries counts, rates and score as received.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;
import im.whale.isd.task.bean.TaskProcessNode;
import im.whale.isd.task.ui.correctiond.data.model.resp.HouduanzijideType;

import java.io.Serializable;
import java.util.List;

public class TaskDetailResponse extends RestResponse implements Serializable {

    public boolean have_examined;
    public String proc_id;
    public String  shop_id;
    public String  shop_name;
    public String  proc_name;
    public int proc_type;//2-巡店任务 3-升级任务单 4-设备保修任务 5-设备巡检任务
    public String  device_id;
    /**
     * create_time, deadline and end_time are longs read with getLong, unlike the int times in
     * CycleTaskDetailResponse.
     */
    public long create_time;
    public long deadline;
    public int status;
    public String exp;
    public String file;
    public String file_type;
    public String  item_name;
    public String  desc;
    public String  comments;

    public String  device_name;

    public List<String> standard_files;
    public String  template_id;
    public List<String> shareImgs;
    public List<FileImg> files;
    public List<Device> devices;




    public List<String> selfie;

    public Operator operator;
    public List<HouduanzijideType> file_types;
    public Creater creater;
    public TaskOnlineInspectionTableBean checklist;
    public CheckResult result;

    public List<Executor> executor;
    public List<CurrentAssignee> current_assignee;
    public List<Reviewers> reviewers;
    public List<Notifiers> notifiers;


    public long end_time;
    public int limit_process_time;  //查看“还有多久”时，依据此数据

    /**
     * Both signature lists are read as plain strings, one per entry of operator_autograph and
     * reviewer_autograph.
     */
    public List<String> operator_autograph;
    public List<String> reviewer_autograph;

    public String share_address;
    public boolean initiated_by_self;
    public List<TaskProcessNode> nodes;
    public String annotate;
    public List<AnnotateFile>annotate_files;
    public AnnotateUser annotate_user;

    @Override
    public void initData(String jsonData) {
        super.initData(jsonData);
        // On null data, every field keeps its Java default (false, 0, 0L or null), because no
        // field in this class has an initializer.
        if(data ==null) return ;

        proc_id = ModelUtils.getString(data, "proc_id");
        status = ModelUtils.getInt(data, "status");
        proc_name = ModelUtils.getString(data, "proc_name");
        shop_id = ModelUtils.getString(data, "shop_id");
        shop_name = ModelUtils.getString(data, "shop_name");
        device_id = ModelUtils.getString(data, "device_id");
        device_name = ModelUtils.getString(data, "device_name");
        create_time = ModelUtils.getLong(data, "create_time");
        deadline = ModelUtils.getLong(data, "deadline");
        // create binds the sub-object under each key to the given nested class; operator and
        // creater use different classes with different fields.
        operator = ModelUtils.create(data, "operator", Operator.class);
        creater = ModelUtils.create(data, "creater", Creater.class);
        template_id = ModelUtils.getString(data, "template_id");
        exp = ModelUtils.getString(data, "exp");
        file = ModelUtils.getString(data, "file");
        file_type = ModelUtils.getString(data, "file_type");

        // executor and current_assignee are separate lists built from the same four-field shape,
        // kept apart by their keys.
        executor = ModelUtils.createList(data,"executor",Executor.class);
        current_assignee = ModelUtils.createList(data,"current_assignee",CurrentAssignee.class);
        nodes = ModelUtils.createList(data,"nodes", TaskProcessNode.class);

        item_name = ModelUtils.getString(data, "item_name");
        standard_files = ModelUtils.createList(data,"standard_files",String.class);
        desc = ModelUtils.getString(data, "desc");
        comments = ModelUtils.getString(data, "comments");
        end_time = ModelUtils.getLong(data, "end_time");

        devices = ModelUtils.createList(data,"devices",Device.class);
        proc_type =  ModelUtils.getInt(data,"proc_type");
        files = ModelUtils.createList(data,"files",FileImg.class);
        checklist = ModelUtils.create(data, "checklist", TaskOnlineInspectionTableBean.class);

        result= ModelUtils.create(data, "result", CheckResult.class);
        // Reads the files key a second time, here as plain strings; files above holds the same
        // entry built as FileImg objects.
        shareImgs= ModelUtils.createList(data,"files",String.class);
        limit_process_time = ModelUtils.getInt(data,"limit_process_time");

        selfie = ModelUtils.createList(data,"selfie",String.class);

        operator_autograph = ModelUtils.createList(data,"operator_autograph",String.class);
        reviewer_autograph = ModelUtils.createList(data,"reviewer_autograph",String.class);


        // have_examined and initiated_by_self are the only boolean fields, both read with
        // getBoolean.
        have_examined = ModelUtils.getBoolean(data, "have_examined");

        share_address = ModelUtils.getString(data, "share_address");
        initiated_by_self = ModelUtils.getBoolean(data, "initiated_by_self");
        annotate = ModelUtils.getString(data, "annotate");
        annotate_files = ModelUtils.createList(data,"annotate_files",AnnotateFile.class);
        annotate_user  = ModelUtils.create(data, "annotate_user", AnnotateUser.class);

        reviewers = ModelUtils.createList(data,"reviewers",Reviewers.class);
        notifiers = ModelUtils.createList(data,"notifiers",Notifiers.class);
        // file_types is built as HouduanzijideType items, so its element shape is defined by that
        // class.
        file_types = ModelUtils.createList(data,"file_types",HouduanzijideType.class);
    }

    /**
     * Reviewers and Notifiers are static nested classes, while Operator, Creater and the rest are
     * inner classes, whose instances are each tied to an enclosing response object.
     */
    public static class Reviewers{
        public String avatar;
        public String id;
        public String name;
    }
    public static class Notifiers{
        public String avatar;
        public String id;
        public String name;
    }

    public class Operator implements Serializable {
        public String id;
        public String name;
        public String avatar;
    }

    /**
     * Creater and AnnotateUser declare the same eight fields but are distinct types, so one cannot
     * be passed where the other is expected.
     */
    public class Creater implements Serializable {
        public String id;
        public String username;
        public String real_name;
        public String phone;
        public String mail;
        public String employee_id;
        public String avatar;
        public String name;
    }


    /**
     * Executor and CurrentAssignee share id, name, avatar and a type held as a string.
     */
    public class Executor implements Serializable {
        public String id;
        public String name;
        public String avatar;
        public String type;
    }

    public class CurrentAssignee implements Serializable {
        public String id;
        public String name;
        public String avatar;
        public String type;
    }



    public class Device implements Serializable {
        public String device_name;//": "名称",
        public String sn;
    }



    /**
     * FileImg pairs a file url and file_type with a device_name and sn.
     */
    public static class FileImg implements Serializable {
        public String device_name;
        public String sn;
        public String url;
        public String file_type;
    }

    /**
     * Counts and scores are ints while every rate is a string, and none are derived here. For
     * example, transform_score 45 over transform_total_score 50 would match score 90, but score is
     * stored as sent.
     */
    public class CheckResult implements Serializable{
        public int unsuitable;//非常差的数量
        public int fail_count; //不适合的数量
        public int pass_count; //适合的数量
        public int exempt_count; //豁免的数量

        public String pass_rate; //适合率
        public String fail_rate; //不适合率
        public String exempt_rate; //豁免率
        public String unsuitable_rate;//非常差的数量占比

        public int item_count;//总数
        public int transform_score;//得分 一、分子
        public int transform_total_score; //总分 一、分母
        public int score;//评分 transform_score / transform_total_score 的百分制，只有baseline的检查表采用给！！！！！！！！！！！！！！！！！！

        public int percent; //分数占比
    }

    /**
     * Each AnnotateFile is one annotate_files entry with its url and file_type.
     */
    public class AnnotateFile implements Serializable{
        public String url;
        public String file_type;
    }

    public class AnnotateUser implements Serializable {
        public String id;
        public String username;
        public String real_name;
        public String phone;
        public String mail;
        public String employee_id;
        public String avatar;
        public String name;
    }

}
