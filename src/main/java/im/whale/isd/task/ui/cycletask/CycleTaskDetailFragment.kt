/*
 * Shows the details of one cycle task and turns the user's taps into navigation or view-model
 * actions. Two coroutines collect state from the view model that is scoped to the host activity.
 * The detail result fills the views and caches the checklist id and name that later clicks use.
 * The loading flag toggles a cover layer. Clicks open the checklist activity, show the scope or
 * record screens in the activity's fragment container, ask for confirmation before closing the
 * task, or hand editing off to the view model.
 */
package im.whale.isd.task.ui.cycletask

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.fragment.app.activityViewModels
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.FragmentCycleTaskDetailBinding
import im.whale.isd.task.engine.response.CycleTaskDetailResponse
import im.whale.isd.task.ext.timeFormat
import im.whale.isd.task.ui.activity.TaskOnlineInspectionTableDetailActivity
import im.whale.isd.task.ui.cycletask.mode.Result
import im.whale.isd.task.ui.cycletask.mode.getData
import im.whale.wos.WOSGlide
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.reflect.full.createInstance

/**
 * Handles the clicks of all five tappable views in one onClick, which picks the branch by
 * comparing the view's id with each binding id.
 */
class CycleTaskDetailFragment : BFragment<FragmentCycleTaskDetailBinding>(),
    View.OnClickListener {

    /**
     * Scoped to the host activity, so the same instance, with its detail and loading flows,
     * outlives this fragment's view.
     */
    private val viewModel: CycleTaskDetailViewModel by activityViewModels()

    /**
     * Set only from a successful detail result; until one arrives, a checklist click passes 0 and
     * an empty name.
     */
    private var checkListId = 0
    private var checkListName = ""

    /**
     * Created on the first close click and reused afterwards, so the same dialog instance is shown
     * again each time.
     */
    private var taskCloseDialog: CommonDialog? = null

    companion object {
        const val TAG_CLOSE_DIALOG = "close_dialog"
        val TAG: String = CycleTaskDetailFragment::class.simpleName!!
        //时间格式化
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        /**
         * Both formatters use the device's default locale and time zone; callers pass
         * milliseconds, so second-based fields are multiplied by 1000 first.
         */
        val fullDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bgCheckList.setOnClickListener(this)
        binding.bgScope.setOnClickListener(this)
        binding.bgRecord.setOnClickListener(this)
        binding.tvClose.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)

        // repeatOnLifecycle(STARTED) starts collection each time the view reaches STARTED and
        // cancels it on STOPPED, so views are only updated while visible; the checklist fields are
        // cached before inflateData so clicks see the same data the screen shows.
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.detailResponse.collect {
                        if (it is Result.Success) {
                            checkListId = it.data.checklist_id
                            checkListName = it.data.checklist_name
                            inflateData(it.data)
                        } else if (it is Result.Error) {
                            ToastUtil.toastMsg(it.exception.message)
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e("isd", "BaseFragment", "Fragment 协程生命周期异常",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                toString())
        }

        try {
            viewLifecycleOwner.lifecycleScope.launch {
                // Collected from CREATED rather than STARTED, so the cover layer keeps following
                // the loading state while the view is stopped; only Success values carry the
                // Boolean visibility.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.showLoadingEvent.collect {
                        if (it is Result.Success)
                            binding.monolayer.setVisibility(it.data)
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e("isd", "BaseFragment", "Fragment 协程生命周期异常",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                toString())
        }

        // The back arrow finishes the whole activity rather than popping any fragment added by the
        // scope or record clicks.
        binding.titleBar.setIvBack {
            activity?.finish()
        }
    }

    /**
     * 赋值
     */
    private fun inflateData(data: CycleTaskDetailResponse) {
        binding?.run {
            // The bottom group is hidden when cycle_status is 3 or 4 and shown for every other
            // value.
            groupBottom.setVisibility(
                data.cycle_status != 4 && data.cycle_status != 3)
            titleBar.setTvCenter(getString(R.string.task_detail))
            tvTaskName.text = data.name
            tvUserName.text = data.creator?.name
            tvTaskStatus.text = data.cycle_status.cycleStatus(tvTaskStatus.context)
            tvTaskStatus.setTaskStatus(data.cycle_status)
            WOSGlide.loadCircleCropImage(
                URLConst.getResourceUrl(data.creator?.avatar),
                ivHead, null)
            tvTaskType.text =
                getString(if (data.check_type == 1) R.string.online_audit else R.string.onsite_audit)
            // check_type is copied into the view model so that other code can read it; 1 selects
            // the online label, any other value the onsite one.
            viewModel.taskType = data.check_type
            tvCycleType.text = data.cycle_mode.cycleType(tvCycleType.context)
            try {
                // Multiplying by the Long 1000L keeps the product in Long; for example
                // 1_700_000_000 seconds times Int 1000 would overflow. If any formatting throws,
                // both fields fall back to "?".
                tvCreateTime.setText(fullDateFormat.format(Date(1000L * data.task_create_time)))
                tvExpirationDate.text = String.format(Locale.getDefault(),
                    getString(R.string.expiration_date),
                    simpleDateFormat.format(Date(1000L * data.cycle_start_time)),
                    simpleDateFormat.format(Date(1000L * data.cycle_expire_time)))
            } catch (e: Exception) {
                tvCreateTime.setText("?")
                tvExpirationDate.text = "?"
            }
            // Each helper returns an empty string for a null or badly shaped list, so a missing
            // field leaves its text blank instead of failing.
            tvCycleDay.text = generateCycleDay(data.cycle_mode, data.start_points)
            tvStartTime.text = generateStartTime(data.start_time)
            tvEndTime.text = generateEndTime(data.single_duration)
        }
    }

    /**
     * 生成执行时长
     */
    private fun generateEndTime(data: List<Int>?): String {
        // Expects exactly three numbers read as days, hours and minutes; a zero day count drops
        // the day part, so [0, 2, 30] gives the formatted 2, the hour unit, the formatted 30 and
        // the minute unit, while [1, 2, 30] adds the day part in front.
        return if (data != null) {
            if (data.size == 3) {
                if (data[0] == 0)
                    data[1].timeFormat + " ${getString(R.string.unit_hour)} " + data[2].timeFormat + "  ${getString(R.string.unit_minute)}"
                else
                    data[0].timeFormat + " ${getString(R.string.unit_day)} " + data[1].timeFormat + " ${getString(R.string.unit_hour)} " + data[2].timeFormat + " ${
                        getString(R.string.unit_minute)
                    }"

            } else {
                ""
            }
        } else ""
    }

    /**
     * 生成开始时间
     */
    private fun generateStartTime(data: List<Int>?): String {
        // Expects exactly three numbers; when the first is 0, only the last two are joined with "
        // : ", so [0, 9, 5] becomes formatted 9, " : ", formatted 5, and otherwise all three are
        // joined.
        return if (data != null) {
            if (data.size == 3) {
                if (data[0] == 0)
                    data[1].timeFormat + " : " + data[2].timeFormat
                else
                    data[0].timeFormat + " : " + data[1].timeFormat + " : " + data[2].timeFormat

            } else {
                ""
            }
        } else ""
    }

    /**
     * 生成执行日期
     */
    private fun generateCycleDay(mode: Int, data: List<String>?): String {
        // A null list yields "" in every mode, even mode 1, whose text does not use the list.
        // Unknown modes also yield "".
        return if (data != null) {
            when (mode) {
                1 -> {
                    getString(R.string.every_day)
                }
                2 -> {
                    val week = resources.getStringArray(R.array.date_weekly_cycle)
                    data.joinToString(separator = "/") {
                        try {
                            // Entries are 1-based indexes into the weekday array, so ["1","3"]
                            // becomes week[0]/week[2]; a non-numeric or out-of-range entry becomes
                            // an empty segment rather than dropping the whole text.
                            week[(it.toInt() - 1)]
                        } catch (e: Exception) {
                            ""
                        }
                    }
                }
                3 -> {
                    data.joinToString(separator = "/") { "${it}号" }
                }
                4 -> {
                    try {
                        // Mode 4 needs a single hyphen-separated string with three parts and keeps
                        // the last two, so "a-b-c" becomes "b-c"; any other shape gives "".
                        if (data.size == 1 && data[0].split("-").size == 3)
                            data[0].split("-").subList(1, 3).joinToString(separator = "-")
                        else ""
                    } catch (e: Exception) {
                        ""
                    }
                }
                else -> ""
            }
        } else ""
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.bgCheckList.id -> {
                // Uses the id and name cached by the detail collector, converting the Int id to
                // Long.
                TaskOnlineInspectionTableDetailActivity.startActivity(requireActivity(),
                    false,
                    checkListId.toLong(),
                    checkListName,
                    false)
            }
            binding.bgScope.id -> {
                activity?.let {
                    val fm = it.supportFragmentManager
                    var isExisting = true
                    // Reuses a fragment already registered under the tag and only shows it;
                    // otherwise it creates one by reflection, which needs a public no-argument
                    // constructor, adds it to the container and records a back-stack entry, so
                    // Back removes it again.
                    val fragment = fm.findFragmentByTag(EffectiveScopeFragment.TAG)
                        ?: EffectiveScopeFragment::class.createInstance().also { isExisting = false }
                    val ft = fm.beginTransaction()
                    ft.setCustomAnimations(im.whale.isd.common.R.anim.slide_in,
                        im.whale.isd.common.R.anim.slide_out,
                        im.whale.isd.common.R.anim.slide_in,
                        im.whale.isd.common.R.anim.slide_out)

                    if (isExisting) {
                        ft.show(fragment)
                    } else {
                        ft.add(R.id.fragment_container_view,
                            fragment,
                            EffectiveScopeFragment.TAG)
                        ft.addToBackStack(EffectiveScopeFragment.TAG)
                    }
                    // Arguments are cleared on every open, both for a fresh instance and for a
                    // reused one.
                    fragment.arguments = null
                    ft.setReorderingAllowed(false)
                    ft.commit()
                }
            }
            binding.bgRecord.id -> {
                // 记录为空时提示，否则进入记录页面
                if (viewModel.detailResponse.value.getData()?.cycle_record?.isEmpty() == true) {
                    ToastUtil.toastMsg(R.string.cycle_record_empty)
                    return
                }
                activity?.let {
                    val fm = it.supportFragmentManager
                    var isExisting = true
                    // Same find-or-create, show-or-add flow as the scope branch, keyed by the
                    // record fragment's tag.
                    val fragment = fm.findFragmentByTag(RecordingFragment.TAG)
                        ?: RecordingFragment::class.createInstance().also { isExisting = false }
                    val ft = fm.beginTransaction()
                    ft.setCustomAnimations(im.whale.isd.common.R.anim.slide_in,
                        im.whale.isd.common.R.anim.slide_out,
                        im.whale.isd.common.R.anim.slide_in,
                        im.whale.isd.common.R.anim.slide_out)

                    if (isExisting) {
                        ft.show(fragment)
                    } else {
                        ft.add(R.id.fragment_container_view,
                            fragment,
                            RecordingFragment.TAG)
                        ft.addToBackStack(RecordingFragment.TAG)
                    }
                    fragment.arguments = null
                    ft.setReorderingAllowed(false)
                    ft.commit()
                }
            }
            binding.tvClose.id -> {
                activity?.let {
                    if (taskCloseDialog == null)
                        taskCloseDialog = CommonDialog()
                    // The title, buttons and content are set again on every click; confirming
                    // dismisses the dialog before calling cancelTask, while cancel only dismisses
                    // it.
                    taskCloseDialog?.let { dialog ->
                        dialog.setTitle(it.getString(R.string.close_cycle_task_title),
                            true)
                        dialog.setLeftText(it.getString(R.string.cancel)) {
                            dialog.dismiss()
                        }
                        dialog.setRightText(it.getString(R.string.button_confirm),
                            Color.parseColor("#006BD6")) {
                            dialog.dismiss()
                            viewModel.cancelTask()
                        }
                        dialog.setContent(it.getString(R.string.close_cycle_task_subtitle),
                            true)
                    }
                    // Shown through the child fragment manager, so the dialog belongs to this
                    // fragment rather than to the activity.
                    taskCloseDialog?.show(childFragmentManager, TAG_CLOSE_DIALOG)
                }
            }
            binding.tvConfirm.id -> {
                // Navigation to the edit screen is left entirely to the view model.
                viewModel.navigationToEdit()
            }
        }
    }

    /**
     * Left empty because all view setup happens in onViewCreated.
     */
    override fun initView() {
    }

    override fun initData() {
    }
}
