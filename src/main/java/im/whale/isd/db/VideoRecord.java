/*
 * Persists one recording per row in the Room table video_record, keyed by a non-null id. A row
 * holds the owner and shop, the camera identifiers, the paths of the video, audio and mixed files,
 * timing, and the integer status that VideoRecordDao filters on. Every field is persisted, because
 * none is marked @Ignore.
 */
package im.whale.isd.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "video_record")
@SuppressWarnings({"unused"})
public class VideoRecord {
    @PrimaryKey
    @NonNull
    public String id;
    //用户id
    public String uid;
    //用户token
    public String token;
    //公司id
    public String companyId;
    //店铺id
    public String shopId;
    //店铺姓名
    public String shopName;
    //摄像头或设备id 目前是摄像头名字，生产模式是设备sn码
    public String cameraSn;
    public String cameraName;
    //视频编码方式  120全实时 100半实时
    public int videoType;
    //关键帧时间
    public long preIDRTime;
    //实时视频文件地址
    public String videoFilePath;
    //实时音频类型  100原声  110对讲 120混音
    public int audioType;
    //实时音频文件
    public String audioFilePath;
    //混剪后文件
    public String mixtureFilePath;
    //关键帧平均计算出来的帧率
    public int avgFps;
    //是否需要完成合成
    public boolean hasAudio;
    //30：录制完成，31：混合完成
    public int status;
    // 混合完成后，上传成功之后url
    public String uploadCompleteUrl;
    /**创建时间*/
    public long createTime;
    /**修改时间*/
    public long updateTime;
    /**录制开始时间*/
    public long recordStartTime;
    /**录制结束时间*/
    public long recordEndTime;
    //是否被删除
    public int isDelete;//1是

    @Override
    public String toString() {
        return "VideoRecord{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", shopId='" + shopId + '\'' +
                ", shopName='" + shopName + '\'' +
                ", cameraSn='" + cameraSn + '\'' +
                ", cameraName='" + cameraName + '\'' +
                ", videoType=" + videoType +
                ", videoFilePath='" + videoFilePath + '\'' +
                ", audioType=" + audioType +
                ", audioFilePath='" + audioFilePath + '\'' +
                ", mixtureFilePath='" + mixtureFilePath + '\'' +
                ", status=" + status +
                ", uploadCompleteUrl='" + uploadCompleteUrl + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", isDelete='" + isDelete + '\'' +
                '}';
    }
}
