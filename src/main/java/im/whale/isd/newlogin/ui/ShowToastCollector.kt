/*
 * Shows a toast for each emitted string that is not empty.
 */
package im.whale.isd.newlogin.ui

import android.text.TextUtils
import com.tellalor.base.utils.ToastUtil
import kotlinx.coroutines.flow.FlowCollector

/**
 * [NewLoginActivity] toast 提示非空消息
 */
internal object ShowToastCollector : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // Only zero-length strings are skipped, so whitespace-only text is still shown.
        if (!TextUtils.isEmpty(value)) {
            ToastUtil.toastMsg(value)
        }
    }

}
