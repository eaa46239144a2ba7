package im.whale.isd;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import im.whale.isd.login.ui.SplashActivity;
import stubs.server.StubServer;

/**
 * Not a test: the README's start command. It starts the backend stand-in, then the program as
 * Android would (the manifest's Application, then the launcher activity), follows the screens it
 * opens, and leaves a picture of the screen it reached in app/target/start.png with its texts
 * printed. Run: mvn -B -q test -Dtest=ProgramStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            for (int i = 0; i < 100; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
                if (next != null) {
                    screen = (Activity) Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                }
                Thread.sleep(20);
            }
            System.out.println("Screen: " + screen.getClass().getName());
            Screens.picture(Screens.front(screen), "target/start.png");
        } finally {
            server.stop();
        }
    }
}
