/*
 * Callbacks for player events: voice on or off, progress with an error code, per-channel
 * screenshots, and bitrate text.
 */
package im.whale.isd.videoDevice.widget.p2p;

import android.graphics.Bitmap;

public interface P2PVideoMultiListener
{
    void onVoice(boolean voice);
    void onProgress(int err, int position);
    void onScreenShot(int channel, Bitmap bitmap);
    void onBitrate(String bitrate);
}
