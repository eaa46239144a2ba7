package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.view.View.OnClickListener
import androidx.core.content.ContextCompat
import com.tencent.event.UIEventListener
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.SelectionCreator
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.PermissionUtilK
import im.whale.isd.databinding.ActivityTaskOfflineInspectionCheckDetailStepTwoBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import kotlin.math.max

/**
 * Detail screen for one self-inspection item: shows its name, rule score, grade buttons, remark
 * and attached files, and lets the user add photos or videos by camera or gallery.
 */
class SelfInspectionTableItemDetailActivity : BActivity<ActivityTaskOfflineInspectionCheckDetailStepTwoBinding>(),
    OnClickListener, UIEventListener{

    /**
     * 1 means the camera path (takePhoto); any other value opens the gallery picker. Both the
     * permission request and its result branch on it.
     */
    private var selectType: Int = 1

    private var selectedItem: TaskOnlineInspectionTableBean.ItemDetail? = null


    private var hintCount: Int = 0

    private var isVideo: Boolean = false
    private var selectCheckItemDetailId: Long = 0
    /**
     * Picker media filter: 1 limits the gallery to images, 2 to videos, anything else allows both.
     */
    private var selectLocalType = 0//1图片


    companion object {
        /**
         * The extra keys "position", "itemPosition" and "recordId" must match whatever reads this
         * intent.
         */
        fun startActivity(context: Context, position: Int, itemPosition: Int, recordId: Int) {
            val intent = Intent(context, SelfInspectionTableItemDetailActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("itemPosition", itemPosition)
            intent.putExtra("recordId", recordId)
            context.startActivity(intent)
        }
    }

    /**
     * Rebinds every view for the given item, so it can be called again when switching items.
     */
    private fun setCheckItemContent(item: TaskOnlineInspectionTableBean.ItemDetail) {
        selectedItem = item
        // The special "other" item hides its name, rules and last-grade marker
        if (item.name.startsWith("其他") && item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            binding.run {
                tvLastGradeFail.visibility = View.GONE
                tvRules.visibility = View.GONE
                tvItemName.visibility = View.GONE
            }
        } else {
            binding.run {
                tvItemName.text = item.name
                if (item.last_grade_fail) {
                    tvLastGradeFail.visibility = View.VISIBLE
                } else {
                    tvLastGradeFail.visibility = View.GONE
                }
                tvRules.visibility = View.VISIBLE
                tvItemName.visibility = View.VISIBLE
                selectCheckItemDetailId = item.id
                tvRules.text =
                    getString(R.string.task_offline_check_item_rule_score, item.count.toString())
            }
            hintCount = item.count
        }
        // Grade drives which button is highlighted: 0 none, 1 qualified, 2 failed, 3 not
        // applicable. Any other value leaves the button styling from the previous item in place.
        when (item.grade) {
            0 -> {
                binding.run {
                    llQualified.background =
                        ContextCompat.getDrawable(
                            this@SelfInspectionTableItemDetailActivity,
                            R.drawable.bg_inspection_uncheck
                        )

                    tvQualified.setTextColor(
                        ContextCompat.getColor(
                            this@SelfInspectionTableItemDetailActivity,
                            R.color.black_a_45
                        )
                    )
                    llFailed.background =
                        ContextCompat.getDrawable(
                            this@SelfInspectionTableItemDetailActivity,
                            R.drawable.bg_inspection_uncheck
                        )

                    tvFailed.setTextColor(
                        ContextCompat.getColor(
                            this@SelfInspectionTableItemDetailActivity, R.color.black_a_45
                        )
                    )
                    llNotApplicable.background =
                        ContextCompat.getDrawable(
                            this@SelfInspectionTableItemDetailActivity,
                            R.drawable.bg_inspection_uncheck
                        )

                    tvNotApplicable.setTextColor(
                        ContextCompat.getColor(
                            this@SelfInspectionTableItemDetailActivity, R.color.black_a_45
                        )
                    )
                    tvQualified.text =
                        getString(R.string.task_online_inspection_qualified)
                    ivQualified.visibility = View.VISIBLE

                    tvFailed.text = getString(R.string.task_online_inspection_failed)
                    ivFailed.visibility = View.VISIBLE
                }
            }

            1 -> {
                binding.run {
                    llQualified.background =
                        ContextCompat.getDrawable(
                            this@SelfInspectionTableItemDetailActivity,
                            R.drawable.bg_inspection_checked
                        )
                    tvQualified.setTextColor(
                        ContextCompat.getColor(
                            this@SelfInspectionTableItemDetailActivity,
                            R.color.color_34ACB0
                        )
                    )
                    llFailed.background =
                        ContextCompat.getDrawable(
                            this@SelfInspectionTableItemDetailActivity,
                            R.drawable.bg_inspection_uncheck
                        )
                    tvFailed.setTextColor(
                        ContextCompat.getColor(
                            this@SelfInspectionTableItemDetailActivity, R.color.black_a_45
                        )
                    )
                    llNotApplicable.background =
                        ContextCompat.getDrawable(
                            this@SelfInspectionTableItemDetailActivity,
                            R.drawable.bg_inspection_uncheck
                        )

                    tvNotApplicable.setTextColor(
                        ContextCompat.getColor(
                            this@SelfInspectionTableItemDetailActivity, R.color.black_a_45
                        )
                    )
                    // A positive score replaces the qualified label and icon, e.g. score 5 shows
                    // "5" on the button.
                    if (item.score > 0) {
                        tvQualified.text = item.score.toString()
                        tvQualified.visibility = View.VISIBLE
                        ivQualified.visibility = View.GONE
                    } else {
                        tvQualified.text =
                            getString(R.string.task_online_inspection_qualified)
                        ivQualified.visibility = View.VISIBLE
                    }
                    tvFailed.text = getString(R.string.task_online_inspection_failed)
                    ivFailed.visibility = View.VISIBLE
                    tvFailed.visibility = View.VISIBLE
                }
            }

            2 -> {
                binding.run {
                    llQualified.background = ContextCompat.getDrawable(
                        this@SelfInspectionTableItemDetailActivity,
                        R.drawable.bg_inspection_uncheck
                    )
                    tvQualified.setTextColor(
                        ContextCompat.getColor(
                            this@SelfInspectionTableItemDetailActivity, R.color.black_a_45
                        )
                    )
                    llFailed.background =
                        ContextCompat.getDrawable(
                            this@SelfInspectionTableItemDetailActivity,
                            R.drawable.bg_inspection_checked_2
                        )
                    tvFailed.setTextColor(
                        ContextCompat.getColor(
                            this@SelfInspectionTableItemDetailActivity,
                            R.color.red_DB3636
                        )
                    )
                    llNotApplicable.background =
                        ContextCompat.getDrawable(
                            this@SelfInspectionTableItemDetailActivity,
                            R.drawable.bg_inspection_uncheck
                        )

                    tvNotApplicable.setTextColor(
                        ContextCompat.getColor(
                            this@SelfInspectionTableItemDetailActivity, R.color.black_a_45
                        )
                    )
                    // For the "other" item the failed button keeps its label; for any other item
                    // the score replaces it.
                    if (item.name.startsWith("其他") &&
                        item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID
                    ) {
                        tvFailed.text =
                            getString(R.string.task_online_inspection_failed)
                        ivFailed.visibility = View.VISIBLE
                    } else {
                        tvFailed.text = item.score.toString()
                        tvFailed.visibility = View.VISIBLE
                        ivFailed.visibility = View.GONE
                    }
                    tvQualified.text =
                        getString(R.string.task_online_inspection_qualified)
                    ivQualified.visibility = View.VISIBLE
                    tvQualified.visibility = View.VISIBLE
                }
            }

            3 -> {
                binding.run {
                    llQualified.background = ContextCompat.getDrawable(
                        this@SelfInspectionTableItemDetailActivity,
                        R.drawable.bg_inspection_uncheck
                    )

                    tvQualified.setTextColor(
                        ContextCompat.getColor(
                            this@SelfInspectionTableItemDetailActivity, R.color.black_a_45
                        )
                    )
                    llFailed.background = ContextCompat.getDrawable(
                        this@SelfInspectionTableItemDetailActivity,
                        R.drawable.bg_inspection_uncheck
                    )

                    tvFailed.setTextColor(
                        ContextCompat.getColor(
                            this@SelfInspectionTableItemDetailActivity, R.color.black_a_45
                        )
                    )
                    llNotApplicable.background =
                        ContextCompat.getDrawable(
                            this@SelfInspectionTableItemDetailActivity,
                            R.drawable.bg_inspection_checked_3
                        )
                    tvNotApplicable.setTextColor(
                        ContextCompat.getColor(
                            this@SelfInspectionTableItemDetailActivity, R.color.black_a_65
                        )
                    )
                    tvQualified.text =
                        getString(R.string.task_online_inspection_qualified)
                    ivQualified.visibility = View.VISIBLE
                    tvQualified.visibility = View.VISIBLE
                    tvFailed.text = getString(R.string.task_online_inspection_failed)
                    ivFailed.visibility = View.VISIBLE
                    tvFailed.visibility = View.VISIBLE
                }
            }
        }


        binding.run {
            tvRemark.text = item.comments ?: ""
            // Counter shows the remark length against the 100-character limit, e.g. a 12-character
            // remark shows "12/100"; an empty remark shows the hint text.
            if (!TextUtils.isEmpty(item.comments)) {
                tvRemarkCount.text = "${item.comments.length}/100"
            } else {
                tvRemarkCount.text = getString(R.string.task_online_inspection_detail_note)
            }
        }
        // Depends on selectedItem having just been assigned above.
        refreshUploadMask()


        val imgList = mutableListOf<TaskOnlineInspectionTableBean.FileInfo>()

        if (!item.check_file_list.isNullOrEmpty()) {
            imgList.addAll(item.check_file_list!!)
        }

        // The add tile is appended only while there is room: at 10 files (7 images plus 3 videos)
        // it is left out.
        if (imgList.size < 10) {
            imgList.add(checkItemImgAdapter.addViewItem)
        }

        checkItemImgAdapter.setList(imgList)
        binding.run {
            // Reset the scroll so a newly selected item is shown from the top.
            scrollView.scrollTo(0, 0)
        }
    }

    /**
     * The "upload required" marker is shown only when an item is selected and it requires a file.
     */
    private fun refreshUploadMask() {
        if (selectedItem != null && selectedItem!!.isUpload_file) {
            binding.tvUploadImgMust.visibility = View.VISIBLE
        } else {
            binding.tvUploadImgMust.visibility = View.GONE
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var allPermissionsGranted = true

        // Any single denial cancels the action; nothing is opened then.
        for (result in grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                allPermissionsGranted = false
                break
            }
        }

        if (allPermissionsGranted) {
            // Same branching as requestCameraPermissions, so the action requested before the
            // dialog is the one resumed.
            if (selectType == 1) {
                takePhoto()
            } else {
                choosePhotos()
            }
        }
    }

    private fun requestCameraPermissions() {
        if (selectType == 1) {
            // The camera path asks for camera and audio, since a recording may include sound.
            PermissionUtilK.requestCameraAndAudioPermisson(this) {
                takePhoto()
            }
        } else {
            Android13Permissions.requestStoragePermissions(this) {
                choosePhotos()
            }
        }
    }


    private fun choosePhotos() {
        // Remaining quota is 7 images and 3 videos in total, counted from the files already in the
        // list. For example, 5 images and 3 videos leave 2 images and 0 videos.
        val imgCount = checkItemImgAdapter.dataList.filter { it.file_type == "image" }.size
        val videoCount = checkItemImgAdapter.dataList.filter { it.file_type == "video" }.size
        val maxImagesCount = max(7 - imgCount, 0)
        val maxVideoCount = max(3 - videoCount, 0)
        val mimeTypes = when (selectLocalType) {
            1 -> MimeType.ofImage()
            2 -> MimeType.ofVideo()
            else -> MimeType.ofAll()
        }
        var selectionCreator: SelectionCreator? = null
        // Per-type limits are used only when both quotas remain; with one quota left, a single
        // overall limit is used. When both are 0, selectionCreator stays null and the picker is
        // not opened.
        if (maxImagesCount > 0 && maxVideoCount > 0) {
            selectionCreator = Matisse.from(this@SelfInspectionTableItemDetailActivity)
                .choose(mimeTypes).maxSelectablePerMediaType(maxImagesCount, maxVideoCount)
        } else if (maxImagesCount > 0) {
            selectionCreator = Matisse.from(this@SelfInspectionTableItemDetailActivity)
                .choose(mimeTypes).maxSelectable(maxImagesCount)
        } else if (maxVideoCount > 0) {
            selectionCreator = Matisse.from(this@SelfInspectionTableItemDetailActivity)
                .choose(mimeTypes).maxSelectable(maxVideoCount)
        }
        selectionCreator?.run {
            // The authority passed to CaptureStrategy must match a FileProvider declared by the
            // app, even though capture is turned off here.
            capture(false).captureStrategy(
                CaptureStrategy(
                    true, "im.whale.isd.fileprovider"
                )
            ).showSingleMediaType(true).theme(R.style.CustomMatisseTheme)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(GlideEngine()).addFilter(object : Filter() {
                    // The filter only applies to video items, so images are never rejected by it.
                    override fun constraintTypes(): Set<MimeType> {
                        return MimeType.ofVideo()
                    }

                    // Rejects videos longer than two minutes
                    override fun filter(context: Context, item: Item): IncapableCause? {
                        if (item.isVideo && item.duration > 120000) {
                            return IncapableCause(getString(R.string.task_offline_select_video))
                        } else {
                            // Marks that an acceptable video was offered by the picker.
                            isVideo = true
                            return null
                        }
                    }
                })
                .showPreview(false)
                .forResult(2)

        }
    }

}
