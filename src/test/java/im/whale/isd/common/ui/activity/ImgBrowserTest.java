package im.whale.isd.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import im.whale.isd.R;
import im.whale.isd.common.TestApps;
import im.whale.isd.common.bean.CaptureBean;

/**
 * The image and video browsers as the capture screens open them: swiping pages through the
 * items, the preview strip moving the pager, deleting the page shown, and selecting within the
 * caller's limits; the caller gets the remaining list and the selection back.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgBrowserTest {
    private FragmentActivity host;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        TestApps.start(app);
        ARouter.init(app);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static CaptureBean capture(int id, String type) {
        CaptureBean bean = new CaptureBean();
        bean.id = id;
        bean.type = type;
        bean.url = "https://oss.example/capture/" + id + ("video".equals(type) ? ".mp4" : ".jpg");
        return bean;
    }

    private <T extends Activity> T open(Class<T> screen) {
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        controller.get().setTheme(R.style.AppTheme);
        T activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A finger dragged right to left across the pager within 60 ms, then lifted. */
    private static void swipeLeft(View pager) {
        long down = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 280, y, 0));
        for (int i = 1; i <= 5; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 280 - i * 40, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, 80, y, 0));
    }

    @SuppressWarnings("unchecked")
    private static List<CaptureBean> result(Activity activity, String key) {
        return (List<CaptureBean>) shadowOf(activity).getResultIntent().getSerializableExtra(key);
    }

    @Test
    public void swipesDeletesThePageShownAndPreviews() {
        ArrayList<CaptureBean> shots = new ArrayList<>(List.of(capture(1, "image"), capture(2, "image"), capture(3, "image")));
        ImgBrowserActivity.startActivity(host, shots, 0, true, true);
        ImgBrowserActivity browser = open(ImgBrowserActivity.class);
        assertEquals("1/3", browser.binding.tvTitle.getText().toString());

        // a swipe to the left snaps to the next page and the title follows
        swipeLeft(browser.binding.list);
        idle();
        assertEquals("2/3", browser.binding.tvTitle.getText().toString());

        // delete drops the page the swipe settled on
        browser.binding.ivDelete.performClick();
        assertEquals("2/2", browser.binding.tvTitle.getText().toString());
        // a tap on the preview strip's first picture brings the pager back to it; the caller gets
        // the rest back
        PreViewFragment preview = (PreViewFragment) browser.getSupportFragmentManager().findFragmentByTag(PreViewFragment.TAG);
        RecyclerView strip = preview.requireView().findViewById(R.id.rv_img);
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_pic).performClick();
        idle();
        LinearLayoutManager pager = (LinearLayoutManager) browser.binding.list.getLayoutManager();
        assertEquals(0, pager.findFirstVisibleItemPosition());
        assertEquals(View.VISIBLE, preview.requireView().findViewById(R.id.tv_edit).getVisibility());

        browser.finish();
        List<CaptureBean> left = result(browser, "list");
        assertEquals(2, left.size());
        assertEquals(1, left.get(0).id);
        assertEquals(3, left.get(1).id);
    }

    @Test
    public void selectsWithinTheCallersLimits() {
        ArrayList<CaptureBean> items = new ArrayList<>(List.of(capture(1, "image"), capture(2, "video")));
        ImgBrowserSelectActivity.startActivity(host, items, 0, false, false, true, 1, 0);
        ImgBrowserSelectActivity browser = open(ImgBrowserSelectActivity.class);
        assertEquals(View.VISIBLE, browser.binding.ivSelect.getVisibility());
        browser.binding.ivSelect.performClick();
        browser.finish();
        List<CaptureBean> selected = result(browser, "selectedList");
        assertEquals(1, selected.size());
        assertEquals(1, selected.get(0).id);

        // no video may be chosen when the caller allows none: a toast says so
        ImgBrowserSelectActivity.startActivity(host, items, 1, false, false, true, 1, 0);
        ImgBrowserSelectActivity videos = open(ImgBrowserSelectActivity.class);
        videos.binding.ivSelect.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String limit = String.format(videos.getString(R.string.task_inspection_device_video_add_limit_num), "5");
        assertEquals(limit, ShadowToast.getTextOfLatestToast());
        videos.finish();
        assertTrue(result(videos, "selectedList").isEmpty());
        assertFalse(result(videos, "list").isEmpty());
    }
}
