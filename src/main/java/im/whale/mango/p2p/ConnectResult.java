/*
 * Carries the client handle and login code that P2PSource.connectDevice returns; the reuse path
 * sets only the handle.
 */
package im.whale.mango.p2p;

public class ConnectResult {
    public int gClientHandle;
    public int  loginCode;

    @Override
    public String toString() {
        return "ConnectResult{" +
                "gClientHandle=" + gClientHandle +
                ", loginCode=" + loginCode +
                '}';
    }
}
