package im.whale.isd.task.engine.request;

import java.util.ArrayList;

/**
 * Query for the task center list. limit defaults to 1 and offset to 0, and filter stays null
 * unless it is set.
 */
public class TaskCenterRequest {

    public int limit = 1;

    public int offset = 0;

    public Filter filter;

    /**
     * Filter and CreateTime are non-static inner classes and are created through a request
     * instance; the filter lists start empty, so items can be added directly.
     */
    public class Filter {
        public CreateTime create_time;

        public String relation_type;

        public ArrayList<String> task_types = new ArrayList<>();

        public ArrayList<Integer> status = new ArrayList<>();

        public ArrayList<String> shop_ids = new ArrayList<>();

        public ArrayList<String> creators = new ArrayList<>();

        public ArrayList<Integer> checklist_ids = new ArrayList<>();
    }

    /**
     * The time bounds here are int, unlike the long bounds in TaskListRequest.
     */
    public class CreateTime {
        public int start_time,
                end_time;
    }
}
