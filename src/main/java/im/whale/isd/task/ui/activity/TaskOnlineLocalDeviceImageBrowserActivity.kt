/*
 * Full-screen horizontal pager over locally captured media that lets the user mark items as
 * selected within image and video limits. The list arrives through MemoryCache from startActivity,
 * or through a serializable "list" extra. The pager opens on the item whose id matches the "id"
 * extra. When scrolling settles, the current position drives the title and the check icon.
 * Selection counts live in a TaskOnlineSelectImageBean shared through MemoryCache under
 * "task_media_select". The list is written back to a MemoryCache key chosen by type. Leaving by
 * the back icon or the back key also broadcasts the list in an update event.
 */
package im.whale.isd.task.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ui.activity.VideoPlayerActivity
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOnlineLocalDeviceImageBrowserBinding
import im.whale.isd.task.adapter.TaskOnlineFeedbackImgBrowserListAdapter
import im.whale.isd.task.bean.TaskLocalCaptureBean
import im.whale.isd.task.bean.TaskOnlineSelectImageBean
import im.whale.isd.videoShop.widget.SlideBackLayout

class TaskOnlineLocalDeviceImageBrowserActivity :
    BActivity<ActivityTaskOnlineLocalDeviceImageBrowserBinding>(),View.OnClickListener {

    /**
     * Index of the page on screen. Every toggle and every title update works on this position.
     */
    private var toPosition: Int = 0
    private var type: Int = 0
    private var id: Int = 0
    private var maxImage: Int = 0
    private var maxVideo: Int = 0
    /**
     * These counters belong to this screen only. Limits are checked against the counts in
     * cacheBean instead.
     */
    private var selectImage: Int = 0
    private var selectVideo: Int = 0
    private var listData = ArrayList<TaskLocalCaptureBean>()
    private var adapter: TaskOnlineFeedbackImgBrowserListAdapter? = null

    private val layoutManager = LinearLayoutManager(this).apply {
        orientation = LinearLayoutManager.HORIZONTAL
    }

    companion object {
        /**
         * The list travels by MemoryCache under this key rather than as an intent extra, and
         * initData reads it first.
         */
        private const val IMG_LIST_KEY = "TaskOnlineLocalDeviceImageBrowserActivity_extra_list"
        @JvmStatic
        fun startActivity(
            activity:  Activity,
            imgs: ArrayList<TaskLocalCaptureBean>,
            index: Int,type: Int,
            id: Int,
            imageCount: Int,
            videoCount: Int,

        ) {
            val intent = Intent(activity, TaskOnlineLocalDeviceImageBrowserActivity::class.java)
            // imageCount and videoCount end up in maxImage and maxVideo, which are only logged.
            // checkSelect uses the limits held in cacheBean.
            MemoryCache.getInstance().set(IMG_LIST_KEY, imgs)
            intent.putExtra("index", index)
            intent.putExtra("type", type)
            intent.putExtra("id", id)
            intent.putExtra("imageCount", imageCount)
            intent.putExtra("videoCount", videoCount)
            activity.startActivity(intent)
        }
    }

    private var cacheBean: TaskOnlineSelectImageBean = TaskOnlineSelectImageBean()
    override fun init(bundle: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        // The cached list is preferred, then the "list" extra. If both are null, listData stays
        // empty.
        val list1 = MemoryCache.getInstance().getObj(IMG_LIST_KEY) as ArrayList<TaskLocalCaptureBean>?
        val list2 = intent.getSerializableExtra("list") as? ArrayList<TaskLocalCaptureBean>
        if (list1 != null) {
            listData = list1
        } else if (list2 != null) {
            listData = list2
        }

        // The non-null cast needs a TaskOnlineSelectImageBean stored under "task_media_select"
        // before this screen opens; otherwise it throws.
        cacheBean = MemoryCache.getInstance().getObj("task_media_select") as TaskOnlineSelectImageBean

        type = intent.getIntExtra("type", 0)
        id = getIntent().getIntExtra("id", 0)
        maxImage = getIntent().getIntExtra("imageCount", 0)
        maxVideo = getIntent().getIntExtra("videoCount", 0)
        XLog.d("BrowserActivity==maxImage=="+maxImage+"===maxVideo=="+maxVideo)
        // Scans every item and keeps the last match, so ids [5, 8, 8] with id 8 give position 2.
        // With no match, toPosition stays 0.
        listData.size.apply {
            repeat(this) {
                if (id == listData[it].id) {
                    toPosition = it
                }
            }
        }

        adapter = TaskOnlineFeedbackImgBrowserListAdapter().apply {
            setItemClickListener(object : TaskOnlineFeedbackImgBrowserListAdapter.ItemClickListener {
                override fun onPlayVideo(bean: TaskLocalCaptureBean) {
                    VideoPlayerActivity.startActivity(this@TaskOnlineLocalDeviceImageBrowserActivity, bean.url,"")
                    this@TaskOnlineLocalDeviceImageBrowserActivity.overridePendingTransition(0,0)
                }
            })
        }
        adapter?.setList(listData)
        binding.list.apply {
            layoutManager = this@TaskOnlineLocalDeviceImageBrowserActivity.layoutManager
            adapter = this@TaskOnlineLocalDeviceImageBrowserActivity.adapter
            // With no item animator, the notifyDataSetChanged after each scroll rebinds pages
            // without running a change animation.
            itemAnimator = null
        }
        val pagerSnapHelper = PagerSnapHelper()
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int,
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acting only at idle means the snap has settled, so with one page filling the
                // view the last visible item is the current page.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    adapter?.also {
                        toPosition = layoutManager.findLastVisibleItemPosition()
                        setTitleText(toPosition)
                        it.notifyDataSetChanged()
                    }
                }
            }

            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                super.onScrolled(recyclerView, dx, dy)

            }
        })
        // The snap helper is attached before jumping to the start page, so paging works from the
        // first swipe.
        pagerSnapHelper.attachToRecyclerView(binding.list)
        binding.list.scrollToPosition(toPosition)
        setTitleText(toPosition)
        SlideBackLayout(this,binding.root).bind()
        // Stores the list once at open, so the type's cache key holds it even if nothing changes.
        saveCache()
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener(this)
        binding.llSelected.setOnClickListener(this)
    }


    override fun onClick(v: View) {
        when (v.id) {
            binding.ivBack.id -> {
                // Broadcasts the list and then saves it. The back key path in onBackPressed only
                // broadcasts.
                XApp.sendEvent(EventConst.EVENT_TASK_ONLINE_INSPECTION_UPDATE_LOCAL_CACHE,listData)
                saveCache()
                finish()
            }
            binding.llSelected.id -> {
                XLog.d("llSelected===maxImage="+cacheBean.maxImage)
                XLog.d("llSelected===maxVideo="+cacheBean.maxVideo)
                XLog.d("llSelected===selectVideo="+cacheBean.selectVideo)
                XLog.d("llSelected===selectImage="+cacheBean.selectImage)

                // Short-circuit order: deselecting is always allowed, while selecting goes through
                // checkSelect. Any type other than "image" counts as video.
                if (listData[toPosition].isSelected || checkSelect(listData[toPosition])) { // 已选中，或未超出可选数量

                    // After the flip, isSelected tells which branch runs: a newly selected item
                    // increments its counters and an unselected one decrements them. Only the
                    // local counters are clamped at zero.
                    listData[toPosition].isSelected = !listData[toPosition].isSelected
                    if (listData[toPosition].isSelected) {
                        listData[toPosition].isSelected = true
                        binding.llSelected.setImageResource(R.drawable.ic_checked)
                        if(listData[toPosition].type == "image"){
                            selectImage++
                            cacheBean.selectImage++
                        }else{
                            selectVideo++
                            cacheBean.selectVideo++
                        }
                    } else {
                        binding.llSelected.setImageResource(R.drawable.ic_uncheck_2)
                        listData[toPosition].isSelected = false
                        if(listData[toPosition].type == "image"){
                            selectImage--
                            cacheBean.selectImage--
                            if (selectImage <= 0) {
                                selectImage = 0
                            }
                        }else{
                            selectVideo--
                            cacheBean.selectVideo--
                            if (selectVideo <= 0) {
                                selectVideo = 0
                            }
                        }

                    }
                    // Storing cacheBean and the list again means later reads of these keys see the
                    // toggle.
                    MemoryCache.getInstance().set("task_media_select",cacheBean)
                    saveCache()
                }
            }
        }
    }

    /**
     * Returns false and shows a toast once the shared count has reached its limit. For example,
     * maxImage 3 with selectImage 3 shows a toast naming 3. A limit of 0 blocks every selection of
     * that kind.
     */
    private fun checkSelect(bean: TaskLocalCaptureBean): Boolean {
        if(bean.type == "image"){
            if(cacheBean.selectImage>= cacheBean.maxImage){
                ToastUtil.toastMsg(String.format(getString(R.string.task_inspection_device_img_add_limit_15),cacheBean.maxImage.toString()))
                return  false
            }
        }else{
            if(cacheBean.selectVideo>= cacheBean.maxVideo){
                ToastUtil.toastMsg(String.format(getString(R.string.task_inspection_device_video_add_limit_num),cacheBean.maxVideo.toString()))
                return  false
            }
        }
        return true
    }

    /**
     * type 1 writes to "task_online_local_photo"; any other value writes to
     * "fragment_cloud_media_data".
     */
    private fun saveCache() {
        if (type == 1) {
            MemoryCache.getInstance()
                .set("task_online_local_photo", listData)
        } else {
            MemoryCache.getInstance()
                .set("fragment_cloud_media_data", listData)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pads the top bar by the status bar height so it sits below the status bar in this
        // full-screen layout.
        binding.llTop.setPadding(0,getStatusBarHeight(),0,0)
    }

    /**
     * Reads the platform's status_bar_height dimen, returning 0 when the resource is not found.
     */
    private fun getStatusBarHeight(): Int {
        var statusBarHeight = 0
        val resourceId: Int =
            resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }
        return statusBarHeight
    }

    override fun onPause() {
        super.onPause()
        // The shared video player is paused and resumed along with this activity.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume(false)
    }

    /**
     * Sets the check icon and the createTime title for the given index, then saves. Each settled
     * scroll therefore rewrites the cache.
     */
    private fun setTitleText(index:Int){
        if(listData[index].isSelected){
            binding.llSelected.setImageResource(R.drawable.ic_checked)
        }else{
            binding.llSelected.setImageResource(R.drawable.ic_uncheck_2)
        }
        binding.tvTitle.text = ""+listData[index].createTime
        saveCache()
    }

    override fun onBackPressed() {
        // The list is broadcast before the default back handling finishes the activity. Unlike the
        // back icon, this path does not call saveCache here.
        XApp.sendEvent(EventConst.EVENT_TASK_ONLINE_INSPECTION_UPDATE_LOCAL_CACHE,listData)
        super.onBackPressed()
    }
}
