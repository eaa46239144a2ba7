/*
 * Lazily created singleton that builds DeviceTransfer records for a device's files and stores,
 * finds and deletes them through the database's device transfer DAO. A new record takes its id
 * from whale_sn and the file name, gets a local folder per whale_sn, and gets a start time parsed
 * from the file name. Records are inserted with addDeviceTransfer and later changes are saved with
 * updateDeviceTransfer.
 */
package im.whale.isd.deviceCenter.manager;

import com.tellalor.XApp;

import im.whale.isd.common.DataCenter;
import im.whale.isd.db.Database;
import im.whale.isd.db.DeviceTransfer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DeviceTransferManage {
    private static final String TAG = "DeviceTransferManage";
    private static DeviceTransferManage _instance;


    /**
     * The null check and the creation sit in one class-level lock, so concurrent first calls still
     * share one instance.
     */
    public static DeviceTransferManage getInstance() {
        synchronized (DeviceTransferManage.class) {
            if (_instance == null)
                _instance = new DeviceTransferManage();
            return _instance;
        }
    }

    /**
     * Builds an unsaved record without writing to the database. The id joins whale_sn and filename
     * with an underscore, so sn A1 and file x.wav give A1_x.wav.
     */
    public DeviceTransfer createDeviceTransfer(String whale_sn, String device_sn, String space_id, String filename){
        DeviceTransfer tr = new DeviceTransfer();
        tr.id = whale_sn + "_" + filename;
        tr.uid =  DataCenter.getInstance().uid;
        tr.companyId = DataCenter.getInstance().getCompanyID();
        tr.spaceId = space_id;
        tr.whaleSn = whale_sn;
        tr.deviceSn = device_sn;
        // The path ends in a slash, so a file name can be appended to it directly.
        String path = XApp.app().getFilesDir().getAbsoluteFile()
                + "/" + "DEVICE_AUDIO_FILE" + "/" + whale_sn+ "/";
        tr.filePath = path;
        tr.fileName = filename;
        // getTime reshapes the file name into the date pattern, and getStringToDate turns that
        // into epoch milliseconds.
        tr.startTime = getStringToDate(getTime(filename),"yyyy-MM-dd HH:mm:ss");
        tr.dataList = new ArrayList<>();
        tr.transferStatus = 1;
        tr.createTime = System.currentTimeMillis();
        return tr;
    }

    /**
     * Rewrites the first five underscores in turn to dash, dash, space, colon and colon, then cuts
     * at the first dot. For example, YYYY_MM_DD_hh_mm_ss.ext becomes YYYY-MM-DD hh:mm:ss. On an
     * exception it returns the name as rewritten so far.
     */
    private String getTime(String filename){
        try {
            filename = filename.replaceFirst("_", "-");
            filename = filename.replaceFirst("_", "-");
            filename = filename.replaceFirst("_", " ");
            filename = filename.replaceFirst("_", ":");
            filename = filename.replaceFirst("_", ":");
            return filename.split("\\.")[0];
        }catch (Exception e){
            e.printStackTrace();
            return filename;
        }
    }

    /**
     * Parses in the default time zone. date starts as the current time, so a ParseException is
     * only printed and the call returns now. parse reads from the start of the string and ignores
     * any trailing text.
     */
    public static long getStringToDate(String dateString, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * A record is created only when deviceTransfer is null; a supplied record is inserted as is,
     * and the other arguments go unused.
     */
    public DeviceTransfer addDeviceTransfer(String whale_sn, String device_sn, String space_id, String filename, DeviceTransfer deviceTransfer){
        if (deviceTransfer == null) {
            deviceTransfer = createDeviceTransfer(whale_sn, device_sn, space_id, filename);
        }
        Database.getInstance().getDeviceTransferDao().insertDeviceTrans(deviceTransfer);
        return  deviceTransfer;
    }

    /**
     * A null record is ignored.
     */
    public void updateDeviceTransfer(DeviceTransfer tr){
        if (tr != null) {
            Database.getInstance().getDeviceTransferDao().updateDeviceTransfer(tr);
        }
    }

    public DeviceTransfer getDeviceTransfer(String whale_sn, String fileName){
        return Database.getInstance().getDeviceTransferDao().findDeviceTansBySnAndFileName(whale_sn,fileName);
    }

    /**
     * The cast requires the DAO to return an ArrayList, or it throws ClassCastException.
     */
    public ArrayList<DeviceTransfer> getDeviceTansListBySn(String whale_sn){
        return (ArrayList<DeviceTransfer>)Database.getInstance().getDeviceTransferDao().getDeviceTansListBySn(whale_sn);
    }

    public ArrayList<DeviceTransfer> getDeviceTransferList(){
        return (ArrayList<DeviceTransfer>)Database.getInstance().getDeviceTransferDao().getAllDeviceTans();
    }

    public void DeleteDeviceTransfer(String whale_sn, String fileName){
        Database.getInstance().getDeviceTransferDao().deleteDeviceTransfer(whale_sn,fileName);
    }

    public DeviceTransfer getFirstNotDownDeviceTransfer(String whale_sn){
        return Database.getInstance().getDeviceTransferDao().getFirstNotDownDeviceTransfer(whale_sn);
    }

    public DeviceTransfer getFirstNotUpdateDeviceTransfer(String whale_sn){
        return Database.getInstance().getDeviceTransferDao().getFirstNotUpdateDeviceTransfer(whale_sn);
    }

    public void DeleteDeviceTransfers(String whale_sn){
        Database.getInstance().getDeviceTransferDao().deleteDeviceTransfers(whale_sn);
    }

}
