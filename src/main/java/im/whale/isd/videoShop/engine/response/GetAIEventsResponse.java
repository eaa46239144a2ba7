/*
 * Fills the base response fields first, then maps the list key of data into AiActorEvent beans.
 */
package im.whale.isd.videoShop.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.videoShop.bean.AiActorEvent;

import java.util.List;

/**
 * 获取事件
 */
public class GetAIEventsResponse extends RestResponse {
    public List<AiActorEvent> list;

    @Override
    public void initData(String data) {
        super.initData(data);
        // If data is null, list remains null rather than empty, so callers must check it.
        if (this.data!=null){
            list = ModelUtils.createList(this.data, "list", AiActorEvent.class);
        }
    }
}
