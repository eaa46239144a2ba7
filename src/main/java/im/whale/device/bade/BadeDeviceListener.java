package im.whale.device.bade;

/**
 * 类描述：录音设备的监听
 */
public interface  BadeDeviceListener {

}
