/*
 * A bottom dialog for searching plate numbers and picking several of them, used either by the
 * message center or by the AI-enable screen. On open, and on every edit of the search box, it asks
 * TaskEngine for matching plates. The results come back later as UI events that handleUIEvent
 * turns into checkable rows. Checked rows are merged into an accumulated, plate-deduplicated
 * selection, which a horizontal chip row shows and whose chips can be deleted. Confirming, or
 * deleting a chip, filters the selection by isSelect, hands it to CallBack and stores it in
 * MemoryCache. The next search response reads it back from there to re-check rows.
 */
package im.whale.isd.task.widget

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ViewUtils
import im.whale.isd.R
import im.whale.isd.aienable.ui.AiEnableViewModel
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.DialogCarFiltrateBinding
import im.whale.isd.task.adapter.FiltrateCarSearchAdapter
import im.whale.isd.task.adapter.FiltrateCarSelectAdapter
import im.whale.isd.task.bean.FiltrateCarSearchBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskCarNoAIRequest
import im.whale.isd.task.engine.request.TaskCarNoRequest

/**
 * Full-list refreshes through notifyDataSetChanged are used throughout, hence the lint
 * suppression. Three lists share the selection state and must be kept in step by every handler:
 * the search rows, the chip list, and the accumulated list.
 */
