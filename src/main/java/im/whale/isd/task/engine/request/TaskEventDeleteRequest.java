package im.whale.isd.task.engine.request;

import java.util.ArrayList;

/**
 * Request body holding the ids of the events to delete; ids is null until set.
 */
public class TaskEventDeleteRequest {
    public ArrayList<Long> ids;
}
