/*
 * Lists the preset positions of the camera identified by `sn` in a two-column grid. Each onStart
 * asks CameraEngine.QueryPresetList for the presets, and the results come back as UI events
 * handled in handleUIEvent. That handler drops responses for other devices, rebuilds the list,
 * toggles the empty view, re-tints the task icon and updates the count. Tapping a preset sends
 * GotoPresetList and marks it as playing, while the more button opens DevicePointEditDialog. The
 * query, change and goto-fail listeners live from onStart to onStop, and the add-preset-OK
 * listener from onViewCreated to onDestroy. Delayed re-queries run on a main-thread handler that
 * is cleared in onDestroy.
 */
package im.whale.isd.videoDevice.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.core.view.isVisible
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import com.tellalor.flutter.whale_page_router.router.OpenInfo

import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.track.WhalePage
import im.whale.isd.databinding.FragmentDevicePointListBinding
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.router.Router
import im.whale.isd.videoDevice.adapter.DevicePointAdapter
import im.whale.isd.videoDevice.api.DevicePointListener
import im.whale.isd.videoDevice.bean.DevicePointBean
import im.whale.isd.videoDevice.engine.CameraEngine
import im.whale.isd.videoDevice.engine.response.QueryPresetListResponse
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity
import im.whale.isd.videoDevice.ui.dialog.DevicePointEditDialog
import im.whale.isd.videoShop.widget.GridSpaceItemDecoration

import java.util.HashMap

import kotlin.LazyThreadSafetyMode

@WhalePage(
    pageName = "device_point_list_content",
    hasDataLoad = true,
)
class DevicePointListFragment : BFragment<FragmentDevicePointListBinding>(), UIEventListener {

