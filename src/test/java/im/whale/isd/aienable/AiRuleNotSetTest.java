package im.whale.isd.aienable;

import static im.whale.isd.aienable.AiEnableFragmentTest.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.whale.isd.AppSession;
import im.whale.isd.R;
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
    public void aCameraWithNoRuleSetUpShowsTheNotSetPanel() throws InterruptedException {
        AiEnableFragment tab = openEventLink(session, "WC10020001", "s1002", "ai-search-smoke", 0, false);
        idleUntil(() -> tab.requireView().findViewById(R.id.cl_not_set).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.cl_not_set).getVisibility());
        assertEquals(View.GONE, tab.requireView().findViewById(R.id.rv_type).getVisibility());
        assertEquals(View.GONE, tab.requireView().findViewById(R.id.iv_select_date).getVisibility());
    }
}
