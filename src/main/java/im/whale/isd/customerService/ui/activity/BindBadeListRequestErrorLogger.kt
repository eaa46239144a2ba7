package im.whale.isd.customerService.ui.activity

import android.util.Log

internal fun logBindBadeListRequestError(throwable: Throwable?) {
    // A null throwable logs nothing.
    throwable?.let {
        Log.e("retro-flow", "request error", it)
    }
}
