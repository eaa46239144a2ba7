/*
 * Shows a native bottom menu with one report-problem entry, which opens the feedback page for the
 * app registered through init. init must run first with a non-empty appId and appName; until then,
 * showMenus only shows a toast. The id and name are process-wide state held in this object.
 */
package im.whale.isd.gimbalMachine.utils

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

import com.tellalor.base.BaseActivity
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.utils.NativeBottomMenuDialog
import im.whale.isd.web.impl.menu.MenuItemClickListener
import im.whale.isd.web.impl.menu.WebActionMenu
import im.whale.isd.workbench.WebAppReportActivity

object DeviceMenusUtils {

    private var appId: String = "";
    private var appName: String = "";

    /**
     * A later call overwrites the earlier pair. No check is made here; the empty test happens in
     * showMenus.
     */
    fun init(appId: String, appName: String) {
        this.appId = appId
        this.appName = appName
    }

    fun showMenus(activity: BaseActivity) {
        val itemList: ArrayList<WebActionMenu> = ArrayList()
        // The only entry has an empty action, so the listener below reacts to any click without
        // checking which item was clicked.
        itemList.add(
            WebActionMenu(
                title = activity.getString(R.string.web_menu_report_problem) ?: "反馈",
                icon = "",
                iconRes = R.drawable.ic_web_menu_report_problem,
                action = "",
            ),
        )
        if (appId.isNotEmpty() && appName.isNotEmpty()) {
            val listener = object : MenuItemClickListener {
                override fun onMenuClick(menuItem: WebActionMenu) {
                    WebAppReportActivity.startActivity(activity as Activity, appId, appName)
                }
            }
            // The title comes from R.string.device_manage and the subtitle is empty. The cast
            // throws ClassCastException if the activity is not an AppCompatActivity.
            NativeBottomMenuDialog.openMenus(
                activity as AppCompatActivity, activity.getString(
                    R.string.device_manage
                ), "", R.drawable.ic_device_manage, itemList, listener
            )

        } else {
            // The toast echoes the current appId and appName, so it shows which of them is still
            // empty.
            ToastUtil.toastMsg("反馈配置未完成, appId=${appId}, appName=${appName}")
        }
    }
}
