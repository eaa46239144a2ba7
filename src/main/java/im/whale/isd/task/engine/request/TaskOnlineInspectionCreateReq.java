package im.whale.isd.task.engine.request;

import java.io.Serializable;
import java.util.List;

/**
 * Creates an online inspection task from a checklist, with optional cycle settings and a list of
 * scopes.
 */
public class TaskOnlineInspectionCreateReq implements Serializable {
    public String name;//	string	任务名
    public long checklist_id;//	任务列表ID
    public String checklist_name;
    public long limit_process_time;//	int64	单次任务限制处理时间
    public boolean start_cycle;//	boolean	是否开始周期
    public long deadline;//	int64	截止时间

    /**
     * Sent as an int, 0 by default.
     */
    public int deadline_close;

    public CycleOption cycle_option;//	周期配置项

    public List<Scope> member;//	Scope	任务作用域
    /**
     * CycleOption, Notifier, RoleUser and Scope are inner classes, so each needs an enclosing
     * request, e.g. req.new Scope().
     */
    public class CycleOption implements Serializable {
        public int cycle_id;//	任务周期化时的周期配置ID
        public int cycle_mode;//	任务周期化时的循环模式
        public List<String> start_points;//	任务周期化时的时间基准点集合
        public List<Integer> start_time;//	任务周期化时的起始时间
        public long cycle_start_time;//	int64	任务周期化时的计概起点
        public long cycle_expire_time;//	int64	任务周期化时的周期超时时间
        public List<Integer> single_duration;//	任务周期化时的时间基准点对应的有效时长
    }

    public class Notifier implements Serializable {
        public String id;//	string	通知人ID
        public String name;//	string	通知人名称
        public  String avatar;//	string	通知人头像
    }

    public class RoleUser implements Serializable {
        public String user_id;//	string	用户id
        public List<String> shop_ids;//	array.string	负责的空间id集合
    }

    /**
     * One scope entry. Both user ids and shop ids have a single-value field and a list field.
     */
    public class Scope implements Serializable {
        public int type;//	作用域
        public int role_id;//	角色ID
        public String user_id;//	string	作用用户ID
        public List<String> user_ids;//	作用用户ID列表
        public List<String> shop_ids;//	array.string	作用空间ID列表
        public String shop_id;//	string	作用空间ID
        public List<Notifier> notifiers;//	array.Notifier	任务通知人列表
        public List<RoleUser> role_user_ids;//	array.RoleUser	空间管理角色下的角色用户
        public List<Reviewer> reviewers;
        public boolean need_approve;
    }
    /**
     * Static, with only an all-fields constructor, so there is no no-arg constructor.
     */
    public static class Reviewer implements Serializable {
        public  String id;//	string	审核人ID
        public  String name;//	string	审核人名称
        public  String avatar;//	string	审核人头像

        public Reviewer(String id, String name, String avatar) {
            this.id = id;
            this.name = name;
            this.avatar = avatar;
        }
    }
}
