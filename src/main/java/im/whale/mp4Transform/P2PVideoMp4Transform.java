/*
 * Drives a native MP4 writer through a single handle: createMp4File opens the file and stores the
 * returned handle, writeMp4 passes frames to it, and closeMp4 releases it and resets it to -1,
 * which marks that no file is open.
 */
package im.whale.mp4Transform;

public class P2PVideoMp4Transform {

    private long mp4Handle = -1;

    public long createMp4File(String path, int displayWidth, int displayHeight) {
        mp4Handle = createMp4ForNDK(path, displayWidth, displayHeight);
        return mp4Handle;
    }

    public void writeMp4(int type, byte[] frameData, int length) {
        try {
            // frame_len always gets the whole array length, while the caller's length argument
            // fills the native timeStamp slot. A null array throws, and the exception is only
            // logged.
            writeMp4ForNDK(mp4Handle, type, frameData, frameData.length, length);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeMp4() {
        try {
            if (mp4Handle != -1) {
                closeMp4ForNDK(mp4Handle);
            }
            mp4Handle = -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public native long createMp4ForNDK(String path, int width, int height);

    public native int writeMp4ForNDK(long h, int frame_type, byte[] frame_data, int frame_len, long timeStamp);

    public native int closeMp4ForNDK(long h);


    static {
        System.loadLibrary("mp4_transform");
    }
}
