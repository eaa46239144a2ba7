/*
 * Runs the screenshot or video submission page for an online inspection: an image gets a doodle
 * canvas with pen, arrow, rectangle, circle and text tools, while a video just plays. The user
 * picks matching checklist items on a router page, and the result comes back through onResult into
 * matchItems. Finish is refused while matchItems is empty. Otherwise an image is saved by the
 * doodle view, whose onSaved callback writes it to a file, and a video uses its own path. Both go
 * through uploadAndFinish, which uploads the file, closes the page and broadcasts the ids, file
 * type, URL and comment as an event.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.MediaController

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import cn.forward.androids.utils.ImageUtils
import cn.hzw.doodle.DoodleColor
import cn.hzw.doodle.DoodleParams
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleShape
import cn.hzw.doodle.DoodleText
import cn.hzw.doodle.DoodleTouchDetector
import cn.hzw.doodle.IDoodleListener
import cn.hzw.doodle.core.IDoodle
import cn.hzw.doodle.core.IDoodleColor
import cn.hzw.doodle.core.IDoodleItem
import cn.hzw.doodle.core.IDoodleItemListener
import cn.hzw.doodle.core.IDoodlePen
import cn.hzw.doodle.core.IDoodleSelectableItem
import cn.hzw.doodle.core.IDoodleShape

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils
import com.tellalor.flutter.whale_page_router.router.OpenInfo

import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.ClickUtil
import im.whale.isd.common.utils.PhotoUtils
import im.whale.isd.databinding.ActivityTaskScreenshotDoodleBinding
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.router.Router
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.utils.SpeechUtils
import im.whale.isd.task.widget.DoodleViewEx
import im.whale.isd.task.widget.dialog.TaskDoodleTextDialog
import im.whale.isd.task.widget.doodle.DoodleOnTouchGestureListener
import im.whale.isd.wos.WosManager
import im.whale.wos.WosUploadCallback

import kotlinx.coroutines.launch

import java.io.File

/**
 * 巡检截图提交：涂鸦画笔编辑
 */
