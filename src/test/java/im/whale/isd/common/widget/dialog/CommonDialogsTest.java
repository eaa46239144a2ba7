package im.whale.isd.common.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import im.whale.isd.R;
import im.whale.isd.common.TestApps;

/**
 * The common confirm dialog and the privacy tip dialog: what they show and what their buttons
 * answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        TestApps.start(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void commonDialogShowsTitleAndRunsTheRightButton() {
        CommonDialog dialog = new CommonDialog();
        List<String> clicks = new ArrayList<>();
        dialog.setTitle("Delete", true, true);
        dialog.setContent("Delete this record?", true);
        dialog.setRightText("OK", 0xFF006BD6, v -> clicks.add("right"));
        dialog.show(activity.getSupportFragmentManager(), "common");
        ShadowLooper.idleMainLooper();

        TextView title = dialog.requireView().findViewById(R.id.tv_title);
        assertEquals("Delete", title.getText().toString());
        TextView right = dialog.requireView().findViewById(R.id.btn_right);
        assertEquals("OK", right.getText().toString());
        right.performClick();
        assertEquals(List.of("right"), clicks);
    }

    @Test
    public void tipDialogAnswersConfirmAndCancelAndCloses() {
        List<Integer> answers = new ArrayList<>();
        TipDialog dialog = TipDialog.newInstance(answers::add, "Privacy", "Read the policy", "Agree", "Disagree");
        dialog.show(activity.getSupportFragmentManager(), "tip");
        ShadowLooper.idleMainLooper();

        TextView confirm = dialog.requireView().findViewById(R.id.confirm_tv);
        assertEquals("Agree", confirm.getText().toString());
        confirm.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(0), answers);
        assertFalse(dialog.isAdded());

        TipDialog again = TipDialog.newInstance(answers::add, "Privacy", "Read the policy", "Agree", "Disagree");
        again.show(activity.getSupportFragmentManager(), "tip");
        ShadowLooper.idleMainLooper();
        again.requireView().findViewById(R.id.cancel_tv).performClick();
        assertEquals(List.of(0, -1), answers);
    }
}
