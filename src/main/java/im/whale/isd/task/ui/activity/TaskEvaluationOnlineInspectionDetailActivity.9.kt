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
import im.whale.isd.databinding.ActivityTaskEvaluationOnlineInspectionDetailBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine

class TaskEvaluationOnlineInspectionDetailActivity : BActivity<ActivityTaskEvaluationOnlineInspectionDetailBinding>(),
    View.OnClickListener, UIEventListener,HourMeter.HourMeterListener {

    private lateinit var tabListData: ArrayList<TaskOnlineInspectionTableBean.Group>
    private lateinit var originalTabListData: ArrayList<TaskOnlineInspectionTableBean.Group>
    private var currentTabPosition: Int = 0
    lateinit var shopId: String
    private lateinit var shopName: String
    var tableId: Long = 0
    private  var hourMeter: HourMeter? = null
    private lateinit var tables: ArrayList<TaskEvaluationTableBean>
    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null
    private var isQualified: Boolean = false//合格
    private var isInputUnqualified: Boolean = false//主观是否评判不合格
    private var isUnqualified: Boolean = false//不合格
    private var isConfirm: Boolean = false//判断点击了确认还是取消
    private var refreshData: Boolean = false
    private var isFromInspection: Boolean = false
    var commonListDialog: CommonListDialog? = null
    var currentFilterPosition: Int = 0 //当前过滤状态
    var onlineLocalTableBean: TaskOnlineInspectionTableBean? = null
    companion object {
       /**
        * Shared by every instance of this screen; the tab touch listeners read it to block tab
        * switching.
        */
       var  isUploadLoadingImg = false

    }
    /**
     * Returns the selected item's score only when the item is marked qualified, and 0 when it is
     * not or the tab has no items. The cached score is set only when the user confirmed and did
     * not also mark it unqualified; otherwise 0 is cached.
     */
    private fun getItemScore(): Int {
        if (isQualified) {
            val adapter = checkItemAdapter
            if (adapter != null && tabListData[currentTabPosition].items!=null && tabListData[currentTabPosition].items.size>0) {
               val score = tabListData[currentTabPosition].items[adapter.index].score
                if (!isUnqualified&& isConfirm)
                {
                    MemoryCache.getInstance().set("currentItemScore", score)
               }else
                {
                   MemoryCache.getInstance().set("currentItemScore", 0)
               }
               return score
           }
        }
       return 0
    }

    /**
     * Mirror of getItemScore for the unqualified case. The score is cached only when it was judged
     * unqualified by input and is not also marked qualified.
     */
    private fun getItemUnqualifiedScore(): Int {
       if (isUnqualified) {
           val adapter = checkItemAdapter
           if (adapter != null && tabListData[currentTabPosition].items!=null && tabListData[currentTabPosition].items.size>0) {
               val score = tabListData[currentTabPosition].items[adapter.index].score
               if (!isQualified&& isInputUnqualified)
               {
                   MemoryCache.getInstance().set("currentItemUnqualifiedScore", score)
               }else
               {
                   MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0)
               }
               return score
           }
       }
       return 0
    }

    /**
     * The filter is reset before saving, so the full list, not a filtered subset, is cached and
     * committed.
     */
    private fun commitTaskOnlineInspectionDetail() {
        //提交清空筛选数据
        currentFilterPosition = 0
        commonListDialog?.setIndex(currentFilterPosition)
        filterType(currentFilterPosition)
        saveCache()
        TaskEvaluationCommitTableListActivity.startActivity(this, 1, shopId, shopName, tables,isFromInspection)
    }

    fun setTabAndItemData(listData: List<TaskOnlineInspectionTableBean.Group>?) {
        // A null list leaves the current tabs and the loading view untouched.
        if (listData != null) {
            binding.vLoading.visibility = View.GONE
            tabListData.clear()
            originalTabListData.clear()
            originalTabListData.addAll(listData)
            calculateScore()
            // Groups are copied so the tab list can be filtered without touching
            // originalTabListData, but the new item lists hold the same item objects, so edits to
            // an item show up in both.
            val tabList = listData.map { group ->
                TaskOnlineInspectionTableBean().Group().apply {
                    id = group.id
                    name = group.name
                    score = group.score
                    items = group.items.map { item -> item }
                }
            }
            tabListData.addAll(tabList)
            val count = tabListData.size
            // The local table takes the incoming groups, not the copies, so filtering the tabs
            // does not change what it holds.
            onlineLocalTableBean?.groups=listData
            binding.tabLayout.removeAllTabs()
            // After the loop this holds the red dot of the last tab created, which the checks
            // below may hide.
            var imageView: ImageView? = null
            for (i in 0 until count) {//创建tab
                val newTab = binding.tabLayout.newTab()
                newTab.setCustomView(R.layout.view_tab_badge_dot)
                val customView = newTab.customView
                val textView = customView?.findViewById<TextView>(R.id.tv_tab_title)
                textView?.text = tabListData[i].name
                imageView = customView?.findViewById(R.id.iv_tab_red)
                // The first tab is drawn as selected. Its red dot shows while any item is
                // incomplete; a tab with no items counts as complete, since 0 equals 0.
                if (i==0) {
                    textView?.setTextColor(ContextCompat.getColor(this, R.color.blue_006BD6))
                    var finishItemIndex = 0
                    for (i in 0 until tabListData[0].items.size) {
                            if (tabListData[0].items[i].completedStatus) {
                                finishItemIndex++
                            }
                        }
                    if (finishItemIndex == tabListData[0].items.size) {
                            imageView?.visibility = View.GONE
                    } else {
                            imageView?.visibility = View.VISIBLE
                    }
                } else {
                    textView?.setTextColor(ContextCompat.getColor(this, R.color.black_a_65))
                    var finishItemIndex = 0
                    for (j in 0 until tabListData[i].items.size) {
                        if (tabListData[i].items[j].completedStatus) {
                            finishItemIndex++
                        }
                    }
                    if (finishItemIndex == tabListData[i].items.size) {
                        imageView?.visibility = View.GONE
                    } else {
                        imageView?.visibility = View.VISIBLE
                    }

                }
               binding.tabLayout.addTab(newTab)
               // Returning the shared upload flag consumes the touch while it is true, so tabs
               // cannot be switched while images are uploading.
               newTab.customView?.setOnTouchListener { _, _ -> isUploadLoadingImg}
            }
           // Only a tab named "其他" that also has the reserved id shows the add row; a matching
           // name alone is not enough.
           if (tabListData[currentTabPosition].name=="其他" &&  tabListData[currentTabPosition].id==TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID)
           {
             binding.linearLayoutAdd.visibility = View.VISIBLE
             imageView?.visibility = View.GONE
           }else
           {
               binding.linearLayoutAdd.visibility = View.GONE
           }
           if (tabListData[tabListData.size-1].name=="其他" && tabListData[tabListData.size-1].id==TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID)
           {
               imageView?.visibility = View.GONE
           }
           if (tabListData.size>0)
           {
               if (tabListData[currentTabPosition].items.size == 0)
               {
                   binding.llItemEmpty.visibility = View.VISIBLE
                   binding.scrollView.visibility = View.GONE
               } else
               {
                   binding.llItemEmpty.visibility = View.GONE
                   binding.scrollView.visibility = View.VISIBLE
                   // The selection is reset to the first item before the list is replaced, so the
                   // index never points past a shorter list.
                   checkItemAdapter?.index = 0
                   checkItemAdapter?.setList(tabListData[currentTabPosition].items)
                   setCheckItemContent(tabListData[0].items[0])
               }
           }
            calculateScore()
        }

    }

    /**
     * Listeners are added here and removed in onPause, so events are only handled while the screen
     * is in front.
     */
    override fun onResume() {
        super.onResume()
        XApp.self().getEventController().addUIEventListener(13021,this)
        XApp.self().getEventController().addUIEventListener(13022,this)
        XApp.self().getEventController().addUIEventListener(14016,this)
        XApp.self().getEventController().addUIEventListener(14017,this)
        XApp.self().getEventController().addUIEventListener(16025,this)
        XApp.self().getEventController().addUIEventListener(16026,this)
        XApp.self().getEventController().addUIEventListener(16045,this)
        XApp.self().getEventController().addUIEventListener(16046,this)
        XApp.self().getEventController().addUIEventListener(16029,this)
        XApp.self().getEventController().addUIEventListener(16030,this)
        XApp.self().getEventController().addUIEventListener(15504,this)
        XApp.self().getEventController().addUIEventListener(15607,this)
        // One-shot flag; the table is reloaded once on the next resume and then cleared.
        if (refreshData) {
            refreshData = false
            showLoadingDialog()
            TaskEngine.getInstance().getCheckTableDetail(tableId, shopId)
        }
    }
    override fun onPause() {
        super.onPause()
        XApp.self().getEventController().removeUIEvent(this, 13021)
        XApp.self().getEventController().removeUIEvent(this,13022)
        XApp.self().getEventController().removeUIEvent(this,14016)
        XApp.self().getEventController().removeUIEvent(this,14017)
        XApp.self().getEventController().removeUIEvent(this,16025)
        XApp.self().getEventController().removeUIEvent(this, 16026)
        XApp.self().getEventController().removeUIEvent(this, 16045)
        XApp.self().getEventController().removeUIEvent(this, 16046)
        XApp.self().getEventController().removeUIEvent(this, 16029)
        XApp.self().getEventController().removeUIEvent(this, 16030)
        XApp.self().getEventController().removeUIEvent(this, 15504)

    }
    /**
     * The cached scores and selections are reset so the next screen does not start with this one's
     * values.
     */
    override fun onDestroy() {
        XApp.self().getEventController().removeUIEvent(this, 15405)
        XApp.self().getEventController().removeUIEvent(this, 15401)
        XApp.self().getEventController().removeUIEvent(this, 15507)
        XApp.self().getEventController().removeUIEvent(this, 15413)
        XApp.self().getEventController().removeUIEvent(this, 15519)
        XApp.self().getEventController().removeUIEvent(this, 15415)
        XApp.self().getEventController().removeUIEvent(this, 15607)

        //清除数据
        MemoryCache.getInstance().set("task_online_video_select", 0)
        MemoryCache.getInstance().set("save_table_info", 0)
        hourMeter?.stop()
        MemoryCache.getInstance().set("currentItemUnqualifiedScore",0)
        MemoryCache.getInstance().set("currentItemScore",0)
        super.onDestroy()
    }

      /**
       * Returns the selected item's id, or 0 if none is selected. Per item it caches a count only
       * when it hits exactly 3 videos or 7 images; any other count, such as 2 videos, stores 0.
       */
      fun getItemFileType(): Long {
        val adapter = checkItemAdapter
        if (adapter != null && tabListData[currentTabPosition].items!=null && tabListData[currentTabPosition].items.size>0) {
           // getOrNull yields id 0 instead of throwing when the adapter index is beyond the item
           // list.
           val id =  tabListData[currentTabPosition].items?.getOrNull(adapter.index)?.id?:0L
            val list = tabListData[currentTabPosition].items?.getOrNull(adapter.index)?.check_files
            if (list != null&&list.size>0) {
                var num1 = getCheckItemImgAdapter().dataList.count() { it.file_type == "video"}
                if (num1==3)
                {
                    MemoryCache.getInstance().set("task_online_video_size_${id}", num1)
                }else
                {
                    MemoryCache.getInstance().set("task_online_video_size_${id}", 0)
                }
                val size = getCheckItemImgAdapter().dataList.count() { it.file_type == "image"}
                if (size ==7)
                {
                    MemoryCache.getInstance().set("task_online_image_size_${id}", size)
                }else
                {
                    MemoryCache.getInstance().set("task_online_image_size_${id}", 0)
                }
                return id
            }else
            {
              MemoryCache.getInstance().set("task_online_image_size_${id}", 0)
              MemoryCache.getInstance().set("task_online_video_size_${id}", 0)
            }
            return id
        }
      return 0
     }
}
