/*
 * Holds the detail of a recurring task: its schedule, checklist, creator, per-run records and
 * assigned members. initData reads each scalar with the ModelUtils getInt or getString calls. It
 * builds each nested structure with createList or create, always from the data object the parent
 * parsed. Times here are ints, while TaskDetailResponse reads its times as longs. The nested
 * classes only hold fields and carry no logic; they are filled through createList and create.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.io.Serializable;
import java.util.List;

public class CycleTaskDetailResponse extends RestResponse implements Serializable {

    public int check_type;//"check_type": 0,
    public int checklist_id;//"checklist_id": 0,
    public String checklist_name;//"checklist_name": ""
    public int cycle_id;//"cycle_id": 0,
    public int cycle_mode;//"cycle_mode": 0,
    public int cycle_status;//"cycle_status": 0,
    /**
     * Typed as TaskCreator, which adds a type field; the smaller Creator class is used only as
     * Result's creator.
     */
    public TaskCreator creator;//"creator": {},
    public int cycle_expire_time;//"cycle_expire_time": 0,
    public int cycle_start_time;//"cycle_start_time": 2147483647,
    public String name;
    public int task_create_time;//"task_create_time": 0
    public int limit_process_time;
    public List<String> start_points;
    public int deadline;
    public List<Integer> start_time;
    public List<Integer> single_duration;



    /**
     * Each Record groups a result_list of Result entries with run counts and a rolling time.
     */
    public List<Record> cycle_record;
    public List<Member>  member;



    /**
     * runned_num and should_run_num are strings, so comparing them as numbers needs parsing first;
     * task_rolling_timestamp is the only int field in Record.
     */
    public static class Record{
        public List<Result> result_list;
        public String runned_num;
        public String should_run_num;
        public String task_rolling_time;
        public int task_rolling_timestamp;
    }

    public static class Member{
        /**
         * initData never reads isExpand or isMoreThan by key. They start false and change only if
         * createList binds matching keys or a caller sets them.
         */
        public boolean isExpand = false;
        public boolean isMoreThan = false;
        public int role_id;
        public List<RoleModel> role_list;
        public List<Shop> shop_list;
        public List<UserModel> user_list;
        public String shop_id;
        /**
         * Each RoleUser pairs one user_id with the list of shop_ids it covers.
         */
        public List<RoleUser> role_user_ids;
        public Operator operator;
        public List<Notifiers> notifiers;
        public List<Reviewers> reviewers;
        public List<String> user_ids;
        public int type;//1 为执行者维度  2 为岗位人维度
    }

    public  static class TaskCreator{
        public String avatar;
        public String id;
        public String name;
        public String type;
    }

    /**
     * Creator has the same fields as TaskCreator minus type, and it appears only inside Result.
     */
    public static class Creator {
        public String avatar;
        public String id;
        public String name;
    }

    public static class Result {
        public int check_type;//"check_type": 2,
        public int create_time;//"create_time": 1637312932,
        public Creator creator;//"creator": {},
        public int deadline;//"deadline": 1640707200,
        public String proc_no;//"proc_no": "i95KNzsr7tBEHJM0",
        public String shop_name;//"shop_name": "",
        public String status;//"status": "ENABLE",
        public String task_name;//"task_name": "2021-11-19间隔提前5分钟电子表格"
    }

    public static class Notifiers {
        public String avatar;
        public String id;
        public String name;
    }

    public static class Reviewers {
        public String avatar;
        public String id;
        public String name;
    }

    public static class Shop {
        public String shop_id;
        public String shop_name;
    }

    public static class Operator {
        public String avatar;
        public String id;
        public String name;
    }

    public static class RoleUser {
        public String user_id;
        public List<String> shop_ids;
    }

    public static class RoleModel{
        public String role_id;
        public String role_name;
    }

    public static class UserModel{
        public String avatar;
        public String id;
        public String name;
    }


    @Override
    public void initData(String jsonData) {
        super.initData(jsonData);
        // If data is null, every field keeps its Java default, because no field here has an
        // initializer: 0 for the ints and null for name, checklist_name, creator and all lists.
        if(data ==null) return ;
        // Each scalar is read independently from data, so the order of these assignments has no
        // effect on the result.
        cycle_mode = ModelUtils.getInt(data, "cycle_mode");
        cycle_expire_time = ModelUtils.getInt(data, "cycle_expire_time");
        cycle_start_time = ModelUtils.getInt(data, "cycle_start_time");
        task_create_time = ModelUtils.getInt(data, "task_create_time");

        cycle_status = ModelUtils.getInt(data, "cycle_status");
        cycle_id = ModelUtils.getInt(data, "cycle_id");
        check_type = ModelUtils.getInt(data, "check_type");
        checklist_id = ModelUtils.getInt(data, "checklist_id");
        checklist_name = ModelUtils.getString(data, "checklist_name");

        limit_process_time = ModelUtils.getInt(data, "limit_process_time");
        deadline = ModelUtils.getInt(data, "deadline");

        name = ModelUtils.getString(data, "name");


        // The three schedule lists are read as separate element types: Integer for single_duration
        // and start_time, and String for start_points.
        single_duration = ModelUtils.createList(data,"single_duration",Integer.class);
        start_time = ModelUtils.createList(data,"start_time",Integer.class);
        start_points = ModelUtils.createList(data,"start_points",String.class);



        // The nested lists and the creator object are built from the class shapes above rather
        // than read key by key, so their inner fields depend on those class definitions.
        cycle_record = ModelUtils.createList(data,"cycle_record",Record.class);
        member = ModelUtils.createList(data,"member",Member.class);
        creator = ModelUtils.create(data, "creator", TaskCreator.class);
    }

}
