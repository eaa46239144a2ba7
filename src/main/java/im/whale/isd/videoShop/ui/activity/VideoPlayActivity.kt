/*
 * Plays one camera's live stream or its recorded video for a chosen day and second, and shows the
 * camera's recent screenshots in a grid. init reads the device bean from the intent, requests the
 * video config that starts the player, builds a 30-day date strip and asks for the video shops of
 * the user's cached shops. Most results come back as messages to handleUIEvent, for event types
 * registered in onStart and onResume and removed in onStop and onPause. Picking a day calls
 * getHistoryVideo, whose recordings fill the time cursor, and sliding onto a recorded span seeks
 * the player. A screenshot is written to a file, uploaded, saved to the server, and then the
 * capture list is reloaded.
 */
package im.whale.isd.videoShop.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.MediaFormat
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.FileIOUtils
import com.tellalor.base.utils.FileUtil
import com.tellalor.base.utils.ImageUtils
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.utils.DataTool
import im.whale.isd.common.utils.DateUtils
import im.whale.isd.common.utils.OnMultiClickListener
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.utils.VideoDeviceBeanUtils
import im.whale.isd.databinding.ActivityVideoPlayBinding
import im.whale.isd.mine.bean.SearchList
import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.mine.engine.UserEngine
import im.whale.isd.task.ui.activity.CreateTaskActivity
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.task.widget.calendar.asCalendar
import im.whale.isd.utils.PlayerFactoryUtils
import im.whale.isd.video.OnVideoStateListener
import im.whale.isd.video.ui.view.BasisVideoController
import im.whale.isd.videoShop.adapter.DateAdapter
import im.whale.isd.videoShop.adapter.ScreenShotAdapter
import im.whale.isd.videoShop.api.engine.ShopEngine
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.api.entitys.History
import im.whale.isd.videoShop.api.entitys.ReqVideoHistory
import im.whale.isd.videoShop.api.entitys.ReqVideoInfo
import im.whale.isd.videoShop.api.entitys.ResDate
import im.whale.isd.videoShop.api.entitys.ResVideoCapture
import im.whale.isd.videoShop.api.entitys.ResVideoInfo
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.bean.VideoShopBean
import im.whale.isd.videoShop.engine.VideoShopEngine
import im.whale.isd.videoShop.engine.request.VideoShopRequest
import im.whale.isd.videoShop.widget.BottomCaptureDialog
import im.whale.isd.videoShop.widget.BottomDeviceSelectDialog
import im.whale.isd.videoShop.widget.GridSpaceItemDecoration
import im.whale.isd.videoShop.widget.TimeCursor
import im.whale.isd.wos.WosManager
import im.whale.wos.WosUploadCallback

import java.io.File
import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.joda.time.LocalDateTime

class VideoPlayActivity : BActivity<ActivityVideoPlayBinding>(), UIEventListener, View.OnClickListener {
    /**
     * Stays null until initVideo runs, which happens only after a video config arrives.
     */
    private var mVideoController: BasisVideoController? = null
    private var mAdapter: ScreenShotAdapter? = null

    /**
     * Backs the date strip with 30 entries in ascending date order; index 15 is always the base
     * day passed to setDateBeans.
     */
    private val resDateBeans = mutableListOf<ResDate>()
    /**
     * Start of the selected day in milliseconds, cut to whole seconds; cursor seconds are added to
     * this to get absolute times.
     */
    private var selectDateTime: Long = 0L
    /**
     * Second within the selected day that the cursor last reported.
     */
    private var selectSecondTime: Long = 0L
    /**
     * Index in resDateBeans of the selected day, used to scroll the strip to it.
     */
    private var toPos: Int = 0
    /**
     * Holds true when the video was not playing at onPause, so onResume does not restart it.
     */
    private var mTakePause = false
    private var whaleCalendar: WhaleCalendar? = null

    /**
     * Absolute time in milliseconds where the current playback segment begins; player progress is
     * added to it to move the cursor.
     */
    private var mStartTime = 0L
    /**
     * Codec MIME type of the live stream, taken from the video config and reused when returning to
     * live.
     */
    private var mLiveFormat: String = MediaFormat.MIMETYPE_VIDEO_AVC

