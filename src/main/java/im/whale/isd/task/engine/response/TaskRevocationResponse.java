/*
 * Parses the reply to a withdraw request into the integer errno. The comments below map its values
 * to the next step: done, call again with force, or not allowed.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.io.Serializable;

public class TaskRevocationResponse extends RestResponse implements Serializable {
    //errno=0：表示已撤回成功，不用管index
    //errno=-2：表示已展开，需要再次调用撤回接口，并且传isForce = true
    //errno=-3：表示已接收，不展开，不可撤回
    public int errno;
    public String errmsg;

    @Override
    public void initData(String content) {
        super.initData(content);
        errno = ModelUtils.getInt(data, "total");
    }
}