@WhalePage(pageName = "task_screenshot_activity")
class TaskScreenshotDoodleActivity: BActivity<ActivityTaskScreenshotDoodleBinding>(),
    View.OnClickListener {

    /**
     * Points to the same object as mDoodleView. It is assigned only in the image branch of
     * initData, so in video mode it stays uninitialized.
     */
    lateinit var mDoodle: IDoodle
    private lateinit var mDoodleParams: DoodleParams
    lateinit var mDoodleView: DoodleViewEx
    /**
     * Built in initData after mDoodleView. The wrapper's undo and clear, and the selection
     * callbacks, reach it through this field.
     */
    lateinit var mTouchGestureListener: DoodleOnTouchGestureListener
    /**
     * Decoded from the image path in initData and handed to the wrapper, which requires it to be
     * non-null.
     */
    private var bitmap: Bitmap? = null
    private var bizPermission: IBizPermission? = null
    /**
     * Read from the intent in initUi. It picks the visible views, the "fileType" sent to the
     * checklist page and the event, and whether finish saves a doodle or uploads videoPath.
     */
    var type: String = TYPE_IMG
    /**
     * Checklist JSON from the "table" extra, passed unchanged to the checklist selection page.
     */
    private var tableJson: String = ""
    /**
     * Set only in video mode; on finish this file is uploaded as it is, without a doodle step.
     */
    private var videoPath: String = ""
    /**
     * Replaced by onResult after each checklist selection. It must be non-empty before finish
     * proceeds, and its ids go into the success event.
     */
    var matchItems: MutableList<TaskOnlineInspectionTableBean.Item> = mutableListOf()

    companion object {
        const val OFFLINE_INSPECTION_IMG = "ImgDoodleActivity_OFFLINE_INSPECTION_IMG"
        const val SUBMIT_CORRECTION = "ImgDoodleActivity_key_submit_correction"    //主动提交整改


        const val TYPE_IMG = "TYPE_IMG"
        const val TYPE_VIDEO = "TYPE_VIDEO"

        // Puts the three extras under the keys "file_path", "type" and "table", which initUi and
        // initData read back.
        fun startActivity(context: Context, type: String, filePath: String, checklist: String) {
            val intent = Intent()
            intent.setClass(context, TaskScreenshotDoodleActivity::class.java)
            intent.putExtra("file_path", filePath)
            intent.putExtra("type", type)
            intent.putExtra("table", checklist)
            context.startActivity(intent)
        }
    }

    /**
     * Requests fullscreen once the window is attached, so the doodle canvas can use the whole
     * screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Order matters: initUi sets the type and the view visibility before initData builds the
     * doodle view, and listeners are wired last. The color bar starts hidden; only the text tool
     * shows it.
     */
    override fun init(bundle: Bundle?) {
        bizPermission = Beans.factory().get(IBizPermission::class.java)
        initUi()
        initData()
        initListener()
        binding.llColor.visibility = View.GONE
    }

    private fun initUi() {
        // A missing extra falls back to image mode.
        type = intent.getStringExtra("type") ?: TYPE_IMG
        if (type == TYPE_IMG) {
            binding.videoView.visibility = View.GONE
            binding.gpImgEdit.visibility = View.VISIBLE
        } else if (type == TYPE_VIDEO) {
            binding.videoView.visibility = View.VISIBLE
            binding.gpImgEdit.visibility = View.GONE
        }
        // matchItems is still empty here, so this shows the "must select" hint.
        refreshMatchResult()
    }

    private fun initData() {
        tableJson = intent.getStringExtra("table") ?: ""
        // Reads the type extra again instead of the field; the value is the same as the one initUi
        // stored.
        if ((intent.getStringExtra("type") ?: "") == TYPE_VIDEO) {
            videoPath = intent.getStringExtra("file_path") ?: ""
            val controller = MediaController(this)
            binding.videoView.setVideoPath(videoPath)
            binding.videoView.setMediaController(controller)
            // The video branch returns early, so no doodle objects are created in video mode.
            binding.videoView.start()
            return
        }

        val imagePath: String = intent.getStringExtra("file_path") ?: ""
        setLoadingDialogCanceledOnTouchOutside(false)

        //这个类用来配置涂鸦模块，通过函数进行设置
        val mDoodleParams: DoodleParams = DoodleParams()

        //是否全屏对齐（当图片比例和屏幕比例不一样时）
        mDoodleParams.mIsFullScreen = true

        //图片路径
        mDoodleParams.mImagePath = imagePath

        //画笔大小
        mDoodleParams.mPaintUnitSize = ViewUtils.dip2px(baseContext, 4.0f).toFloat()

        //画笔颜色
        mDoodleParams.mPaintColor = Color.RED

        //是否支持缩放item
        mDoodleParams.mSupportScaleItem = true

        mDoodleParams.apply {
            this@TaskScreenshotDoodleActivity.mDoodleParams = this
        }

        // The wrapper unwraps this bitmap with !!, so a path that yields no bitmap throws while
        // the view is built.
        bitmap = ImageUtils.createBitmapFromPath(imagePath, this)
        mDoodleView = DoodleViewWrapper(
            this, bitmap, mDoodleParams.mOptimizeDrawing,
            object : IDoodleListener {
                // Called after mDoodleView.save() on finish. The doodled bitmap is written to a
                // file named after the current milliseconds. If no path comes back, the method
                // returns with no upload and no message.
                override fun onSaved(
                    doodle: IDoodle,
                    bitmap: Bitmap,
                    callback: Runnable?
                ) {
                    val path = PhotoUtils.saveBitmap2file(bitmap, "" + System.currentTimeMillis())
                    if (path.isNullOrEmpty()) {
                        return
                    }

                    uploadAndFinish(path)
                }

                // Sets the starting tool state: a 4dp brush drawing freehand in the params color.
                // It uses mDoodle and mTouchGestureListener, so it depends on the library calling
                // it after both are assigned below.
                override fun onReady(doodle: IDoodle) {
                    mDoodle.setSize(
                        ViewUtils.dip2px(this@TaskScreenshotDoodleActivity.baseContext, 4.0f)
                            .toFloat()
                    )
                    mDoodle.setPen(DoodlePen.BRUSH)
                    mDoodle.setShape(DoodleShape.HAND_WRITE)
                    mDoodle.setColor(DoodleColor(mDoodleParams.mPaintColor))
                    mDoodle.setZoomerScale(mDoodleParams.mZoomerScale)
                    mTouchGestureListener.setSupportScaleItem(mDoodleParams.mSupportScaleItem)
                }
            })

        mDoodle = mDoodleView

        // The selection listener saves the pen, color and size in use when an item is first
        // selected, and restores them once nothing is selected.
        mTouchGestureListener = object : DoodleOnTouchGestureListener(
            mDoodleView, object : DoodleOnTouchGestureListener.ISelectionListener {
                // Registered on each selected item and removed on deselect. Its callback only
                // queries the current selection.
                private var mIDoodleItemListener: IDoodleItemListener
                private var mLastPen: IDoodlePen? = null
                var mLastColor: IDoodleColor? = null
                var mSize: Float? = null

                init {
                    mIDoodleItemListener = IDoodleItemListener {
                        mTouchGestureListener.getSelectedItem()
                    }
                }

                override fun onSelectedItem(
                    doodle: IDoodle?,
                    selectableItem: IDoodleSelectableItem, selected: Boolean
                ) {
                    if (selected) {
                        // Opens the text dialog only when the saved pen equals the current pen and
                        // the tapped item is text. The 1.0f coordinates are ignored, because the
                        // edit path of createDoodleText does not use x and y.
                        if (mLastPen == if (mDoodle != null) mDoodle.getPen() else null) {
                            if (selectableItem is DoodleText) {
                                createDoodleText(selectableItem, 1.0f, 1.0f)
                            }
                        }

                        // Each value is saved only while empty, so moving the selection from one
                        // item to another keeps the pen from before the first selection.
                        if (mLastPen == null) {
                            mLastPen = if (mDoodle != null) mDoodle.getPen() else null
                        }
                        if (mLastColor == null) {
                            mLastColor = if (mDoodle != null) mDoodle.getColor() else null
                        }
                        if (mSize == null) {
                            mSize = if (mDoodle != null) mDoodle.getSize() else null
                        }

                        // Switching to edit mode and taking on the item's pen, color and size
                        // makes later tool changes act on the selected item.
                        mDoodleView.setEditMode(true)
                        mDoodle.setPen(selectableItem.getPen())
                        mDoodle.setColor(selectableItem.getColor())
                        mDoodle.setSize(selectableItem.getSize())
                        (selectableItem as IDoodleSelectableItem).addItemListener(
                            mIDoodleItemListener
                        )
                    } else {
                        selectableItem.removeItemListener(mIDoodleItemListener)

                        // Restores only when no other item remains selected, then clears each
                        // saved value so the next selection saves afresh.
                        if (mTouchGestureListener.getSelectedItem() == null) { // 没有选中的图形时恢复原先画笔

                            if (mLastPen != null) {
                                mDoodle.setPen(mLastPen)
                                mLastPen = null
                            }

                            if (mLastColor != null) {
                                mDoodle.setColor(mLastColor)
                                mLastColor = null
                            }

                            if (mSize != null) {
                                mDoodle.setSize(
                                    (mSize)!!
                                )
                                mSize = null
                            }
                        }
                    }
                }

                // Fires on a tap in an empty spot. A new text item is started only with the text
                // pen, at the tap coordinates.
                override fun onCreateSelectableItem(doodle: IDoodle, x: Float, y: Float) {
                    if (mDoodle.getPen() == DoodlePen.TEXT) {
                        createDoodleText(null, x, y)
                    }
                }
            }) {
            override fun setSupportScaleItem(supportScaleItem: Boolean) {
            }
        }

        mDoodleView.setDefaultTouchDetector(
            DoodleTouchDetector(
                applicationContext,
                mTouchGestureListener
            )
        )
        // setEditMode in the wrapper forces this flag back to false on every mode change, so this
        // value holds only until the first switch.
        mDoodle.setIsDrawableOutside(mDoodleParams.mIsDrawableOutside)

        binding.doodleContainer.addView(mDoodleView, FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT)
        // The scale limits come from the params defaults, because none of them are set above.
        mDoodle.setDoodleMinScale(mDoodleParams.mMinScale)
        mDoodle.setDoodleMaxScale(mDoodleParams.mMaxScale)

    }

    /**
     * A null doodleText creates a new item at (x, y); a non-null one edits that item in place. The
     * dialog result arrives asynchronously in onDismiss.
     */
    fun createDoodleText(doodleText: DoodleText?, x: Float, y: Float) {
        // Skips the dialog while the activity is closing, because the dialog needs a live window.
        if (isFinishing) {
            return
        }
        val dialog = TaskDoodleTextDialog(this)
        var initText = ""
        if (doodleText != null && doodleText.getText() != null) {
            initText = doodleText.getText()
        }
        dialog.showDialogCenter(initText, object : TaskDoodleTextDialog.Listener {
            override fun onDismiss(text: String) {
                if (doodleText == null) {
                    // An empty result for a new item discards it, and the refresh below is
                    // skipped.
                    if ((text ?: "").isEmpty()) {
                        return
                    }
                    // The new item takes the current size and a copy of the current color.
                    val item = DoodleText(
                        mDoodle,
                        text,
                        mDoodle.getSize(),
                        mDoodle.getColor().copy(),
                        x,
                        y
                    )
                    mDoodle.addItem(item)
                    mTouchGestureListener.setSelectedItem(item)

                    // After adding text the view goes to edit mode and the color bar is hidden, so
                    // the text tool is left.
                    mDoodleView.setEditMode(true)
                    binding.ivText.setImageResource(R.drawable.ic_edit_text)
                    binding.llColor.visibility = View.GONE
                    // Appends the text to the comment box with a separator. For example, an input
                    // of "A" and a text of "B" becomes "A，B"; an empty input becomes just "B".
                    val oldText = binding.etInput.text
                    if (oldText.isNotEmpty()) {
                        binding.etInput.setText("${binding.etInput.text}，${text}")
                    } else {
                        binding.etInput.setText("${text}")
                    }
                } else {
                    // When editing, clearing the text deletes the item, and any other text
                    // replaces it.
                    if (text.isNullOrEmpty()) {
                        mDoodle?.removeItem(doodleText)
                    } else {
                        doodleText.setText(text)
                    }
                }
                mDoodle?.refresh()
            }
        })
    }

    private fun initListener() {
        binding.ivClose.setOnClickListener(this)
        binding.ivRevoke.setOnClickListener(this)
        binding.ivPen.setOnClickListener(this)
        binding.ivArrow.setOnClickListener(this)
        binding.ivRect.setOnClickListener(this)
        binding.ivCircle.setOnClickListener(this)
        binding.tvFinish.setOnClickListener(this)
        binding.ivText.setOnClickListener(this)
        // Each swatch first calls resetColor, which also sets the default color, and then sets its
        // own color. The swatch's setColor must therefore come last.
        binding.tvRed.setOnClickListener {
            resetColor()
            setColorViewSelected(binding.tvRed)
            mDoodleView.setColor(DoodleColor(-0x10000))
        }
        binding.tvWhite.setOnClickListener {
            resetColor()
            setColorViewSelected(binding.tvWhite)
            mDoodleView.setColor(DoodleColor(-0x1))
        }
        binding.tvBlack.setOnClickListener {
            resetColor()
            setColorViewSelected(binding.tvBlack)
            mDoodleView.setColor(DoodleColor(-0x1000000))
        }
        binding.tvGreen.setOnClickListener {
            resetColor()
            setColorViewSelected(binding.tvGreen)
            mDoodleView.setColor(DoodleColor(-0xff0100))
        }
        binding.tvYellow.setOnClickListener {
            resetColor()
            setColorViewSelected(binding.tvYellow)
            mDoodleView.setColor(DoodleColor(-0x100))
        }
        binding.tvBlue.setOnClickListener {
            resetColor()
            setColorViewSelected(binding.tvBlue)
            mDoodleView.setColor(DoodleColor(-0xffff01))
        }
        binding.tvPurple.setOnClickListener {
            resetColor()
            setColorViewSelected(binding.tvPurple)
            mDoodleView.setColor(DoodleColor(-0x447904))
        }
        // Sends the current selection as JSON with the checklist and file type. The chosen items
        // come back through onResult under the name "online_check_list_item_sel".
        binding.tvMatchChecklist.setOnClickListener {
            val map: MutableMap<Any, Any> = mutableMapOf()
            map["fromPageType"] = 0
            map["selItems"] = Gson().toJson(matchItems)
            map["checkList"] = tableJson
            map["fileType"] = if (type == TYPE_VIDEO) {
                "video"
            } else {
                "image"
            }
            Router.getSharedInstance()
                .open(OpenInfo("whale://flutter/task_check_list_sel_page", map))
        }

        binding.ivVideoInput.setOnClickListener(this)
        // Returning true consumes every touch, so the click listener set just above may never
        // fire.
        binding.ivVideoInput.setOnTouchListener { _, event ->
            if (!SpeechUtils.getInitState()) {
                SpeechUtils.init(this)
                return@setOnTouchListener true
            }
            // Press-and-hold: on down, the icon changes and recognition starts, and each result is
            // appended to the comment with the cursor at the end. Up or cancel below restores the
            // icon and stops.
            if (event?.action == MotionEvent.ACTION_DOWN) {
                Glide.with(this)
                    .load(R.drawable.task_center_item_video_inputing)
                    .into(binding.ivVideoInput)
                SpeechUtils.startSpeech(this, object : SpeechUtils.SpeechListener {
                    override fun onResult(result: String) {
                        val text: String = binding.etInput.text.toString() + result
                        binding.etInput.setText(text)
                        binding.etInput.setSelection(text.length)
                    }
                })
            }

            if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
                Glide.with(this)
                    .load(R.drawable.task_center_item_video_input_black)
                    .into(binding.ivVideoInput)
                SpeechUtils.stopSpeech()
            }

            return@setOnTouchListener true
        }
    }

    /**
     * Shrinks every swatch to the 17dp unselected size and resets the pen color to the same value
     * the text tool uses as its default.
     */
    private fun resetColor() {
        setColorViewUnSelect(binding.tvRed)
        setColorViewUnSelect(binding.tvWhite)
        setColorViewUnSelect(binding.tvBlack)
        setColorViewUnSelect(binding.tvGreen)
        setColorViewUnSelect(binding.tvYellow)
        setColorViewUnSelect(binding.tvBlue)
        setColorViewUnSelect(binding.tvPurple)
        mDoodleView.setColor(DoodleColor(-0x10000))
    }

    /**
     * Shows a loading dialog and uploads on the lifecycle scope. On failure the dialog closes and
     * a toast appears, but the page stays open so finish can be tried again.
     */
    fun uploadAndFinish(filePath: String) {
        showLoadingDialog()
        lifecycleScope.launch {
            WosManager.asyncUploadFile("", "", File(filePath),
                object : WosUploadCallback {
                    override fun onSuccess(url: String?) {
                        dismissLoadingDialog()
                        // Only item ids are sent; the names shown in tvMatchChecklist are not.
                        val id = matchItems.map {
                            it.id
                        }
                        val map = mapOf(
                            "ids" to id,
                            "fileType" to if (type == TYPE_VIDEO) {
                                "video"
                            } else {
                                "image"
                            },
                            "filePath" to (url ?: ""),
                            "comment" to binding.etInput.text.toString()

                        )
                        // The page is finished before the event is sent, so listeners get the data
                        // once this page is closing.
                        finish()
                        XApp.sendEvent(EventConst.EVENT_ONLINE_INSPECTION_UPDATE_DATA, map)
                    }

                    override fun onFail(errorCode: Int, msg: String?) {
                        dismissLoadingDialog()
                        ToastUtil.toastMsg(getString(R.string.upload_img_fail))
                    }

                    override fun onProgress(currentSize: Long, totalSize: Long) {
                    }

                })
        }
    }

    override fun onClick(v: View) {
        val id: Int = v.id
        when (id) {
            R.id.iv_close -> finish()
            // Arrow, circle and rectangle share one pattern. Each resets colors, hides the color
            // bar, forces the brush pen and resets all icons. Tapping the shape already in use
            // toggles edit mode; otherwise the shape is selected with drawing enabled. For
            // example, from freehand, a tap sets ARROW at 10dp with edit mode off, a second tap
            // turns edit mode on with the plain icon, and a third turns it off again.
            R.id.iv_arrow -> {
                resetColor()
                binding.llColor.visibility = View.GONE
                if (mDoodle.getPen() !== DoodlePen.BRUSH) {
                    mDoodle.setPen(DoodlePen.BRUSH)
                }
                binding.ivArrow.setImageResource(R.drawable.ic_edit_arrow)
                binding.ivRect.setImageResource(R.drawable.ic_edit_rect)
                binding.ivCircle.setImageResource(R.drawable.ic_edit_circle)
                binding.ivText.setImageResource(R.drawable.ic_edit_text)
                binding.ivPen.setImageResource(R.drawable.ic_edit_pen)
                if (mDoodle.getShape() === DoodleShape.ARROW) {
                    if (mDoodleView.isEditMode) {
                        binding.ivArrow.setImageResource(R.drawable.ic_edit_arrow_2)
                        mDoodleView.setEditMode(false)
                    } else {
                        binding.ivArrow.setImageResource(R.drawable.ic_edit_arrow)
                        mDoodleView.setEditMode(true)
                    }
                } else {
                    binding.ivArrow.setImageResource(R.drawable.ic_edit_arrow_2)
                    mDoodle.setShape(DoodleShape.ARROW)
                    // Arrows get 10dp; circle, rectangle and pen use 4dp.
                    mDoodle.setSize(
                        ViewUtils.dip2px(baseContext, 10.0f).toFloat()
                    )
                    mDoodleView.setEditMode(false)
                }
            }
            R.id.iv_circle -> {
                resetColor()
                binding.llColor.visibility = View.GONE
                if (mDoodle.getPen() !== DoodlePen.BRUSH) {
                    mDoodle.setPen(DoodlePen.BRUSH)
                }

                binding.ivArrow.setImageResource(R.drawable.ic_edit_arrow)
                binding.ivRect.setImageResource(R.drawable.ic_edit_rect)
                binding.ivCircle.setImageResource(R.drawable.ic_edit_circle)
                binding.ivText.setImageResource(R.drawable.ic_edit_text)
                binding.ivPen.setImageResource(R.drawable.ic_edit_pen)
                if (mDoodle.getShape() === DoodleShape.HOLLOW_CIRCLE) {
                    if (mDoodleView.isEditMode) {
                        binding.ivCircle.setImageResource(R.drawable.ic_edit_circle_2)
                        mDoodleView.setEditMode(false)
                    } else {
                        binding.ivCircle.setImageResource(R.drawable.ic_edit_circle)
                        mDoodleView.setEditMode(true)
                    }
                } else {
                    binding.ivCircle.setImageResource(R.drawable.ic_edit_circle_2)
                    mDoodle.setShape(DoodleShape.HOLLOW_CIRCLE)
                    mDoodleView.setEditMode(false)
                    mDoodle.setSize(
                        ViewUtils.dip2px(baseContext, 4.0f).toFloat()
                    )
                }
            }
            R.id.iv_rect -> {
                resetColor()
                binding.llColor.visibility = View.GONE
                if (mDoodle.getPen() !== DoodlePen.BRUSH) {
                    mDoodle.setPen(DoodlePen.BRUSH)
                }
                binding.ivArrow.setImageResource(R.drawable.ic_edit_arrow)
                binding.ivRect.setImageResource(R.drawable.ic_edit_rect)
                binding.ivCircle.setImageResource(R.drawable.ic_edit_circle)
                binding.ivText.setImageResource(R.drawable.ic_edit_text)
                binding.ivPen.setImageResource(R.drawable.ic_edit_pen)
                if (mDoodle.getShape() === DoodleShape.HOLLOW_RECT) {
                    if (mDoodleView.isEditMode) {
                        binding.ivRect.setImageResource(R.drawable.ic_edit_rect_2)
                        mDoodleView.setEditMode(false)
                    } else {
                        binding.ivRect.setImageResource(R.drawable.ic_edit_rect)
                        mDoodleView.setEditMode(true)
                    }
                } else {
                    binding.ivRect.setImageResource(R.drawable.ic_edit_rect_2)
                    mDoodle.setShape(DoodleShape.HOLLOW_RECT)
                    mDoodleView.setEditMode(false)
                    mDoodle.setSize(
                        ViewUtils.dip2px(baseContext, 4.0f).toFloat()
                    )
                }
            }
            // The pen icon is not reset first. The toggle applies only when both the shape is
            // HAND_WRITE and the pen is BRUSH. Coming from the text tool, which also uses
            // HAND_WRITE but the TEXT pen, drawing is selected instead. The brush is forced at the
            // end in every branch.
            R.id.iv_pen -> {
                resetColor()
                binding.llColor.visibility = View.GONE
                binding.ivArrow.setImageResource(R.drawable.ic_edit_arrow)
                binding.ivRect.setImageResource(R.drawable.ic_edit_rect)
                binding.ivCircle.setImageResource(R.drawable.ic_edit_circle)
                binding.ivText.setImageResource(R.drawable.ic_edit_text)
                if (mDoodle.getShape() === DoodleShape.HAND_WRITE) {
                    if (mDoodle.getPen() === DoodlePen.BRUSH) {
                        if (mDoodleView.isEditMode) {
                            //画笔
                            binding.ivPen.setImageResource(R.drawable.ic_edit_pen_2)
                            mDoodleView.setEditMode(false)
                        } else {
                            binding.ivPen.setImageResource(R.drawable.ic_edit_pen)
                            mDoodleView.setEditMode(true)
                        }
                    } else {
                        //画笔
                        binding.ivPen.setImageResource(R.drawable.ic_edit_pen_2)
                        mDoodle.setShape(DoodleShape.HAND_WRITE)
                        mDoodleView.setEditMode(false)
                        mDoodle.setSize(
                            ViewUtils.dip2px(baseContext, 4.0f).toFloat()
                        )
                    }
                } else {
                    //画笔
                    binding.ivPen.setImageResource(R.drawable.ic_edit_pen_2)
                    mDoodle.setShape(DoodleShape.HAND_WRITE)
                    mDoodleView.setEditMode(false)
                    mDoodle.setSize(
                        ViewUtils.dip2px(baseContext, 4.0f).toFloat()
                    )
                }
                if (mDoodle.getPen() !== DoodlePen.BRUSH) {
                    mDoodle.setPen(DoodlePen.BRUSH)
                }
            }
            // The wrapper clears the selection before undoing, so the saved pen is restored first.
            R.id.iv_revoke -> mDoodle.undo()
            // Toggles like the shape tools but also shows or hides the color bar. A fresh text
            // tool uses 20 times the unit size, the TEXT pen and the default color. Red is marked
            // selected without being enlarged.
            R.id.iv_text -> {
                resetColor()
                binding.tvRed.isSelected = true
                binding.ivPen.setImageResource(R.drawable.ic_edit_pen)
                binding.ivArrow.setImageResource(R.drawable.ic_edit_arrow)
                binding.ivRect.setImageResource(R.drawable.ic_edit_rect)
                binding.ivCircle.setImageResource(R.drawable.ic_edit_circle)
                if (mDoodle.getPen() === DoodlePen.TEXT) {
                    if (mDoodleView.isEditMode) {
                        binding.ivText.setImageResource(R.drawable.ic_edit_text_2)
                        mDoodleView.setEditMode(false)
                        binding.llColor.visibility = View.VISIBLE
                    } else {
                        binding.ivText.setImageResource(R.drawable.ic_edit_text)
                        binding.llColor.visibility = View.GONE
                        mDoodleView.setEditMode(true)
                    }
                } else {
                    binding.ivText.setImageResource(R.drawable.ic_edit_text_2)
                    binding.llColor.visibility = View.VISIBLE
                    mDoodle.setSize((mDoodle.getUnitSize() * 20))
                    mDoodleView.setPen(DoodlePen.TEXT)
                    mDoodleView.setShape(DoodleShape.HAND_WRITE)
                    mDoodleView.setColor(DoodleColor(-0x10000))
                    mDoodleView.setEditMode(false)
                }
            }
            R.id.tv_finish -> {
                // Ignores taps within 500 ms of the last one, so a double tap cannot start two
                // uploads.
                if (ClickUtil.isFastDoubleClick(binding.tvFinish, 500)) {
                    return
                }
                if (matchItems.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.task_center_sel_match_tip))
                    return
                }
                // An image goes through save, which then calls onSaved and uploads from there; a
                // video is uploaded straight from videoPath.
                if (type == TYPE_IMG) {
                    mDoodleView.save()
                } else {
                    uploadAndFinish(videoPath)
                }
            }
        }
    }

    /**
     * Joins the names with "、" and trims the trailing separator. For example, A and B give "A、B、",
     * which becomes "A、B". An empty list shows the hint in 50% white.
     */
    private fun refreshMatchResult() {
        var result = ""
        matchItems.forEach {
            result += "${it.name}、"
        }
        if (result.isNotEmpty()) {
            result = result.substring(0, result.length - 1)
            binding.tvMatchChecklist.setTextColor(Color.WHITE)
            binding.tvMatchChecklist.text = result
        } else {
            binding.tvMatchChecklist.text = getString(R.string.task_center_sel_item_must)
            binding.tvMatchChecklist.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white_a_50
                )
            )
        }
    }

    /**
     * On each down touch outside the focused EditText, clears focus and hides the keyboard. The
     * event is still passed to super, so the touched view gets it as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {//获得当前获得焦点的View（EditText、Button......）
            val v = currentFocus
            if (v != null && shouldHideKeyboard(v, ev)) {
                binding.etInput.clearFocus()
                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                inputManager?.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Compares the touch point with the view's bounds in the window. The bounds are exclusive, so
     * a touch exactly on an edge counts as outside. A focused view that is not an EditText never
     * hides the keyboard.
     */
    private fun shouldHideKeyboard(v: View, event: MotionEvent): Boolean {
        if (v is EditText) {
            val leftTop = intArrayOf(0, 0)
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)// 点击处于指定View的范围中，不隐藏键盘
        }
        return false
    }

    /**
     * A selected swatch grows to 20dp from the 17dp unselected size, and isSelected lets the
     * layout draw its selected state.
     */
    private fun setColorViewSelected(view: View) {
        view.isSelected = true
        val layoutParams = view.layoutParams
        layoutParams.width = ViewUtils.dip2px(baseContext, 20f)
        layoutParams.height = ViewUtils.dip2px(baseContext, 20f)
        view.layoutParams = layoutParams
    }

    private fun setColorViewUnSelect(view: View) {
        view.isSelected = false
        val layoutParams = view.layoutParams
        layoutParams.width = ViewUtils.dip2px(baseContext, 17f)
        layoutParams.height = ViewUtils.dip2px(baseContext, 17f)
        view.layoutParams = layoutParams
    }

    /**
     * Only the checklist selection result is handled. If "matchItems" is not a string, the old
     * list stays, but the label is refreshed either way.
     */
    override fun onResult(openInfo: OpenInfo, name: String, info: MutableMap<String, Any>) {
        super.onResult(openInfo, name, info)
        if (name == "online_check_list_item_sel") {
            val items = info?.get("matchItems") as? String
            if (items != null) {
                // This local type shadows the activity's type field inside this block.
                val type = object : TypeToken<MutableList<TaskOnlineInspectionTableBean.Item>>() {
                }.type
                val list =
                    Gson().fromJson<MutableList<TaskOnlineInspectionTableBean.Item>>(items, type)
                // The list is replaced, not merged, so the page returns the full selection each
                // time.
                matchItems.clear()
                matchItems.addAll(list)
            }
            refreshMatchResult()
        }
    }


    /**
     * An inner class, so it can reach binding and mTouchGestureListener while overriding doodle
     * view calls.
     */
    private inner class DoodleViewWrapper(
        context: Context,
        bitmap: Bitmap?,
        optimize: Boolean,
        listener: IDoodleListener
    ) : DoodleViewEx(context, bitmap!!, optimize, listener) {
        private val mBtnPenIds: MutableMap<IDoodlePen?, Int?> = HashMap()
        /**
         * Maps each shape to its toolbar button. Every shape passed to setShape must have an
         * entry, because the lookup below uses !!.
         */
        private val mBtnShapeIds: MutableMap<IDoodleShape?, Int> = HashMap()

        init {
            mBtnPenIds[DoodlePen.BRUSH] = binding.ivPen.id
            mBtnShapeIds[DoodleShape.HAND_WRITE] = binding.ivPen.id
            mBtnShapeIds[DoodleShape.ARROW] = binding.ivArrow.id
            mBtnShapeIds[DoodleShape.HOLLOW_CIRCLE] = binding.ivCircle.id
            mBtnShapeIds[DoodleShape.HOLLOW_RECT] = binding.ivRect.id
        }

        override fun setPen(pen: IDoodlePen) {
            super.setPen(pen)
        }

        override fun setShape(shape: IDoodleShape) {
            super.setShape(shape)
            setSingleSelected(mBtnShapeIds.values, (mBtnShapeIds[shape])!!)
        }

        override fun setColor(color: IDoodleColor) {
            getPen()
            super.setColor(color)
        }

        /**
         * Clears the selection before undoing, so the selection listener restores the saved pen
         * before the last item is removed.
         */
        override fun undo(): Boolean {
            mTouchGestureListener.setSelectedItem(null)
            return super.undo()
        }

        override fun clear() {
            super.clear()
            mTouchGestureListener.setSelectedItem(null)
        }

        override fun addItem(item: IDoodleItem) {
            super.addItem(item)
        }

        /**
         * Every mode change also turns drawing outside the image off.
         */
        override fun setEditMode(editMode: Boolean) {
            super.setEditMode(editMode)
            mDoodle.setIsDrawableOutside(false)
        }

        private fun setSingleSelected(ids: Collection<Int>, selectedId: Int) {
        }
    }
}
