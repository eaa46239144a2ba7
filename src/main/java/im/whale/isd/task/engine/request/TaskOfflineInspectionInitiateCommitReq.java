package im.whale.isd.task.engine.request;

import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;

import java.io.Serializable;
import java.util.List;

/**
 * Request body that starts an offline inspection at a space. It carries the sign-in time and
 * address, the chosen checklists, the notifiers and reviewers, a selfie list, and the operator's
 * and reviewer's signature lists. The nested types are static, so they can be built without a
 * request instance.
 */
public class TaskOfflineInspectionInitiateCommitReq implements Serializable {
    public  String shop_id;//	string	空间ID
    public  long sign_time;// int64	工单转派用户签到时间
    public  SignAddress sign_address;//	SignAddress	工单转派用户签到地址

    public List<TaskOnlineInspectionTableBean> checklists;//	指定任务列表

    public List<Notifier> notifiers;//	Notifier	任务通知人列表
    public List<Reviewer> reviewers;//	Reviewer	任务审核人列表

    /**
     * 实体工单签到：签到时候的自拍
     */
    public List<String> selfie;
    /**
     * 发起实体工单签到：操作人签名
     */
    public List<String> operator_autograph;

    /**
     * 发起实体工单签到：审核人签名
     */
    public List<String> reviewer_autograph;

    /**
     * All of the nested classes implement Serializable.
     */
    public static class SignAddress implements Serializable {
        public String address;
        /**
         * longitude and latitude are doubles and stay 0.0 if never set.
         */
        public double longitude, latitude;
    }

    /**
     * Reviewer and Notifier have the same fields but are separate types, so a list of one cannot
     * hold the other.
     */
    public static class Reviewer implements Serializable {
        public String id;
        public String name;
        public String avatar;
    }

    public static class Notifier implements Serializable {
        public String id;
        public String name;
        public String avatar;
    }
}
