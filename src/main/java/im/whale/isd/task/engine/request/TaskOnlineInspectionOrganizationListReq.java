package im.whale.isd.task.engine.request;

import java.io.Serializable;

public class TaskOnlineInspectionOrganizationListReq implements Serializable {
    /**
     * By default the tree includes users but is not limited to users.
     */
    public  boolean with_user = true;
    public  boolean only_user = false;

    public String filter;//string	过滤条件 用于过滤结构树
    public String company_id;//	string	当前用户的企业ID
    public RootId rootId;//	根节点 用于缩小树范围



    /**
     * Inner class, so build it through an enclosing request: req.new RootId().
     */
    public class RootId implements Serializable {
        public String node_id;//	string	用于获取树--根节点
        public int object_type;//	int	用于获取树--根节点类型
    }
}
