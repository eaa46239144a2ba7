package im.whale.isd.task.ui.activity

import android.view.View
import androidx.core.content.ContextCompat
import com.tencent.event.UIEventListener
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskEvaluationOnlineInspectionDetailBinding
import im.whale.isd.db.asEntity
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemImgListAdapter
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.videoShop.bean.VideoDeviceBean

/**
 * Detail screen for one online-inspection check item: shows its name, score, standard, grade
 * buttons, remark and images, and saves the table locally through saveCache.
 */
class TaskEvaluationOnlineInspectionDetailActivity :
    BActivity<ActivityTaskEvaluationOnlineInspectionDetailBinding>(),
    View.OnClickListener, UIEventListener, HourMeter.HourMeterListener {
    var onlineLocalTableBean: TaskOnlineInspectionTableBean? = null
    var tableId = 0L

    private var selectedItem: TaskOnlineInspectionTableBean.Item? = null
    private var hintCount = 0
    private var currentRecordId = 0
    private lateinit var tables: ArrayList<TaskEvaluationTableBean>
    private lateinit var originalTabListData: ArrayList<TaskOnlineInspectionTableBean.Group?>
    private lateinit var standardImgs: ArrayList<String?>
    private val deviceList = ArrayList<VideoDeviceBean>()
    private var currentVideoPosition = 0

    private fun setCheckItemContent(bean: TaskOnlineInspectionTableBean.Item) {
        XLog.d("beanbeanbeanbean==" + bean.grade)

        selectedItem = bean
        hintCount = bean.count

        // The "other" item needs both the name prefix and the fixed id; either alone is treated as
        // a normal item. For it the name, last-fail flag, score, content and standard-image label
        // are all hidden.
        if (bean.name.startsWith("其他")
            && bean.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID
        ) {
            binding.tvItemName.visibility = View.GONE
            binding.tvLastGradeFail.visibility = View.GONE
            binding.tvItemScope.visibility = View.GONE
            binding.tvItemContent.visibility = View.GONE
            binding.tvItemStandardImg.visibility = View.GONE
        } else {
            binding.tvItemName.visibility = View.VISIBLE
            binding.tvItemScope.visibility = View.VISIBLE
            binding.tvItemContent.visibility = View.VISIBLE
            binding.tvItemName.text = bean.name
            if (bean.last_grade_fail) {
                binding.tvLastGradeFail.visibility = View.VISIBLE
            } else {
                binding.tvLastGradeFail.visibility = View.GONE
            }
            binding.tvItemScope.text =
                getString(
                    R.string.task_online_inspection_table_item_score_value,
                    bean.count.toString()
                )
            binding.tvItemContent.text =
                getString(R.string.task_online_inspection_table_item_content, bean.desc)

            // Cleared first so standard images from the previously selected item never stay. A
            // null or empty standard_files hides the label and leaves the list empty.
            standardImgs.clear()
            if (bean.standard_files != null && bean.standard_files.size > 0) {
                binding.tvItemStandardImg.visibility = View.VISIBLE
                standardImgs.addAll(bean.standard_files)
            } else {
                binding.tvItemStandardImg.visibility = View.GONE
            }
        }

        // grade: 0 not filled, 1 qualified, 2 failed, 3 not applicable
        when (bean.grade) {
            0 -> {
                binding.llQualified.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_inspection_uncheck
                )
                binding.tvQualified.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black_a_45
                    )
                )

                binding.llFailed.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_inspection_uncheck
                )
                binding.tvFailed.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black_a_45
                    )
                )

                binding.llNotApplicable.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_inspection_uncheck
                )
                binding.tvNotApplicable.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black_a_45
                    )
                )

                binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                binding.ivQualified.visibility = View.VISIBLE

                binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                binding.ivFailed.visibility = View.VISIBLE
            }

            3 -> {
                binding.llQualified.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_inspection_uncheck
                )
                binding.tvQualified.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black_a_45
                    )
                )

                binding.llFailed.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_inspection_uncheck
                )
                binding.tvFailed.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black_a_45
                    )
                )

                binding.llNotApplicable.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_inspection_checked_3
                )
                binding.tvNotApplicable.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black_a_65
                    )
                )

                binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                binding.ivQualified.visibility = View.VISIBLE
                binding.tvQualified.visibility = View.VISIBLE

                binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                binding.ivFailed.visibility = View.VISIBLE
                binding.tvFailed.visibility = View.VISIBLE
            }

            2 -> {
                binding.llQualified.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_inspection_uncheck
                )
                binding.tvQualified.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black_a_45
                    )
                )

                binding.llFailed.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_inspection_checked_2
                )
                binding.tvFailed.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.red_DB3636
                    )
                )

                binding.llNotApplicable.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_inspection_uncheck
                )
                binding.tvNotApplicable.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black_a_45
                    )
                )

                // For a failed grade the failed button shows the item's score in place of its
                // icon, except for the "other" item, which keeps the plain label.
                if (bean.name.startsWith("其他")
                    && bean.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID
                ) {
                    binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                    binding.ivFailed.visibility = View.VISIBLE
                } else {
                    binding.tvFailed.text = bean.score.toString()
                    binding.tvFailed.visibility = View.VISIBLE
                    binding.ivFailed.visibility = View.GONE
                }

                binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                binding.ivQualified.visibility = View.VISIBLE
                binding.tvQualified.visibility = View.VISIBLE

            }

            1 -> {
                binding.llQualified.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_inspection_checked
                )
                binding.tvQualified.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_34ACB0
                    )
                )

                binding.llFailed.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_inspection_uncheck
                )
                binding.tvFailed.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black_a_45
                    )
                )

                binding.llNotApplicable.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_inspection_uncheck
                )
                binding.tvNotApplicable.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black_a_45
                    )
                )

                // A qualified item with a positive score shows the score in place of the label and
                // icon. A score of 0 or less falls back to the label.
                if (bean.score > 0) {
                    binding.tvQualified.text = bean.score.toString()
                    binding.tvQualified.visibility = View.VISIBLE
                    binding.ivQualified.visibility = View.GONE
                } else {
                    binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                    binding.ivQualified.visibility = View.VISIBLE
                }

                binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                binding.ivFailed.visibility = View.VISIBLE
                binding.tvFailed.visibility = View.VISIBLE
            }
        }

        // A null comment becomes "", so the counter shows the hint text rather than "0/100". A
        // 12-character remark shows "12/100".
        binding.tvRemark.text = bean.comments ?: ""
        if (binding.tvRemark.text != null && binding.tvRemark.length() > 0) {
            binding.tvRemarkCount.text = "${binding.tvRemark.length()}/100"
        } else {
            binding.tvRemarkCount.text = getString(R.string.task_online_inspection_detail_note)
        }

        updateTvUploadImgMust(bean)

        val deviceImgs = ArrayList<TaskOnlineInspectionTableBean.DeviceImg>()
        // A null check_files gives an empty list, so the grid holds only the "add" cell. With 9
        // images the grid has 10 cells; with 10 there is no "add" cell. If the adapter or its
        // addViewItem is null, no cell is added.
        deviceImgs.addAll(bean.check_files ?: ArrayList())
        // at most 10 images; below that the "add" cell is appended
        if (deviceImgs.size < 10) {
            checkItemImgAdapter?.addViewItem?.let { deviceImgs.add(it) }
        }
        checkItemImgAdapter?.setList(deviceImgs)

        // Return to the top so a newly selected item is not shown at the previous item's scroll
        // offset.
        binding.scrollView.scrollTo(0, 0)
    }

    private fun updateTvUploadImgMust(bean: TaskOnlineInspectionTableBean.Item) {
        if (bean.isUpload_file) {
            binding.tvUploadImgMust.visibility = View.VISIBLE
        } else {
            binding.tvUploadImgMust.visibility = View.GONE
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the arrows' space in the layout. With fewer than 2 devices
     * both arrows are hidden. At the first position only "next" shows, at the last only
     * "previous", and in between both.
     */
    private fun updateSwitchButton() {
        if (deviceList.size < 2) {
            binding.ivPre.visibility = View.INVISIBLE
            binding.ivNext.visibility = View.INVISIBLE
        } else {
            if (currentVideoPosition == 0) {
                binding.ivPre.visibility = View.INVISIBLE
                binding.ivNext.visibility = View.VISIBLE
            } else if (currentVideoPosition == deviceList.size - 1) {
                binding.ivPre.visibility = View.VISIBLE
                binding.ivNext.visibility = View.INVISIBLE
            } else {
                binding.ivPre.visibility = View.VISIBLE
                binding.ivNext.visibility = View.VISIBLE
            }
        }
    }

    private fun saveCache() {
        // The groups must be written back before asEntity runs, or the saved record would lack the
        // latest group edits.
        onlineLocalTableBean?.groups = originalTabListData

        onlineLocalTableBean?.let { bean ->
            TaskRecordRepository.saveRecord(
                bean.asEntity(currentRecordId, 1)
            ) {
                // Later saves pass currentRecordId to asEntity, so keeping the id returned here
                // ties them to this record. Only the first table whose tableId matches gets the
                // new recordId; return@saveRecord ends the callback after it.
                if (currentRecordId != it) {
                    currentRecordId = it
                    tables.forEach { table ->
                        if (table.tableId == tableId) {
                            table.recordId = currentRecordId
                            return@saveRecord
                        }
                    }
                }
            }
        }
    }

    private fun updateAdapterItemImageByFileInfo(file: TaskOnlineInspectionTableBean.FileInfo) {
        val deviceImg = TaskOnlineInspectionTableBean.DeviceImg()
        deviceImg.apply {
            this.file = file.file
            this.file_type = file.file_type
            // A file with no type is treated as an image before it goes to the adapter.
            if (this.file_type == null) {
                this.file_type = "image"
            }
        }
        updateAdapterItemImage(deviceImg)
    }
}
