/*
 * Groups video record items under one createTime; list starts as an empty list until callers add
 * items.
 */
package im.whale.isd.videoDevice.bean;

import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoRecordGroup implements Serializable {
    public long createTime;
    public List<VideoRecordListResponse.VideoRecordItem> list = new ArrayList<>();
}
