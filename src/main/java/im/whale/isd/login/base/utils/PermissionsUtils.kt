/*
 * Reports whether every listed runtime permission is granted to the given context; an empty list
 * yields true.
 */
package im.whale.isd.login.base.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionsUtils {
    companion object {
        @JvmStatic
        fun hasPermissions(context: Context?, vararg perms: String?): Boolean {
            // A null context is rejected up front, while a null permission entry fails at the !!
            // with a NullPointerException.
            if (context == null) {
                throw IllegalArgumentException("Can't check permissions for null context")
            }
            for (perm in perms) {
                if (ContextCompat.checkSelfPermission(context, perm!!)
                    != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }
    }
}
