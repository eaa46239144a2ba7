package im.whale.isd.customerService.ui.activity

import im.whale.isd.customerService.bean.ServerSceneResponse
import im.whale.isd.customerService.view.ServerSelectDialog
import kotlinx.coroutines.flow.FlowCollector

class ServerSceneCollector(
    val activity: CustomerReceptionServiceActivity
): FlowCollector<ServerSceneResponse> {

    /**
     * position indexes the same scenes list passed to setData.
     */
    override suspend fun emit(value: ServerSceneResponse) {
        val scenes = value.scenes

        ServerSelectDialog().apply {
            setData(value.scenes)
            setCallback(object : ServerSelectDialog.Callback {
                override fun onClick(position: Int) {
                    // The dialog is closed before the chosen scene starts recording.
                    dismiss()
                    activity.startRecord(scenes[position])
                }
            })
        }.show(activity.supportFragmentManager, "ServerSelectDialog")

    }
}
