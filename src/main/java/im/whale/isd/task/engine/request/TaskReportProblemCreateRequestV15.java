package im.whale.isd.task.engine.request;

import java.util.List;

/**
 * Problem report body that adds reviewers and leaves out the org id and name found in
 * TaskReportProblemCreateRequest.
 */
public class TaskReportProblemCreateRequestV15 {
    public String name;//	string	整改名称
    public long deadline;

    public String desc;
    public List<File> files;
    public List<Notifier> notifiers;

    public List<Reviewer> reviewers;

    /**
     * Notifier and File are non-static and need an enclosing instance, while Reviewer is static
     * and its constructor fills all three fields.
     */
    public class Notifier {
        public String id;
        public String name;
        public String avatar;
    }

    public static class Reviewer {
        public  String id;//	string	审核人ID
        public  String name;//	string	审核人名称
        public  String avatar;//	string	审核人头像

        public Reviewer(String id, String name, String avatar) {
            this.id = id;
            this.name = name;
            this.avatar = avatar;
        }
    }

    public class File {
        public String file_type;
        public String file;
    }
}
