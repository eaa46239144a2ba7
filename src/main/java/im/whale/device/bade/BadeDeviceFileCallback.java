/*
 * Success callback for a file request, carrying the file info.
 */
package im.whale.device.bade;

public interface BadeDeviceFileCallback {

    void onSuccess(FileInfo iFileInfo);

    void onError();

}
