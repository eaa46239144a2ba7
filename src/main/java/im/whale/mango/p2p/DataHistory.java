/*
 * Pairs an int timestamp with a byte buffer. toString shows the buffer's length, or nothing after
 * the '=' when the buffer is null.
 */
package im.whale.mango.p2p;

public class DataHistory {
    public int timeStamp;
    public byte[] bytes;

    public DataHistory(int timeStamp,byte[]bytes){
        this.timeStamp=timeStamp;
        this.bytes=bytes;
    }

    public String toString(){
        return "DataHistory{"+
                "timeStamp="+timeStamp+
                ", bytes.length="+(bytes!=null?bytes.length:"")+"}";
    }
}
