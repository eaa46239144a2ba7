package im.whale.isd.task.engine.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged task list query: 10 per page from offset 0, of type shop_tour by default. It also takes an
 * optional task_types list, a filter and a sort key with its option.
 */
public class TaskListRequest {
    public int limit = 10;
    public int offset = 0;


    public String task_type = "shop_tour";
    public List<String> task_types=new ArrayList<>();
    public Filter filter;

    public String order_key;
    public String order_option;

    /**
     * Filter and CreateTime are non-static inner classes, so they are created from a
     * TaskListRequest instance.
     */
    public class Filter {
        public String relation_type;
        public String keyword;
        public CreateTime create_time;
        // The task filter's status, space, initiator and checklist picks (null: not picked).
        public List<Integer> status;
        public List<String> shop_ids;
        public List<String> creators;
        public List<Long> checklist_ids;
    }

    public class CreateTime {
        /**
         * The time bounds here are long.
         */
        public long start_time;
        public long end_time;
    }
}
