/*
 * Shows a shop's cloud images and videos as grouped lists. It requests them through ShopEngine and
 * receives the results later as UI events in handleUIEvent, which it only listens for between
 * onVisible and onInvisible. Each successful response replaces mediaGroupList, feeds the adapter,
 * switches between the list and the empty view, and broadcasts whether there is data. Selection is
 * mirrored in three places that the adapter callbacks keep in step: the flags on each
 * MediaEntityData, selectList, and a flat TaskLocalCaptureBean list stored in MemoryCache for the
 * image browser. setData must run before initData so that the first request carries the shop id
 * and the device serial numbers.
 */
package im.whale.isd.task.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.os.Message
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.FragmentTaskOnlineInspectionAllVideoBinding
import im.whale.isd.media.asMediaGroupMediaEntityData
import im.whale.isd.task.adapter.TaskOnlineMediaVideoAdapter
import im.whale.isd.task.bean.TaskLocalCaptureBean
import im.whale.isd.task.ui.activity.TaskOnlineInspectionAllVideoActivity
import im.whale.isd.task.ui.activity.TaskOnlineLocalDeviceImageBrowserActivity
import im.whale.isd.videoShop.api.engine.ShopEngine
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.api.entitys.MediaGroup
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.engine.response.MediaEntityData
import im.whale.isd.videoShop.engine.response.MediaListResponse

import java.text.SimpleDateFormat

/**
 * Implements UIEventListener so the app's event controller can deliver request results and other
 * events to handleUIEvent.
 */
