/*
 * Parses the "playback_times" entries of a response into History spans, each with a start time, an
 * end time and a video encoding. Callers test a moment with inRange and read the codec through
 * getVideoEncode, which supplies a default when none was sent.
 */
package im.whale.isd.videoDevice.bean;

import android.text.TextUtils;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.videoDevice.engine.request.CameraVideoHistoryRequest;

import java.util.List;

/**
 * 视频录制历史
 *
 */
public class CameraVideoHistoryList extends RestResponse {

    public transient CameraVideoHistoryRequest request;
    public transient List<History> list;

    @Override
    public void initData(String data) {
        super.initData(data);
        if (this.data != null) {
            list = ModelUtils.createList(this.data, "playback_times", History.class);
        }
    }

    public static class History {
        public long start_time;
        public long end_time;
        public String video_encode;

        public boolean inRange(long time) {
            // Inclusive at both ends: with start_time 100 and end_time 200, both 100 and 200 are
            // in range and 201 is not.
            return start_time <= time && time <= end_time;
        }

        public String getVideoEncode() {
            // A null or empty encoding falls back to h264.
            if (TextUtils.isEmpty(video_encode)) {
                return "h264";
            }
            return video_encode;
        }

        @Override
        public String toString() {
            return "History{" +
                    "start_time=" + start_time +
                    ", end_time=" + end_time +
                    ", video_encode='" + video_encode + '\'' +
                    '}';
        }
    }
}
