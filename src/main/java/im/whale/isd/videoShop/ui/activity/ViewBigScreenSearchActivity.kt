/*
 * Lets the user search shops by keyword and add or remove their devices from a shared selection.
 * Pressing confirm opens a multi-stream video screen with that selection. The selection is loaded
 * from MemoryCache under "view_big_screen_select_data" when the screen starts and written back
 * there on finish or back. Search runs asynchronously: the search bar sends a request through
 * VideoShopEngine, and the reply comes back as a UI event. handleUIEvent only receives that event
 * between onStart and onStop, because the listeners are registered and removed there. Adapter
 * callbacks change selectList, and each change refreshes the confirm label through
 * showWatchVideoBtn.
 */
package im.whale.isd.videoShop.ui.activity

import android.app.Activity
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.track.WhalePage
import im.whale.isd.databinding.ActivityViewBigSearchSearchBinding
import im.whale.isd.videoDevice.ui.P2PVideoMultipath2Activity
import im.whale.isd.videoShop.adapter.ViewBigScreenShopListAdapter
import im.whale.isd.videoShop.bean.CameraDeviceBean
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.bean.VideoShopBean
import im.whale.isd.videoShop.engine.VideoShopEngine
import im.whale.isd.videoShop.engine.request.VideoShopRequest

