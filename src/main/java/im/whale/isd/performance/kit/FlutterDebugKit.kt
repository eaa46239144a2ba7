/*
 * A DoraemonKit entry that flips the UMEIsOpen boolean kept through SpUtils and shows a toast for
 * it. Its label reads that same key on every access, so it follows the stored state.
 */
package im.whale.isd.performance.kit

import android.app.Activity
import android.content.Context

import com.didichuxing.doraemonkit.kit.AbstractKit
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R

object FlutterDebugKit : AbstractKit() {

    override val name: Int
        get() {
            // A missing key counts as open, so the first click stores false.
            return if (SpUtils.getBoolean("UMEIsOpen", true))
                R.string.ume_is_open
            else
                R.string.ume_is_close
        }

    override fun onClickWithReturn(activity: Activity): Boolean {
        val isOpen = SpUtils.getBoolean("UMEIsOpen", true)
        if (isOpen) {
            SpUtils.saveBoolean("UMEIsOpen", false)
        } else {
            SpUtils.saveBoolean("UMEIsOpen", true)
        }
        // isOpen still holds the value from before the flip, so the toast text is picked for the
        // new state.
        ToastUtil.toastMsg(if (!isOpen) "打开UME调试" else "关闭UME调试")
        return true
    }

    override val icon: Int
        get() = R.mipmap.ic_logo

    override fun onAppInit(context: Context?) {
    }
}
