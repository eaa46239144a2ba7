package im.whale.isd.task.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.widget.dialog.CommonListDialog
import im.whale.isd.databinding.ActivityTaskOnlineInspectionDetailBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.Group
import java.util.ArrayList

/**
 * 任务在线巡检检查表
 */
class TaskOnlineInspectionDetailActivity : BActivity<ActivityTaskOnlineInspectionDetailBinding>(), View.OnClickListener, UIEventListener, HourMeter.HourMeterListener {

    /**
     * 检查项分组数据
     */
    private lateinit var tabListData: ArrayList<Group>

    /**
     * 原始数据
     */
    private lateinit var originalTabListData: ArrayList<Group>

    /**
     * 弹窗
     */
    private var commonListDialog: CommonListDialog? = null

    /**
     * 当前筛选类型下标
     */
    private var currentFilterPosition = 0

    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null

    /**
     * 当前Tab下标
     */
    private var currentTabPosition = 0

    /**
     * 本地数据
     */
    private var onlineLocalTableBean: TaskOnlineInspectionTableBean? = null

    /**
     * Held in the companion object, so the upload flag is shared by every instance of this screen.
     */
    companion object {

        /**
         * 是否正在上传图片，为 true 时拦截 Tab 的触摸事件
         */
        private var isUploadLoadingImg = false
    }

    /**
     * 计时器
     */
    private var hourMeter: HourMeter? = null


    /**
     * Rebuilds the current tab's items from originalTabListData on each call, so filters never
     * stack. Index 0 shows all items, 1 to 3 show completed items with grade 2, 1 and 3, and 4
     * shows unfinished items.
     */
    private fun filterType() {
        when (currentFilterPosition) {
            0 -> {
                // map { it } gives a new list holding the same item objects, so the original
                // group's list is never shared with the adapter.
                tabListData[currentTabPosition].items = originalTabListData[currentTabPosition].items.map { it }
                checkItemAdapter?.setList(tabListData[currentTabPosition].items)
            }

            1 -> {
                val filterList = originalTabListData[currentTabPosition].items.filter { it.isCompleted && it.grade == 2 }
                tabListData[currentTabPosition].items = filterList
                checkItemAdapter?.setList(tabListData[currentTabPosition].items)
            }

            2 -> {
                val filterList = originalTabListData[currentTabPosition].items.toList().filter { it.isCompleted && it.grade == 1 }
                tabListData[currentTabPosition].items = filterList
                checkItemAdapter?.setList(tabListData[currentTabPosition].items)
            }

            3 -> {
                val filterList = originalTabListData[currentTabPosition].items.toList().filter { it.isCompleted && it.grade == 3 }
                tabListData[currentTabPosition].items = filterList
                checkItemAdapter?.setList(tabListData[currentTabPosition].items)
            }

            4 -> {
                // 未完成
                val filterList = originalTabListData[currentTabPosition].items.toList().filter { !it.isCompleted }
                tabListData[currentTabPosition].items = filterList
                checkItemAdapter?.setList(tabListData[currentTabPosition].items)
            }
        }
        // Selection is reset to the first item after every filter. With no matches the empty
        // layout replaces the scroll view and no item content is set.
        checkItemAdapter?.let {
            it.setIndex(0)
            it.setItemId(0)

            if (it.itemCount == 0) {
                binding.llItemEmpty.visibility = View.VISIBLE
                binding.scrollView.visibility = View.GONE
            } else {
                binding.llItemEmpty.visibility = View.GONE
                binding.scrollView.visibility = View.VISIBLE
                setCheckItemContent(tabListData[currentTabPosition].items[0])
            }
        }
    }

