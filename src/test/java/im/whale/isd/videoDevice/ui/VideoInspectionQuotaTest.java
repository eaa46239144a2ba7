/*
 * Fills the entrance camera's viewing quota with two direct stream requests, then opens its
 * single-camera screen from the live-video tab and waits until some shown text in the window reads
 * the refusal string. The latch holds the test until both requests have answered, so the screen
 * opens only after both viewers are counted. A failed request never counts down, so the await
 * times out after a minute and the test fails.
 */
package im.whale.isd.videoDevice.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.videoDevice.engine.EquityStreamEngine;
import im.whale.isd.videoShop.ui.fragment.VideoShopFragmentTest;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A camera watched by as many as its viewing quota allows refuses the single-camera player: the
 * quota is asked once the first frame shows.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoInspectionQuotaTest {
    @Rule
    public final AppSession session = new AppSession();

    /** Whether a shown text of the view's tree reads text. */
    private static boolean shows(View view, String text) {
        // The recursion ends here: a match is a visible TextView whose text equals the wanted
        // text, and contentEquals compares any CharSequence without turning it into a String.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        // Searches the children depth-first and stops at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void aCameraWatchedByAsManyAsItAllowsRefusesOneMore() throws Exception {
        MainActivity home = VideoShopFragmentTest.openLiveTab(session);
        // two other phones watch the entrance camera, as many at once as its quota allows (seed.json)
        CountDownLatch watching = new CountDownLatch(2);
        Callback<String> answered = new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                watching.countDown();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        };
        EquityStreamEngine.Companion.getInstance().equityStartStreaming("WC10010001", answered);
        EquityStreamEngine.Companion.getInstance().equityStartStreaming("WC10010001", answered);
        assertTrue(watching.await(1, TimeUnit.MINUTES));

        VideoInspectionSingleScreenActivity screen = VideoInspectionSingleScreenActivityTest.openEntranceCamera(home).get();
        String refused = screen.getString(R.string.insufficient_concurrent_number);
        // The assertion after the wait repeats the check, so the test fails with its own message
        // if the refusal is not shown.
        AppSession.waitFor(() -> shows(screen.getWindow().getDecorView(), refused));
        assertTrue("the player did not refuse", shows(screen.getWindow().getDecorView(), refused));
    }
}
