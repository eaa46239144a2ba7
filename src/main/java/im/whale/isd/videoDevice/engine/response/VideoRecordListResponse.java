/*
 * Holds one page of video records, since initData reads list, total and last_id from data.
 * VideoDeviceEngine hands this object to listeners after replacing a null list with an empty one.
 * Each VideoRecordItem has video, download and image addresses as path-and-format pairs, plus
 * transient fields that the reply does not fill.
 */
package im.whale.isd.videoDevice.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.common.utils.TimeUtils;
import im.whale.isd.common.view.VideoView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class VideoRecordListResponse extends RestResponse {
    public List<VideoRecordItem> list;
    public int total;
    public String last_id;

    public static class VideoRecordItem implements Serializable{
        public String sn;
        public long create_time;
        public String deviceId;
        public String deviceName;
        public String shopId;
        public String shopName;
        public VideoInfo video_address;
        public VideoInfo download_address;
        public VideoInfo image_address;

        public long start_time;
        public long end_time;
        public long id;
        public boolean isSelect;
        public Map<String,String> extensions;
        public int status;
        /**
         * transient keeps index, videoPlayer and seek out of Java serialization, so a deserialized
         * item has them at 0 or null.
         */
        public transient int index;
        public transient VideoView videoPlayer;
        public transient long seek;

        public class VideoInfo implements Serializable {
            public String  path;
            public String  format;
        }

        /**
         * create_time is taken as seconds, so 1506168111 becomes 1506168111000 ms before
         * formatting; the product is computed in long because create_time is long.
         */
        public String getCreateTime(){
            return TimeUtils.getDateandSecondFromMillisecond(create_time* 1000);
        }

    }

    @Override
    public void initData(String content) {
        super.initData(content);
        if(data!=null){
            list = ModelUtils.createList(data, "list", VideoRecordItem.class);
            total = ModelUtils.getInt(data, "total");
            last_id = ModelUtils.getString(data, "last_id");
        }
    }
}
