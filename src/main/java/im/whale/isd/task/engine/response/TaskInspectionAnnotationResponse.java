/*
 * Reads an annotated inspection item with the same fields as TaskExaminationDetailUpdateResponse.
 * Its annotate_files, however, use TaskOnlineInspectionTableBean.AnnotateFile instead of a local
 * class.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;

import java.util.List;

public class TaskInspectionAnnotationResponse extends RestResponse {
    public String id;
    public String  name;
    public String  desc;
    public String  comments;

    public String  count;
    public String  score;
    public String  grade;
    public String  check_file_list;

    public String annotate;
    public List<TaskOnlineInspectionTableBean.AnnotateFile>annotate_files;


    @Override
    public void initData(String jsonData) {
        super.initData(jsonData);
        // Null data leaves every field null, annotate_files included.
        if(data ==null) return ;
        id = ModelUtils.getString(data, "id");
        name = ModelUtils.getString(data, "name");
        desc = ModelUtils.getString(data, "desc");
        comments = ModelUtils.getString(data, "comments");

        // count, score and grade come back as strings through getString, not as numbers.
        count = ModelUtils.getString(data, "count");
        score = ModelUtils.getString(data, "score");
        grade = ModelUtils.getString(data, "grade");
        check_file_list = ModelUtils.getString(data, "check_file_list");
        annotate = ModelUtils.getString(data, "annotate");
        // Elements are built as the nested AnnotateFile of TaskOnlineInspectionTableBean, so they
        // share that type with the checklist bean.
        annotate_files =ModelUtils.createList(data,"annotate_files",
                TaskOnlineInspectionTableBean.AnnotateFile.class);
    }
}
