/*
 * Parses a list of event messages and their total count, and skips both when data is null. Each
 * MessageEvent holds one event from the reply plus client-side flags that initData never fills:
 * isSelect, isShow and isShowBorder start false and event_id starts at -1. getEventTag turns the
 * event's rule into a short label using string resources from the given Context.
 */
package im.whale.isd.task.engine.response;

import android.content.Context;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.R;
import im.whale.isd.common.http.RestResponse;

import java.io.Serializable;
import java.util.List;

public class TaskMsgEventListResponse extends RestResponse {
    public List<MessageEvent> messages;
    public int total;

    @Override
    public void initData(String content) {
        super.initData(content);
        if (data != null) {
            messages = ModelUtils.createList(data, "messages", MessageEvent.class);
            total = ModelUtils.getInt(data, "total");
        }
    }

    public class MessageEvent implements Serializable {

        public long id;
        public long event_time;
        public String rule; // 事件规则
        public String title; // 事件标题
        public String shop_id; // 门店id
        public String shop_name; // 门店名称
        public String content; // 事件描述
        public String event_icon; // 事件类型图标
        public List<String> images; // 搜索数组（按次排列）
        public int num = 0; // 老鼠次数或无关人员次数
        public String car_no; // 车牌号
        public int invalid_status; // 是否无效
        public String sp_name;
        public int read_status; // 是否已读 (0 未读 1 已读)
        public String args;
        public String result;
        public String sn;
        public long create_time;

        public boolean isSelect = false;
        public boolean isShow = false;
        public boolean isShowBorder = false;
        public int event_id = -1;

        public String getEventTag(Context context) {
            // A switch on a String throws NullPointerException when rule is null, so rule must be
            // set before this is called. A rule other than the three cases falls through to return
            // null.
            switch (rule) {
                case "ai-search-mouse":
//                    老鼠次数
                    return context.getString(R.string.event_mouse_num_unit, String.valueOf(num));
                case "ai-search-not-business":
//                    进店次数
                    return context.getString(R.string.event_come_in_shop_num_unit, String.valueOf(num));
                case "ai-search-car":
//                    未知车牌号
                    if (car_no == null || car_no.isEmpty()) {
                        return context.getString(R.string.event_unknown_car_plate);
                    }
                    return car_no;

            }
            return null;
        }

        public int getEventId() {
            return event_id;
        }

        /**
         * Only the exact value 1 counts as invalid; 0 or any other number reads as valid.
         */
        public boolean isInvalid() {
            return 1 == invalid_status;
        }


    }
}
