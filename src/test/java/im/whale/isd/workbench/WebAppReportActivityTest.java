package im.whale.isd.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.main.ui.activity.MainActivity;

/** Reporting a problem from the main screen's drawer: a type and a description are required, then sent. */
@RunWith(RobolectricTestRunner.class)
public class WebAppReportActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void aTypedReportReachesTheGatewayOnlyOnceItHasAType() throws InterruptedException {
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull(main);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        home.findViewById(R.id.ll_feedback).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WebAppReportActivity.class.getName(), open.getComponent().getClassName());
        WebAppReportActivity report = Robolectric.buildActivity(WebAppReportActivity.class, open).setup().get();

        ((EditText) report.findViewById(R.id.et_remark_content)).setText("The map does not load");
        report.findViewById(R.id.ll_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(report.getString(R.string.web_app_report_type_empty_warn), ShadowToast.getTextOfLatestToast());

        report.findViewById(R.id.ll_report_type).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment types = (DialogFragment) report.getSupportFragmentManager().findFragmentByTag("WebAppReportSelectType");
        types.getDialog().findViewById(R.id.ll_report_type_system_error).performClick();
        ShadowLooper.idleMainLooper();
        report.findViewById(R.id.ll_confirm).performClick();
        for (int i = 0; i < 200 && !report.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        assertTrue(report.isFinishing());
        assertEquals(1, session.server().backend().feedbacks.size());
        JsonObject sent = session.server().backend().feedbacks.get(0);
        assertEquals(ReportType.SYSTEM_ERROR.getType(), sent.get("problem_types").getAsString());
        assertEquals("The map does not load", sent.get("problem_description").getAsString());
        assertEquals("u2001", sent.get("user_id").getAsString());
    }
}
