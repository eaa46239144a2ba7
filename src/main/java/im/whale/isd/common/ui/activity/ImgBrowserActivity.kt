/*
 * Shows a horizontally paged, full-screen list of CaptureBean items passed in through the
 * launching intent, and hands the possibly shortened list back to the caller as the activity
 * result. Companion helpers build the intent and start it for a result. The scroll listener and
 * the delete handler both read the shared layoutManager to keep index current, push it to the view
 * model and refresh the title text. An optional PreViewFragment receives the same list, and four
 * collectors tied to the lifecycle are started before any views are filled.
 */
package im.whale.isd.common.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.tellalor.XApp
import im.whale.isd.common.EventConst
import im.whale.isd.common.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.databinding.ActivityImgBrowserBinding
import im.whale.isd.db.MediaEntity
import im.whale.isd.mine.adapter.FeedbackImgBrowserListAdapter
import im.whale.isd.videoShop.widget.SlideBackLayout
import java.io.Serializable
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.launch

class ImgBrowserActivity : BActivity<ActivityImgBrowserBinding>(), View.OnClickListener {
    var adapter: FeedbackImgBrowserListAdapter? = null
    private var index = 0

    lateinit var listData:List<CaptureBean>
    val mediaEntityList:MutableList<MediaEntity>? = null
    private var showIndex = false
    /**
     * Horizontal layout manager shared by the list, the scroll listener and the delete handler,
     * which all use it to read the current page position.
     */
    private val layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.HORIZONTAL }
    /**
     * NewInstanceFactory builds the view model through its no-argument constructor; it is scoped
     * to this activity.
     */
    internal val viewModel by viewModels<ImgBrowserViewModel> { ViewModelProvider.NewInstanceFactory() }
    private var time: String? = ""

    override fun init(savedInstanceState: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        // Collectors are launched first so they are running before setCurImgIndex is first called
        // below.
        initViewModel()
        val isShowPreview = intent.getBooleanExtra(KEY_IS_SHOW_PREVIEW, false)
        // The "list" extra is required; if it is missing or has another type, this cast throws and
        // the screen cannot open.
        listData = intent.getSerializableExtra("list") as ArrayList<CaptureBean>
        index = intent.getIntExtra("index", 0)
        val canDelete = intent.getBooleanExtra("canDelete", false)
        showIndex = intent.getBooleanExtra("showIndex", false)
        // Stays null when launched through the startActivity overloads, which never put "time".
        time = intent.getStringExtra("time")

        if (canDelete) {
            binding.ivDelete.visibility = View.VISIBLE
        } else {
            binding.ivDelete.visibility = View.GONE
        }
        showPreview(isShowPreview)
        // Seeds the view model with the starting position before any scroll has happened.
        viewModel.setCurImgIndex(index)
        adapter = FeedbackImgBrowserListAdapter().apply {
            setItemClickListener(object : FeedbackImgBrowserListAdapter.ItemClickListener {
                override fun onPlayVideo(bean: CaptureBean?) {
                    VideoPlayerActivity.startActivity(this@ImgBrowserActivity, bean?.url, "")
                    // Passing 0 for both animations makes the switch to the player instant.
                    overridePendingTransition(0, 0)
                }

            })
        }
        adapter?.setList(listData)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        // With no item animator, removals and changes are applied without animation.
        binding.list.itemAnimator = null

        val snapHelper = PagerSnapHelper()
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter != null) {
                    // Once scrolling settles after the snap, the last visible position is taken as
                    // the current page.
                    index = layoutManager.findLastVisibleItemPosition()
                    viewModel.setCurImgIndex(index)
                    setTitleText(index)

                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

            }
        })
        // Snapping makes each fling stop on exactly one item, which gives the pager behaviour.
        snapHelper.attachToRecyclerView(binding.list)
        // A programmatic jump is not treated here as a settled user scroll, so the title is set
        // directly on the next line.
        binding.list.scrollToPosition(index)
        setTitleText(index)
        val sb = SlideBackLayout(this, binding.root)
        sb.bind()
    }

    /**
     * Each collector runs in its own coroutine, so one suspending collection does not block the
     * other three.
     */
    private fun initViewModel() {
        lifecycleScope.launch {
            // 在这种方式下，当生命周期 < CREATED 时，流会被取消
            repeatCollectImgBrowserCurImgIndex(Lifecycle.State.CREATED, this@ImgBrowserActivity)
        }
        lifecycleScope.launch {
            repeatCollectImgBrowserDeleteEvent(Lifecycle.State.CREATED, this@ImgBrowserActivity)
        }
        lifecycleScope.launch {
            repeatCollectImgBrowserImgCount(Lifecycle.State.CREATED, this@ImgBrowserActivity)
        }
        lifecycleScope.launch {
            repeatCollectImgBrowserUpdateImgEvent(Lifecycle.State.CREATED, this@ImgBrowserActivity)
        }
    }

    private fun showPreview(isShow: Boolean) {
        if (isShow) {
            val fragmentManager: FragmentManager = supportFragmentManager
            // 1.Get a bundle
            val args = bundleOf(
                "list" to listData
            )
            // 2.Check if the fragment is already created
            var fragment = fragmentManager.findFragmentByTag("PreViewFragment")
            // Records whether the fragment came from the manager, which decides below between show
            // and add.
            var isCreated = true
            // 3.If not created, construct it
            if (fragment == null) {
                // Reflection here needs PreViewFragment to have a no-argument constructor.
                fragment = PreViewFragment::class.createInstance()
                isCreated = false
            }
            fragment?.let {
                // 4.Begin a transaction
                val transaction = fragmentManager.beginTransaction()
                transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.slide_in, R.anim.slide_out)
                // 5.If the fragment already exists, show it
                if (isCreated) {
                    transaction.show(it)
                } else {
                    // 6.If not already in the container, add it
                    transaction.add(im.whale.isd.R.id.fragment_content, it, "PreViewFragment")
                }
                // 7.Set arguments and commit.
                it.arguments = args
                // Reordering is switched off for this transaction.
                transaction.setReorderingAllowed(false)
                transaction.commit()
            }
        }
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener(this)
        binding.ivDelete.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == binding.ivBack.id) {
            finish()
        } else if (v.id == binding.ivDelete.id) {
            adapter?.let {
                // All three events carry the index of the item being deleted, sent before it is
                // removed from the adapter.
                XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_IMG, index)
                XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_DETAIL_DIALOG_IMG, index)
                XApp.sendEvent(EventConst.EVENT_TASK_CENTER_ANNOTATION_ITEM_DELETE_IMAGE, index)

                it.removeAt(index)
                // After removal the position is read again. For example, with 3 items and index 2,
                // if the manager still reports 2 while itemCount is now 2, the check below lowers
                // index to 1.
                index = layoutManager.findFirstVisibleItemPosition()
                if (index >= it.itemCount) {
                    index--
                }

                setTitleText(index)
                // Deleting the last remaining item closes the screen, and finish returns the empty
                // list.
                if (it.data.size == 0) {
                    finish()
                }
            }
        }
    }

    /**
     * Puts the adapter's current data, reflecting any deletions, under "list" with RESULT_OK so
     * the caller can update its own copy.
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra("list", adapter?.data as Serializable)
        setResult(RESULT_OK, intent)
        super.finish()
    }

    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("list", adapter?.data as Serializable)
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pads the top bar by the status bar height so its content sits below the system status
        // bar.
        binding.llTop.setPadding(0, getStatusBarHeight(), 0, 0)
    }


    private fun getStatusBarHeight(): Int {
        // Looks up the platform's own status bar dimension; if it is not found, the padding falls
        // back to 0.
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * A non-empty time replaces the counter in the title. Otherwise the title counts from 1, so
     * index 0 of 5 items shows "1/5". tvIndex shows the same counter only when showIndex is set.
     */
    private fun setTitleText(index: Int) {
        if (!time.isNullOrEmpty()) {
            binding.tvTitle.text = time
        } else {
            binding.tvTitle.text = "${index + 1}/${adapter?.itemCount}"
        }

        if (showIndex) {
            binding.tvIndex.visibility = View.VISIBLE
            binding.tvIndex.text = "${index + 1}/${adapter?.itemCount}"
        } else {
            binding.tvIndex.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Default request code used by the overloads that do not take one.
         */
        @JvmField
        val IMG_BROWSER = 101

        const val KEY_IS_SHOW_PREVIEW = "key_is_show_preview"

        @JvmStatic
        fun startActivity(activity: Activity, imgs: ArrayList<CaptureBean>, index: Int, canDelete: Boolean, isShowPreView:Boolean = false) {
            val intent = Intent(activity, ImgBrowserActivity::class.java)
            intent.putExtra("list", imgs)
            intent.putExtra("index", index)
            intent.putExtra("canDelete", canDelete)
            intent.putExtra(KEY_IS_SHOW_PREVIEW, isShowPreView)
            activity.startActivityForResult(intent, IMG_BROWSER)
        }

        @JvmStatic
        fun startActivity(activity: Activity, imgs: ArrayList<CaptureBean>, index: Int, canDelete: Boolean, requestCode: Int, isShowPreView:Boolean = false) {
            val intent = Intent(activity, ImgBrowserActivity::class.java)
            intent.putExtra("list", imgs)
            intent.putExtra("index", index)
            intent.putExtra("canDelete", canDelete)
            intent.putExtra(KEY_IS_SHOW_PREVIEW, isShowPreView)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Adds a "time" extra, which replaces the numeric counter in the title whenever it is
         * non-empty.
         */
        fun startAiActivity(
            activity: Activity,
            imgs: ArrayList<CaptureBean>,
            index: Int,
            canDelete: Boolean,
            time: String?,
            isShowPreView: Boolean = false
        ) {
            val intent = Intent(activity, ImgBrowserActivity::class.java)
            intent.putExtra("list", imgs)
            intent.putExtra("index", index)
            intent.putExtra("canDelete", canDelete)
            intent.putExtra("time", time)
            intent.putExtra(KEY_IS_SHOW_PREVIEW, isShowPreView)
            activity.startActivityForResult(intent, IMG_BROWSER)
        }

        /**
         * showIndex has no default and follows a parameter that has one, so Kotlin callers that
         * want to skip isShowPreView must pass showIndex by name.
         */
        fun startAiActivity(
            activity: Activity,
            imgs: ArrayList<CaptureBean>,
            index: Int,
            canDelete: Boolean,
            time: String?,
            isShowPreView: Boolean = false,
            showIndex: Boolean
        ) {
            val intent = Intent(activity, ImgBrowserActivity::class.java)
            intent.putExtra("list", imgs)
            intent.putExtra("index", index)
            intent.putExtra("canDelete", canDelete)
            intent.putExtra("time", time)
            intent.putExtra("showIndex", showIndex)
            intent.putExtra(KEY_IS_SHOW_PREVIEW, isShowPreView)
            activity.startActivityForResult(intent, IMG_BROWSER)
        }

        //将imgUrl列表转换成CaptureBean列表
        @JvmStatic
        fun imgUrlsToCaptureBeans(urls: ArrayList<String>): ArrayList<CaptureBean> {
            // Each URL becomes a CaptureBean marked as type "image", in the input order; an empty
            // list gives an empty result.
            val imgs = ArrayList<CaptureBean>()
            for (imgUrl in urls) {
                val captureBean = CaptureBean().apply {
                    url = imgUrl
                    type = "image"
                }
                imgs.add(captureBean)
            }
            return imgs
        }
    }
}
