/*
 * Handles each successful rename result: it toasts success, shows the new name, closes the rename
 * dialog and asks Flutter to refresh. The response value itself is never read.
 */
package im.whale.isd.gimbalMachine.fragment.camera

import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.gimbalMachine.api.EmptyResponse

import kotlinx.coroutines.flow.FlowCollector

// 修改设备名称成功后的处理。
internal class ChangeNameCollector(
    private val fragment: CameraDetailFragment,
    private val content: String
) : FlowCollector<EmptyResponse> {

    override suspend fun emit(value: EmptyResponse) {
        ToastUtil.toastMsg(fragment.getString(R.string.task_inspection_detail_update_success))
        // The name shown comes from the constructor, not from the server response.
        fragment.binding.tvDeviceName.text = content
        fragment.changeNameDialog.dismiss()
        // 通知 Flutter 设备管理页刷新。
        FlutterPluginHelper.sendNotificationToFlutter("appfyDeviceManagerPageRefresh", null)
    }

}
