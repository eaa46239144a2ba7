/*
 * Builds the AI video analysis screen: a three-tab TabLayout with custom text views, a horizontal
 * label list, and an app bar that an icon collapses or expands. init runs initView, initListener
 * and initData in that order, so the tabs and the app-bar offset listener exist before the label
 * list is filled. The isFirst flag is shared between the icon click and scrollToTopOrBottom: the
 * click handler lets it pick collapse or expand, then flips it. The offset listener redraws the
 * same icon, so the icon also follows drags of the app bar.
 */
package im.whale.isd.task.ui

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.flyco.tablayout.listener.CustomTabEntity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.tencent.event.UIEventListener

import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.widget.popuwindow.CommonPopupWindow
import im.whale.isd.databinding.ActivityTaskVideoScrollBinding
import im.whale.isd.task.adapter.PopuCarTypeAdapter
import im.whale.isd.task.adapter.TaskLableAdapter
import im.whale.isd.task.bean.PopuCarTypeBean
import im.whale.isd.task.bean.TaskVideoLableBean

/**
 * Ai视频分析
 */
class TaskVideoScrollActivity : BActivity<ActivityTaskVideoScrollBinding>(), UIEventListener {
    private var lablesAdapter: TaskLableAdapter? = null
    private var lableslist: ArrayList<TaskVideoLableBean> = ArrayList()
    private var popTypeAdapter: PopuCarTypeAdapter? = null
    private var popTypeList: ArrayList<PopuCarTypeBean> = ArrayList()
    private var mPopupWindow: CommonPopupWindow? = null
    private var commoslist: ArrayList<CustomTabEntity> = ArrayList()
    private var titlelist: ArrayList<String> = ArrayList()
    /**
     * Position of the last label tapped in the label strip; stays 0 until a label is clicked.
     */
    private var type: Int? = 0
    /**
     * True means the next icon tap collapses the app bar; scrollToTopOrBottom reads it before the
     * click handler flips it, so taps alternate collapse, expand, collapse.
     */
    private var isFirst: Boolean = true

    override fun init(savedInstanceState: Bundle?) {
        initView()
        initListener()
        initData()
    }

    private fun initView() {
        val tabs_task_video_commonstabs = binding.taskVideoCommonstabs
        initTabs(tabs_task_video_commonstabs)
        addAppbarsScroll()
    }

    private fun initListener() {
        binding.taskVideoAiDialogScreening.setOnClickListener {
        }
        binding.imgTypeShow.setOnClickListener {
            //列表伸缩
            scrollToTopOrBottom()

            // Flipped after the scroll so the following tap takes the other branch.
            isFirst = !isFirst

        }
    }

    private fun initData() {
        //初始化标签item
        lableslist.clear()
        lableslist.add(TaskVideoLableBean("有人出现"))
        lableslist.add(TaskVideoLableBean("未穿工服"))
        lableslist.add(TaskVideoLableBean("未带安全帽"))
        lableslist.add(TaskVideoLableBean("未穿啊工服"))
        lableslist.add(TaskVideoLableBean("未带头盔"))
        lableslist.add(TaskVideoLableBean("未穿工服啊"))
        //初始化标签item
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        binding.taskVideoAiLableRecycler.layoutManager = layoutManager
        lablesAdapter = TaskLableAdapter()
        binding.taskVideoAiLableRecycler.adapter = lablesAdapter

        lablesAdapter?.setList(lableslist)
        lablesAdapter?.setItemClickListener(object : TaskLableAdapter.ItemClickListener {
            override fun onClick(bean: TaskVideoLableBean, position: Int) {
                type = position
            }
        })
    }

