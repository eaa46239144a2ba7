/*
 * Holds the serial number, pid and channel that identify a camera stream, plus its audio mode;
 * toString leaves out audioType.
 */
package im.whale.p2p;

public class DeviceInfo {

    public String pid;
    public String cameraSn;
    public int channel;
    public int audioType; //1 音频半双工 0 音频全双工

    public DeviceInfo(String cameraSn, String pid, int channel, boolean isAudioHalfDuplex) {
        this.pid = pid;
        this.cameraSn = cameraSn;
        this.channel = channel;
        // Half duplex is stored as 1, full duplex as 0.
        this.audioType = isAudioHalfDuplex ? 1 : 0;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "pid='" + pid + '\'' +
                ", channel=" + channel +
                ", cameraSn='" + cameraSn + '\'' +
                '}';
    }
}
