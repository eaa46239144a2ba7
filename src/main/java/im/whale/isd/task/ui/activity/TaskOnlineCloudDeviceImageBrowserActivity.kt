/*
 * Shows a list of captures passed in the intent as a horizontal, one-page-at-a-time pager,
 * starting at the given index. The title shows the current item's createTime, and a toggle flips
 * that item's isSelected flag. After every toggle the whole list is written to MemoryCache under
 * "cloudList". The field index links the pager and the toggle: it is updated whenever scrolling
 * settles and names the item the toggle acts on. Video items open a player when the adapter
 * reports a play request.
 */
package im.whale.isd.task.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.tellalor.base.utils.MemoryCache
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ui.activity.VideoPlayerActivity
import im.whale.isd.databinding.ActivityTaskOnlineCloudDeviceImageBrowserBinding
import im.whale.isd.task.adapter.TaskOnlineFeedbackCloudBrowserListAdapter
import im.whale.isd.task.bean.TaskLocalCaptureBean
import im.whale.isd.videoShop.widget.SlideBackLayout

class TaskOnlineCloudDeviceImageBrowserActivity :
    BActivity<ActivityTaskOnlineCloudDeviceImageBrowserBinding>(), View.OnClickListener {
    /**
     * Current page position; every read of listData by the title and the toggle uses it.
     */
    private var index = 0
    private var listData: ArrayList<TaskLocalCaptureBean> = ArrayList()
    private var adapter: TaskOnlineFeedbackCloudBrowserListAdapter? = null
    private var captureBeanList: ArrayList<TaskLocalCaptureBean> = ArrayList()
    private val layoutManager = LinearLayoutManager(this).apply {
        orientation = LinearLayoutManager.HORIZONTAL
    }
    override fun init(bundle: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        // The list is a deserialized copy, so selection changes reach other screens only through
        // the "cloudList" cache entry.
        listData = intent.getSerializableExtra("list") as ArrayList<TaskLocalCaptureBean>
        index = intent.getIntExtra("index", 0)
        adapter = TaskOnlineFeedbackCloudBrowserListAdapter()
        adapter!!.setItemClickListener(object : TaskOnlineFeedbackCloudBrowserListAdapter.ItemClickListener {
            override fun onPlayVideo(bean: TaskLocalCaptureBean) {
                val url = bean.url
                VideoPlayerActivity.startActivity(this@TaskOnlineCloudDeviceImageBrowserActivity, url, "")
                // Passing 0 for both animations opens the player with no transition.
                overridePendingTransition(0, 0)
            }
        })
        adapter?.setList(listData)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        binding.list.itemAnimator = null

        // Snaps scrolling so one item settles per swipe, giving pager behaviour on a plain
        // RecyclerView.
        val helper = PagerSnapHelper()

        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 0 is the idle scroll state, so index and title are updated only once a swipe has
                // settled; the last visible position is taken as the current page.
                if (newState == 0) {
                    if (adapter != null) {
                        index = layoutManager.findLastVisibleItemPosition()
                        setTitleText(index)
                    }
                }
            }
        })

        helper.attachToRecyclerView(binding.list)
        // A programmatic jump does not go through the idle-state callback above, so the title and
        // check icon for the starting item are set directly here.
        binding.list.scrollToPosition(index)
        setTitleText(index)
        SlideBackLayout(this, binding.root).bind()
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener(this)
        binding.llSelected.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.ivBack.id -> {
                finish()
            }
            binding.llSelected.id -> {
                // Flips the current item's flag; the branch below only chooses the matching icon.
                listData[index].isSelected = !listData[index].isSelected
                if (listData[index].isSelected) {
                    listData[index].isSelected = true
                    binding.llSelected.setImageResource(R.drawable.ic_checked)
                } else {
                    binding.llSelected.setImageResource(R.drawable.ic_uncheck_2)
                    listData[index].isSelected = false
                }
                // The full list, including every other item's flag, replaces the cached value on
                // each toggle.
                MemoryCache.getInstance().set("cloudList", listData)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pads the top bar by the status bar height once the window is attached, so it sits below
        // the status bar.
        binding.llTop.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun getStatusBarHeight(): Int {
        var result = 0
        // Looks up the platform dimension by name; if it is not found the id is 0 and the padding
        // stays 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }


    private fun setTitleText(index: Int) {
        if (listData[index].isSelected) {
            binding.llSelected.setImageResource(R.drawable.ic_checked)
        } else {
            binding.llSelected.setImageResource(R.drawable.ic_uncheck_2)
        }
        // Concatenating with "" turns createTime into text whatever its type.
        binding.tvTitle.text = "" + listData[index].createTime
    }


    companion object {
        /**
         * @param imgs 图片列表
         * @param index 当前预览的图片的索引
         */
        @JvmStatic
        fun startActivity(activity: Activity, imgs: ArrayList<TaskLocalCaptureBean>, index: Int) {
            val intent = Intent(activity, TaskOnlineCloudDeviceImageBrowserActivity::class.java)
            intent.putExtra("list", imgs)
            intent.putExtra("index", index)
            activity.startActivity(intent)
        }
    }


}
