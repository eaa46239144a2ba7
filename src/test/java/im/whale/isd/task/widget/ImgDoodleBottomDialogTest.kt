package im.whale.isd.task.widget

import android.view.View
import androidx.fragment.app.FragmentActivity
import im.whale.isd.common.TestApps
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.utils.Android13Permissions
import com.tellalor.base.utils.SpUtils
import im.whale.isd.permissions.BizPermissionManager
import im.whale.isd.permissions.IBizPermission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The bar under an edited capture: "create task" shows only with the rectification permission,
 * "save" hands the photo on once storage may be written, "cancel" closes the bar.
 */
@RunWith(RobolectricTestRunner::class)
class ImgDoodleBottomDialogTest {

    @Test
    fun createTaskNeedsRectificationAndSaveNeedsStorage() {
        val app = RuntimeEnvironment.getApplication()
        TestApps.start(app)
        SpUtils.saveString("env_value", "prod")
        BizPermissionManager.init()
        Beans.factory().get(IBizPermission::class.java).loadPermissions(listOf("New_Rectification"), false)
        shadowOf(app).grantPermissions(*Android13Permissions.storagePermissions())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        val dialog = ImgDoodleBottomDialog()
        dialog.mListener = object : ImgDoodleBottomDialog.OnListener {
            override fun onCreateTask() {
                calls.add("create")
            }

            override fun onSavePhoto() {
                calls.add("save")
            }
        }
        dialog.show(activity.supportFragmentManager, "doodle")
        ShadowLooper.idleMainLooper()

        assertEquals(View.VISIBLE, dialog.binding.tvCreateTask.visibility)
        dialog.binding.tvSave.performClick()
        dialog.binding.tvCreateTask.performClick()
        assertEquals(listOf("save", "create"), calls)
        dialog.binding.tvCancel.performClick()
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag("doodle"))
    }
}
