/*
 * Classifies a serial number by prefix: "WKA" maps to "ipc_ai", and anything else, including
 * "WKL", maps to "ipc_normal".
 */
package im.whale.isd.common.utils;

public class DeviceSNUtils {
    /**
     *  ipc_normal   普通摄像机                 WKL（以及其他前缀）
     *  ipc_ai   ai摄像机                      WKA
     *
     */
    public static String deviceSNType(String devicesn){
        String devicetype="ipc_normal";
        // A null serial throws a NullPointerException here.
        if(devicesn.startsWith("WKA")){
            devicetype="ipc_ai";
        }else if(devicesn.startsWith("WKL")){
            devicetype="ipc_normal";
        }
        return devicetype;
    }

}
