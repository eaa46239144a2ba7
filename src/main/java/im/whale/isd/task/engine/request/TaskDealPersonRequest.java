package im.whale.isd.task.engine.request;

/**
 * Request for the handlers of a space; limit and offset both default to -1 unless set.
 */
public class TaskDealPersonRequest {
    public String shop_id;
    public int limit = -1;
    public int offset = -1;
}
