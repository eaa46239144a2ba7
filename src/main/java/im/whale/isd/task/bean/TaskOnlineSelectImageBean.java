package im.whale.isd.task.bean;

import java.io.Serializable;

/**
 * Serializable counters for a media picker: the most images and videos allowed, and how many of
 * each are selected now.
 */
public class TaskOnlineSelectImageBean implements Serializable {
    /**
     * 最大图片
     */
    public int maxImage;
    /**
     * 最大视频
     */
    public int maxVideo;
    /**
     * 目前选择的视频
     */
    public int selectVideo;
    /**
     * 目前选择的图片
     */
    public int selectImage;

}
