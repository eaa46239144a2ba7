/*
 * One step in a task's processing flow: the step id and name, the users who acted, attached file
 * strings, a remark and the update time. It also carries the status, the node and act types, and
 * two flags, isExpand and isMoreThan, that both start false.
 */
package im.whale.isd.task.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：任务中心详情处理流程
 */
public class TaskProcessNode implements Serializable {

    /**
     * 节点id
     */
    public String node_id;
    /**
     * 节点名
     */
    public String node_name;
    /**
     * 操作人
     */
    public List<User> user;
    /**
     * 图片文件
     */
    public List<String> files;
    /**
     * 备注
     */
    public String comment;
    /**
     * 更新时间
     */
    public long update_time;

    public String node_type;
    public int status = 0;
    public boolean isExpand = false;
    public boolean isMoreThan = false;
    public String act_type;


    /**
     * One entry in the user list; a step can name several operators.
     */
    public static class User {
        /**
         * id
         */
        public String id;
        /**
         * 头像
         */
        public String avatar;
        /**
         * 名称
         */
        public String name;
    }
}