@SuppressLint("NotifyDataSetChanged")
class FiltrateCarDialog(private val businessType: BusinessType) : BaseDialogFragment<DialogCarFiltrateBinding>(),
    View.OnClickListener, UIEventListener {                

/**
 * Decides which TaskEngine request is sent, and so which pair of success and failure events will
 * answer it.
 */
public enum class BusinessType {
        MSG_CENTER, //消息中心
        AI_ENABLE,
    }

    /**
     * onConfirm may receive an empty list. It fires both on the confirm button and after each chip
     * delete, not only when the dialog closes.
     */
    public interface CallBack {
        public fun onConfirm(plateNumberSelectList: ArrayList<FiltrateCarSearchBean>)
    }

    /**
     * Stays null until setCallBack is called. While it is null, confirm and delete still update
     * the cache and the UI, but nobody is told.
     */
    private var callBack: CallBack? = null

    fun setCallBack(onCallBack: CallBack){
        this.callBack = onCallBack
    }


    private var filtrateCarSearchAdapter: FiltrateCarSearchAdapter? = null

    private var filtrateCarSelectAdapter: FiltrateCarSelectAdapter? = null

    /**
     * The plates shown in the chip row. The chip row and its divider are visible only while this
     * list is non-empty.
     */
    private var plateNumberSelectList: ArrayList<FiltrateCarSearchBean> = arrayListOf()

    /**
     * The current search results. Each response rebuilds them as fresh beans with isSelect false,
     * so the checked state has to be restored from finishSelectList and the cache.
     */
    private var plateNumberSearchList: ArrayList<FiltrateCarSearchBean> = arrayListOf()

    /**
     * Selections gathered across several searches, so that checking plates under different
     * keywords adds up. It may briefly hold duplicate plates; onSelect collapses them by
     * plateNumber, and chip delete and unchecking remove every copy of a plate.
     */
    private var finishSelectList: ArrayList<FiltrateCarSearchBean> = arrayListOf()

    /**
     * The initial request is sent before the adapters exist. The response arrives as an event, and
     * handleUIEvent reaches the adapters only through safe calls.
     */
    override fun init() {
        initData()
        addListener()
        addAdapter()
    }

    /**
     * An empty car_no asks for the unfiltered list. It is the same request that searchForKeyword
     * sends for a blank keyword.
     */
    private fun initData() {
        finishSelectList.clear()
        when (businessType) {
            BusinessType.MSG_CENTER -> {
                TaskEngine.getInstance().getSearchPlateNumber(TaskCarNoRequest().apply { car_no = "" })
            }

            BusinessType.AI_ENABLE -> {
                val viewModel: AiEnableViewModel by activityViewModels()
                TaskEngine.getInstance()
                    .getSearchPlateNumberAI(TaskCarNoAIRequest().apply { car_no = "" }.apply {
                        // The times are sent as epoch milliseconds. A missing start or end time
                        // becomes 0.
                        date_start = viewModel.startTime?.toDate()?.time ?: 0
                        date_stop = viewModel.endTime?.toDate()?.time ?: 0
                        // The request always covers exactly one device serial, the one the
                        // activity-scoped view model currently holds.
                        sns = listOf(viewModel.getDeviceSn())
                    })
            }
        }

    }

    private fun addAdapter() {
        addCarSelectAdapter()
        addCarSearchAdapter()
    }

    private fun addCarSelectAdapter() {
        filtrateCarSelectAdapter = FiltrateCarSelectAdapter()
        binding.selectRecyclerView.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return true
            }
        }
        binding.selectRecyclerView.adapter = filtrateCarSelectAdapter
        hiddenSelectRecyclerView()
        filtrateCarSelectAdapter?.setList(plateNumberSelectList)
        filtrateCarSelectAdapter?.setOnItemClickListener(object : FiltrateCarSelectAdapter.OnItemClickListener {
            // Rebuilds finishSelectList without any entry whose plate matches the deleted chip,
            // then mirrors it into plateNumberSelectList. For example, the list [A, B, A] with
            // chip A deleted becomes [B].
            override fun onDeleteClick(position: Int, item: FiltrateCarSearchBean) {
                val tempList: ArrayList<FiltrateCarSearchBean> = arrayListOf()
                for (filtrateCarSearchBean: FiltrateCarSearchBean in finishSelectList) {
                    if (filtrateCarSearchBean.plateNumber != item.plateNumber) {
                        tempList.add(filtrateCarSearchBean)
                    }
                }
                finishSelectList.clear()
                finishSelectList.addAll(tempList)

                plateNumberSelectList.clear()
                plateNumberSelectList.addAll(tempList)
                filtrateCarSelectAdapter?.removeAt(position)
                filtrateCarSelectAdapter?.notifyDataSetChanged()
                // Reset is enabled only while something is still selected.
                if (finishSelectList.size == 0) {
                    binding.selectRecyclerView.visibility = View.GONE
                    binding.line2.visibility = View.GONE
                } else {
                    binding.selectRecyclerView.visibility = View.VISIBLE
                    binding.line2.visibility = View.VISIBLE
                }


                if (plateNumberSelectList.isNotEmpty()) {
                    binding.tvReset.setTextColor(ContextCompat.getColor(context!!, R.color.black_a_85))
                    binding.tvReset.isClickable = true
                } else {
                    binding.tvReset.setTextColor(ContextCompat.getColor(context!!, R.color.black_a_25))
                    binding.tvReset.isClickable = false
                }

                hiddenSelectRecyclerView()

                // The matching search row is unchecked as well, so the list no longer shows it
                // as picked.
                plateNumberSearchList.forEachIndexed { index, carNoInfo ->
                    if (carNoInfo.plateNumber == item.plateNumber) {
                        plateNumberSearchList[index].isSelect = false
                    }
                }

                // Pushes the search rows again so the unchecked row is redrawn.
                filtrateCarSearchAdapter?.setList(plateNumberSearchList)
                // Passes isDelete = true, so the new selection goes to the callback and the cache
                // at once without closing the dialog. A copy is passed because the helper clears
                // and refills plateNumberSelectList.
                updatePlateNumberSelectList(ArrayList(plateNumberSelectList), true)


            }
        })
    }

    /**
     * Despite the name, this shows or hides the chip row and its divider line2, depending only on
     * whether plateNumberSelectList is empty.
     */
    private fun hiddenSelectRecyclerView() {
        if (plateNumberSelectList.isNotEmpty()) {
            binding.selectRecyclerView.visibility = View.VISIBLE
            binding.line2.visibility = View.VISIBLE
        } else {
            binding.selectRecyclerView.visibility = View.GONE
            binding.line2.visibility = View.GONE
        }
    }

    private fun addCarSearchAdapter() {
        filtrateCarSearchAdapter = FiltrateCarSearchAdapter()
        binding.searchRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.searchRecyclerView.adapter = filtrateCarSearchAdapter
        filtrateCarSearchAdapter?.setList(plateNumberSearchList)
        filtrateCarSearchAdapter?.setOnItemClickListener(object : FiltrateCarSearchAdapter.OnItemClickListener {
            // Rebuilds the chip list from the rows checked in the current results, then merges
            // them into the accumulated list. For example, with finishSelectList [A, B] and only
            // row A checked now, the merge gives [A, B, A], which collapses to one A and one B.
            override fun onSelect(item: FiltrateCarSearchBean, position: Int) {
                // 选中的车牌号集合
                updateSearchAdapterItemState(position)
                plateNumberSelectList.clear()
                plateNumberSearchList.forEach {
                    if (it.isSelect) {
                        plateNumberSelectList.add(it)
                    }
                }
                finishSelectList.addAll(plateNumberSelectList)
                // The HashSet drops entries that are equal under the bean's own equals. Its
                // iteration order is not the insertion order, so chip order can change after each
                // tap.
                val tempFinishSelectList: ArrayList<FiltrateCarSearchBean> =
                    ArrayList(HashSet(finishSelectList))
                val finalFinishSelectList: ArrayList<FiltrateCarSearchBean> = arrayListOf()
                // The second pass keeps the first entry it meets for each plateNumber, so two
                // different bean objects with the same plate become one chip.
                for (key in tempFinishSelectList) {
                    var itemFlag = true
                    for (innerItem in finalFinishSelectList) {
                        if (key.plateNumber == innerItem.plateNumber) {
                            itemFlag = false
                        }
                    }
                    if (itemFlag) {
                        finalFinishSelectList.add(key)
                    }
                }

                // Only rows checked in the current result list decide this branch. In the else
                // branch, finishSelectList keeps whatever the merge left in it.
                if (plateNumberSelectList.isNotEmpty()) {
                    binding.selectRecyclerView.visibility = View.VISIBLE
                    binding.line2.visibility = View.VISIBLE
                    binding.tvReset.isClickable = true
                    binding.tvReset.setTextColor(ContextCompat.getColor(context!!, R.color.black_a_85))
                    hiddenSelectRecyclerView()
                    filtrateCarSelectAdapter?.setList(finalFinishSelectList)
                    finishSelectList.clear()
                    finishSelectList.addAll(finalFinishSelectList)

                    plateNumberSelectList.clear()
                    plateNumberSelectList.addAll(finalFinishSelectList)
                } else {
                    binding.selectRecyclerView.visibility = View.GONE
                    binding.line2.visibility = View.GONE
                    binding.tvReset.isClickable = false
                    binding.tvReset.setTextColor(ContextCompat.getColor(context!!, R.color.black_a_25))
                }
            }
        })
        binding.searchRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A state of 1 is RecyclerView.SCROLL_STATE_DRAGGING, so the keyboard hides as
                // soon as the user starts dragging the results.
                if (newState == 1) {
                    hideKeyboard()
                }
            }
        })
    }


    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // The message-center and AI search results share one handler, because both deliver a
            // list of plate strings.
            EventConst.EVENT_MSG_CENTER_FILTRATE_SEARCH_CAR_OK, EventConst.EVENT_AI_SEARCH_CAR_NO_OK -> {
                // An unchecked cast. Any other payload type throws ClassCastException here.
                val tmpData: ArrayList<String> = msg.obj as ArrayList<String>
                plateNumberSearchList.clear()
                if (tmpData.isNotEmpty()) {
                    tmpData.forEach {
                        val plateNumberInfo = FiltrateCarSearchBean()
                        plateNumberInfo.plateNumber = it
                        plateNumberInfo.isSelect = false
                        plateNumberSearchList.add(plateNumberInfo)
                    }
                    binding.searchRecyclerView.visibility = View.VISIBLE
                    binding.emptyView.visibility = View.GONE
                } else {
                    binding.searchRecyclerView.visibility = View.GONE
                    // The line2 value set here is overwritten further down by the finishSelectList
                    // check.
                    binding.line2.visibility = View.VISIBLE
                    binding.emptyView.visibility = View.VISIBLE
                }
                // This reads the key written by updatePlateNumberSelectList, so a confirmed
                // selection survives a new search and a reopened dialog. A missing entry gives an
                // empty list.
                val cacheSelectList: ArrayList<FiltrateCarSearchBean> = if (MemoryCache.getInstance()
                        .getObj("task_msg_event_select_data") != null
                ) {
                    (MemoryCache.getInstance()
                        .getObj("task_msg_event_select_data") as ArrayList<FiltrateCarSearchBean>)
                } else {
                    ArrayList()
                }
                if (cacheSelectList.isNotEmpty()) {
                    // This runs on every response, and each keystroke causes one, so the cached
                    // plates can be appended many times over. Later dedupe and removal work by
                    // plate, which tolerates this.
                    finishSelectList.addAll(cacheSelectList)
                }
                if (finishSelectList.isNotEmpty() && finishSelectList.isNotEmpty()) {
                    binding.selectRecyclerView.visibility = View.VISIBLE
                    binding.line2.visibility = View.VISIBLE

                    // Re-checks every fresh row whose plate is already selected. Without this,
                    // results fetched after a keyword change would show as unchecked.
                    finishSelectList.forEach {
                        plateNumberSearchList.forEachIndexed { index, carNoInfo ->
                            if (it.plateNumber == carNoInfo.plateNumber) {
                                plateNumberSearchList[index].isSelect = true
                            }
                        }
                    }
                    binding.tvReset.isClickable = true
                    binding.tvReset.setTextColor(ContextCompat.getColor(context!!, R.color.black_a_85))
                } else {
                    binding.tvReset.isClickable = false
                    binding.tvReset.setTextColor(ContextCompat.getColor(context!!, R.color.black_a_25))
                }
                if (finishSelectList.isNotEmpty() && finishSelectList.isNotEmpty()) {
                    binding.line2.visibility = View.VISIBLE
                } else {
                    binding.line2.visibility = View.GONE
                }


                if (cacheSelectList.isNotEmpty()) {

                    cacheSelectList.forEach {
                        plateNumberSearchList.forEachIndexed { index, carNoInfo ->
                            if (carNoInfo.plateNumber == it.plateNumber) {
                                plateNumberSearchList[index].isSelect = true
                            }
                        }
                    }
                    // The chip list is replaced by the cached selection. Plates checked since the
                    // last confirm stay only in finishSelectList until the next onSelect merge.
                    plateNumberSelectList.clear()
                    plateNumberSelectList.addAll(cacheSelectList)
                    filtrateCarSelectAdapter?.setList(plateNumberSelectList)
                    filtrateCarSearchAdapter?.setList(plateNumberSearchList)
                } else {
                    filtrateCarSearchAdapter?.setList(plateNumberSearchList)
                }
            }

            // On failure the chip row is hidden as well, and only the empty view stays visible.
            EventConst.EVENT_MSG_CENTER_FILTRATE_SEARCH_CAR_FAIL, EventConst.EVENT_AI_SEARCH_CAR_NO_FAIL -> {
                binding.selectRecyclerView.visibility = View.GONE
                binding.line2.visibility = View.GONE
                binding.searchRecyclerView.visibility = View.GONE
                binding.emptyView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Events are routed here only while these registrations stand; they are removed again in
     * onDestroy.
     */
    override fun onStart() {
        super.onStart()
        val eventController = XApp.self().eventController
        eventController.addUIEventListener(EventConst.EVENT_MSG_CENTER_FILTRATE_SEARCH_CAR_OK, this)
        eventController.addUIEventListener(EventConst.EVENT_MSG_CENTER_FILTRATE_SEARCH_CAR_FAIL, this)
        eventController.addUIEventListener(EventConst.EVENT_AI_SEARCH_CAR_NO_OK, this)
        eventController.addUIEventListener(EventConst.EVENT_AI_SEARCH_CAR_NO_FAIL, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        val eventController = XApp.self().eventController
        eventController.removeUIEvent(this, EventConst.EVENT_MSG_CENTER_FILTRATE_SEARCH_CAR_OK)
        eventController.removeUIEvent(this, EventConst.EVENT_MSG_CENTER_FILTRATE_SEARCH_CAR_FAIL)
        eventController.removeUIEvent(this, EventConst.EVENT_AI_SEARCH_CAR_NO_OK)
        eventController.removeUIEvent(this, EventConst.EVENT_AI_SEARCH_CAR_NO_FAIL)
        // Clearing the selection on destroy leaves only the MemoryCache copy to carry state into
        // the next dialog.
        resetAllSelect()
    }

    private fun hideKeyboard() {
        ViewUtils.hide_keyboard_from(context, binding.searchEt)
    }

    /**
     * getOrNull makes a stale or out-of-range position a no-op. Unchecking also drops the plate
     * from the accumulated list, so the next merge does not bring it back.
     */
    private fun updateSearchAdapterItemState(position: Int) {
        val plateNumberInfo = plateNumberSearchList.getOrNull(position)
        if (plateNumberInfo != null) {
            plateNumberInfo.isSelect = !plateNumberInfo.isSelect
            if (!plateNumberInfo.isSelect) {
                finishSelectList.removeAll { it.plateNumber == plateNumberInfo.plateNumber }
            }
            filtrateCarSearchAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The parameter shadows the plateNumberSearchList field. Inside, it is the copy of the chip
     * list, and entries whose isSelect is false are dropped from what gets reported and cached.
     */
    private fun updatePlateNumberSelectList(
        plateNumberSearchList: ArrayList<FiltrateCarSearchBean>,
        isDelete: Boolean,
    ) {
        val tmpSelectedList = arrayListOf<FiltrateCarSearchBean>()
        plateNumberSearchList.forEach {
            if (it.isSelect) {
                tmpSelectedList.add(it)
            }
        }
        if (tmpSelectedList.isNotEmpty()) {
            plateNumberSelectList.clear()
            plateNumberSelectList.addAll(tmpSelectedList)
            filtrateCarSelectAdapter?.setList(plateNumberSelectList)

            // The callback receives the same list in both branches. Only a non-empty result also
            // replaces the chip list.
            callBack?.onConfirm(tmpSelectedList)
        } else {
            callBack?.onConfirm(tmpSelectedList)
        }

        // The cache always gets overwritten, even with an empty list, which then restores nothing
        // on the next search.
        MemoryCache.getInstance().set("task_msg_event_select_data", tmpSelectedList)
        hiddenSelectRecyclerView()
        if (!isDelete) {
            // Clearing the text fires the TextWatcher, which sends one more empty-keyword search
            // before the dialog is dismissed.
            binding.searchEt.setText("")
            dismiss()
        }
    }

    private fun addListener() {
        binding.ivClose.setOnClickListener(this)
        binding.tvReset.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.ivClear.setOnClickListener(this)
        binding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every change sends a request immediately. A whitespace-only entry trims to empty, so
            // it searches the full list and hides the clear icon.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val keyword = binding.searchEt.text.trim().toString()
                if (keyword.isNotEmpty()) {
                    binding.ivClear.visibility = View.VISIBLE
                } else {
                    binding.ivClear.visibility = View.GONE
                }
                searchForKeyword(keyword)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * Builds the same requests as initData, but with the typed keyword as car_no.
     */
    private fun searchForKeyword(keyword: String) {
        when (businessType) {
            BusinessType.MSG_CENTER -> {
                TaskEngine.getInstance()
                    .getSearchPlateNumber(TaskCarNoRequest().apply { car_no = keyword })
            }
            BusinessType.AI_ENABLE -> {
                val viewModel: AiEnableViewModel by activityViewModels()
                TaskEngine.getInstance()
                    .getSearchPlateNumberAI(TaskCarNoAIRequest().apply { car_no = keyword }.apply {
                        date_start = viewModel.startTime?.toDate()?.time ?: 0
                        date_stop = viewModel.endTime?.toDate()?.time ?: 0
                        sns = listOf(viewModel.getDeviceSn())
                    })
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.ivClose.id -> {
                closeAndResetData()
            }
            binding.ivClear.id -> {
                binding.searchEt.setText("")
            }
            // Clears the on-screen selection and asks DataCenter to drop its car cache. It does
            // not call the callback.
            binding.tvReset.id -> {
                resetAllSelect()
                DataCenter.getInstance().removeSelectCarCache()
            }
            // Confirm reports and caches the chip selection, then closes.
            binding.tvConfirm.id -> {
                updatePlateNumberSelectList(ArrayList(plateNumberSelectList), false)
            }

        }
    }

    /**
     * Closing unchecks the rows but leaves both selection lists, the cache and the callback
     * untouched. A reopened dialog restores from whatever was last confirmed.
     */
    private fun closeAndResetData() {
        plateNumberSearchList.forEach {                      
            it.isSelect = false
        }
        filtrateCarSearchAdapter?.notifyDataSetChanged()
        binding.searchEt.setText("")
        hideKeyboard()
        dismiss()
    }

    /**
     * Clearing the search text here also fires the TextWatcher and sends an empty-keyword search.
     * The cached selection is not written.
     */
    private fun resetAllSelect() {
        plateNumberSearchList.forEach {                      
            it.isSelect = false
        }
        filtrateCarSearchAdapter?.notifyDataSetChanged()         
        binding.searchEt.setText("")
        plateNumberSelectList.clear()
        finishSelectList.clear()
        filtrateCarSelectAdapter?.setList(plateNumberSelectList)
        binding.tvReset.isClickable = false
        binding.tvReset.setTextColor(ContextCompat.getColor(context!!, R.color.black_a_25))
        hiddenSelectRecyclerView()
    }

    override fun getWindowBackground(): Drawable? {
        return ResourceUtil.getDrawable(R.drawable.bg_fff_top_8)
    }

    override fun getStyle(): Int {
        return R.style.AppTheme_Dialog_EditDialog
    }

    /**
     * Full width, with height following the content.
     */
    override fun getSize(): IntArray {
        return intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Gravity.BOTTOM with both offsets set to zero.
     */
    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.BOTTOM, 0, 0)
    }

    override fun canCancelable(): Boolean {
        return true
    }

}
