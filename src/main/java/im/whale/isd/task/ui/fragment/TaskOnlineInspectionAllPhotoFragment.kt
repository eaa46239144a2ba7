/*
 * Loads locally stored inspection media, groups it by creation day for
 * TaskOnlineMediaSourceAdapter, and mirrors every item as a flat TaskLocalCaptureBean list in
 * MemoryCache. Selection changes from the adapter update selectList, the counters and that cache,
 * and go out through XApp.sendEvent. The host pushes selection state back through
 * refreshPhotoFragmentData or refreshPhotoUnselectFragmentData. onViewCreated calls getData(0)
 * right away, so setData and setMediaCount must run first for the shop, devices and limits to
 * apply. Each load reports "1" or "2" through upButtonState, depending on whether anything is
 * shown.
 */
package im.whale.isd.task.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.FragmentTaskOnlineInspectionAllPhotoBinding
import im.whale.isd.db.VideoInspectionEntity
import im.whale.isd.media.MediaSourceBean
import im.whale.isd.task.adapter.TaskOnlineMediaSourceAdapter
import im.whale.isd.task.bean.TaskLocalCaptureBean
import im.whale.isd.task.data.VideoInspectionRepository
import im.whale.isd.task.ui.activity.TaskOnlineInspectionAllVideoActivity
import im.whale.isd.task.ui.activity.TaskOnlineLocalDeviceImageBrowserActivity
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.bean.VideoDeviceBean

/**
 * Keeps two views of the same media: data, the day groups shown in the list, and
 * cacheCaptureBeanList, the flat copy that is cached and handed to the image browser.
 */
class TaskOnlineInspectionAllPhotoFragment : BFragment<FragmentTaskOnlineInspectionAllPhotoBinding>() {
    /**
     * Limit passed to every repository query in this fragment.
     */
    private val mPageSize = 30
    private var shopId = ""
    private var active: TaskOnlineInspectionAllVideoActivity? = null
    private var selectList = arrayListOf<VideoInspectionEntity>()
    /**
     * Selected video and image counters; decrements are floored at zero, so extra deselects cannot
     * drive them negative.
     */
    private var selectVideo = 0
    private var selectImage = 0
    private var deviceBean: VideoDeviceBean? = null
    private var deviceBeanList = arrayListOf<VideoDeviceBean>()
    private var offset = 0
    private val data = arrayListOf<MediaSourceBean>()
    private val newData = ArrayList<MediaSourceBean>()
    /**
     * Flattened day by day in the same order as data, so an item's index here follows the grouped
     * display order.
     */
    private var cacheCaptureBeanList: ArrayList<TaskLocalCaptureBean> = arrayListOf()
    private var mAdapter = TaskOnlineMediaSourceAdapter()
    private var videoCount = 0
    private var imageCount = 0
    override fun initView() {

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before active is assigned, so active is still null while this first load starts.
        getData(0)
        active = activity as? TaskOnlineInspectionAllVideoActivity
    }