class TaskOnlineInspectionAllVideoFragment :
    BFragment<FragmentTaskOnlineInspectionAllVideoBinding>(),
    UIEventListener {
    private val mPageSize = 30

    /**
     * Created in onViewCreated, so it is null until then; every use goes through a safe call.
     */
    private var taskOnlineMediaVideoAdapter: TaskOnlineMediaVideoAdapter? = null
    private var selectId = 0
    /**
     * Set only through setMediaCount and only passed on to the image browser together with
     * imageCount.
     */
    private var videoCount = 0 // 视频数量
    private var imageCount = 0 // 图片数量

    private var offset = 0 // 当前第几个
    private var mPageIndex = 0 // 当前第几页
    /**
     * Passed, together with captureLastId, as-is to both ShopEngine requests.
     */
    private var videoLastId = "" // 视频最后一条id
    private var captureLastId = "" // 图片最后一条id
    /**
     * Empty until setData runs; getAllData sends whatever value is here at call time.
     */
    private var shopId = ""

    /**
     * start and end are passed unchanged as the time-range arguments of both requests.
     */
    private var start: Long = 0
    private var end: Long = 0
    /**
     * Source of the serial numbers that getAllData sends; replaced wholesale by setData.
     */
    private var deviceBeanList: ArrayList<VideoDeviceBean> = arrayListOf()
    private var deviceBean: VideoDeviceBean? = null

    // 更新云影相册数据
    fun updateAllCloudData() {
        // Re-runs the all-devices request with the current fields. Unlike initData, it shows no
        // loading dialog, and the result only reaches this fragment through handleUIEvent.
        getAllData()
    }

    private var active: TaskOnlineInspectionAllVideoActivity? = null
    override fun initData() {
        // Safe cast: if the host is a different activity, active stays null, so no loading dialog
        // is shown or dismissed and tapping an item never opens the image browser.
        active = activity as? TaskOnlineInspectionAllVideoActivity
        active?.showLoadingDialog()
        getAllData()
    }

    //这里是所有的sn的集合，调用接口时需要传
    fun setData(shopId: String, deviceList: ArrayList<VideoDeviceBean>) {
        this.shopId = shopId
        // Keeps the caller's list object rather than a copy, so later changes the caller makes to
        // that list show up in the next getAllData request.
        this.deviceBeanList = deviceList
        XLog.d("AllVideoFragment==shopId=$shopId")
        XLog.d("AllVideoFragment==shopId=${this.deviceBeanList.size}")
    }

    /**
     * 获取所有视频和图片
     */
    private fun getAllData() {
        val snList = ArrayList<String>()
        // With no devices, an empty serial list is still sent, so the request always goes out.
        if (deviceBeanList.size > 0) {
            for (bean: VideoDeviceBean in deviceBeanList) {
                snList.add(bean.sn)
            }
        }
        ShopEngine.getInstance().getMediaAllList(
            snList,
            -1,
            start,
            end,
            captureLastId,
            videoLastId,
            -1,
            shopId
        )
    }

    // 根据sn去查看相应的设备对应的录像列表
    fun updateCurrentDeviceData(bean: VideoDeviceBean) {
        // deviceBean is stored even when sn is null. In that case no request is made, so no result
        // event follows and the shown list stays as it was.
        this.deviceBean = bean
        bean.sn?.let { sn ->
            ShopEngine.getInstance().getMediaList(
                sn,
                start,
                end,
                captureLastId,
                videoLastId,
                -1
            )
        }
    }

    /**
     * The grouped data the adapter shows, replaced on each successful list event; the selection
     * methods walk it to read and write item flags.
     */
    private var mediaGroupList: ArrayList<MediaGroup> = arrayListOf()
    private var newMediaGroupList: ArrayList<MediaGroup> = arrayListOf()
    /**
     * Rebuilt from the item flags only by the select and deselect callbacks below; it holds the
     * MediaEntityData objects themselves.
     */
    private var selectList: ArrayList<MediaEntityData> = arrayListOf() // 设置选中的列表

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before initRecyclerView, which attaches it to the RecyclerView
        // and registers the click listener on it.
        taskOnlineMediaVideoAdapter = TaskOnlineMediaVideoAdapter()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = taskOnlineMediaVideoAdapter
        }
        taskOnlineMediaVideoAdapter?.let { adapter ->
            with(adapter) {
                addOnPicLongClickListener(object :
                    TaskOnlineMediaVideoAdapter.OnPicLongClickListener {
                    override fun onImageOnclick(position: Int, bean: MediaEntityData) {
                        // content_type 1 takes the capture id, 2 takes the video_record id, and
                        // anything else gives 0; the Long id is narrowed to Int to match the ids
                        // in TaskLocalCaptureBean.
                        val id = if (bean.content_type == 1) {
                            bean.capture?.id?.toInt() ?: 0
                        } else if (bean.content_type == 2) {
                            bean.video_record?.id?.toInt() ?: 0
                        } else {
                            0
                        }
                        selectId = id
                        XLog.d("onImageOnclick==onImageOnclick===$id")
                        // The browser opens only after saveSourceData has flattened a non-empty
                        // response. It receives the whole flat list, the adapter's position, the
                        // tapped id and both counts.
                        if (cacheCaptureBeanList.size > 0) {
                            active?.let {
                                TaskOnlineLocalDeviceImageBrowserActivity.startActivity(
                                    it as Activity,
                                    cacheCaptureBeanList,
                                    position,
                                    2,
                                    id,
                                    imageCount,
                                    videoCount
                                )
                            }
                        }
                    }

                    override fun onSelected(isSelect: Boolean, bean: MediaEntityData) {
                        val pId = if (bean.content_type == 1) {
                            bean.capture?.id!!
                        } else {
                            bean.video_record?.id!!
                        }

                        // Selecting adds the item and broadcasts its current state through
                        // resetSelectState; deselecting removes it and broadcasts a removal
                        // instead.
                        if (isSelect) {
                            selectList.add(bean)
                            resetSelectState(bean)
                        } else {
                            // Iterates over a copy so selectList can be changed inside the loop
                            // without a ConcurrentModificationException. Every entry with the same
                            // type and id is removed, so duplicates all go.
                            for (i in ArrayList(selectList)) {
                                when (i.content_type) {
                                    1 -> {
                                        // 设置选中状态下点击这条数据
                                        when (bean.content_type) {
                                            1 -> {
                                                if (bean.capture?.id == i.capture?.id) {
                                                    selectList.remove(i)
                                                }
                                            }
                                        }
                                    }
                                    2 -> {
                                        when (bean.content_type) {
                                            2 -> {
                                                if (bean.video_record?.id == i.video_record?.id) {
                                                    selectList.remove(i)
                                                }
                                            }
                                        }
                                    }
                                    else -> {
                                    }
                                }
                            }

                            // Describes the removed item for listeners. Any content_type other
                            // than 1 is treated as a video, for example type "video" with the
                            // video_address path as url.
                            val captureBean = TaskLocalCaptureBean()
                            if (bean.content_type == 1) {
                                captureBean.run {
                                    id = bean.capture?.id?.toInt() ?: 0
                                    type = "image"
                                    url = bean.capture?.url ?: ""
                                }
                            } else {
                                captureBean.run {
                                    id = bean.video_record?.id?.toInt() ?: 0
                                    type = "video"
                                    url = bean.video_record?.video_address?.path ?: ""
                                }
                            }
                            XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_UPDATE_REMOVE_SELECT_MEDIA, captureBean) // 取消后通知删除
                        }

                        // Mirrors the new flag into the flat list, matching on both type and Int
                        // id, so that the image browser opened later shows the same selection.
                        cacheCaptureBeanList.forEach {
                            if (bean.content_type == 1) {
                                if (it.type == "image" && it.id == bean.capture?.id?.toInt()) {
                                    it.isSelected = isSelect
                                }
                            } else {
                                if (it.type == "video" && it.id == bean.video_record?.id?.toInt()) {
                                    it.isSelected = isSelect
                                }
                            }
                        }
                        // 设置完每一项的选中状态后更新缓存
                        // 得到的CaptureBeanList是用在ImageBrowser的数据源
                        saveCache(cacheCaptureBeanList)
                    }

                    override fun onLonClickListener(
                        adapter: BaseQuickAdapter<*, *>,
                        position: Int,
                        capturesItem: CapturesItem
                    ): Boolean {
                        // Returning false reports the long click as not consumed.
                        return false
                    }
                })
            }
        }
    }

    /**
     * Flat, in group order, one entry per displayed item; rebuilt by saveSourceData and patched in
     * place by onSelected.
     */
    private var cacheCaptureBeanList: ArrayList<TaskLocalCaptureBean> = arrayListOf()

    /**
     * Flattens the groups into cacheCaptureBeanList. isChange true copies each item's current
     * selection flag, and false writes false into the cache without touching the items' own flags.
     */
    private fun saveSourceData(mediaGroup: ArrayList<MediaGroup>, isChange: Boolean) {
        cacheCaptureBeanList.clear()
        for (mediaGroupDate: MediaGroup in mediaGroup) {
            for (dateBean: MediaEntityData in mediaGroupDate.list) {
                val bean = TaskLocalCaptureBean()
                if (dateBean.content_type == 1) {
                    bean.run {
                        type = "image"
                        // If capture is null, the bean is still added with only type set, so the
                        // flat list keeps one entry per item and its indices line up with the
                        // groups.
                        dateBean.capture?.let { capture ->
                            url = capture.url
                            isSelected = if (isChange) {
                                capture.isSelected
                            } else {
                                false
                            }
                            createTime = capture.createTime
                            id = capture.id.toInt()
                        }
                    }
                    cacheCaptureBeanList.add(bean)
                } else {
                    bean.run {
                        type = "video"
                        dateBean.video_record?.let { videoRecordBean ->
                            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            if (videoRecordBean.create_time > 0) {
                                createTime = simpleDateFormat.format(videoRecordBean.create_time)
                            } else {
                                createTime = ""
                            }
                            url = videoRecordBean.video_address.path
                            isSelected = if (isChange) {
                                videoRecordBean.isSelect
                            } else {
                                false
                            }
                            id = videoRecordBean.id.toInt()
                        }
                    }

                    cacheCaptureBeanList.add(bean)
                }
            }
        }
        // An empty result writes nothing, so MemoryCache keeps whatever list was stored before.
        if (cacheCaptureBeanList.size > 0) {
            saveCache(cacheCaptureBeanList)
        }
    }

    private fun saveCache(list: ArrayList<TaskLocalCaptureBean>) {
        // Stores the list object under this fixed key, which is where readers of the cloud media
        // list look it up.
        MemoryCache.getInstance().set("fragment_cloud_media_data", list)
    }

    /**
     * 刷新图片浏览后的点击cover数据
     */
    fun refreshCloudFragmentData(list: ArrayList<TaskLocalCaptureBean>) {
        XLog.d("refreshCloudFragmentData==list=$list")
        // Applies the browser's selection back onto the items. Each item is compared with every
        // returned bean by id alone, using the capture or video_record id according to
        // content_type, so an item with no matching bean keeps its flag.
        for (group: MediaGroup in mediaGroupList) {
            for (dataBean: MediaEntityData in group.list) {
                for (b: TaskLocalCaptureBean in list) {
                    if (dataBean.content_type == 1) {
                        if (b.id == dataBean.capture?.id?.toInt()) {
                            dataBean.capture?.isSelected = b.isSelected
                        }
                    } else {
                        if (b.id == dataBean.video_record?.id?.toInt()) {
                            dataBean.video_record?.isSelect = b.isSelected
                        }
                    }
                }
            }
        }
        taskOnlineMediaVideoAdapter?.notifyDataSetChanged()
        // 覆盖缓存
        saveSourceData(mediaGroupList, true)
    }

    override fun onVisible() {
        super.onVisible()
        // All five events are registered only while visible and removed in onInvisible, so a
        // result that arrives while the fragment is hidden is not handled here.
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_OK,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_FAIL,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_ALL_LIST_OK,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_ALL_LIST_FAIL,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_ONLINE_INSPECTION_ALL_VIDEO_FRAGMENT,
            this
        )
    }

    private fun updateSelectState() {
        val cacheList: ArrayList<TaskLocalCaptureBean> = MemoryCache.getInstance()
            .getObj("cloudList") as ArrayList<TaskLocalCaptureBean>?
            ?: arrayListOf()

        if (cacheList.size > 0) {
            // 根据cache数据更新选中状态
            for (i in mediaGroupList.indices) {
                for (j in mediaGroupList[i].list.indices) {
                    for (b: TaskLocalCaptureBean in cacheList) {
                        if (b.type == "image") {
                            val capture = mediaGroupList[i].list[j].capture
                            if (capture != null) {
                                if (b.id == capture.id.toInt() && b.isSelected) {
                                    capture.isSelected = true
                                    continue
                                }
                            }
                            if (capture != null) {
                                if (b.id == capture.id.toInt() && !b.isSelected) {
                                    capture.isSelected = false
                                }
                            }
                        }
                        if (b.type == "video") {
                            val videoRecord = mediaGroupList[i].list[j].video_record
                            if (videoRecord != null) {
                                if (b.id == videoRecord.id.toInt() && b.isSelected) {
                                    videoRecord.isSelect = true
                                    continue
                                }
                            }
                            if (videoRecord != null) {
                                if (b.id == videoRecord.id.toInt() && !b.isSelected) {
                                    videoRecord.isSelect = false
                                }
                            }
                        }
                    }
                }
            }
        }

        taskOnlineMediaVideoAdapter?.setList(mediaGroupList)
        // 每次更新数据恢复全局上次选中的数据列表
        selectList.clear()
        for (m in mediaGroupList.indices) {
            for (all in mediaGroupList[m].list) {
                when (all.content_type) {
                    1 -> if (all.capture?.isSelected == true) {
                        selectList.add(all)
                    }
                    2 -> if (all.video_record?.isSelect == true) {
                        selectList.add(all)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        // Mirrors the registrations in onVisible one for one, so each listener is added and
        // removed in pairs.
        XApp.self().eventController.removeUIEventListener(
            EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_OK,
            this
        )
        XApp.self().eventController.removeUIEventListener(
            EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_FAIL,
            this
        )
        XApp.self().eventController.removeUIEventListener(
            EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_ALL_LIST_OK,
            this
        )
        XApp.self().eventController.removeUIEventListener(
            EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_ALL_LIST_FAIL,
            this
        )
        XApp.self().eventController.removeUIEventListener(
            EventConst.EVENT_TASK_ONLINE_INSPECTION_ALL_VIDEO_FRAGMENT,
            this
        )
    }

    fun refreshVideoUnselectFragmentData() {
        // Clears every item's flag. Any content_type other than 1 is treated as a video, and the
        // cache is then rebuilt with all entries unselected.
        for (group: MediaGroup in mediaGroupList) {
            for (dataBean: MediaEntityData in group.list) {
                if (dataBean.content_type == 1) {
                    dataBean.capture?.isSelected = false
                } else {
                    dataBean.video_record?.isSelect = false
                }
            }
        }
        taskOnlineMediaVideoAdapter?.notifyDataSetChanged()
        saveSourceData(mediaGroupList, false)
    }

    private fun remakeSelect(id: Long, isSelected: Boolean) {
        for (group: MediaGroup in mediaGroupList) {
            for (dataBean: MediaEntityData in group.list) {
                if (dataBean.content_type == 1) {
                    if (dataBean.capture?.id == id) {
                        dataBean.capture?.isSelected = isSelected
                    }
                } else {
                    if (dataBean.video_record?.id == id) {
                        dataBean.video_record?.isSelect = isSelected
                    }
                }
            }
        }
        taskOnlineMediaVideoAdapter?.setList(mediaGroupList)
    }

    private fun resetSelectState(bean: MediaEntityData) {
        // 设置选中状态下点击这条数据
        val cacheList: ArrayList<TaskLocalCaptureBean> = ArrayList()
        // Builds a one-element list describing the item and its current flag. A content_type other
        // than 1 or 2 leaves the bean's defaults in place.
        val captureBean = TaskLocalCaptureBean().run {
            when (bean.content_type) {
                1 -> {
                    id = bean.capture?.id?.toInt() ?: 0
                    url = bean.capture?.url
                    type = "image"
                    isSelected = bean.capture?.isSelected ?: false
                }
                2 -> {
                    id = bean.video_record?.id?.toInt() ?: 0
                    url = bean.video_record?.video_address?.path
                    type = "video"
                    isSelected = bean.video_record?.isSelect == true
                }
                else -> {
                }
            }
            this
        }
        cacheList.add(captureBean)

        if (cacheList.size > 0) {
            // Listeners receive a list even though it only ever holds one bean here.
            XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_UPDATE_SELECT_VIDEO_GROUP, cacheList)
        }
    }

    fun setMediaCount(videoCount: Int, imageCount: Int) {
        // Only stored here; read when the image browser is opened from onImageOnclick.
        this.videoCount = videoCount
        this.imageCount = imageCount
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the "cloudList" cache entry together with the fragment so it does not outlive this
        // screen.
        MemoryCache.getInstance().remove("cloudList")
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_OK -> {
                // Clears the old list object before the reference is replaced below, so anything
                // still holding that old list sees it empty.
                mediaGroupList.clear()
                active?.dismissLoadingDialog()

                // A null payload or one that is not a MediaListResponse leaves the views and the
                // cache as they were, but mediaGroupList has already been cleared.
                msg.obj?.let {
                    val mediaListResponse = it as? MediaListResponse
                    mediaListResponse?.run {
                        mediaGroupList =
                            (this.mediaEntityData?.asMediaGroupMediaEntityData() as ArrayList<MediaGroup>?) ?: arrayListOf()

                        // ui更新 进行数据显示
                        if (mediaGroupList.size > 0) {
                            taskOnlineMediaVideoAdapter?.setList(mediaGroupList)
                            binding.run {
                                recyclerView.visibility = View.VISIBLE
                                llEmpty.visibility = View.GONE
                            }

                            // Broadcasts that there is data before the flat cache is rebuilt with
                            // every selection reset.
                            upButtonState(1)
                            saveSourceData(mediaGroupList, false)
                        } else {
                            binding.run {
                                recyclerView.visibility = View.GONE
                                llEmpty.visibility = View.VISIBLE
                            }
                            upButtonState(2)
                        }
                    }
                }
            }
            EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_FAIL -> {
                active?.dismissLoadingDialog()
                // A null payload is shown as the text "null", since toString on a nullable value
                // gives that string.
                ToastUtil.toastMsg(msg.obj.toString())

                binding.run {
                    recyclerView.visibility = View.GONE
                    llEmpty.visibility = View.VISIBLE
                }
            }
            // Handled the same way as EVENT_TASK_IMG_BROWSER_MEDIA_LIST_OK: replace the list, show
            // or hide the views, broadcast the state and reset the cache.
            EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_ALL_LIST_OK -> {
                active?.dismissLoadingDialog()
                mediaGroupList.clear()
                msg.obj?.let {
                    val mediaListResponse = it as? MediaListResponse
                    mediaListResponse?.run {
                        mediaGroupList =
                            (this.mediaEntityData?.asMediaGroupMediaEntityData() as ArrayList<MediaGroup>?) ?: arrayListOf()
                        if (mediaGroupList.size > 0) {
                            taskOnlineMediaVideoAdapter?.setList(mediaGroupList)

                            binding.run {
                                recyclerView.visibility = View.VISIBLE
                                llEmpty.visibility = View.GONE
                            }
                            upButtonState(1)
                            saveSourceData(mediaGroupList, false)
                        } else {
                            binding.run {
                                recyclerView.visibility = View.GONE
                                llEmpty.visibility = View.VISIBLE
                            }
                            upButtonState(2)
                        }
                    }
                }
            }
            EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_ALL_LIST_FAIL -> {
                // 设备录像列表失败
                active?.dismissLoadingDialog()
                // Shows the failure text and switches to the empty view; mediaGroupList and the
                // cache are left unchanged.
                ToastUtil.toastMsg(msg.obj.toString())
                binding.run {
                    recyclerView.visibility = View.GONE
                    llEmpty.visibility = View.VISIBLE
                }
            }
            EventConst.EVENT_TASK_ONLINE_INSPECTION_ALL_VIDEO_FRAGMENT -> {
                // Expects a String payload and only shows it as a toast.
                ToastUtil.toastMsg(msg.obj as String)
            }
            else -> {
            }
        }
    }

    /**
     * 更新按钮状态
     * type 1 有数据 2 无数据
     */
    private fun upButtonState(type: Int) {
        // Sends "1" when the list has data and "2" for any other type value.
        if (type == 1) {
            XApp.sendEvent(EventConst.EVENT_TASK_ONLINE_INSPECTION_UPDATE_PHOTO_FRAGMENT_LOCAL_CACHE, "1")
        } else {
            XApp.sendEvent(EventConst.EVENT_TASK_ONLINE_INSPECTION_UPDATE_PHOTO_FRAGMENT_LOCAL_CACHE, "2")
        }
    }

    companion object {
        /**
         * Returns a bare fragment; setData and setMediaCount must be called on it before its data
         * is loaded.
         */
        fun newInstance(): TaskOnlineInspectionAllVideoFragment {
            return TaskOnlineInspectionAllVideoFragment()
        }

        const val REQ_TASK_ONLINE_IMG = 0xA3 // 图片请求

    }

    /**
     * Left empty because the view setup happens in onViewCreated and the data loading in initData.
     */
    override fun initView() {

    }
}
