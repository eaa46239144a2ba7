/*
 * Counts WaterMarkDrawable backgrounds across a screen's whole view tree. One test signs in an
 * account whose company turns the watermark on and expects exactly one on the main screen and one
 * on the messages screen reached from the drawer. The other signs in an account whose company
 * preference has it off and expects none.
 */
package im.whale.isd.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tellalor.flutter.whale_page_router.router.PageManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.widget.WaterMarkDrawable;
import im.whale.isd.flutter.MyFlutterActivity;
import im.whale.isd.main.ui.activity.MainActivity;

/**
 * The user's watermark (name and phone tail) over every screen, when the company's preference asks
 * for one: the main screen fetches the preference after a login and lays it over itself, and the
 * screens opened from it lay it too; a company without it shows none.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    /**
     * Walks the tree depth-first and counts only views whose background is a WaterMarkDrawable, so
     * a foreground or overlay drawable is not counted. For example, a decor view whose content
     * child carries the watermark gives 0 + 1 = 1.
     */
    private static int watermarks(View view) {
        int count = view.getBackground() instanceof WaterMarkDrawable ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += watermarks(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    /**
     * Starts at the decor view so a watermark laid on the window's root and one laid on the
     * content are both counted. An exact 1 also shows it was not laid twice.
     */
    private static int watermarks(Activity screen) {
        return watermarks(screen.getWindow().getDecorView());
    }

    @Test
    public void aCompanyWithTheWatermarkShowsItOnEveryScreen() throws InterruptedException, IOException {
        // hana's company, Lantern Chain, has the watermark on.
        MainActivity home = session.home("hana@whale.test", "Hana@2024");
        // The main screen must be registered with PageManager under its unique id as this very
        // instance.
        assertSame(home, PageManager.page(home.getUniqueId()));
        // The company preference arrives after the login, so the test polls for the watermark
        // instead of asserting at once.
        AppSession.waitFor(() -> watermarks(home) == 1);
        Screens.picture(Screens.front(home), "target/screens/watermark-main.png");

        AppSession.openDrawer(home);
        AppSession.tap(home.findViewById(R.id.ll_msg));
        // Runs the click's posted work so the start of the messages screen is recorded before it
        // is read.
        ShadowLooper.idleMainLooper();
        // setup() takes the screen through create, start and resume, so its watermark is in place
        // before counting.
        MyFlutterActivity messages = Robolectric.buildActivity(MyFlutterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(1, watermarks(messages));
        Screens.picture(Screens.front(messages), "target/screens/watermark-messages.png");
    }

    @Test
    public void aCompanyWithoutItShowsNone() throws InterruptedException {
        MainActivity home = session.home("alice@whale.test", "Alice@2024");
        // Waiting for the preference rather than for a view means the zero below is checked after
        // the preference arrived, not merely before it came.
        AppSession.waitFor(() -> DataCenter.getInstance().getCompanyPreference() != null);
        assertFalse(DataCenter.getInstance().getCompanyPreference().watermark);
        assertEquals(0, watermarks(home));
    }
}
