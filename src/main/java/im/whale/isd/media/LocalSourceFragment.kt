/*
 * Shows local media grouped by date in a four-column grid, with type tabs, a date filter opened
 * from a calendar, pull-to-refresh and load-more, and a multi-select mode for exporting images to
 * the gallery. Flows from MediaViewModel and MediaPreviewViewModel are collected for the view's
 * lifetime and handed to collector classes that receive this fragment. showData turns the date
 * groups in data into header rows (itemType 1) and media rows (itemType 2) for
 * MediaSource2Adapter. Selection lives in each adapter row's isSelect. selectNum, checkIsSelectAll
 * and getAllSelect read it, and itemSelectChange must run after every change so the select-all and
 * export buttons stay in step. The drag listener callbacks share isImageSelect, selectStatus and
 * needToast with the rest of the class.
 */
package im.whale.isd.media

import im.whale.isd.common.ext.launchAndRepeatWithViewLifecycle
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.CloudItem
import im.whale.isd.common.utils.ImageUtils
import im.whale.isd.common.view.selectrecycleview.DragSelectTouchListener
import im.whale.isd.databinding.FragmentLocalSourceBinding
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import kotlinx.coroutines.delay
import kotlin.reflect.full.createInstance
import org.joda.time.LocalDateTime

/**
 *  本地预览
 */
@WhalePage(pageName = "album_content")
class LocalSourceFragment : BFragment<FragmentLocalSourceBinding>(), View.OnClickListener {

    /**
     * Passed to the calendar so it highlights the chosen date. It becomes true when a date is
     * picked and false when the filter is cleared.
     */
    private var isShowDefaultSelectedDate = false
    private var whaleCalendar: WhaleCalendar? = null

    internal val viewModel: MediaViewModel by activityViewModels()

    internal val preViewModel: MediaPreviewViewModel by activityViewModels()

    private val mediaTypeAdapter = MediaTypeAdapter()

    /**
     * Date groups read by showData and by the preview click handler. The list is emptied each time
     * selectDate emits.
     */
    internal val data: MutableList<MediaSourceBean> = mutableListOf()

    //二级adapter
    private var mAdapter = MediaSource2Adapter()

    /**
     * Date preset in the calendar when it opens; reset to now when the filter is cleared.
     */
    private var selectedTime: LocalDateTime = LocalDateTime.now()

    /**
     * True while multi-select mode is on. Outside it, selectNum returns 0 and a row click opens
     * the preview instead of toggling selection.
     */
    private var isImageSelect = false


    //批量选择监听
    val touchListener = DragSelectTouchListener()
    /**
     * Set in onSelectStart to the opposite of the first touched row's state, then applied to every
     * row dragged over. A drag that starts on an unselected row selects, and one that starts on a
     * selected row unselects.
     */
    var selectStatus = true //缓存滑动选择的状态
    /**
     * Limits the limit-reached toast to once per drag; onSelectStart resets it.
     */
    var needToast = true

    /**
     * Cap on selected media rows, enforced by drag, tap and select-all.
     */
    private val maxSelect = 100 //上限

    override fun initView() {

    }

    override fun initData() {
    }


