/*
 * Backs a program editing screen: it keeps the chosen edit type, the screen orientation and a list
 * of selected media, and reports each change to the UI. Lasting state goes out through StateFlows,
 * which hold the latest value. One-shot signals go through conflated Channels, so an equal value
 * sent twice is delivered twice. The constructor registers this object for material-selection
 * events, and onCleared unregisters it. addMaterial opens an H5 selector page through the router,
 * and the chosen materials come back as a JSON string in handleUIEvent, which appends them to the
 * list.
 */
package im.whale.isd.cms.viewmodel

import android.os.Message

import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.event.UIEventListener
import com.tellalor.XApp

import im.whale.isd.cms.domain.CmsProgramEditUsecase
import im.whale.isd.cms.model.CMSResourceModel
import im.whale.isd.common.EventConst
import im.whale.isd.common.URLConst
import im.whale.isd.common.config.WIConfigCenter
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.router.Router

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class CmsProgramEditViewModel : ViewModel(), UIEventListener {

    private val usecase by lazy { CmsProgramEditUsecase() }
    private val _changeTypeEvent: MutableStateFlow<CmsProgramEditUiState> =
        MutableStateFlow(CmsProgramEditUiState.CmsProgramEditLoading)
    val changeTypeEvent: StateFlow<CmsProgramEditUiState>
        get() = _changeTypeEvent

    private val _changeOrientationEvent: MutableStateFlow<CmsProgramEditUiState> =
        MutableStateFlow(CmsProgramEditUiState.CmsProgramEditLoading)
    val changeOrientationEvent: StateFlow<CmsProgramEditUiState>
        get() = _changeOrientationEvent
    /**
     * A conflated channel keeps only the newest undelivered value, and receiveAsFlow hands each
     * value to a single collector.
     */
    private val _thumbnailCountEvent: Channel<CmsProgramEditUiState> = Channel(Channel.Factory.CONFLATED)
    val thumbnailCountEvent: Flow<CmsProgramEditUiState> = _thumbnailCountEvent.receiveAsFlow()

    private val _h5PreClickEvent: Channel<CmsProgramEditUiState> = Channel(Channel.Factory.CONFLATED)
    val h5PreClickEvent: Flow<CmsProgramEditUiState> = _h5PreClickEvent.receiveAsFlow()

    private val _changePositionEvent: MutableStateFlow<CmsProgramEditUiState> =
        MutableStateFlow(CmsProgramEditUiState.CmsProgramEditLoading)
    val changePositionEvent: StateFlow<CmsProgramEditUiState>
        get() = _changePositionEvent

    var screenOrientation: ScreenOrientation = ScreenOrientation.LANDSCAPE
    var type: ProgramEditType = ProgramEditType.SELECT_TYPE

    var isCloseSelf = 0

    /**
     * The same list object is changed in place by setMediaList, addMediaList, deleteMaterial and
     * removeAllMaterial, and its size decides how many more items addMaterial asks for.
     */
    var cmsMediaModelList: MutableList<CMSResourceModel> = mutableListOf()

    var h5Url = ""

    /**
     * This default is used unless the "cms_config" map overrides it during construction.
     */
    var fileManagerPath = "/sdph5/materialSelector.html"

    private val gson by lazy { Gson() }

    private val _deleteEvent: Channel<CmsProgramEditUiState> = Channel(Channel.Factory.CONFLATED)
    val deleteEvent: Flow<CmsProgramEditUiState> = _deleteEvent.receiveAsFlow()

    private val _addEvent: MutableStateFlow<CmsProgramEditUiState> =
        MutableStateFlow(CmsProgramEditUiState.CmsProgramEditLoading)
    val addEvent: StateFlow<CmsProgramEditUiState>
        get() = _addEvent

    private val _removeAllEvent: MutableStateFlow<CmsProgramEditUiState> =
        MutableStateFlow(CmsProgramEditUiState.CmsProgramEditLoading)
    val removeAllEvent: StateFlow<CmsProgramEditUiState>
        get() = _removeAllEvent

    private val _pausePlayEvent: MutableStateFlow<CmsProgramEditUiState> =
        MutableStateFlow(CmsProgramEditUiState.CmsProgramEditLoading)
    val pausePlayEvent: StateFlow<CmsProgramEditUiState>
        get() = _pausePlayEvent

    init {
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_APPFY_CMS_SELECTE_MATERIALS, this)
        // Only overridden when the remote config map exists
        val config = WIConfigCenter.getMap("cms_config")
        if (config != null) {
            // A missing key or a non-String value falls back to the same default path.
            fileManagerPath = config["file_manager_path"] as? String ?: "/sdph5/materialSelector.html"
        }
    }

    override fun onCleared() {
        super.onCleared()
        // This undoes the registration made in the constructor, so handleUIEvent is not called
        // after the ViewModel is cleared.
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_APPFY_CMS_SELECTE_MATERIALS)
    }

    fun changeType(type: ProgramEditType) {
        this.type = type
        _changeTypeEvent.value = CmsProgramEditUiState.ChangeTypeEvent(type)
    }

    fun changeScreenOrientation() {
        // Each call flips the orientation, so two calls return it to where it started.
        screenOrientation = if (screenOrientation == ScreenOrientation.LANDSCAPE) {
            ScreenOrientation.PORTRAIT
        } else {
            ScreenOrientation.LANDSCAPE
        }
        // The log extra is a JSON object with one boolean that is true when the new orientation is
        // landscape.
        val event = gson.toJson(mapOf("横屏" to (screenOrientation == ScreenOrientation.LANDSCAPE)))
        WhaleLogUtils.i(tag = "MODULE_APPFY_CMS", msg = "横竖屏切换按钮", extra = event)
        _changeOrientationEvent.value =
            CmsProgramEditUiState.ChangeOrientationEvent(screenOrientation)
    }

    fun setThumbnailTitle(count: Int) {
        _thumbnailCountEvent.trySend(CmsProgramEditUiState.ThumbnailCountEvent(count))
    }

    fun addMaterial() {
        // The count query parameter is the room left under a limit of 12; with 5 items in the list
        // the URL ends in "?count=7".
        Router.getSharedInstance().open(URLConst.getAliviaH5BaseUrl() + fileManagerPath + "?count=${12 - cmsMediaModelList.size}")
    }

    fun h5PreView() {
        _h5PreClickEvent.trySend(CmsProgramEditUiState.H5PreViewEvent)
    }

    fun setCurPosition(position: Int) {
        _changePositionEvent.value = CmsProgramEditUiState.ChangePositionEvent(position)
    }

    /**
     * The contents are replaced but the list object stays the same, and no event is emitted.
     */
    fun setMediaList(list: List<CMSResourceModel>) {
        cmsMediaModelList.clear()
        cmsMediaModelList.addAll(list)
    }

    private fun addMediaList(thumbnailList: List<CMSResourceModel>) {
        cmsMediaModelList.addAll(thumbnailList)
        // After appending, only index 0 is marked selected; with 3 existing and 2 new items, the
        // first is selected and the other four are not.
        cmsMediaModelList.forEachIndexed { index, cmsResourceModel ->
            cmsResourceModel.isSelected = index == 0
        }
        setThumbnailTitle(cmsMediaModelList.size)
        _addEvent.value = CmsProgramEditUiState.AddEvent()
        _removeAllEvent.value = CmsProgramEditUiState.CmsProgramEditLoading
    }

    fun deleteMaterial(position: Int) {
        // removeAt throws IndexOutOfBoundsException when the position is outside the list.
        cmsMediaModelList.removeAt(position)
        setThumbnailTitle(cmsMediaModelList.size)
        // The removed index is sent so the UI can drop just that item and keep the rest.
        _deleteEvent.trySend(CmsProgramEditUiState.DeleteEvent(position))
    }

    fun stopPlay() {
        val event = gson.toJson(hashMapOf("key" to "stopPlay"))
        WhaleLogUtils.i(tag = "MODULE_APPFY_CMS", msg = "暂停播放", extra = event)
        _pausePlayEvent.value = CmsProgramEditUiState.StopPlayEvent()
    }

    override fun handleUIEvent(msg: Message?) {
        when (msg?.what) {
            EventConst.EVENT_APPFY_CMS_SELECTE_MATERIALS -> {
                // A non-String payload or a null message is ignored.
                val result = msg.obj as? String
                result?.let {
                    // This local list shadows the property, and its items are appended, not
                    // substituted.
                    val cmsMediaModelList =
                        gson.fromJson<List<CMSResourceModel>>(
                            result,
                            object : TypeToken<List<CMSResourceModel>>() {}.type
                        )
                    addMediaList(cmsMediaModelList)
                }
            }
        }
    }

    fun removeAllMaterial() {
        cmsMediaModelList.clear()
        // RemoveAllEvent is a single object, and StateFlow drops a value equal to the current one.
        // Adding materials resets it, but a second call with no add in between does not emit again.
        _removeAllEvent.value = CmsProgramEditUiState.RemoveAllEvent
    }

}
