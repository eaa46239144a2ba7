/*
 * Shows a list of capture items passed in the launch Intent as a horizontal, page-snapping pager.
 * The user can page through them, delete the current item, and mark items as selected within
 * separate image and video limits, while an optional preview fragment is shown over the content.
 * initData reads the extras and wires the list, and the shared `index` follows the settled page.
 * The scroll listener and the click handler both read and change `index` and `selectedList`.
 * Leaving through finish or the back button returns the adapter's remaining data and the selection
 * with RESULT_OK to the caller, which launched it with request code IMG_BROWSER.
 */
package im.whale.isd.common.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.common.EventConst
import im.whale.isd.common.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.databinding.ActivityImgBrowserSelectBinding
import im.whale.isd.mine.adapter.FeedbackImgBrowserListAdapter
import im.whale.isd.videoShop.widget.SlideBackLayout
import java.io.Serializable
import kotlinx.coroutines.launch
import kotlin.reflect.full.createInstance

class ImgBrowserSelectActivity : BActivity<ActivityImgBrowserSelectBinding>(), View.OnClickListener {

    /**
     * Position of the page on screen. It starts from the "index" extra, is reset when scrolling
     * settles and after a delete, and drives the title, selection and delete.
     */
    private var index = 0
    lateinit var listData: List<CaptureBean>
    private var maxImg = 0
    private var maxVideo = 0
    /**
     * Chosen items, seeded from KEY_SELECTED_LIST. Entries are matched to pages by id, not by
     * reference, and the list is handed back under "selectedList".
     */
    private lateinit var selectedList: ArrayList<CaptureBean>
    internal val adapter: FeedbackImgBrowserListAdapter by lazy { FeedbackImgBrowserListAdapter() }
    private val layoutManager: LinearLayoutManager = LinearLayoutManager(this).apply {
        orientation = LinearLayoutManager.HORIZONTAL
    }
    internal val viewModel: ImgBrowserViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }
    /**
     * When set to a non-empty string, this fixed text replaces the "n/total" counter in the title.
     * getStringExtra sets it to null when the extra is absent.
     */
    private var time: String? = ""



    override fun init(bundle: Bundle?) {
        initData()
        initListener()
    }

    /**
     * The order matters here. The collectors start first, and listData and selectedList are
     * assigned before showPreview and showSelect read them, because touching either lateinit field
     * earlier would throw.
     */
    private fun initData() {
        initViewModel()
        val isShowPreview = intent.getBooleanExtra(KEY_IS_SHOW_PREVIEW, false)
        val isShowSelect = intent.getBooleanExtra(KEY_IS_SHOW_SELECT, false)
        maxImg = intent.getIntExtra(KEY_SELECT_MAX_IMG, 0)
        maxVideo = intent.getIntExtra(KEY_SELECT_MAX_VIDEO, 0)
        // A missing extra, or one that is not an ArrayList, falls back to an empty list, and the
        // same applies to selectedList below.
        listData = (intent.getSerializableExtra("list") as? ArrayList<CaptureBean>)
            ?: arrayListOf()
        selectedList = (intent.getSerializableExtra(KEY_SELECTED_LIST) as? ArrayList<CaptureBean>)
            ?: arrayListOf()
        index = intent.getIntExtra("index", 0)
        val canDelete = intent.getBooleanExtra("canDelete", false)
        time = intent.getStringExtra("time")
        if (canDelete) {
            binding.ivDelete.visibility = View.VISIBLE
        } else {
            binding.ivDelete.visibility = View.GONE
        }
        showPreview(isShowPreview)
        showSelect(isShowSelect)
        viewModel.setCurImgIndex(index)
        adapter.setItemClickListener( object : FeedbackImgBrowserListAdapter.ItemClickListener {

            override fun onPlayVideo(bean: CaptureBean?) {
                VideoPlayerActivity.startActivity(this@ImgBrowserSelectActivity, bean?.url, "")
                overridePendingTransition(0, 0)
            }
        })
        adapter.setList(listData).also {
            binding.list.layoutManager = layoutManager
            binding.list.adapter = adapter
            binding.list.itemAnimator = null
            val snapHelper: SnapHelper = PagerSnapHelper()
            binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // This runs only once scrolling stops. With PagerSnapHelper one page fills the
                    // view, so the last visible position is the page shown. For example, swiping
                    // from the first to the second of 5 pages sets index to 1 and the title to
                    // "2/5".
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 经过上面的方法之后，当前可见Item的position也会随之变化
                        index = layoutManager.findLastVisibleItemPosition()
                        viewModel.setCurImgIndex(index)
                        setTitleText(index)
                        // The page counts as selected only if selectedList holds an entry with the
                        // page's id whose isSelected flag is true.
                        setSelection(selectedList.count { it.id == listData.getOrNull(index)?.id && it.isSelected } > 0)
                    }
                }
            })
            snapHelper.attachToRecyclerView(binding.list)
            // This jumps straight to the starting page without animation, so the first page is
            // never shown briefly.
            binding.list.scrollToPosition(index)
        }
        setTitleText(index)


        SlideBackLayout(this,binding.root).bind()


    }


    /**
     * Each collection suspends, so each one runs in its own coroutine. Inside repeatOnLifecycle,
     * collectUpdateImgEvent is restarted each time the activity comes back to CREATED.
     */
    private fun initViewModel() {
        lifecycleScope.launch {
            repeatCollectCurImgIndex(Lifecycle.State.CREATED, this@ImgBrowserSelectActivity)
        }
        lifecycleScope.launch {
            repeatCollectDeleteEvent(Lifecycle.State.CREATED, this@ImgBrowserSelectActivity)
        }
        lifecycleScope.launch {
            repeatCollectImgCount(Lifecycle.State.CREATED, this@ImgBrowserSelectActivity)
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                collectUpdateImgEvent()
            }
        }
    }

    /**
     * The fragment is looked up by tag and reused if it is already there; otherwise a new one is
     * created and added to fragment_content. In both cases its arguments carry the full listData
     * under "list".
     */
    private fun showPreview(isShowPreview: Boolean) {
        if (isShowPreview) {
            val fragmentManager = supportFragmentManager
            val TAG = "PreViewFragment"
            val bundle = bundleOf(
                "list" to listData,
            )
            var frag: Fragment? = fragmentManager.findFragmentByTag(TAG)
            val exist = frag != null
            if (frag == null) {
                frag = PreViewFragment::class.createInstance()
            }
            val transaction = fragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.slide_in, R.anim.slide_out,
                R.anim.slide_in, R.anim.slide_out
            )
            if (exist) {
                transaction.show(frag)
            } else {
                transaction.add(im.whale.isd.R.id.fragment_content, frag, TAG)
            }
            frag.arguments = bundle
            transaction.setReorderingAllowed(false)
            transaction.commit()
        }
    }

    /**
     * Only the visibility of the select icon depends on the flag. The icon's image is still set
     * from the current page's selection state.
     */
    private fun showSelect(isShowSelect: Boolean) {
        binding.ivSelect.visibility = if (isShowSelect) View.VISIBLE else View.GONE
        setSelection(selectedList.count { it.id == listData.getOrNull(index)?.id && it.isSelected } > 0)
    }

    /**
     * Besides swapping the icon, this writes isSelected onto every selectedList entry with the
     * current page's id, so those flags always match what the icon shows.
     */
    private fun setSelection(isSelect: Boolean) {
        if (isSelect) {
            binding.ivSelect.setImageResource(im.whale.isd.R.drawable.ic_task_online_video_select)
        } else {
            binding.ivSelect.setImageResource(im.whale.isd.R.drawable.ic_task_online_video_unselect)
        }
        selectedList.forEach {
            if (it.id == listData.getOrNull(index)?.id) {
                it.isSelected = isSelect
            }
        }
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener(this)
        binding.ivDelete.setOnClickListener(this)
        binding.ivSelect.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.ivBack.id -> finish()
            binding.ivDelete.id -> {
                adapter.let {
                    // The event carries the index of the item about to be removed, so it is sent
                    // before removeAt shifts the positions.
                    XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_IMG, index)
                    // Matching selections are dropped by id before the item leaves the adapter.
                    // Afterwards, `index` would point at a different item.
                    it.data.getOrNull(index)?.let { removed -> selectedList.removeAll { s -> s.id == removed.id } }
                    it.removeAt(index)
                    // The index is re-read from the layout. If it falls past the end, for example
                    // 2 after the list shrinks to 2 items, it steps back one so the title and
                    // selection stay on a real page.
                    index = layoutManager.findFirstVisibleItemPosition()
                    if (index >= it.itemCount) {
                        index -= 1
                    }
                    setTitleText(index)
                    // Deleting the last item closes the screen, which returns an empty "list".
                    if (it.data.size == 0) {
                        finish()
                    }
                }

            }
            binding.ivSelect.id -> {
                val item = listData.getOrNull(index)
                item?.let {
                    // This toggles the item. If any entry shares its id, every such entry is
                    // removed; otherwise it is added only while its type's count is under the
                    // limit. For example, with maxImg 3 and 2 images already chosen, a third is
                    // added and a fourth only shows the toast. With the default limit of 0, every
                    // add of that type is refused. Types other than "image" and "video" are never
                    // added.
                    val isSel = selectedList.count { item.id == it.id } > 0
                    val imgSize = selectedList.count {it.type == "image"}
                    val videoSize = selectedList.count { it.type == "video" }
                    if (isSel) {
                        selectedList.removeIf { item.id == it.id }
                    } else {
                        if (item.type == "image") {
                            if (imgSize < maxImg) {
                                selectedList.add(item)
                            } else {
                                ToastUtil.toastMsg(
                                    String.format(
                                        getString(im.whale.isd.R.string.task_inspection_device_img_add_limit_15),
                                        maxImg.toString()
                                    )
                                )
                            }
                        } else if (item.type == "video") {
                            if (videoSize < maxVideo) {
                                selectedList.add(item)
                            } else {
                                ToastUtil.toastMsg(
                                    String.format(
                                        getString(im.whale.isd.R.string.task_inspection_device_video_add_limit_num),
                                        maxVideo.toString()
                                    )
                                )
                            }
                        }
                    }
                    // The icon is recomputed from the list itself, so a refused add leaves it
                    // showing unselected.
                    setSelection(selectedList.count { item.id == it.id } > 0)
                }
            }
        }
    }

    /**
     * The results go under the "list" and "selectedList" keys. Note that "selectedList" is not the
     * KEY_SELECTED_LIST string used for input.
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra("list", adapter.data as Serializable?)
        intent.putExtra("selectedList", selectedList as Serializable?)
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("list", adapter.data as Serializable?)
        intent.putExtra("selectedList", selectedList as Serializable?)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The header is pushed down by the status bar height so it sits below the status bar.
        binding.llTop.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun getStatusBarHeight(): Int {
        // This looks up the platform dimen by name and returns 0 when the system has no such
        // resource.
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    /**
     * The counter is 1-based against the adapter's current count, so index 0 of 5 items shows
     * "1/5".
     */
    private fun setTitleText(index: Int) {
        if (time != null && time != "") {
            binding.tvTitle.setText(time)
        } else {
            binding.tvTitle.setText("${index + 1}" + "/" + "${adapter.itemCount}")
        }
    }

    companion object {
        //选择大图浏览及预览
        const val KEY_IS_SHOW_PREVIEW = "key_is_show_preview"
        const val KEY_IS_SHOW_SELECT = "key_is_show_select"
        const val KEY_SELECT_MAX_IMG = "key_select_max_img"
        const val KEY_SELECT_MAX_VIDEO = "key_select_max_video"
        const val KEY_SELECTED_LIST = "key_selected_list"
        const val IMG_BROWSER = 101

        /**
         * Java callers get overloads that omit trailing parameters. The defaults mean no preview,
         * no select icon, limits of 0 and an empty selection. The result comes back to the
         * caller's onActivityResult with requestCode IMG_BROWSER.
         */
        @JvmOverloads
        @JvmStatic
        fun startActivity(
            activity: Activity,
            imgs: ArrayList<CaptureBean>,
            index: Int,
            canDelete: Boolean,
            isShowPreView: Boolean = false,
            isShowSelect: Boolean = false,
            maxImg: Int = 0,
            maxVideo: Int = 0,
            selectedList: ArrayList<CaptureBean> = arrayListOf()
        ) {
            val intent = Intent(activity, ImgBrowserSelectActivity::class.java)
            intent.putExtra("list", imgs as Serializable)
            intent.putExtra("index", index)
            intent.putExtra("canDelete", canDelete)
            intent.putExtra(KEY_IS_SHOW_PREVIEW, isShowPreView)
            intent.putExtra(KEY_IS_SHOW_SELECT, isShowSelect)
            intent.putExtra(KEY_SELECT_MAX_IMG, maxImg)
            intent.putExtra(KEY_SELECT_MAX_VIDEO, maxVideo)
            intent.putExtra(
                KEY_SELECTED_LIST,
                selectedList as Serializable
            )
            activity.startActivityForResult(intent, IMG_BROWSER)
        }
    }
}
