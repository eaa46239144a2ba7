/*
 * Single-method listener that receives a typed, indexed chunk of file bytes together with a
 * length.
 */
package im.whale.isd.deviceCenter.manager.listener;

public interface AudioFileListener {
    void onFileNotify(int type, int index, byte[] data, int length);
}
