/*
 * Persists one media-file transfer per row in the Room table transfer, scoped by uid and
 * companyId. The row holds paths, sizes, speed and the integer status, type and delete flags that
 * TransferDao filters on. id is the non-null primary key, so TransferDao.update replaces any row
 * with the same id. task and config are marked @Ignore: they exist only in memory and come back
 * null after a reload.
 */
package im.whale.isd.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import im.whale.isd.common.video.TransferTask;
import im.whale.isd.videoDevice.bean.StreamConfig;

@Entity(tableName = "transfer")
@SuppressWarnings({"unused"})
public class Transfer {
    @PrimaryKey
    @NonNull
    public String id;
    //md5 加密
    public String md5;
    //唯一id
    public String uid;
    //公司id
    public String companyId;
    //https://平台/视频id
    public String url;
    //传输媒体文件路径
    public String filePath;
    public String fileName;
    //0待更新，1更新成功 2更新失败
    public int transferStatus;
    //0上传，1下载
    public int transferType;
    //文件类型,参考TransferType
    public int fileType;
    //文件总大小
    public long totalSize;
    //是否被删除
    public int isDelete;//1是
    /**创建时间*/
    public long createTime;
    /**修改时间*/
    public long updateTime;
    //当前文件大小
    public long currentSize;
    //当前网速
    public float netSpeed;
    @Ignore
    public TransferTask task;
    @Ignore
    public StreamConfig config;

    @Override
    public String toString() {
        return "Transfer{" +
                "id=" + id +
                ", md5='" + md5 + '\'' +
                ", uid='" + uid + '\'' +
                ", companyId='" + companyId + '\'' +
                ", url='" + url + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", transferStatus=" + transferStatus +
                ", transferType=" + transferType +
                ", fileType=" + fileType +
                ", totalSize=" + totalSize +
                ", isDelete=" + isDelete +
                ", currentSize=" + currentSize +
                ", netSpeed=" + netSpeed +
                '}';
    }
}
