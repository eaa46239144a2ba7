/*
 * initData reads the transcode status and the video, image and download addresses from data,
 * creating each address with ModelUtils.create under its own key. VideoDeviceEngine sends this
 * object with the transcode OK event. With null data, status stays 0, which the field's comment
 * reads as not finished, and the addresses stay null.
 */
package im.whale.isd.videoDevice.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

public class VideoRecordTranscodeResponse extends RestResponse {
    public int status;//0表示还未转码完成，1表示转码完成
    public VideoInfo video_address;
    public VideoInfo image_address;
    public VideoInfo download_address;

    public class VideoInfo {
        public String  path;
        public String  format;
    }

    @Override
    public void initData(String content) {
        super.initData(content);
        if(data!=null){
            status = ModelUtils.getInt(data,"status");
            video_address= ModelUtils.create(data,"video_address",VideoInfo.class);
            image_address= ModelUtils.create(data,"image_address",VideoInfo.class);
            download_address= ModelUtils.create(data,"download_address",VideoInfo.class);
        }
    }
}
