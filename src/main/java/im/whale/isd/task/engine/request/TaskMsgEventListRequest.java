package im.whale.isd.task.engine.request;

import java.util.ArrayList;

/**
 * Query for message events in a time range, filtered by read status, rule, device sns and car
 * numbers. last_id and limit bound the page, and both filter lists start empty.
 */
public class TaskMsgEventListRequest {
    public long begin_time;
    public long end_time;
    public int read_status;
    public String rule;
    public ArrayList<String> sns = new ArrayList<>();
    public ArrayList<String> car_nos = new ArrayList<>();
    public long last_id;
    public int limit;


}