@WhalePage(pageName = "live_video_multi_screen_select_device_search")
class ViewBigScreenSearchActivity : BActivity<ActivityViewBigSearchSearchBinding>(),
    UIEventListener {

    private var adapter: ViewBigScreenShopListAdapter? = null
    private var isNeedDeviceInfoRequest = false
    /**
     * The devices chosen so far. The adapter callbacks, the confirm button, compareListData and
     * the cache write in finish/onBackPressed all use this one list.
     */
    private var selectList = ArrayList<VideoDeviceBean>()
    /**
     * Gates search results: it is set when a search is sent and cleared once a reply is handled or
     * the screen stops, so a reply is only processed while a search is outstanding.
     */
    private var isRequest = true
    /**
     * mDeviceBeans and snList are filled in the same order, so a serial's position in snList is
     * also the position of its bean in mDeviceBeans.
     */
    private val mDeviceBeans = ArrayList<CameraDeviceBean>()
    private val snList = ArrayList<String>()

    override fun init(savedInstanceState: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        // Reuses the selection left by the calling screen, so devices picked earlier still count
        // here and show as selected in the results.
        selectList =
            MemoryCache.getInstance().getObj("view_big_screen_select_data") as ArrayList<VideoDeviceBean>?
                    as ArrayList<VideoDeviceBean>
        adapter = ViewBigScreenShopListAdapter().apply {
            setItemClickListener(object : ViewBigScreenShopListAdapter.ItemClickListener {
                override fun onItemClick(shopBean: VideoShopBean) {
                    // The shop's own isSelect tells whether all its devices are being added or
                    // removed.
                    getSelectDevice(shopBean.devices, shopBean.isSelect)
                    showWatchVideoBtn()
                }

                override fun onCameraAddToSelect(data: List<VideoDeviceBean>, isSelect: Boolean) {
                    if (data.isNotEmpty()) {
                        getSelectDevice(data, isSelect)
                        showWatchVideoBtn()
                    }
                }

                override fun onChildItemClick(bean: VideoDeviceBean) {
                    if (bean.isSelect) {
                        selectList.add(bean)
                    } else {
                        // The loop breaks right after remove, so iteration never continues over
                        // the list it just changed; only the first entry with that id is removed.
                        for (videoDeviceBean in selectList) {
                            if (videoDeviceBean.id == bean.id) {
                                selectList.remove(videoDeviceBean)
                                break
                            }
                        }
                    }
                    showWatchVideoBtn()
                }

                override fun onBeyondChoice() {
                    MultiLanguages.resetDefaultLanguage(this@ViewBigScreenSearchActivity)
                    ToastUtil.toastMsg(getString(R.string.video_shop_watch_video_upper_limit))
                }
            })
        }
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        // Turning off item animations stops rows from flickering when their selection state
        // changes.
        binding.list.itemAnimator = null

        binding.searchBar.setListener { str ->
            isRequest = true
            showLoadingDialog()
            // Each search asks from the first record (offset 0) for the typed keyword, limited to
            // the shop ids held by DataCenter.
            VideoShopEngine.getInstance().getSearchShop(VideoShopRequest().apply {
                offset = 0
                alive_status = 0
                limit = -1
                keyword = str
                shop_id = DataCenter.getInstance().shopIds
            })
        }
        showWatchVideoBtn()
    }

    private fun initListener() {
        binding.llConfirm.setOnClickListener {
            // Confirm with nothing selected only shows a hint and does not open the video screen.
            if (selectList.size == 0) {
                ToastUtil.toastMsg(getString(R.string.video_shop_watch_video_tip))
                return@setOnClickListener
            }
            P2PVideoMultipath2Activity.openActivity(
                this, selectList
            )
        }

    }

    /**
     * filtrate sn and device already exist in temporary storage
     */
    private fun filterList(): List<String> {
        mDeviceBeans.clear()
        snList.clear()
        isNeedDeviceInfoRequest = false
        val sns: MutableList<String> = ArrayList()
        for (bean in selectList) {
            snList.add(bean.sn)
            val cameraDeviceBean =
                MemoryCache.getInstance()
                    .getObj("camera_device_" + bean.sn) as CameraDeviceBean?
            if (cameraDeviceBean == null) {
                sns.add(bean.sn)
                CameraDeviceBean().apply {
                    camera_sn = bean.sn
                    deviceName = bean.spName
                    mDeviceBeans.add(this)
                }
                isNeedDeviceInfoRequest = true
            } else {
                cameraDeviceBean.deviceName = bean.spName
                mDeviceBeans.add(cameraDeviceBean)
            }
        }
        return sns
    }

    override fun onStart() {
        super.onStart()
        // Events are only delivered while the screen is started; onStop removes the same four
        // listeners.
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_SEARCH_VIDEO_SHOP_OK, this)
        XApp.self()
            .getEventController()
            .addUIEventListener(EventConst.EVENT_SEARCH_VIDEO_SHOP_FAIL, this)
        XApp.self()
            .getEventController()
            .addUIEventListener(EventConst.EVENT_GET_CAMERA_DEVICES_INFO_OK, this)
        XApp.self()
            .getEventController()
            .addUIEventListener(EventConst.EVENT_GET_CAMERA_DEVICES_INFO_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_SEARCH_VIDEO_SHOP_OK)
        XApp.self()
            .getEventController()
            .removeUIEvent(this, EventConst.EVENT_SEARCH_VIDEO_SHOP_FAIL)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_GET_CAMERA_DEVICES_INFO_OK)
        XApp.self()
            .getEventController()
            .removeUIEvent(this, EventConst.EVENT_GET_CAMERA_DEVICES_INFO_FAIL)
        // Clearing the flag means a search reply handled after a stop/start cycle is ignored
        // instead of replacing the list.
        isRequest = false
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_SEARCH_VIDEO_SHOP_OK -> {
                if (isRequest) {
                    dismissLoadingDialog()
                    val shopMapList = msg.obj as MutableList<VideoShopBean>?
                    if (shopMapList!!.size == 0) {
                        binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                    } else {
                        binding.includeEmpty.llEmpty.visibility = View.GONE
                    }
                    for (bean in shopMapList) {
                        // Shops are shown expanded so their devices are visible right away.
                        bean.isExpanded = true
                        for (deviceBean in bean.devices) {
                            deviceBean.country = bean.country
                            deviceBean.countryCode = bean.country_code
                            // Each device gets its shop's country data and a "lat,long" string;
                            // for example, latitude 22.5 and longitude 114.1 become "22.5,114.1".
                            deviceBean.location = "${bean.latitude},${bean.longitude}"
                        }
                    }
                    // The selection is marked before the list reaches the adapter, so rows draw
                    // with the right checked state on first display.
                    compareListData(selectList, shopMapList)
                    adapter?.setList(shopMapList)
                    isRequest = false
                    showWatchVideoBtn()
                }
            }
            EventConst.EVENT_SEARCH_VIDEO_SHOP_FAIL -> {
                if (isRequest) {
                    dismissLoadingDialog()
                    ToastUtil.toastMsg(msg.obj.toString())
                    isRequest = false
                }
            }
            EventConst.EVENT_GET_CAMERA_DEVICES_INFO_OK -> {
                val list = msg.obj as ArrayList<CameraDeviceBean>
                var i = 0
                val length = list.size
                while (i < length) {
                    val bean = list[i]
                    val index = snList.indexOf(bean.camera_sn)
                    mDeviceBeans[index].updateValue(bean)
                    // Only devices with a non-empty p2p_id are stored in the cache under
                    // "camera_device_" plus their serial.
                    if (!TextUtils.isEmpty(bean.p2p_id)) {
                        MemoryCache.getInstance()
                            .set("camera_device_" + bean.camera_sn, bean)
                    }
                    i++
                }
                dismissLoadingDialog()
                // finish also saves the selection and sets RESULT_OK, so this reply closes the
                // screen with the current choices.
                finish()
            }
            EventConst.EVENT_GET_CAMERA_DEVICES_INFO_FAIL -> {
                dismissLoadingDialog()
            }
        }
    }

    override fun finish() {
        // finish and onBackPressed both write the selection back and report RESULT_OK, so the
        // caller gets the changes whichever way the screen closes.
        MemoryCache.getInstance().set("view_big_screen_select_data", selectList)
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun onBackPressed() {
        MemoryCache.getInstance().set("view_big_screen_select_data", selectList)
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * select and unselect device, operate selectList
     */
    fun getSelectDevice(dataList: List<VideoDeviceBean>, isSelect: Boolean) {
        // When selecting, devices with alive_status 2 and devices whose id is already selected are
        // skipped. For example, with A selected and a list of A, B and C (C with status 2), only B
        // is added.
        if (isSelect) {
            val list = ArrayList<VideoDeviceBean>()
            for (bean in dataList) {
                var isAdd = true
                if (bean.alive_status == 2) {
                    continue
                }
                for (selectDeviceBean in selectList) {
                    if (bean.id == selectDeviceBean.id) {
                        isAdd = false
                        break
                    }
                }
                if (isAdd) {
                    list.add(bean)
                }
            }
            // New devices are collected in a separate list and added after the loop, so selectList
            // is not changed while it is being scanned.
            selectList.addAll(list)
        } else {
            val list = ArrayList<VideoDeviceBean>()
            for (selectDeviceBean in selectList) {
                var isRemove = false
                for (bean in dataList) {
                    if (selectDeviceBean.alive_status == 2) {
                        continue
                    }
                    if (selectDeviceBean.id == bean.id) {
                        isRemove = true
                        break
                    }
                }
                if (!isRemove) {
                    list.add(selectDeviceBean)
                }
            }
            // The kept devices are copied back into the same list object rather than assigning a
            // new one, so the object written to the cache in finish is the one that was changed.
            selectList.clear()
            selectList.addAll(list)
        }
    }

    private fun showWatchVideoBtn() {
        binding.tvConfirm.text =
            (getString(R.string.video_shop_watch_video) + " (" + selectList.size + "/20)")
        // Passes the current count to ViewBigScreenActivity through its selectNum property.
        ViewBigScreenActivity.selectNum = (selectList.size)
    }

    /**
     * mark the devices of the shop list that are already in selectList as selected
     */
    private fun compareListData(
        selectList: List<VideoDeviceBean>,
        shopList: List<VideoShopBean>
    ) {
        // Devices from every shop are put into one flat list first, so each device is compared
        // against the selection once.
        val list = ArrayList<VideoDeviceBean>()
        for (bean in shopList) {
            list.addAll(bean.devices)
        }
        for (videoDeviceBean in list) {
            // Every flag is cleared first, so a device removed from the selection does not keep a
            // stale checked state from an earlier search.
            videoDeviceBean.isSelect = false
            for (selectedDeviceBean in selectList) {
                if (selectedDeviceBean.id == videoDeviceBean.id) {
                    videoDeviceBean.isSelect = true
                    break
                }
            }
        }
    }
}
