package im.whale.isd.videoShop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity;
import im.whale.isd.videoShop.bean.VideoDeviceBean;

/**
 * The camera search, opened from the main screen's search button, lists the cameras of the user's
 * shops whose name holds the words typed, with an empty view when none does; a found camera opens
 * its single-camera screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoShopSearchActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    /** Types the words and searches; waits until the list shows the cameras expected. */
    private static List<String> search(VideoShopSearchActivity page, String words, List<String> expected) throws InterruptedException {
        EditText input = page.findViewById(R.id.search_bar).findViewById(R.id.input);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.list)).getAdapter();
        // the bar searches as the words are typed: its keyboard shows Done, not Search
        input.setText(words);
        List<String> names = new ArrayList<>();
        AppSession.waitFor(() -> {
            names.clear();
            for (Object bean : adapter.getData()) names.add(((VideoDeviceBean) bean).getSpName());
            return names.equals(expected);
        });
        return names;
    }

    @Test
    public void aFoundCameraOpensItsScreen() throws InterruptedException {
        // the live-video tab's top bar holds the button
        MainActivity home = im.whale.isd.videoShop.ui.fragment.VideoShopFragmentTest.openLiveTab(session);
        AppSession.tap(home.findViewById(R.id.iv_search));
        VideoShopSearchActivity page = Robolectric.buildActivity(VideoShopSearchActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        assertEquals(List.of("Cashier camera"), search(page, "cashier", List.of("Cashier camera")));
        RecyclerView list = page.findViewById(R.id.list);
        AppSession.tap(im.whale.isd.videoShop.ui.fragment.VideoShopFragmentTest.row(list, 0).itemView);
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(VideoInspectionSingleScreenActivity.class.getName(), open.getComponent().getClassName());

        assertEquals(List.of(), search(page, "freezer", List.of()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.include_empty).getVisibility());
        assertEquals(page.getString(R.string.layout_word_find_empty), ((TextView) page.findViewById(R.id.tv_empty)).getText().toString());
    }
}
