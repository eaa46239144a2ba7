/*
 * Holds a requested file name and callback for its chunks.
 */
package im.whale.device.bade.iflytek;

import im.whale.device.bade.BaseDeviceCallback;
import im.whale.device.bade.FileInfo;

class IFlytekFileBean {
    public String fileName;
    public BaseDeviceCallback<FileInfo> callback;
}
