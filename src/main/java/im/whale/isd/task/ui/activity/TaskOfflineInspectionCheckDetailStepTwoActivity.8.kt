package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.tencent.event.UIEventListener
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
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

class TaskOfflineInspectionCheckDetailStepTwoActivity : BActivity<ActivityTaskOfflineInspectionCheckDetailStepTwoBinding>(),
    View.OnClickListener,UIEventListener{

    private var selectCheckItemDetailId : Long = 0
    private var hintCount: Int = 0
    private var selectedItem: TaskOnlineInspectionTableBean.ItemDetail? = null
    private var selectType = 1 //1:拍照 2:从相册选择
    var selectLocalType = 0 //0:不限 1:图片 2:视频
    /**
     * Raised by the picker's video filter when a video passes the duration check.
     */
    private var isVideo = false

    companion object{
        /**
         * The extras are read back by these string keys, so the receiving side must use the same
         * names.
         */
        fun startActivity(context: Context,
                          taskId: String,
                          position: Int,
                          itemPosition: Int,
                          tableCacheKey: String,
                          isOffline: Boolean) {
            val intent = Intent(context, TaskOfflineInspectionCheckDetailStepTwoActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("position", position)
            intent.putExtra("itemPosition", itemPosition)
            intent.putExtra("itemPosition", itemPosition)
            intent.putExtra("itemPosition", itemPosition)
            intent.putExtra("tableCacheKey", tableCacheKey)
            intent.putExtra("isOffline", isOffline)
            context.startActivity(intent)
        }
    }

    /**
     * Redraws the whole page for one check item: name, rule, grade buttons, remark and file grid.
     * Every branch sets each view it touches, so stale state from the previous item does not
     * remain.
     */
    private fun setCheckItemContent(item: TaskOnlineInspectionTableBean.ItemDetail) {
        selectedItem = item
        //其他显示隐藏
        if(!item.name.startsWith("其他") || TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID == null || item.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID){
            binding.tvItemName.text = item.name
            if (item.last_grade_fail){
                binding.tvLastGradeFail.visibility = View.VISIBLE
            }else{
                binding.tvLastGradeFail.visibility = View.GONE
            }
            binding.tvRules.visibility = View.VISIBLE
            binding.tvItemName.visibility = View.VISIBLE
            selectCheckItemDetailId = item.id
            binding.tvRules.text = getString(R.string.task_offline_check_item_rule_score,item.count.toString())
            hintCount = item.count
        }else{
            binding.tvLastGradeFail.visibility = View.GONE
            binding.tvRules.visibility = View.GONE
            binding.tvItemName.visibility = View.GONE
        }
        //合格,不合格,不适用
        when (item.grade) {
            0 -> {
                //未选择
                binding.llQualified.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvQualified.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.llFailed.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvFailed.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.llNotApplicable.background =
                    ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvNotApplicable.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                binding.ivQualified.visibility = View.VISIBLE
                binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                binding.ivFailed.visibility = View.VISIBLE

            }
            //合格
            1 -> {
                binding.llQualified.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_checked)
                binding.tvQualified.setTextColor(ContextCompat.getColor(this, R.color.color_34ACB0))
                binding.llFailed.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvFailed.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.llNotApplicable.background =
                    ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvNotApplicable.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                val score = item.score
                // A positive score replaces the label and icon with the number. A score of 0 or
                // less keeps the qualified label.
                if (item.score > 0) {
                    binding.tvQualified.text = item.score.toString()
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
            //不合格
            2 -> {
                binding.llQualified.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvQualified.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.llFailed.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_checked_2)
                binding.tvFailed.setTextColor(ContextCompat.getColor(this, R.color.red_DB3636))
                //不适用
                binding.llNotApplicable.background =
                    ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvNotApplicable.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                val score = item.score
                // The "other" item shows the failed label instead of its score.
                if(item.name.startsWith("其他") && TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null && item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID){
                    binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                    binding.ivFailed.visibility = View.VISIBLE
                }else{
                    binding.tvFailed.text = item.score.toString()
                    binding.tvFailed.visibility = View.VISIBLE
                    binding.ivFailed.visibility = View.GONE
                }
                binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                binding.ivQualified.visibility = View.VISIBLE
                binding.tvQualified.visibility = View.VISIBLE
            }
            //不适用
            3 -> {
                binding.llQualified.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvQualified.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.llFailed.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvFailed.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.llNotApplicable.background =
                    ContextCompat.getDrawable(this, R.drawable.bg_inspection_checked_3)
                binding.tvNotApplicable.setTextColor(ContextCompat.getColor(this, R.color.black_a_65))
                binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                binding.ivQualified.visibility = View.VISIBLE
                binding.tvQualified.visibility = View.VISIBLE
                binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                binding.ivFailed.visibility = View.VISIBLE
                binding.tvFailed.visibility = View.VISIBLE
            }
        }
        // Null comments show as empty. The counter is length out of 100, so 12 characters read
        // "12/100".
        binding.tvRemark.text = item.comments ?: ""
        if(!TextUtils.isEmpty(item.comments)){
            binding.tvRemarkCount.text = "${item.comments.length}/100"
        }else{
            binding.tvRemarkCount.text = getString(R.string.task_online_inspection_detail_note)
        }
        // Reads selectedItem, so it must run after that field is set at the top.
        refreshUploadMask()

        val tempList = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
        if(!item.check_file_list.isNullOrEmpty()){
            tempList.addAll(item.check_file_list)
        }
        // Holds at most 10 real files. The add tile is appended only below that, so 9 files make
        // 10 rows and 10 files show no add tile.
        if(tempList.size < 10){
            tempList.add(checkItemImgAdapter.addViewItem)
        }
        checkItemImgAdapter.setList(tempList)
        // Resets the scroll so each newly shown item starts at the top.
        binding.scrollView.scrollTo(0, 0)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every entry must be granted. An empty result array leaves allGranted true.
        var allGranted = true
        for (result in grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                allGranted = false
            }
        }
        if (allGranted) {
            // selectType picks which action resumes after the permission dialog, so it must be set
            // before the request is made.
            if(selectType == 1){
                takePhoto()
            }else{
                choosePhotos()
            }
        }
    }

    /**
     * The required-upload mark is shown only when the selected item demands a file. It stays
     * hidden when no item is selected.
     */
    private fun refreshUploadMask() {
        selectedItem?.let{
            if(it.isUpload_file){
                binding.tvUploadImgMust.visibility = View.VISIBLE
            }else{
                binding.tvUploadImgMust.visibility = View.GONE
            }
        }?: let{
            binding.tvUploadImgMust.visibility = View.GONE
        }
    }

    /**
     * 请求摄像机和音频权限  拍照
     */
    private fun requestCameraPermissions() {
        // Option 1 asks for camera and audio. Any other value asks for storage through
        // Android13Permissions.
        if(selectType == 1){
            PermissionUtilK.requestCameraAndAudioPermisson(this){
                takePhoto()
            }
        }else{
            Android13Permissions.requestStoragePermissions(this){ choosePhotos() }
        }
    }


    /**
     * 从相册选择图片/视频
     */
    private fun choosePhotos() {
        val count = checkItemImgAdapter.getDataList().count { it.file_type == "image" }
        val count2 = checkItemImgAdapter.getDataList().count { it.file_type == "video" } //大于3不适用
        // Caps are 7 images and 3 videos. max() clamps to 0 once a type is full, so 5 images and 3
        // videos give imgCount 2 and vidCount 0.
        val imgCount = max(7 - count, 0)
        val vidCount = max(3 - count2, 0)
        val selectMimeType = when(selectLocalType){
            1 -> MimeType.ofImage()
            2 -> MimeType.ofVideo()
            else -> MimeType.ofAll()
        }
        // Per-type limits apply only while both types have room. With one type full, a single
        // overall limit of the remaining count is used. With both full, the picker is not opened.
        val matisse = if(imgCount > 0 && vidCount > 0){
            Matisse.from(this).choose(selectMimeType)
                .maxSelectablePerMediaType(imgCount, vidCount)
        }else if(imgCount > 0){
            Matisse.from(this).choose(selectMimeType)
                .maxSelectable(imgCount)
        }else if(vidCount > 0){
            Matisse.from(this).choose(selectMimeType)
                .maxSelectable(vidCount)
        }else{
            null
        }
        matisse?.let {
            // The camera is not offered inside the picker. Results come back with request code 2.
            it.capture(false)
                .captureStrategy(
                    CaptureStrategy(
                        true,
                        "im.whale.isd.fileprovider"
                    )
                )
                .showSingleMediaType(true)
                .theme(R.style.CustomMatisseTheme)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(GlideEngine()).addFilter(object : Filter() {
                    // Restricts this filter to video MIME types.
                    override fun constraintTypes(): MutableSet<MimeType> {
                        return MimeType.ofVideo()
                    }
                    override fun filter(context: Context?, item: Item): IncapableCause? {
                        // 120000 ms is two minutes. Longer videos are refused with the
                        // task_offline_select_video message.
                        if (item.isVideo && item.duration > 120000) { //时长不能大于两分钟
                            return IncapableCause(
                                getString(R.string.task_offline_select_video)
                            )
                        }
                        // Set for any item that passes this filter. Nothing shown here resets it.
                        isVideo = true
                        return null
                    }
                })
                .showPreview(false)
                .forResult(2)
        }
    }

}
