/*
 * Abstract base for a recording-board device. Subclasses supply listener registration,
 * initialisation and the asynchronous operations. Those operations report their results through a
 * BaseDeviceCallback, typed by payload; operations that have no payload use NODATA. The base class
 * itself only holds the status and data listener lists and removes listeners from them. Connect
 * listeners are registered through an abstract method and have no list or removal method here.
 */
package im.whale.device.bade;

import android.content.Context;

import im.whale.device.NODATA;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：对接录音板设备
 */
public abstract class BadeDevice {

    /**
     * Protected so that subclasses can reach the lists; nothing in this class adds to them.
     */
    protected List<BadeDeviceStatusListener> badeDeviceStatusListeners = new ArrayList<>();
    protected List<BadeDeviceDataListener> badeDeviceDataListeners = new ArrayList<>();

    /**
     * 注册蓝牙监听
     *
     * @param listener
     */
    public abstract void setOnDeviceListener(BadeDeviceStatusListener listener);

    /**
     * 注销蓝牙监听
     *
     * @param listener
     */
    public void removeBadeDeviceStatusListener(BadeDeviceStatusListener listener) {
        // List.remove(Object) removes only the first element equal to the listener. A listener
        // that is not in the list is ignored, and one added twice stays registered once.
        badeDeviceStatusListeners.remove(listener);
    }

    /**
     * 注册数据监听
     *
     * @param listener
     */
    public abstract void setOnDataNotifyListener(BadeDeviceDataListener listener);

    /**
     * 注销数据监听
     *
     * @param listener
     */
    public void removeBadeDeviceDataListener(BadeDeviceDataListener listener) {
        // Same first-match removal as for status listeners.
        badeDeviceDataListeners.remove(listener);
    }

    /**
     * 注册蓝牙连接/断开监听
     *
     * @param listener
     */
    public abstract void registerBadeDeviceConnectListener(BadeDeviceConnectListener listener);

    /**
     * 初始化设备
     *
     * @param context
     */
    public abstract void init(Context context);

    /**
     * 获取当前录音板状态信息
     */
    public abstract void getBadeDeviceInfo(final BaseDeviceCallback<BadeDeviceInfo> callback);

    /**
     * 绑定设备
     *
     * @param deviceInfo 设备绑定的时候传递多个参数
     * @param callback   回调函数
     */
    public abstract void bindDevice(final BindDeviceInfo deviceInfo, BaseDeviceCallback<NODATA> callback);

    /**
     * 设置系统时间
     *
     * @param callback
     */
    public abstract void setSystemTime(final BaseDeviceCallback<NODATA> callback);

    /**
     * 获取区块信息
     * 查询区块信息，包含文件总数量，请求却开
     */
    public abstract void getFiles(final BaseDeviceCallback<List<FileInfo>> baseDeviceCallback);

    /**
     * 获取file所有信息
     * 第一步：获取文件名列表，然后根据文件名获取文件数据，发送文件名，获取文件所有数据信息
     */
    public abstract void getFileInfoForDevice(String fileName, final BaseDeviceCallback<FileInfo> callback);

    /**
     * 获取文件数据
     * 发送传文件消息，第一步路获取到tatl块之后，用这个
     */
    public abstract void notifyFileForDevice(String fileName, int offset,
                                             int len,
                                             int totalChunk, final BaseDeviceCallback<FileInfo> callback);

    /**
     * 删除录音板设备文件
     */
    public abstract void deleteFileToDevice(List<String> fileNameList, BaseDeviceCallback<NODATA> deviceCallback);

    /**
     * 返回设备类型
     */
    public abstract int getDeviceType();


}
