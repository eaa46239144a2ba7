/*
 * Cached IP lookup record; expiredTime holds the fetch time in milliseconds, set just before the
 * record is saved.
 */
package im.whale.p2p.p2p_mode;

import java.io.Serializable;

/**
 * ip检测接口返回数据对象
 */
public class IPAddress implements Serializable {

    public String ip;
    public String country;
    public String province;
    public String city;
    public String region;
    public String isp;

    public String county;

    public long expiredTime;

}
