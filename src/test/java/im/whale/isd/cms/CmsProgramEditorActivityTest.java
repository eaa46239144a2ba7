/*
 * Exercises the signage programme editor end to end. The router opens it from a payload whose
 * materials are a JSON string, and the tests read its parts back through fragments found by tag.
 * They check the thumbnail list and the deliver button's intent to the Flutter page. They also
 * check materials added from the H5 picker through its JavaScript bridge, the preview pager
 * switching between picture and video pages, and an H5 programme whose address and orientation are
 * edited before delivery. Robolectric starts no activity itself, so each step reads the recorded
 * intent and builds the next activity from it.
 */
package im.whale.isd.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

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
import im.whale.isd.cms.ui.fragment.CmsPicFragment;
import im.whale.isd.cms.ui.fragment.CmsVideoFragment;
import im.whale.isd.web.ISDWebActivity;
import im.whale.isd.web.impl.jsbridge.WhaleJsBridge;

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
        // The main screen is built so the router's start of the editor is recorded on it.
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull(main);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();

        // Drops intents the main screen started during setup, so the next intent read is the
        // editor's.
        shadowOf(home).clearNextStartedActivities();
        Map<String, Object> body = new HashMap<>();
        body.put("nodeStyle", 1);
        body.put("materials", "[{\"id\":\"101\",\"url\":\"https://oss.example/cms/a.jpg\",\"document_type\":1},"
                + "{\"id\":\"102\",\"url\":\"https://oss.example/cms/b.mp4\",\"document_type\":6}]");
        // Opens the editor as the programme pages do. The idle pass lets the router's start be
        // recorded.
        Router.getSharedInstance().open("whale://isd/csm_program_edit", body);
        ShadowLooper.idleMainLooper();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(CmsProgramEditorActivity.class.getName(), edit.getComponent().getClassName());
        CmsProgramEditorActivity editor = Robolectric.buildActivity(CmsProgramEditorActivity.class, edit).setup().get();
        ShadowLooper.idleMainLooper();

        // The editor's panes are fragments found by tag. Here the thumbnail pane must list both
        // materials.
        Fragment thumbs = editor.getSupportFragmentManager().findFragmentByTag("CmsThumbnailFragment");
        assertNotNull(thumbs);
        RecyclerView list = thumbs.requireView().findViewById(R.id.rv_material);
        assertEquals(2, list.getAdapter().getItemCount());
        // The pane's deliver button starts the Flutter activity, with the programme in its open
        // info.
        AppSession.tap(thumbs.requireView().findViewById(R.id.button5));
        ShadowLooper.idleMainLooper();

        Intent deliver = shadowOf(editor).getNextStartedActivity();
        assertNotNull(deliver);
        assertEquals(MyFlutterFragmentActivity.class.getName(), deliver.getComponent().getClassName());
        OpenInfo page = deliver.getParcelableExtra("openInfo");
        // The Flutter page is chosen by the page key. The programme's materials come back as one
        // string that names both files.
        assertEquals("CMS_EDITOR", page.getBody().get("page"));
        String materials = (String) ((Map<?, ?>) page.getBody().get("program")).get("materials");
        assertTrue(materials, materials.contains("b.mp4") && materials.contains("a.jpg"));
    }

    /** Logs alice in and opens the editor with the given materials, as the programme pages do. */
    private CmsProgramEditorActivity openEditor(String materials) throws InterruptedException {
        // Unlike the first test, no main screen is built here. The router's start is read from the
        // session's login screen instead.
        assertNotNull(session.logIn("alice@whale.test", "Alice@2024"));
        Map<String, Object> body = new HashMap<>();
        body.put("nodeStyle", 1);
        body.put("materials", materials);
        Router.getSharedInstance().open("whale://isd/csm_program_edit", body);
        ShadowLooper.idleMainLooper();
        Intent edit = shadowOf(session.loginScreen()).getNextStartedActivity();
        assertEquals(CmsProgramEditorActivity.class.getName(), edit.getComponent().getClassName());
        CmsProgramEditorActivity editor = Robolectric.buildActivity(CmsProgramEditorActivity.class, edit).setup().get();
        ShadowLooper.idleMainLooper();
        return editor;
    }

    /**
     * Assumes the thumbnail pane is present, since a missing tag would throw here.
     */
    private static RecyclerView thumbnails(CmsProgramEditorActivity editor) {
        Fragment thumbs = editor.getSupportFragmentManager().findFragmentByTag("CmsThumbnailFragment");
        return thumbs.requireView().findViewById(R.id.rv_material);
    }

    @Test
    public void materialsPickedOnTheH5PickerJoinTheProgramme() throws InterruptedException {
        CmsProgramEditorActivity editor = openEditor("[{\"id\":\"101\",\"url\":\"https://oss.example/cms/a.jpg\",\"document_type\":1}]");
        // The add tile opens the H5 material picker in the app's web activity.
        AppSession.tap(editor.getSupportFragmentManager().findFragmentByTag("CmsThumbnailFragment").requireView()
                .findViewById(R.id.cl_add));
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertNotNull(pick);
        assertEquals(ISDWebActivity.class.getName(), pick.getComponent().getClassName());
        // For a programme holding one material, the picker's address must end with the selector
        // page and count=11.
        assertTrue(pick.getStringExtra("url"), pick.getStringExtra("url").endsWith("/sdph5/materialSelector.html?count=11"));
        ISDWebActivity picker = Robolectric.buildActivity(ISDWebActivity.class, pick).setup().get();
        ShadowLooper.idleMainLooper();

        WebView web = webView(picker.getWindow().getDecorView());
        // The bridge object registered on the picker's web view is taken from its shadow and
        // called directly, as the page's script would call it.
        WhaleJsBridge.WhaleJsInstance bridge = (WhaleJsBridge.WhaleJsInstance) shadowOf(web).getJavascriptInterface(WhaleJsBridge.JS_INSTANCE);
        // A selectMaterials call carrying two more materials under a callback id.
        bridge.call("{\"action\":\"selectMaterials\",\"callbackId\":\"cb1\",\"data\":{\"media\":["
                + "{\"id\":\"102\",\"url\":\"https://oss.example/cms/b.mp4\",\"document_type\":6},"
                + "{\"id\":\"103\",\"url\":\"https://oss.example/cms/c.png\",\"document_type\":1}]}}");
        ShadowLooper.idleMainLooper();

        // After the call, the picker closes itself and the editor holds three materials. The first
        // is kept and stays selected, and the two picked are appended, so b.mp4 sits at index 1.
        assertTrue(picker.isFinishing());
        assertEquals(3, thumbnails(editor).getAdapter().getItemCount());
        CmsThumbnailAdapter adapter = (CmsThumbnailAdapter) thumbnails(editor).getAdapter();
        assertEquals("https://oss.example/cms/b.mp4", adapter.getData().get(1).getUrl());
        assertEquals(Boolean.TRUE, adapter.getData().get(0).isSelected());
    }

    @Test
    public void aTappedThumbnailIsPreviewedAsAPictureOrAVideo() throws InterruptedException {
        CmsProgramEditorActivity editor = openEditor("[{\"id\":\"101\",\"url\":\"https://oss.example/cms/a.jpg\",\"document_type\":1},"
                + "{\"id\":\"102\",\"url\":\"https://oss.example/cms/b.mp4\",\"document_type\":6}]");
        // ViewPager2's fragment adapter tags each page f plus its item id, here the material id,
        // which the lookups below use.
        Fragment preview = editor.getSupportFragmentManager().findFragmentByTag("CmsPreFragment");
        ViewPager2 pager = preview.requireView().findViewById(R.id.viewpager);
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(editor.getSupportFragmentManager().findFragmentByTag("f101") instanceof CmsPicFragment);

        ShadowLooper.idleMainLooper();
        // Tapping the second thumbnail's picture area moves the pager to page 1. That page is a
        // video fragment whose url argument is the material's address.
        AppSession.tap(AppSession.row(thumbnails(editor), 1).findViewById(R.id.cl_pic));
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        Fragment video = editor.getSupportFragmentManager().findFragmentByTag("f102");
        assertTrue(String.valueOf(video), video instanceof CmsVideoFragment);
        assertEquals("https://oss.example/cms/b.mp4", video.requireArguments().getString("url"));
    }

    @Test
    public void anH5ProgrammeIsEditedByItsAddressAndDeliveredInTheChosenOrientation() throws InterruptedException {
        // A single material of type 100 is shown in the H5 pane's address field, and the
        // orientation pane starts on landscape.
        CmsProgramEditorActivity editor = openEditor("[{\"id\":\"104\",\"url\":\"https://h5.example/shop.html\",\"document_type\":100}]");
        View h5 = editor.getSupportFragmentManager().findFragmentByTag("CmsH5Fragment").requireView();
        EditText address = h5.findViewById(R.id.et_input_content);
        assertEquals("https://h5.example/shop.html", address.getText().toString());
        View frame = editor.getSupportFragmentManager().findFragmentByTag("ScreenOrientationFragment").requireView();
        assertEquals(View.VISIBLE, frame.findViewById(R.id.cl_landscape).getVisibility());

        // Tapping the orientation control swaps the frame from landscape to portrait. The
        // delivered nodeStyle then becomes 2 instead of the 1 the editor was opened with.
        AppSession.tap(editor.findViewById(R.id.orientation_layout));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, frame.findViewById(R.id.cl_landscape).getVisibility());
        assertEquals(View.VISIBLE, frame.findViewById(R.id.cl_prot).getVisibility());
        // An empty address must disable the deliver button. The new address set next lets the tap
        // below deliver.
        address.setText("");
        assertFalse(h5.findViewById(R.id.button5).isEnabled());
        address.setText("https://h5.example/sale.html");
        AppSession.tap(h5.findViewById(R.id.button5));
        ShadowLooper.idleMainLooper();

        Intent deliver = shadowOf(editor).getNextStartedActivity();
        assertEquals(MyFlutterFragmentActivity.class.getName(), deliver.getComponent().getClassName());
        OpenInfo page = deliver.getParcelableExtra("openInfo");
        assertEquals(2, page.getBody().get("nodeStyle"));
        String materials = (String) ((Map<?, ?>) page.getBody().get("program")).get("materials");
        // The delivered materials must carry the edited address and the type 100.
        assertTrue(materials, materials.contains("https://h5.example/sale.html") && materials.contains("100"));
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null when there
     * is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
