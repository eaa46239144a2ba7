/*
 * Full-screen browser over a set of inspection images and videos, with an optional per-item
 * selection mode and a confirm step that returns the result to other screens through app events.
 * The launch extras are read once into `list`; from it two parallel lists are built: `captures`,
 * which feeds both the large pager and the thumbnail strip, and `imageSelect`, which holds the
 * selection flags. `index` is the shared cursor. Scrolling, thumbnail taps and the check toggle
 * all route through `setTitleText`, which copies `imageSelect[index]` into `captures` and recounts
 * the selection. On confirm, the `type` extra decides which event is sent and whether local files
 * are uploaded first.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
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
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.ui.activity.VideoPlayerActivity
import im.whale.isd.common.utils.ClickUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskInspectionDeviceImgSelectedBinding
import im.whale.isd.mine.adapter.FeedbackImgBrowserListAdapter
import im.whale.isd.task.adapter.TaskInspectionDeviceImgSmallListAdapter
import im.whale.isd.task.bean.TaskLocalCaptureBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.bean.TaskSelectImageBean
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.ext.getUploadFileList
import im.whale.isd.videoShop.widget.SlideBackLayout
import im.whale.isd.wos.WosManager
import im.whale.wos.WOSManager
import im.whale.wos.WOSResult
import java.io.File
import kotlinx.coroutines.launch

/**
 * The activity also registers for one UI event (see `initListener`), through which an edited image
 * replaces the URL at the current position.
 */