    //可以选择的最高时间
    private val currentTime: Long = Date().apply {
        // Midnight today, computed once when the activity is built; the Date setters keep the
        // millisecond part, so the value can sit up to 999 ms past midnight, which still lets a
        // truncated midnight compare as less than or equal to it.
        hours = 0
        minutes = 0
        seconds = 0
    }.time
    private lateinit var mDeleteDialog: BottomCaptureDialog
    /**
     * Adapter position of the long-pressed screenshot, which the dialog's onSuccess removes.
     */
    private var mCurrentPosition: Int = 0

    /**
     * Shops from the user's cache, replaced wholesale when EVENT_SHOP_SEARCH_OK arrives.
     */
    private var mAllCompany: MutableList<ShopDetail.ShopBean> = mutableListOf()
    /**
     * Video shops that each EVENT_GET_VIDEO_SHOP_OK appends to without clearing; showDeviceDialog
     * and getShopList search it.
     */
    private var mAllShops: MutableList<VideoShopBean> = mutableListOf()

    override fun init(bundle: Bundle?) {
        showLoadingDialog()
        // Reads the bean under the same "info" key that startActivity writes; mShopInfo must be
        // set here before any method that reads it runs.
        mShopInfo = VideoDeviceBeanUtils.getVideoDeviceBean(intent, "info") as VideoDeviceBean
        binding.tvTitle.text = mShopInfo.spName
        binding.tvSubtitle.text = mShopInfo.shop_name
        // Launching on the main dispatcher runs this block after init returns, and then waits
        // another 10 ms; a non-null config starts the player, and the same config can also arrive
        // through EVENT_GET_CAMERA_CONFIG.
        GlobalScope.launch(Dispatchers.Main) {
            delay(10L)
            ShopEngine.getInstance().getVideoConfig(ReqVideoInfo(mShopInfo.sn))?.let {
                initVideo(it)
            }
        }
        initDeviceDialog()
        initDatePicker()
        // Caps the cursor at the current time of day, since the strip starts on today.
        updateMax(true)
        initListener()
        mDeleteDialog = BottomCaptureDialog().apply {
            setMListener(object : BottomCaptureDialog.OnDelListener {
                override fun onSuccess() {
                    // Removes the row saved in mCurrentPosition by the long-click handler below.
                    mAdapter!!.data.removeAt(mCurrentPosition)
                    mAdapter!!.notifyItemRemoved(mCurrentPosition)
                }

                override fun onCreateTask(info: CapturesItem?) {
                    if (info != null) {
                        // Opens task creation for the capture and its shop, with an empty shop
                        // name when the capture has none, and closes the dialog.
                        CreateTaskActivity.startActivity(this@VideoPlayActivity, "", info, info.shop_id, info.shopName
                                ?: "")
                        mDeleteDialog.dismissAllowingStateLoss()
                    }
                }

                override fun onUploadVideo(info: CapturesItem?) {
                    TODO("Not yet implemented")
                }
            })

        }

        val screenShotAdapter = ScreenShotAdapter()
        // Starts empty; EVENT_LIST_VIDEO_CAPTURE_OK fills it.
        screenShotAdapter.addData(mutableListOf())
        // Opens the detail screen with the whole capture list and the tapped index.
        screenShotAdapter.setOnItemClickListener { adapter, _, position ->
            VideoPicDetailActivity.startActivity(this, adapter.data as ArrayList<CapturesItem>, position,
                    mShopInfo.shop_id, mShopInfo.shop_name)
        }
        // Fills the dialog with the pressed capture and the current shop, shows it and records the
        // position; returning true marks the long click handled.
        screenShotAdapter.setOnItemLongClickListener { adapter, _, position ->
            mDeleteDialog.info = adapter.data[position] as CapturesItem;
            mDeleteDialog.shopId = mShopInfo.shop_id ?: ""
            mDeleteDialog.shopName = mShopInfo.shop_name ?: ""
            mDeleteDialog.show(supportFragmentManager, "pic")
            mCurrentPosition = position

            true
        }
        mAdapter = screenShotAdapter
        binding.rvScreenShotHistory.adapter = mAdapter
        binding.rvScreenShotHistory.addItemDecoration(GridSpaceItemDecoration(4, resources.getDimensionPixelSize(R.dimen.dp_4), false))
        // When cached shops exist, asks for video shops matching all their ids; the reply fills
        // mAllShops through EVENT_GET_VIDEO_SHOP_OK.
        val allCompany = UserEngine.getInstance().allShopWithCache
        if (allCompany != null && allCompany.shops != null) {
            mAllCompany.addAll(allCompany.shops)
            VideoShopEngine.getInstance().getShops(
                VideoShopRequest().apply {
                    limit = -1
                    shop_id = mutableListOf<String>().apply {
                        allCompany.shops.forEach {
                            add(it.id)
                        }
                    }
                }
            )
        }
    }


