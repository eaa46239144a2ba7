/*
 * Plain mutable record of one device file transfer, with identity, file, progress and status
 * fields plus a list of DataItem ranges. equals and hashCode use only id, uid and companyId. As a
 * result, two objects that differ in progress or status still compare equal and collapse to one
 * entry in hash-based sets or maps.
 */
package im.whale.isd.db;

import java.util.List;
import java.util.Objects;

public class DeviceTransfer {

    public String id; // 唯一标识
    public String uid; // 用户ID
    public String companyId;
    public String spaceId; // 空间id
    public String whaleSn; // 设备sn
    public String deviceSn; // 传输设备sn
    public String md5;  // 文件md5
    public String filePath; // 文件存储路径
    public String fileName;
    public long totalSize; // 文件总大小
    /**
     * No deviceTransfer column holds this field, and none holds netSpeed either, so both stay only
     * in memory.
     */
    public long currentSize;
    public long startTime;
    public long transferMode; // 传输方式
    public List<DataItem> dataList;
    public int transferStatus; // 传输状态
    public String url;
    public long createTime; // 创建时间
    public long updateTime; // 更新时间

    public float netSpeed;

    public int isUpdate;
    public int isDown;
    public int isDelete;

    public DeviceTransfer() {
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals treats two nulls as equal, so objects whose three key fields are all null
        // count as equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceTransfer that = (DeviceTransfer) o;
        return Objects.equals(id, that.id) && Objects.equals(uid, that.uid)
                && Objects.equals(companyId, that.companyId);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, keeping equal objects in the same
        // hash bucket.
        return Objects.hash(id, uid, companyId);
    }

    @Override
    public String toString() {
        // Leaves out spaceId, deviceSn and startTime.
        return "DeviceTransfer{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", companyId='" + companyId + '\'' +
                ", whaleSn='" + whaleSn + '\'' +
                ", md5='" + md5 + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", totalSize=" + totalSize +
                ", transferMode=" + transferMode +
                ", dataList=" + dataList +
                ", transferStatus=" + transferStatus +
                ", url='" + url + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", netSpeed=" + netSpeed +
                ", isUpdate=" + isUpdate +
                ", isDown=" + isDown +
                ", isDelete=" + isDelete +
                ", currentSize=" + currentSize +
                '}';
    }

    /**
     * A pair of int bounds with no equals of its own, so two DataItem objects compare by identity.
     */
    public static class DataItem {
        public int start;
        public int end;

        public DataItem(int start, int end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public String toString() {
            return "DataItem{" +
                    "start=" + start +
                    ", end=" + end +
                    '}';
        }
    }

}
