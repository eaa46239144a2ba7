package im.whale.isd.task.engine.request;

import java.io.Serializable;
import java.util.List;

/**
 * Request body that adds an annotation with files to an item id within a proc_id.
 */
public class TaskInspectionAnnotationRequest implements Serializable {
    public long id; //抽检项Id

    public String proc_id;

    public String annotate;

    public List<AnnotateFile> annotate_files;

    /**
     * This inner class is non-static, so serializing it also serializes the enclosing request it
     * belongs to.
     */
    public class AnnotateFile implements Serializable {
        public String file_type;
        public String url;
    }

    public long item_id;
}
