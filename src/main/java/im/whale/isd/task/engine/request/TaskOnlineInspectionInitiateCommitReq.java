package im.whale.isd.task.engine.request;

import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;

import java.io.Serializable;
import java.util.List;

/**
 * Online counterpart of the offline initiate request, without sign address, selfies or signatures.
 */
public class TaskOnlineInspectionInitiateCommitReq implements Serializable {
    public  String shop_id;//	string	空间ID
    public  long sign_time;// int64	工单转派用户签到时间

    public List<TaskOnlineInspectionTableBean> checklists;//	指定任务列表

    public List<Notifier> notifiers;//	Notifier	任务通知人列表
    public List<Reviewer> reviewers;//	Reviewer	任务审核人列表

    /**
     * These Reviewer and Notifier types are separate from the same-named classes in other
     * requests.
     */
    public static class Reviewer implements Serializable {
        public  String id;//	string	审核人ID
        public  String name;//	string	审核人名称
        public  String avatar;//	string	审核人头像
    }

    public static class Notifier implements Serializable {
        public String id;//	string	通知人ID
        public String name;//	string	通知人名称
        public  String avatar;//	string	通知人头像
    }
}
