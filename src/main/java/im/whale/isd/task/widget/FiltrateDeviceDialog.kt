/*
 * Shows a bottom dialog listing video shops and their devices, so the user can tick devices and
 * confirm them as a filter. Shop data comes from the selection cached in MemoryCache by an earlier
 * confirm, or otherwise from a shop-cache request, and it can be replaced later when the
 * shop-loaded event arrives. Every one of these paths first drops shops that have no devices.
 * Selection lives in each device's isSelect flag, so reset and confirm both walk adapter.data.
 * Confirm passes the selected devices to the listener and stores the whole shop list under the
 * cache key that the next opening reads.
 */
package im.whale.isd.task.widget

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.DialogFiltrateDeviceBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.FiltrateDeviceAdapter
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.bean.VideoShopBean
import im.whale.isd.videoShop.engine.VideoShopEngine
import im.whale.isd.videoShop.engine.request.VideoShopRequest
import im.whale.isd.videoShop.engine.response.VideoShopResponse

class FiltrateDeviceDialog : BaseDialogFragment<DialogFiltrateDeviceBinding>(),
    View.OnClickListener, UIEventListener {

    private var filtrateDeviceAdapter: FiltrateDeviceAdapter? = null
    private var onConfirmClickListener: OnConfirmClickListener? = null
    /**
     * Filled in initData. When it is not empty, initShopsCache preselects every device of the shop
     * with this id; an empty value means nothing is preselected.
     */
    private var eventShopId = ""

    //视频店铺
    private var videoShopBeanList = ArrayList<VideoShopBean>()
    private val eventSelectShopBeanList = java.util.ArrayList<VideoShopBean>()

    /**
     * The order matters: the adapter has to exist before initData, because the setList calls use
     * ?. and are silently skipped while the adapter is null.
     */
    override fun init() {
        initAdapter()
        initListener()
        initData()
    }

    private fun initAdapter() {
        filtrateDeviceAdapter = FiltrateDeviceAdapter().apply {
            // Show type 0 matches the full-screen icon state that initData sets through
            // updateShowState(true).
            setShowType(0)
        }
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only the first item gets the dp_8 top offset; every other item keeps the offsets
                // set by super.
                val index = parent.getChildAdapterPosition(view)
                if (index == 0) {
                    outRect.top = resources.getDimensionPixelSize(R.dimen.dp_8)
                }
            }
        })
        filtrateDeviceAdapter?.setCallback(object : FiltrateDeviceAdapter.Callback {
            override fun onSelectListener(position: Int, item: VideoShopBean) {
                // Counts the shops whose getSelectShopBean() is 1 or 2. For example, states [0, 2,
                // 0] give size 1, which enables reset; any other value counts as unselected.
                var size = 0
                for (tempItem in videoShopBeanList) {
                    if (tempItem.getSelectShopBean() == 1 || tempItem.getSelectShopBean() == 2) {
                        size += 1
                    }
                }
                if (size > 0) {
                    updateResetButtonState(true)
                } else {
                    updateResetButtonState(false)
                }
            }

        })
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = filtrateDeviceAdapter
        binding.recyclerView.itemAnimator = null
    }

    private fun initData() {
        // The key is the company id plus "_eventShopId", so each company has its own value. A
        // missing key yields "".
        eventShopId = MemoryCache.getInstance()
            .getString(DataCenter.getInstance().getCompanyID() + "_eventShopId", "")
        updateShowState(true)
        getSelectCache()
    }

    /**
     * True makes reset clickable with black_a_85 text; false makes it unclickable and fades it to
     * black_a_25. It is the clickability, not the colour, that blocks the tap.
     */
    private fun updateResetButtonState(isClick: Boolean) {
        if (isClick) {
            binding.tvReset.isClickable = true
            binding.tvReset.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black_a_85
                )
            )
        } else {
            binding.tvReset.isClickable = false
            binding.tvReset.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black_a_25
                )
            )
        }
    }


    /**
     * A non-null cached list, saved by getAllSelectDevice, takes priority, so earlier selections
     * survive reopening the dialog. initShopsCache, and with it the eventShopId preselection, runs
     * only when nothing is cached.
     */
    private fun getSelectCache() {
        val result =
            MemoryCache.getInstance()
                .getObj(TaskConstant.MSG_DEVICE_SELECT_CACHE_KEV) as ArrayList<VideoShopBean>?

        if (result != null) {
            val temList = filterEmptyShop(result)
            videoShopBeanList.clear()
            videoShopBeanList.addAll(temList)
            filtrateDeviceAdapter?.setList(videoShopBeanList)
        } else {
            initShopsCache()
        }
    }

    /**
     * Keeps the source order and returns a new list. For example, shops with 3, 0 and 2 devices
     * give a list of the first and third shops.
     */
    private fun filterEmptyShop(source: ArrayList<VideoShopBean>): List<VideoShopBean> {
        //过滤没设备的店铺
        val temList = ArrayList<VideoShopBean>()
        for (tempItem in source) {
            if (tempItem.devices.isNotEmpty()) {
                temList.add(tempItem)
            }
        }
        return temList
    }

    /**
     * Reads shops synchronously from getMsgShopsCache for all shop ids in DataCenter. If the
     * response is null, has no shops, or has only deviceless shops, the list and adapter stay as
     * they were, and the EVENT_GET_VIDEO_SHOP_OK handler may still fill them.
     */
    private fun initShopsCache() {
        val videoShopRequest = VideoShopRequest()
        videoShopRequest.shop_id = DataCenter.getInstance().allShopIds
        videoShopRequest.alive_status = 0
        videoShopRequest.limit = -1
        videoShopRequest.offset = 0
        var response: VideoShopResponse? = null
        // When allShopIds is null, no request is made and response stays null.
        if (videoShopRequest.shop_id != null) response =
            VideoShopEngine.getInstance().getMsgShopsCache(videoShopRequest)
        if (response != null && response.shops.size > 0) {
            val shop = response.shops
            val shops = filterEmptyShop(shop as ArrayList<VideoShopBean>)
            if (shops.isNotEmpty()) {
                videoShopBeanList.clear()
                videoShopBeanList.addAll(shops)
                XLog.d("FiltrateDeviceDialog=====$eventShopId")
                // Only the shop whose id equals eventShopId gets all of its devices marked
                // selected; other shops keep their flags.
                for (tempItem in videoShopBeanList) {
                    if (eventShopId.isNotEmpty()) {
                        if (eventShopId == tempItem.id) {
                            if (tempItem.devices.isNotEmpty()) {
                                for (tempDevice in tempItem.devices) {
                                    tempDevice.isSelect = true
                                }
                            }
                        }
                    }
                }
                filtrateDeviceAdapter?.setList(videoShopBeanList)
            }

        }
    }


    /**
     * True highlights the full-screen icon and dims the list icon; false does the reverse. This
     * keeps the icons in step with adapter show types 0 and 1.
     */
    private fun updateShowState(isShow: Boolean) {
        if (isShow) {
            binding.ivFullScreen.setImageResource(R.drawable.ic_msg_filtrate_device_full_screen_select)
            binding.ivImgList.setImageResource(R.drawable.ic_msg_filtrate_device_list_default)
        } else {
            binding.ivFullScreen.setImageResource(R.drawable.ic_msg_filtrate_device_full_screen_default)
            binding.ivImgList.setImageResource(R.drawable.ic_msg_filtrate_device_list_select)
        }
    }

    /**
     * Listeners added here are removed in onDestroy rather than onStop.
     */
    override fun onStart() {
        super.onStart()
        val eventController = XApp.self().eventController
        eventController.addUIEventListener(
            EventConst.EVENT_GET_VIDEO_SHOP_OK,
            this
        )
        eventController.addUIEventListener(
            EventConst.EVENT_GET_VIDEO_SHOP_FAIL,
            this
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        val eventController = XApp.self().eventController
        eventController.removeUIEvent(
            this,
            EventConst.EVENT_GET_VIDEO_SHOP_OK
        )
        eventController.removeUIEvent(
            this,
            EventConst.EVENT_GET_VIDEO_SHOP_FAIL
        )
    }

    private fun initListener() {
        binding.ivClose.setOnClickListener(this)
        binding.ivFullScreen.setOnClickListener(this)
        binding.ivImgList.setOnClickListener(this)
        binding.tvReset.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)

    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.ivClose.id -> {
                //关闭
                dismiss()
            }
            binding.ivFullScreen.id -> {
                //全屏
                filtrateDeviceAdapter?.setShowType(0)
                filtrateDeviceAdapter?.notifyDataSetChanged()
                updateShowState(true)
            }
            binding.ivImgList.id -> {
                //列表
                updateShowState(false)
                filtrateDeviceAdapter?.setShowType(1)
                filtrateDeviceAdapter?.notifyDataSetChanged()
            }
            binding.tvReset.id -> {
                //重置
                resetAllSelectDevice()
            }
            binding.tvConfirm.id -> {
                //确定
                getAllSelectDevice()
                // dismiss comes after getAllSelectDevice, so the listener and the cache update run
                // while the dialog is still attached.
                dismiss()
            }

        }
    }

    /**
     * Clears isSelect on every device of every shop in adapter.data and redraws. Reset is then
     * disabled even if the adapter is null.
     */
    private fun resetAllSelectDevice() {
        val adapter = filtrateDeviceAdapter
        if (adapter != null) {
            if (adapter.data.isNotEmpty()) {
                for (tempShop in adapter.data) {
                    if (tempShop.devices.isNotEmpty()) {
                        for (tempDevice in tempShop.devices) {
                            tempDevice.isSelect = false
                        }
                    }
                }

            }
            adapter.notifyDataSetChanged()
        }
        updateResetButtonState(false)
    }

    /**
     * Collects the selected devices in shop order. It then caches adapter.data with its flags
     * under the key that getSelectCache reads, and hands the flat list to the listener; that list
     * may be empty. Nothing is cached or reported when the adapter is null.
     */
    private fun getAllSelectDevice() {
        val deviceBeanList = ArrayList<VideoDeviceBean>()
        val adapter = filtrateDeviceAdapter
        if (adapter != null) {
            if (adapter.data.isNotEmpty()) {
                for (tempShop in adapter.data) {
                    if (tempShop.devices.isNotEmpty()) {
                        for (tempDevice in tempShop.devices) {
                            if (tempDevice.isSelect) {
                                deviceBeanList.add(tempDevice)
                            }
                        }
                    }
                }
            }
            MemoryCache.getInstance()
                .set(TaskConstant.MSG_DEVICE_SELECT_CACHE_KEV, adapter.data)
            onConfirmClickListener?.onConfirm(deviceBeanList)
        }
    }


    /**
     * On success, the list is replaced by the event's shops only if at least one of them has
     * devices; this discards whatever beans, and whatever flags, were loaded before. On failure,
     * msg.obj is shown as a toast through a string template, so a null obj shows as "null".
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_GET_VIDEO_SHOP_OK -> {
                val result = msg.obj as ArrayList<VideoShopBean>
                val temList = filterEmptyShop(result)
                if (temList.isNotEmpty()) {
                    videoShopBeanList.clear()
                    videoShopBeanList.addAll(temList)
                    filtrateDeviceAdapter?.setList(videoShopBeanList)
                }
            }

            EventConst.EVENT_GET_VIDEO_SHOP_FAIL -> {
                ToastUtil.toastMsg("${msg.obj}")
            }
        }
    }

    fun setOnConfirmClickListener(listener: OnConfirmClickListener) {
        this.onConfirmClickListener = listener
    }

    override fun getWindowBackground(): Drawable? =
        ResourceUtil.getDrawable(R.drawable.bg_fff_top_8)

    /**
     * Full width and content height; getPosition anchors the dialog with Gravity.BOTTOM.
     */
    override fun getSize(): IntArray = intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun getPosition(): IntArray = intArrayOf(Gravity.BOTTOM, 0, 0)

    override fun canCancelable(): Boolean = true

    override fun getStyle(): Int = R.style.AppTheme_Dialog_EditDialog

    /**
     * Receives only the devices whose isSelect was true at confirm time.
     */
    interface OnConfirmClickListener{
        fun onConfirm(list: ArrayList<VideoDeviceBean>)
    }
}
