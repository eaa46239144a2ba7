/*
 * Refreshes the device-name label and the position counter once the image list comes to rest. It
 * reads the view model's current correction detail, takes the entry at the view model's index, and
 * matches the last visible position against that entry's files that have a url. Other states, a
 * missing entry or file list, and positions past the filtered list leave the labels unchanged.
 */
package im.whale.isd.task.ui.correctiond.ui

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ImageListScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val owner: CorrectionFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 获取最后一个可见的项目位置
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            val correctionDetail =
                owner.viewModel.correctionDetail.value as? CorrectionUiState.CorrectionDetail
            if (null != correctionDetail) {
                val decodedContent = correctionDetail.detail?.getOrNull(owner.viewModel.index)
                val menuDetails = decodedContent?.files
                if (null != menuDetails) {
                    // Files without a url are dropped, so positions count only files that can be
                    // displayed.
                    val listResult = menuDetails.filter { e -> !e.url.isNullOrEmpty() }
                    if (lastVisibleItemPosition < listResult.size) {
                        val item = listResult[lastVisibleItemPosition]
                        if (TextUtils.isEmpty(item.device_name)) {
                            // INVISIBLE keeps the label's space, so the layout does not shift when
                            // a file has no device name.
                            owner.binding.tvDevName.visibility = View.INVISIBLE
                        } else {
                            owner.binding.tvDevName.visibility = View.VISIBLE
                        }
                        owner.binding.tvDevName.text = item.device_name
                        // The counter is one-based: last visible position 2 in a list of 5 files
                        // shows 3/5.
                        owner.binding.tvSerialNum.text =
                            "${lastVisibleItemPosition + 1}/${listResult.size}"
                    }
                }
            }
        }
    }
}
