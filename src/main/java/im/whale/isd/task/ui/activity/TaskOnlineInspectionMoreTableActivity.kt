/*
 * Lets the user pick up to five inspection checklists for a shop and then starts an online or
 * offline evaluation, depending on taskType. Opening the screen registers event listeners, asks
 * TaskEngine for the checklist list and reads the recently used ids from SpUtils; the list then
 * arrives through handleUIEvent and fills both the full list and the "most used" list. Both
 * adapters share selectList, so a tap in either list updates the same selection and the start
 * button. startInspection stores the chosen ids as recently used, hands the tables to the next
 * screen through the intent and MemoryCache, and finishes.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.model.bean.LoginInfo
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOnlineInspectionMoreTableBinding
import im.whale.isd.router.Router
import im.whale.isd.task.adapter.TaskOnlineInspectionMoreTableListAdapter
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import java.io.Serializable

@WhalePage(pageName = "task_select_checklist")
class TaskOnlineInspectionMoreTableActivity
    : BActivity<ActivityTaskOnlineInspectionMoreTableBinding>(), UIEventListener, View.OnClickListener {

    // Log tag used only by the Log.d call in initData.
    private val TAG = "TaskOnlineInspecMoreTA"
    private var adapter: TaskOnlineInspectionMoreTableListAdapter? = null
    // The bean last passed to onUse. handleUIEvent copies its name and id into the result when the
    // finish event for the table screen arrives.
    private var currentBean: TaskOnlineInspectionTableBean? = null
    // Assigned in initData before either list is given an adapter, so the first adapter's click
    // handler can call it without a check.
    lateinit var usedAdapter: TaskOnlineInspectionMoreTableListAdapter
    // Beans from allListData whose id is in usedIdList. They keep allListData order, not the order
    // in which they were last used.
    private val usedListData = ArrayList<TaskOnlineInspectionTableBean>()
    // The full list from the last EVENT_GET_CHECK_LIST_OK. searchData filters it, and
    // onActivityResult re-syncs its isSelect flags.
    private val allListData = ArrayList<TaskOnlineInspectionTableBean>()
    // The current selection, shared by both adapters and both result paths. Each add is refused
    // once size > 4, so it holds at most five beans; the start button is enabled only while it is
    // non-empty.
    private val selectList = ArrayList<TaskOnlineInspectionTableBean>()
    private var shopId: String = ""
    private var shopName: String = ""
    // Rebuilt from selectList on every startInspection call and passed to the next screen.
    private val tables = ArrayList<TaskEvaluationTableBean>()
    // At most MAX_USED_COUNT distinct id strings, newest first, parsed in initUsedTables.
    private val usedIdList = ArrayList<String>()
    // 1 takes the online routes and screens; any other value takes the offline ones. It is also
    // part of the SpUtils key, so each type keeps its own recent list.
    private var taskType = 1

    companion object {
        //最常使用检查表最多显示数量
        const val MAX_USED_COUNT = 3

        /**
         * Joins ids in the stored recent-use string. Each id is written with the separator after
         * it, so the string always ends with one.
         */
        const val SP_USED_LIST_SEPARATOR = ","

        /**
         * Combined with user id, company id and taskType to build the SpUtils key for recently
         * used ids.
         */
        const val SP_USED_KEY = "task_inspection_most_used_table"

        /**
         * Starts this screen with a plain startActivity, so it does not return a result to the
         * caller. initData reads the three extras back, using 1 and "" as defaults.
         */
        fun startActivity(
            context: Context,
            taskType: Int,
            shopId: String,
            shopName: String
        ) {
            val intent = Intent(context, TaskOnlineInspectionMoreTableActivity::class.java)
            intent.putExtra("taskType", taskType)
            intent.putExtra("shopId", shopId)
            intent.putExtra("shopName", shopName)

            context.startActivity(intent)
        }
    }


    // The order matters: initData registers the listeners and requests the list. initUsedTables
    // must fill usedIdList before EVENT_GET_CHECK_LIST_OK is handled, because that handler reads
    // it to build the most-used list.
    override fun init(bundle: Bundle?) {
        initData()
        initUsedTables()
        initListener()
    }

    // Reads the intent extras and builds two adapters with identical click handling, one for each
    // RecyclerView. It then registers the three UI events and requests the checklist list; a
    // loading dialog stays up until the OK or FAIL event dismisses it.
    private fun initData() {
        taskType = intent.getIntExtra("taskType", 1)
        shopId = intent.getStringExtra("shopId") ?: ""
        shopName = intent.getStringExtra("shopName") ?: ""
        Log.d(TAG, "<<taskType: ${taskType} shopId: $shopId shopName: $shopName")
        selectList.clear()

        binding.titleBar.setTvCenter(getString(R.string.select_a_checklist))
        adapter = TaskOnlineInspectionMoreTableListAdapter()
        adapter!!.taskType = taskType
        // The handler reads bean.isSelect as the new state. false removes the selectList entry
        // with the same id; true appends the bean unless five are already chosen.
        adapter?.setItemClickListener(object : TaskOnlineInspectionMoreTableListAdapter.ItemClickListener {
            override fun onClick(bean: TaskOnlineInspectionTableBean) {
                if (!bean.isSelect) {
                    // Matches by id rather than by reference, so a bean from the other adapter or
                    // from an activity result is still removed.
                    val it = selectList.iterator()
                    while (it.hasNext()) {
                        val item = it.next()
                        if (item.id == bean.id) {
                            // The break right after list.remove is required: calling it.next()
                            // again after a remove made outside the iterator would throw
                            // ConcurrentModificationException.
                            selectList.remove(item)
                            updateCommit()
                            break
                        }
                    }
                } else {
                    // A size > 4 check lets the fifth add through and refuses the sixth. With four
                    // chosen, size becomes 5; the next tap sees 5 > 4, shows the toast and resets
                    // the flag.
                    if (selectList.size > 4) {
                        ToastUtil.toastMsg(getString(R.string.task_table_max_selected_num_notify))
                        bean.isSelect = false
                        return
                    }
                    selectList.add(bean)
                    updateCommit()
                }
                // Both lists are refreshed because a bean shown in both lists shares one isSelect
                // flag.
                adapter?.notifyDataSetChanged()
                usedAdapter.notifyDataSetChanged()
            }

            // Previews a table. The bean is saved to SpUtils under one key, or under two when
            // taskType is 1. The detail route opens with request code 1 for online or 2 for
            // offline, and the result comes back through onActivityResult.
            override fun onUse(bean: TaskOnlineInspectionTableBean) {
                currentBean = bean
                //选择巡店检查表
                SpUtils.saveObject("task_online_inspection_table", bean)
                if (taskType == 1) {
                    SpUtils.saveObject("TASK_ONLINE_INSPECTION_TABLE", bean)
                    ARouter.getInstance().build("/isd/task_center_online_item_details")
                        .withLong("tableId", bean.id)
                        .withBoolean("isPreview", true)
                        .withBoolean("isUsed", true)
                        .withBoolean("isMoreTable", true)
                        .withInt("taskType", taskType)
                        .navigation(this@TaskOnlineInspectionMoreTableActivity, 1)
                } else {
                    ARouter.getInstance().build("/isd/task_center_offline_item_details")
                        .withLong("tableId", bean.id)
                        .withBoolean("isPreview", true)
                        .withBoolean("isUsed", true)
                        .withBoolean("isMoreTable", true)
                        .withInt("taskType", taskType)
                        .navigation(this@TaskOnlineInspectionMoreTableActivity, 2)
                }
                // onUse does not change selectList; this only re-applies the same rule as
                // updateCommit.
                binding.tvStartAppraisal.isEnabled = if (selectList.size > 0) true else false
            }
        })
        usedAdapter = TaskOnlineInspectionMoreTableListAdapter()
        usedAdapter.taskType = taskType
        // Same selection logic as the main adapter, so a choice made in either list counts against
        // the same limit of five.
        usedAdapter.setItemClickListener(object : TaskOnlineInspectionMoreTableListAdapter.ItemClickListener {
            override fun onClick(bean: TaskOnlineInspectionTableBean) {
                if (!bean.isSelect) {
                    val it = selectList.iterator()
                    while (it.hasNext()) {
                        val item = it.next()
                        if (item.id == bean.id) {
                            selectList.remove(item)
                            updateCommit()
                            break
                        }
                    }
                } else {
                    if (selectList.size > 4) {
                        ToastUtil.toastMsg(getString(R.string.task_table_max_selected_num_notify))
                        bean.isSelect = false
                        return
                    }
                    selectList.add(bean)
                    updateCommit()
                }
                adapter?.notifyDataSetChanged()
                usedAdapter.notifyDataSetChanged()
            }

            // Tapping "use" in the most-used list does nothing; previews open only from the main
            // list.
            override fun onUse(bean: TaskOnlineInspectionTableBean) {
            }
        })
        binding.list.layoutManager = LinearLayoutManager(this)
        //设置RecyclerView 布局
        binding.list.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                // Adds an 8dp gap above only the first item (adapter position 0). Other items get
                // the default offsets.
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // 设置第一个条目顶部有间隔
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = resources.getDimensionPixelSize(R.dimen.dp_8)
                    }
                }
            })
        binding.list.adapter = adapter
        binding.usedList.layoutManager = LinearLayoutManager(this)
        //设置RecyclerView 布局
        binding.usedList.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                // Same first-item spacing as the main list.
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // 设置第一个条目顶部有间隔
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = resources.getDimensionPixelSize(R.dimen.dp_8)
                    }
                }
            })
        binding.usedList.adapter = usedAdapter

        // 15401, 16019 and 16020 stay registered until onDestroy.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_CHECK_LIST_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_CHECK_LIST_FAIL, this)
        showLoadingDialog()
        // The list comes back through handleUIEvent as EVENT_GET_CHECK_LIST_OK with a List of
        // TaskOnlineInspectionTableBean, or as EVENT_GET_CHECK_LIST_FAIL with a message.
        TaskEngine.getInstance().getCheckList(taskType, true)
    }

    // Loads recently used ids for this user, company and taskType. It returns early and leaves
    // usedIdList empty if either id is null or nothing is stored. Duplicates are dropped, keeping
    // the first occurrence, and only the first MAX_USED_COUNT are kept. Example: "9,5,9,7,2,"
    // splits to [9,5,9,7,2,""], dedups to [9,5,7,2,""] and keeps [9,5,7].
    private fun initUsedTables() {
        //历史使用
        val loginInfo: LoginInfo? = DataCenter.getInstance().loginInfo
        // The "?: null ?: return" chain returns from the function when any link is null.
        val uid: String = loginInfo?.user_info?.id ?: null ?: return
        val companyId: String = DataCenter.getInstance().companyID ?: null ?: return
        val key = "$uid$companyId${SP_USED_KEY}${taskType}"
        val usedList = SpUtils.getString(key, "")
        if (usedList.isEmpty()) {
            return
        }

        usedIdList.clear()
        // The trailing separator produces an empty last entry. It can reach usedIdList only when
        // there are fewer than three distinct ids, and it matches no bean, since bean ids are
        // compared as id.toString().
        val ids = usedList.split(SP_USED_LIST_SEPARATOR)
        val nonRepeatIds = ArrayList<String>() // 不重复id 集合
        for (id in ids) {
            if (nonRepeatIds.contains(id)) {
                continue
            }
            nonRepeatIds.add(id)
        }
        if (nonRepeatIds.size > MAX_USED_COUNT) {
            usedIdList.addAll(nonRepeatIds.subList(0, MAX_USED_COUNT))
        } else {
            usedIdList.addAll(nonRepeatIds)
        }
    }

    // The search box filters on every change, and its clear button shows only while the box holds
    // text.
    private fun initListener() {
        binding.clearText.setOnClickListener(this)
        binding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable) {
                if (p0.isEmpty()) {
                    binding.clearText.visibility = View.GONE
                } else {
                    binding.clearText.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                // Reads the EditText itself rather than p0; both hold the same text at this point.
                val query: String = binding.searchEt.text.toString()
                searchData(query)
            }
        })
        binding.tvUpNext.setOnClickListener {
            finish();
        }
        binding.tvStartAppraisal.setOnClickListener {
            startInspection()
        }
    }

    // Commits the selection. It prepends the chosen ids to the stored recent-use string, builds
    // tables, flags a shop change in MemoryCache, and opens the online or offline evaluation
    // screen. It then finishes this screen and the shop-selector pages. It is also called
    // automatically when the fetched list has exactly one table.
    private fun startInspection() {
        //选择巡店检查表 巡店检查表保存最新点击的三个
        val loginInfo: LoginInfo? = DataCenter.getInstance().loginInfo
        val uid: String = (loginInfo?.user_info?.id ?: null) ?: ""
        val companyId: String = DataCenter.getInstance().companyID ?: "" ?: ""
        // The recent-use history is written only when both ids are known. The evaluation still
        // starts without them.
        if (uid.length > 0 && companyId.length > 0) {
            val key = "$uid$companyId${SP_USED_KEY}${taskType}"
            val usedList = SpUtils.getString(key, "")
            var newList = ""
            // Each id is put in front of the string built so far. With selectList [5, 9] and
            // stored "7,", the loop gives "5," then "9,5,", and the append gives "9,5,7,".
            // initUsedTables then reads 9, 5 and 7 as the three most recent.
            selectList.forEach {
                newList = "${it.id}$SP_USED_LIST_SEPARATOR$newList"
            }
            newList += usedList
            SpUtils.saveString(key, newList)
        }
        //初始化 tables
        tables.clear()
        selectList.forEach {
            tables.add(TaskEvaluationTableBean().apply {
                this.tableId = it.id
                this.tableName = it.name
            })
        }

        //判断是否是新的店铺
        val oldShopId = MemoryCache.getInstance().getString("task_shopId", "")
        // A differing shop id sets "save_table_info" to 1. saveShopIdAndTableId then records the
        // current shop, so the next call compares against it.
        if (oldShopId != shopId) {
            MemoryCache.getInstance().set("save_table_info", 1)
        }
        if (taskType == 1) {
            //跳转到重构页面
            TaskOnlineInspectionRefactorActivity.startActivity(this, true, shopId, shopName, tables, 1)
            // selectList is stored by reference in MemoryCache for the next screen to read; this
            // activity finishes right after.
            MemoryCache.getInstance().set("task_online_refactor_tables", selectList)
            saveShopIdAndTableId(shopId)
            taskEvaluationSuccessBurialPoint()
        } else {
            //跳转到线下巡店
            TaskEvaluationSignInOfflineActivity.startActivity(this, getString(R.string.task_offlin_eassessment_title), tables, true, shopId, shopName, 1)
            MemoryCache.getInstance().set("task_offline_refactor_tables", selectList)
            saveShopIdAndTableId(shopId)
            taskEvaluationSuccessBurialPoint()
        }
        // Closes the named activity through the shared event bus. This activity also listens for
        // this event, but its handler acts only on the "TaskOnlineInspectionTableActivity"
        // payload.
        XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "SwitchSpaceActivity")
        Router.getSharedInstance().closeForPageURL("whale://flutter/shop_selector", false)
        finish()

    }

  // Sends an analytics event whose type is "onlineEvaluateCreated" when taskType is 1 and
  // "siteEvaluateCreated" otherwise.
  private fun taskEvaluationSuccessBurialPoint() {
      //题目创建成功时,做线上、线下埋点
      val type = if (taskType == 1) {
          "onlineEvaluateCreated"
      } else {
          "siteEvaluateCreated"
      }
      XLog.d("taskCreateSuccessBurialPoint===$type")
      AnalyticsHelper.trackEvent(
          "task_center_task_create",
          mapOf("type" to type)
      )
  }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    // Removes the three listeners registered in initData before the base class tears down.
    override fun onDestroy() {
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_CHECK_LIST_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_CHECK_LIST_FAIL)
        super.onDestroy()
    }

    // Hides the soft keyboard for the search box on every finish path, including the ones from
    // startInspection and handleUIEvent.
    override fun finish() {
        ViewUtils.hide_keyboard_from(this, binding.searchEt)
        super.finish()
    }

    override fun onBackPressed() {
        ViewUtils.hide_keyboard_from(this, binding.searchEt)
        super.onBackPressed()
    }

    /**
     * 保存店铺id
     */
    private fun saveShopIdAndTableId(shopId: String) {
        // Stores the shop id that startInspection compares against on its next call.
        MemoryCache.getInstance().set("task_shopId", shopId)
    }

    override fun onClick(v: View) {
        when(v.id) {
            binding.clearText.id -> {
                // Clearing fires the TextWatcher, so searchData("") restores the full list and
                // afterTextChanged hides the clear button.
                binding.searchEt.text.clear()
            }
        }
    }

    // Runs for the three events registered in initData. Event payloads come in msg.obj: a screen
    // name, the fetched list, or an error message.
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_ACTIVITY_FINISH -> {
                // Returns a new bean holding only currentBean's name and id (id 0 if no table was
                // previewed) with TABLE_RESULT_CODE.
                if (msg.obj.toString() == "TaskOnlineInspectionTableActivity") {
                    val bean = TaskOnlineInspectionTableBean()
                    bean.name = currentBean?.name
                    bean.id = currentBean?.id ?: 0
                    setResult(TaskOnlineInspectionActivity.TABLE_RESULT_CODE, Intent().apply { putExtra("bean", bean as Serializable) })
                    finish()
                }
            }
            EventConst.EVENT_GET_CHECK_LIST_OK -> {
                // Unchecked cast; the payload is expected to be the fetched checklist list.
                val list = msg.obj as List<TaskOnlineInspectionTableBean>
                allListData.clear()
                allListData.addAll(list)
                //根据已选择列表设置选中状态
                compareListData(selectList, list)

                var isHasChange = false
                // With exactly one table, it is selected and added and isHasChange is set, so
                // startInspection runs below once the UI is updated and the dialog is closed.
                if (allListData.isNotEmpty() && allListData.size == 1) {
                    allListData.firstOrNull()?.let {
                        it.isSelect = true
                        selectList.add(it)
                        isHasChange = true
                    }
                }
                adapter?.setList(allListData)
                if (allListData.size > 0) {
                    binding.list.visibility = View.VISIBLE
                    binding.includeEmpty.llEmpty.visibility = View.GONE
                    //加载最常使用检查表
                    if (usedIdList.isNotEmpty()) {
                        // Matching is done by string, because usedIdList holds id strings parsed
                        // from SpUtils.
                        for (bean in allListData) {
                            if (usedIdList.contains(bean.id.toString())) {
                                usedListData.add(bean)
                            }
                        }
                        usedAdapter.setList(usedListData)
                        if (usedListData.isNotEmpty()) {
                            binding.groupUsed.visibility = View.VISIBLE
                        } else {
                            binding.groupUsed.visibility = View.GONE
                        }
                    } else {
                        binding.groupUsed.visibility = View.GONE
                    }
                } else {
                    // An empty result hides both lists and shows the empty view.
                    binding.groupUsed.visibility = View.GONE
                    binding.list.visibility = View.GONE
                    // 暂无数据
                    binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                }
                dismissLoadingDialog()

                if (isHasChange) {
                    startInspection()
                }
            }
            EventConst.EVENT_GET_CHECK_LIST_FAIL -> {
                dismissLoadingDialog()
                // msg.obj is shown as the toast text.
                ToastUtil.toastMsg(msg.obj.toString())
            }
        }
    }

    /**
     * 查询数据
     */
    private fun searchData(text: String) {
        // With a null adapter or null data there is nothing to filter.
        if (adapter?.data == null) {
            return
        }
        // An empty query restores the full list. The used group reappears only if it has entries.
        if (text.isEmpty()) {
            adapter?.setList(allListData)
            binding.includeEmpty.llEmpty.visibility = View.GONE
            binding.list.visibility = View.VISIBLE
            if (usedListData.isNotEmpty()) {
                binding.groupUsed.visibility = View.VISIBLE
            }
        } else {
            // The most-used group is hidden while a query is active.
            binding.groupUsed.visibility = View.GONE

            val list = ArrayList<TaskOnlineInspectionTableBean>()
            for (item in allListData) {
                // A case-sensitive substring match on name against allListData, never against the
                // list shown at the moment.
                if (item.name.contains(text)) {
                    list.add(item)
                }
            }
            // With no matches the adapter keeps its previous data but is hidden behind the empty
            // view.
            if (list.isEmpty()) {
                binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                binding.list.visibility = View.GONE
            } else {
                adapter?.setList(list)
                binding.includeEmpty.llEmpty.visibility = View.GONE
                binding.list.visibility = View.VISIBLE
            }
        }
    }


    // Sets each shopList bean's isSelect to true only if selectList has a bean with the same id,
    // and to false otherwise. This keeps flags correct when selectList holds other instances of
    // the same tables.
    private fun compareListData(selectList: List<TaskOnlineInspectionTableBean>, shopList: List<TaskOnlineInspectionTableBean>) {
        //在选择的列表中的条目设为选中
        for (item in shopList) {
            item.isSelect = false
            for (bean in selectList) {
                if (bean.id == item.id) {
                    item.isSelect = true
                    break
                }
            }
        }
    }

    // Activity-result callback that branches on resultCode with the same handling as
    // onActivityResult. It reads a TaskOnlineInspectionTableBean from the "SelectBean" extra and
    // adds it if its id is new and fewer than five are chosen.
    private val startActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            when (result.resultCode) {
            1 -> { //在线巡店检查表
                result.data?.let { data ->
                    val bundle: Bundle? = data.extras
                    if (bundle != null) {
                        val `object` = bundle["SelectBean"]
                        if (`object` != null) {
                            val bean = `object` as TaskOnlineInspectionTableBean
                            // The limit is checked before the duplicate check, so at five chosen
                            // even a table already selected shows the toast.
                            if (selectList.size > 4) {
                                ToastUtil.toastMsg(getString(R.string.task_table_max_selected_num_notify))
                                return@registerForActivityResult
                            }
                            //数组中是否已经存在
                            val isHasBean = selectList.firstOrNull {
                                it.id == bean.id
                            }
                            if (isHasBean == null) {
                                this.selectList.add(bean)
                            }

                            //根据已选择列表设置选中状态
                            compareListData(selectList, allListData)
                            adapter?.setList(allListData)
                            binding.tvStartAppraisal.isEnabled = if (selectList.size > 0) true else false
                        }
                    }
                }
            }
            2 -> { //线下巡店检查表
                result.data?.let { data ->
                    val bundle: Bundle? = data.extras
                    if (bundle != null) {
                        val `object` = bundle["SelectBean"]
                        if (`object` != null) {
                            val bean = `object` as TaskOnlineInspectionTableBean
                            if (selectList.size > 4) {
                                ToastUtil.toastMsg(getString(R.string.task_table_max_selected_num_notify))
                                return@registerForActivityResult
                            }
                            //数组中是否已经存在
                            val isHasBean = selectList.firstOrNull {
                                it.id == bean.id
                            }
                            if (isHasBean == null) {
                                this.selectList.add(bean)
                            }

                            //根据已选择列表设置选中状态
                            compareListData(selectList, allListData)
                            adapter?.setList(allListData)
                            binding.tvStartAppraisal.isEnabled = if (selectList.size > 0) true else false
                        }
                    }
                }
            }

        }
    }

    // Result of the detail screens opened with ARouter in onUse. It branches on resultCode, not
    // requestCode: 1 is the online table and 2 the offline one. The returned "SelectBean" is added
    // to selectList once by id, then allListData flags and the start button are re-synced.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            1 -> { //在线巡店检查表
                data?.let {
                    val bundle: Bundle? = it.extras
                    if (bundle != null) {
                        val `object` = bundle["SelectBean"]
                        if (`object` != null) {
                            val bean = `object` as TaskOnlineInspectionTableBean
                            // At five chosen this toasts and returns before the duplicate check,
                            // so re-confirming a table already chosen also toasts.
                            if (selectList.size > 4) {
                                ToastUtil.toastMsg(getString(R.string.task_table_max_selected_num_notify))
                                return
                            }

                            //数组中是否已经存在
                            val isHasBean = selectList.firstOrNull {
                                it.id == bean.id
                            }
                            if (isHasBean == null) {
                                this.selectList.add(bean)
                            }

                            //根据已选择列表设置选中状态
                            compareListData(selectList, allListData)
                            // Only the main list is reset here; the most-used adapter is not
                            // notified on this path.
                            adapter?.setList(allListData)
                            binding.tvStartAppraisal.isEnabled = if (selectList.size > 0) true else false
                        }
                    }
                }
            }
            2 -> { //线下巡店检查表
                data?.let {
                    val bundle: Bundle? = it.extras
                    if (bundle != null) {
                        val `object` = bundle["SelectBean"]
                        if (`object` != null) {
                            val bean = `object` as TaskOnlineInspectionTableBean
                            if (selectList.size > 4) {
                                ToastUtil.toastMsg(getString(R.string.task_table_max_selected_num_notify))
                                return
                            }

                            //数组中是否已经存在
                            val isHasBean = selectList.firstOrNull {
                                it.id == bean.id
                            }
                            if (isHasBean == null) {
                                this.selectList.add(bean)
                            }

                            //根据已选择列表设置选中状态
                            compareListData(selectList, allListData)
                            adapter?.setList(allListData)
                            binding.tvStartAppraisal.isEnabled = if (selectList.size > 0) true else false
                        }
                    }
                }
            }

        }
    }

    // Enables the start button only while at least one table is selected.
    private fun updateCommit() {
        binding.tvStartAppraisal.isEnabled = if (selectList.size > 0) true else false
    }
}
