/*
 * On each signal, if the view model's remoteMediaType is 0, calls changeSelected(0) on the media
 * type adapter and redraws it.
 */
package im.whale.isd.videoShop.demo.fragment

import kotlinx.coroutines.flow.FlowCollector

/**
 * 远程媒体类型
 */
internal class MediaTypeCollector(private val fragment:RemoteSourceDemoFragment):FlowCollector<Unit>{

    override suspend fun emit(value: Unit) {

        if (fragment.viewModel.remoteMediaType == 0) {
            fragment.mediaTypeAdapter.changeSelected(0)
            fragment.mediaTypeAdapter.notifyDataSetChanged()
        }

    }

}
