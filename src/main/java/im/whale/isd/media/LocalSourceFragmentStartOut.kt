/*
 * Saves every selected local item to the device album once the view lifecycle reaches the given
 * state, then reports the result on the UI thread with a toast and an analytics event. The loading
 * indicator is hidden when the report runs.
 */
package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.track.AnalyticsHelper

/**
 * Saves all selected items to the album once the view lifecycle reaches state.
 */
suspend fun Fragment.repeatStartOut(state: Lifecycle.State, fragment: LocalSourceFragment) {
    // repeatOnLifecycle runs the block again each time the state is re-entered, so this flag keeps
    // the export to a single run.
    var done = false
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        if (done) return@repeatOnLifecycle

        var failNum = 0
        val list = fragment.getAllSelect()
        list.forEach {
            // Type 1 is saved as an image and type 2 as a video; any other type is skipped and not
            // counted as a failure.
            if (it.bean?.sourceType == 1) {
                if (!(SaveUtils.saveImgFileToAlbum(fragment.context, it.bean?.filePath))) {
                    failNum++
                }
            } else if (it.bean?.sourceType == 2) {
                if (!(SaveUtils.saveVideoToAlbum(fragment.context, it.bean?.filePath))) {
                    failNum++
                }
            }
        }
        done = true
        // Posting through the view runs the toast, tracking and selection reset on the main
        // thread.
        fragment.binding.tvOut.post {
            val map = HashMap<String, Any>()
            // The count is every selected item, including any that failed.
            map["picture_count"] = list.size
            if (failNum > 0) {
                ToastUtil.toastMsg(R.string.save_image_fail_msg)
                AnalyticsHelper.trackEvent("local_picture_export_fail", map)
            } else {
                // Selection mode ends only when every save succeeded, so after a failure the items
                // stay selected.
                fragment.stopImageSelect()
                ToastUtil.toastMsg(R.string.save_image_success_msg)
                AnalyticsHelper.trackEvent("local_picture_export_success", map)
            }
            fragment.viewModel.showLoading(false)
        }
    }
}
