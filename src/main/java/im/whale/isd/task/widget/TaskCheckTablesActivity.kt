/*
 * Lets the user choose which evaluation tables belong to an inspection task, with at most five
 * selected at once. init reads the tables already chosen from the intent, asks TaskEngine for the
 * full table list, and waits for the list event; handleUIEvent stores that list in allListData.
 * Each later change edits selectedTableIds, removeTableIds and addToCheckTables, then rebuilds the
 * rows through transformTableList. A change is an add from a row icon, an add returned by the
 * detail screen, or a removal confirmed in the dialog. The adapter draws rows and routes taps back
 * through OnItemActionClick, while StickyItemDecoration draws group headers by asking its callback
 * for each position's group name. Leaving by back, or tapping a selected row, ends in
 * finishAndSetResult, which returns the removed ids, the added tables and an optional chosen id
 * with result code 177.
 */
package im.whale.isd.task.widget

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Message
import android.text.TextPaint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.widget.dialog.CommonContentListDialog
import im.whale.isd.databinding.ActivityTaskCheckTablesBinding
import im.whale.isd.db.asEntity
import im.whale.isd.login.base.widget.getColorRes
import im.whale.isd.task.bean.TaskEvaluationTableWithScoreBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.ui.activity.TaskOfflineInspectionTableDetailActivity

//选择其他表格
class TaskCheckTablesActivity : BActivity<ActivityTaskCheckTablesBinding>(), UIEventListener  {

    /**
     * Created on the first removal request and reused for every later one, so its callback is
     * replaced on each use.
     */
    private var dialog: CommonContentListDialog? = null
    /**
     * Time in milliseconds of the previous tap. All row and icon handlers share it through
     * isFastClick.
     */
    private var lastClickTime: Long = 0
    /**
     * Number of rows in the selected group. Every transformTableList call recomputes it, and the
     * add paths compare it with the cap of 5.
     */
    private var selectedTableNum : Int = 0
    /**
     * Tables chosen before this screen opened. Removed tables are taken out of it, so it supplies
     * record ids and item progress only for tables still chosen.
     */
    private var selectedTables: MutableList<TaskEvaluationTableWithScoreBean>? = null
    /**
     * Table list from the latest OK event. Every rebuild maps over it, so it fixes the order of
     * the unselected group.
     */
    private val allListData : ArrayList<TaskOnlineInspectionTableBean> = ArrayList<TaskOnlineInspectionTableBean>()
    /**
     * Set to 1 or 2 by the launch helpers. It is passed to getCheckList and to asEntity when a
     * record is saved.
     */
    internal var taskType : Int = 1
    internal var shopId  : String = ""
    internal var shopName  : String = ""
    /**
     * Id of the table the caller is showing. 0 means none, and rows get the current highlight only
     * when this is above 0.
     */
    private var currentTableId : Long = 0

    /**
     * Taps closer together than this many milliseconds are ignored.
     */
    private val MINIMUM_INTERVAL_TIME = 500

    /**
     * Ids in the order they were selected. transformTableList orders the selected group by this
     * list, so a newly added table appears last.
     */
    private val selectedTableIds : ArrayList<Long> = ArrayList()
    /**
     * Ids removed during this visit. They are returned to the caller, and they hide matching
     * entries of selectedTables in transformTableList.
     */
    private val removeTableIds : ArrayList<Long> = ArrayList()
    /**
     * Tables added during this visit, returned to the caller. A later removal of the same id takes
     * an entry out again.
     */
    private val addToCheckTables : ArrayList<TaskOnlineInspectionTableBean> = ArrayList()