    /**
     * Collects the sn of every device in deviceBeanList, so an empty device list sends an empty
     * snList. Only type 0 queries; any other value just reapplies the adapter limits and listener.
     */
    private fun getData(type: Int) {
        val snList = arrayListOf<String>()
        if ((deviceBeanList ?: arrayListOf()).size > 0 ) {
            deviceBeanList!!.forEach{
                snList.add(it.sn)
            }
        }
            when (type) {
            0 -> {
                // Cleared before the query, so an empty result leaves the list empty rather than
                // showing stale rows.
                data.clear()
               VideoInspectionRepository.findAllMediaByDay(0, snList, shopId, 0, mPageSize, -1L) {
                  offset +=it.size
                  // groupBy keeps the order in which each createDay first appears; rows with days
                  // A, A, B give sections A(2) and B(1).
                  it.groupBy { video -> video.createDay }.forEach { erty ->
                      this.data.add(MediaSourceBean(erty.key, erty.value.toMutableList()))
                  }
                  if (this.data.isNotEmpty()){
                      binding.recyclerView.visibility = View.VISIBLE
                      binding.llEmpty.visibility = View.GONE
                      mAdapter.setList(data)
                      // Passing false rebuilds the cache with every item unselected.
                      saveSourceData(data,false)
                      upButtonState(1)
                  }else {
                      binding.llEmpty.visibility = View.VISIBLE
                      binding.recyclerView.visibility = View.GONE
                      upButtonState(2)
                  }
                  // The layout manager and adapter are assigned inside the callback on every load.
                  binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context,LinearLayoutManager.VERTICAL,false)
                  binding.recyclerView.adapter = mAdapter
              }
            }
        }
        // The limits are read at call time, so setMediaCount only affects the adapter from the
        // next getData onward.
        mAdapter.maxImgNum = imageCount
        mAdapter.maxVideoNum = videoCount
        mAdapter.addOnPicLongClickListener(object : TaskOnlineMediaSourceAdapter.OnPicLongClickListener {
            override fun onLonClickListener(
                adapter: BaseQuickAdapter<*, *>,
                position: Int,
                capturesItem: CapturesItem
            ):Boolean {
                // Returning false leaves long clicks unconsumed.
                return false
            }

            // A deselect removes the bean from selectList, decrements its counter and sends a
            // remove event. A select appends it, sends a select-group event and increments its
            // counter. In both cases the matching cache entries are then updated and written back.
            override fun onSelected(isSelect: Boolean, bean: VideoInspectionEntity) {
                if (!isSelect) {
                    for (item in selectList) {
                        if (item?.id == bean.id) {
                            selectList.remove(item)
                            // Stopping right after remove avoids continuing to iterate a list that
                            // was just modified, which would throw
                            // ConcurrentModificationException.
                            break
                        }
                    }
                    var taskLocalCapturesItem = TaskLocalCaptureBean()
                    taskLocalCapturesItem.id = bean.id
                    taskLocalCapturesItem.url = bean.filePath
                    taskLocalCapturesItem.isSelected = isSelect
                    // Here sourceType 2 means video and every other value means image.
                    if (bean.sourceType == 2){
                        taskLocalCapturesItem.type = "video"
                        selectVideo--
                        if (selectVideo<=0) selectVideo = 0
                    }else{
                        taskLocalCapturesItem.type = "image"
                        selectImage--
                        if (selectImage <= 0) selectImage = 0
                    }
                    XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_UPDATE_REMOVE_SELECT_MEDIA,taskLocalCapturesItem)
                } else {
                    selectList.add(bean)
                    resetSelectState(bean)
                    if (bean.sourceType == 2) selectVideo++ else selectImage++
                }
                //回显数据
                for (item in cacheCaptureBeanList!!) {
                    // Every cache entry with the same id is updated, not only the first one.
                    if (item?.id == bean.id) {
                        item?.isSelected = isSelect
                    }
                }
                saveCache(cacheCaptureBeanList!!)
            }

            // The adapter's position is passed as an index into cacheCaptureBeanList, together
            // with mode 1 and the current count limits.
            override fun onImageOnclick(position: Int, bean: VideoInspectionEntity) {
                TaskOnlineLocalDeviceImageBrowserActivity.startActivity(
                    requireActivity(),
                    cacheCaptureBeanList,
                    position,
                    1,
                    bean.id,
                    imageCount,
                    videoCount
                )
            }
        })
    }


    /**
     * 刷新选中数据
     *
     * @param list ArrayList<TaskLocalCaptureBean>
     */
    fun refreshPhotoFragmentData(list: ArrayList<TaskLocalCaptureBean>) {
        // Copies isSelected from each list entry onto every shown item with the same id; if an id
        // appears twice, the later entry wins. Items without a match keep their flag. The cache is
        // then rebuilt with these flags kept.
        XLog.d("list===" + list.size)
       for (i in data.indices){
           data[i].source.forEach {
               for (j in list){
                   if(it.id == j.id) it.isSelect = j.isSelected
               }
           }
       }
        mAdapter?.notifyDataSetChanged()
        saveSourceData(data,true)
    }

    fun refreshPhotoUnselectFragmentData() {
        // Clears every item's flag, then rebuilds the cache with everything unselected.
        for (i in data.indices){
            data[i].source.forEach {
            it.isSelect = false
            }
        }
        mAdapter?.notifyDataSetChanged()
        saveSourceData(data,false)
    }


    @SuppressLint("NotifyDataSetChanged")
    fun updateAllLocalData() {
        // Queries again across all devices from setData, which also resets every selection in the
        // cache.
        getData(0)
    }

    fun updateCurrentDeviceData(bean: VideoDeviceBean,type: Int) {
        // Delegates to getSingleDeviceData with both arguments unchanged.
        getSingleDeviceData(bean,type)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun getSingleDeviceData(bean: VideoDeviceBean,type: Int) {
        // getData never reads deviceBean, so it only records the device that was last requested
        // here.
        this.deviceBean = bean
        // Uses the device's sn, or "" when no device is set. Like getData, a non-empty result
        // rebuilds the cached capture list.
        VideoInspectionRepository.findAllMediaByDay(0, deviceBean?.sn ?: "", 0, mPageSize, -1L) {
            offset +=it.size
            // When the result is empty, data and the cache keep the previous rows while the empty
            // view is shown.
            if (it.isNotEmpty()) {
                data.clear()
                it.groupBy { closet ->
                    closet.createDay
                }.forEach { entry ->
                    this.data.add(MediaSourceBean(entry.key, entry.value.toMutableList()))
                }
                if (data.isNotEmpty()){
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.llEmpty.visibility = View.GONE
                    mAdapter.setList(data)
                    upButtonState(1)
                }else {
                    binding.llEmpty.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                    upButtonState(2)
                }
                mAdapter?.setList(data)
                saveSourceData(data,false)
            } else {
                binding.llEmpty.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
                upButtonState(2)
            }
        }
    }


    /**
     * 切换按钮状态
     *
     * @param state Int
     */
    private fun upButtonState(state: Int) {
        // 1 sends "1" (media shown); any other value sends "2".
        if (state == 1) {
            XApp.sendEvent(EventConst.EVENT_TASK_ONLINE_INSPECTION_UPDATE_PHOTO_FRAGMENT_LOCAL_CACHE, "1")
        } else {
            XApp.sendEvent(EventConst.EVENT_TASK_ONLINE_INSPECTION_UPDATE_PHOTO_FRAGMENT_LOCAL_CACHE, "2")
        }
    }


    /**
     * 保存数据
     *
     * @param list ArrayList<MediaSourceBean>
     */
    private fun saveSourceData(list: ArrayList<MediaSourceBean>,isChange:Boolean) {
        // Flattens every day group into one list of items.
        cacheCaptureBeanList.clear()
        for (erty in list) {
            for (media in erty.source) {
                val taskLocalCapturesItem = TaskLocalCaptureBean()
                taskLocalCapturesItem.url = media.filePath
                // sourceType 1 becomes image and any other value video, so a value other than 1 or
                // 2 is typed differently here than in onSelected.
                if (media.sourceType == 1) {
                    taskLocalCapturesItem.type = "image"
                } else {
                    taskLocalCapturesItem.type = "video"
                }
                // With isChange true, each item keeps its current selection; with false, every
                // item is stored unselected.
                if (isChange) {
                    taskLocalCapturesItem.isSelected = media.isSelect
                } else {
                    taskLocalCapturesItem.isSelected = false
                }
                taskLocalCapturesItem.id = media.id
                // createTime is formatted through TimeUtils before it is stored.
                taskLocalCapturesItem.createTime =
                    TimeUtils.getDateandSecondFromMillisecond(media.createTime)
                cacheCaptureBeanList.add(taskLocalCapturesItem!!)
            }
        }
        // An empty rebuild is not saved, so the earlier list stays under the cache key.
        if (cacheCaptureBeanList.size > 0) saveCache(cacheCaptureBeanList)
    }

    /**
     * 加入缓存
     *
     * @param list ArrayList<TaskLocalCaptureBean>
     */
    private fun saveCache(list: ArrayList<TaskLocalCaptureBean>) {
        // Stores the list object itself, so later edits to cacheCaptureBeanList are seen through
        // this key even before saveCache runs again.
        MemoryCache.getInstance().set("fragment_photo_local_media_data", list)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the "selectList" key is removed; the media list saved under
        // "fragment_photo_local_media_data" stays in MemoryCache.
        MemoryCache.getInstance().remove("selectList")
    }

    companion object {

        const val REQ_TURNDOWN_IMG = 0xa3

        fun newInstance() = TaskOnlineInspectionAllPhotoFragment()
    }

    /**
     * 重置选中状态
     *
     * @param bean VideoInspectionEntity
     */
    private fun resetSelectState(bean: VideoInspectionEntity) {
        // Wraps the single bean in a one-element list for the select-group event.
        var taskLocalCaptureBean = ArrayList<TaskLocalCaptureBean>()
        var captureBean = TaskLocalCaptureBean()
        captureBean.id = bean.id
        captureBean.url = bean.filePath
        // The not-null assertion throws if bean.isSelect is null.
        captureBean.isSelected = bean.isSelect!!
        if (bean.sourceType == 2){
            captureBean.type = "video"
        }else {
            captureBean.type = "image"
        }
        taskLocalCaptureBean.add(captureBean)
        if (taskLocalCaptureBean!!.size > 0)    XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_UPDATE_SELECT_IMAGE_GROUP,taskLocalCaptureBean)
    }

    override fun initData() {
    }


    /**
     * Only stores the counts; the adapter reads them at the next getData and the image browser
     * reads them on each click.
     */
    fun setMediaCount(videoCount: Int, imageCount: Int) {
        this.videoCount = videoCount
        this.imageCount = imageCount
    }


    /**
     * Keeps a reference to the caller's list, so later changes to that list show up in the next
     * getData.
     */
    fun setData(shopId: String, deviceList: ArrayList<VideoDeviceBean>) {
        this.shopId = shopId
        this.deviceBeanList = deviceList
    }

}
