package im.whale.p2p.p2p_mode;

import java.io.Serializable;

public class IPAddressResponse implements Serializable {
    /**
     * code : 200成功
     * msg : 返回信息，例如：ok
     * data : 数据
     */

    public long code;
    public String msg;
    /**
     * Read only when the HTTP call succeeded, code is 200 and data is non-null.
     */
    public IPAddress data;
}
