/*
 * Passes checkUpdate releases that differ only in version code and floors, and reads back the
 * status it leaves behind through getUpdateStatus on the companion.
 */
package im.whale.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import im.whale.update.bean.UpdateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A newer version is offered when the installed one (3005006) is below its recommended floor, and
 * forced when below its enforced floor; the same version is not offered.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateUtilsTest {

    /**
     * The notes, link and version name are fixed; only the version code and the two floors change
     * between cases.
     */
    private static UpdateBean release(int versionCode, int minRecommend, int minEnforce) {
        return new UpdateBean("fixes", "https://files.example/app.apk", versionCode, "3.5.7", minRecommend, minEnforce);
    }

    @Test
    public void newerVersionIsRecommendedOrEnforcedByItsFloors() {
        Context context = RuntimeEnvironment.getApplication();
        // A higher code with a recommend floor above the installed 3005006 and an enforce floor of
        // 0 gives status 1.
        assertTrue(UpdateUtils.Companion.checkUpdate(context, release(3005007, 3005007, 0)));
        assertEquals(1, UpdateUtils.Companion.getUpdateStatus());

        // Raising the enforce floor to 3005007 as well turns the result into status 2.
        assertTrue(UpdateUtils.Companion.checkUpdate(context, release(3005007, 3005007, 3005007)));
        assertEquals(2, UpdateUtils.Companion.getUpdateStatus());

        // Floors equal to the installed code offer nothing, and a release whose code equals the
        // installed one is not offered even with higher floors.
        assertFalse(UpdateUtils.Companion.checkUpdate(context, release(3005007, 3005006, 3005006)));
        assertFalse(UpdateUtils.Companion.checkUpdate(context, release(3005006, 3005007, 3005007)));
    }
}