    private fun initDeviceDialog() {
        // Choosing a device closes the dialog, detaches this activity from five event types, opens
        // a new player screen for that device and finishes this one.
        mDeviceDialog = BottomDeviceSelectDialog.newInstance { bean ->
            mDeviceDialog?.dismiss()
            XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_OK, this)
            XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_SHOT_FAIL, this)
            XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_CONFIG, this)
            XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, this)
            XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL, this)
            VideoPlayActivity.startActivity(this, bean)
            finish()
        }
    }

    private var mDeviceDialog: BottomDeviceSelectDialog? = null

    /**
     * Opens the picker only when the current shop id is found in mAllShops, so nothing happens
     * before the video shops have loaded; the return stops after the first match.
     */
    private fun showDeviceDialog() {
        mAllShops.forEach {
            if (mShopInfo.shop_id == it.id) {
                mDeviceDialog?.run {
                    updateContent(getShopList(), it, mShopInfo)
                    show(supportFragmentManager, "camera")
                }
                return
            }
        }
    }

    /**
     * Orders the result by DataCenter's shop ids, adding at most one shop per id and skipping ids
     * with no matching shop.
     */
    private fun getShopList(): MutableList<VideoShopBean> {
        val result = mutableListOf<VideoShopBean>()
        DataCenter.getInstance().shopIds.forEach {
            for (shop in mAllShops) {
                if (TextUtils.equals(it, shop.id)) {
                    result.add(shop)
                    break
                }
            }
        }
        return result
    }

    /**
     * 界面监听器
     */
    private fun initListener() {
        // The cursor reports a second of the day and the recorded span at that second, or null
        // when nothing was recorded there; either way the drag label is hidden and the live button
        // appears.
        binding.timeCursor.setCallback { second: Int, time: TimeCursor.Time? ->
            binding.tvTime.visibility = View.GONE
            selectSecondTime = second.toLong()
            binding.tvToLive.visibility = View.VISIBLE


            if (time != null) {
                //滑动到的位置有视频
                binding.videoView.pause()
                binding.timeCursor.isCanSlide = false
                binding.videoView.visibility = View.VISIBLE
                binding.tvNoVideo.visibility = View.GONE
                BasisVideoController.IS_LIVE = false
                mVideoController?.run {
                    setPlayerState(1001);
                    setPlayState(1);
                    changePlayType();
                }
                // Example: a day starting at midnight and second 3600 give a start one hour after
                // midnight; the segment ends at the span's end second, and "h264" selects AVC
                // while any other encoding selects HEVC.
                mStartTime = selectDateTime + selectSecondTime * 1000
                binding.videoView.seekTo(mStartTime,
                    selectDateTime + time.endTime * 1000L,
                    15, 1, if (time.videoEncode == "h264") MediaFormat.MIMETYPE_VIDEO_AVC else MediaFormat.MIMETYPE_VIDEO_HEVC);
            } else {
                //没有视频
                binding.videoView.visibility = View.INVISIBLE
                // With no recording, the player is made invisible, which keeps its layout space,
                // and the no-video label is shown.
                binding.tvNoVideo.visibility = View.VISIBLE
            }
        }
        // While dragging, shows the absolute time under the cursor, the day start plus the
        // reported seconds.
        binding.timeCursor.setProcessListener {
            binding.tvTime.visibility = View.VISIBLE
            binding.tvTime.text = TimeUtils.getDuration(selectDateTime + it * 1000L)
        }
        binding.tvToLive.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.ivDate.setOnClickListener(this)
        // Both title lines open the device picker.
        binding.tvTitle.setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View) {
                showDeviceDialog()
            }
        })
        binding.tvSubtitle.setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View) {
                showDeviceDialog()
            }
        })
    }

    private fun initVideo(videoInfo: ResVideoInfo) {
        val player = PlayerFactoryUtils.getPlayer(4)
        binding.videoView.setPlayerFactory(player)
        mVideoController = BasisVideoController(this)
        mVideoController?.run {
            setAdaptCutout(true);
            setEnableOrientation(false);
            // Sets the reload flag on every screenshot callback, even a failed one, so the next
            // configuration change refreshes the capture list.
            setScreenShotListener { bitmap, _ ->
                mScreenShotAble = true
                if (bitmap != null) {
                    // Builds a path such as <capture dir>/<millis>_capture.jpg, so each shot gets
                    // its own file.
                    val picPath = String.format(
                        "%s/%d_capture.jpg", FileUtil.getCommonPath("capture"),
                        System.currentTimeMillis()
                    )
                    showLoadingDialog()
                    // Reads the device bean from the intent again before uploading.
                    mShopInfo = VideoDeviceBeanUtils.getVideoDeviceBean(intent, "info") as VideoDeviceBean
                    // Writes and uploads off the main thread; on an upload with a URL the local
                    // file is deleted and the capture is saved with the current time, and the save
                    // result arrives as EVENT_SAVE_VIDEO_CAPTURE_OK or FAIL.
                    GlobalScope.launch(Dispatchers.IO) {
                        ImageUtils.writeBitmap2File(bitmap, picPath)
                        WosManager.asyncUploadFile("", "", File(picPath), object : WosUploadCallback {
                            override fun onProgress(currentSize: Long, totalSize: Long) {
                            }

                            override fun onSuccess(url: String?) {
                                if (url != null) {
                                    FileIOUtils.deleteFile(picPath)
                                    ShopEngine.getInstance().saveVideoCapture(mShopInfo.sn, url, System.currentTimeMillis());
                                }
                            }

                            override fun onFail(errorCode: Int, msg: String?) {
                                // The dialog is dismissed on the main dispatcher, and the upload
                                // error is logged.
                                GlobalScope.launch(Dispatchers.Main) {
                                    dismissLoadingDialog()
                                }
                                TrackUtil.logEventWOSError(msg)
                            }
                        })
                    }
                } else {
                    ToastUtil.toastMsg(R.string.capture_fail)
                }
            }
        }
        // Example: a segment starting at 10:00:00 and progress 30000 ms put the cursor at second
        // 36030 of the day.
        mVideoController?.setProgressListener { pos ->
            run {
                binding.timeCursor.setNowSecond(DateUtils.getTimeInDayInSeconds(mStartTime + pos))
            }
        }
        binding.videoView.setOnStateChangeListener(object : OnVideoStateListener {
            override fun onPlayerStateChanged(playerState: Int) {
            }

            override fun onPlayStateChanged(playState: Int) {
                // Sliding is allowed only while the play state is 3 or -1; every other state locks
                // the cursor.
                binding.timeCursor.isCanSlide =
                    playState == 3 || playState == -1
            }
        })
        binding.videoView.setController(mVideoController)
        // Stored so the live button can reopen the stream with the same codec.
        mLiveFormat = if (videoInfo.isH264) MediaFormat.MIMETYPE_VIDEO_AVC else MediaFormat.MIMETYPE_VIDEO_HEVC
        // Opens the stream for the hub with the config's peer id and credentials, at the view's
        // current size.
        binding.videoView.setDataSource(
            mShopInfo.hub_sn, videoInfo.p2p_id, videoInfo.username,
            videoInfo.password, binding.videoView.width, binding.videoView.height,
            if (videoInfo.isH264) MediaFormat.MIMETYPE_VIDEO_AVC else MediaFormat.MIMETYPE_VIDEO_HEVC)
        binding.videoView.start()
        binding.videoView.onVideoSizeChanged(binding.videoView.width, binding.videoView.height)
    }

    private fun initDatePicker() {
        binding.rvDate.adapter = DateAdapter(resDateBeans)
            .apply {
                addChildClickViewIds(R.id.date_select_view)
                // Ignores unavailable days and taps on the day already selected; otherwise it
                // moves the selection and loads that day's history.
                setOnItemChildClickListener { adapter, view, position ->
                    if (resDateBeans[position].isAvailable) {
                        val currentTime = resDateBeans[position].time
                        Log.e("ZyElite", "selectDateTime:$selectDateTime  time:$currentTime")
                        if (selectDateTime != currentTime) {
                            // Stays -1 when no other row was selected.
                            var needRefreshPosition = -1
                            resDateBeans.forEachIndexed { index, resDate ->
                                if (resDate.isSelected && position != index) {
                                    needRefreshPosition = index
                                }
                                resDate.isSelected = position == index
                            }
                            adapter.notifyItemChanged(needRefreshPosition)
                            adapter.notifyItemChanged(position)
                            toPos = position
                            selectDateTime = currentTime

                            // The live button is visible only in playback mode, so this pauses
                            // recorded playback but not the live stream.
                            if (binding.tvToLive.visibility == View.VISIBLE && binding.videoView.isPlaying) {
                                binding.videoView.pause()
                            }

                            getHistoryVideo(selectDateTime)
                        }
                    }
                }

            }
        // Builds the strip around the current moment, which also requests today's history.
        setDateBeans(System.currentTimeMillis())
    }

    private fun setDateBeans(time: Long) {
        //以传入的时间为准，生成前16天（含当天）和后14天的日期列表
        val mCalendar = Date(time).apply {
            hours = 0
            minutes = 0
            seconds = 0
        }
        // Dividing and multiplying by 1000 drops the milliseconds the Date setters leave, for
        // example 00:00:00.437 becomes 00:00:00.000.
        selectDateTime = mCalendar.time / 1000 * 1000
        resDateBeans.clear()
        // Each entry is inserted at the front, so offsets 15 down to 0 days end up in ascending
        // order with the base day at index 15.
        for (i in 1..16) {
            // Steps back by whole 24-hour blocks and then resets to midnight; days after the
            // creation-time midnight are marked unavailable.
            mCalendar.time = time - (i - 1) * 86400000L
            mCalendar.hours = 0
            mCalendar.minutes = 0
            mCalendar.seconds = 0
            resDateBeans.add(0, ResDate(date = DateUtils.getDate(mCalendar),
                week = DateUtils.getWeek(mCalendar),
                time = mCalendar.time / 1000 * 1000,
                isAvailable = mCalendar.time / 1000 * 1000 <= currentTime
            ).apply { isSelected = false })
        }
        // Appends 1 to 14 days after the base day at indices 16 to 29.
        for (i in 2..15) {
            mCalendar.time = time + (i - 1) * 86400000L
            mCalendar.hours = 0
            mCalendar.minutes = 0
            mCalendar.seconds = 0
            resDateBeans.add(
                ResDate(date = DateUtils.getDate(mCalendar),
                    week = DateUtils.getWeek(mCalendar),
                    time = mCalendar.time / 1000 * 1000,
                    isAvailable = mCalendar.time / 1000 * 1000 <= currentTime)
                    .apply { isSelected = false })
        }
        toPos = 15
        resDateBeans[15].isSelected = true
        binding.rvDate.adapter?.notifyDataSetChanged()
        // Scrolling is posted so the list has laid out; the offset puts the selected day near the
        // middle of the screen, less the date button's width.
        binding.rvDate.post {
            val layoutManager = binding.rvDate.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(toPos, ViewUtils.getScreenWidth() / 2 - binding.ivDate.measuredWidth)
        }
        // Loads recordings for the base day.
        getHistoryVideo(selectDateTime)
    }

    override fun handleUIEvent(msg: Message?) {
        // A null message matches no branch.
        when (msg?.what) {
            EventConst.EVENT_SHOP_SEARCH_OK ->
                msg.apply {
                    val obj = obj as SearchList
                    mAllCompany.clear()
                    mAllCompany.addAll(obj.shops)
                }
            EventConst.EVENT_SHOP_SEARCH_FAIL ->
                msg.apply {
                    Log.e("ZyElite", "加载分公司失败---->${obj}")
                    ToastUtil.toastMsg(obj.toString())
                }
            EventConst.EVENT_GET_VIDEO_SHOP_OK -> {
                // Appends the shops without clearing earlier ones.
                mAllShops.addAll(msg.obj as MutableList<VideoShopBean>)
            }
            EventConst.EVENT_GET_CAMERA_CONFIG_FAIL -> {
                msg.apply {
                    binding.videoView.visibility = View.INVISIBLE
                    binding.tvNoVideo.visibility = View.VISIBLE
                }
            }
            EventConst.EVENT_GET_CAMERA_CONFIG -> {
                msg.apply {
                    // Starts the player from the config; init can also start it from its own
                    // request.
                    val videoInfo: ResVideoInfo = msg.obj as ResVideoInfo
                    //初始化播放器
                    initVideo(videoInfo)
                }
            }
            EventConst.EVENT_LIST_VIDEO_CAPTURE_OK -> {
                msg.apply {
                    val captures = obj as ResVideoCapture
                    val newData = mutableListOf<CapturesItem>()
                    // Flattens the grouped captures into one list.
                    captures.captures.forEach {
                        newData.addAll(it.list)
                    }
                    // More than 16 captures in total shows an arrow and makes the header open the
                    // full capture list.
                    if (captures.total > 16) {
                        binding.tvScreenshotHistory.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_video_right), null)
                        binding.tvScreenshotHistory.setOnClickListener {
                            mShopInfo.run {
                                VideoCaptureActivity.startActivity(this@VideoPlayActivity, 2, sn, spName, id, shop_name, shop_id)
                            }
                        }

                    } else {
                        binding.tvScreenshotHistory.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    }
                    // Replaces the grid's data rather than adding to it, then hides the loading
                    // dialog.
                    mAdapter?.data?.clear()
                    mAdapter?.addData(newData)
                    dismissLoadingDialog()
                }
            }

            EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK -> {
                MultiLanguages.resetDefaultLanguage(this)
                ToastUtil.toastMsg(getString(R.string.capture_ok))
                // Reloads the first 16 captures; their OK event hides the loading dialog left over
                // from the screenshot.
                ShopEngine.getInstance().getVideoCapture(mShopInfo.sn, 16, 0)
            }
            EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL -> {
                MultiLanguages.resetDefaultLanguage(this)
                dismissLoadingDialog()
                ToastUtil.toastMsg(getString(R.string.capture_fail))
            }

            EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK -> {
                // Unlocks the cursor and caps it at now only when the selected day equals a fresh,
                // second-truncated midnight, so this check follows the clock, unlike currentTime.
                binding.timeCursor.isCanSlide = true
                updateMax(selectDateTime == (Date().apply {
                    hours = 0
                    minutes = 0
                    seconds = 0
                }.time / 1000 * 1000))
                val videoList: List<History> = msg.obj as List<History>
                if (videoList.isNotEmpty()) {
                    val timeList = mutableListOf<TimeCursor.Time>()
                    videoList.forEach {
                        // Start and end seconds are turned into milliseconds and passed through
                        // DataTool.getRelativeTime, keeping each span's codec.
                        timeList.add(TimeCursor.Time(DataTool.getRelativeTime(it.start_time * 1000L), DataTool.getRelativeTime(it.end_time * 1000L), it.video_encode))
                    }
                    binding.timeCursor.setTimeList(timeList)
                    binding.timeCursor.invalidate()
                } else {
                    //没有数据
                    binding.timeCursor.setTimeList(null)
                    //更新一下时间
                    binding.timeCursor.invalidate()
                }
            }
            EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL -> {
                Log.e("ZyElite", "no history " + selectDateTime + "  " + (Date().apply {
                    hours = 0
                    minutes = 0
                    seconds = 0
                }.time / 1000 * 1000) + " ")
                // Applies the same cap as the success branch and clears the spans, but leaves the
                // cursor's slide state unchanged.
                updateMax(selectDateTime == (Date().apply {
                    hours = 0
                    minutes = 0
                    seconds = 0
                }.time / 1000 * 1000))

                binding.timeCursor.setTimeList(null)
                //更新一下时间
                binding.timeCursor.invalidate()

            }
        }

    }

    //最大时间
    private fun updateMax(today: Boolean) {
        // Example: at 14:30 the cap on today is 52200 seconds; any other day allows all 86400. The
        // cursor is placed at the current time of day in both cases.
        val maxSecond = DateUtils.getTimeInDayInSeconds(System.currentTimeMillis())
        if (today) {
            binding.timeCursor.setMaxSecond(maxSecond)
        } else {
            binding.timeCursor.setMaxSecond(86400)
        }
        binding.timeCursor.invalidate()
        binding.timeCursor.setNowSecond(maxSecond)
    }

    private fun getHistoryVideo(currentSelectTime: Long) {
        ShopEngine.getInstance().run {
            // Asks for recordings from the day's first second to its last, start plus 86399
            // seconds inclusive; a non-null result is re-sent as EVENT_GET_CAMERA_HISTORY_LIST_OK
            // so handleUIEvent draws it.
            getCameraVideoHistoryList(ReqVideoHistory(mShopInfo.sn, currentSelectTime / 1000, currentSelectTime / 1000 + 24 * 60 * 60 - 1))?.apply {
                XApp.sendEvent(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK, this.list)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Restarts playback only if it was playing when the activity paused.
        if (!mTakePause) {
            binding.videoView.start();
        }
        // These two registrations pair with their removal in onPause.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL, this)

        //刷新截图列表
        ShopEngine.getInstance().getVideoCapture(mShopInfo.sn, 16, 0)
    }

    override fun onStart() {
        super.onStart()
        // The capture-list events are also registered here, but are removed only in onPause; the
        // remaining events are removed in onStop.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_CAMERA_CONFIG, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_CAMERA_CONFIG_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_SHOP_SEARCH_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_SHOP_SEARCH_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_GET_CAMERA_CONFIG, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_GET_CAMERA_CONFIG_FAIL, this)
        // Detaches the shop events with removeUIEvent, which takes its arguments in the opposite
        // order.
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_SHOP_SEARCH_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_SHOP_SEARCH_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_VIDEO_SHOP_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_VIDEO_SHOP_FAIL)
    }

    override fun onPause() {
        super.onPause()
        // Records whether the video was stopped before pausing it, for onResume.
        mTakePause = !binding.videoView.isPlaying
        binding.videoView.pause()

        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL, this)
    }

    //本地截图app显示更新
    private var mScreenShotAble = false
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Puts the cursor back at its current second when that second is not zero.
        if (binding.timeCursor.mSecond != 0) {
            binding.timeCursor.setNowSecond(binding.timeCursor.mSecond)
        }
        // Reloads the capture list once after a screenshot, then clears the flag.
        if (mScreenShotAble) {
            showLoadingDialog("更新数据中...")
            ShopEngine.getInstance().getVideoCapture(mShopInfo.sn, 16, 0)
            mScreenShotAble = false
        }
        notifyAdapter()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pushes the whole layout below the status bar.
        binding.root.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun getStatusBarHeight(): Int {
        // Looks up the platform's status bar height resource; the height stays 0 when the resource
        // is not found.
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        var height = 0
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId)
        }
        return height
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player after the base class has run its destroy step.
        binding.videoView.release()
    }

    override fun onBackPressed() {
        // In full screen, back returns to portrait and exits full screen instead of closing the
        // screen.
        if (binding.videoView.isFullScreen) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            binding.videoView.stopFullScreen()
            notifyAdapter()
            return
        }
        super.onBackPressed()
    }

    /**
     * Set from the intent at the start of init; reading it earlier throws.
     */
    private lateinit var mShopInfo: VideoDeviceBean

    override fun onClick(v: View) {
        when (v) {
            // Returns to live: switches the controller, reopens the stream with the stored codec,
            // hides the button, rebuilds the strip around today and caps the cursor at now.
            binding.tvToLive -> {
                binding.videoView.visibility = View.VISIBLE
                binding.tvNoVideo.visibility = View.GONE
                BasisVideoController.IS_LIVE = true
                mVideoController!!.setPlayState(1)
                mVideoController?.changePlayType()
                binding.videoView.toLive(mLiveFormat)
                binding.tvToLive.visibility = View.GONE
                setDateBeans(System.currentTimeMillis())
                updateMax(true)
            }
            binding.ivBack -> finish()
            binding.ivDate -> {
                // Opens the calendar and rebuilds the strip around the picked date, with that date
                // at index 15, then closes the calendar.
                whaleCalendar = WhaleCalendarManager.showCalendar(this, "date", 1, LocalDateTime.fromCalendarFields(Calendar
                    .getInstance()), null,
                    null, LocalDateTime.now(), {
                        it?.let {
                            setDateBeans(it.asCalendar().timeInMillis)
                            whaleCalendar?.dismiss()
                        }
                    }, null, { whaleCalendar?.dismiss() }, null, null)
            }
        }
    }

    private fun notifyAdapter() {
    }

    companion object {
        /**
         * Stores the device bean under "info", the key init reads it back from.
         */
        fun startActivity(context: Context, shopInfo: VideoDeviceBean) {
            context.startActivity(Intent(context, VideoPlayActivity::class.java).apply {
                VideoDeviceBeanUtils.putVideoDeviceBean(this, "info", shopInfo)
            })
        }
    }
}
