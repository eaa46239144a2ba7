/*
 * Shows captured images as a horizontal snapping pager with a page counter and, unless turned off,
 * a delete button. initData reads the extras, hides the counter or delete button when asked, fills
 * the adapter and tracks the current page through a scroll listener. Deleting sends an event with
 * the current position, removes that item from the adapter, and either closes the screen when
 * nothing is left or re-reads the visible page after the list is laid out again. Two starters
 * exist: one passes device file entries, the other the two visibility flags.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.tellalor.XApp
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.ui.activity.VideoPlayerActivity
import im.whale.isd.databinding.ActivityTaskDeviceImgBrowserDeleteBinding
import im.whale.isd.mine.adapter.FeedbackImgBrowserListAdapter
import im.whale.isd.task.engine.response.TaskDetailResponse.FileImg
import im.whale.isd.videoShop.widget.SlideBackLayout

class TaskOnlineDeviceImageBrowserDeleteActivity : BActivity<ActivityTaskDeviceImgBrowserDeleteBinding>(),
    View.OnClickListener {
    private var listData = arrayListOf<CaptureBean>()
    /**
     * Stays empty unless the "fileImage" extra is present; nothing in this class reads it
     * afterwards.
     */
    private var listDataFileImg = arrayListOf<FileImg>()
    private var adapter: FeedbackImgBrowserListAdapter? = null
    private var index: Int = 0
    /**
     * Both flags default to true when the extra is absent, so the first starter shows counter and
     * delete button.
     */
    private var needTitle: Boolean = true
    private var needDelete: Boolean = true

    private val layoutManager = LinearLayoutManager(this).apply {
        orientation = LinearLayoutManager.HORIZONTAL
    }

    override fun init(savedInstanceState: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        listData = intent.getSerializableExtra("list") as ArrayList<CaptureBean>
        index = intent.getIntExtra("index", 0)
        // The second starter does not send "fileImage", so a null extra is skipped and the empty
        // list is kept.
        intent.getSerializableExtra("fileImage")?.let {
            listDataFileImg = it as ArrayList<FileImg>
        }
        needTitle = intent.getBooleanExtra("needTitle", true)
        needDelete = intent.getBooleanExtra("needDelete", true)
        if (!needTitle) {
            binding.tvIndex.visibility = View.GONE
        }
        if (!needDelete) {
            binding.ivDelete.visibility = View.GONE
        }
        // Builds a list of URLs from the items.
        val list = arrayListOf<String?>()
        for (item in listData) {
            list.add(item.url)
        }
        adapter = FeedbackImgBrowserListAdapter().apply {
            setItemClickListener(object : FeedbackImgBrowserListAdapter.ItemClickListener {
                override fun onPlayVideo(bean: CaptureBean?) {
                    bean ?: return
                    VideoPlayerActivity.startActivity(this@TaskOnlineDeviceImageBrowserDeleteActivity, bean.url, "")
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
                    // After the snap helper settles, one page fills the list, so the last visible
                    // position is the current page.
                    index = layoutManager.findLastVisibleItemPosition()
                    setTitleText(index)
                }
            }
        })
        helper.attachToRecyclerView(binding.list)
        // Opens on the requested page without animation and shows its counter directly.
        binding.list.scrollToPosition(index)
        setTitleText(index)
        SlideBackLayout(
            this,
            binding.root
        ).bind()
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener(this)
        binding.ivDelete.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.ivBack.id -> {
                finish()
            }
            binding.ivDelete.id -> {
                adapter?.let { adapter->
                    // Broadcast the position of the removed image
                    XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_IMG, index)
                    adapter.removeAt(index)
                    // Removing the only remaining image closes the screen instead of leaving an
                    // empty pager.
                    if (adapter.itemCount <= 0) {
                        finish()
                        return
                    }
                    // Deferred with post so the visible position is read after the list has
                    // re-laid out. Example: 3 images, on index 2; after deleting it, 2 remain, the
                    // last visible becomes 1 and the counter reads "2/2".
                    binding.ivDelete.post {
                        index = layoutManager.findLastVisibleItemPosition()
                        setTitleText(index)
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Top bar is padded by the status bar height so it is not drawn under it.
        binding.llTop.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun getStatusBarHeight(): Int {
        // Platform dimension looked up by name; a missing id gives 0 and no padding.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }


    private fun setTitleText(i: Int) {
        // Only the 1-based counter is shown here, e.g. index 1 of 4 reads "2/4".
        binding.tvIndex.text = "${i + 1}" + "/" + "${adapter?.itemCount}"
    }

    companion object {

        fun startActivity(
            activity: Context,
            imgs: ArrayList<CaptureBean>,
            index: Int,
            fileImage: ArrayList<FileImg>
        ) {
            val intent = Intent(activity, TaskOnlineDeviceImageBrowserDeleteActivity::class.java)
            intent.putExtra("list", imgs)
            intent.putExtra("index", index)
            intent.putExtra("fileImage", fileImage)
            // Needed so a non-Activity Context can launch this screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }

        /**
         * Leaves out "fileImage" but lets the caller hide the counter and the delete button.
         */
        fun startActivity(
            activity: Context,
            imgs: ArrayList<CaptureBean>,
            index: Int,
            needTitle: Boolean,
            needDelete: Boolean
        ) {
            val intent = Intent(activity, TaskOnlineDeviceImageBrowserDeleteActivity::class.java)
            intent.putExtra("list", imgs)
            intent.putExtra("index", index)
            intent.putExtra("needTitle", needTitle)
            intent.putExtra("needDelete", needDelete)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }
    }
}
