/*
 * Reads two string arrays, proc_ids and checklists, from the reply data, and leaves both null when
 * data is null. The fields and parsing match TaskOnlineIndependentResponse, with the two reads in
 * the other order.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.io.Serializable;
import java.util.List;

public class TaskOfflineIndependentResponse extends RestResponse implements Serializable {
    public List<String> checklists;
    public List<String> proc_ids;

    @Override
    public void initData(String content) {
        super.initData(content);
        if (data != null) {
            proc_ids = ModelUtils.createList(data, "proc_ids", String.class);
            checklists = ModelUtils.createList(data, "checklists", String.class);
        }
    }
}
