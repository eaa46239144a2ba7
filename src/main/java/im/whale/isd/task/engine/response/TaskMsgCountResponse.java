/*
 * Parses the message centre counters: after the base class handles the content, initData reads the
 * event, task, alarm, application and report counts from data, although the sample reply shows
 * only four keys.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

public class TaskMsgCountResponse extends RestResponse{

    //消息中心获取之前的统计数字
    // {"event":180,"task":227,"alarm":645,"application":1}

    public int event;
    public int task;
    public int alarm;
    public int application;
    public int report;


    @Override
    public void initData(String content) {
        super.initData(content);

        event = ModelUtils.getInt(data, "event");
        task = ModelUtils.getInt(data, "task");
        alarm = ModelUtils.getInt(data, "alarm");
        application = ModelUtils.getInt(data, "application");
        report = ModelUtils.getInt(data, "report");
    }
}
