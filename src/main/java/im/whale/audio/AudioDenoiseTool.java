package im.whale.audio;

/**
 * Audio processor for removing background noise.
 */
public class AudioDenoiseTool {

    /**
     * The flag is never cleared, so every audioDenoise call after release() frees the native
     * resource instead of denoising.
     */
    private boolean isRelease; // true is released

    static {
        System.loadLibrary("webrtc_lib");
    }

    public AudioDenoiseTool(){
        isRelease = false;
    }


    /**
     * input audio data for denoise; once released, frees the native resource instead
     */
    public synchronized void audioDenoise(byte[] data, int length, long timestamp, int frameSampleNumber) {
        if(isRelease){
            releaseResource();
        }else{
            audioDenoiseNative(data, length, timestamp, frameSampleNumber);
        }
    }

    /**
     * mark this instance as released and free the native resource.
     */
    public synchronized void release() {
        isRelease = true;
        releaseResource();
    }

    /**
     * Static native methods receive no instance reference.
     */
    private static native void audioDenoiseNative(byte[] data, int length, long timestamp, int frameSampleNumber);

    private static native void releaseResource();

}
