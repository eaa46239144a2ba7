/*
 * Searches video shops by name and lists their cameras, one page of 10 shops at a time. A
 * search-bar submission or onLoadMore calls VideoShopEngine.getShops, and the reply comes back as
 * a UI event to handleUIEvent. That handler is registered in onStart and removed in onStop.
 * isRequest marks that this screen sent a request, so replies arriving without one are ignored.
 * shopCount holds how many shops are loaded and becomes the next offset. Tapping a camera opens
 * the single-screen view, and taps less than a second apart are dropped.
 */
package im.whale.isd.videoShop.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.model.bean.LoginInfo
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.ActivityVideoShopSearchBinding
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity
import im.whale.isd.videoShop.adapter.VideoShopSearchListAdapter
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.bean.VideoShopBean
import im.whale.isd.videoShop.engine.VideoShopEngine
import im.whale.isd.videoShop.engine.request.VideoShopRequest
import im.whale.isd.videoShop.widget.VideoShopPopupWindows

class VideoShopSearchActivity : BActivity<ActivityVideoShopSearchBinding>(), UIEventListener,
    OnLoadMoreListener {

    private var adapter: VideoShopSearchListAdapter? = null
    @Volatile
    private var lastClickTime: Long = 0
    private var popup: VideoShopPopupWindows? = null
    /**
     * Set when this screen sends a request and cleared when the reply is handled; shop events that
     * arrive while it is false are ignored.
     */
    private var isRequest = false
    /**
     * The last submitted search text, reused by onLoadMore so later pages match the same query.
     */
    private var keyword = ""
    /**
     * Counts shops, not cameras; one shop can add several devices to the list.
     */
    private var shopCount = 0
    /**
     * Minimum gap in milliseconds between handled item clicks.
     */
    private val interval = 1000

    override fun init(savedInstanceState: Bundle?) {
        adapter = VideoShopSearchListAdapter()

        adapter!!.setOnItemClickListener { _, _, position ->
            val curClickTime = System.currentTimeMillis()
            // Example: a tap at 1500 ms after one at 1000 ms is dropped (500 < 1000), while a tap
            // at 2000 ms is handled and becomes the new lastClickTime.
            if (curClickTime - lastClickTime >= interval) {
                lastClickTime = curClickTime
                // Rows are VideoDeviceBean because handleUIEvent flattens each shop's devices into
                // the list.
                val bean = adapter!!.data[position] as VideoDeviceBean
                VideoInspectionSingleScreenActivity.openCameraActivity(this, bean, bean.shop_id, false)
            }
        }

        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        (binding.list.itemAnimator as DefaultItemAnimator?)?.supportsChangeAnimations = false

        // Each submission asks for offset 0 with a page of 10 and saves the text for load-more.
        binding.searchBar.setListener { sp_name ->
            isRequest = true

            VideoShopEngine.getInstance().getShops(VideoShopRequest().apply {
                limit = 10
                offset = 0
                alive_status = 0
                this.sp_name = sp_name
                shop_id = DataCenter.getInstance().shopIds
                this@VideoShopSearchActivity.keyword = sp_name
            })
        }
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Replies are only received between onStart and onStop.
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_VIDEO_SHOP_OK,
            this
        )

        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_VIDEO_SHOP_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_VIDEO_SHOP_FAIL)
    }

    fun showPopup(view: View) {
        if (popup == null) {
            // The popup is built once, with a single default AppInfo entry, and reused afterwards.
            popup = VideoShopPopupWindows(this, ArrayList<LoginInfo.AppInfo>().apply { add(LoginInfo.AppInfo()) })
        }
        popup?.show(view, ResourceUtil.getDimen(R.dimen.dp_35))
    }

    override fun handleUIEvent(msg: Message) {

        when (msg.what) {
            EventConst.EVENT_GET_VIDEO_SHOP_OK -> {
                if (!isRequest) {
                    return
                }
                // The OK event carries the page of shops in msg.obj.
                val videoShopList = msg.obj as MutableList<VideoShopBean>
                val cameraList = ArrayList<VideoDeviceBean>()

                for (bean in videoShopList)
                {
                    cameraList.addAll(bean.devices)
                }

                // A page with fewer than 10 shops is treated as the last page and turns off
                // load-more.
                if (videoShopList.size < 10) {
                    binding.refreshLayout.setEnableLoadMore(false)
                }else {
                    binding.refreshLayout.setEnableLoadMore(true)
                }

                when {
                    // isLoading tells whether this reply answers a load-more, which appends and
                    // adds to shopCount, or a new search, which replaces the list and resets
                    // shopCount.
                    binding.refreshLayout.isLoading -> {
                        adapter?.addData(cameraList)
                        shopCount += videoShopList.size
                        binding.refreshLayout.finishLoadMore()
                    }
                    else -> {
                        // The empty view shows only for a new search that yields no cameras,
                        // including when shops are found but none has devices.
                        if (cameraList.size == 0) {
                            binding.includeEmpty.tvEmpty.setText(R.string.layout_word_find_empty)
                            binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                        } else {
                            binding.includeEmpty.llEmpty.visibility = View.GONE
                        }
                        adapter?.setList(cameraList)
                        shopCount = videoShopList.size
                    }
                }
                isRequest = false
            }
            EventConst.EVENT_GET_VIDEO_SHOP_FAIL -> {
                if (!isRequest) {
                    return
                }
                ToastUtil.toastMsg(msg.obj.toString())
                // Only a load-more in progress is closed as failed; a failed search keeps the
                // current list.
                if (binding.refreshLayout.isLoading) {
                    binding.refreshLayout.finishLoadMore(false)
                }
                isRequest = false
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

        isRequest = true
        adapter?.let {
            VideoShopEngine.getInstance().getShops(VideoShopRequest().apply {
                limit = 10
                // The offset is the number of shops already loaded: after 10 shops, the next
                // request asks from 10.
                offset = shopCount
                alive_status = 0
                sp_name = keyword
                shop_id = DataCenter.getInstance().shopIds
            })
        }
    }

    override fun finish() {
        // The keyboard is hidden from the search bar whenever the screen closes, on finish and on
        // back press alike.
        ViewUtils.hide_keyboard_from(this, binding.searchBar)
        super.finish()
    }

    override fun onBackPressed() {
        ViewUtils.hide_keyboard_from(this, binding.searchBar)
        super.onBackPressed()
    }

    companion object {
        /**
         * Opens this screen with no extras, so the search starts empty.
         */
        fun startActivity(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    VideoShopSearchActivity::class.java
                )
            )
        }
    }
}
