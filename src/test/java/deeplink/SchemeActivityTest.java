package deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The analytics deep link: the exported SchemeActivity hands the link it is opened with to the
 * analytics SDK and closes with no exit animation; one launched from a scheme link hands it on
 * once more on its next resume after a pause.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeActivityTest {

    @Test
    public void theLinkGoesToTheSdkAndTheScreenClosesAgainOnceAfterAPause() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sa123://heatmap?feature_code=f1"))
                .setClassName("im.whale.isd", SchemeActivity.class.getName());
        SchemeActivity.launchedFromScheme = true;
        ActivityController<SchemeActivity> screen = Robolectric.buildActivity(SchemeActivity.class, link).setup();
        assertTrue(screen.get().isFinishing());
        assertEquals(0, shadowOf(screen.get()).getPendingTransitionExitAnimationResourceId());

        screen.pause();
        assertFalse(SchemeActivity.launchedFromScheme);
        shadowOf(screen.get()).resetIsFinishing();
        screen.resume();
        assertTrue(screen.get().isFinishing());
        shadowOf(screen.get()).resetIsFinishing();
        screen.pause().resume();
        assertFalse(screen.get().isFinishing());
    }
}
