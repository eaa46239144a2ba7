/*
 * Searches shops by name and lists their cameras so one can be picked for an inspection task. A
 * search from the search bar, or a load-more gesture, builds a VideoShopRequest limited to
 * DataCenter's shop ids and hands it to VideoShopEngine. The result comes back later as a UI
 * event, and handleUIEvent turns it into a flat device list. The isRequest flag gates that
 * handling, so only responses to requests sent from this screen change the list, and the shop
 * listeners exist only between onStart and onStop. The chosen device's serial is kept in a static
 * field on TaskInspectionChooseDeviceActivity, which also drives the highlight here.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.databinding.ActivityTaskInspectionChooseDeviceSearchBinding
import im.whale.isd.task.adapter.TaskInspectionChooseDeviceListAdapter
import im.whale.isd.task.bean.TaskCameraVIBean
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.bean.VideoShopBean
import im.whale.isd.videoShop.engine.VideoShopEngine
import im.whale.isd.videoShop.engine.request.VideoShopRequest

class TaskInspectionChooseDeviceSearchActivity: BActivity<ActivityTaskInspectionChooseDeviceSearchBinding>(), View.OnClickListener,
    UIEventListener , OnRefreshListener, OnLoadMoreListener{

    //适配器
    private var adapter: TaskInspectionChooseDeviceListAdapter? = null
    /**
     * Passed on unchanged to the camera screen when a device is tapped; it is null if the extra is
     * missing.
     */
    private var taskCameraVIBean: TaskCameraVIBean? = null
    //门店id
    private var shopId = ""
    //门店名称
    private var shopName =""
    //仅在本页发起请求时处理返回的事件
    private var isRequest = true
    /**
     * The last submitted search text, reused by onLoadMore so that later pages match the same
     * query.
     */
    private var keyword = ""
    // Number of shops already loaded for the current search
    private var loadedShopCount = 0

    override fun init(savedInstanceState: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        shopId = intent.getStringExtra("shopId") ?: ""
        shopName = intent.getStringExtra("shopName") ?: ""
        taskCameraVIBean = intent.getParcelableExtra("taskCameraVIBean") as TaskCameraVIBean?
        adapter = TaskInspectionChooseDeviceListAdapter()
        adapter!!.setItemClickListener(object : TaskInspectionChooseDeviceListAdapter.ItemClickListener{
            override fun onClick(position: Int, bean: VideoDeviceBean) {
                // Records the choice in the shared static field, which checkSelectedDevice reads
                // to mark the selected row after the next list update.
                TaskInspectionChooseDeviceActivity.selectedDeviceSn = bean.sn
                TaskInspectionCameraVIActivity.openCameraActivity(this@TaskInspectionChooseDeviceSearchActivity,bean, shopId, taskCameraVIBean)
            }
        })
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        binding.list.itemAnimator = null
        binding.refreshLayout.setOnRefreshListener(this)
        binding.refreshLayout.setOnLoadMoreListener(this)
        binding.refreshLayout.setEnableLoadMore(true)
        // Pull-to-refresh is turned off, so the list is reset only by a new search.
        binding.refreshLayout.setEnableRefresh(false)
    }

    private fun initListener() {
        // Each search restarts at offset 0, and its response replaces the list because the refresh
        // layout is not in the loading state.
        binding.searchBar.setListener { sp_name ->
            isRequest = true
            val videoShopRequest = VideoShopRequest()
            videoShopRequest.limit = 10
            videoShopRequest.offset = 0
            videoShopRequest.alive_status = 0
            videoShopRequest.sp_name = sp_name
            keyword = sp_name
            videoShopRequest.shop_id = DataCenter.getInstance().shopIds
            showLoadingDialog()
            VideoShopEngine.getInstance().getShops(videoShopRequest)
            ViewUtils.hide_keyboard_from(this@TaskInspectionChooseDeviceSearchActivity, binding.searchBar)
        }
    }

    override fun onClick(v: View) {    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The finish listener stays registered from create to destroy, unlike the shop listeners,
        // so the finish event can close this screen even while it is stopped.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
    }

    override fun onStart() {
        super.onStart()
        // Clearing the flag on every start means a shop response is handled only if a search or
        // load-more is started after this point.
        isRequest = false
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_VIDEO_SHOP_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_VIDEO_SHOP_FAIL)
    }

    override fun onDestroy() {
        super.onDestroy()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // 门店列表获取成功
            EventConst.EVENT_GET_VIDEO_SHOP_OK -> {
               if (isRequest) {
                   dismissLoadingDialog()
                   val list: MutableList<VideoShopBean> =
                       msg.obj as MutableList<VideoShopBean>
                   // Devices from all returned shops are flattened into one list, and each device
                   // gets its shop's country, country code and a "latitude,longitude" string; for
                   // example, 31.2 and 121.5 give "31.2,121.5".
                   val newList = mutableListOf<VideoDeviceBean>()
                   for (shopBean in list) {
                       newList.addAll(shopBean.devices)
                       for (i in shopBean.devices) {
                           i.country = shopBean.country
                           i.countryCode = shopBean.country_code
                           i.location = shopBean.latitude.toString() + "," + shopBean.longitude.toString()
                       }
                   }
                   // Fewer than 10 shops in a response is taken as the last page, which turns
                   // off load-more until a new search.
                   if (list.size < 10) {
                       binding.refreshLayout.setEnableLoadMore(false)
                   } else {
                       binding.refreshLayout.setEnableLoadMore(true)
                   }
                   // isLoading tells a load-more response apart from a search response: a
                   // load-more appends and adds to loadedShopCount, while a search replaces the
                   // data and resets the count.
                   if (binding.refreshLayout.isLoading) {
                       adapter?.data?.addAll(newList)
                       loadedShopCount += list.size
                       binding.refreshLayout.finishLoadMore()
                   } else {
                       adapter?.data?.clear()
                       adapter?.data?.addAll(newList)
                       loadedShopCount = list.size
                       binding.refreshLayout.finishRefresh()
                   }
                   // Runs after the data update so the selection mark is recomputed over the whole
                   // list, including appended pages.
                   checkSelectedDevice()
                   //空布局展示
                   adapter?.let {
                       if (it.data.size == 0) {
                           binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                           binding.list.visibility = View.GONE
                       } else {
                           binding.includeEmpty.llEmpty.visibility = View.GONE
                           binding.list.visibility = View.VISIBLE
                       }
                   }
                   isRequest = false
               }
            }
            // 门店列表获取失败
            EventConst.EVENT_GET_VIDEO_SHOP_FAIL -> {
                // Both refresh and load-more are finished because the failed request may have come
                // from either a search or a load-more.
                if (isRequest) {
                    dismissLoadingDialog()
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                    // The string template turns a null obj into the text "null" instead of
                    // throwing.
                    val errorMsg = "${msg.obj}"
                    ToastUtil.toastMsg(errorMsg)
                    isRequest = false
                }
            }
            // 关闭选择页面
            EventConst.EVENT_ACTIVITY_FINISH -> {
                // Either of two sender names closes this screen; the first check uses a safe cast,
                // so a non-string obj simply fails the match.
                if ("PreViewFragment" == msg.obj as? String) {
                    finish()
                    return
                }
                if ("${msg.obj}" == "TaskOnlineInspectionDeviceImgActivity") {
                    finish()
                }
            }
        }
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {   }

    /**
     * 上拉加载更多
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Unlike a search, no loading dialog is shown; the refresh layout's loading state is what
        // later routes the response to the append branch.
        isRequest = true
        // The request is built and sent only when the adapter exists.
        adapter?.apply {
            val videoShopRequest = VideoShopRequest()
            videoShopRequest.limit = 10
            // The offset is the number of shops already loaded, so with 20 shops loaded the next
            // request starts at 20.
            videoShopRequest.offset = loadedShopCount
            videoShopRequest.alive_status = 0
            videoShopRequest.sp_name = this@TaskInspectionChooseDeviceSearchActivity.keyword
            videoShopRequest.shop_id = DataCenter.getInstance().shopIds
            VideoShopEngine.getInstance().getShops(videoShopRequest)
        }
    }

    override fun finish() {
        // Hides the keyboard before closing, in case the search bar still has focus.
        ViewUtils.hide_keyboard_from(this, binding.searchBar)
        super.finish()
    }

    override fun onBackPressed() {
        ViewUtils.hide_keyboard_from(this, binding.searchBar)
        super.onBackPressed()
    }

    companion object {
        /**
         * Starts this screen with the extras that initData reads back under the same keys.
         */
        fun startActivity(context: Context, shopId: String, shopName: String, taskCameraVIBean: TaskCameraVIBean) {
            val intent = Intent(context, TaskInspectionChooseDeviceSearchActivity::class.java)
            intent.putExtra("shopId",shopId)
            intent.putExtra("shopName",shopName)
            intent.putExtra("taskCameraVIBean",taskCameraVIBean)
            context.startActivity(intent)
        }
    }

    private fun checkSelectedDevice() {
        adapter?.let { listAdapter ->
            for (index in listAdapter.data.indices) {
                val bean = listAdapter.data[index]
                // Every item is cleared first, so only items whose sn equals the shared selection
                // stay selected; if several match, lastIndex ends on the last of them.
                bean.isSelect = false
                if (bean.sn == TaskInspectionChooseDeviceActivity.selectedDeviceSn) {
                    bean.isSelect = true
                    listAdapter.lastIndex = index
                }
            }
            // A full refresh is used because any row's selection may have changed.
            listAdapter.notifyDataSetChanged()
        }
    }
}
