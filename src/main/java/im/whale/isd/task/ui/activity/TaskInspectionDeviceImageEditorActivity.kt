/*
 * Shows inspection images or videos as a horizontally paged full-size list with a thumbnail strip
 * below, both kept on one shared index. The items arrive as intent extras, and each is turned into
 * a CaptureBean that is handed to both adapters. The edit button downloads the current item
 * through Glide and opens ImgDoodleActivity with the file. The edited result comes back as a UI
 * event that replaces the url at the current index. Confirm broadcasts the list through events
 * chosen by type and finishes, and the event listener added in initListener is removed in
 * onDestroy.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.GlideUrlUtils

import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.ui.activity.VideoPlayerActivity
import im.whale.isd.common.utils.ClickUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskInspectionDeviceImageEditorBinding
import im.whale.isd.mine.adapter.FeedbackImgBrowserListAdapter
import im.whale.isd.task.adapter.TaskInspectionDeviceImgSmallListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.videoShop.widget.SlideBackLayout

import java.io.File

/**
 * 巡检任务编辑图片或视频
 */
class TaskInspectionDeviceImageEditorActivity : BActivity<ActivityTaskInspectionDeviceImageEditorBinding>(),
    View.OnClickListener, UIEventListener {
    /**
     * Horizontal manager for the large pager list; after a snap, its last visible position becomes
     * index.
     */
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Items read from the intent; url edits are written here, and this list is what confirm sends.
     */
    private var listData: ArrayList<TaskDetailResponse.FileImg> = arrayListOf()
    /**
     * Position shown in both lists; it picks the edit target, the title and the row updated by
     * edit events.
     */
    private var index: Int = 0
    /**
     * Built from listData in the same order, so positions in both adapters match listData
     * positions.
     */
    private var captures: ArrayList<CaptureBean> = arrayListOf()
    private var adapter: FeedbackImgBrowserListAdapter? = null
    private var smallAdapter: TaskInspectionDeviceImgSmallListAdapter? = null
    /**
     * Item at index, or null when index is out of range, in which case the edit button does
     * nothing.
     */
    private var currentBean: TaskDetailResponse.FileImg? = null
    /**
     * 1 or 2 reads the "rectifyList" extra and adds a rectify upload event on confirm; any other
     * value reads "list".
     */
    private var type = 0

    companion object {
        /**
         * No type extra is put, so initData reads type 0 and takes the list from "list".
         */
        fun startActivity(activity: Context, imgs: ArrayList<TaskDetailResponse.FileImg>, index: Int) {
            val intent = Intent(activity, TaskInspectionDeviceImageEditorActivity::class.java)
            intent.putExtra("list", imgs)
            intent.putExtra("index", index)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }

        /**
         * Stores under "rectifyList", which initData reads only when type is 1 or 2.
         */
        fun startActivity(activity: Context, imgs: ArrayList<TaskDetailResponse.FileImg>, index: Int, type: Int) {
            val intent = Intent(activity, TaskInspectionDeviceImageEditorActivity::class.java)
            intent.putExtra("rectifyList", imgs)
            intent.putExtra("index", index)
            intent.putExtra("type", type)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }
    }

    init {
        layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
    }

    override fun init(bundle: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        index = intent.getIntExtra("index", 0)
        type = intent.getIntExtra("type", 0)
        listData = if (type == 1 || type == 2) {
            intent.getSerializableExtra("rectifyList") as ArrayList<TaskDetailResponse.FileImg>
        } else {
            intent.getSerializableExtra("list") as ArrayList<TaskDetailResponse.FileImg>
        }
        captures = arrayListOf()
        // Copies only url and file_type; other fields stay at CaptureBean defaults.
        listData.forEach {
            val bean = CaptureBean()
            bean.url = it.url
            bean.type = it.file_type
            captures.add(bean)
        }
        currentBean = listData.getOrNull(index)
        //预览图片的时候
        adapter = FeedbackImgBrowserListAdapter()
        adapter?.setItemClickListener(object : FeedbackImgBrowserListAdapter.ItemClickListener {
            override fun onPlayVideo(bean: CaptureBean?) {
                bean ?: return
                VideoPlayerActivity.startActivity(this@TaskInspectionDeviceImageEditorActivity, bean.url, "")
                overridePendingTransition(0, 0)
            }
        })
        adapter?.setList(captures)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        // With no item animator, notifyItemChanged after an edit redraws the page without the
        // default change animation.
        binding.list.itemAnimator = null
        // The snap helper leaves one full page in view when scrolling stops, so the last visible
        // position is the page on screen.
        val pagerSnapHelper = PagerSnapHelper()
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acting only on IDLE waits for the snap to settle; e.g. swiping from page 0 to 1
                // of 5 sets index 1, highlights thumbnail 1 and shows "2/5".
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (adapter != null) {
                        // On an empty list this gives -1, so currentBean becomes null and the
                        // title shows "0/0".
                        index = layoutManager.findLastVisibleItemPosition()
                        smallAdapter?.index = index
                        smallAdapter?.notifyDataSetChanged()
                        binding.smallList.smoothScrollToPosition(index)
                        setTitleText(index)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        pagerSnapHelper.attachToRecyclerView(binding.list)
        // The title is set right away rather than waiting for the scroll to reach index and go
        // idle.
        binding.list.smoothScrollToPosition(index)
        setTitleText(index)

        //选择图片的地方
        smallAdapter = TaskInspectionDeviceImgSmallListAdapter()
        smallAdapter?.setItemClickListener(object : TaskInspectionDeviceImgSmallListAdapter.ItemClickListener {
            // Tapping a thumbnail scrolls the pager; when it settles, the scroll listener
            // recomputes the same index.
            override fun onClick(position: Int) {
                index = position
                smallAdapter?.index = index
                smallAdapter?.notifyDataSetChanged()
                binding.list.smoothScrollToPosition(index)
                setTitleText(index)
            }
        })
        smallAdapter?.index = index
        smallAdapter?.setList(captures)
        binding.smallList.layoutManager = LinearLayoutManager(this).also {
            it.orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.smallList.adapter = smallAdapter
        binding.smallList.itemAnimator = null
        binding.smallList.smoothScrollToPosition(index)
        SlideBackLayout(this, binding.root).bind()
        // The confirm label is formatted with the number of items.
        binding.tvConfirm.text = getString(R.string.mine_switch_shop_select_num, listData.size.toString())
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener(this)
        binding.tvImgEdit.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        // 接收编辑后的图片
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_IMG_MULTIPLE_SELECTION_EDITING, this)
    }

    override fun onClick(v: View) {
        // Repeat clicks on the same view within 500 ms are ignored.
        if (ClickUtil.isFastDoubleClick(v, 500L)) return
        when (v.id) {
            binding.ivBack.id -> {
                finish()
            }
            binding.tvImgEdit.id -> {
                currentBean?.let {
                    showLoadingDialog()
                    XLog.d("currentBean==" + it.url)
                    // downloadOnly fetches the image as a local File, and preload starts the
                    // request without a view target.
                    Glide.with(this@TaskInspectionDeviceImageEditorActivity).downloadOnly()
                        .load(GlideUrlUtils.deform(it.url)).listener(object : RequestListener<File> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<File>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false leaves Glide's default failure handling in
                                // place; only the loading dialog is closed.
                                dismissLoadingDialog()
                                return false
                            }

                            override fun onResourceReady(
                                resource: File?,
                                model: Any?,
                                target: Target<File>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // If no file comes back, the editor is not opened but the dialog
                                // is still dismissed.
                                resource?.let { file ->
                                    ImgDoodleActivity.startActivity(
                                        this@TaskInspectionDeviceImageEditorActivity, file, it.sn,
                                        it.device_name, 2
                                    )
                                }
                                dismissLoadingDialog()
                                return false
                            }
                        }).preload()
                }
            }
            binding.tvConfirm.id -> {
                // Sends a finish event naming another activity, then the whole list for upload,
                // then the type-specific rectify event.
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskOnlineInspectionDeviceImgActivity")
                XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST, listData)
                if (type == 1) {
                    XApp.sendEvent(EventConst.EVENT_TASK_SINGLE_RECTIFY_IMAGE_UPLOAD, listData)
                }
                if (type == 2) {
                    XApp.sendEvent(EventConst.EVENT_TASK_SINGLE_RECTIFY_IMAGE_UPLOAD_GROUP, listData)
                }
                finish()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pads the top bar by the status bar height so its content sits below the bar.
        binding.llTop.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    /**
     * 获取状态栏高度
     */
    private fun getStatusBarHeight(): Int {
        // getIdentifier returns 0 when the dimen is missing, which gives no padding.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    private fun setTitleText(index: Int) {
        currentBean = listData.getOrNull(index)
        // Title is 1-based over the adapter count, e.g. index 2 of 8 items shows "3/8".
        binding.tvIndex.text = (index + 1).toString() + "/" + adapter?.itemCount
    }

    override fun onDestroy() {
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_IMG_MULTIPLE_SELECTION_EDITING)
        super.onDestroy()
    }


    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_TASK_INSPECTION_IMG_MULTIPLE_SELECTION_EDITING -> {
                dismissLoadingDialog()
                val img = msg.obj as TaskOnlineInspectionTableBean.DeviceImg
                // Uses index as it stands when the event arrives. The url is set in listData,
                // captures and both adapters' data, so what is drawn and what confirm sends both
                // hold it; getOrNull skips an out-of-range index.
                listData.getOrNull(index)?.url = img.file
                captures.getOrNull(index)?.url = img.file
                adapter?.data?.getOrNull(index)?.url = img.file
                smallAdapter?.data?.getOrNull(index)?.url = img.file
                // Only the changed row is redrawn in each list.
                adapter?.notifyItemChanged(index)
                smallAdapter?.notifyItemChanged(index)
            }
        }
    }
}
