/*
 * Sealed set of states and events for a program editing screen, so a `when` over it can cover
 * every case; events carry only the value they need, such as a position, count, type or
 * orientation.
 */
package im.whale.isd.cms.viewmodel

sealed class CmsProgramEditUiState {


    object CmsProgramEditLoading : CmsProgramEditUiState()

    /**
     * 改变类型
     */
    data class ChangeTypeEvent(val type: ProgramEditType) : CmsProgramEditUiState()

    data class ChangeOrientationEvent(val orientation: ScreenOrientation) : CmsProgramEditUiState()

    data class ThumbnailCountEvent(val count: Int) : CmsProgramEditUiState()

    object H5PreViewEvent : CmsProgramEditUiState()

    data class ChangePositionEvent(val position: Int) : CmsProgramEditUiState()

    data class DeleteEvent(val position: Int) : CmsProgramEditUiState()

    /**
     * The default timestamp keeps two adds made at different milliseconds unequal under data-class
     * equality, so a repeated add is not treated as unchanged.
     */
    data class AddEvent(val time: Long = System.currentTimeMillis()) : CmsProgramEditUiState()

    object RemoveAllEvent : CmsProgramEditUiState()

    /**
     * The timestamp gives this stop event the same distinctness as the add event.
     */
    data class StopPlayEvent(val time: Long = System.currentTimeMillis()) : CmsProgramEditUiState()
}