    override fun init(savedInstanceState: Bundle?) {
        // selectedTableNum is set from the intent here, before any list arrives, so the cap of 5
        // already holds if the user taps before the first rebuild.
        selectedTables = intent.getParcelableArrayListExtra(EXTRA_TABLES_DATA)
        if (selectedTables != null) {
            selectedTableNum = selectedTables!!.size
            selectedTableIds.addAll(selectedTables!!.map { it.tableId })
        }
        taskType = intent.getIntExtra(EXTRA_TASK_TYPE,1)
        shopId = intent.getStringExtra(EXTRA_SHOP_ID) ?: ""
        shopName = intent.getStringExtra(EXTRA_SHOP_NAME) ?: ""
        currentTableId = intent.getLongExtra(EXTRA_CURRENT_TABLE,0)
        binding.titleBar.setTvCenter(getString(R.string.task_select_eassessment_tables))
        // A tap on a selected row returns that table's id to the caller at once. A tap on an
        // unselected row opens the detail screen, whose result code 2 can add the table.
        adapter.setOnItemActionClick(object :OnItemActionClick{
            override fun onItemClick(isSelected : Boolean ,item: CheckTableData) {
                if (!isFastClick()) {
                    if (isSelected){
                        XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_REFACTOR_OK)
                        finishAndSetResult(item.tableId)
                    }else{
                        //跳转未选中的
                        val intent = Intent(this@TaskCheckTablesActivity, TaskOfflineInspectionTableDetailActivity::class.java)
                        intent.putExtra("isMoreTable",true)
                        intent.putExtra("tableId",item.tableId)
                        startActivity.launch(intent)
                    }
                }
            }
            override fun onItemActionClick(isSelected: Boolean, item: CheckTableData) {
                //只弹一次dialog
                if (!isFastClick()) {
                    if (isSelected){
                        showConfirmRemoveTableDialog(item)
                    }else{
                        // Adding is refused once five tables are selected; removal is the only way
                        // to free a slot.
                        if (selectedTableNum >= 5){
                            ToastUtil.toastMsg(R.string.task_table_max_selected_num_notify)
                        }else{
                            val selectedTable : TaskEvaluationTableWithScoreBean = TaskEvaluationTableWithScoreBean()
                            selectedTable.tableId = item.tableId
                            selectedTable.recordId = item.recordId
                            selectedTable.tableName = item.tableName
                            // The object returned to the caller is the bean from allListData with
                            // the same id, not the row data.
                            val t = allListData.firstOrNull{
                                it.id == selectedTable.tableId
                            }
                            addToCheckTables.add(t!!)
                            selectedTableIds.add(item.tableId)
                            // Rebuilding from allListData moves the row into the selected group,
                            // shown last, and recounts selectedTableNum.
                            val mapList = transformTableList(allListData)
                            adapter.setList(mapList)
                        }
                    }
                }
            }
        })
        binding.checkTableList.adapter = adapter
        binding.checkTableList.layoutManager = LinearLayoutManager(this)
        binding.checkTableList.addItemDecoration(StickyItemDecoration(
                this,
                object : DecorationCallback {
                    // Gives each position a selected or unselected heading; the decoration draws a
                    // header wherever this text changes between neighbouring rows.
                    override fun getGroupName(position: Int): String {
                        return if (adapter.getItem(position).isSelected)
                            resources.getString(R.string.task_table_item_title_selected)
                        else
                            resources.getString(R.string.task_table_item_title_unselected)
                    }
                }))

