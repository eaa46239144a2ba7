/*
 * Shows a device filter dialog over the Flutter page named by uniqueId. When the user confirms, it
 * replies with the chosen devices as a list of maps holding sn, sp_name, type and id.
 */
package im.whale.isd.flutter.method_channel.strategy

import androidx.fragment.app.Fragment
import com.tellalor.flutter.whale_page_router.router.PageManager
import im.whale.isd.flutter.method_channel.IMethodStrategy
import im.whale.isd.task.widget.FiltrateDeviceDialog
import im.whale.isd.videoShop.bean.VideoDeviceBean
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class FilterDeviceStrategy : IMethodStrategy {
    override suspend fun deal(call: MethodCall, result: MethodChannel.Result) {
        // Without a matching Fragment page or an attached activity, no dialog is shown and result
        // gets no reply.
        val page = PageManager.page(call.argument<String>("uniqueId")) as? Fragment ?: return
        val activity = page.activity ?: return
        // A new dialog is built on each call, with no lookup by tag first.
        val dialog = FiltrateDeviceDialog()
        dialog.setOnConfirmClickListener(object : FiltrateDeviceDialog.OnConfirmClickListener {
            override fun onConfirm(list: ArrayList<VideoDeviceBean>) {
                result.success(mapOf(
                    "success" to true,
                    "message" to "",
                    "data" to list.map { bean->
                        mapOf(
                            "sn" to bean.sn,
                            "sp_name" to bean.sp_name,
                            "type" to bean.type,
                            "id" to bean.id
                        )
                    }
                ))
            }
        })
        dialog.show(activity.supportFragmentManager, "FiltrateDeviceDialog")
    }
}
