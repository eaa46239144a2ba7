/*
 * Response model for one correction group's detail. After the shared RestResponse parsing,
 * initData copies each named key from the inherited data object into public fields through
 * ModelUtils. Along the way it builds nested Creater, CurrentAssignee and AnnotateUser objects and
 * a list of TaskProcessNode. When data is null, nothing is copied.
 */
package im.whale.isd.task.ui.correctiond.data.model.resp;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.task.bean.TaskProcessNode;

import java.io.Serializable;
import java.util.List;

public class RectifyGroupDetail extends RestResponse implements Serializable {

    public String proc_id;
    public String proc_name;

    public Creater creater;
    public long deadline;

    public long create_time;
    public int status;
    public long template_id;

    public long end_time;
    public int proc_type;
    public List<CurrentAssignee> current_assignee;
    public List<TaskProcessNode> nodes;

    public List<String> files;//不合格图
    public List<String> standard_files;//标准图

    public AnnotateUser annotate_user;
    public String desc;//整改描述
    public String comments;//验收意见

    public String item_name;//巡检单条目
    public String device_name;
    public Object annotate_files;
    public String shop_id;
    public String shop_name;
    public String annotate;

    @Override
    public void initData(String data) {
        // The parent call runs before the null check, so this.data is read only after the parent
        // has handled the raw string.
        super.initData(data);

        // With no data object, every field keeps its Java default: null for references and 0 for
        // numbers.
        if(this.data != null){

            this.proc_id =ModelUtils.getString(this.data,"proc_id");
            this.proc_name =ModelUtils.getString(this.data,"proc_name");
            this.creater = ModelUtils.create(this.data, "creater",Creater.class);
            // deadline, create_time and end_time are read with getInt and widened into long
            // fields, while template_id uses getLong.
            this.deadline = ModelUtils.getInt(this.data,"deadline");
            this.create_time = ModelUtils.getInt(this.data,"create_time");
            this.status = ModelUtils.getInt(this.data,"status");
            this.template_id = ModelUtils.getLong(this.data,"template_id");
            this.end_time = ModelUtils.getInt(this.data,"end_time");
            this.proc_type = ModelUtils.getInt(this.data,"proc_type");
            // Lists are built element by element into the given class. files and standard_files
            // become plain string lists of image references.
            this.current_assignee = ModelUtils.createList(this.data, "current_assignee",CurrentAssignee.class);
            this.nodes = ModelUtils.createList(this.data, "nodes",TaskProcessNode.class);
            this.files = ModelUtils.createList(this.data, "files",String.class);
            this.standard_files = ModelUtils.createList(this.data, "standard_files",String.class);
            this.annotate_user = ModelUtils.create(this.data, "annotate_user",AnnotateUser.class);
            this.desc =ModelUtils.getString(this.data,"desc");
            this.comments =ModelUtils.getString(this.data,"comments");
            this.item_name =ModelUtils.getString(this.data,"item_name");
            this.device_name =ModelUtils.getString(this.data,"device_name");
            // Unlike the other fields, this passes the raw value under annotate_files rather than
            // a key. It keeps the result as an untyped Object, so readers must check its shape
            // before use.
            this.annotate_files = ModelUtils.create(this.data.get("annotate_files"), Object.class);
            this.shop_id =ModelUtils.getString(this.data,"shop_id");
            this.shop_name =ModelUtils.getString(this.data,"shop_name");
            this.annotate =ModelUtils.getString(this.data,"annotate");



        }

    }


    /**
     * Creator of the group; its type is a string here.
     */
    public static class Creater implements Serializable {

        public String id;
        public String name;
        public String type;
        public String avatar;

    }

    public static class CurrentAssignee implements Serializable {

        public String id;
        public String name;
        public String type;
        public String avatar;

    }

    /**
     * User who annotated the group. It carries contact fields beyond the id, name and avatar of
     * the other user types.
     */
    public static class AnnotateUser implements Serializable {

        public String id;
        public String employee_id;
        public String username;
        public String name;
        public String real_name;
        public String phone;
        public String mail;
        public String avatar;
    }

    /**
     * Process node shape with its own User list. The nodes field above is parsed as
     * TaskProcessNode rather than this class.
     */
    public static class Nodes {

        public String node_id;
        public String node_name;
        public String node_type;
        public String comment;
        public int status;
        public int update_time;
        public String act_type;
        public Object files;
        public List<User> user;


        public static class User {

            public String id;
            public String type;
            public String name;
            public String avatar;

        }
    }


}
