package im.whale.isd.task.ui.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.tencent.event.UIEventListener
import com.tellalor.base.utils.CommonUtil
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOnlineInspectionDetailBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.widget.InputUnqualifiedNumberDialog

class TaskOnlineInspectionDetailActivity : BActivity<ActivityTaskOnlineInspectionDetailBinding>(), View.OnClickListener,
    UIEventListener, HourMeter.HourMeterListener {

    private lateinit var tabListData: ArrayList<TaskOnlineInspectionTableBean.Group>

    private lateinit var originalTabListData: ArrayList<TaskOnlineInspectionTableBean.Group>

    private var currentTabPosition: Int = 0
    private var hintCount: Int = 0
    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null
    private var inputUnqualifiedDialog: InputUnqualifiedNumberDialog? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var isQualified = false
    private var isUnqualified = false

    /**
     *  是否 手动输入不合格数，默认为 false
     */
    private var isInputUnqualified = false

    private fun showInputUnqualifiedDialog() {
        // Resets the cached item score before each dialog opens.
        MemoryCache.getInstance().set("currentItemScore", 0)
        XLog.d("result====" + getItemUnqualifiedScore())
        inputUnqualifiedDialog = InputUnqualifiedNumberDialog()
        inputUnqualifiedDialog?.setContent("", hintCount)
        inputUnqualifiedDialog?.setMListener(object : InputUnqualifiedNumberDialog.OnListener {
            override fun onInputContent(content: String, editText: AppCompatEditText) {
                val itemScore = editText.text.toString()
                // Empty content changes nothing and just closes the dialog.
                if (content != "") {
                    // More than four characters is rejected before toInt, which keeps the number
                    // within Int range.
                    if (itemScore.length > 4) {
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    } else {
                        val score = itemScore.toInt()
                        checkItemAdapter?.let {
                            val group = tabListData[currentTabPosition]
                            // This exits only the let block, so the dialog is still dismissed
                            // below.
                            if (group.items == null || group.items.size <= 0) return@let
                            val itemInspectionData = group.items[it.getIndex()]
                            val count = itemInspectionData.count
                            if (count > 0) {
                                // With count = 5, scores 0 to 4 are stored; 5 or more shows the
                                // range "0-4" and keeps the dialog open. A negative score is
                                // recorded as count.
                                if (score in 0..<count) {
                                    binding.tvFailed.text = score.toString()
                                    itemInspectionData.score = score
                                } else {
                                    if (score >= count) {
                                        ToastUtil.toastMsg(
                                            getString(R.string.task_online_input_info) +
                                                    "0-${count - 1}" +
                                                    getString(R.string.task_toast_score)
                                        )
                                        return
                                    }
                                    binding.tvFailed.text = count.toString()
                                    itemInspectionData.score = count
                                }
                            }
                            if (itemInspectionData.grade != 2) {
                                itemInspectionData.grade = 2
                            }
                            // An item that requires upload counts as completed only if check_files
                            // holds an entry other than the "task_add_file_item" placeholder. A
                            // null list counts as incomplete.
                            if (itemInspectionData.isUpload_file()) {
                                itemInspectionData.isCompleted =
                                    itemInspectionData.check_files?.any { item -> item.file_type != "task_add_file_item" } == true
                            } else itemInspectionData.isCompleted = true
                            updateTvUploadImgMust(itemInspectionData)
                            isUnqualified = true
                            isQualified = false
                            //手动输入扣分
                            isInputUnqualified = true
                            binding.ivFailed.visibility = View.GONE

                            // List, tab dot, cache and total score are refreshed in that order
                            // after the item changes.
                            it.notifyDataSetChanged()
                            updateTabState()
                            saveCache()
                            calculateScore()
                        }
                    }
                }
                inputUnqualifiedDialog?.dismissAllowingStateLoss()
            }

            override fun onDismiss() {
                checkItemAdapter?.let {
                    val group = tabListData[currentTabPosition]
                    // Inside the inline let, this returns from onDismiss itself.
                    if (group.items == null || group.items.size <= 0) return
                    val itemInspectionData = group.items[it.getIndex()]
                    updateTvUploadImgMust(itemInspectionData)
                }

            }
        })

        var editScore = 0
        checkItemAdapter?.let {
            val itemsData =
                (tabListData.getOrNull(currentTabPosition))?.items?.getOrNull(it.getIndex())

            if (itemsData != null) {
                // Read before the grade change below so the dialog decision uses the item's own
                // edit_score.
                val mEditScore = itemsData.edit_score
                // Only an item that is not yet grade 2 is reset to score 0 and repainted; an item
                // already failed keeps its entered score.
                if (itemsData.grade != 2) {
                    itemsData.grade = 2
                    itemsData.score = 0
                    setGradeButtonChecked(itemsData.grade)
                    // Shows the "failed" label with its icon, unless a manual entry was just made
                    // or edit_score is 2 or 3, in which case the numeric score is shown.
                    if (!isInputUnqualified && mEditScore != 2 && mEditScore != 3 ) {
                        binding.tvFailed.visibility = View.VISIBLE
                        binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                        binding.ivFailed.visibility = View.VISIBLE
                    } else {
                        binding.tvFailed.visibility = View.VISIBLE
                        binding.tvFailed.text = itemsData.score.toString()
                        binding.ivFailed.visibility = View.GONE
                    }
                    isInputUnqualified = false
                    if (itemsData.isUpload_file()) {
                        itemsData.isCompleted =
                            itemsData.check_files?.any { item -> item.file_type != "task_add_file_item" } == true
                    } else itemsData.isCompleted = true
                   tabListData[currentTabPosition].items[it.getIndex()] = itemsData
                    it.notifyDataSetChanged()
                    updateTabState()
                    saveCache()
                    calculateScore()
                }
                editScore = mEditScore
            }
        }

        // editScore stays 0 when there is no adapter or item, so the dialog opens only for items
        // whose edit_score is 1 or 4.
        if (editScore == 1 || editScore == 4) {
            inputUnqualifiedDialog?.show(this@TaskOnlineInspectionDetailActivity.supportFragmentManager,
                "task_" + "total_score")
        }else {
            checkItemAdapter?.let {
                // This return leaves showInputUnqualifiedDialog entirely, not just the let.
                if (tabListData[currentTabPosition].items == null || tabListData[currentTabPosition].items.size <= 0) return
                val itemInspectionData = tabListData[currentTabPosition].items[it.getIndex()]
                updateTvUploadImgMust(itemInspectionData)
            }
        }

    }

    private fun updateTabState() {
        val currentPosition = binding.tabLayout.selectedTabPosition
        // 当前标签下有未完成的检查项时显示红点
        var tab: TabLayout.Tab? = binding.tabLayout.getTabAt(currentPosition)
        val tabView = tab?.customView
        val tvReminder = tabView?.findViewById<ImageView>(R.id.iv_tab_red)
        // Completion is counted from originalTabListData, while the name check uses tabListData.
        // Both are indexed by the selected tab, so each must have an entry per tab.
        val itemListCheck = originalTabListData[currentPosition].items
        val totalSize = itemListCheck.size
        var completedSize = 0
        if (totalSize > 0) {
            for (index in 0 until totalSize) {
                val completedFlag = itemListCheck[index].getCompletedStatus()
                if (completedFlag){
                    completedSize++
                }
            }
        }
        // A tab with no items also matches here, so its red dot is hidden.
        if (completedSize == totalSize) {
            tvReminder?.visibility = View.GONE
        }else{
            tvReminder?.visibility = View.VISIBLE
        }

        // The "其他" tab whose id matches the configured one never shows the dot.
        if (tabListData[currentPosition].name == "其他") {
            if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null && tabListData[currentPosition].id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                tvReminder?.visibility = View.GONE
            }
        }
    }

    private val START_ALIVE_PLAY = 1102
    private val START_HISTORY_PLAY = 1103
    private var mHandler: Handler? = null

    @SuppressLint("HandlerLeak")
    private fun initHandler() {
        mHandler = @SuppressLint("HandlerLeak")
        // Bound to mainLooper so playback state is changed on the UI thread.
        object : Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    START_ALIVE_PLAY -> {
                        getTaskOnlineVideoFragment()?.setStartAlivePlayState()
                    }

                    START_HISTORY_PLAY -> {
                        // msg.obj must be "start:end:x" with at least three colon-separated parts,
                        // for example "1000:2000:x". The third part is passed on unparsed.
                        val date = (msg.obj as String).split(":")
                        // Unparsable numbers use 0L as the fallback.
                        val startTime = CommonUtil.parseLong(date[0], 0L)
                        val endTime = CommonUtil.parseLong(date[1], 0L)
                        XLog.d("startHistoryPlay startTime " + startTime + "  endTime " + endTime + " " + date[2])
                        getTaskOnlineVideoFragment()?.setHistoryPlayState(startTime, endTime, date[2])
                    }
                }
            }
        }
    }

    fun taskOnlineShowRecordMask(height: Int, isVerticalScreen: Boolean) {
        // Only in vertical screen are the masks shown and paging and sheet dragging locked;
        // otherwise nothing changes.
        if (isVerticalScreen) {
            binding.vMask1.visibility = View.VISIBLE
            binding.vMask2.visibility = View.VISIBLE
            binding.vMask3.visibility = View.VISIBLE
            binding.vMask4.visibility = View.VISIBLE
            binding.viewPager.setViewPagerScrollEnabled(false)
            bottomSheetBehavior?.isDraggable = false
        }


    }

    /**
     * Restores paging and dragging unconditionally, whichever orientation showed the mask.
     */
    fun taskOnlineHideRecordMask() {
        binding.vMask1.visibility = View.GONE
        binding.vMask2.visibility = View.GONE
        binding.vMask3.visibility = View.GONE
        binding.vMask4.visibility = View.GONE
        binding.viewPager.setViewPagerScrollEnabled(true)
        bottomSheetBehavior?.isDraggable = true
    }

}