    /**
     * The refresh listeners are registered before the collectors start, so an autoRefresh
     * triggered by selectDate already sets isRefresh.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivSelectDate.setOnClickListener(this)
        binding.ivImageSelect.setOnClickListener(this)

        initRecyclerView()

        initType()

        initRefreshView()


        launchAndRepeatWithViewLifecycle(Lifecycle.State.CREATED) {
            viewModel.selectDate.collect {
                // Each date change drops the old groups, ends any refresh or load-more still
                // running, then reloads from the first page.
                data.clear()
                if (binding.refreshLayout.isRefreshing)
                    binding.refreshLayout.finishRefresh()
                if (binding.refreshLayout.isLoading)
                    binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.autoRefresh()
            }
        }

        launchAndRepeatWithViewLifecycle(Lifecycle.State.CREATED) {
            viewModel.finishLocalRefreshAndLoadEvent.collect(RefreshFinishCollector(this@LocalSourceFragment))
        }
        launchAndRepeatWithViewLifecycle(Lifecycle.State.CREATED) {
            viewModel.loadLocalMoreEnableEvent.collect(LoadMoreEnableCollector(this@LocalSourceFragment))
        }

        launchAndRepeatWithViewLifecycle(Lifecycle.State.CREATED) {
            viewModel.showNoDataEvent.collect(ShowEmptyCollector(this@LocalSourceFragment))
        }
        launchAndRepeatWithViewLifecycle(Lifecycle.State.CREATED) {
            preViewModel.mediaChangeEvent.collect(MediaPreViewCollector(this@LocalSourceFragment))
        }
        // Unlike the other collectors, this one uses the helper's default lifecycle state.
        launchAndRepeatWithViewLifecycle {
            viewModel.isChangeBottomStatus.collect(StopImageSelectCollector(this@LocalSourceFragment))
        }

        launchAndRepeatWithViewLifecycle(Lifecycle.State.CREATED) {
            collectShowLocal()
        }

        launchAndRepeatWithViewLifecycle(Lifecycle.State.CREATED) {
            viewModel.localAllList.collect(LocalMediaListCollector(this@LocalSourceFragment))
        }

        viewModel.showLoading(true, R.string.data_loading)
        // isRefresh is true for a refresh and false for load-more (see initRefreshView).
        viewModel.isRefresh = (true)
    }

    /**
     * Flattens each group into one header row followed by its media rows. For example, groups of 3
     * and 2 items give 7 rows: header, 3 media rows, header, 2 media rows. When there is no data,
     * the list is emptied, the select icon is hidden and select mode is left.
     */
    internal fun showData() {
        Log.d("===mediaTs===", data.size.toString())
        if (data.isNotEmpty()) {
            showEmpty(false)
            val newData = mutableListOf<MediaSource2Bean>()
            data.forEach {
                newData.add(MediaSource2Bean(it.date, null, false, isImageSelect, 1))
                it.source.forEach { source ->
                    newData.add(
                        MediaSource2Bean(
                            it.date,
                            source,
                            false,
                            isImageSelect,
                            2,
                        ),
                    )
                }
            }
            // Must run before setList while mAdapter.data still holds the old rows, so existing
            // selections survive a reload.
            notifyData(newData)
            mAdapter.setList(newData)

            binding.ivImageSelect.visibility = View.VISIBLE
        } else {
            mAdapter.setList(mutableListOf())
            showEmpty(true)
            binding.ivImageSelect.visibility = View.GONE
            if (isImageSelect) {
                stopImageSelect()
            }
        }
        itemSelectChange()
    }

