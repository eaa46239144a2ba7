package im.whale.isd.task.ui.activity

import android.graphics.Bitmap
import com.alibaba.android.arouter.launcher.ARouter
import com.tellalor.base.utils.MemoryCache
import im.whale.isd.R
import im.whale.isd.common.TestApps
import im.whale.isd.media.ShareDialog
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * Sharing a task's result as an image: the Flutter share page leaves the picture in MemoryCache
 * and opens this screen, which offers the share sheet; cancelling it closes the screen. Opened
 * from any other page it closes at once.
 */
@RunWith(RobolectricTestRunner::class)
class TaskCenterItemDetailShareActivityTest {

    @After
    fun clear() {
        MemoryCache.getInstance().remove("task_center_item_detail_share_count")
        MemoryCache.getInstance().remove("task_center_item_detail_share_bitmap")
    }

    private fun open(): TaskCenterItemDetailShareActivity {
        TestApps.start(RuntimeEnvironment.getApplication())
        ARouter.init(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(TaskCenterItemDetailShareActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun fromTheSharePageOffersTheSheetAndCancelCloses() {
        MemoryCache.getInstance().set("task_center_item_detail_share_count", 1)
        MemoryCache.getInstance().set("task_center_item_detail_share_bitmap", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))

        val activity = open()
        val sheet = activity.supportFragmentManager.findFragmentByTag("shareDialog") as ShareDialog?
        assertNotNull(sheet)
        assertFalse(activity.isFinishing)

        sheet!!.shareCallback!!.invoke("tvCancel")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fromAnotherPageClosesAtOnce() {
        MemoryCache.getInstance().set("task_center_item_detail_share_count", 0)

        assertTrue(open().isFinishing)
    }
}
