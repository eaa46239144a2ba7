/*
 * Appends photos chosen by the user to one of two image lists, chosen by the event's type. Type 1
 * first marks the current index as selected on the view model and extends the fragment's images
 * list; type 2 extends turnDownImages. Both cases then pass the whole updated list as updateInfo's
 * second argument, with the others null, and redraw the matching adapter. Other types are ignored.
 */
package im.whale.isd.task.ui.correctiond.ui

import kotlinx.coroutines.flow.FlowCollector

class SelectPhotoCollector(private val owner: CorrectionFragment): FlowCollector<CorrectionUiState> {
    override suspend fun emit(value: CorrectionUiState) {
        if (value is CorrectionUiState.SelectPhotoEvent) {
            when (value.type) {
                1 -> {
                    owner.viewModel.setSelectPosition(owner.index, true)
                    owner.images.addAll(value.selectImage)
                    // 同步更新到 ViewModel
                    owner.viewModel.updateInfo(
                        null,
                        owner.images,
                        null
                    )
                    owner.adapter?.notifyDataSetChanged()
                }

                2 -> {
                    owner.turnDownImages.addAll(value.selectImage)
                    // 同步更新到 ViewModel
                    owner.viewModel.updateInfo(
                        null,
                        owner.turnDownImages,
                        null
                    )
                    owner.turnDownAdapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
