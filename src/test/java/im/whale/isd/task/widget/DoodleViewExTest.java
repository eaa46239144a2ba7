/*
 * Writes a black 400×300 JPEG to the cache and opens the doodle editor on it through the intent
 * the login screen recorded. It gives the editor's container the photo's size, draws a horizontal
 * stroke, taps finish, and decodes the one path the event listener received. The checks are a
 * reddish pixel mid-stroke, no near-white under the stroke, and near-white in the lower half. The
 * listener has to be registered before finish, and layout has to happen before the touches.
 */
package im.whale.isd.task.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tellalor.XApp;
import com.tencent.event.UIEventListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.task.ui.activity.ImgDoodleActivity;

/**
 * A capture edited before it goes into a rectification, as the watermark camera hands it on: the
 * time and place are printed on the photo's lower part, a stroke drawn on the canvas is kept, and
 * finishing hands the saved picture back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoodleViewExTest {
    /**
     * The rule supplies the session whose logIn and loginScreen the test relies on.
     */
    @Rule
    public final AppSession session = new AppSession();

    /**
     * Scans rows from top up to but not including bottom, across the full width, and returns at
     * the first pixel whose red, green and blue all exceed 200. For example, (150, 300) scans rows
     * 150 to 299, and an empty range returns false.
     */
    private static boolean hasWhite(Bitmap picture, int top, int bottom) {
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                int p = picture.getPixel(x, y);
                if (Color.red(p) > 200 && Color.green(p) > 200 && Color.blue(p) > 200) return true;
            }
        }
        return false;
    }

    @Test
    public void strokeAndWatermarkAreSavedOnTheCapture() throws Exception {
        // The editor is started from the login screen, so the login has to succeed first.
        assertNotNull(session.logIn("bob@whale.test", "Bob@2024"));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "capture.jpg");
        // An all-black photo means any near-white pixel in the result comes from what the editor
        // adds.
        Bitmap black = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            black.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        List<String> saved = new ArrayList<>();
        // Each event's obj is taken as the saved picture's path; registered before finish so the
        // save event is caught.
        UIEventListener listener = msg -> saved.add((String) msg.obj);
        XApp.self().getEventController().addUIEventListener(15505, listener);

        // The start is only recorded on the login screen, so the next line reads that intent to
        // build the editor.
        ImgDoodleActivity.startActivity(session.loginScreen(), photo.getPath(), "ImgDoodleActivity_key_submit_correction", true, "Hangzhou West Lake Store");
        Intent open = shadowOf(session.loginScreen()).getNextStartedActivity();
        ImgDoodleActivity editor = Robolectric.buildActivity(ImgDoodleActivity.class, open).setup().get();
        ViewGroup container = editor.findViewById(R.id.doodle_container);
        // Exact 400×300 specs give the container the photo's size, so the touch points below fall
        // inside the canvas.
        container.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 400, 300);
        View canvas = container.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // The stroke runs along y=50 from x=50 to x=350: one down, 30 moves in steps of 10 (60
        // through 350) and an up, all stamped with the same time.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        for (int x = 60; x <= 350; x += 10) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 50, 0));
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 350, 50, 0));

        AppSession.tap(editor.findViewById(R.id.tv_finish));
        // Runs the work posted by finish, so the save event has been delivered before the count is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, saved.size());
        assertTrue(editor.isFinishing());
        Bitmap result = BitmapFactory.decodeFile(saved.get(0));
        assertEquals(400, result.getWidth());
        // Point (200, 50) lies mid-stroke; the stroke counts as drawn if red is above 200 and
        // green below 80, and the hex value is the failure message.
        int stroke = result.getPixel(200, 50);
        assertTrue(Integer.toHexString(stroke), Color.red(stroke) > 200 && Color.green(stroke) < 80);
        // Rows 60 to 119 hold no near-white, while rows 150 to 299 must, so the watermark sits
        // only in the lower part.
        assertFalse(hasWhite(result, 60, 120));
        assertTrue("no watermark", hasWhite(result, 150, 300));
    }
}
