/*
 * Shows a full-screen, horizontally paged viewer for video capture images, with per-image actions
 * to delete, save, upload, edit or create a task. The list, the starting position and the shop id
 * and name come from the Intent. Scroll-idle callbacks and deletions keep `index` and
 * `currentItem` pointing at the page on screen. Every item action first stores its item in
 * `currentItem`, and the private action methods read that field. Delete results arrive later as UI
 * events, and a delayed Handler message hides the current page's bottom bar five seconds after the
 * last interaction.
 */
package im.whale.isd.videoShop.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.chrisbanes.photoview.PhotoView
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.GlideUrlUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.PhotoUtils
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.ActivityVideoPicDetailBinding
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.task.ui.activity.CreateTaskActivity
import im.whale.isd.task.ui.activity.ImgDoodleActivity
import im.whale.isd.videoDevice.engine.CameraEngine
import im.whale.isd.videoDevice.utils.OrientationUtils
import im.whale.isd.videoShop.api.engine.ShopEngine
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.widget.BottomCaptureDialog
import im.whale.isd.videoShop.widget.SlideBackLayout
import im.whale.isd.wos.WosManager
import im.whale.wos.WOSGlide
import im.whale.wos.WosUploadCallback
import java.io.File

/**
 * 查看视频截图
 */
class VideoPicDetailActivity : BActivity<ActivityVideoPicDetailBinding>(), UIEventListener {

    /**
     * Built in init and read null-safely everywhere, so callbacks that fire before init do
     * nothing.
     */
    private var adapter: PhotoAdapter? = null
    /**
     * Horizontal so pages move sideways; init also uses it to read visible positions.
     */
    private var layoutManager = LinearLayoutManager(this).apply { orientation = RecyclerView.HORIZONTAL }
    /**
     * Position treated as the current page. The scroll listener and both deletion paths update it,
     * and removeAt, setTitleText and the hide-bar message all read it.
     */
    private var index = 0
    /**
     * Item the next action works on. Every ItemClickListener callback sets it, and so does a
     * settled scroll. onDeleteVideoRecord, imgEdit, uploadImage and savePhoto read it instead of
     * taking a parameter.
     */
    private var currentItem: CapturesItem? = null
    // 删除确认对话框
    private var deleteDialog: CommonDialog? = null
    /**
     * Read from the KEY_IS_SHOW_ANIMATION extra and defaults to true when the caller did not set
     * it.
     */
    private var isShowAnimation = true
    /**
     * Assigned at the start of init, before the adapter is built, because PhotoAdapter takes it as
     * a constructor argument.
     */
    private lateinit var mDialog: BottomCaptureDialog
    private var shopId = ""
    private var shopName = ""
    /**
     * Each place that reschedules removes pending messages of this code first, so at most one hide
     * request waits at a time.
     */
    private val MSG_HIDE_CONTROL_VIEW = 1001

