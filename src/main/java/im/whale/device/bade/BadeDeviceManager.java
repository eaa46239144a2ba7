/*
 * Process-wide holder that picks and initialises the single active BadeDevice.
 */
package im.whale.device.bade;

import android.content.Context;

import im.whale.device.DeviceType;
import im.whale.device.bade.iflytek.IFlytekBadeDevice;

/**
 * 应用一个单例
 */
public class BadeDeviceManager {

    private static BadeDeviceManager _instance;
    private BadeDevice badeDevice;
    private int deviceType;

    /**
     * The class lock makes creation lazy and ensures only one instance is created, even with
     * concurrent first calls.
     */
    public static BadeDeviceManager getInstance() {
        synchronized (BadeDeviceManager.class) {
            if (_instance == null) {
                _instance = new BadeDeviceManager();
            }
            return _instance;
        }
    }

    /**
     * Only DEVICE_TYPE_IFLYTEK (1) creates a device. For any other type on a first call,
     * badeDevice is still null and badeDevice.init throws NullPointerException. On a later call,
     * the previous device is initialised again.
     */
    public void init(int deviceType, Context context) {
        this.deviceType = deviceType;
        if (deviceType == DeviceType.DEVICE_TYPE_IFLYTEK) {
            badeDevice = new IFlytekBadeDevice();
        }
        badeDevice.init(context);
    }

    /**
     * Returns null until init has created a device.
     */
    public BadeDevice getDevice() {
        return badeDevice;
    }
}
