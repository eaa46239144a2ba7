/*
 * Single-method listener that is handed a FileInfo each time a data sync notification arrives.
 */
package im.whale.isd.deviceCenter.manager.listener;

import im.whale.device.bade.FileInfo;

public interface RecordListener {

    /**
     * 数据同步通知
     */
    void onRsyncDataNotify(FileInfo fileInfo);
}
