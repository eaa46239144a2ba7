package im.whale.isd.media

import im.whale.isd.R
import kotlinx.coroutines.flow.FlowCollector

/** The local page shown (true): a load starts only when nothing has been loaded yet. */
internal class ShowLocalFlowCollector(private val fragment: LocalSourceFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value && fragment.data.size < 1) {
            fragment.viewModel.showLoading(true, R.string.data_loading)
            fragment.binding.refreshLayout.autoRefresh()
        }
    }
}