        // The listeners are registered before the request so that the response event is not
        // missed. The loading dialog stays up until OK or FAIL arrives.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_CHECK_LIST_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_CHECK_LIST_FAIL, this)
        showLoadingDialog()
        TaskEngine.getInstance().getCheckList(taskType,true)
        // Both back paths finish with selectedTableId 0, so the caller gets the edits without a
        // chosen table.
        binding.titleBar.setIvBack { finishAndSetResult() }
        onBackPressedDispatcher.addCallback { finishAndSetResult() }
    }

    /**
     * Returns true when this tap comes within 500 ms of the previous one. lastClickTime is updated
     * even for a rejected tap. Example: taps at 1000, 1300 and 1900 ms give pass, reject (300 <
     * 500), pass (600 after 1300). Taps at 1000, 1300 and 1600 reject both later taps.
     */
    private fun isFastClick(): Boolean {
        var flag = false
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - lastClickTime < MINIMUM_INTERVAL_TIME) {
            flag = true
        }
        lastClickTime = currentClickTime
        return flag
    }

    //额外返回选中的表ID
    private fun finishAndSetResult(selectedTableId: Long = 0){
        // Always uses RESULT_CODE_FINISH, so the caller receives removals and additions whether
        // the user chose a table or just backed out. The removed ids go as a long array and the
        // added tables as a parcelable list.
        val resultIntent = Intent()
        resultIntent.putExtra(EXTRA_REMOVE_IDS, removeTableIds.toLongArray())
        resultIntent.putExtra(EXTRA_ADD_TABLES, addToCheckTables)
        resultIntent.putExtra(EXTRA_SELECT_TABLE_ID, selectedTableId)
        setResult(RESULT_CODE_FINISH, resultIntent)
        finish()
    }

    /**
     * Starts empty and is filled when the OK event arrives.
     */
    private val adapter by lazy {
        TaskCheckTablesAdapter(arrayListOf())
    }
    /**
     * Created as a property initializer so it is registered before the activity starts, as the
     * Activity Result API requires.
     */
    private val startActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                // Only result code 2 carrying a "SelectBean" extra changes state. Any other code,
                // or a missing bean, leaves every list untouched.
                2 -> {
                    //添加实体
                    val bean = result.data?.extras?.get("SelectBean") as? TaskOnlineInspectionTableBean
                    if (bean == null)
                        return@registerForActivityResult
                    if (selectedTableNum >= 5) {
                        ToastUtil.toastMsg(getString(R.string.task_table_max_selected_num_notify))
                    } else {
                        // The returned bean must match a row currently shown; otherwise nothing is
                        // added.
                        val selectedTable = adapter.data
                                .firstOrNull { it.tableId == bean.id }
                                ?: return@registerForActivityResult

                        val selectedTable2 = TaskEvaluationTableWithScoreBean()
                        selectedTable2.tableId = selectedTable.tableId
                        selectedTable2.recordId = selectedTable.recordId
                        selectedTable2.tableName = selectedTable.tableName
                        // As in the row-icon path, the stored object is the allListData bean,
                        // looked up by table id.
                        addToCheckTables.add(allListData.firstOrNull { it.id == selectedTable2.tableId }!!)

                        selectedTableIds.add(selectedTable.tableId)
                        val mapList = transformTableList(allListData)
                        adapter.setList(mapList)
                    }
                }
                else -> return@registerForActivityResult
            }

        }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_GET_CHECK_LIST_OK -> {
                // The payload is cast to a list without checking its element type.
                @Suppress("UNCHECKED_CAST") val listData = msg.obj as List<TaskOnlineInspectionTableBean>
                // The stored list is replaced wholesale, so a repeated event resets the base order
                // but keeps the selection edits held in the tracking lists.
                allListData.clear()
                allListData.addAll(listData)
                val mapList = transformTableList(listData)
                adapter.setList(mapList)
                // An empty response hides the list instead of showing an empty view.
                binding.checkTableList.visibility = if(allListData.size > 0) View.VISIBLE else View.GONE
                dismissLoadingDialog()
            }
            EventConst.EVENT_GET_CHECK_LIST_FAIL -> {
                dismissLoadingDialog()
            }
        }
    }
    // Listeners stay from init until onDestroy. 16019 delivers the table list, and 16020 only
    // closes the loading dialog.
    override fun onDestroy() {
        super.onDestroy()
        // Mirrors both registrations in init.
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_GET_CHECK_LIST_OK)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_GET_CHECK_LIST_FAIL)
    }

    interface OnItemActionClick{
        /**
         * isSelected is the row's flag at bind time. It is passed separately from the item so
         * handlers can branch without reading it.
         */
        fun onItemClick(isSelected : Boolean ,item: CheckTableData)
        fun onItemActionClick(isSelected : Boolean ,item: CheckTableData)
    }

    /**
     * Binds CheckTableData rows to the item layout and forwards row and icon taps to the single
     * listener set through setOnItemActionClick.
     */
    class TaskCheckTablesAdapter(
            list: MutableList<CheckTableData>
    ) : BaseQuickAdapter<CheckTableData, BaseViewHolder>(
            R.layout.task_check_tables_adapter_item_view, list
    ) {
        private var clickListener : OnItemActionClick? = null
        /**
         * Progress reads as the localized prefix plus "finished/total", for example 3 of 10 items
         * gives the prefix then "3/10". A selected table with no items shows "--/--", and an
         * unselected one without items hides the text.
         */
        override fun convert(holder: BaseViewHolder, item: CheckTableData) {
            holder.setText(R.id.tv_table_title,item.tableName)
            // The listener is set on every bind so it captures this row's current item after
            // recycling.
            holder.getView<LinearLayout>(R.id.layout_table_item).setOnClickListener{
                clickListener?.onItemClick(item.isSelected,item)
            }
            if (item.totalItem > 0)  {
                var s: String = context.getString(R.string.task_offlin_evaluation_progress)
                s = String.format(s)
                s += item.finishItem.toString() + "/" + item.totalItem.toString()
                holder.getView<TextView>(R.id.tv_table_progress).visibility = View.VISIBLE
                holder.setText(R.id.tv_table_progress, s)
            }else if (item.isSelected){
                var s: String = context.getString(R.string.task_offlin_evaluation_progress)
                s = String.format(s)
                s += "--/--"  //空表-没有item
                holder.getView<TextView>(R.id.tv_table_progress).visibility = View.VISIBLE
                holder.setText(R.id.tv_table_progress, s)
            }else{
                holder.getView<TextView>(R.id.tv_table_progress).visibility = View.GONE
            }

            // The current table gets the highlighted background; every other row gets the plain
            // one, which resets recycled views.
            if  (item.isCurrent){
                holder.getView<LinearLayout>(R.id.layout_table_item).setBackgroundResource(R.drawable.bg_task_check_tables_selected_item)
            }else{
                holder.getView<LinearLayout>(R.id.layout_table_item).setBackgroundResource(R.drawable.bg_task_check_tables_unselected_item)
            }
            if (item.isSelected) {
                holder.getView<ImageView>(R.id.iv_table_action).setImageResource(R.drawable.ic_task_table_remove)
            }
            else {
                holder.getView<ImageView>(R.id.iv_table_action).setImageResource(R.drawable.ic_task_table_add)
            }
            val tableActionView = holder.getView<ImageView>(R.id.iv_table_action)
            // INVISIBLE keeps the icon's space, so titles stay aligned when the icon is hidden on
            // the only remaining selected row.
            if(item.canBeRemove) {
                tableActionView.visibility = View.VISIBLE
            } else {
                tableActionView.visibility = View.INVISIBLE
            }
            tableActionView.setOnClickListener{
                clickListener?.onItemActionClick(item.isSelected,item)
            }

        }
        public fun setOnItemActionClick(action : OnItemActionClick){
            clickListener = action
        }
    }

    /**
     * Row model built only by transformTableList. totalItem and finishItem are nonzero only for
     * tables passed in by the caller, and canBeRemove is false only when a single table is
     * selected.
     */
    data class CheckTableData(
            var tableId : Long,
            var tableName : String,
            var recordId : Int =0,
            var isCurrent :Boolean = false,
            var totalItem : Int =0,
            var finishItem : Int=0,
            var isSelected : Boolean = false,
            var canBeRemove: Boolean	= true
    )

    /**
     * The dialog offers three choices. Choice 0 saves a new record when the row has none, then
     * removes the table from the list. Choice 1 deletes the existing record, if any, then removes
     * the table. Any other choice, including cancel, only closes the dialog.
     */
    private fun showConfirmRemoveTableDialog(item: CheckTableData) {
        if (dialog == null) {
            dialog = CommonContentListDialog()
        }
        MultiLanguages.resetDefaultLanguage(this)
        dialog?.run {
            setTitle(this@TaskCheckTablesActivity.getString(R.string.task_evaluation_table_remove))
            setContent(this@TaskCheckTablesActivity.getString(R.string.task_evaluation_table_remove_content))
            val listData = arrayOf(
                this@TaskCheckTablesActivity.getString(R.string.task_evaluation_table_remove_tip_1),
                this@TaskCheckTablesActivity.getString(R.string.task_evaluation_table_remove_tip_2),
                this@TaskCheckTablesActivity.getString(R.string.cancel)
            )
            setListData(listData.toList())
            setCallback(object : CommonContentListDialog.CallBack {
                override fun callback(ret: Int) {
                    when(ret) {
                        0 -> {
                            // A record is saved only when the row has no record id yet, built from
                            // the table and the shop passed to this screen.
                            if(item.recordId <= 0) {
                                //save
                                val table = TaskOnlineInspectionTableBean()
                                table.id = item.tableId
                                table.name = item.tableName
                                table.shopId = shopId
                                table.shopName = shopName
                                // asEntity receives the row's record id, which is 0 or below here,
                                // together with the task type. The empty callback means nothing
                                // waits for the save.
                                TaskRecordRepository.saveRecord(table.asEntity(item.recordId, taskType)) { }
                            }

                            removeTableFromSelectedList(item.tableId)
                        }
                        1 -> {
                            if(item.recordId > 0) {
                                TaskRecordRepository.deleteRecord(item.recordId)
                            }

                            removeTableFromSelectedList(item.tableId)
                        }
                    }

                    // dismissAllowingStateLoss closes the dialog even if the activity state was
                    // already saved, where a plain dismiss would throw.
                    dismissAllowingStateLoss()
                }

                override fun onDismiss() {

                }
            })

            show(supportFragmentManager, "dialog")
        }
    }

    /**
     * Updates every tracking list so the rebuild places the row in the unselected group. Example:
     * with A and B selected, removing B leaves selectedTableIds [A] and removeTableIds [B]. A, now
     * alone, loses its remove icon. A removed current table also clears currentTableId, so no row
     * stays highlighted.
     */
    internal fun removeTableFromSelectedList(tableId : Long) {
        selectedTableIds.remove(tableId)
        removeTableIds.add(tableId)
        addToCheckTables.removeAll { it.id == tableId }
        selectedTables?.removeAll { it.tableId == tableId }
        if(currentTableId == tableId) currentTableId = 0
        val mapList = transformTableList(allListData)
        // The delete event carries the table id and is sent before the adapter refresh.
        XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_REFACTOR_DELETE_TABLE_OK, tableId)
        adapter.setList(mapList)
    }

    /**
     * A row counts as selected if its table is in selectedTables and not removed, or if it was
     * added here. Example: list [T1, T2, T3], caller chose T3, user added T1, selectedTableIds
     * [T3, T1]. The result is T3 and T1 selected, in that order, then T2. Added tables have no
     * entry in checkedTables, so their record id and progress are 0.
     */
    private fun transformTableList(originList: List<TaskOnlineInspectionTableBean>): List<CheckTableData> {
        val addIds = addToCheckTables.map { it.id }.toHashSet()
        val removeIds = removeTableIds.toHashSet()
        val checkedTables = selectedTables?.filter { it.tableId !in removeIds }?.associateBy { it.tableId }

        val resultList = originList.map {

            if (checkedTables?.containsKey(it.id) == true || it.id in addIds) {
                val checkedTableData = checkedTables?.get(it.id)
                CheckTableData(
                        it.id,
                        it.name,
                        checkedTableData?.recordId ?: 0,
                        currentTableId > 0 && it.id == currentTableId,
                        checkedTableData?.totalItemNum ?: 0,
                        checkedTableData?.finishedItemNum ?: 0,
                        true
                )
            }
            else {
                CheckTableData(it.id, it.name)
            }
        }.groupBy { it.isSelected }
        val finalList = ArrayList<CheckTableData>()
        val selectContent = resultList[true]
        // A lone selected row cannot be removed, so at least one table stays chosen.
        if (selectContent?.size == 1) {
            selectContent[0].canBeRemove = false
        }

        selectedTableNum = selectContent?.size ?: 0
        selectContent?.let {
            val list = it.associateBy {item -> item.tableId }
            // Selected rows follow selectedTableIds order; ids with no row in originList are
            // dropped by mapNotNull.
            finalList.addAll(selectedTableIds.mapNotNull { selectedId -> list[selectedId]})
        }

        val nonContent = resultList[false]
        // Unselected rows keep originList order after all selected rows, so each group is one
        // contiguous block for the header logic.
        nonContent?.let { finalList.addAll(it) }
        return finalList
    }

    /**
     * Reserves a band of topGap above the first row of each group and paints it with the group
     * name. Both the offset and the drawing depend on the callback returning the same name for
     * every row of a group.
     */
    class StickyItemDecoration(val activity: Activity, val callback: DecorationCallback) : RecyclerView.ItemDecoration() {
        private val textPaint by lazy {
            TextPaint().apply {
                typeface = Typeface.DEFAULT_BOLD
                isAntiAlias = true
                textSize =  activity.resources.getDimension(R.dimen.sp_14)
                color = activity.getColorRes(R.color.black_a_45)
                textAlign = Paint.Align.LEFT
            }
        }
        private val paint by lazy {
            Paint().apply {
                color = activity.getColorRes(R.color.gray_f2f2f2)
            }
        }


        private val topGap :Float by lazy {
            activity.resources.getDimension(R.dimen.dp_40).toFloat()
        }

        /**
         * An empty group name means no header space. Otherwise only the first row of a group is
         * pushed down by topGap.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val pos = parent.getChildAdapterPosition(view)
            val groupName = callback.getGroupName(pos)
            if (groupName.isEmpty()) {
                return
            }
            if (pos == 0 || isFirstInGroup(pos)) {
                outRect.top = topGap.toInt()
            } else {
                outRect.top = 0
            }
        }

        /**
         * Walks the visible children. Because preGroupName starts empty, the first visible child
         * always counts as a group start. A header is drawn only while that row's top is below the
         * list's top edge, and the band ends at that top.
         */
        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDrawOver(c, parent, state)
            val childCount = parent.childCount
            val listAdapter = parent.adapter
            listAdapter!!.itemCount
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            var preGroupName = ""
            for (i in 0 until childCount) {
                val view = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(view)
                val groupName = callback.getGroupName(position)
                if (groupName.isNotEmpty() && groupName != preGroupName) {
                    var viewBottom = view.top.toFloat()
                    if (viewBottom > 0) {
                        c.drawRect(left.toFloat(), viewBottom - topGap, right.toFloat(), viewBottom, paint)
                        //文字Y坐标，计算文字居中，防止文字太靠下，加5往下挪。
                        val rect = Rect()

                        textPaint.getTextBounds(groupName, 0, groupName.length,rect)
                        val textH = rect.height()
                        // Example: with topGap 120 px and text height 30 px, the baseline ends at
                        // the row top minus 45 plus 5, that is 40 px above the row.
                        viewBottom -= (topGap - textH) / 2
                        viewBottom += 5
                        c.drawText(groupName, activity.resources.getDimension(R.dimen.dp_16), viewBottom, textPaint)
                    }
                }
                preGroupName = groupName
            }
        }

        /**
         * True for position 0 or when the group name differs from the previous position's name;
         * both names come from the adapter data, not from visible views.
         */
        private fun isFirstInGroup(pos: Int): Boolean {
            return if (pos == 0) {
                true
            } else {
                val prevGroupName = callback.getGroupName(pos - 1)
                val groupName = callback.getGroupName(pos)
                groupName != prevGroupName
            }
        }
    }

    interface DecorationCallback {
        /**
         * Returns the header text for an adapter position, or an empty string to suppress a header
         * there.
         */
        fun getGroupName(position: Int): String
    }

    /**
     * Extra keys shared by the launch helpers and the result intent. RESULT_CODE_FINISH is the
     * only result code this activity sets.
     */
    companion object {
        const val EXTRA_CURRENT_TABLE  = "current_table_id"
        const val EXTRA_TASK_TYPE  = "task_type"
        const val EXTRA_SHOP_ID = "shop_id"
        const val EXTRA_SHOP_NAME ="shop_name"
        const val EXTRA_TABLES_DATA = "tables_data"
        const val EXTRA_REMOVE_IDS  = "remove_ids"
        const val EXTRA_ADD_TABLES = "add_tables"
        const val EXTRA_SELECT_TABLE_ID = "selected_table_id"
        const val RESULT_CODE_FINISH = 177

        /**
         * Launches with task type 1 and expects a result, delivered with RESULT_CODE_FINISH, in
         * the caller's onActivityResult.
         */
        @JvmStatic
        fun startActivityForOnline(activity: Activity,currentTableId : Long,tableList : ArrayList<TaskEvaluationTableWithScoreBean>,
                                   requestCode :Int,shopId :String,shopName : String){
            val intent = Intent(activity,TaskCheckTablesActivity::class.java)
            intent.putExtra(EXTRA_CURRENT_TABLE,currentTableId)
            intent.putExtra(EXTRA_TASK_TYPE,1)
            intent.putExtra(EXTRA_SHOP_ID,shopId)
            intent.putExtra(EXTRA_SHOP_NAME,shopName)
            intent.putParcelableArrayListExtra(EXTRA_TABLES_DATA,tableList)
            activity.startActivityForResult(intent,requestCode)
        }

        /**
         * Same as the online launcher but with task type 2.
         */
        @JvmStatic
        fun startActivityForOffline(activity: Activity,currentTableId : Long,tableList : ArrayList<TaskEvaluationTableWithScoreBean>,
                                   requestCode :Int,shopId :String,shopName : String){
            val intent = Intent(activity,TaskCheckTablesActivity::class.java)
            intent.putExtra(EXTRA_CURRENT_TABLE,currentTableId)
            intent.putExtra(EXTRA_TASK_TYPE,2)
            intent.putExtra(EXTRA_SHOP_ID,shopId)
            intent.putExtra(EXTRA_SHOP_NAME,shopName)
            intent.putParcelableArrayListExtra(EXTRA_TABLES_DATA,tableList)

            activity.startActivityForResult(intent,requestCode)
        }

        /**
         * Passes task type 2 and starts with startActivity, so the caller receives no result from
         * this screen.
         */
        fun startActivity(activity: Activity,currentTableId : Long,tableList : ArrayList<TaskEvaluationTableWithScoreBean>,
                          requestCode :Int,shopId :String,shopName : String){
            val intent = Intent(activity,TaskCheckTablesActivity::class.java)
            intent.putExtra(EXTRA_CURRENT_TABLE,currentTableId)
            intent.putExtra(EXTRA_TASK_TYPE,2)
            intent.putExtra(EXTRA_SHOP_ID,shopId)
            intent.putExtra(EXTRA_SHOP_NAME,shopName)
            intent.putParcelableArrayListExtra(EXTRA_TABLES_DATA,tableList)
            activity.startActivity(intent)
        }
    }

}
