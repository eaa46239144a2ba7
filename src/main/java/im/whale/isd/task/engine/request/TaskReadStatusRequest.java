package im.whale.isd.task.engine.request;

import java.util.List;

/**
 * Request body listing the proc_ids that the read status applies to.
 */
public class TaskReadStatusRequest {

    public List<String> proc_ids;

}
