package im.whale.isd.videoDevice.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the camera screens need of the phone under the host: it turns as a screen asks. */
public final class CameraPicture {
    private CameraPicture() {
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
