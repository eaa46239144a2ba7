/*
 * Response model for a correction group's sub-task list. initData runs the parent parsing first.
 * When data is present, it fills subtasks, the total as a string and file_types through
 * ModelUtils. Each Subtasks entry bundles the inspection item, its images, process nodes and
 * annotator, plus the uploaded completion document with its pictures. All types nested here are
 * Serializable.
 */
package im.whale.isd.task.ui.correctiond.data.model.resp;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.task.bean.TaskProcessNode;

import java.io.Serializable;
import java.util.List;

public class RectifyGroupSubTaskList extends RestResponse implements Serializable {
    public String total;
    public List<Subtasks> subtasks;

    /**
     * Parsed from the file_types key; stays null when data is absent.
     */
    public List<HouduanzijideType> file_types;

    @Override
    public void initData(String data) {
        super.initData(data);

        // When data is null, subtasks, total and file_types all remain null.
        if(this.data != null){
            this.subtasks = ModelUtils.createList(this.data, "subtasks",Subtasks.class);
            this.total = ModelUtils.getString(this.data,"total");

            this.file_types =ModelUtils.createList(this.data,"file_types",HouduanzijideType.class);

        }


    }


    public static class Subtasks implements Serializable
    {
        /**
         * Parameter order differs from field order; for example, proc_id comes after nodes.
         * annotate_user takes an Announcer, which keeps only avatar, name and id.
         */
        public Subtasks(List<String> standard_files, String desc, String comments, List<Files> files, String item_name, List<TaskProcessNode> nodes, String proc_id, int status, Announcer annotate_user, List<AnnotateFiles> annotate_files,String annotate) {
            this.standard_files = standard_files;
            this.desc = desc;
            this.comments = comments;
            this.files = files;
            this.item_name = item_name;
            this.nodes = nodes;
            this.proc_id = proc_id;
            this.status = status;
            this.annotate_user = annotate_user;
            this.annotate_files = annotate_files;
            this.annotate =annotate;

        }

        public List<String> standard_files;//标准图
        public String desc;//整改描述
        public String comments;//验收意见
        public List<Files> files;//不合格图附件
        public String proc_id;

        public String item_name;//巡检单条目
        public List<TaskProcessNode> nodes;
        public Announcer annotate_user;

        public int status;
        public List<AnnotateFiles> annotate_files;//整改完成书上传的图片
        public String annotate;//整改完成书

        public static class Files implements Serializable
        {
            public String sn;
            public String device_name;
            public String file_type;//presentFile（标准图）, incorrectFile（不合格图）,次级文件夹
            public String url;

        }
        public static class AnnotateFiles implements Serializable
        {
            public String url;
            public String file_type;

        }

        public static class Announcer implements Serializable
        {
            public String avatar;
            public String name;
            public String id;

        }



    }
}
