package im.whale.isd.task.engine.request;

import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;

import java.util.List;

/**
 * Request body that updates one examination item within a proc_id. It sets the item's score and
 * comments, a grade with annotate text and files, and the files for the check item.
 */
public class TaskExaminationDetailUpdateReq {
    public long id; //抽检项Id

    public String proc_id;

    public int score;//	抽检项得分

    public String comments;//	string	抽检备注

    public int grade;//	int	整改评级
    public String annotate;//	string	整改文本报告
    public List<AnnotateFile> annotate_files;//	整改图片及文件地址

    public List<TaskOnlineInspectionTableBean.FileInfo> check_files;//	检查项对应文件

    /**
     * This is a non-static inner class, so each AnnotateFile is built through an instance of the
     * request.
     */
    public class AnnotateFile {
        public String file_type;
        public String url;
    }

    public long item_id;//	整改项Id
}
