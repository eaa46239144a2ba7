package im.whale.isd.task.bean;

import java.io.Serializable;

/**
 * A captured photo or video picked for a check item, passed between the picker pages.
 */
public class TaskLocalCaptureBean implements Serializable {
    /**
     * 本地记录或云端抓拍的id
     */
    public int id;
    /**
     * 文件路径或地址
     */
    public String url;
    /**
     * "image" 或 "video"
     */
    public String type;
    public boolean isSelected;
    /**
     * 拍摄时间（已格式化）
     */
    public String createTime;
}
