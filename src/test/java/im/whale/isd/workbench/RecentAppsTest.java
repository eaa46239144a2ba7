package im.whale.isd.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.router.Router;
import im.whale.isd.web.ISDWebActivity;

/** An H5 app put to the background from its page's bottom menu becomes a recent app, behind the floating button. */
@RunWith(RobolectricTestRunner.class)
public class RecentAppsTest {
    @Rule
    public final AppSession session = new AppSession();

    @After
    public void forgetRecentApps() {
        WorkbenchManager.clearRecentAppUrls();
    }

    /** The view showing the text, or null. */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void thePageMenusFloatWindowKeepsTheAppAsRecent() {
        Map<String, Object> body = new HashMap<>();
        body.put("name", "Store report");
        body.put("appId", "report-app");
        Router.getSharedInstance().open("https://isd.app.example/h5/report.html", body);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ISDWebActivity.class.getName(), open.getComponent().getClassName());
        ISDWebActivity page = Robolectric.buildActivity(ISDWebActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();

        page.findViewById(R.id.iv_top_right_menu_more).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment menus = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("whale_web_menus");
        assertNotNull(menus);
        View floatWindow = withText(menus.requireView(), page.getString(R.string.web_menu_add_float_window));
        ((View) floatWindow.getParent()).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(page.isFinishing());
        assertEquals(1, WorkbenchManager.getRecentAppUrls().size());
        assertEquals("report-app", WorkbenchManager.getRecentAppUrls().get(0).getAppId());
    }
}