    /**
     * 设置tab/Item 数据
     */
    private fun setTabAndItemData(listData: List<Group>?) {
        // A null list leaves the tabs and both lists untouched.
        listData?.let { result ->
            tabListData.clear()
            originalTabListData.clear()
            // originalTabListData keeps the groups as passed in. tabListData gets new Group
            // objects with their own item lists, so filterType can replace tabListData items
            // without losing the full list. The item objects themselves stay shared.
            originalTabListData.addAll(result)

            calculateScore()

            // 复制分组及其检查项列表
            val deepCopy = result.map { group ->
                TaskOnlineInspectionTableBean().Group().apply {
                    id = group.id
                    name = group.name
                    score = group.score
                    items = group.items.map { it }
                }
            }
            tabListData.addAll(deepCopy)


            val size = tabListData.size
            // The local bean stores the same list reference, not the copy.
            onlineLocalTableBean?.groups = listData

            var tvTitle: TextView?
            var tabRed: ImageView? = null

            // Each tab's red dot is shown while any item lacks completedStatus. An empty group
            // counts 0 of 0 and hides its dot. The first tab is coloured as selected and the
            // others as unselected.
            for (i in 0 until size) {
                val newTab = binding.tabLayout.newTab()
                newTab.setCustomView(R.layout.view_tab_badge_dot)
                tvTitle = newTab.customView?.findViewById(R.id.tv_tab_title)
                tvTitle?.text = tabListData[i].name
                tabRed = newTab.customView?.findViewById(R.id.iv_tab_red)
                if (i != 0) {
                    tvTitle?.setTextColor(ContextCompat.getColor(this, R.color.black_a_65))
                    var completedCount = 0
                    val size = tabListData[i].items.size
                    for (n in 0 until size) {
                        if (tabListData[i].items[n].completedStatus) completedCount++
                    }
                    if (completedCount == tabListData[i].items.size) {
                        tabRed?.visibility = View.GONE
                    } else {
                        tabRed?.visibility = View.VISIBLE
                    }
                } else {
                    tvTitle?.setTextColor(ContextCompat.getColor(this, R.color.blue_006BD6))
                    var completedCount = 0
                    val size = tabListData[0].items.size
                    for (n in 0 until size) {
                        if (tabListData[0].items[n].completedStatus) completedCount++
                    }
                    if (completedCount == tabListData[0].items.size) {
                        tabRed?.visibility = View.GONE
                    } else {
                        tabRed?.visibility = View.VISIBLE
                    }
                }

                binding.tabLayout.addTab(newTab)
                // Returning isUploadLoadingImg from the touch listener consumes the touch while it
                // is true, so tabs cannot be switched during an image upload.
                newTab.customView?.setOnTouchListener { _, _ -> isUploadLoadingImg }
            }

            //选中其他分组时，隐藏红点
            if (tabListData[binding.tabLayout.selectedTabPosition].name == "其他" && tabListData[binding.tabLayout.selectedTabPosition].id == -1L) {
                // After the loop, tabRed points at the dot of the last tab created, not at the
                // selected tab.
                tabRed?.visibility = View.GONE
                binding.linearLayoutAdd.visibility = View.VISIBLE
            } else {
                binding.linearLayoutAdd.visibility = View.GONE
            }

            // A trailing "其他" group whose id equals the other-item constant never shows its dot.
            if (tabListData[tabListData.size - 1].name == "其他") {
                val id = tabListData[tabListData.size - 1].id
                if (id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    tabRed?.visibility = View.GONE
                }
            }

            if (tabListData.size > 0) {
                if (tabListData[currentTabPosition].items.size == 0) {
                    binding.llItemEmpty.visibility = View.VISIBLE
                    binding.scrollView.visibility = View.GONE
                } else {
                    binding.llItemEmpty.visibility = View.GONE
                    binding.scrollView.visibility = View.VISIBLE
                    // The filter and the dialog selection are reset to "all" before filterType so
                    // the new data opens unfiltered.
                    currentFilterPosition = 0
                    commonListDialog?.setIndex(0)
                    filterType()
                }
            }
            calculateScore()
        }
    }

    override fun onResume() {
        super.onResume()

        // Listeners are added on every resume and removed in onPause, so these events reach the
        // screen only while it is in the foreground.
        XApp.self().getEventController().addUIEventListener(13021, this)
        XApp.self().getEventController().addUIEventListener(13022, this)

        XApp.self().getEventController().addUIEventListener(14016, this)
        XApp.self().getEventController().addUIEventListener(14017, this)
        XApp.self().getEventController().addUIEventListener(16023, this)
        XApp.self().getEventController().addUIEventListener(16024, this)
        XApp.self().getEventController().addUIEventListener(16025, this)
        XApp.self().getEventController().addUIEventListener(16026, this)
        XApp.self().getEventController().addUIEventListener(16047, this)
        XApp.self().getEventController().addUIEventListener(16048, this)
        XApp.self().getEventController().addUIEventListener(16045, this)
        XApp.self().getEventController().addUIEventListener(16046, this)
        XApp.self().getEventController().addUIEventListener(16029, this)
        XApp.self().getEventController().addUIEventListener(16030, this)
        XApp.self().getEventController().addUIEventListener(15504, this)
        XApp.self().getEventController().addUIEventListener(15606, this)
    }

    override fun onPause() {
        super.onPause()
        XApp.self().getEventController().removeUIEvent(this, 13021)
        XApp.self().getEventController().removeUIEvent(this, 13022)
        XApp.self().getEventController().removeUIEvent(this, 14016)
        XApp.self().getEventController().removeUIEvent(this, 14017)
        XApp.self().getEventController().removeUIEvent(this, 16023)
        XApp.self().getEventController().removeUIEvent(this, 16024)
        XApp.self().getEventController().removeUIEvent(this, 16025)
        XApp.self().getEventController().removeUIEvent(this, 16026)
        XApp.self().getEventController().removeUIEvent(this, 16047)
        XApp.self().getEventController().removeUIEvent(this, 16048)
        XApp.self().getEventController().removeUIEvent(this, 16045)
        XApp.self().getEventController().removeUIEvent(this, 16046)
        XApp.self().getEventController().removeUIEvent(this, 16029)
        XApp.self().getEventController().removeUIEvent(this, 16030)
        XApp.self().getEventController().removeUIEvent(this, 15504)
    }

    override fun onDestroy() {
        XApp.self().getEventController().removeUIEvent(this, 15405)
        XApp.self().getEventController().removeUIEvent(this, 15401)
        XApp.self().getEventController().removeUIEvent(this, 15413)
        XApp.self().getEventController().removeUIEvent(this, 15606)
        XApp.self().getEventController().removeUIEvent(this, 15519)
        XApp.self().getEventController().removeUIEvent(this, 15415)
        // MemoryCache is process-wide, so these keys are reset to 0 here to keep the values from
        // carrying over to a later instance of this screen.
        MemoryCache.getInstance().set("task_online_video_select", 0);
        MemoryCache.getInstance().set("save_table_info", 0);
        // Stops the timer so it does not keep calling back into a destroyed activity.
        hourMeter?.stop()

        MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0)
        MemoryCache.getInstance().set("currentItemScore", 0)

        // 清除本地数据
        MemoryCache.getInstance().set("currentItemDeductionOfPointsScore", 0)
        MemoryCache.getInstance().set("currentItemDeductionOfPointsUnqualifiedScore", 0)

        super.onDestroy()
    }
}
