package im.whale.device;

import java.io.Serializable;

/**
 * 保留类，用于设备回调函数中用来表面带设备返回情况下的回调
 */
public class NODATA implements Serializable {


}
