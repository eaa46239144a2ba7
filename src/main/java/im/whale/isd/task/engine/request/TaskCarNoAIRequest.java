package im.whale.isd.task.engine.request;

import java.util.List;

/**
 * Query by car_no over the given device sns, bounded by date_start and date_stop.
 */
public class TaskCarNoAIRequest {
    public String car_no;
    public List<String> sns;
    public long date_start,date_stop;
}
