/*
 * Shows the store overview page in a web view when the logged-in user's info allows home access,
 * and a permission panel otherwise. Each time the fragment becomes visible, or when
 * doRefreshContent is called, it asks MainEngine for the H5 switch; the answer comes back
 * asynchronously as an OK or FAIL UI event, which is only heard between onStart and onStop. From
 * the shop ids, MainActivity.selectTime and the switch status (false on failure) it builds the
 * page address. It reloads the web view only when that address differs from the one already
 * loaded. Visibility changes also log a page view and the time spent on the page.
 */
package im.whale.isd.main.ui.fragment

import android.os.Message
import android.view.View
import androidx.fragment.app.Fragment
import com.tencent.event.EventController
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.databinding.FragmentStoreOverviewBinding
import im.whale.isd.main.engine.MainEngine
import im.whale.isd.main.engine.response.H5SwitchRsp
import im.whale.isd.main.ui.activity.MainActivity

/**
 * @ClassName: StoreOverviewFragment
 * @Description: 经营大盘-总况
 */
class StoreOverviewFragment : BFragment<FragmentStoreOverviewBinding>() ,UIEventListener {


    companion object {
        fun newInstance(): Fragment {
            return StoreOverviewFragment()
        }
    }

    /**
     * Address last handed to the web view; starts empty and is compared with each newly built
     * address so an unchanged result does not trigger a reload.
     */
    private var url:  String = ""

    // 13042: H5开关结果（obj 为 H5SwitchRsp）；13043: 重新生成总况地址
    override fun onStart() {
        super.onStart()
        val eventController: EventController = XApp.self().eventController
        // Registering here and removing in onStop means switch results that arrive while the
        // fragment is stopped are dropped, not queued.
        eventController.addUIEventListener(EventConst.EVENT_GET_H5_SWITCH_OK, this)
        eventController.addUIEventListener(EventConst.EVENT_GET_H5_SWITCH_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        val eventController: EventController = XApp.self().eventController
        eventController.removeUIEvent(this, EventConst.EVENT_GET_H5_SWITCH_OK)
        eventController.removeUIEvent(this, EventConst.EVENT_GET_H5_SWITCH_FAIL)
    }

    override fun onVisible() {
        super.onVisible()
        // Stored so onInvisible can compute stay time, e.g. visible at 10000 ms and hidden at
        // 15000 ms gives 5000 ms.
        startVisibleTime = System.currentTimeMillis()
        showContent()
        TrackUtil.logAppPageViewedEvent("store_overview")
        AnalyticsHelper.trackPageVisit("data_insight")

    }

    override fun onInvisible() {
        super.onInvisible()
        val stayTime: Long = System.currentTimeMillis() - startVisibleTime
        AnalyticsHelper.trackPageLeave("data_insight", stayTime)
    }

    override fun initData() {

    }

    override fun initView() {

    }

    fun doRefreshContent() {
        showContent()
    }

    private fun showContent() {

        // Bails out before the view exists or after it is destroyed, and when no login or user
        // info is loaded, leaving both panels untouched.
        if (binding == null || binding?.webView == null || DataCenter.getInstance().loginInfo == null || DataCenter.getInstance().loginInfo.user_info == null) {
            return
        }
        if (DataCenter.getInstance().loginInfo.user_info.alivia_home_accessable) {
            binding?.webView?.visibility = View.VISIBLE
            binding?.clPermission?.visibility = View.GONE
            // The page is not loaded here; the switch result is delivered later to handleUIEvent,
            // which builds and loads the address.
            MainEngine.getInstance().checkH5()

        } else {
            binding?.webView?.visibility = View.GONE
            binding?.clPermission?.visibility = View.VISIBLE
        }
    }

    override fun handleUIEvent(msg: Message?) {
        if (msg == null) {
            return
        }
        when (msg.what) {
            EventConst.EVENT_GET_H5_SWITCH_OK -> {
                // A payload that is not an H5SwitchRsp falls through to switch status false, the
                // same address the FAIL branch builds.
                val rsp = msg.obj as? H5SwitchRsp
                val homeUrl = if (rsp != null) {
                    URLConst.getStoreOverviewUrl(DataCenter.getInstance().shopIds,
                        MainActivity.selectTime, rsp.switchStatus)
                } else {
                    URLConst.getStoreOverviewUrl(DataCenter.getInstance().shopIds,
                        MainActivity.selectTime, false)
                }
                // A null address from URLConst is stored as an empty string before being passed to
                // setData.
                if (url != homeUrl) {
                    url = homeUrl ?: ""
                    binding?.webView?.setData(url)
                    binding?.webView?.doRefresh()
                }
            }
             // A failed switch request still loads the page, with the switch treated as off.
             EventConst.EVENT_GET_H5_SWITCH_FAIL -> {
                 val newUrl = URLConst.getStoreOverviewUrl(DataCenter.getInstance().shopIds,
                     MainActivity.selectTime, false)
                 if (url != newUrl) {
                     url = newUrl?:""
                     binding?.webView?.setData(url)
                     binding?.webView?.doRefresh()
                 }
             }
        }
    }
}
