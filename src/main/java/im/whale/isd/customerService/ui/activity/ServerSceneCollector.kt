/*
 * Turns a scene list response into a selection dialog shown on the activity's fragment manager.
 * The device-center collector hands the click to ServerSelectCallback. The reception collector
 * dismisses the dialog and starts recording with the picked scene.
 */
package im.whale.isd.customerService.ui.activity

import im.whale.isd.customerService.bean.ServerSceneResponse
import im.whale.isd.customerService.view.ServerSelectDialog
import kotlinx.coroutines.flow.FlowCollector

/**

 * desc   retrofit-flow-coroutine

*/

class ServerSceneCollector(private val activity: CustomerDeviceCenterActivity) : FlowCollector<ServerSceneResponse> {

    override suspend fun emit(value: ServerSceneResponse) {
        val response = value
            val list = response.scenes
        val dialog  = ServerSelectDialog()
        dialog.setData(response.scenes)
        dialog.setCallback(ServerSelectCallback(dialog,activity,list))
        dialog.show(activity.supportFragmentManager, "ServerSelectDialog")
    }
}

class ReceptionServerSceneCollector(
    val activity: CustomerReceptionServiceActivity
): FlowCollector<ServerSceneResponse> {

    override suspend fun emit(value: ServerSceneResponse) {
        val scenes = value.scenes

        ServerSelectDialog().apply {
            setData(value.scenes)
            setCallback(object : ServerSelectDialog.Callback {
                override fun onClick(position: Int) {
                    dismiss()
                    // The position indexes the same scenes list the dialog was filled with, so it
                    // must fall within that list.
                    this@ReceptionServerSceneCollector.activity.startRecord(scenes[position])
                }
            })
        }.show(activity.supportFragmentManager, "ServerSelectDialog")

    }
}
