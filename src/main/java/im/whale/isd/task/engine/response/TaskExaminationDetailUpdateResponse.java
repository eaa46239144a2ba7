/*
 * Reads one examination item: its id, name, desc, comments, count, score, grade, check_file_list
 * and annotation with attached files. Every scalar is read with getString.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.io.Serializable;
import java.util.List;

public class TaskExaminationDetailUpdateResponse extends RestResponse {
    public String id;
    public String  name;
    public String  desc;
    public String  comments;

    public String  count;
    public String  score;
    public String  grade;
    public String  check_file_list;

    public String annotate;
    public List<AnnotateFile>annotate_files;


    @Override
    public void initData(String jsonData) {
        super.initData(jsonData);
        // A null data leaves all fields null, annotate_files included, since none has an
        // initializer.
        if(data ==null) return ;
        id = ModelUtils.getString(data, "id");
        name = ModelUtils.getString(data, "name");
        desc = ModelUtils.getString(data, "desc");
        comments = ModelUtils.getString(data, "comments");

        // count, score and grade are strings even when numeric, so any arithmetic on them needs
        // parsing first.
        count = ModelUtils.getString(data, "count");
        score = ModelUtils.getString(data, "score");
        grade = ModelUtils.getString(data, "grade");
        // check_file_list is read as one string, not as a list.
        check_file_list = ModelUtils.getString(data, "check_file_list");
        annotate = ModelUtils.getString(data, "annotate");
        annotate_files =ModelUtils.createList(data,"annotate_files",AnnotateFile.class);
    }

    /**
     * A local AnnotateFile holding url and file_type, separate from the same-shaped type in
     * TaskDetailResponse.
     */
    public class AnnotateFile implements Serializable{
        public String url;
        public String file_type;
    }
}