    /**
     * For each old media row, finds the new media row with the same filePath and copies its
     * isSelect across. A failure on one row, such as a null bean, is caught and printed so the
     * remaining rows are still matched.
     */
    private fun notifyData(newData: MutableList<MediaSource2Bean>) {
        for (old in mAdapter.data) {
            try {
                if (old.itemType == 2) {
                    var new = newData.find {
                        it.itemType == 2 &&
                                it.bean!!.filePath == old.bean!!.filePath
                    }
                    new?.run {
                        this.isSelect = old.isSelect
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }


    /**
     * Toggles the empty layout and the grid in opposite directions.
     */
    internal fun showEmpty(isShowEmpty: Boolean) {
        binding.llEmpty.setVisibility(isShowEmpty)
        binding.rvVideo.setVisibility(!isShowEmpty)
    }


    private fun initRecyclerView() {
        binding.rvVideo.apply {
            val mLayoutManager = GridLayoutManager(context, 4)
            // Header rows take all 4 spans so every date starts on its own line; media rows take
            // one column each.
            mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item = mAdapter.getItem(position)
                    return if (item.itemType != 1) {
                        1
                    } else {
                        4
                    }

                }
            }
            layoutManager = mLayoutManager
            adapter = mAdapter
            addItemDecoration(
                LocalItemDecoration()
            )
            // The listener only reacts while active; startImageSelect and stopImageSelect switch
            // it on and off.
            addOnItemTouchListener(touchListener)
            touchListener.setSelectListener(object :
                DragSelectTouchListener.onSelectListener {
                // Sets every row from start to end to selectStatus while the drag covers it, and
                // to the opposite when isSelected is false. Header rows in the range also get
                // isSelect set, but selectNum counts only media rows. When selecting at 98 already
                // chosen with 3 rows in range, the first two are set, reaching 100, and the third
                // hits the cap, shows the toast and breaks.
                override fun onSelectChange(start: Int, end: Int, isSelected: Boolean) {
                    try {
                        Log.d(
                            "===mediaTs===",
                            "onSelectChange start:$start end:$end isSelected:$isSelected selectStatus:$selectStatus"
                        )

                        //批量选择
                        for (index in start..end) {
                            //如果upStatus 为选中状态 大于等于maxSelect 不做修改
                            if (selectStatus && isSelected && selectNum() >= maxSelect) {
                                // The cap check applies only when adding, so deselecting is never
                                // blocked.
                                context?.resources?.getString(R.string.max_image_tip_msg)?.let {
                                    if (needToast) {
                                        ToastUtil.toastMsg(it)
                                        needToast = false
                                    }
                                }
                                break
                            }

                            //未滑动item    滑动过程中切换选择状态  上拉选择  下拉取消
                            mAdapter.getItem(index).isSelect =
                                if (isSelected) selectStatus else !selectStatus
                        }
                        mAdapter.notifyDataSetChanged()
                        itemSelectChange()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Works both as a drag start and as a plain tap toggle on the start row. When it
                // would select at the cap, it shows a toast and changes nothing.
                override fun onSelectStart(start: Int, isSelected: Boolean) {
                    try {
                        Log.d(
                            "===mediaTs===",
                            "onSelectStart start:$start isSelected:$isSelected selectStatus:${selectStatus}"
                        )
                        needToast = true
                        //没选择过 置为选中
                        selectStatus = !mAdapter.getItem(start).isSelect

                        //如果upStatus 为选中状态 大于等于maxSelect
                        if (selectStatus && selectNum() >= maxSelect) {
                            context?.resources?.getString(R.string.max_image_tip_msg)?.let {
                                ToastUtil.toastMsg(it)
                            }
                            return
                        }

                        //已选择过 置状态为相反状态   普通点击
                        mAdapter.getItem(start).isSelect = selectStatus
                        mAdapter.notifyDataSetChanged()
                        itemSelectChange()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            })
            //条目点击
            mAdapter.onItemClickListener = setOnItemClickListener@{ position, entity ->
                try {
                    // Outside select mode, a click opens the preview at the tapped item instead of
                    // toggling selection.
                    if (!isImageSelect) {
                        viewModel.stopPlay()
                        var clickIndex = 0
                        // Every media row across all groups goes to the preview in display order.
                        // The flatMap below walks the same order, so clickIndex points into this
                        // list. With groups of 3 and 2, the second item of the second group gives
                        // index 4. If no path matches, the index stays 0.
                        val newData: MutableList<MediaInfoBean> = mutableListOf()
                        data.forEach { map ->
                            map.source.forEach {
                                newData.add(it.asMediaInfoBean())
                            }
                        }
                        preViewModel.setData(newData)
                        //查找到点击的 图或者视频
                        data.flatMap { it.source }.forEachIndexed { index, source ->
                            if (source.filePath == entity?.filePath) {
                                clickIndex = index
                            }
                        }
                        //显示已有的预览页 或添加新的预览页
                        val fragmentManager = requireActivity().supportFragmentManager
                        // Carries the start index to the preview fragment under key_index.
                        val bundle = bundleOf("key_index" to clickIndex)
                        var isExist = true
                        // Reuses the preview already tagged in the activity and just shows it.
                        // Otherwise it creates PreViewFragment through its no-argument
                        // constructor, adds it to pre_content and puts it on the back stack. The
                        // arguments are set on both paths.
                        val fragment = fragmentManager.findFragmentByTag("MediaPreViewFragment")
                            ?: PreViewFragment::class.createInstance().also { isExist = false }
                        val transaction = fragmentManager.beginTransaction()
                        if (isExist) {
                            transaction.show(fragment)
                        } else {
                            transaction.add(R.id.pre_content, fragment, "MediaPreViewFragment")
                            transaction.addToBackStack("MediaPreViewFragment")
                        }
                        fragment.arguments = bundle
                        transaction.setReorderingAllowed(false)
                        transaction.commit()
                        entity?.sourceType
                        return@setOnItemClickListener
                    }
                    // In select mode a tap toggles the row. Deselecting is always allowed;
                    // selecting only while below the cap, otherwise a toast is shown.
                    if (mAdapter.getItem(position).isSelect || selectNum() < maxSelect) {
                        mAdapter.getItem(position).isSelect =
                            !mAdapter.getItem(position).isSelect
                        mAdapter.notifyDataSetChanged()
                        itemSelectChange()
                    } else {
                        this@LocalSourceFragment.context?.resources?.getString(R.string.max_image_tip_msg)?.let {
                            ToastUtil.toastMsg(it)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun initRefreshView() {
        // Pull-to-refresh marks the next load as a refresh; load-more marks it as an append.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.isRefresh = (true)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.isRefresh = (false)
        }
    }

    /**
     * 顶部类型切换
     */
    private fun initType() {
        // Horizontal strip of media type tabs.
        binding.rvType.apply {
            layoutManager = LinearLayoutManager(context, LinearLayout.HORIZONTAL, false)
            adapter = mediaTypeAdapter
        }
        // Acts only when a different tab is picked. It clears any selection, records the type in
        // the view model, empties the grid and reloads. In select mode refresh is disabled, so it
        // is enabled for the autoRefresh call and disabled again 500 ms later if select mode is
        // still on.
        mediaTypeAdapter.onItemClickCallBack = {
            if (mediaTypeAdapter.selectedIndex != it) {
                if (isImageSelect) {
                    clearImageSelectData()
                }
                mediaTypeAdapter.changeSelected(it)
                viewModel.localMediaType = (it)
                if (isImageSelect) {
                    binding.refreshLayout.setEnableRefresh(true)
                }
                mAdapter.setList(mutableListOf())
                binding.refreshLayout.autoRefresh()
                if (isImageSelect) {
                    binding.refreshLayout.postDelayed({
                        if (isImageSelect) {
                            binding.refreshLayout.setEnableRefresh(false)
                        }
                    }, 500)

                }
                viewModel.loadMoreEnable(true, false)
            }
        }
        // Tabs come from the media type string array, with the first entry highlighted at start.
        mediaTypeAdapter.setList(
            resources.getStringArray(R.array.media_type_array)
                .toList()
                .mapIndexed { index: Int, s: String ->
                    MediaTypeEntity(s, index == 0)
                },
        )
    }

    /**
     * 切换图片选择模式
     */
    private fun startImageSelect() {
        // Pull-to-refresh is disabled so the list is not reloaded under the user's selection.
        binding.refreshLayout.setEnableRefresh(false)
        viewModel.changeBottomStatus(false)
        // Must be set before clearImageSelectData, which copies isImageSelect into each row's
        // isShowSelect to show the checkboxes.
        isImageSelect = true
        binding.ivImageSelect.setImageDrawable(context?.resources?.getDrawable(R.drawable.image_select_true))
        //开启滑动多选模式
        touchListener.setIsActive(true)
        //初始化数据
        clearImageSelectData()

        binding.clLocalOut.visibility = View.VISIBLE
        // These handlers are reassigned on each entry into select mode, replacing the previous
        // ones.
        binding.tvQuit.setOnClickListener {
            stopImageSelect()
        }
        binding.tvSelectAll.setOnClickListener {
            if (checkIsSelectAll()) {
                unSelectAll()
            } else {
                selectAll()
            }
        }
        binding.tvOut.setOnClickListener {
            // Does nothing with no selection. Below Android Q, storage permission is requested
            // first and its callback starts the export; on Q and above the export starts at once.
            if (selectNum() == 0) {
                //未选中任何图片 不执行任何操作
                return@setOnClickListener
            }

            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                    requestStoragePermissions()
                }
                else -> {
                    startOut()
                }
            }

        }
        itemSelectChange()
    }

    /**
     * 停止图片选择模式
     */
    internal fun stopImageSelect() {
        // isImageSelect is cleared before clearImageSelectData so every row hides its checkbox and
        // loses its selection.
        binding.refreshLayout.setEnableRefresh(true)
        isImageSelect = false
        binding.ivImageSelect.setImageDrawable(context?.resources?.getDrawable(R.drawable.image_select))
        //关闭滑动多选模式
        touchListener.setIsActive(false)
        //初始化数据
        clearImageSelectData()

        binding.clLocalOut.visibility = View.GONE
    }

    /**
     * 批量选择 数据清空
     */
    private fun clearImageSelectData() {
        // Resets every row, headers included, and syncs isShowSelect with the current mode.
        mAdapter.data.forEach {
            it.isSelect = false
            it.isShowSelect = isImageSelect
        }
        mAdapter.notifyDataSetChanged()
        itemSelectChange()
    }

    /**
     * 检查按钮文字是否为  全选
     * 判断已勾选图片是否大于等于 maxSelect
     * true 全选按钮改为 取消全选     false 全选按钮改为 全选
     */
    private fun checkIsSelectAll(): Boolean {
        // Returns true once the cap is reached, so the button offers unselect-all even when more
        // items exist; with 150 items and 100 selected it is true. Otherwise it is true only if
        // every media row is selected. It is false outside select mode or when the list has one
        // row or none.
        if (selectNum() >= maxSelect) {
            return true
        }
        if (isImageSelect && mAdapter.data.size > 1) {
            mAdapter.data.forEach {
                if (it.itemType == 2 && !it.isSelect) {

                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * 全选
     */
    private fun selectAll() {
        // The text set here is recomputed by itemSelectChange at the end.
        binding.tvSelectAll.text =
            context?.resources?.getString(R.string.mine_switch_shop_all_unselect)

        //已选中的item
        var qty = selectNum()

        // Selects unselected media rows until qty reaches the cap, then toasts and stops. With 150
        // unselected items, 100 are selected and the toast appears on the next pass; with exactly
        // 100, all are selected and no toast appears.
        for (item in mAdapter.data) {

            if (qty < maxSelect) {

                if (item.itemType == 2 && !item.isSelect) {
                    item.isSelect = true
                    qty++
                }
            } else {
                context?.resources?.getString(R.string.max_image_tip_msg)?.let {
                    ToastUtil.toastMsg(it)
                }
                break
            }
        }
        mAdapter.notifyDataSetChanged()

        itemSelectChange()
    }

    /**
     * 批量选 清空选择数据
     */
    private fun unSelectAll() {
        // Clearing deselects every row, then the button goes back to its select-all label.
        clearImageSelectData()
        //全选取消按钮文字

        binding.tvSelectAll.text =
            context?.resources?.getString(R.string.selected_all_images)
    }

    /**
     * 导出图片
     */
    private fun startOut() {
        // Builds one CloudItem per selected row from its path and creation time and hands them to
        // ImageUtils.saveToGallery. A null getOrNull, from a failure or a null success value,
        // shows the fail message.
        viewModel.showLoading(true, R.string.please_wait)
        viewModel.isRefresh = (true)
        launchAndRepeatWithViewLifecycle (Lifecycle.State.CREATED){
            val newData = mutableListOf<CloudItem>()
            getAllSelect().forEach {
                newData.add(
                    CloudItem(
                        it.bean!!.filePath,
                        createTime = it.bean!!.createTime,
                    ),
                )
            }
            val result = ImageUtils.saveToGallery(requireContext(), newData)
            viewModel.showLoading(false)
            result.getOrNull()?.let {
                ToastUtil.toastMsg(getString(R.string.save_ok))
            } ?: run {
                ToastUtil.toastMsg(getString(R.string.save_fail))
            }
        }
    }

    /**
     * 全选按钮文字修改 为全选或取消全选
     */
    private fun selectAllBtnStatus() {
        //全选取消按钮文字

        if (checkIsSelectAll()) {
            binding.tvSelectAll.text =
                context?.resources?.getString(R.string.mine_switch_shop_all_unselect)
        } else {
            binding.tvSelectAll.text =
                context?.resources?.getString(R.string.selected_all_images)
        }
    }

    /**
     * Uses one background drawable when nothing is selected and another otherwise. The label ends
     * with the count in parentheses, such as "(3)".
     */
    private fun outBtnStatus() {
        //选中多少张图片
        val selectNum = selectNum()

        binding.tvOut.apply {
            if (selectNum == 0) {
                background = this@LocalSourceFragment.context?.resources?.getDrawable(R.drawable.shape_9dc9ff_12radius)
            } else {
                background = this@LocalSourceFragment.context?.resources?.getDrawable(R.drawable.shape_2d76ff_12radius)
            }
            text = "${this@LocalSourceFragment.context?.resources?.getString(R.string.export_images)}($selectNum)"
        }
    }

    /**
     * Counts only media rows. It returns 0 outside select mode or when the list has one row or
     * none, so the cap checks and the export guard see zero there.
     */
    private fun selectNum(): Int {
        var num = 0
        if (isImageSelect && mAdapter.data.size > 1) {
            mAdapter.data.forEach {
                if (it.itemType == 2 && it.isSelect) {
                    num++
                }
            }
        }
        return num
    }

    /**
     * 获取所有选中数据
     */
    internal fun getAllSelect(): MutableList<MediaSource2Bean> {
        // Unlike selectNum, this does not check isImageSelect; it returns every selected media
        // row.
        val selectData = mutableListOf<MediaSource2Bean>()
        mAdapter.data.forEach {
            if (it.itemType == 2 && it.isSelect) {
                selectData.add(it)
            }
        }
        return selectData
    }

    /**
     * Call after any selection change so both buttons reflect the current count.
     */
    private fun itemSelectChange() {
        selectAllBtnStatus()
        outBtnStatus()
    }

    /**
     * The select icon toggles multi-select mode. The date icon leaves select mode first, then
     * opens the calendar preset to selectedTime.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.ivImageSelect.id -> {
                if (!isImageSelect)
                    startImageSelect()
                else
                    stopImageSelect()
            }
            binding.ivSelectDate.id -> {
                if (isImageSelect) {
                    stopImageSelect()
                }
                whaleCalendar =
                    WhaleCalendarManager.showCalendar(
                        requireActivity(),
                        "date",
                        1,
                        selectedTime,
                        null,
                        null,
                        LocalDateTime.now(),
                        {
                            // A picked date is kept for the next opening, sent to the view model
                            // and triggers a reload before the dialog closes.
                            isShowDefaultSelectedDate = true
                            selectedTime = it
                            viewModel.setSelectLocalTime(selectedTime)
                            binding.refreshLayout.autoRefresh()
                            whaleCalendar?.dismiss()
                        },
                        null,
                        {
                            whaleCalendar?.dismiss()
                        },
                        null,
                        null,
                        onClearClickCallback = {
                            isShowDefaultSelectedDate = false
                            selectedTime = LocalDateTime.now()
                            viewModel.setSelectLocalTime(null)
                            binding.refreshLayout.autoRefresh()
                            whaleCalendar?.dismiss()
                        },
                        isShowDefaultSelectedDate = isShowDefaultSelectedDate,
                        isShowClear = true,
                        isShowToday = true,
                    )
            }
            else -> {}
        }
    }

    /**
     * 请求读写权限
     */
    private fun requestStoragePermissions() {
        // The callback passed here runs startOut after the permission request.
        Android13Permissions.requestStoragePermissions(
            activity,
            getString(R.string.permission_storage)
        ) {
            startOut()
        }
    }


}
