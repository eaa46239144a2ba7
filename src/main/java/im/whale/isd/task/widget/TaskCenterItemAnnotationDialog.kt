/*
 * Shows a bottom dialog where a task item's annotation text and up to three images are edited, or
 * shown read-only in preview mode. The caller sets a TaskCenterAnnotationBean and a Callback
 * before the dialog starts, because init reads the bean only once: it fills the header, builds the
 * image strips and wires the listeners. Picking images is handed to the caller through the
 * callback. Picked or deleted images come back as UI events from the app's event controller. Those
 * events update annotationImageList, the shared list behind the edit strip, the image browser and
 * the save payload.
 */
package im.whale.isd.task.widget

import android.graphics.drawable.Drawable
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.DialogTaskCenterEditAnnotationBinding
import im.whale.isd.task.adapter.TaskCenterItemAnnotationImageAdapter
import im.whale.isd.task.bean.TaskCenterAnnotationBean
import im.whale.isd.task.engine.response.TaskDetailResponse

class TaskCenterItemAnnotationDialog() :
    BaseDialogFragment<DialogTaskCenterEditAnnotationBinding>(), View.OnClickListener,
    UIEventListener {

    /** Callers pass the activity that shows the dialog, which is the host read below. */
    constructor(@Suppress("UNUSED_PARAMETER") taskCenterItemActivity: AppCompatActivity) : this()

    /**
     * The host activity is used to observe its lifecycle and to launch the image browser, so a
     * dialog the system recreates (rotation, process restore) has it too.
     */
    private val taskCenterItemActivity: AppCompatActivity get() = requireActivity() as AppCompatActivity

    /**
     * Filled only in initData when no login info exists, from the MemoryCache entry, to show the
     * annotating user.
     */
    private var response: TaskDetailResponse? = null
    /**
     * May be null; every use goes through ?., so without a callback, add, save and dismiss
     * notifications are simply not sent.
     */
    private var callback: Callback? = null

    /**
     * Editable strip in binding.list; its data is copied back into annotationImageList after a
     * delete.
     */
    private var adapter: TaskCenterItemAnnotationImageAdapter? = null
    /**
     * Strip in the preview layout; setType(1) is applied to it only in preview mode.
     */
    private var previewViewAdapter: TaskCenterItemAnnotationImageAdapter? = null
    /**
     * Ordered image list whose URLs are sent to the browser and on save; indices here match
     * adapter positions, so preview and delete positions line up.
     */
    private var annotationImageList = ArrayList<TaskDetailResponse.FileImg>()
    /**
     * Trimmed text of the feedback box; an empty value blocks saving.
     */
    private var annotationContent = ""

    /**
     * Default bean used until setAnnotationBean replaces it.
     */
    private var taskCenterAnnotationBean = TaskCenterAnnotationBean()
    /**
     * Copied from the bean and returned unchanged on save, together with itemResultId.
     */
    private var itemId = 0L
    private var itemResultId = 0L
    /**
     * Kept so onDestroyView can remove the same observer instance it added.
     */
    private var hostObserver: DefaultLifecycleObserver? = null

    /**
     * addAdapter calls setText on the feedback box before addListener attaches the TextWatcher, so
     * the initial text is not seen by the watcher; that is why addAdapter sets the counter itself.
     */
    override fun init() {
        initData()
        addAdapter()

        addListener()
        // These listeners follow the host activity's lifecycle, not the dialog's, so events 18019
        // and 18020 are received whenever the activity is started, even while another screen such
        // as the image browser returns results. onDestroyView removes the observer again.
        hostObserver = object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                addUIEventListener()
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                removeUIEventListener()
            }
        }
        taskCenterItemActivity.lifecycle.addObserver(hostObserver!!)
        enableSwipeDismiss()
    }

    /**
     * Removing the observer first stops a later host onStart from registering this destroyed view
     * again. Listeners are then dropped in case the host is still started.
     */
    override fun onDestroyView() {
        hostObserver?.let { taskCenterItemActivity.lifecycle.removeObserver(it) }
        hostObserver = null
        removeUIEventListener()
        super.onDestroyView()
    }

    /**
     * Registers this dialog for both image events; handleUIEvent tells them apart by msg.what.
     */
    private fun addUIEventListener() {
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_CENTER_ANNOTATION_ITEM_ADD_IMAGE,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_CENTER_ANNOTATION_ITEM_DELETE_IMAGE,
            this
        )
    }

    private fun removeUIEventListener() {
        XApp.self().eventController.removeUIEventListener(
            EventConst.EVENT_TASK_CENTER_ANNOTATION_ITEM_ADD_IMAGE,
            this
        )
        XApp.self().eventController.removeUIEventListener(
            EventConst.EVENT_TASK_CENTER_ANNOTATION_ITEM_DELETE_IMAGE,
            this
        )
    }

    /**
     * Builds both horizontal strips, then seeds text and images from the bean and picks edit or
     * preview layout.
     */
    private fun addAdapter() {
        adapter = TaskCenterItemAnnotationImageAdapter()
        previewViewAdapter = TaskCenterItemAnnotationImageAdapter()

        binding.list.layoutManager =
            object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    return true
                }
            }
        binding.previewRecyclerView.layoutManager =
            object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    return true
                }
            }

        binding.list.adapter = adapter
        binding.previewRecyclerView.adapter = previewViewAdapter
        // In the edit strip, tapping an image opens the browser with deletion enabled, and the
        // delete icon removes the image here directly.
        adapter?.setItemClick(object : TaskCenterItemAnnotationImageAdapter.ItemClickListener {
            override fun onClick(position: Int, bean: String) {
                previewImage(position, true)
            }

            override fun onDelete(position: Int) {
                deleteImage(position)
            }

        })
        // The preview strip opens the browser without deletion, and its delete callback does
        // nothing.
        previewViewAdapter?.setItemClick(object : TaskCenterItemAnnotationImageAdapter.ItemClickListener {
            override fun onClick(position: Int, bean: String) {
                previewImage(position, false)
            }

            override fun onDelete(position: Int) {
            }
        })
        // The counter shows the stored text's length, for example "abc" gives "3".
        val content = taskCenterAnnotationBean.annotationContent
        if (content.isNotEmpty()) {
            binding.dialogEtTaskFeedback.setText(content)
            annotationContent = content
            binding.dialogTvInputNum.text = content.length.toString()
        } else {
            binding.dialogTvInputNum.text = "0"
        }
        // Each stored URL is wrapped as a FileImg of type "image". The add button is hidden only
        // at exactly three images, so two URLs leave it visible. With no URLs its visibility is
        // left as the layout sets it.
        val imageUrls = taskCenterAnnotationBean.imageUrl
        if (imageUrls.isNotEmpty()) {
            val imgs = ArrayList<TaskDetailResponse.FileImg>()
            for (url in imageUrls) {
                val img = TaskDetailResponse.FileImg()
                img.url = url
                img.file_type = "image"
                imgs.add(img)
            }
            annotationImageList.clear()
            annotationImageList.addAll(imgs)
            adapter?.setList(imgs)
            if (imgs.size == 3) {
                binding.ivAdd.visibility = View.GONE
            } else {
                binding.ivAdd.visibility = View.VISIBLE
            }
        }
        // Preview mode hides the editor, scroll area and save button. It shows the stored text and
        // the images already copied into annotationImageList above.
        if (taskCenterAnnotationBean.isPreview) {
            binding.clPreview.visibility = View.VISIBLE
            binding.clInfo.visibility = View.GONE
            binding.tvAnnotation.text = taskCenterAnnotationBean.annotationContent
            binding.nestedScrollView.visibility = View.GONE
            previewViewAdapter?.setList(annotationImageList)
            previewViewAdapter?.setType(1)
            binding.ivSave.visibility = View.GONE
        } else {
            binding.clPreview.visibility = View.GONE
            binding.ivSave.visibility = View.VISIBLE
            binding.clInfo.visibility = View.VISIBLE
            binding.nestedScrollView.visibility = View.VISIBLE
        }
    }

    /**
     * The adapter removes the item first, then its data becomes the new annotationImageList. Since
     * a slot has just been freed, the add button is shown again.
     */
    private fun deleteImage(position: Int) {
        adapter?.removeAt(position)
        val dataList = adapter?.data
        if (dataList != null) {
            annotationImageList.clear()
            annotationImageList.addAll(dataList)
            binding.ivAdd.visibility = View.VISIBLE
        }
    }

    /**
     * URLs are collected in list order so that position points at the tapped image in the browser,
     * and isDelete decides whether the browser offers deletion.
     */
    private fun previewImage(position: Int, isDelete: Boolean) {
        val approvalUrl: ArrayList<String> = ArrayList()
        if (annotationImageList.isNotEmpty()) {
            for (bean in annotationImageList) {
                approvalUrl.add(bean.url)
            }
        }
        ImgBrowserActivity.startActivity(
            taskCenterItemActivity,
            ImgBrowserActivity.imgUrlsToCaptureBeans(approvalUrl),
            position,
            isDelete
        )
    }

    /**
     * The header shows the logged-in user's avatar and real name. Without login info it falls back
     * to annotate_user of the cached TaskDetailResponse and returns early if nothing is cached.
     * Avatars are resolved through URLConst.getResourceUrl, cropped to a circle and show the
     * default placeholder while loading.
     */
    private fun initData() {
        val imUser = binding.tvTaskSponsorPic
        if (DataCenter.getInstance().loginInfo != null) {
            if (DataCenter.getInstance().loginInfo?.user_info?.avatar != null) {
                Glide.with(imUser)
                    .load(URLConst.getResourceUrl(DataCenter.getInstance().loginInfo?.user_info?.avatar))
                    .placeholder(R.mipmap.ic_user_default)
                    .transform(CenterCrop(), CircleCrop())
                    .into(imUser)
            }
            val realName = DataCenter.getInstance().loginInfo?.user_info?.real_name
            if (realName != null) {
                binding.tvTaskSponsor.text = realName
            } else {
                return
            }
        } else {
            response =
                MemoryCache.getInstance()
                    .getObj("task_center_online_inspection_detail_response")
                        as TaskDetailResponse?
            if (response == null || response?.annotate_user == null) {
                return
            }
            // Name and avatar are each set only when non-empty, so otherwise the layout's defaults
            // remain.
            if (response?.annotate_user!!.name.isNotEmpty()) {
                binding.tvTaskSponsor.text = response?.annotate_user!!.name
            }
            if (response?.annotate_user!!.avatar.isNotEmpty()) {
                Glide.with(imUser)
                    .load(URLConst.getResourceUrl(response?.annotate_user!!.avatar))
                    .placeholder(R.mipmap.ic_user_default)
                    .transform(CenterCrop(), CircleCrop())
                    .into(imUser)
            }
        }
    }

    /**
     * Both buttons share onClick; the watcher keeps annotationContent and the counter current on
     * every keystroke.
     */
    private fun addListener() {
        binding.ivAdd.setOnClickListener(this)
        binding.ivSave.setOnClickListener(this)
        binding.dialogEtTaskFeedback.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // The count uses trimmed text, so "  hi " shows 2.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                annotationContent = binding.dialogEtTaskFeedback.text.toString().trim()
                if (annotationContent.isNotEmpty()) {
                    binding.dialogTvInputNum.text = annotationContent.length.toString()
                } else {
                    binding.dialogTvInputNum.text = "0"
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
        // Returning false lets the EditText still handle the touch itself after the parent
        // interception flag is set.
        binding.dialogEtTaskFeedback.setOnTouchListener { v, event ->
            if (binding.dialogEtTaskFeedback.canScrollVertically(1)
                || binding.dialogEtTaskFeedback.canScrollVertically(-1)
            ) {
                // 输入框可滚动时阻止父布局拦截触摸事件，抬起时恢复
                v.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }
    }

    /**
     * Focus is requested on every resume in edit mode, including the return from the image
     * browser.
     */
    override fun onResume() {
        super.onResume()
        if (!taskCenterAnnotationBean.isPreview) {
            requestFeedbackFocus()
        }
    }

    /**
     * Focusability is set in touch mode before requestFocus, so the request can take effect from
     * touch interaction.
     */
    private fun requestFeedbackFocus() {
        binding.dialogEtTaskFeedback.isFocusable = true
        binding.dialogEtTaskFeedback.isFocusableInTouchMode = true
        binding.dialogEtTaskFeedback.requestFocus()
    }

    /**
     * Clicks are told apart by comparing view ids with the bound views.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.ivAdd.id -> {
                // Passes how many images are already attached, for example 2, to the caller that
                // starts picking.
                val selectedCount = if (annotationImageList.isNotEmpty()) {
                    annotationImageList.size
                } else {
                    0
                }
                callback?.addItemImageListener(selectedCount)
            }
            // Saving sends the URLs in list order with the trimmed text. Empty text only shows a
            // toast. Neither path dismisses the dialog.
            binding.ivSave.id -> {
                val imageUrls = ArrayList<String>()
                if (annotationImageList.isNotEmpty()) {
                    for (bean in annotationImageList) {
                        imageUrls.add(bean.url)
                    }
                }
                if (annotationContent.isNotEmpty()) {
                    callback?.addSaveItemInfoListener(
                        itemId,
                        itemResultId,
                        imageUrls,
                        annotationContent,
                    )
                } else {
                    ToastUtil.toastMsg(getString(R.string.task_process_tips_4))
                }
            }
        }
    }

    /**
     * The add event carries a list of FileImg that is appended to the current images. The strip is
     * reset to the whole list, and the add button is hidden at exactly three, for example one
     * stored plus two picked.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_TASK_CENTER_ANNOTATION_ITEM_ADD_IMAGE -> {
                val selectedPhotoList = msg.obj as ArrayList<TaskDetailResponse.FileImg>
                XLog.d("EVENT_TASK_CENTER_ANNOTATION_ITEM_ADD_IMAGE==${selectedPhotoList.size}")
                annotationImageList.addAll(selectedPhotoList)
                adapter?.setList(annotationImageList)
                if (annotationImageList.size == 3) {
                    binding.ivAdd.visibility = View.GONE
                } else {
                    binding.ivAdd.visibility = View.VISIBLE
                }
            }
            EventConst.EVENT_TASK_CENTER_ANNOTATION_ITEM_DELETE_IMAGE -> {
                // The delete event's obj is read as the Int index into the current list.
                val position = msg.obj as Int
                deleteImage(position)
            }
        }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * Must be called before the dialog's view is built, since addAdapter and onResume read the
     * bean.
     */
    fun setAnnotationBean(annotationBean: TaskCenterAnnotationBean) {
        this.taskCenterAnnotationBean = annotationBean
        this.itemId = annotationBean.itemId
        this.itemResultId = annotationBean.itemResultId
    }

    /**
     * Raw screen Y of the last touch-down and the vertical distance moved since then, in pixels.
     */
    private var lastY = 0
    private var offsetY = 0

    /**
     * The root consumes every touch by returning true. A downward drag of at least a third of the
     * root's height closes the dialog, for example height 900 and a 300 px drag.
     */
    private fun enableSwipeDismiss() {
        binding.root.setOnTouchListener { v, event ->
            val y = event.rawY.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> lastY = event.rawY.toInt()
                MotionEvent.ACTION_MOVE -> offsetY = y - lastY
                MotionEvent.ACTION_UP -> {
                    if (offsetY > 0 && offsetY >= v.height / 3) {
                        dismissAllowingStateLoss()//下滑大于1/3dialog高可以关闭dialog
                    }
                }
            }
            true
        }
    }

    /**
     * The callback is told only after the fragment's own dismissal has run.
     */
    override fun dismiss() {
        super.dismiss()
        callback?.dismiss()
    }

    override fun getWindowBackground(): Drawable {
        return ResourceUtil.getDrawable(R.drawable.bg_fff_top_8);
    }

    /**
     * Full width and content height, placed at the bottom on a background drawable, forming a
     * bottom sheet that can be cancelled.
     */
    override fun getSize(): IntArray {
        return intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.BOTTOM, 0, 0)
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return R.style.AppTheme_Dialog_EditDialog
    }

    /**
     * Implemented by the host to close its own state, start image picking with the current count
     * and persist the annotation.
     */
    interface Callback {
        fun dismiss()
        fun addItemImageListener(selectCount: Int)
        fun addSaveItemInfoListener(
            itemId: Long,
            itemResultId: Long,
            imageUrls: ArrayList<String>,
            annotationContent: String,
        )
    }
}
