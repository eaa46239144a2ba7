package im.whale.isd.task.ui.activity

import android.graphics.Bitmap
import android.view.View
import im.whale.isd.AppSession
import im.whale.isd.R
import im.whale.isd.common.utils.ActivityUtils
import im.whale.isd.flutter.MyFlutterActivity
import im.whale.isd.media.ShareDialog
import im.whale.isd.router.Router
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMethodCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream

/**
 * Sharing a task's result as an image: the Flutter share page hands the app its picture
 * (taskCenter/taskDetailShare) and the app opens this screen, which offers the share sheet;
 * cancelling it closes the screen. Handed from any other Flutter page it closes at once.
 */
@RunWith(RobolectricTestRunner::class)
class TaskCenterItemDetailShareActivityTest {
    @get:Rule
    val session = AppSession()

    /** Alice's Flutter page at this link hands over a picture; the screen the app opens for it. */
    private fun shareFrom(link: String): TaskCenterItemDetailShareActivity {
        ActivityUtils.getInstance().init(RuntimeEnvironment.getApplication())
        assertNotNull(session.logIn("alice@whale.test", "Alice@2024"))
        Router.getSharedInstance().open(link)
        ShadowLooper.idleMainLooper()
        val page = Robolectric.buildActivity(MyFlutterActivity::class.java,
            shadowOf(session.loginScreen()).nextStartedActivity).setup().get()
        val png = ByteArrayOutputStream()
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        page.flutterEngine!!.dartExecutor.sendFromUi("com.tellalor.flutter",
            StandardMethodCodec.INSTANCE.encodeMethodCall(MethodCall("taskCenter/taskDetailShare",
                mapOf("imageBytes" to png.toByteArray())))) { }
        ShadowLooper.idleMainLooper()
        val open = shadowOf(page).nextStartedActivity
        assertEquals(TaskCenterItemDetailShareActivity::class.java.name, open.component!!.className)
        val screen = Robolectric.buildActivity(TaskCenterItemDetailShareActivity::class.java, open).setup().get()
        ShadowLooper.idleMainLooper()
        return screen
    }

    @Test
    fun fromTheSharePageOffersTheSheetAndCancelCloses() {
        val activity = shareFrom("whale://flutter/task_center_detail_share")
        val sheet = activity.supportFragmentManager.findFragmentByTag("shareDialog") as ShareDialog?
        assertNotNull(sheet)
        assertFalse(activity.isFinishing)

        AppSession.tap(sheet!!.requireView().findViewById<View>(R.id.tv_cancel))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fromAnotherPageClosesAtOnce() {
        assertTrue(shareFrom("whale://flutter/task_center").isFinishing)
    }
}
