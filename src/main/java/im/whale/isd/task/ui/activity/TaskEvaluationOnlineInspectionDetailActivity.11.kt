package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tencent.event.UIEventListener
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.SelectionCreator
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.engine.impl.GlideEngine
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskEvaluationOnlineInspectionDetailBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ui.fragment.TaskEvaluationOnlineInspectionDetailVideoFragment
import im.whale.isd.task.widget.TaskOnlineInspectionCheckItemRemarkDialog
import im.whale.isd.task.widget.TaskOnlineInspectionSelectImgDialog
import im.whale.isd.videoShop.bean.VideoDeviceBean
import java.util.ArrayList

class TaskEvaluationOnlineInspectionDetailActivity : BActivity<ActivityTaskEvaluationOnlineInspectionDetailBinding>(),
    View.OnClickListener, UIEventListener,  HourMeter.HourMeterListener {


    private var selectImgDialog: TaskOnlineInspectionSelectImgDialog? = null
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private var currentTabPosition = 0
    var shopId: String? = null
    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null
    private var remarkDialog: TaskOnlineInspectionCheckItemRemarkDialog? = null

    private var currentVideoPosition = 0

    private var currentSelectTime: Long = 0

    private var isVideo = false

    private val fragments = ArrayList<Fragment>()
    private val deviceList = ArrayList<VideoDeviceBean>()
    private var tabListData = ArrayList<TaskOnlineInspectionTableBean.Group>()
    /**
     * Results from screens started here are ignored by this callback.
     */
    private val startActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private var lastClickTime: Long = 0 //上次点击的时间
    private val MINIMUM_INTERVAL_TIME = 0

    private fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        val isFastClick = currentTime - lastClickTime < MINIMUM_INTERVAL_TIME
        lastClickTime = currentTime
        return isFastClick
    }

    /**
     * The labels always update. The device and the video reload for currentSelectTime only happen
     * when the video fragment exists.
     */
    private fun setDeviceInfo(bean: VideoDeviceBean) {
        binding.tvDeviceName.setText(bean.spName + " ")
        binding.tvShop.setText(bean.shop_name)
        val sf = taskOnlineVideoFragment
        sf?.let {
            it.setDeviceBean(bean)
            taskOnlineHideRecordMask()
            sf.getVideoList(currentSelectTime)
        }

    }

    /**
     * The remark dialog is built once and reused. Its callback writes to the item at the adapter's
     * index in the tab selected when the remark is confirmed, not when the dialog was opened.
     */
    private fun showRemark(content: String) {
        if (remarkDialog == null) {
            remarkDialog = TaskOnlineInspectionCheckItemRemarkDialog(500)
            remarkDialog?.setMListener(object : TaskOnlineInspectionCheckItemRemarkDialog.OnListener {
                override fun onContent(content: String) {
                    checkItemAdapter?.let {
                        val itemBean =
                            tabListData[currentTabPosition].items.get(it.getIndex())
                        itemBean.comments = content
                        // 其他类型的检查项：根据备注是否为空更新完成状态
                        if (itemBean.name.startsWith("其他") && itemBean.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {

                            if (TextUtils.isEmpty(content)) {
                                itemBean?.isCompleted = false
                                itemBean.upload_file_ng = 0
                            } else {
                                itemBean?.isCompleted = true
                                itemBean.upload_file_ng = 2
                            }

                        }
                        // The edited bean is written back at the same index so the tab's list
                        // holds the change.
                        tabListData[currentTabPosition].items.set(it.getIndex(), itemBean)
                        binding.tvRemark.setText(content)
                        binding.tvRemarkCount.setText(content.length.toString() + "/100")
                        it.notifyDataSetChanged()
                        // Tab state and score are recomputed from the updated item before saving,
                        // so the cache stores the new values.
                        updateTabState() // 更新tab状态
                        calculateScore() // 计算分数
                        saveCache()

                    }
                    remarkDialog?.dismissAllowingStateLoss()

                }
            })
        }
        remarkDialog?.setContent(content)
        remarkDialog?.show(supportFragmentManager, "task_check_item_remark")
    }


    /**
     * The select dialog and its callbacks are created once, while the item file type is applied
     * again on every show.
     */
    private fun showSelectImg() {
        val itemFileType = getItemFileType()
        XLog.d("showSelectImg==showSelectImg==" + itemFileType)
        if (selectImgDialog == null) {
            val selectDialog = TaskOnlineInspectionSelectImgDialog()
            selectDialog.setCallback(object : TaskOnlineInspectionSelectImgDialog.CallBack {
                override fun onImgNow() {
                    //当前视频
                    val maxSelectImgCount =
                        7 - checkItemImgAdapter.getDataList().count { it.file_type == "image" }
                    if (maxSelectImgCount <= 0) {
                        ToastUtil.toastMsg(selectDialog.getString(R.string.task_inspection_device_img_add_limit))
                        return
                    }
                    selectImgDialog?.dismissAllowingStateLoss()
                    // The dialog is dismissed before the screenshot, and nothing is captured if no
                    // fragment exists at currentVideoPosition.
                    val tvf = fragments.getOrNull(currentVideoPosition)
                    tvf?.let {
                        (it as TaskEvaluationOnlineInspectionDetailVideoFragment).screenShot()
                    }
                }

                override fun onImgAll() {
                    //视频列表
                    val tvf = deviceList.getOrNull(currentVideoPosition)
                    tvf?.let {
                        val maxSelectImgCount =
                            7 - checkItemImgAdapter.getDataList()
                                .count { it.file_type == "image" }
                        if (maxSelectImgCount <= 0) {
                            ToastUtil.toastMsg(selectDialog.getString(R.string.task_inspection_device_img_add_limit))
                            return
                        } else {
                            // The device image screen gets the number of images still allowed so
                            // it cannot go over the cap of 7.
                            TaskOnlineInspectionDeviceImgActivity.startActivity(selectDialog.requireActivity(),  shopId, currentVideoPosition, maxSelectImgCount)
                        }
                    }
                    selectImgDialog?.dismissAllowingStateLoss()
                }

                override fun onCurrentVideo() {
                    //录像当前点位视频
                    val videoCurrentCount =
                        checkItemImgAdapter.getDataList().count { it.file_type == "video" }
                    val tvf = deviceList[currentVideoPosition]
                    SpUtils.saveObject("currentDeviceInfo", tvf)
                    val sf = taskOnlineVideoFragment
                    sf?.let {
                        // The flag is set before recording starts (120L), and the sheet is
                        // collapsed so the video view is not covered.
                        MemoryCache.getInstance().set("onCurrentVideoState", 1)
                        it.startVideoRecord(120L)
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                    selectImgDialog?.dismissAllowingStateLoss()
                }

                override fun onAllRecordVideo() {
                    //所有视频录像
                    val videoCurrentCount =
                        checkItemImgAdapter.getDataList().count { it.file_type == "video" }
                    val imgCount =
                        checkItemImgAdapter.getDataList().count { it.file_type == "image" }
                    val tvf = deviceList[currentVideoPosition]
                    SpUtils.saveObject("deviceInfo", tvf)
                    // The remaining quotas are passed on: 3 videos and 7 images minus what the
                    // item already has.
                    if (deviceList.isNotEmpty()) {
                        MemoryCache.getInstance().set("task_online_inspection_device_list_data", deviceList)
                        TaskOnlineInspectionAllVideoActivity.startActivity(
                            this@TaskEvaluationOnlineInspectionDetailActivity,
                            deviceList.get(currentVideoPosition),
                            3 - videoCurrentCount,
                            7 - imgCount,
                            shopId,
                            deviceList
                        )
                    }
                    selectImgDialog?.dismissAllowingStateLoss()

                }
                override fun onLocalPhotos() {
                    //本地相机相册
                    val currentImageCount = checkItemImgAdapter.getDataList().count { it.file_type == "image" }
                    val maxSelectImgCount = 7 - currentImageCount
                    if (maxSelectImgCount <= 0) {
                        ToastUtil.toastMsg(selectDialog.getString(R.string.task_inspection_device_img_add_limit))
                        return
                    }
                    // The permission request comes first; only images (type 1) are offered for
                    // local selection.
                    requestPermissionsAndChoosePhotos()
                    selectImgDialog?.dismissAllowingStateLoss()
                }

                override fun onDismiss() {
                    selectImgDialog?.dismissAllowingStateLoss()
                }

            })
            selectImgDialog = selectDialog
        }

        selectImgDialog?.setItemId(itemFileType)
        selectImgDialog?.show(supportFragmentManager, "task_select_img")
    }

     /**
      * Local picker limited to 7 images and 3 videos in total, minus what the item already holds.
      * With 4 images and 3 videos it opens with a single limit of 3; when both quotas are used up
      * no picker opens and nothing is shown.
      */
     private fun choosePhotos(selectLocalType: Int) {
        // 获取当前可以选 图片和视频数量 获取当前 checkItemImgAdapter dataList中 已经有视频和图片
        val currentImageCount =
            checkItemImgAdapter.getDataList().count { it.file_type == "image" }
        val currentVideoCount =
            checkItemImgAdapter.getDataList().count { it.file_type == "video" }
        val maxSelectImgCount = 7 - currentImageCount
        val maxSelectVideoCount = 3 - currentVideoCount

        val mineType = when (selectLocalType) {
            1 -> MimeType.ofImage()
            2 -> MimeType.ofVideo()
            else -> MimeType.ofAll()
        }

        var magicAllTemp: SelectionCreator? = null
        // The per-type limit is used only when both types still have room; otherwise one overall
        // limit is taken from whichever quota is left.
        if (maxSelectImgCount > 0 && maxSelectVideoCount > 0) {
            magicAllTemp = Matisse.from(this)
                .choose(mineType)
                .maxSelectablePerMediaType(maxSelectImgCount, maxSelectVideoCount)
        } else if (maxSelectImgCount > 0) {
            magicAllTemp = Matisse.from(this)
                .choose(mineType)
                .maxSelectable(maxSelectImgCount)
        } else if (maxSelectVideoCount > 0) {
            magicAllTemp = Matisse.from(this)
                .choose(mineType)
                .maxSelectable(maxSelectVideoCount)
        }
        // A limit only exists when some quota is left; the picker is portrait-only, uses Glide for
        // thumbnails, shows no in-picker camera and no preview.
        magicAllTemp?.let { it ->
            it.capture(false)
                .captureStrategy(CaptureStrategy(true, "im.whale.isd.fileprovider"))
                .showSingleMediaType(true)
                .theme(R.style.CustomMatisseTheme)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(GlideEngine())
                .addFilter(object : Filter() {

                    override fun constraintTypes(): Set<MimeType> {
                        return MimeType.ofVideo()
                    }

                    // Videos longer than 120000 ms (two minutes) cannot be selected. Any video
                    // that passes sets isVideo to true, even if the user never picks it.
                    override fun filter(context: Context?, item: Item): IncapableCause? {
                        return if (item.isVideo() && item.duration > 120000L) {
                            IncapableCause(
                                this@TaskEvaluationOnlineInspectionDetailActivity.getString(
                                    R.string.task_offline_select_video
                                )
                            )
                        } else {
                            isVideo = true
                            null
                        }
                    }
                })
                .showPreview(false)
                .forResult(2)
        }
    }


    private fun requestPermissionsAndChoosePhotos() {
           Android13Permissions.requestStoragePermissions(this) {
               choosePhotos(1)
        }
    }


}
