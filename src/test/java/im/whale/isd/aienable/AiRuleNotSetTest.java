/*
 * Opens a third camera's tab with event id 0, without waiting for events, then waits for the
 * not-set panel to appear. It checks that the rule chips and the date picker are hidden. On a 320
 * by 470 dp screen drawn with native graphics, it saves a picture of the front screen. It then
 * checks that the panel's first text child shows the not-set string and is visible across its full
 * width.
 */
package im.whale.isd.aienable;

import static im.whale.isd.aienable.AiEnableFragmentTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.aienable.ui.AiEnableFragment;
import im.whale.isd.common.utils.ActivityUtils;

/**
 * The AI tab of a camera on which no rule is set up shows the not-set panel.
 */
@RunWith(RobolectricTestRunner.class)
public class AiRuleNotSetTest {
    @Rule
    public final AppSession session = new AppSession();

    @Before
    public void trackScreens() {
        ActivityUtils.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCameraWithNoRuleSetUpShowsTheNotSetPanel() throws Exception {
        // Event id 0 and false, since a camera with no rule has no event to wait for.
        AiEnableFragment tab = openEventLink(session, "WC10020001", "s1002", "ai-search-smoke", 0, false);
        idleUntil(() -> tab.requireView().findViewById(R.id.cl_not_set).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.cl_not_set).getVisibility());
        assertEquals(View.GONE, tab.requireView().findViewById(R.id.rv_type).getVisibility());
        assertEquals(View.GONE, tab.requireView().findViewById(R.id.iv_select_date).getVisibility());
        // The panel says so, in words that have room on the small screen.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Writes the picture to the target folder for a person to look at. Nothing is asserted on
        // the image.
        Screens.picture(Screens.front(tab.requireActivity()), "target/screens/ai_tab_not_set.png");
        TextView words = (TextView) ((ViewGroup) tab.requireView().findViewById(R.id.ll_not_set)).getChildAt(0);
        assertEquals(tab.getString(R.string.layout_word_ai_not_set), words.getText().toString());
        Rect room = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen. Equal widths
        // mean no part of it is cut off sideways.
        assertTrue("the not-set words have no room", words.isShown() && words.getGlobalVisibleRect(room) && room.width() == words.getWidth());
    }
}
