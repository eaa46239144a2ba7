/*
 * Requests go through a headless RequestFragment. request runs onGranted at once when every
 * permission is held; otherwise it finds the FragmentActivity behind the context, gives a new
 * fragment the permissions and a result callback, and adds it. The fragment asks the system in
 * onCreate, then in onRequestPermissionsResult removes itself and passes on whether all were
 * granted, after which the wrapper runs onGranted, or shows the tip and runs onDenied.
 */
package im.whale.isd.common.utils

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tellalor.base.utils.ToastUtil

/**
 * Runtime permission checks and requests that pick the storage and Bluetooth permissions of the
 * running Android version (media permissions from Android 13, Bluetooth ones from Android 12).
 */
object Android13Permissions {

    private const val TAG_REQUEST = "Android13PermissionsRequest"

    @JvmStatic
    fun storagePermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and up ask for image and video read access; earlier versions get the read
            // and write external storage pair.
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

    @JvmStatic
    fun hasPermissions(context: Context, vararg permissions: String): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    @JvmStatic
    fun hasStoragePermissions(context: Context): Boolean = hasPermissions(context, *storagePermissions())

    @JvmStatic
    fun hasBluetoothPermissions(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hasPermissions(context, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            // Before Android 12, Bluetooth scanning is checked through fine location instead.
            hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)
        }

    /**
     * Runs onGranted at once when the storage permissions are held, else asks for them; a refusal
     * shows the tip (when given) and runs onDenied.
     */
    @JvmStatic
    @JvmOverloads
    fun requestStoragePermissions(
        context: Context?,
        tip: String? = null,
        onDenied: (() -> Unit)? = null,
        onGranted: () -> Unit
    ) {
        request(context, storagePermissions(), tip, onDenied, onGranted)
    }

    @JvmStatic
    fun requestStorageAndCameraPermissions(context: Context?, onGranted: () -> Unit, onDenied: () -> Unit) {
        // Camera is added to the storage pair, so one request asks for all three and onGranted
        // needs every one.
        request(context, storagePermissions() + Manifest.permission.CAMERA, null, onDenied, onGranted)
    }

    private fun request(
        context: Context?,
        permissions: Array<String>,
        tip: String?,
        onDenied: (() -> Unit)?,
        onGranted: () -> Unit
    ) {
        // A null context drops the request with neither callback run.
        context ?: return
        if (hasPermissions(context, *permissions)) {
            onGranted()
            return
        }
        // With no FragmentActivity behind the context there is nowhere to add the fragment, so the
        // request ends with no callback.
        val activity = findActivity(context) ?: return
        val fragment = RequestFragment()
        fragment.permissions = permissions
        fragment.onResult = { granted ->
            if (granted) {
                onGranted()
            } else {
                if (!tip.isNullOrEmpty()) ToastUtil.toastMsg(tip)
                onDenied?.invoke()
            }
        }
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state; each call adds a new fragment under the same tag.
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG_REQUEST).commitAllowingStateLoss()
    }

    private fun findActivity(context: Context): FragmentActivity? {
        var c: Context? = context
        // Unwraps wrapper layers, such as a theme wrapper around the activity, until an activity
        // is found or the base is no wrapper.
        while (c is ContextWrapper) {
            if (c is FragmentActivity) return c
            c = c.baseContext
        }
        return null
    }

    /**
     * Headless fragment that asks for the permissions once it is added and hands on the answer.
     */
    class RequestFragment : Fragment() {
        var permissions: Array<String> = emptyArray()
        var onResult: ((Boolean) -> Unit)? = null

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            // A fragment recreated by the system comes back without its callback, which is not
            // saved, so it removes itself instead of asking again.
            if (onResult == null) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            // Request code 1 is not checked when the result arrives.
            requestPermissions(permissions, 1)
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // An empty result, as when the request is cancelled, counts as refused.
            val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            // Removes itself before calling back, so the fragment is gone whatever the callback
            // does.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            onResult?.invoke(granted)
        }
    }
}
