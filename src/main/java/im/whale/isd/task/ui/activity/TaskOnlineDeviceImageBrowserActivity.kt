/*
 * Shows a list of captured images as a horizontal pager that snaps one page at a time, starting at
 * a given position, with a device name and page counter in the top bar. initData reads the intent
 * extras, fills the adapter and attaches the snap helper. A scroll listener then keeps index and
 * the title in step with the page that is showing. A video item opens VideoPlayerActivity through
 * the adapter's click callback. The companion starter packs the extras this screen reads back.
 */
package im.whale.isd.task.ui.activity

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
import im.whale.isd.task.engine.response.TaskDetailResponse.FileImg
import im.whale.isd.videoShop.widget.SlideBackLayout

class TaskOnlineDeviceImageBrowserActivity : BActivity<ActivityTaskDeviceImgBrowserBinding>(),
    View.OnClickListener {
    private var listData = arrayListOf<CaptureBean>()
    /**
     * Read in parallel with listData by position: setTitleText takes the device name from the
     * entry at the current page index.
     */
    private var listDataFileImg = arrayListOf<FileImg>()
    private var adapter: FeedbackImgBrowserListAdapter? = null
    /**
     * Current page, seeded from the "index" extra and replaced each time scrolling comes to rest.
     */
    private var index: Int = 0

    /**
     * A horizontal LinearLayoutManager together with the PagerSnapHelper attached below makes the
     * RecyclerView behave as a pager.
     */
    private val layoutManager = LinearLayoutManager(this).apply {
        orientation = LinearLayoutManager.HORIZONTAL
    }

    override fun init(savedInstanceState: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        // Both list extras are cast without a null check, so callers must pass them; startActivity
        // below always does.
        listData = intent.getSerializableExtra("list") as ArrayList<CaptureBean>
        index = intent.getIntExtra("index", 0)
        listDataFileImg = intent.getSerializableExtra("fileImage") as ArrayList<FileImg>
        val list = arrayListOf<String?>()
        for (item in listData) {
            list.add(item.url)
        }
        adapter = FeedbackImgBrowserListAdapter().apply {
            setItemClickListener(object : FeedbackImgBrowserListAdapter.ItemClickListener {
                override fun onPlayVideo(bean: CaptureBean?) {
                    bean ?: return
                    VideoPlayerActivity.startActivity(this@TaskOnlineDeviceImageBrowserActivity, bean.url, "")
                    overridePendingTransition(0, 0)
                }
            })
        }
        adapter?.setList(listData)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        binding.list.itemAnimator = null
        val helper = PagerSnapHelper()
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (adapter == null) {
                        return
                    }
                    // Once the snap helper settles, one page fills the list, so the last visible
                    // position is the page now showing.
                    index = layoutManager.findLastVisibleItemPosition()
                    setTitleText(index)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

        })
        helper.attachToRecyclerView(binding.list)
        // Jumps to the starting page without animation; the title is set directly afterwards
        // instead of waiting for a scroll to settle.
        binding.list.scrollToPosition(index)
        setTitleText(index)
        SlideBackLayout(
            this,
            binding.root
        ).bind()
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.ivBack.id -> {
                finish()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pushes the top bar down by the status bar height so it sits below the status bar.
        binding.llTop.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun getStatusBarHeight(): Int {
        // Looks up the platform's status bar dimension by name; if it is not found the id is 0 and
        // no padding is added.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }


    private fun setTitleText(i: Int) {
        binding.tvTitle.text = listDataFileImg[i].device_name + ""
        // Counter is 1-based against the adapter size, e.g. page 0 of 5 reads "1/5".
        binding.tvIndex.text = "${i + 1}" + "/" + "${adapter?.itemCount}"
    }

    companion object {

        fun startActivity(
            activity: Context,
            imgs: ArrayList<CaptureBean>,
            index: Int,
            fileImage: ArrayList<FileImg>
        ) {
            val intent = Intent(activity, TaskOnlineDeviceImageBrowserActivity::class.java)
            intent.putExtra("list", imgs)
            intent.putExtra("index", index)
            intent.putExtra("fileImage", fileImage)
            // FLAG_ACTIVITY_NEW_TASK lets the caller pass any Context, not only an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }

    }
}
