package im.whale.isd.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tellalor.flutter.whale_page_router.router.OpenInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.common.utils.ActivityUtils;
import org.robolectric.RuntimeEnvironment;
import im.whale.isd.flutter.MyFlutterFragmentActivity;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.router.Router;

/**
 * A signage programme the H5 and Flutter pages open in the editor with its materials: the editor
 * lists them as thumbnails and delivers them to the programme's Flutter page.
 */
@RunWith(RobolectricTestRunner.class)
public class CmsProgramEditorActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    @Before
    public void startServer() {
        ActivityUtils.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void openedMaterialsAreListedAndDelivered() throws InterruptedException {
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull(main);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();

        shadowOf(home).clearNextStartedActivities();
        Map<String, Object> body = new HashMap<>();
        body.put("nodeStyle", 1);
        body.put("materials", "[{\"id\":\"101\",\"url\":\"https://oss.example/cms/a.jpg\",\"document_type\":1},"
                + "{\"id\":\"102\",\"url\":\"https://oss.example/cms/b.mp4\",\"document_type\":6}]");
        Router.getSharedInstance().open("whale://isd/csm_program_edit", body);
        ShadowLooper.idleMainLooper();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(CmsProgramEditorActivity.class.getName(), edit.getComponent().getClassName());
        CmsProgramEditorActivity editor = Robolectric.buildActivity(CmsProgramEditorActivity.class, edit).setup().get();
        ShadowLooper.idleMainLooper();

        Fragment thumbs = editor.getSupportFragmentManager().findFragmentByTag("CmsThumbnailFragment");
        assertNotNull(thumbs);
        RecyclerView list = thumbs.requireView().findViewById(R.id.rv_material);
        assertEquals(2, list.getAdapter().getItemCount());
        thumbs.requireView().findViewById(R.id.button5).performClick();
        ShadowLooper.idleMainLooper();

        Intent deliver = shadowOf(editor).getNextStartedActivity();
        assertNotNull(deliver);
        assertEquals(MyFlutterFragmentActivity.class.getName(), deliver.getComponent().getClassName());
        OpenInfo page = deliver.getParcelableExtra("openInfo");
        assertEquals("CMS_EDITOR", page.getBody().get("page"));
        String materials = (String) ((Map<?, ?>) page.getBody().get("program")).get("materials");
        assertTrue(materials, materials.contains("b.mp4") && materials.contains("a.jpg"));
    }
}
