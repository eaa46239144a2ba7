/*
 * Each test reaches the report screen the way a user does: login and the main screen from
 * AppSession, the drawer opened, its feedback row tapped, and the started intent built into
 * WebAppReportActivity. Images come in through pick, which fakes the picker's result with real
 * files written to the cache directory, so the uploads read their bytes. The fake backend's
 * storage objects and feedbacks list then show what was uploaded and which report was sent.
 * Submitting waits for the screen to finish, because uploads and the send complete away from the
 * test thread. The image browser runs as its own activity, and the test feeds its result back to
 * the report by hand.
 */
package im.whale.isd.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.common.ui.activity.ImgBrowserActivity;
import im.whale.isd.common.utils.Android13Permissions;
import im.whale.isd.main.ui.activity.MainActivity;

/**
 * Reporting a problem from the main screen's drawer: a type and a description are required; picked
 * images (up to four) are uploaded to the file store, then the report is sent with their addresses;
 * a tapped image opens the image browser, whose swipes and deletions come back to the report.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAppReportActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    /** Logs alice in and opens the report screen as the drawer's feedback row does. */
    private WebAppReportActivity openReport() throws InterruptedException {
        MainActivity home = session.home();
        AppSession.openDrawer(home);
        AppSession.tap(home.findViewById(R.id.ll_feedback));
        // The drawer row must start the report screen itself; the test builds it from that very
        // intent.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WebAppReportActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(WebAppReportActivity.class, open).setup().get();
    }

    /**
     * Opens the type sheet from the type row, then taps the system-error entry in the sheet's
     * dialog. Each idle lets the sheet appear or the choice take effect before the next step.
     */
    private static void chooseSystemError(WebAppReportActivity report) {
        AppSession.tap(report.findViewById(R.id.ll_report_type));
        ShadowLooper.idleMainLooper();
        DialogFragment types = (DialogFragment) report.getSupportFragmentManager().findFragmentByTag("WebAppReportSelectType");
        AppSession.tap(types.getDialog().findViewById(R.id.ll_report_type_system_error));
        ShadowLooper.idleMainLooper();
    }

    /**
     * waitFor polls instead of idling once, because sending the report, with any uploads first,
     * completes asynchronously.
     */
    private static void submit(WebAppReportActivity report) throws InterruptedException {
        AppSession.tap(report.findViewById(R.id.ll_confirm));
        AppSession.waitFor(report::isFinishing);
    }

    /** Taps the add button and answers the picker with the given files; returns the picker's intent. */
    private static Intent pick(WebAppReportActivity report, List<File> files) {
        // Tapping add must start a picker, whose intent is returned so a test can read how many
        // images it was allowed to select.
        AppSession.tap(report.findViewById(R.id.iv_add));
        ShadowLooper.idleMainLooper();
        Intent picker = shadowOf(report).getNextStartedActivity();
        assertNotNull("no picker opened", picker);
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) paths.add(file.getPath());
        // The result carries the file paths under Matisse's selection-path extra, as a real
        // picker's result would.
        shadowOf(report).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        ShadowLooper.idleMainLooper();
        return picker;
    }

    /** Pictures in the app's cache, as a picker hands them back. */
    private static List<File> pictures(String... names) throws IOException {
        Application app = ApplicationProvider.getApplicationContext();
        // Storage permissions are granted first so the screen may read the files. Each file holds
        // the word picture plus its name, which lets a test match an uploaded object back to its
        // file.
        shadowOf(app).grantPermissions(Android13Permissions.storagePermissions());
        List<File> files = new ArrayList<>();
        for (String name : names) {
            File file = new File(app.getCacheDir(), name);
            Files.write(file.toPath(), ("picture " + name).getBytes(StandardCharsets.UTF_8));
            files.add(file);
        }
        return files;
    }

    @Test
    public void aTypedReportReachesTheGatewayOnlyOnceItHasAType() throws InterruptedException {
        WebAppReportActivity report = openReport();
        ((EditText) report.findViewById(R.id.et_remark_content)).setText("The map does not load");
        // Confirming with a description but no type only shows the warning toast. The single
        // feedback counted later shows that this attempt sent nothing.
        AppSession.tap(report.findViewById(R.id.ll_confirm));
        ShadowLooper.idleMainLooper();
        assertEquals(report.getString(R.string.web_app_report_type_empty_warn), ShadowToast.getTextOfLatestToast());

        chooseSystemError(report);
        submit(report);

        assertTrue(report.isFinishing());
        assertEquals(1, session.server().backend().feedbacks.size());
        JsonObject sent = session.server().backend().feedbacks.get(0);
        assertEquals(ReportType.SYSTEM_ERROR.getType(), sent.get("problem_types").getAsString());
        assertEquals("The map does not load", sent.get("problem_description").getAsString());
        // With no images picked, the accessory array is sent empty instead of being left out.
        assertEquals(0, sent.getAsJsonArray("accessory").size());
        assertEquals("u2001", sent.get("user_id").getAsString());
    }

    /** The type sheet stays, its type marked, when the system makes the screen anew (the device turned). */
    @Test
    public void theTypeSheetStaysWhenTheScreenIsMadeAnew() throws InterruptedException {
        WebAppReportActivity report = openReport();
        chooseSystemError(report);
        // The sheet is opened again after choosing a type, so the recreated sheet must still show
        // that type as selected.
        AppSession.tap(report.findViewById(R.id.ll_report_type));
        ShadowLooper.idleMainLooper();
        // Recreates the activity as a configuration change would. The restored fragment manager
        // brings the sheet back under the same tag.
        report = AppSession.remade(report);
        DialogFragment types = (DialogFragment) report.getSupportFragmentManager().findFragmentByTag("WebAppReportSelectType");
        assertNotNull(types);
        assertEquals(View.VISIBLE, types.requireDialog().findViewById(R.id.iv_report_type_system_error_selected).getVisibility());
    }

    @Test
    public void pickedImagesAreUploadedAndTheReportCarriesTheirAddresses() throws Exception {
        WebAppReportActivity report = openReport();
        // four at once: their uploads answer on several threads
        List<File> files = pictures("a.png", "b.png", "c.png", "d.png");
        pick(report, files);
        chooseSystemError(report);
        ((EditText) report.findViewById(R.id.et_remark_content)).setText("Blank page");
        submit(report);

        assertTrue(report.isFinishing());
        // Each stored key, prefixed with the storage host, rebuilds the address the report sent.
        // Mapping address to content makes the check independent of upload order.
        Map<String, byte[]> stored = session.server().backend().storage.objects;
        assertEquals(4, stored.size());
        Map<String, String> urls = new HashMap<>();
        for (Map.Entry<String, byte[]> object : stored.entrySet()) {
            urls.put("https://oss.example/" + object.getKey(), new String(object.getValue(), StandardCharsets.UTF_8));
        }
        List<String> sent = new ArrayList<>();
        for (JsonElement url : session.server().backend().feedbacks.get(0).getAsJsonArray("accessory")) {
            sent.add(urls.get(url.getAsString()));
        }
        // Sorted because uploads finish in any order. Four different contents matching four stored
        // objects show that each file was uploaded once and each address was sent.
        sent.sort(null);
        assertEquals(List.of("picture a.png", "picture b.png", "picture c.png", "picture d.png"), sent);
    }

    @Test
    public void anImageThatCannotBeUploadedHoldsTheReportBack() throws Exception {
        WebAppReportActivity report = openReport();
        List<File> files = pictures("a.png");
        // gone.png is never written, so its upload has no file to read. The report is held back
        // even though a.png exists.
        files.add(new File(files.get(0).getParentFile(), "gone.png"));
        pick(report, files);
        chooseSystemError(report);
        ((EditText) report.findViewById(R.id.et_remark_content)).setText("Blank page");
        AppSession.tap(report.findViewById(R.id.ll_confirm));
        String failed = report.getString(R.string.upload_img_fail);
        // The failure toast follows the upload's answer, which arrives asynchronously, so the test
        // polls for it.
        AppSession.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        // No feedback reaches the backend at all, not even one without the failed image.
        assertTrue(session.server().backend().feedbacks.isEmpty());
    }

    @Test
    public void atMostFourImagesArePickedAndDeletingOneFreesASlot() throws Exception {
        WebAppReportActivity report = openReport();
        View add = report.findViewById(R.id.iv_add);
        // Three picks out of four slots: the picker allows several images, and the add button
        // stays visible.
        assertTrue(pick(report, pictures("a.png", "b.png", "c.png")).getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        assertEquals(View.VISIBLE, add.getVisibility());
        // With one slot left, the picker is asked for a single image. The default of true makes a
        // missing extra fail this check, and the add button hides once four are held.
        assertFalse("only one slot is left", pick(report, pictures("d.png")).getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        assertEquals(View.GONE, add.getVisibility());

        RecyclerView list = report.findViewById(R.id.rv_image_list);
        assertEquals(4, list.getAdapter().getItemCount());
        // Each of the four shows its thumbnail, which opens the image browser at it.
        for (int i = 0; i < 4; i++) {
            AppSession.tap(AppSession.row(list, i).findViewById(R.id.iv_img));
            // The browser's index extra is the tapped row's position, from 0 to 3.
            assertEquals(i, shadowOf(report).getNextStartedActivityForResult().intent.getIntExtra("index", -1));
        }
        // Closing the first row's image drops it, leaving three, and the add button appears again.
        AppSession.tap(AppSession.row(list, 0).findViewById(R.id.iv_close));
        ShadowLooper.idleMainLooper();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, add.getVisibility());
    }

    @Test
    public void aTappedImageOpensTheBrowserWhereASwipeAndADeleteChangeTheReportsImages() throws Exception {
        WebAppReportActivity report = openReport();
        List<File> files = pictures("a.png", "b.png", "c.png");
        pick(report, files);
        RecyclerView list = report.findViewById(R.id.rv_image_list);
        AppSession.tap(AppSession.row(list, 0).findViewById(R.id.iv_img));
        Intent open = shadowOf(report).getNextStartedActivityForResult().intent;
        ActivityController<ImgBrowserActivity> shown = Robolectric.buildActivity(ImgBrowserActivity.class, open);
        // The app theme is set on the activity before setup creates it and inflates its layout.
        shown.get().setTheme(R.style.AppTheme);
        ImgBrowserActivity browser = shown.setup().get();
        ShadowLooper.idleMainLooper();
        // The title reads position over count, with index 0 shown as 1.
        assertEquals("1/3", browser.binding.tvTitle.getText().toString());

        // a finger dragged right to left snaps to the next picture, and delete drops that one
        RecyclerView pager = browser.binding.list;
        long down = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        // Down at x 280, then five moves of 40 px each, 10 ms apart, reaching x 80, then up at x
        // 80 60 ms after the down: a fast 200 px drag from right to left.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 280, y, 0));
        for (int i = 1; i <= 5; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 280 - i * 40, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, 80, y, 0));
        // Two seconds on the looper clock let the pager's snap scroll settle before the title is
        // read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("2/3", browser.binding.tvTitle.getText().toString());
        AppSession.tap(browser.binding.ivDelete);
        // Deleting the second picture leaves two, and the browser stays at position 2 of 2, which
        // now shows what was the third picture.
        assertEquals("2/2", browser.binding.tvTitle.getText().toString());
        browser.finish();
        // Hands the browser's result code and intent to the report for the same request intent, as
        // the system does when the browser returns.
        shadowOf(report).receiveResult(open, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        ShadowLooper.idleMainLooper();

        // Two images remain, so a slot is free and the add button is visible again.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, report.findViewById(R.id.iv_add).getVisibility());
        chooseSystemError(report);
        ((EditText) report.findViewById(R.id.et_remark_content)).setText("Blank page");
        submit(report);
        List<String> sent = new ArrayList<>();
        for (byte[] object : session.server().backend().storage.objects.values()) sent.add(new String(object, StandardCharsets.UTF_8));
        sent.sort(null);
        // Only a and c are uploaded, because b was deleted in the browser and left the report's
        // list.
        assertEquals(List.of("picture a.png", "picture c.png"), sent);
    }
}
