/*
 * Shows a two-button CommonDialog explaining why a runtime permission is needed, then passes the
 * actual system request to PermissionsUtil.checkAndRequestMutilPermission. The generic path goes
 * from checkAndRequestMutilPermission to checkAndRequestSinglePermission, then the dialog, then
 * PermissionsUtil when the user confirms. The camera and camera-plus-audio helpers first check
 * what is already granted and whether Android wants a rationale shown. No state is kept between
 * calls; each dialog, counter and callback lives only for one invocation. When the activity is not
 * a FragmentActivity, or building the dialog throws, the dialog is skipped and the permissions are
 * requested at once.
 */
package im.whale.isd.common.utils

import android.Manifest
import android.app.Activity
import android.graphics.Color
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.widget.dialog.CommonDialog

/**
 * Holds only a companion object, so every helper is called as PermissionUtilK.name(...) without
 * creating an instance.
 */
class PermissionUtilK{
    companion object{
        /**
         * Only the first permission is handed to the single-permission dialog, but confirming it
         * requests the whole vararg list.
         */
        fun checkAndRequestMutilPermission(cancelCallBack: PermissionsUtil.PermissionCallBack?,title:String?, activity: Activity, vararg permissions: String){
            try {
                val permissionAll = permissions
                val length = permissionAll.size
                // With an empty array nothing is shown, nothing is requested and neither callback
                // fires.
                if(length != 0){
                    val permission = permissionAll[0]
                    // Counts confirmations; all permissions are requested once the dialog is confirmed
                    var index = 0
                    // The first callback becomes the dialog's cancel action and only forwards to
                    // the caller's cancelCallBack when one was given.
                    checkAndRequestSinglePermission(object : PermissionsUtil.PermissionCallBack {
                        override fun onCancel() {
                            if(cancelCallBack != null){
                                cancelCallBack.onCancel()
                            }
                        }
                    },object : PermissionsUtil.PermissionCallBack{
                        override fun onCancel() {
                            index++
                            if(index > 0){
                                // The array is spread back out here, so every permission is
                                // requested, not just the one the dialog was built for.
                                PermissionsUtil.checkAndRequestMutilPermission(
                                    true,
                                    activity,
                                    *permissions
                                )
                            }
                        }
                    },"",activity, permission)
                }
            }catch (e: Exception){
                // If dialog setup throws, the request goes ahead without any prompt, and
                // cancelCallBack is never called on this path.
                PermissionsUtil.checkAndRequestMutilPermission(
                    true,
                    activity,
                    *permissions
                )
            }
        }
        /**
         * Looks up a fixed Chinese explanation text for CAMERA or READ_EXTERNAL_STORAGE; any other
         * permission name falls through to the empty-string return.
         */
        fun getPString(permission:String): String {
            when(permission) {
                Manifest.permission.CAMERA->{
                    return "需要访问摄像头用于扫描二维码、拍照和录视频"
                }
                Manifest.permission.READ_EXTERNAL_STORAGE->{
                    return "是否需要获取存储权限用于访问相册"
                }
            }
            return ""
        }
        /**
         * PermissionCallBack's onCancel serves as the hook for both buttons, so a call to
         * confirmCallBack.onCancel means the user agreed. permissions is read only on the fallback
         * paths that skip the dialog.
         */
        fun checkAndRequestSinglePermission(cancelCallBack: PermissionsUtil.PermissionCallBack?,confirmCallBack: PermissionsUtil.PermissionCallBack?,title:String?, activity: Activity, permissions:String?,){
            try {
                val dialog = CommonDialog()
                // title!! throws on null, and the catch below turns that into a direct request
                // with no dialog and no callbacks.
                dialog.setTitle(title!!, true, false)
                dialog.setLeftText(activity.getString(R.string.cancel),
                        Color.parseColor("#A6000000")
                    ) {
                        // Cancel runs the caller's callback before dismissing; confirm below does
                        // the reverse, dismissing first.
                        if(cancelCallBack != null){
                            cancelCallBack.onCancel()
                        }
                        dialog.dismiss()
                    }
                dialog.setRightText(activity.getString(R.string.privacy_dialog_confirm),
                        Color.parseColor("#2D76FF")
                    ) {
                        dialog.dismiss()
                        if(confirmCallBack != null){
                            confirmCallBack.onCancel()
                        }
                    }
                // Only a FragmentActivity has the supportFragmentManager this show call takes. For
                // any other activity the system request is made straight away and neither callback
                // runs.
                if (activity is FragmentActivity) {
                    dialog.show(activity.supportFragmentManager, "peimissions_dialog")
                } else {
                    PermissionsUtil.checkAndRequestMutilPermission(
                        true,
                        activity,
                        permissions
                    )
                }
            }catch (e: Exception){
                PermissionsUtil.checkAndRequestMutilPermission(
                    true,
                    activity,
                    permissions
                )
            }
        }
        /**
         * onPermissionOk runs only when CAMERA is already granted at call time; the outcome of any
         * request started here is not passed back to it.
         */
        fun requestCameraPermisson(activity: Activity, onPermissionOk: () -> Unit){
            if (PermissionsUtil.hasPermissions(activity, Manifest.permission.CAMERA)) {
                onPermissionOk.invoke()
            } else {
                // Android returns true here once the user has denied the permission before. In
                // that case no dialog is shown: PermissionsUtil.goToSetting is called and the
                // camera text appears as a toast.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.CAMERA
                    )
                ) {
                    PermissionsUtil.goToSetting(activity)
                    ToastUtil.toastMsg(activity.getString(im.whale.isd.common.R.string.request_permission_camera2))
                } else {
                    // Reached when CAMERA is missing and no rationale flag is set. The dialog's
                    // cancel button only repeats its title as a toast, and its confirm button
                    // starts the system request.
                    val dialog = CommonDialog()
                    dialog.setTitle(activity.getString(im.whale.isd.common.R.string.request_permission_camera2),true,false)
                    dialog.setLeftText(activity.getString(R.string.cancel),
                            Color.parseColor("#A6000000")
                        ) {
                            ToastUtil.toastMsg(activity.getString(im.whale.isd.common.R.string.request_permission_camera2))
                            dialog.dismiss()
                        }
                    dialog.setRightText(activity.getString(R.string.privacy_dialog_confirm),
                            Color.parseColor("#2D76FF")
                        ) {
                            dialog.dismiss()
                            PermissionsUtil.checkAndRequestMutilPermission(
                                true,
                                activity,
                                Manifest.permission.CAMERA
                            )
                        }
                    // Non-fragment activities skip the dialog and request CAMERA directly.
                    if (activity is FragmentActivity) {
                        dialog.show(activity.supportFragmentManager, "peimissions_dialog")
                    } else {
                        PermissionsUtil.checkAndRequestMutilPermission(
                            true,
                            activity,
                            Manifest.permission.CAMERA
                        )
                    }
                }
            }
        }
        /**
         * Same flow as requestCameraPermisson, but onPermissionOk needs both CAMERA and
         * RECORD_AUDIO already granted. The dialog text depends on which of the two is still
         * missing.
         */
        fun requestCameraAndAudioPermisson(activity: Activity, onPermissionOk: () -> Unit){
            if (PermissionsUtil.hasPermissions(activity, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                onPermissionOk.invoke()
            } else {
                // A rationale flag on either permission is enough to skip every dialog and fall
                // back to goToSetting plus a toast with the combined text.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.RECORD_AUDIO
                    )
                ) {
                    PermissionsUtil.goToSetting(activity)
                    ToastUtil.toastMsg(activity.getString(im.whale.isd.common.R.string.p_audioAndCamera))
                } else {
                    // Example: camera granted, audio not. Only the audio text is shown, yet
                    // confirming still passes both permissions to PermissionsUtil.
                    if(PermissionsUtil.hasPermissions(activity,Manifest.permission.CAMERA)){
                        val dialog = CommonDialog()
                        dialog.setTitle(activity.getString(im.whale.isd.common.R.string.p_audio),true,false)
                        dialog.setLeftText(activity.getString(R.string.cancel),
                                Color.parseColor("#A6000000")
                            ) {
                                ToastUtil.toastMsg(activity.getString(im.whale.isd.common.R.string.p_audio))
                                dialog.dismiss()
                            }
                        dialog.setRightText(activity.getString(R.string.privacy_dialog_confirm),
                                Color.parseColor("#2D76FF")
                            ) {
                                dialog.dismiss()
                                PermissionsUtil.checkAndRequestMutilPermission(
                                    true,
                                    activity,
                                    Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO
                                )
                            }
                        if (activity is FragmentActivity) {
                            // The audio-only dialog uses a different fragment tag from the camera
                            // dialog, the same tag dialog1 uses in the two-step path below.
                            dialog.show(activity.supportFragmentManager, "peimissions_dialog1")
                        } else {
                            PermissionsUtil.checkAndRequestMutilPermission(
                                true,
                                activity,
                                Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO
                            )
                        }
                    }else if(PermissionsUtil.hasPermissions(activity,Manifest.permission.RECORD_AUDIO)){
                        // Audio granted, camera missing: the camera text is shown, and confirming
                        // still requests both permissions.
                        val dialog = CommonDialog()
                        dialog.setTitle(activity.getString(im.whale.isd.common.R.string.request_permission_camera2),true,false)
                        dialog.setLeftText(activity.getString(R.string.cancel),
                                Color.parseColor("#A6000000")
                            ) {
                                ToastUtil.toastMsg(activity.getString(im.whale.isd.common.R.string.request_permission_camera2))
                                dialog.dismiss()
                            }
                        dialog.setRightText(activity.getString(R.string.privacy_dialog_confirm),
                                Color.parseColor("#2D76FF")
                            ) {
                                dialog.dismiss()
                                PermissionsUtil.checkAndRequestMutilPermission(
                                    true,
                                    activity,
                                    Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO
                                )
                            }
                        if (activity is FragmentActivity) {
                            dialog.show(activity.supportFragmentManager, "peimissions_dialog")
                        } else {
                            PermissionsUtil.checkAndRequestMutilPermission(
                                true,
                                activity,
                                Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO
                            )
                        }
                    }else{
                        // Neither is granted. Two dialogs appear in a row, camera text then audio
                        // text, and the request is made only after both are confirmed. Cancelling
                        // either one shows its text as a toast and stops the flow.
                        val dialog = CommonDialog()
                        dialog.setTitle(activity.getString(im.whale.isd.common.R.string.request_permission_camera2),true,false)
                        dialog.setLeftText(activity.getString(R.string.cancel),
                                Color.parseColor("#A6000000")
                            ) {
                                ToastUtil.toastMsg(activity.getString(im.whale.isd.common.R.string.request_permission_camera2))
                                dialog.dismiss()
                            }
                        dialog.setRightText(activity.getString(R.string.privacy_dialog_confirm),
                                Color.parseColor("#2D76FF")
                            ) {
                                dialog.dismiss()
                                // The second dialog is built only inside the first one's confirm
                                // handler, after the first has been dismissed, so the two are
                                // never shown together.
                                val dialog1 = CommonDialog()
                                dialog1.setTitle(activity.getString(im.whale.isd.common.R.string.p_audio),true,false)
                                dialog1.setLeftText(activity.getString(R.string.cancel),
                                        Color.parseColor("#A6000000")
                                    ) {
                                        ToastUtil.toastMsg(activity.getString(im.whale.isd.common.R.string.p_audio))
                                        dialog1.dismiss()
                                    }
                                dialog1.setRightText(activity.getString(R.string.privacy_dialog_confirm),
                                        Color.parseColor("#2D76FF")
                                    ) {
                                        dialog1.dismiss()
                                        PermissionsUtil.checkAndRequestMutilPermission(
                                            true,
                                            activity,
                                            Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO
                                        )
                                    }
                                // This cast cannot fail: the first dialog is shown, and so this
                                // confirm handler is reachable, only when activity is a
                                // FragmentActivity.
                                dialog1.show((activity as FragmentActivity).supportFragmentManager, "peimissions_dialog1")
                            }
                        // Non-fragment activities skip both dialogs and request CAMERA and
                        // RECORD_AUDIO together immediately.
                        if (activity is FragmentActivity) {
                            dialog.show(activity.supportFragmentManager, "peimissions_dialog")
                        } else {
                            PermissionsUtil.checkAndRequestMutilPermission(
                                true,
                                activity,
                                Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO
                            )
                        }
                    }
                }
            }
        }
    }
}
