/*
 * Shows the capture images passed in the intent as a full-screen horizontal pager that snaps one
 * page at a time. Each page offers delete, download, doodle-edit and create-task buttons, and a
 * long press opens a bottom dialog. A delete started from the page button goes through ShopEngine,
 * and its result comes back as a UI event. The shared static flag isDialogRequest decides whether
 * that event is handled here or left to the bottom dialog's onSuccess path. `index` and
 * `currentItem` track the shown page, and a Handler message hides the item's bottom controls 5
 * seconds after the last reschedule.
 */
package im.whale.isd.task.ui.activity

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
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.PhotoUtils
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.TaskOnlineVideoPicDetailBinding
import im.whale.isd.videoDevice.utils.OrientationUtils
import im.whale.isd.videoShop.api.engine.ShopEngine
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.widget.BottomCaptureDialog
import im.whale.isd.videoShop.widget.SlideBackLayout
import im.whale.wos.WOSGlide
import java.io.File

/**
 * 远程视图的大图详情
 */
class TaskOnlineVideoPicDetailActivity : BActivity<TaskOnlineVideoPicDetailBinding>(),
    UIEventListener {

    /**
     * Adapter position of the page on screen; set from the intent, re-read after each scroll
     * settles or a delete, and used by removeAt and by the hide message.
     */
    private var index = 0
    private var shopId = ""
    private var shopName = ""
    private var adapter: TaskOnlinePhotoAdapter? = null
    /**
     * Item the next delete, save or edit acts on; set by every button callback and by scroll
     * settling.
     */
    private var currentItem: CapturesItem? = null
    private lateinit var mDialog: BottomCaptureDialog
    private var deleteDialog: CommonDialog? = null
    /**
     * Horizontal layout; together with the PagerSnapHelper attached in init, each swipe settles on
     * a single full-width page.
     */
    private val layoutManager: LinearLayoutManager
    /**
     * Message id for hiding the controls. Every reschedule removes any pending copy first, so only
     * the most recent 5000 ms timer fires.
     */
    private val MSG_HIDE_CONTROL_VIEW = 1001

    init {
        layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
    }

    override fun init(bundle: Bundle?) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keys "data", "position", "shop_id" and "shop_name" must match those written by the
        // companion startActivity.
        val parcelableArrayListExtra = intent.getParcelableArrayListExtra<CapturesItem>("data")
        index = intent.getIntExtra("position", 0)
        shopId = intent.getStringExtra("shop_id") ?: ""
        shopName = intent.getStringExtra("shop_name") ?: ""
        // Bottom dialog opened by a long press on a page. Its onSuccess repeats the page-removal
        // logic of handleUIEvent for deletes made from this dialog.
        mDialog = BottomCaptureDialog().apply {
            mListener = object : BottomCaptureDialog.OnDelListener {
                override fun onSuccess() {
                    adapter?.let {
                        // Removes the page at the current index, then re-reads the visible
                        // position. If that position is at or past the new count, it steps back
                        // one. For example, with 3 pages showing index 2, the count becomes 2, so
                        // a position of 2 becomes 1.
                        it.removeAt(index)
                        index = layoutManager.findFirstVisibleItemPosition()
                        if (index >= it.itemCount) {
                            index--
                        }
                        // The screen closes once the last image is gone; otherwise the counter and
                        // title are refreshed and the hide timer restarts.
                        if (it.data.size == 0) {
                            finish()
                            return
                        }
                        setTitleText(index)
                        handler.removeMessages(MSG_HIDE_CONTROL_VIEW)
                        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000)
                    }
                }

                override fun onCreateTask(info: CapturesItem?) {
                    info?.let {
                        CreateTaskActivity.startActivity(
                            this@TaskOnlineVideoPicDetailActivity,
                            "",
                            it,
                            this@TaskOnlineVideoPicDetailActivity.shopId,
                            this@TaskOnlineVideoPicDetailActivity.shopName
                        )
                        mDialog.dismissAllowingStateLoss()
                    }
                }

                override fun onUploadVideo(info: CapturesItem?) {
                    TODO("Not yet implemented")
                }

            }
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        // The adapter receives the same dialog instance and the fragment manager so it can show
        // the dialog from a long press, plus the shop fields the dialog needs.
        adapter = TaskOnlinePhotoAdapter(mDialog, supportFragmentManager)
            .apply {
                shopId = this@TaskOnlineVideoPicDetailActivity.shopId
            }
        adapter?.shopName = shopName
        // Each button callback first stores the tapped item in currentItem, because the delete,
        // save and edit helpers read that field rather than their arguments.
        adapter?.setItemClickListener(object : TaskOnlinePhotoAdapter.ItemClickListener {
            override fun onDelete(position: Int, item: CapturesItem) {
                currentItem = item
                showDeleteDialog(position, item)
            }

            override fun onDownload(position: Int, item: CapturesItem) {
                currentItem = item
                requestStoragePermissions()
            }

            override fun onCreateTask(position: Int, item: CapturesItem) {
                currentItem = item
                CreateTaskActivity.startActivity(
                    this@TaskOnlineVideoPicDetailActivity,
                    "",
                    item,
                    shopId,
                    shopName
                )
            }

            override fun onImgEdit(position: Int, item: CapturesItem) {
                currentItem = item
                imgEdit()
            }

            override fun onShowControl() {
                handler.removeMessages(MSG_HIDE_CONTROL_VIEW)
                handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000)
            }
        })
        adapter?.setList(parcelableArrayListExtra)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only after the snap animation stops is the page read, so the counter and title
                // change once per swipe and not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (adapter != null) {
                        index = layoutManager.findLastVisibleItemPosition()
                        // getOrNull yields null instead of throwing when the position is out of
                        // range, such as -1 when nothing is visible.
                        currentItem = adapter?.data?.getOrNull(index)
                        setTitleText(index)
                    }
                }
            }


            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

            }
        })
        val pagerSnapHelper: PagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(binding.list)
        // Jumps without animation to the page that was tapped in the previous screen, then shows
        // its counter and title.
        binding.list.scrollToPosition(index)
        setTitleText(index)
        // Attaches the slide-back gesture to the root layout.
        SlideBackLayout(this, binding.clRoot).bind()

        // The finish event is registered here and removed in onDestroy, so it is received for the
        // whole lifetime. The delete events are registered only between onStart and onStop.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this);

    }

    /**
     * Hides the "n/total" counter when there is only one image. The counter is 1-based, so index 0
     * of 3 reads "1/3". The title shows the item's createTime, and every call restarts the 5 s
     * hide timer.
     */
    private fun setTitleText(index: Int) {
        adapter?.let {
            if (it.data.size == 1) {
                binding.tvPosition.visibility = View.GONE

            } else {
                binding.tvPosition.visibility = View.VISIBLE
            }

        }
        binding.tvPosition.text = "${index + 1}/" + adapter?.itemCount
        binding.title.text = adapter?.data?.getOrNull(index)?.createTime
        handler.removeMessages(MSG_HIDE_CONTROL_VIEW)
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pads the content by the status bar height so it starts below the status bar in
        // full-screen mode.
        binding.root.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    /**
     * Reads the system dimen "status_bar_height" from the android package, and returns 0 when the
     * resource id lookup fails.
     */
    private fun getStatusBarHeight(): Int {
        var statusHeight = 0
        val resourceId =
            resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusHeight = resources.getDimensionPixelSize(resourceId)
        }
        return statusHeight
    }

    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_VIDEO_CAPTURE_DEL_SUCCESS, this);
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_VIDEO_CAPTURE_DEL_FAIL, this);
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_VIDEO_CAPTURE_DEL_SUCCESS, this);
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_VIDEO_CAPTURE_DEL_FAIL, this);

    }

    override fun onDestroy() {
        super.onDestroy()
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
    }

    /**
     * Delete results are acted on only when isDialogRequest is false, meaning the delete came from
     * the page's delete button via showDeleteDialog. Deletes started from the long-press dialog
     * are left to that dialog's onSuccess.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_VIDEO_CAPTURE_DEL_SUCCESS -> {
                if (!isDialogRequest) {
                    dismissLoadingDialog()
                    ToastUtil.toastMsg(getString(R.string.camera_screent_shot_tip_2))
                    if (adapter != null) {
                        // Same removal and index clamp as the bottom dialog's onSuccess; the
                        // activity finishes when no pages remain.
                        adapter?.removeAt(index)
                        index = layoutManager.findFirstVisibleItemPosition()
                        if (index >= adapter!!.itemCount) {
                            index--
                        }
                        if (adapter?.data?.size == 0) {
                            finish()
                            return
                        }
                        setTitleText(index)
                        handler.removeMessages(MSG_HIDE_CONTROL_VIEW)
                        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, 5000)
                    }
                    return
                }

            }
            EventConst.EVENT_VIDEO_CAPTURE_DEL_FAIL -> {
                if (!isDialogRequest) {
                    dismissLoadingDialog()
                    ToastUtil.toastMsg(getString(R.string.camera_screent_shot_tip_3))
                }

            }
            EventConst.EVENT_ACTIVITY_FINISH -> {
                // The string template turns a null obj into "null", so only the exact text
                // "VideoPicDetailActivity" closes this screen.
                if (("${msg.obj}").equals("VideoPicDetailActivity"))
                    finish()
            }
        }
    }

    /**
     * Starts an asynchronous delete of the current item by url and sn. The loading dialog is
     * closed in handleUIEvent when the success or fail event arrives.
     */
    private fun onDeleteVideoRecord() {
        currentItem?.let {
            showLoadingDialog()
            ShopEngine.getInstance().delVideoCapture(it.url, it.sn)
        }
    }

    /**
     * Resets isDialogRequest so the delete result events are handled here. The dialog is built
     * once and reused; its delete button reads currentItem at click time, so reuse still targets
     * the latest tapped item.
     */
    private fun showDeleteDialog(position: Int, item: CapturesItem) {
        isDialogRequest = false
        if (deleteDialog == null) {
            deleteDialog = CommonDialog().apply {
                setTitle(this@TaskOnlineVideoPicDetailActivity.getString(R.string.camera_video_record_tip_1), true)
                setLeftText(this@TaskOnlineVideoPicDetailActivity.getString(R.string.cancel)) {
                    deleteDialog?.dismiss()
                }
                setRightText(
                    this@TaskOnlineVideoPicDetailActivity.getString(R.string.task_img_delete),
                    Color.parseColor("#E05944")
                ) {
                    onDeleteVideoRecord()
                    deleteDialog?.dismiss()
                }
            }
        }
        deleteDialog?.show(supportFragmentManager, "delete_dialog")
    }

    /**
     * Downloads the original image file into Glide's cache with downloadOnly and preload, without
     * showing it. When the file is ready it opens ImgDoodleActivity with the file and the item.
     * Both callbacks close the loading dialog and return false, so Glide's default handling still
     * runs.
     */
    private fun imgEdit() {
        currentItem?.let {
            showLoadingDialog()
            Glide.with(this).downloadOnly().load(GlideUrlUtils.deform(it.url))
                .listener(object : RequestListener<File?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<File?>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        dismissLoadingDialog()
                        return false
                    }

                    override fun onResourceReady(
                        resource: File?,
                        model: Any?,
                        target: Target<File?>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        resource?.let { it1 ->
                            ImgDoodleActivity.startActivity(
                                this@TaskOnlineVideoPicDetailActivity,
                                it1,
                                it,
                                shopId, shopName
                            )
                        }
                        dismissLoadingDialog()
                        return false
                    }
                }).preload()
        }
    }

    /**
     * Loads the current image as a Bitmap and saves it to the gallery, then shows a success or
     * failure toast. The TrackUtil event is logged before the load, so it is recorded even if
     * loading fails.
     */
    private fun savePhoto() {
        showLoadingDialog()
        currentItem?.let {
            TrackUtil.logCameraCaptureSaved(it.sn, it.url)
            Glide.with(this)
                .asBitmap()
                .load(GlideUrlUtils.deform(it.url))
                .into(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        PhotoUtils.saveBitmap2Gallery(this@TaskOnlineVideoPicDetailActivity, resource)
                        // Closing the dialog and toasting are posted to the UI thread after saving
                        // the bitmap.
                        runOnUiThread {
                            dismissLoadingDialog()
                            ToastUtil.toastMsg(getString(R.string.task_img_save_success))
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        dismissLoadingDialog()
                        ToastUtil.toastMsg(getString(R.string.task_img_save_failed))
                    }
                })
        }
    }

    /**
     * savePhoto is passed as the callback of the storage permission request rather than being
     * called directly.
     */
    private fun requestStoragePermissions() {
        Android13Permissions.requestStoragePermissions(
            this,
            getString(R.string.permission_storage)
        ) { savePhoto() }

    }

    /**
     * Binds one page per CapturesItem from item_online_pic_detail_layout. Button clicks are
     * forwarded to ItemClickListener with the holder's current layout position.
     */
    class TaskOnlinePhotoAdapter(
        var dialog: BottomCaptureDialog,
        var supportFragmentManager: FragmentManager
    ) :
        BaseQuickAdapter<CapturesItem, BaseViewHolder>(
            R.layout.item_online_pic_detail_layout,
            null
        ) {
        private var itemClick: ItemClickListener? = null
        var shopId = ""
        var shopName = ""
        override fun convert(holder: BaseViewHolder, item: CapturesItem) {
            val view = holder.getView<PhotoView>(R.id.pic_img)
            // A long press marks the request as coming from the dialog, so handleUIEvent ignores
            // the delete events. It then fills the dialog with this item and the shop fields and
            // shows it under tag "pic".
            view.setOnLongClickListener {
                isDialogRequest = true
                dialog.info = item
                dialog.shopId = shopId
                dialog.shopName = shopName
                dialog.show(supportFragmentManager, "pic")
                true
            }
            // WOSGlide loads the item url into the zoomable PhotoView.
            WOSGlide.loadImage(item.url, view)
            holder.getView<ImageView>(R.id.iv_delete).setOnClickListener {
                itemClick?.onDelete(holder.layoutPosition, item)
            }
            holder.getView<ImageView>(R.id.iv_download).setOnClickListener {
                itemClick?.onDownload(holder.layoutPosition, item)
            }
            holder.getView<ImageView>(R.id.iv_img_edit).setOnClickListener {
                itemClick?.onImgEdit(holder.layoutPosition, item)
            }
            holder.getView<ImageView>(R.id.iv_create_task).setOnClickListener {
                itemClick?.onCreateTask(holder.layoutPosition, item)
            }

        }

        fun setItemClickListener(itemClick: ItemClickListener) {
            this.itemClick = itemClick
        }

        interface ItemClickListener {
            fun onDelete(position: Int, item: CapturesItem)
            fun onDownload(position: Int, item: CapturesItem)
            fun onCreateTask(position: Int, item: CapturesItem)
            fun onImgEdit(position: Int, item: CapturesItem)
            fun onShowControl()
        }


    }

    /**
     * Bars are hidden again on every resume, since the activity may return from CreateTaskActivity
     * or ImgDoodleActivity.
     */
    override fun onResume() {
        super.onResume()

        //隐藏底部导航栏
        OrientationUtils.hideNavKey(this);
        //隐藏显示状态栏和ActionBar
        OrientationUtils.hideSupportActionBar(this, true, true);
    }

    /**
     * Repeats the bar hiding whenever window focus changes, for example after a dialog closes, and
     * sets the keyboard mode to resize the window.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus);

        //隐藏底部导航栏
        OrientationUtils.hideNavKey(this);
        //隐藏显示状态栏和ActionBar
        OrientationUtils.hideSupportActionBar(this, true, true);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    companion object {
        /**
         * Companion field, so the value is shared by every instance of this activity and by the
         * nested adapter.
         */
        var isDialogRequest = false
        /**
         * Starts the pager with the full list and the tapped position; the extras keys are read
         * back in init.
         */
        fun startActivity(
            mContext: Context,
            data: ArrayList<CapturesItem>,
            position: Int,
            shopId: String,
            shopName: String
        ) {
            val start = Intent(mContext, TaskOnlineVideoPicDetailActivity::class.java)
            start.putParcelableArrayListExtra("data", data)
            start.putExtra("position", position)
            start.putExtra("shop_id", shopId)
            start.putExtra("shop_name", shopName)
            mContext.startActivity(start)
        }
    }

    /**
     * Built on the main thread during construction, so messages run there. On
     * MSG_HIDE_CONTROL_VIEW it sets the llBottom of the item at the current index to GONE.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    private val handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            MSG_HIDE_CONTROL_VIEW -> {
                adapter?.data?.getOrNull(index)?.llBottom?.visibility = View.GONE
            }
        }
        return@Callback false
    })

}
