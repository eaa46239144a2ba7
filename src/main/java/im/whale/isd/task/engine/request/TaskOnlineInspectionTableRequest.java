package im.whale.isd.task.engine.request;

/**
 * Checklist table query by check_type and role_effective; limit defaults to -1 and offset to 0.
 */
public class TaskOnlineInspectionTableRequest {
    public int limit = -1;
    public int offset = 0;
    public int check_type;
    public boolean role_effective;

    public class Filter {
        public String keyword;
        public String relation_type;
    }
}
