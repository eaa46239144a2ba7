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
        // The callback gets the same scene list the dialog shows, so a clicked position indexes
        // the matching scene.
        dialog.setCallback(ServerSelectCallback(dialog,activity,list))
        dialog.show(activity.supportFragmentManager, "ServerSelectDialog")
    }
}
