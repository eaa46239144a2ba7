/*
 * Carries the client's public IP and the two Chinese country names that the mode choice compares.
 * getP2PModeConnectInfo fills it, and toString prints all three fields.
 */
package im.whale.p2p.p2p_mode;

import java.io.Serializable;

/**
 * p2p模式间连接信息
 */
public class P2PModeConnectInfo implements Serializable {

    public String clientIp;   // 客户端外网ip地址
    public String clientCountry; // 检测外网ip所在地域，结果为中文，如：中国
    public String deviceCountry; // 设备所在地域，结果为中文，如：中国

    @Override
    public String toString() {
        return "P2PModeConnectInfo{" +
                "clientIp='" + clientIp + '\'' +
                ", clientCountry='" + clientCountry + '\'' +
                ", deviceCountry='" + deviceCountry + '\'' +
                '}';
    }
}
