package im.whale.isd.task.engine.request;

/**
 * Query for event rules, which carries an eventName.
 */
public class TaskMsgEventRuleListRequest {
    public String eventName ="";
}
