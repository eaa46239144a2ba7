package im.whale.isd.task.engine.request;

/**
 * Paged query for cycle tasks: the limit defaults to 10 per page and the offset to 0, with an
 * optional keyword.
 */
public class CycleTaskListRequest {
    public int limit = 10;
    public int offset ;
    public String keyword="";
}