    override fun init(savedInstanceState: Bundle?) {

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        var data = intent.getParcelableArrayListExtra<CapturesItem>("data")
        isShowAnimation = intent.getBooleanExtra(KEY_IS_SHOW_ANIMATION, true)
        // A missing extra opens the first page.
        index = intent.getIntExtra("position", 0)
        shopId = intent.getStringExtra("shop_id") ?: ""
        shopName = intent.getStringExtra("shop_name") ?: ""

        // The bottom dialog reports its outcomes through this listener; its handlers also use this
        // activity's shopId and shopName.
        mDialog = BottomCaptureDialog().also {
            dialog ->
            dialog.mListener = (object : BottomCaptureDialog.OnDelListener {
                override fun onSuccess() {
                    adapter?.let {
                        // Removes the page at index, then rereads index from the layout manager.
                        // If that value is at or past the new count it steps back one: with three
                        // pages, deleting the third reports 2 against a count of 2, so index
                        // becomes 1.
                        it.removeAt(index)
                        index = layoutManager.findFirstVisibleItemPosition()
                        if (index >= it.itemCount) {
                            index--
                        }
                        // Checked after the index adjustment; an empty list closes the screen
                        // before setTitleText can run.
                        if (it.data.size == 0) {
                            finish()
                            return
                        }
                        setTitleText(index)
                        handler.removeMessages(MSG_HIDE_CONTROL_VIEW)
                        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000)
                    }
                }

                override fun onUploadVideo(info: CapturesItem?) {
                    TODO("Not yet implemented")
                }

                // Passes the absolute path when the item's url names an existing local file,
                // otherwise an empty path, so CreateTaskActivity receives both the path and the
                // item.
                override fun onCreateTask(info: CapturesItem?) {
                    info?.let {
                        val file = File(it.url)
                        if (file.exists()) {
                            CreateTaskActivity.startActivity(
                                this@VideoPicDetailActivity,
                                file.absolutePath, it, shopId, shopName
                            )
                        } else {
                            CreateTaskActivity.startActivity(
                                this@VideoPicDetailActivity, "",
                                it, shopId, shopName
                            )
                        }
                        // dismissAllowingStateLoss does not throw if the activity's state has
                        // already been saved, which can happen once the new activity starts.
                        mDialog.dismissAllowingStateLoss()
                    }
                }
            })
        }
        binding.ivBack.setOnClickListener { finish() }
        // Receives the bottom dialog and fragment manager so a long press on an image can show the
        // dialog itself.
        adapter = PhotoAdapter(mDialog, supportFragmentManager)
        adapter?.shopId = shopId
        adapter?.shopName = shopName
        // Each callback stores the item in currentItem before acting, because the action methods
        // take no item argument.
        adapter?.setItemClickListener(object : PhotoAdapter.ItemClickListener {
            override fun onDelete(position: Int, item: CapturesItem) {
                this@VideoPicDetailActivity.currentItem = item
                showDeleteDialog(position, item)
            }

            override fun onDownload(position: Int, item: CapturesItem) {
                this@VideoPicDetailActivity.currentItem = item
                requestStoragePermissions()
            }

            override fun onUpload(position: Int, item: CapturesItem) {
                this@VideoPicDetailActivity.currentItem = item
                uploadImage()
            }

            // Unlike the bottom dialog path, this one takes shop id and name from the item rather
            // than from this activity's extras.
            override fun onCreateTask(position: Int, item: CapturesItem) {
                this@VideoPicDetailActivity.currentItem = item

                val file = File(item.url)
                if (file.exists()) {
                    CreateTaskActivity.startActivity(this@VideoPicDetailActivity, file.absolutePath, item, item.shop_id, item.shopName ?: "")
                } else {
                    CreateTaskActivity.startActivity(this@VideoPicDetailActivity, "", item, item.shop_id, item.shopName ?: "")
                }

            }

            override fun onImgEdit(position: Int, item: CapturesItem) {
                this@VideoPicDetailActivity.currentItem = item
                imgEdit()
            }

            // Restarts the five-second hide timer when the user reveals the bottom bar.
            override fun onShowControl() {
                handler.removeMessages(MSG_HIDE_CONTROL_VIEW)
                handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000)
            }

        })
        adapter?.setList(data)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter

        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Runs only when scrolling settles, so a fling updates the counter once instead of
                // on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter != null) {
                    index = layoutManager.findLastVisibleItemPosition()
                    // getOrNull yields null instead of throwing when the reported position is -1
                    // or out of range.
                    currentItem = adapter?.data?.getOrNull(index)
                    setTitleText(index)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        // Snaps each fling to a single page.
        PagerSnapHelper().attachToRecyclerView(binding.list)
        // Opens at the requested page; setTitleText then fills the counter and title and starts
        // the hide timer.
        binding.list.scrollToPosition(index)
        setTitleText(index)

        SlideBackLayout(this, binding.clRoot).bind()
        // Registered for the whole lifetime and removed in onDestroy, unlike the delete result
        // events, which are registered only between onStart and onStop.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
    }

    /**
     * Hides the counter when there is exactly one item but always sets its text. For index 2 of 7
     * items it reads "3/7". The title shows that item's createTime, or nothing if index is out of
     * range. Every call restarts the hide timer.
     */
    private fun setTitleText(index: Int) {
        adapter?.let {
            if (it.data.size == 1) {
                binding.tvPosition.visibility = View.GONE
            } else {
                binding.tvPosition.visibility = View.VISIBLE
            }
        }
        binding.tvPosition.text = "${index + 1}/${adapter?.itemCount}"
        binding.title.text = adapter?.data?.getOrNull(index)?.createTime
        handler.removeMessages(MSG_HIDE_CONTROL_VIEW)
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pads the root's top by the status bar height so content starts below that area.
        binding.root.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    /**
     * Looks up the platform's status bar dimension by name and returns 0 when the resource does
     * not exist.
     */
    private fun getStatusBarHeight(): Int {
        val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) {
            resources.getDimensionPixelSize(resId)
        } else {
            0
        }
    }

    /**
     * Hides the bottom bar of the item at index through the view reference that convert stored on
     * it. Returning false lets the Handler's own handleMessage run afterwards.
     */
    private val handler = Handler(Handler.Callback {
        when (it.what) {
            MSG_HIDE_CONTROL_VIEW -> {
                adapter?.data?.getOrNull(index)?.llBottom?.visibility = View.GONE
            }
        }
        false
    })

    override fun onStart() {
        super.onStart()
        // Delete results arriving while the activity is stopped are not received, so no toast or
        // page removal happens for them.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_VIDEO_CAPTURE_DEL_SUCCESS, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_VIDEO_CAPTURE_DEL_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_VIDEO_CAPTURE_DEL_SUCCESS, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_VIDEO_CAPTURE_DEL_FAIL, this)
    }

    override fun onDestroy() {
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
        super.onDestroy()
    }

    /**
     * Closes the activity only when msg.obj's string form equals "VideoPicDetailActivity", so
     * senders can target this screen by name.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_ACTIVITY_FINISH -> {
                var caller: String? = "${msg.obj}"
                if (caller == "VideoPicDetailActivity") {
                    finish()
                }
            }
            EventConst.EVENT_VIDEO_CAPTURE_DEL_FAIL -> {
                // isDialogRequest is set true when the long-press dialog opens and false when the
                // confirmation dialog opens, so these results are handled only for deletions
                // started from the confirmation dialog.
                if (isDialogRequest) {
                    return
                }

                dismissLoadingDialog()
                ToastUtil.toastMsg(getString(R.string.camera_screent_shot_tip_3))
            }
            EventConst.EVENT_VIDEO_CAPTURE_DEL_SUCCESS -> {
                if (isDialogRequest) {
                    return
                }

                dismissLoadingDialog()
                ToastUtil.toastMsg(getString(R.string.camera_screent_shot_tip_2))
                adapter?.let {
                    // Uses the same removal and index correction as the bottom dialog's onSuccess,
                    // and finishes when no pages remain.
                    it.removeAt(index)
                    index = layoutManager.findFirstVisibleItemPosition()
                    if (index >= it.itemCount) {
                        index--
                    }
                    if (it.data.size == 0) {
                        finish()
                        return
                    }
                    setTitleText(index)
                    handler.removeMessages(MSG_HIDE_CONTROL_VIEW)
                    handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000)
                }
            }
            else -> {
            }
        }
    }

    /**
     * 删除视频录像截图
     */
    private fun onDeleteVideoRecord() {
        // Does nothing when no item is selected. The loading dialog stays up until a success or
        // failure event dismisses it.
        currentItem?.let {
            showLoadingDialog()
            ShopEngine.getInstance().delVideoCapture(it.url, it.sn)
        }
    }

    /**
     * The dialog is built once and reused. Its delete button calls onDeleteVideoRecord, which
     * reads currentItem at click time, so it always acts on the item picked most recently.
     * Resetting isDialogRequest first makes handleUIEvent accept the result.
     */
    private fun showDeleteDialog(position: Int, item: CapturesItem) {
        isDialogRequest = false
        if (deleteDialog == null) {
            deleteDialog = CommonDialog().apply {
                val title = this@VideoPicDetailActivity.getString(R.string.camera_screent_shot_tip_1)
                setTitle(title, true)
                val cancel = this@VideoPicDetailActivity.getString(R.string.cancel)
                setLeftText(cancel) { this.dismiss() }

                val delete = this@VideoPicDetailActivity.getString(R.string.task_img_delete)
                setRightText(
                    delete, Color.parseColor("#E05944"),
                    View.OnClickListener {
                        onDeleteVideoRecord()
                        this.dismiss()
                    }
                )
            }
        }

        deleteDialog?.show(supportFragmentManager, "delete_dialog")
    }

    /**
     * Opens the doodle editor with a local file. When the url is not a local file, Glide first
     * downloads it into its cache, and onResourceReady passes that file on. The loading dialog is
     * dismissed on every path, including failure.
     */
    private fun imgEdit() {
        currentItem?.let {
            showLoadingDialog()
            val file = File(it.url)
            if (file.exists()) {
                dismissLoadingDialog()
                ImgDoodleActivity.startActivity(
                    this, file, it, shopId, shopName)
                return
            }
            Glide.with(this)
                .downloadOnly()
                .load(GlideUrlUtils.deform(it.url))
                .listener(object : RequestListener<File?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<File?>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        dismissLoadingDialog()
                        // Returning false lets Glide go on with its normal failure handling.
                        return false
                    }

                    override fun onResourceReady(
                        resource: File?,
                        model: Any?,
                        target: Target<File?>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        if (resource != null) {
                            ImgDoodleActivity.startActivity(
                                this@VideoPicDetailActivity, resource, it, shopId, shopName)
                        }
                        dismissLoadingDialog()
                        return false
                    }
                }).preload()
        }

    }

    /**
     * Uploads the file at the item's url path. The upload button is shown only when that file
     * exists locally.
     */
    private fun uploadImage() {
        currentItem?.let {
            val file = File(it.url)
            WosManager.asyncUploadFile("spot-check-center", "Inspection_Center", file, object :
                WosUploadCallback {
                override fun onSuccess(url: String) {
                    // Registers the uploaded url against the item's sn with the current time in
                    // epoch milliseconds.
                    CameraEngine.getInstance().uploadVideoCapture(it.sn, url, System.currentTimeMillis())
                    ToastUtil.toastMsg(getString(R.string.task_offline_upload_image_success))
                }

                override fun onFail(errorCode: Int, msg: String?) {
                    ToastUtil.toastMsg(getString(R.string.upload_img_fail))
                }

                override fun onProgress(currentSize: Long, totalSize: Long) {
                }

            })
        }
    }

    private fun savePhoto() {
        showLoadingDialog()

        // Records the save, then decodes the local file when it exists, otherwise the remote url.
        // The decoded bitmap is written to the gallery.
        currentItem?.let {
            TrackUtil.logCameraCaptureSaved(it.sn, it.url)
            val file = File(it.url)
            Glide.with(this)
                .asBitmap()
                .load(
                    if (file.exists()) file
                    else GlideUrlUtils.deform(it.url)
                )
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        PhotoUtils.saveBitmap2Gallery(
                            this@VideoPicDetailActivity,
                            resource
                        )
                        // Dismissal and the success toast are posted to the UI thread.
                        runOnUiThread {
                            dismissLoadingDialog()
                            ToastUtil.toastMsg(getString(R.string.task_img_save_success))
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        dismissLoadingDialog()
                        ToastUtil.toastMsg(getString(R.string.task_img_save_failed))
                    }
                })
        }
    }

    private fun requestStoragePermissions() {
        // savePhoto runs in the callback passed to the storage permission request.
        Android13Permissions.requestStoragePermissions(this, getString(R.string.permission_storage)) {
            savePhoto()
        }
    }

    /**
     * Binds each capture to a zoomable page with an action bar. Button visibility depends on
     * business permissions, and clicks are forwarded to ItemClickListener.
     */
    class PhotoAdapter(
        var dialog: BottomCaptureDialog,
        var supportFragmentManager: FragmentManager,
    ) : BaseQuickAdapter<CapturesItem, BaseViewHolder>(R.layout.item_pic_detail_layout) {

        /**
         * Resolved from the Beans factory on first use, then reused for every bind.
         */
        private val bizPermission: IBizPermission by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Beans.factory().get(IBizPermission::class.java)
        }
        // 云店id
        var shopId = ""
        var shopName = ""

        override fun convert(holder: BaseViewHolder, item: CapturesItem) {
            val photoView = holder.getView<PhotoView>(R.id.pic_img)
            photoView.setOnLongClickListener {
                // The long press opens the bottom dialog only when checkOrPermissions passes for
                // these four permissions. It sets the shared isDialogRequest flag so handleUIEvent
                // skips the delete results.
                if (bizPermission.checkOrPermissions(BizPermEnum.VIActionImageDownload, BizPermEnum.TaskCenterRectification, BizPermEnum.VIActionDeleteSnapshot, BizPermEnum.VideoScreenshotEdit)) {
                    isDialogRequest = true
                    dialog.info = (item)
                    dialog.shopId = shopId
                    dialog.shopName = shopName
                    dialog.show(supportFragmentManager, "pic")
                }
                // Returning true consumes the long press so it is not also treated as a click.
                return@setOnLongClickListener true
            }
            WOSGlide.loadImage(item.url, photoView)
            val llBottom = holder.getView<LinearLayout>(R.id.ll_bottom)
            // Stores the bar view on the item so the activity's handler can hide it later by
            // index.
            item.llBottom = llBottom
            // A tap toggles the bar; only showing it restarts the hide timer.
            photoView.setOnClickListener {
                if (llBottom.visibility == View.VISIBLE) {
                    llBottom.visibility = View.GONE
                } else {
                    llBottom.visibility = View.VISIBLE
                    itemClick?.onShowControl()
                }
            }
            holder.getView<ImageView>(R.id.iv_delete)
                .visibility = if (bizPermission.checkPermission(BizPermEnum.VIActionDeleteSnapshot)) View.VISIBLE else View.GONE
            // holder.layoutPosition is read at click time, so the position stays current after
            // earlier pages are removed.
            holder.getView<ImageView>(R.id.iv_delete).setOnClickListener {
                itemClick?.onDelete(holder.layoutPosition, item)
            }
            holder.getView<ImageView>(R.id.iv_download).visibility =
                if (bizPermission.checkAndPermissions(BizPermEnum.VITabCloudStorage, BizPermEnum.VIActionImageDownload)) View.VISIBLE else View.GONE
            holder.getView<ImageView>(R.id.iv_download).setOnClickListener {
                itemClick?.onDownload(holder.layoutPosition, item)
            }
            // Upload needs both a local file at the url path and both permissions.
            holder.getView<ImageView>(R.id.iv_upload).visibility =
                if (File(item.url).exists() && bizPermission.checkAndPermissions(BizPermEnum.VITabCloudStorage, BizPermEnum.VIActionUploadCloud)) View.VISIBLE else View.GONE
            holder.getView<ImageView>(R.id.iv_upload).setOnClickListener {
                itemClick?.onUpload(holder.layoutPosition, item)
            }
            holder.getView<ImageView>(R.id.iv_img_edit).visibility =
            if (bizPermission.checkPermission(BizPermEnum.VideoScreenshotEdit)) View.VISIBLE else View.GONE
            holder.getView<ImageView>(R.id.iv_img_edit).setOnClickListener {
                itemClick?.onImgEdit(holder.layoutPosition, item)
            }
            holder.getView<ImageView>(R.id.iv_create_task)
                .visibility = if (bizPermission.checkPermission(BizPermEnum.TaskCenterRectification)) View.VISIBLE else View.GONE
            holder.getView<ImageView>(R.id.iv_create_task).setOnClickListener {
                itemClick?.onCreateTask(holder.layoutPosition, item)
            }
        }

        /**
         * Until set, every button and tap callback is skipped.
         */
        private var itemClick: ItemClickListener? = null

        fun setItemClickListener(itemClick: ItemClickListener) {
            this.itemClick = itemClick
        }

        interface ItemClickListener {
            fun onDelete(position: Int, item: CapturesItem)
            fun onDownload(position: Int, item: CapturesItem)
            fun onUpload(position: Int, item: CapturesItem)
            fun onCreateTask(position: Int, item: CapturesItem)
            fun onImgEdit(position: Int, item: CapturesItem)
            fun onShowControl()
        }
    }

    companion object {

        const val KEY_IS_SHOW_ANIMATION = "key_is_show_animation"

        /**
         * Companion state shared by every instance of this activity and by PhotoAdapter. It stays
         * set until showDeleteDialog clears it.
         */
        var isDialogRequest = false

        /**
         * Does not set KEY_IS_SHOW_ANIMATION, so screens opened this way read the default of true.
         */
        fun startActivity(context: Context, data: ArrayList<CapturesItem>, position: Int, shopId: String, shopName: String) {
            context.startActivity(
                Intent(context, VideoPicDetailActivity::class.java).putParcelableArrayListExtra("data", data)
                    .putExtra("position", position).putExtra("shop_id", shopId)
                    .putExtra("shop_name", shopName)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Hides the navigation keys and action bar on each resume.
        OrientationUtils.hideNavKey(this)
        OrientationUtils.hideSupportActionBar(this, true, true)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplies the same hiding on every focus change, not only on resume, and sets the soft
        // input mode to resize.
        OrientationUtils.hideNavKey(this)
        OrientationUtils.hideSupportActionBar(this, true, true)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

}
