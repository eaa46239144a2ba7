/*
 * Shows a full-screen, horizontally paged browser over task images and videos passed in through
 * the intent. startActivity puts the list and a starting index into extras, and initData reads
 * them back. initData then turns each FileImg into a CaptureBean for the adapter, so adapter
 * positions match listData positions. A PagerSnapHelper settles the list on one item per page.
 * When scrolling stops, the shared index and the title and counter are updated through
 * setTitleText, and tapping a video item opens VideoPlayerActivity.
 */
package im.whale.isd.task.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.ui.activity.VideoPlayerActivity
import im.whale.isd.databinding.ActivityTaskDeviceImgBrowserBinding
import im.whale.isd.mine.adapter.FeedbackImgBrowserListAdapter
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.videoShop.widget.SlideBackLayout

class TaskDeviceImgBrowserActivity : BActivity<ActivityTaskDeviceImgBrowserBinding>(), View.OnClickListener{
    /**
     * setTitleText reads device names from here by adapter position, so this list must keep the
     * same order and size as the CaptureBean list built from it.
     */
    private var listData = arrayListOf<TaskDetailResponse.FileImg>()
    private val layoutManager = LinearLayoutManager(this).apply {
        orientation = LinearLayoutManager.HORIZONTAL
    }
    private var index=0
    private var adapter: FeedbackImgBrowserListAdapter? = null

    override fun init(bundle: Bundle?) {
        initData()
        initListener()
    }
    private fun initData() {
        // Reads the extras under the same "list" and "index" keys that startActivity writes; index
        // defaults to 0 when absent.
        listData = intent.getSerializableExtra("list") as ArrayList<TaskDetailResponse.FileImg>
        index = intent.getIntExtra("index",0)

        val newList = arrayListOf<TaskDetailResponse.FileImg>()
        val list = arrayListOf<CaptureBean>()
        for (imageBean in listData) {
            // Only the url and the file type are copied across, because the adapter shows a
            // CaptureBean and needs nothing else.
            val captureBean = CaptureBean().also {
                it.url = imageBean.url
                it.type = imageBean.file_type
            }
            list.add(captureBean)
        }
        adapter = FeedbackImgBrowserListAdapter().also {
            it.setItemClickListener(object : FeedbackImgBrowserListAdapter.ItemClickListener {
                override fun onPlayVideo(bean: CaptureBean?) {
                    bean ?: return
                    VideoPlayerActivity.startActivity(this@TaskDeviceImgBrowserActivity,bean.url,"")
                    overridePendingTransition(0,0)
                }
            })
        }
        adapter?.setList(list)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        binding.list.itemAnimator = null

        val pagerSnapHelper = PagerSnapHelper()
        binding.list.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The page is read only when the list is idle, so the title changes once per
                // settled swipe rather than on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (adapter != null) {
                        // After the snap settles, one page fills the list, so the last visible
                        // position is the current page. Settling on the third item gives 2.
                        index = layoutManager.findLastVisibleItemPosition()
                        setTitleText(index)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        pagerSnapHelper.attachToRecyclerView(binding.list)
        // Jumps without animation to the item that was tapped, then sets the title, because no
        // idle scroll state follows this jump.
        binding.list.scrollToPosition(index)
        setTitleText(index)
        SlideBackLayout(this@TaskDeviceImgBrowserActivity,binding.root).bind()
    }
    private fun initListener() {
        binding.ivBack.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.ivBack.id -> this.finish()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pads the top bar by the status bar height so its controls sit below the status bar.
        binding.llTop.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    @SuppressLint("InternalInsetResource")
    private fun getStatusBarHeight(): Int {
        var result = 0
        // Looks up the platform's status_bar_height dimension by name; if the lookup returns 0,
        // the padding stays 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    private fun setTitleText(index: Int) {
        binding.tvTitle.text = listData[index].device_name?:""
        // Shows a 1-based counter against the adapter size, so index 0 of 5 items reads "1/5".
        binding.tvIndex.text = "${index+1}/${adapter?.itemCount}"
    }


    companion object {
        fun startActivity(activity: Context, imgs: ArrayList<TaskDetailResponse.FileImg>, index: Int) {
        val intent = Intent(activity, TaskDeviceImgBrowserActivity::class.java)
        intent.putExtra("list", imgs)
        intent.putExtra("index", index)
        // NEW_TASK lets this start from any Context, not only from an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }
    }
}