    /**
     * 初始化tabs
     * */
    fun initTabs(tabs: TabLayout) {
        titlelist.clear()
        titlelist.add("事件")
        titlelist.add("云端存储")
        titlelist.add("本地存储")

        // Tabs get plain text here; setTvViews later gives each one an inflated custom view.
        for (i in 0 until titlelist.size) {
            tabs.addTab(binding.taskVideoCommonstabs.newTab().setText(titlelist[i]))
        }
        // The listener is added after the tabs, so the automatic selection of the first added tab
        // happens before it exists; that tab is styled below by setCustomsView instead.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Selected tabs get 17sp blue text and unselected tabs 14sp black, read from the
                // custom view that setTvViews attached.
                val tv_custom: TextView = tab?.customView as TextView
                tv_custom.setTextSize(17.0f)
                tv_custom.setTextColor(
                    ContextCompat.getColor(
                        this@TaskVideoScrollActivity,
                        R.color.blue
                    )
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tv_custom: TextView = tab?.customView as TextView
                tv_custom.textSize = 14f
                tv_custom.setTextColor(
                    ContextCompat.getColor(
                        this@TaskVideoScrollActivity,
                        R.color.black
                    )
                )
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
        //刷新tabs
        setTvViews(tabs)
        //设置为初始选择
        val currentPosition = 0
        // Tab 0 is already selected, so its look is applied by hand to match onTabSelected.
        val tv = tabs.getTabAt(currentPosition)?.customView as TextView
        setCustomsView(tv)
    }

    /**
     * 列表收缩
     * */
    private fun scrollToTopOrBottom() {
        // Only an AppBarLayout.Behavior can be offset; with any other behavior the tap changes
        // nothing here.
        val layoutParams: CoordinatorLayout.LayoutParams =
            binding.taskVideoAppbars.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior
        if (behavior is AppBarLayout.Behavior) {
            val appBarLayoutBehavior: AppBarLayout.Behavior = behavior
            // The y of noContainer is how far the app bar moves up for that view to reach the top;
            // a y of 300 gives an offset of -300.
            val top = binding.noContainer.y
            if (isFirst) {
                appBarLayoutBehavior.setTopAndBottomOffset(-top.toInt())
                binding.imgTypeShow.setImageResource(R.drawable.img_layout_line)
            } else {
                appBarLayoutBehavior.setTopAndBottomOffset(0)
                binding.imgTypeShow.setImageResource(R.drawable.img_layout_down)
            }
        }
    }

    /**
     * 监听列表收缩
     * */
    private fun addAppbarsScroll() {
        // i is the app bar's offset, zero when fully expanded and minus totalScrollRange when
        // fully collapsed, so the line icon shows only at full collapse.
        binding.taskVideoAppbars.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            if (appBarLayout != null && Math.abs(i) == appBarLayout.totalScrollRange) {
                binding.imgTypeShow.setImageResource(R.drawable.img_layout_line)
            } else {
                binding.imgTypeShow.setImageResource(R.drawable.img_layout_down)
            }
        })
    }
    /**
     * 刷新tabs
     * */
    private fun setTvViews(upTvView: TabLayout) {
        val tcount = upTvView.tabCount
        // The range includes tcount, one past the last tab; getTabAt gives null there, so the safe
        // call skips it and the return ends the loop.
        for (t in 0..tcount) {
            upTvView.getTabAt(t)?.customView = getTabView(t)
            if (t == tcount) {
                return
            }
        }
    }
    /**
     * 设置Tab 点击效果
     */
    private fun setCustomsView(tabsTv: TextView?) {
        tabsTv?.run {
            textSize = 17f
            setTextColor(ContextCompat.getColor(this@TaskVideoScrollActivity, R.color.blue))
        }
    }

    /**
     * Inflates tabs_tv with no parent and puts the title at the same index into its text view; the
     * returned root becomes the tab's custom view.
     */
    private fun getTabView(currentPosition: Int): View {
        val v = LayoutInflater.from(this).inflate(R.layout.tabs_tv, null)
        val tv = v.findViewById<View>(R.id.tab_item_textview) as TextView
        tv.text = titlelist[currentPosition]
        return v
    }
    override fun handleUIEvent(msg: Message) {
    }

}