class TaskInspectionDeviceImgSelectedActivity : BActivity<ActivityTaskInspectionDeviceImgSelectedBinding>(),
    View.OnClickListener, UIEventListener {

    /**
     * Every launcher adds FLAG_ACTIVITY_NEW_TASK, so a non-activity Context also works; the image
     * list goes under a different extra key depending on the overload, and `initData` picks the
     * key from `type`.
     */
    companion object {
        /**
         * Puts no `type` extra, so `initData` falls into its `else` branch and reads "list";
         * selection mode stays off and `needUpload` defaults to true.
         */
        fun startActivity(
            activity: Context, imgs: ArrayList<TaskDetailResponse.FileImg>,
            index: Int
        ) {
            val intent = Intent(activity, TaskInspectionDeviceImgSelectedActivity::class.java)
            intent.putExtra("list", imgs)
            intent.putExtra("index", index)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }

        /**
         * Stores the images under "rectifyList", which `initData` reads only for type 1 or 2.
         */
        fun startActivity(
            activity: Context, imgs: ArrayList<TaskDetailResponse.FileImg>,
            index: Int,
            type: Int
        ) {
            val intent = Intent(activity, TaskInspectionDeviceImgSelectedActivity::class.java)
            intent.putExtra("rectifyList", imgs)
            intent.putExtra("index", index)
            intent.putExtra("type", type)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }

        /**
         * Stores the images under "selectList" together with "localCaptureList"; `initData` reads
         * both only for type 3, and `setTitleText` then mirrors selection changes into the local
         * list by position.
         */
        fun startActivity(
            activity: Context, imgs: ArrayList<TaskDetailResponse.FileImg>,
            index: Int,
            type: Int,
            showSelect: Boolean,
            localCaptureList: ArrayList<TaskLocalCaptureBean>
        ) {
            val intent = Intent(activity, TaskInspectionDeviceImgSelectedActivity::class.java)
            intent.putExtra("selectList", imgs)
            intent.putExtra("index", index)
            intent.putExtra("type", type)
            intent.putExtra("showSelect", showSelect)
            intent.putExtra("localCaptureList", localCaptureList)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }

        /**
         * `needUpload` false makes confirm send `list` back unchanged, with no upload and no
         * type-specific event.
         */
        fun startActivity(
            activity: Context, imgs: ArrayList<TaskDetailResponse.FileImg>,
            index: Int,
            type: Int,
            showSelect: Boolean,
            needUpload: Boolean = true
        ) {
            val intent = Intent(activity, TaskInspectionDeviceImgSelectedActivity::class.java)
            intent.putExtra("list", imgs)
            intent.putExtra("index", index)
            intent.putExtra("type", type)
            intent.putExtra("showSelect", showSelect)
            intent.putExtra("needUpload", needUpload)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }

        /**
         * Passes CaptureBean items under "list"; `initData` converts them into FileImg entries
         * only when `type` is 8, and every other type casts the same extra to FileImg.
         */
        fun startActivity(
            activity: Context, index: Int,
            type: Int,
            showSelect: Boolean,
            imgs: ArrayList<CaptureBean>
        ) {
            val intent = Intent(activity, TaskInspectionDeviceImgSelectedActivity::class.java)
            intent.putExtra("list", imgs)
            intent.putExtra("index", index)
            intent.putExtra("type", type)
            intent.putExtra("showSelect", showSelect)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }
    }

    /**
     * Position shared by the pager, the thumbnail strip, the title counter and every per-item
     * lookup in `captures`, `imageSelect`, `list` and `localCaptureList`.
     */
    private var index = 0
    /**
     * Selects which extras are read in `initData` and which events confirm and back send.
     */
    var type = 0
    /**
     * Source items; `captures` and `imageSelect` are built from it in the same order, so one index
     * addresses all three.
     */
    private var list: ArrayList<TaskDetailResponse.FileImg> = ArrayList()
    /**
     * Filled only for type 3; it must line up with `list`, because `setTitleText` indexes it with
     * the same position.
     */
    private var localCaptureList: ArrayList<TaskLocalCaptureBean> = ArrayList()
    /**
     * Item the editor opens; `setTitleText` reassigns it whenever the page changes.
     */
    private var currentImg: TaskDetailResponse.FileImg? = null
    private var showSelect = false //是否控制选中状态
    /**
     * Rebuilt on each `uploadImageFileInfo` call from the selected captures whose URL does not
     * start with "http".
     */
    private var uploadImageUrlList: ArrayList<String> = ArrayList()//待上传的本地图片路径
    /**
     * Holds the upload callback's successes in callback order, each with the remote URL in place
     * of the local path.
     */
    var uploadListData: ArrayList<TaskDetailResponse.FileImg> = ArrayList()//上传成功的数据
    /**
     * Remote items are added first, then the items uploaded in this call; this list is sent as the
     * confirm result.
     */
    var finishListImage: ArrayList<TaskDetailResponse.FileImg> = ArrayList()//传给上个页面的数据
    /**
     * Starts with every entry selected; for type 8 the entries also carry the capture ids and are
     * sent back on exit.
     */
    private var imageSelect: ArrayList<TaskSelectImageBean> = ArrayList()//选中的数据,点击时要切换初始状态
    private val layoutManager: LinearLayoutManager = LinearLayoutManager(this).also {
        it.orientation = LinearLayoutManager.HORIZONTAL
    }
    /**
     * One entry per `list` item; both adapters display it, and its `isSelected` flags decide what
     * confirm uploads or sends.
     */
    private var captures: ArrayList<CaptureBean> = ArrayList()
    /**
     * Read from the intent with a default of true, so only the `needUpload` launcher can turn it
     * off.
     */
    private var needUpload = true

    private var adapter: FeedbackImgBrowserListAdapter? = null

    private var smallAdapter: TaskInspectionDeviceImgSmallListAdapter? = null

    override fun init(savedInstanceState: Bundle?) {
        initData()
        initListener()
    }

    /**
     * Must run before `initListener`, because it sets `type` and the lists that the click handlers
     * index into.
     */
    private fun initData() {
        index = intent.getIntExtra("index", 0)
        type = intent.getIntExtra("type", 0)
        showSelect = intent.getBooleanExtra("showSelect", false)
        needUpload = intent.getBooleanExtra("needUpload", true)

        // The toggle starts checked because every `imageSelect` entry starts with `isSelect` true.
        if (showSelect) {
            binding.llSelected.visibility = View.VISIBLE
            binding.llSelected.setImageResource(R.drawable.ic_checked)
        } else {
            binding.llSelected.visibility = View.INVISIBLE
        }

        // Types 4 to 7 and 9 to 14 read the same "list" extra as the `else` branch; they differ
        // only in what confirm does later.
        when (type) {
            1, 2 ->
                list = intent.getSerializableExtra("rectifyList") as ArrayList<TaskDetailResponse.FileImg>

            3 -> {
                list = intent.getSerializableExtra("selectList") as ArrayList<TaskDetailResponse.FileImg>
                localCaptureList = intent.getSerializableExtra("localCaptureList") as ArrayList<TaskLocalCaptureBean>
            }

            4 -> list = intent.getSerializableExtra("list") as ArrayList<TaskDetailResponse.FileImg>

            5 -> list = intent.getSerializableExtra("list") as ArrayList<TaskDetailResponse.FileImg>

            6 -> list = intent.getSerializableExtra("list") as ArrayList<TaskDetailResponse.FileImg>

            7 -> list = intent.getSerializableExtra("list") as ArrayList<TaskDetailResponse.FileImg>

            // Converts each CaptureBean to a FileImg with only url and file_type, and builds
            // `imageSelect` here with the capture ids; this is why the loop below skips type 8. An
            // empty incoming list leaves `list` empty.
            8 -> {
                val list1 = intent.getSerializableExtra("list") as ArrayList<CaptureBean>
                if (list1.size > 0) {
                    val datas: ArrayList<TaskDetailResponse.FileImg> = ArrayList()
                    datas.clear()
                    if (list1.size > 0) {
                        list1.forEach { captureBean ->
                            val bean = TaskDetailResponse.FileImg().apply {
                                url = captureBean.url
                                file_type = captureBean.type
                            }
                            datas.add(bean)
                        }
                        this@TaskInspectionDeviceImgSelectedActivity.list.addAll(datas)
                    }

                    // One selected entry per capture, in the same order as `list`, so positions
                    // match `captures`.
                    imageSelect.clear()
                    list1.forEach { captureBean ->
                        TaskSelectImageBean().apply {
                            url = captureBean.url
                            isSelect = true
                            id = captureBean.id
                            imageSelect.add(this)
                        }
                    }
                }
            }

            9 -> list = intent.getSerializableExtra("list") as ArrayList<TaskDetailResponse.FileImg>

            10 -> {
                list = intent.getSerializableExtra("list") as ArrayList<TaskDetailResponse.FileImg>
            }

            11 -> list = intent.getSerializableExtra("list") as ArrayList<TaskDetailResponse.FileImg>

            12 -> list = intent.getSerializableExtra("list") as ArrayList<TaskDetailResponse.FileImg>

            13 -> {
                list = intent.getSerializableExtra("list") as ArrayList<TaskDetailResponse.FileImg>
            }

            14 -> {
                list = intent.getSerializableExtra("list") as ArrayList<TaskDetailResponse.FileImg>
            }

            else -> {
                list = intent.getSerializableExtra("list") as ArrayList<TaskDetailResponse.FileImg>
            }
        }

        // Every capture starts selected in selection mode and unselected otherwise. In the
        // unselected case, confirm sends `list` without looking at the flags.
        captures.clear()
        list.forEach {
            val captureBean = CaptureBean()
            captureBean.apply {
                url = it.url
                type = it.file_type
                if (isShow()) {
                    isSelected = true
                }
            }
            captures.add(captureBean)

            // Inside this lambda `type` is the activity field, not the capture's `type`, which was
            // set in the `apply` block above.
            if (type != 8) {
                val selectBean = TaskSelectImageBean()
                selectBean.apply {
                    url = it.url
                    isSelect = true
                    imageSelect.add(this)
                }
            }
        }
        // `getOrNull` leaves `currentImg` null when the requested index is past the end.
        currentImg = list.getOrNull(index)

        // A video item opens the player with its URL and no transition animation; image items have
        // no handler here.
        adapter = FeedbackImgBrowserListAdapter().also {
            it.setItemClickListener(object : FeedbackImgBrowserListAdapter.ItemClickListener {
                override fun onPlayVideo(captureBean: CaptureBean?) {
                    captureBean ?: return
                    VideoPlayerActivity.startActivity(
                        this@TaskInspectionDeviceImgSelectedActivity,
                        captureBean.url, ""
                    )
                    overridePendingTransition(0, 0)
                }
            })
        }
        // Both adapters receive the same `captures` list, so a flag written into it shows up in
        // either strip after a refresh.
        this.adapter?.setList(captures)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        // With item animations off, the full refreshes below redraw pages without fade effects.
        binding.list.itemAnimator = null
        val snapHelper = PagerSnapHelper()

        // The toggle's selected state comes from the capture at the start index and is false when
        // that index has no item.
        if (showSelect) {
            val index1 = captures.getOrNull(this.index)
            binding.llSelected.isSelected = index1 != null && index1.isSelected
        }
        // Only the idle state is handled, so `index` changes once per settled swipe and not for
        // every intermediate offset.
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val adapter1 = adapter ?: return
                    try {
                        // With the snap helper showing one page at a time, the last visible
                        // position is the page the swipe stopped on, and it becomes the shared
                        // cursor.
                        index = layoutManager.findLastVisibleItemPosition()
                        this@TaskInspectionDeviceImgSelectedActivity.smallAdapter?.index = index
                        this@TaskInspectionDeviceImgSelectedActivity.smallAdapter?.notifyDataSetChanged()
                        binding.smallList.smoothScrollToPosition(index)
                        setTitleText(index)

                        val index2 = captures.getOrNull(index)
                        binding.llSelected.isSelected = index2?.isSelected ?: false

                        // Any exception in this sync block is caught and ignored, so a failed
                        // refresh leaves the previous state on screen.
                        adapter1.notifyDataSetChanged()
                    } catch (e: Exception) {
                        // 忽略异常
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        // PagerSnapHelper makes each fling come to rest on exactly one full-width page.
        snapHelper.attachToRecyclerView(binding.list)
        // When the scroll into place settles, the listener above syncs the thumbnails to the same
        // index.
        binding.list.smoothScrollToPosition(index) // 平滑滚动到指定位置

        // Called before `smallAdapter` is assigned, so on this first call the confirm label is
        // updated only through entries that are selected.
        setTitleText(index)

        // Tapping a thumbnail moves the cursor and scrolls the pager; the scroll listener then
        // repeats the sync when the pager comes to rest.
        smallAdapter =
            TaskInspectionDeviceImgSmallListAdapter().also {
                it.setItemClickListener(object :
                    TaskInspectionDeviceImgSmallListAdapter.ItemClickListener {
                    override fun onClick(pos: Int) {
                        index = pos
                        smallAdapter?.index = index
                        smallAdapter?.notifyDataSetChanged()
                        binding.list.smoothScrollToPosition(index)
                        setTitleText(index)
                    }
                })
            }

        smallAdapter?.index = index
        // Without selection mode the thumbnail adapter gets `isSelect` set to true.
        if (!showSelect) {
            smallAdapter?.isSelect = true
        }
        smallAdapter?.setList(captures)
        binding.smallList.layoutManager = LinearLayoutManager(this@TaskInspectionDeviceImgSelectedActivity).also {
            it.orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.smallList.adapter = smallAdapter
        binding.smallList.itemAnimator = null
        binding.smallList.smoothScrollToPosition(index)

        // Binds the root view to SlideBackLayout.
        val slideBackLayout = SlideBackLayout(this, binding.root)
        slideBackLayout.bind()
        // Starts the confirm label at the full item count, which matches the all-selected initial
        // state.
        binding.tvConfirm.text = getString(R.string.mine_switch_shop_select_num, list.size.toString())
    }

    /**
     * The event listener registered here is removed again in `onDestroy`.
     */
    private fun initListener() {
        binding.ivBack.setOnClickListener(this)
        binding.tvImgEdit.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.llSelected.setOnClickListener(this)

        XApp.self().eventController
            .addUIEventListener(EventConst.EVENT_TASK_INSPECTION_IMG_MULTIPLE_SELECTION_EDITING, this)
    }

    /**
     * Dispatches taps on the back button, the selection toggle, the edit button and the confirm
     * button by view id.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // Same as `onBackPressed`: type 3 returns the local capture list with its updated
            // flags, and type 8 returns `imageSelect`, before the screen closes.
            binding.ivBack.id -> {
                //type==3带数据过去
                if (type == 3) {
                    XApp.sendEvent(EventConst.EVENT_TASK_ONLINE_INSPECTION_UPDATE_LOCAL_CACHE, localCaptureList)
                }
                //type==8带数据过去
                if (type == 8) {
                    XApp.sendEvent(EventConst.EVENT_TASK_CLEAR_SELECT_IMAGE, imageSelect)
                }
                finish()
            }

            // Only the flag in `imageSelect` is flipped here; `setTitleText` then copies it into
            // `captures`, refreshes the thumbnails and recounts the confirm label.
            binding.llSelected.id -> {
                binding.llSelected.isSelected = !binding.llSelected.isSelected
                if (binding.llSelected.isSelected) {
                    imageSelect[index].isSelect = true
                    binding.llSelected.setImageResource(R.drawable.ic_checked)
                } else {
                    binding.llSelected.setImageResource(R.drawable.ic_uncheck_2)
                    imageSelect[index].isSelect = false
                }
                setTitleText(index)
            }

            // In selection mode, editing an unselected item shows a toast instead of opening the
            // editor.
            binding.tvImgEdit.id -> {
                if (isShow()) {
                    if (!imageSelect[index].isSelect) {
                        ToastUtil.toastMsg(getString(R.string.task_online_inspection_editor_image))
                        return
                    }
                    getEditorImage()
                } else {
                    getEditorImage()
                }
            }

            // Any routing path that ends in `finish` sends the finish event named
            // "TaskOnlineInspectionDeviceImgActivity" first.
            binding.tvConfirm.id -> {
                // Taps less than 500 ms apart on this view are ignored, so one confirm cannot send
                // the events twice.
                if (!ClickUtil.isFastDoubleClick(v, 500)) {
                    XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskOnlineInspectionDeviceImgActivity")

                    // Without an upload, `list` goes back as received, including items the user
                    // unchecked.
                    if (!needUpload) {
                        //无需上传
                        XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST, list)
                        finish()
                    } else {
                        // Type 12 skips the selection filter and sends the whole `list`.
                        if (type == 12) {
                            XApp.sendEvent(EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_TAKE_PICTURE, list)
                            finish()
                            return
                        }
                        //上传图片list
                        if (isShow()) {
                            // Only these types filter the selected captures here; every other type
                            // in selection mode goes straight to `uploadImageFileInfo`.
                            if (type == 6 || type == 7 || type == 8 || type == 11 || type == 14 || type == 9) {
                                val uploadList = ArrayList<TaskDetailResponse.FileImg>()
                                captures.forEach {
                                    if (it.isSelected) {
                                        val bean = TaskDetailResponse.FileImg()
                                        bean.apply {
                                            url = it.url
                                            file_type = it.type
                                        }
                                        uploadList.add(bean)
                                    }
                                }
                                // When nothing is selected, no result event is sent and the screen
                                // stays open; only the finish event above has gone out.
                                if (uploadList.size > 0) {
                                    // Type 14 uploads local files before sending;
                                    // `uploadImageFileInfo` recomputes the selection from
                                    // `captures`.
                                    if (type == 14) {
                                        uploadImageFileInfo()
                                        return
                                    }
                                    when (type) {
                                        6 -> {
                                            XApp.sendEvent(EventConst.EVENT_TASK_OFFLINE_INSPECTION_SELECT_IMAGE_GROUP, uploadList)
                                            finish()
                                            return
                                        }
                                        7 -> {
                                            XApp.sendEvent(EventConst.EVENT_TASK_OFFLINE_INSPECTION_SELF_SELECT_IMAGE_GROUP, uploadList)
                                            finish()
                                            return
                                        }
                                        8 -> {
                                            // Types 8 and 11 send the whole `captures` list with
                                            // its `isSelected` flags, not the filtered
                                            // `uploadList`.
                                            XApp.sendEvent(EventConst.EVENT_TASK_OFFLINE_INSPECTION_SELECT_IMAGE_GROUP_NEW, captures)
                                            finish()
                                            return
                                        }
                                        9 -> {
                                            XApp.sendEvent(EventConst.EVENT_TASK_ONLINE_INSPECTION_SELECT_IMAGE_GROUP, uploadList)
                                            finish()
                                            return
                                        }
                                        10 -> {
                                            uploadImageFileInfo()
                                            return
                                        }
                                        11 -> {
                                            XApp.sendEvent(EventConst.EVENT_TASK_OFFLINE_INSPECTION_SELECT_IMAGE_GROUP_NEW, captures)
                                            finish()
                                            return
                                        }
                                    }
                                }
                            } else {
                                // Types outside the list above go through `uploadImageFileInfo`.
                                uploadImageFileInfo()
                            }
                        } else {
                            // Outside selection mode, every type sends `list` on this event; types
                            // 1, 2, 4 and 5 also send it on their own event.
                            XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST, list)
                            if (type == 1) {
                                XApp.sendEvent(EventConst.EVENT_TASK_SINGLE_RECTIFY_IMAGE_UPLOAD, list)
                            }
                            if (type == 2) {
                                XApp.sendEvent(EventConst.EVENT_TASK_SINGLE_RECTIFY_IMAGE_UPLOAD_GROUP, list)
                            }
                            if (type == 4) {
                                XApp.sendEvent(EventConst.EVENT_TASK_OFFLINE_INSPECTION_SELECT_IMAGE, list)
                            }
                            if (type == 5) {
                                XApp.sendEvent(EventConst.EVENT_TASK_OFFLINE_INSPECTION_SELF_SELECT_IMAGE, list)
                            }
                            finish()
                        }
                    }
                }
            }
        }
    }

    private fun uploadImageFileInfo() {
        uploadListData.clear()
        finishListImage.clear()
        uploadImageUrlList.clear()
        // All three lists are cleared first, so a second call does not add to the results of the
        // first.
        captures.forEach {
            if (it.isSelected) {
                //网络地址直接加入完成列表，本地地址待上传
                if (it.url.startsWith("http")) {
                    val bean = TaskDetailResponse.FileImg()
                    bean.apply {
                        url = it.url
                        file_type = it.type
                    }
                    finishListImage.add(bean)
                } else {
                    uploadImageUrlList.add(it.url)
                }
            }
        }

        //有未上传数据时
        if (uploadImageUrlList.isNotEmpty()) {
            // `fileList` stays in the order of `uploadImageUrlList`, and the callback's
            // `success.index` is used as a position in it.
            val fileList = uploadImageUrlList.getUploadFileList(20)

            // `repeatOnLifecycle(CREATED)` runs the block while the activity is at least CREATED
            // and cancels it when the activity is destroyed, which stops the upload's wait on
            // teardown.
            this@TaskInspectionDeviceImgSelectedActivity.lifecycleScope.launch {
                this@TaskInspectionDeviceImgSelectedActivity.lifecycle.repeatOnLifecycle(
                    Lifecycle.State.CREATED
                ) {
                    // The loading dialog stays up until the upload completes or the callback
                    // reports a cancel.
                    showLoadingDialog(getString(R.string.file_uploading))
                    // The call suspends until the upload returns a WOSResult; successes are
                    // collected in the callback as they arrive.
                    val result = WosManager.uploadFile(
                        appId = "spot-check-center",
                        extern = "Inspection_Center",
                        files = fileList.map { fileInfo -> File(fileInfo.file) },
                        uploadCallback = { success, progress, fail, cancel ->
                            success?.let {
                                // Writing the returned URL into `fileList` and then reading it
                                // back makes the new FileImg carry the remote URL with the source
                                // file type.
                                val indexU = success.index
                                fileList[indexU].file = success.url
                                val bean = TaskDetailResponse.FileImg()
                                bean.apply {
                                    url = fileList[indexU].file
                                    file_type = fileList[success.index].file_type
                                }
                                uploadListData.add(bean)
                            }
                            //上传取消
                            cancel?.let {
                                // On a cancel, the remaining files are cancelled by path with the
                                // WOS singleton and the dialog closes; the result check below
                                // sends nothing unless the result is OnComplete.
                                it.unUploadFile.forEach { progressFile ->
                                    WOSManager.getInstance()
                                        .cancel(true, progressFile.path)
                                }
                                dismissLoadingDialog()
                            }
                        }
                    )
                    // Only an OnComplete result sends the data and closes the screen; with any
                    // other result the activity stays open.
                    if (result is WOSResult.OnComplete) {
                        XLog.d("uploadListData==" + uploadListData.size)
                        // If no file uploaded, a failure toast is shown and no event is sent, even
                        // when `finishListImage` already holds remote items.
                        if (uploadListData.size > 0) {
                            ToastUtil.toastMsg(getString(R.string.task_offline_upload_image_success))
                            //新上传成功的数据并入完成列表
                            uploadListData.forEach {
                                val bean = TaskDetailResponse.FileImg()
                                bean.apply {
                                    url = it.url
                                    file_type = it.file_type
                                }
                                finishListImage.add(bean)
                            }

                            // Same mapping as the branch below with no uploads: type 10, 14 and 9
                            // have their own events, and every other type uses the check-item
                            // upload event.
                            when (type) {
                                10 -> XApp.sendEvent(EventConst.EVENT_TASK_ONLINE_EVALUATION_SELECT_IMAGE_GROUP, finishListImage)
                                14 -> {
                                    XLog.d("ITEM_ADD_IMAGE_SELECT==$type")
                                    XApp.sendEvent(EventConst.EVENT_TASK_CENTER_ANNOTATION_ITEM_ADD_IMAGE, finishListImage)
                                }
                                9 -> XApp.sendEvent(EventConst.EVENT_TASK_ONLINE_INSPECTION_SELECT_IMAGE_GROUP, finishListImage)
                                else -> XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST, finishListImage)
                            }
                        } else {
                            ToastUtil.toastMsg(getString(R.string.video_record_upload_tip_3))
                        }
                        dismissLoadingDialog()
                        finish()
                    }
                }
            }
        } else {
            //都是已上传图片
            when (type) {
                10 -> XApp.sendEvent(EventConst.EVENT_TASK_ONLINE_EVALUATION_SELECT_IMAGE_GROUP, finishListImage)
                14 -> XApp.sendEvent(EventConst.EVENT_TASK_CENTER_ANNOTATION_ITEM_ADD_IMAGE, finishListImage)
                9 -> XApp.sendEvent(EventConst.EVENT_TASK_ONLINE_INSPECTION_SELECT_IMAGE_GROUP, finishListImage)
                else -> XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST, finishListImage)
            }
            finish()
        }
    }

    /**
     * Matches the back button: the type 3 and type 8 results are sent before the normal back
     * handling closes the screen.
     */
    override fun onBackPressed() {
        //type==3带数据过去
        if (type == 3) {
            XApp.sendEvent(EventConst.EVENT_TASK_ONLINE_INSPECTION_UPDATE_LOCAL_CACHE, localCaptureList)
        }
        //type==8带数据过去
        if (type == 8) {
            XApp.sendEvent(EventConst.EVENT_TASK_CLEAR_SELECT_IMAGE, imageSelect)
        }
        super.onBackPressed()
    }

    /**
     * Selection mode is fixed at launch by the "showSelect" extra.
     */
    private fun isShow(): Boolean {
        return showSelect
    }

    //进入编辑页面
    private fun getEditorImage() {
        // A missing current item gives an empty path, which takes the local-file branch below.
        val currentUrl = currentImg?.url ?: ""
        // A remote image is downloaded to a file before the editor opens, since the editor is
        // always given a File.
        if (currentUrl.startsWith("http")) {
            currentImg?.let {
                // `downloadOnly().preload()` fetches the file without showing it; the listener
                // returns false in both callbacks, so Glide carries on with its default handling.
                Glide.with(this@TaskInspectionDeviceImgSelectedActivity)
                    .downloadOnly()
                    .load(GlideUrlUtils.deform(currentUrl))
                    .listener(object : RequestListener<File> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<File>?,
                            isFirstResource: Boolean
                        ): Boolean {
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
                            // The editor gets the downloaded file with the item's sn and
                            // device_name and the mode value 2; nothing opens if the file is null.
                            resource?.let { file ->
                                ImgDoodleActivity.startActivity(
                                    this@TaskInspectionDeviceImgSelectedActivity,
                                    file,
                                    it.sn,
                                    it.device_name,
                                    2
                                )
                            }
                            dismissLoadingDialog()
                            return false
                        }
                    }).preload()
            }
        } else {
            // A local path opens directly, with no loading step.
            ImgDoodleActivity.startActivity(
                this@TaskInspectionDeviceImgSelectedActivity,
                File(currentUrl),
                currentImg?.sn,
                currentImg?.device_name,
                2
            )
        }

    }

    /**
     * Adds the status bar height as top padding so the top bar sits below the system status bar.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.llTop.setPadding(
            0,
            getStatusBarHeight(),
            0,
            0
        )
    }

    // 读取系统状态栏高度
    private fun getStatusBarHeight(): Int {
        // Looks up the platform's "status_bar_height" dimension by name; when it is not found the
        // id is 0 and the height stays 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        var result = 0
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Called after every cursor change. `index` must be a valid position in `captures` and, in
     * selection mode, in `imageSelect` (and in `localCaptureList` for type 3), because those are
     * read by direct index.
     */
    private fun setTitleText(index: Int) {
        currentImg = list.getOrNull(index)
        // Shows a 1-based position over the pager's item count; for example, index 2 of 5 items
        // gives "3/5".
        binding.tvIndex.text = (index + 1).toString() + "/" + adapter?.itemCount.toString()

        // `imageSelect` holds the selection; this block copies the flag into `captures` and, for
        // type 3, into `localCaptureList`, keeping them in step.
        if (isShow()) {
            if (imageSelect[index].isSelect) {
                binding.llSelected.setImageResource(R.drawable.ic_checked)
                captures[index].isSelected = true
                if (type == 3) {
                    localCaptureList[index].isSelected = true
                }
            } else {
                binding.llSelected.setImageResource(R.drawable.ic_uncheck_2)
                captures[index].isSelected = false
                if (type == 3) {
                    localCaptureList[index].isSelected = false
                }
            }
            // For type 3 the updated local list is stored in MemoryCache under two keys on every
            // change, so readers of that cache see the current flags before this screen closes.
            if (type == 3) {
                MemoryCache.getInstance().set("selectList", localCaptureList)
                MemoryCache.getInstance().set("cloudList", localCaptureList)
            }

            //图片显示修改，视频不显示
            if (captures[index].type == "image") {
                binding.tvImgEdit.visibility = View.VISIBLE
            } else {
                binding.tvImgEdit.visibility = View.GONE
            }

            // The thumbnail adapter is given the same list again and redrawn, so the new selection
            // flag shows on the current thumbnail.
            smallAdapter?.setList(captures)
            smallAdapter?.notifyDataSetChanged()
            // Starts from the total and subtracts one for each unselected entry, rewriting the
            // label on each step; the last write gives the selected count. For example, flags T,
            // F, T give 3, then 2, then 2. When the count reaches 0, confirm is disabled and gets
            // the plain confirm label.
            var select = imageSelect.size
            imageSelect.forEach {
                if (it.isSelect) {
                    binding.tvConfirm.isEnabled = true
                    binding.tvConfirm.text = getString(R.string.mine_switch_shop_select_num, select.toString())
                } else {
                    select -= 1
                    if (smallAdapter != null) {
                        if (select > 0) {
                            binding.tvConfirm.isEnabled = true
                            binding.tvConfirm.text = getString(R.string.mine_switch_shop_select_num, select.toString())
                        } else {
                            binding.tvConfirm.isEnabled = false
                            binding.tvConfirm.text = getString(R.string.mine_switch_company_confirm)
                        }
                    }
                }
            }
        } else {
            //图片显示修改，视频不显示
            if (captures[index].type == "image") {
                // Outside selection mode only the edit button's visibility changes; labels and
                // flags stay as they are.
                binding.tvImgEdit.visibility = View.VISIBLE
            } else {
                binding.tvImgEdit.visibility = View.GONE
            }
        }
    }

    /**
     * Removes the listener added in `initListener`.
     */
    override fun onDestroy() {
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_IMG_MULTIPLE_SELECTION_EDITING)
        super.onDestroy()
    }

    /**
     * Handles the edited-image event: the new file URL replaces the one at the current `index` in
     * `list`, `captures` and both adapters' data, and only that row of each strip is redrawn.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_TASK_INSPECTION_IMG_MULTIPLE_SELECTION_EDITING -> {
                dismissLoadingDialog()
                // `msg.obj` is cast without a check, so this event must carry a
                // TaskOnlineInspectionTableBean.DeviceImg.
                val bean = msg.obj as TaskOnlineInspectionTableBean.DeviceImg
                //更新数据
                list.getOrNull(index)?.url = bean.file
                captures.getOrNull(index)?.url = bean.file
                adapter?.data?.getOrNull(index)?.url = bean.file
                smallAdapter?.data?.getOrNull(index)?.url = bean.file
                adapter?.notifyItemChanged(index)
                smallAdapter?.notifyItemChanged(index)

            }
        }
    }

}
