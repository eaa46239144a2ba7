package im.whale.isd.task.engine.request;

/**
 * Request body that carries a single car_no.
 */
public class TaskCarNoRequest {
    public String car_no;
}
