/*
 * Parses a creation reply into two id lists, proc_ids and failed_shop_ids, and the integer
 * cycle_task_id, all read from data right after the base class handles the JSON.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.util.List;

public class TaskOnlineInspectionCreateResponse extends RestResponse {
	public List<String> proc_ids;
	public List<String> failed_shop_ids;
	public int cycle_task_id;

	@Override
	public void initData (String json) {
		super.initData(json);
		proc_ids = ModelUtils.createList(data, "proc_ids", String.class);
		failed_shop_ids = ModelUtils.createList(data, "failed_shop_ids", String.class);
		cycle_task_id = ModelUtils.getInt(data, "cycle_task_id");
	}
}
