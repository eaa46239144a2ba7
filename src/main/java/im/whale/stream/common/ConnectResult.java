/*
 * Plain mutable holder that pairs a long client handle with an integer login code, plus a mode and
 * a public IP that start as -1 and an empty string until assigned.
 */
package im.whale.stream.common;

/**
 * 连接结果：返回连接句柄和登录结果
 */
public class ConnectResult {

    public long gClientHandle;
    public int loginCode;
    public int p2p_mode = -1;
    public String publicIP = "";
    public ConnectResult() {
    }

    public ConnectResult(long gClientHandle, int loginCode) {
        this.gClientHandle = gClientHandle;
        this.loginCode = loginCode;
    }

    @Override
    public String toString() {
        return "ConnectResult{" +
                "gClientHandle=" + gClientHandle +
                ", loginCode=" + loginCode +
                ", p2p_mode=" + p2p_mode +
                ", publicIP=" + publicIP +
                '}';
    }
}
