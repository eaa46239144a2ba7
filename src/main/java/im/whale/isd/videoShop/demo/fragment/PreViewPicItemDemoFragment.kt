/*
 * Shows one captured picture and lets the user create a task from it, delete it, edit it or save
 * it to the gallery. The picture is either a local record looked up by id in
 * VideoInspectionRepository or a CapturesItem passed in the arguments. onViewCreated reads the
 * arguments and sets isLocalPre and capturesItem, then initPic loads the image and sends every
 * button click to onClick. Each action branches on isLocalPre: local items treat url as a file
 * path, while remote ones go through Glide or the activity-scoped MediaPreviewDemoViewModel, which
 * also drives the loading indicator. A delayed handler message hides the control bar after the
 * picture is shown.
 */
package im.whale.isd.videoShop.demo.fragment

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.tellalor.base.utils.GlideUrlUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.ImageUtils
import im.whale.isd.common.utils.PhotoUtils
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.FragmentViPerviewItemDemoBinding
import im.whale.isd.media.asCapturesItem
import im.whale.isd.task.data.VideoInspectionRepository
import im.whale.isd.task.ui.activity.CreateTaskActivity
import im.whale.isd.task.ui.activity.ImgDoodleActivity
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.demo.viewmodel.MediaPreviewDemoViewModel
import im.whale.isd.videoShop.widget.BottomCaptureDialog
import im.whale.wos.WOSGlide
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreViewPicItemDemoFragment : BFragment<FragmentViPerviewItemDemoBinding>(), View.OnClickListener {

    /**
     * Scoped to the hosting activity, so getData, deleteItem, uploadPicture and showLoading act on
     * the same instance as any other fragment of that activity.
     */
    private val viewModel: MediaPreviewDemoViewModel by activityViewModels()

    private var capturesItem: CapturesItem? = null

    private var deleteDialog: CommonDialog? = null

    /**
     * True only when the arguments carried a nonzero ID. It picks the local-file or remote branch
     * in the dialog, delete, edit, save, upload and analytics code.
     */
    private var isLocalPre = false
    /**
     * Assigned in initDialog, which onViewCreated calls, so it must not be read before the view is
     * created.
     */
    private lateinit var mDialog: BottomCaptureDialog

    /**
     * Index into viewModel.getData(), used to write the converted local item back into the shared
     * list.
     */
    private var position: Int = 0

    //店铺Id 店铺名称
    var shopId = ""
    var shopName = ""

    companion object {

        const val KEY_PIC_BEAN = "key_pic_bean"

        const val ID = "id"
        const val POSITION = "position"

        //店铺的id 跟名称
        const val KEY_SHOP_ID = "key_shop_id"
        const val KEY_SHOP_NAME = "key_shop_name"

        const val MSG_HIDE_CONTROL_VIEW = 1001
        const val MSG_HIDE_CONTROL_VIEW_HIDE = 5000L

        /**
         * Lives in the companion, so one value is shared by every instance; within this fragment
         * it is only ever reset to false.
         */
        public var isDialogRequest = false

        fun getInstance(): PreViewPicItemDemoFragment {
            return PreViewPicItemDemoFragment()
        }
    }

    /**
     * Hides the control bar when the delayed message arrives. Returning false leaves the message
     * unhandled, so the Handler's own handleMessage also runs, which does nothing here.
     */
    private val handler = Handler { message ->
        when (message.what) {
            MSG_HIDE_CONTROL_VIEW -> {
                binding.picController.setVisibility(false)
            }
        }
        false
    }








    override fun initView() {
    }

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            val id = it.getInt(ID, 0)
            position = it.getInt(POSITION, 0)
            shopId = it.getString(KEY_SHOP_ID, "")
            shopName = it.getString(KEY_SHOP_NAME, "")
            // 0 is the getInt default, so a missing or zero ID means the picture comes from
            // KEY_PIC_BEAN instead of the local store.
            if (id != 0) {
                isLocalPre = true
                // capturesItem stays null until this callback delivers a record; if no record is
                // found, initPic is never called and nothing is loaded.
                VideoInspectionRepository.findMediaById(id) { video ->
                    if (video != null) {
                        //本地数据转换成CapturesItem
                        capturesItem = video.asCapturesItem()
                        // getOrNull makes an out-of-range position a silent no-op instead of an
                        // exception.
                        val data = viewModel.getData().getOrNull(position)
                        data?.capturesItem = capturesItem
                        initPic()
                    }
                }
            } else {
                capturesItem = it.getParcelable(KEY_PIC_BEAN)
                initPic()
                isLocalPre = false
            }
        }

        // initDialog copies isLocalPre at this moment. For local items it is already true, because
        // it is set before the asynchronous lookup starts.
        initDialog()

        //本地视频是否有删除按钮
        binding.ivPicDelete.setVisibility(View.GONE)
        //是否可编辑图片
        binding.ivPicImgEdit.setVisibility(View.GONE)
        //本地视频是否可下载
        binding.ivPicDownload.setVisibility(View.GONE)
    }

    /**
     * 显示图片数据
     */
    private fun initPic() {
        //不显示上传按钮
        binding.ivUpload.setVisibility(View.GONE)

        // Clearing first means a repeated initPic restarts the 5000 ms timer instead of queuing a
        // second hide message.
        handler.removeMessages(MSG_HIDE_CONTROL_VIEW)
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, MSG_HIDE_CONTROL_VIEW_HIDE)

        binding.picImg.setOnClickListener(this)

        // Falls back to an empty string when capturesItem or its url is null.
        WOSGlide.loadImage(capturesItem?.url ?: "", binding.picImg)

        binding.ivPicCreateTask.setOnClickListener(this)
        binding.ivPicDelete.setOnClickListener(this)
        binding.ivPicImgEdit.setOnClickListener(this)
        binding.ivPicDownload.setOnClickListener(this)
        binding.ivUpload.setOnClickListener(this)
    }

    /**
     * 当前布局可见时回调的函数
     */
    override fun onVisible() {
        super.onVisible()
        //如果是预览本地图片埋点
        if (isLocalPre) {
            AnalyticsHelper.trackEvent("local_image_preview")
        } else {
            AnalyticsHelper.trackEvent("cloud_image_preview")
        }
    }

    private fun initDialog() {
        mDialog = BottomCaptureDialog().apply {
            mListener = (object : BottomCaptureDialog.OnDelListener {
                override fun onSuccess() {//当dialog需要删除时
                    onDeleteVideoRecord()
                }

                // info is only checked for null; the fragment's own capturesItem is what gets
                // passed on, with url as the local path for local items and an empty string for
                // remote ones.
                override fun onCreateTask(info: CapturesItem?) {
                    info ?: return
                    capturesItem?.let {//本地传本地的
                        CreateTaskActivity.startActivity(
                            this@PreViewPicItemDemoFragment.requireActivity(),
                            if (isLocalPre) it.url else "",
                            it,
                            shopId,
                            shopName,
                        )
                    }

                    // Runs even when capturesItem is null, and tolerates a dismissal after the
                    // state has been saved.
                    mDialog.dismissAllowingStateLoss()
                }

                override fun onUploadVideo(info: CapturesItem?) {
                    TODO("Not yet implemented")
                }
            })
        }

        // This is a one-time copy, so later changes to isLocalPre do not reach the dialog.
        mDialog.isLocalPicture = (isLocalPre)
    }

    /**
     * Dispatches by view id. Tapping the picture hides the control bar at once instead of waiting
     * for the timer.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.picImg.id -> binding.picController.setVisibility(false)
            binding.ivPicDelete.id -> showDeleteDialog()
            binding.ivPicImgEdit.id -> imgEdit()
            binding.ivPicDownload.id -> requestStoragePermissions()
            binding.ivPicCreateTask.id -> {
                capturesItem?.let {
                    CreateTaskActivity.startActivity(
                        requireActivity(),
                        if (isLocalPre) it.url else "",
                        it,
                        shopId,
                        shopName,
                    )
                }
            }

            // Only local pictures are handed to the view model for upload; for remote ones the
            // click does nothing.
            binding.ivUpload.id -> {
                if (isLocalPre) {
                    viewModel.uploadPicture(capturesItem)
                }
            }

        }

    }

    /**
     * 删除按钮提示
     */
    private fun showDeleteDialog() {
        isDialogRequest = false

        // Built once and reused on later taps, so the title, texts and callbacks are set only the
        // first time.
        if (deleteDialog == null) {
            deleteDialog = CommonDialog().apply {
                setTitle(this@PreViewPicItemDemoFragment.getString(R.string.camera_screent_shot_tip_1), true)

                setLeftText(this@PreViewPicItemDemoFragment.getString(R.string.cancel)) {
                    dismiss()
                }

                // The confirm button deletes first and then closes the dialog.
                setRightText(
                    this@PreViewPicItemDemoFragment.getString(R.string.task_img_delete),
                    Color.parseColor("#E05944")
                ) {
                    onDeleteVideoRecord()
                    dismiss()
                }
            }
        }

        deleteDialog?.apply {
            show(this@PreViewPicItemDemoFragment.requireActivity().supportFragmentManager, "delete_dialog")
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending hide message so the handler does not touch binding after the view is
        // gone.
        handler.removeMessages(MSG_HIDE_CONTROL_VIEW)
    }

    /**
     * 删除视频记录
     */
    private fun onDeleteVideoRecord() {
        //如果是本地视频
        if (isLocalPre) {
            // For local items, the repository removes the database row by the id converted to Int
            // and, with isDeleteFile, the file at url. The view model then removes the entry from
            // the shared list.
            capturesItem?.let { item ->
                //删除DB里面的数据
                VideoInspectionRepository.delete(
                    item.id.toInt(), File(item.url),
                    isDeleteFile = true
                )
                viewModel.deleteItem(item.id, 2)
            }
            return
        } else {//远程删除的话 需要调对应的接口进行删除
            // For remote items, the loading indicator is turned on here before the view model's
            // delete call, which takes the id, url and sn.
            viewModel.showLoading(true, R.string.task_video_delete)
            capturesItem?.let {
                viewModel.delVideoCapture(it.id, it.url, it.sn)
            }
        }
    }


    private fun requestStoragePermissions() {
        // savePhoto runs only from the callback passed here, so saving depends on that callback
        // being invoked.
        Android13Permissions.requestStoragePermissions(
            activity,
            getString(R.string.permission_storage)
        ) {//判断权限 再保存照片
            savePhoto()
        }
    }

    /**
     * 编辑图片
     */
    private fun imgEdit() {
        capturesItem?.let {
            // Local pictures are opened in the editor straight from their file path.
            if (isLocalPre) {
                ImgDoodleActivity.startActivity(
                    requireActivity(),
                    File(it.url),
                    it,
                    shopId,
                    shopName,
                )
            } else {
                // Remote pictures are first downloaded to a file through Glide. The loading
                // indicator shown here is turned off in both listener callbacks.
                viewModel.showLoading(true, R.string.data_loading)
                //网络图片需要提前下载
                Glide.with(this)
                    .downloadOnly()
                    .load(GlideUrlUtils.deform(it.url))
                    .listener(object : RequestListener<File> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<File>,
                            isFirstResource: Boolean
                        ): Boolean {
                            viewModel.showLoading(false)
                            // Returning false lets Glide carry on with its default failure
                            // handling.
                            return false
                        }

                        override fun onResourceReady(
                            resource: File?,
                            model: Any?,
                            target: Target<File>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            //编辑的时候切换到主线程
                            resource?.run {
                                // Launched in the view lifecycle scope, so it is cancelled if the
                                // view is destroyed before it runs. withContext(Main) makes sure
                                // the activity is started on the main thread.
                                viewLifecycleOwner.lifecycleScope.launch {
                                    withContext(Dispatchers.Main) {
                                        ImgDoodleActivity.startActivity(
                                            requireActivity(),
                                            this@run,
                                            it,
                                            shopId,
                                            shopName,
                                        )
                                    }
                                }

                            }
                            // The indicator is hidden right after the launch, without waiting for
                            // the editor to open.
                            viewModel.showLoading(false)
                            return false
                        }
                    }).preload()
            }


        }
    }

    /**
     * 保存图片
     */
    private fun savePhoto() {
        // The indicator is turned on before the null check on capturesItem.
        viewModel.showLoading(true, R.string.data_loading)
        capturesItem?.let {
            // The save is logged with sn and url before the attempt, whether or not it succeeds.
            TrackUtil.logCameraCaptureSaved(
                it.sn,
                it.url,
            )

            if (isLocalPre) {
                //local save
                val bitmap = ImageUtils.getBitmap(File(it.url))
                if (bitmap != null) {
                    PhotoUtils.saveBitmap2Gallery(requireActivity(), bitmap)
                    (context as Activity).runOnUiThread {
                        ToastUtil.toastMsg(getString(R.string.task_img_save_gallery_success))
                        viewModel.showLoading(false)
                    }
                } else {
                    ToastUtil.toastMsg(getString(R.string.task_img_save_failed))
                    viewModel.showLoading(false)
                }
                return
            }

            //cloud save
            Glide.with(this@PreViewPicItemDemoFragment)
                .asBitmap()
                .load(GlideUrlUtils.deform(it.url))
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        PhotoUtils.saveBitmap2Gallery(requireActivity(), resource)
                        // The indicator is hidden and the success toast shown on the UI thread
                        // after the bitmap has been written to the gallery.
                        requireActivity().runOnUiThread {
                            viewModel.showLoading(false)
                            ToastUtil.toastMsg(getString(R.string.task_img_save_gallery_success))
                        }
                    }

                    // A failed fetch hides the indicator and shows the save-failed message, so the
                    // saving state does not stay on screen.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        viewModel.showLoading(false)
                        ToastUtil.toastMsg(getString(R.string.task_img_save_failed))
                    }
                })
        }

    }

}
