/*
 * Logs an error from showing the order screening filter at debug level.
 */
package im.whale.isd.aienable.ui

import android.util.Log

private fun logShowOrderScreeningFilterError(e: Throwable) {
    Log.d("AiEnableFragment", "showOrderScreeningFilter: $e")
}
