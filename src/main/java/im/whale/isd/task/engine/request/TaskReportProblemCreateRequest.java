package im.whale.isd.task.engine.request;

import java.util.List;

/**
 * Request body that reports a problem for an org: name, deadline, description, files and
 * notifiers. Notifier and File are non-static inner classes, made through a request instance.
 */
public class TaskReportProblemCreateRequest {
    public String name;

    public long org_id;
    public String org_name;
    public long deadline;

    public String desc;
    public List<File> files;
    public List<Notifier> notifiers;

    public class Notifier {
        public String id;
        public String name;
        public String avatar;
    }

    public class File {
        public String file_type;
        public String file;
    }
}