    /**
     * Null until onViewCreated, so updateAdapter calls made earlier do nothing.
     */
    private var deviceAdapter: DevicePointAdapter? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Resolved from the Beans factory on first access.
     */
    private val bizPermission: IBizPermission by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Beans.factory().get(IBizPermission::class.java) as IBizPermission
    }

    /**
     * Set once in onViewCreated from the DevicePresetControl permission; it decides whether the
     * add and task buttons are visible.
     */
    private var isSHowDevicePresetControl: Boolean = false


    /**
     * Must be assigned before onStart, because that query and the sn filter in handleUIEvent both
     * use it.
     */
    var sn = ""
        set(value) {
            field = value
        }

    /**
     * Assigning pushes the id to the adapter. Before the adapter exists, the value is only stored
     * and then passed to the adapter's constructor in onViewCreated.
     */
    var currentPlayingId: Int = -1
        set(value) {
            field = value
            updateAdapter()
        }

    override fun initView() {

    }

    override fun initData() {
    }

    override fun onStart() {
        super.onStart()

        XApp.self().eventController.addUIEventListener(EventConst.EVENT_CAMERA_QUERY_PRESET_LIST_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_CAMERA_QUERY_PRESET_LIST_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_SEND_PRESET_LIST_CHANGE, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_CAMERA_GOTO_PRESET_FAIL, this)
        // Re-queried on every start, so the list refreshes whenever the fragment becomes visible
        // again.
        CameraEngine.getInstance().QueryPresetList(sn)
    }

    override fun onStop() {
        super.onStop()

        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_CAMERA_QUERY_PRESET_LIST_OK, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_CAMERA_QUERY_PRESET_LIST_FAIL, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_SEND_PRESET_LIST_CHANGE, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_CAMERA_GOTO_PRESET_FAIL, this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the registration in onViewCreated. It stays registered while the fragment is
        // stopped, so an add-success event received then still schedules a refresh.
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_CAMERA_ADD_PRESET_OK, this)
        // Cancels any pending delayed QueryPresetList runnables so they do not fire after
        // destruction.
        handler.removeCallbacksAndMessages(null)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_CAMERA_ADD_PRESET_OK, this)
        //是否有权限去编辑预置位和定时任务
        isSHowDevicePresetControl = bizPermission.checkPermission(BizPermEnum.DevicePresetControl)
        binding.ivAddPoint.isVisible = isSHowDevicePresetControl
        binding.ivPointTask.isVisible = isSHowDevicePresetControl
        deviceAdapter = DevicePointAdapter(
            bizPermission.checkPermission(BizPermEnum.DevicePresetControl),
            currentPlayingId,
            object : DevicePointListener {
                override fun onPointClickListener(item: DevicePointBean) {
                    CameraEngine.getInstance().GotoPresetList(sn, item.id)
                    // The setter forwards the new id to the adapter right away. A later goto-fail
                    // event does not revert it.
                    currentPlayingId = item.id
                }

                override fun onMoreClickListener(item: DevicePointBean) {
                    showPointEditDialog(item)
                }
            }
        )
        // The list stays empty, with a count of 0, until the first QUERY_PRESET_LIST_OK event
        // fills it.
        val list = arrayListOf<DevicePointBean>()
        deviceAdapter?.setList(list)

        with(binding.pointList) {
            addItemDecoration(
                GridSpaceItemDecoration(
                    2,
                    resources.getDimensionPixelSize(R.dimen.dp_8),
                    false
                )
            )
            adapter = deviceAdapter
        }
        setPresetNum(list.size)
        //设备是否已经开通了AI巡航能力，
        val isAiAbilityStarted = (activity as VideoInspectionSingleScreenActivity).isAiAbilityStarted
        if(!isAiAbilityStarted){
            binding.imgAiAbilityStarted.visibility = View.GONE
            binding.tvAiAbilityStarted.visibility = View.GONE
            Log.d("DevicePointListFragment","initView isAiAbilityStarted ${isAiAbilityStarted}")
        }

        //刷新
        binding.refreshLayout.setOnRefreshListener {
            // The spinner is stopped in handleUIEvent when either the OK or the FAIL event
            // arrives.
            CameraEngine.getInstance().QueryPresetList(sn)
        }

        binding.ivAddPoint.setOnClickListener {
            XApp.sendEvent(EventConst.EVENT_SEND_ADD_POINT_ON_CLICK)
        }

        binding.ivPointTask.setOnClickListener {
            val adapter = deviceAdapter ?: return@setOnClickListener
            // The task screen needs at least one preset; with none, only a toast is shown.
            if (adapter.data.isNullOrEmpty()) {
                ToastUtil.toastMsg(resources.getString(R.string.please_create_preset_position))
            } else {
                openCloudTimeSetActivity()
            }
        }


    }

    private fun setPresetNum(num: Int) {
        // Skipped when detached, since reading resources would throw then.
        if (context == null) {
            return
        }
        val numStr = resources.getString(R.string.device_control_preset_positions)
        binding.tvPointNum.text = "${numStr} $num"
    }

    private fun updateAdapter() {
        deviceAdapter?.updateCurrentPlayingId(currentPlayingId)
    }

    private fun showPointEditDialog(item: DevicePointBean) {
        val dialog = DevicePointEditDialog()
        dialog.type = 0
        dialog.sn = sn
        dialog.item = item
        // Shown only while attached to an activity; otherwise the dialog is dropped silently.
        activity?.supportFragmentManager?.let {
            dialog.show(it, "device_point_edit_dialog")
        }
    }

    private fun openCloudTimeSetActivity() {
        val hashMap: HashMap<String, Any> = HashMap()
        hashMap["sn"] = sn
        // Opens the cloud time setting route with the device sn as its only parameter.
        Router.getSharedInstance()
            .open(OpenInfo("whale://flutter/player_cloud_time_setting?flutter=true", hashMap))
    }


    override fun handleUIEvent(msg: Message?) {
        when (msg?.what) {
            EventConst.EVENT_CAMERA_QUERY_PRESET_LIST_OK -> {
                // Called before the sn check, so the spinner stops even when the response belongs
                // to another device.
                binding.refreshLayout.finishRefresh()
                if (msg.obj is QueryPresetListResponse) {
                    val queryPresetList: QueryPresetListResponse = msg.obj as QueryPresetListResponse
                    // Responses for other devices are ignored completely, including the empty
                    // state and the count.
                    if (queryPresetList.sn == sn) {
                        val list = arrayListOf<DevicePointBean>()
                        queryPresetList.preset_list.forEach {
                            list.add(
                                DevicePointBean(
                                    it.image_url,
                                    it.display_name,
                                    it.preset_id,
                                    it.default_preset
                                )

                            )
                        }
                        deviceAdapter?.setList(list)
                        // One tint dims the task icon when there are no presets; the other is used
                        // once at least one preset exists.
                        if (list.isEmpty()) {
                            binding.clEmpty.isVisible = true
                            binding.ivPointTask.changeImageSVGColor(
                                R.drawable.point_task,
                                R.color.color_40000022,
                                255
                            )
                        } else {
                            binding.clEmpty.isVisible = false
                            binding.ivPointTask.changeImageSVGColor(
                                R.drawable.point_task,
                                R.color.color_D9000022,
                                255
                            )
                        }
                        setPresetNum(list.size)
                    }
                }
            }

            EventConst.EVENT_CAMERA_QUERY_PRESET_LIST_FAIL -> {
                binding.refreshLayout.finishRefresh()
                // Failure shows the empty view and the dim tint, but the adapter's existing items
                // and the count are left as they were.
                binding.clEmpty.isVisible = true

                binding.ivPointTask.changeImageSVGColor(
                    R.drawable.point_task,
                    R.color.color_40000022,
                    255
                )

            }

            EventConst.EVENT_SEND_PRESET_LIST_CHANGE -> {
                // Only change notices carrying this fragment's sn trigger a refresh, 200 ms later.
                if (msg.obj is String && msg.obj == sn) {
                    handler.postDelayed(Runnable {
                        //延迟200毫秒刷新列表
                        CameraEngine.getInstance().QueryPresetList(sn);
                    }, 200)
                }
            }
            EventConst.EVENT_CAMERA_GOTO_PRESET_FAIL -> {
                if (msg.obj is Int) {
                    // Only failure code 140006 produces a toast; any other code is ignored.
                    if (msg.obj == 140006){
                        ToastUtil.toastMsg(resources.getString(R.string.create_preset_un_finish))
                    }
                }


            }
            EventConst.EVENT_CAMERA_ADD_PRESET_OK -> {
                // Not filtered by sn: every add-success event schedules a query for this
                // fragment's sn 2000 ms later, and several events schedule several queries.
                handler.postDelayed(Runnable {
                    // 延迟2秒刷新列表
                    CameraEngine.getInstance().QueryPresetList(sn)
                }, 2000)
            }
        }
    }

    /**
     * Builds the vector from the fragment's resources, then applies alpha (0–255, so the default
     * 255 is fully opaque) and the tint. If creation returns null, setImageDrawable(null) clears
     * the image.
     */
    private fun ImageView.changeImageSVGColor(drawableRes: Int, colorRes: Int, alpha: Int = 255) {
        val vector = VectorDrawableCompat.create(this@DevicePointListFragment.resources, drawableRes, null)
        vector?.alpha = alpha
        vector?.setTint(this@DevicePointListFragment.resources.getColor(colorRes, null))
        setImageDrawable(vector)
    }


}
