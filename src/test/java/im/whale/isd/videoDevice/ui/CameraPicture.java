package im.whale.isd.videoDevice.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaFormat;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaCodec;

import im.whale.isd.videoDevice.widget.video.CodecManager;

/** What the stand-in camera's picture needs on the phone to show in the single-camera player. */
public final class CameraPicture {
    private CameraPicture() {
    }

    /**
     * The phone's H.264 decoder as Robolectric's MediaCodec gives it: frames pass through; its
     * default buffers (512 bytes) hold no key frame of the camera.
     */
    public static void decoder() {
        ShadowMediaCodec.CodecConfig decoder = new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024, (in, out) -> out.put(in));
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, decoder);
        // by the name the app took it under, when an earlier test of this JVM had it made
        String chosen = CodecManager.getInstance().currentH264Decoder;
        if (chosen != null) ShadowMediaCodec.addDecoder(chosen, decoder);
    }

    /**
     * The phone turns as the screen asked (Robolectric turns nothing by itself): the display goes
     * to the orientation the screen requested, and the screen, which handles the change itself, is
     * told; the language the app set on the screen stays its own.
     */
    public static void turn(ActivityController<? extends Activity> controller) {
        Activity screen = controller.get();
        boolean landscape = screen.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        Configuration own = screen.getResources().getConfiguration();
        RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
        Configuration turned = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        turned.setLocales(own.getLocales());
        controller.configurationChange(turned);
    }
}
