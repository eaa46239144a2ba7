package im.whale.isd.task.engine.request;

/**
 * Request body to close a cycle task; cycle_task_id defaults to 10, so it must be set for any
 * other task.
 */
public class CloseCycleTaskRequest {
    public int cycle_task_id = 10;
    public int op;
}
