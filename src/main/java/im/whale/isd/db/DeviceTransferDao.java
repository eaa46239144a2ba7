/*
 * Declares queries and writes for DeviceTransfer records: lookups by id, by serial number, or by
 * serial number plus file name, an insert that returns a long, an update, and deletes either by id
 * with company id or by serial number.
 */
package im.whale.isd.db;

import java.util.List;

public interface DeviceTransferDao {
    List<DeviceTransfer> getAllDeviceTans();

    long insertDeviceTrans(DeviceTransfer deviceTransfer);

    DeviceTransfer findDeviceTansById(String id);

    DeviceTransfer getFirstNotDownDeviceTransfer(String sn);

    DeviceTransfer getFirstNotUpdateDeviceTransfer(String sn);

    DeviceTransfer findDeviceTansBySnAndFileName(String sn, String fileName);

    List<DeviceTransfer> getDeviceTansListBySn(String sn);

    void updateDeviceTransfer(DeviceTransfer deviceTransfer);

    void deleteDeviceTransfer(String id, String companyId);

    void deleteDeviceTransfers(String sn);

}
