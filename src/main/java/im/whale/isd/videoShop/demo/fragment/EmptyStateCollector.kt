/*
 * Collects a Unit signal and switches the fragment to its empty state by showing llEmpty and
 * hiding the rvAll list.
 */
package im.whale.isd.videoShop.demo.fragment

import im.whale.isd.common.ext.setVisibility
import kotlinx.coroutines.flow.FlowCollector

/**
 * 没有数据时的情况
 */
internal class EmptyStateCollector(private val fragment:RemoteSourceDemoFragment):FlowCollector<Unit>{

    override suspend fun emit(value: Unit) {
        fragment.binding.llEmpty.setVisibility(true)
        fragment.binding.rvAll.setVisibility(false)
    }

}
