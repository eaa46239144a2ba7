package im.whale.isd.task.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.SpUtils
import com.zhihu.matisse.Matisse
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOnlineInspectionDetailBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.ext.getUploadFileList
import im.whale.isd.videoShop.bean.VideoDeviceBean

class TaskOnlineInspectionDetailActivity : BActivity<ActivityTaskOnlineInspectionDetailBinding>(), View.OnClickListener, UIEventListener, HourMeter.HourMeterListener {

    private var taskDetail: TaskDetailResponse? = null          //传入的原始数据

    private lateinit var standardImgs: ArrayList<String>//检查项详情，打分细则图片

    private var hintCount = 0 //总分

    private var cacheKey: String? = null

    private var currentVideoPosition = 0

    private var originalTabListData: ArrayList<TaskOnlineInspectionTableBean.Group>? = null

    private val deviceList = ArrayList<VideoDeviceBean>()

    private var selectedItem: TaskOnlineInspectionTableBean.Item? = null     //传入的原始数据 中被选择的 检查项类型的 检查项功能需要用到



    private fun setCheckItemContent(bean: TaskOnlineInspectionTableBean.Item) {
        // The selected item is kept so that later edits apply to the item currently shown.
        this.selectedItem = bean
        // The item's count is kept as the total score.
        hintCount = bean.count
        // Only an item matching both the name prefix and TASK_ONLINE_INSPECTION_OTHER_ITEM_ID gets
        // this layout. A matching name with a different id still shows the full item text. The
        // hidden views are made visible again only when showCheckItemText runs for a later item.
        if (bean.name.startsWith("其他") && bean.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            binding.tvItemName.visibility = View.GONE
            binding.tvLastGradeFail.visibility = View.GONE
            binding.tvItemScope.visibility = View.GONE
            binding.tvItemContent.visibility = View.GONE
            binding.tvItemStandardImg.visibility = View.GONE
        } else {
            showCheckItemText(bean)
        }

        // grade 0 means nothing is chosen, 1 qualified, 2 failed and 3 not applicable. Any other
        // value matches no branch, so the three buttons keep the look of the previously shown
        // item.
        when (bean.grade) {
            0 -> {
                binding.llQualified.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvQualified.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.llFailed.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvFailed.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.llNotApplicable.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvNotApplicable.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                binding.ivQualified.visibility = View.VISIBLE
                binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                binding.ivFailed.visibility = View.VISIBLE
            }
            1 -> {
                binding.llQualified.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_checked)
                binding.tvQualified.setTextColor(ContextCompat.getColor(this, R.color.color_34ACB0))
                binding.llFailed.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvFailed.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.llNotApplicable.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvNotApplicable.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                // A qualified score of 0 or less shows the label instead of a number.
                if (bean.score > 0) {
                    binding.tvQualified.text = "${bean.score}"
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
            2 -> {
                binding.llQualified.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvQualified.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.llFailed.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_checked_2)
                binding.tvFailed.setTextColor(ContextCompat.getColor(this, R.color.red_DB3636))
                binding.llNotApplicable.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvNotApplicable.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))

                //失败.
                /**
                 * 如果是其他项, 则特殊处理
                 * */
                if (bean.name.startsWith("其他") && bean.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                    binding.ivFailed.visibility = View.VISIBLE
                } else {
                    // Unlike the qualified button, the failed button shows the score even when it
                    // is 0. The exception is the other item, which keeps its label.
                    binding.tvFailed.text = "${bean.score}"
                    binding.tvFailed.visibility = View.VISIBLE
                    binding.ivFailed.visibility = View.GONE
                }
                binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                binding.ivQualified.visibility = View.VISIBLE
                binding.tvQualified.visibility = View.VISIBLE

            }
            3 -> {
                binding.llQualified.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvQualified.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.llFailed.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvFailed.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.llNotApplicable.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_checked_3)
                binding.tvNotApplicable.setTextColor(ContextCompat.getColor(this, R.color.black_a_65))

                binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                binding.ivQualified.visibility = View.VISIBLE
                binding.tvQualified.visibility = View.VISIBLE
                binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                binding.ivFailed.visibility = View.VISIBLE
                binding.tvFailed.visibility = View.VISIBLE
            }
        }

        //备注
        binding.tvRemark.text = bean.comments ?: ""
        XLog.d("comments==comments" + bean.comments?.length)
        // The count has the form "n/100", for example "12/100" for a 12-character remark. A null
        // or empty remark shows the note hint instead.
        if (!TextUtils.isEmpty(bean.comments)) binding.tvRemarkCount.text = "${bean.comments?.length}" + "/100"
        else binding.tvRemarkCount.text = getString(R.string.task_online_inspection_detail_note)

        // 判断 是否 必传图片
        updateTvUploadImgMust(bean)


        val checkItemImgList = ArrayList<TaskOnlineInspectionTableBean.DeviceImg>()
        // A null check_files list is treated as empty.
        checkItemImgList.addAll(bean.check_files ?: ArrayList())
        // 图片未满10张时追加添加按钮
        if (checkItemImgList.size < 10) checkItemImgAdapter?.getAddViewItem()?.let { checkItemImgList.add(it) }
        checkItemImgAdapter?.setList(checkItemImgList)
        //滑动到顶部
        binding.scrollView.scrollTo(0, 0)
    }

    /**
     * 显示 检查项的文本
     * */
    private fun showCheckItemText(bean: TaskOnlineInspectionTableBean.Item) {
        binding.tvItemName.visibility = View.VISIBLE
        binding.tvItemScope.visibility = View.VISIBLE
        binding.tvItemContent.visibility = View.VISIBLE

        //设置标题
        binding.tvItemName.text = "${bean.name}"
        // This view is set on every call because the other-item layout hides it.
        if (bean.last_grade_fail) binding.tvLastGradeFail.visibility = View.VISIBLE
        else binding.tvLastGradeFail.visibility = View.GONE

        //设置总分
        binding.tvItemScope.text = getString(R.string.task_online_inspection_table_item_score_value, "${bean.count}")
        //设置打分细则
        binding.tvItemContent.text = getString(R.string.task_online_inspection_table_item_content, "${bean.desc}")

        //设置打分细则图片
        standardImgs.clear()
        // standardImgs is cleared first, so images from the previous item never remain. It must be
        // initialised before this runs.
        if (bean.standard_files != null && bean.standard_files.size > 0) {
            binding.tvItemStandardImg.visibility = View.VISIBLE
            standardImgs.addAll(bean.standard_files)
        } else {
            binding.tvItemStandardImg.visibility = View.GONE
        }
    }


    private fun updateTvUploadImgMust(bean: TaskOnlineInspectionTableBean.Item) {
        if (bean.isUpload_file()) binding.tvUploadImgMust.visibility = View.VISIBLE
        else binding.tvUploadImgMust.visibility = View.GONE
    }


    /**
     * 上/下一个设备 切换 按钮状态
     * */
    private fun updateSwitchButton() {
        // This is checked before the position tests. With a single device, position 0 is both
        // first and last, and both arrows must stay hidden.
        if (deviceList.size < 2) {
            binding.ivPre.visibility = View.INVISIBLE
            binding.ivNext.visibility = View.INVISIBLE
        } else if (currentVideoPosition == 0) {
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

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The language is reset on both sides of a rotation, but not for an undefined orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MultiLanguages.resetDefaultLanguage(this)
            MultiLanguages.resetDefaultLanguage(XApp.app().applicationContext)
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setSystemUI()
            binding.titleBar.visibility = View.VISIBLE
            binding.clContent.visibility = View.VISIBLE
            binding.llBottomLayout.visibility = View.VISIBLE

            // A height of 0 with "h,16:9" lets ConstraintLayout derive the height from the width.
            // For example, a width of 1080 gives a height of about 608.
            val layoutParams = binding.viewPager.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = 0
            layoutParams.dimensionRatio = "h,16:9"
            binding.viewPager.layoutParams = layoutParams
            binding.viewPager.setBackgroundColor(resources.getColor(R.color.white, null))
        } else {
            binding.titleBar.visibility = View.GONE
            binding.clContent.visibility = View.GONE
            binding.llBottomLayout.visibility = View.GONE

            val layoutParams = binding.viewPager.layoutParams as ConstraintLayout.LayoutParams
            // -1 is MATCH_PARENT. The ratio must be cleared, or it would still constrain the
            // full-screen player.
            layoutParams.height = -1
            layoutParams.dimensionRatio = null
            binding.viewPager.layoutParams = layoutParams
            binding.viewPager.setBackgroundColor(resources.getColor(R.color.black, null))
        }
        // The fragment is refreshed after the new layout params are applied, so it sees the new
        // size.
        getTaskOnlineVideoFragment()?.refreshLayout()
    }


    private fun saveCache() {
        // The edited groups are written back into the checklist before saving. Otherwise the cache
        // would hold the groups as first received. The same checklist is stored under cacheKey and
        // under a fixed key. When taskDetail is null, null is saved under both.
        taskDetail?.checklist?.groups = this.originalTabListData
        SpUtils.saveObject(cacheKey, taskDetail?.checklist)
        SpUtils.saveObject("TASK_ONLINE_INSPECTION_TABLE", taskDetail?.checklist ?: null)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Request code 2 is the Matisse picker result. A cancelled pick or missing data
            // changes nothing. The 10 passed here matches the image cap used when listing check
            // images.
            if (requestCode == 2) {
                if (data != null) {
                    val result: List<String> = Matisse.obtainPathResult(data)
                    transformFileImage(getUploadFileList(result, 10) as ArrayList<TaskOnlineInspectionTableBean.FileInfo>)
                }
            }
        }
    }

}
