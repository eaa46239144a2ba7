/*
 * Side panel listing the preset points of one camera, identified by sn, from which the user can
 * jump to a point or open its edit sheet. While started, it listens on XApp's event controller for
 * query results, list-change notices and goto failures. Each onStart sends a fresh
 * QueryPresetList, so the list reloads whenever the panel becomes visible. Results matching sn
 * become DevicePointBean rows in DevicePointAdapter, and the empty view shows for an empty or
 * failed query. Tapping a row asks CameraEngine to move to that preset and sets currentPlayingId,
 * whose setter pushes the id into the adapter.
 */
package im.whale.isd.videoDevice.ui.dialog

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.DevicePointListLandscapeLayoutBinding
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.videoDevice.adapter.DevicePointAdapter
import im.whale.isd.videoDevice.api.DevicePointListener
import im.whale.isd.videoDevice.bean.DevicePointBean
import im.whale.isd.videoDevice.engine.CameraEngine
import im.whale.isd.videoDevice.engine.response.QueryPresetListResponse

@WhalePage(hasDataLoad = true, pageName = "device_point_list_content")
class DevicePointListDialogFragment :
    BaseDialogFragment<DevicePointListLandscapeLayoutBinding>(), UIEventListener {

    /**
     * Created in onViewCreated; until then it is null and every ?. call on it does nothing.
     */
    private var deviceAdapter: DevicePointAdapter? = null

    var sn: String = ""

    /**
     * Id of the preset marked as active, -1 for none. Each assignment is forwarded to the adapter,
     * and a value set before onViewCreated is passed to the adapter constructor instead.
     */
    var currentPlayingId: Int = -1
        set(value) {
            field = value
            updateAdapter()
        }

    /**
     * Resolved from the Beans factory on first use, which is in onViewCreated.
     */
    private val bizPermission: IBizPermission by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Beans.factory().get(IBizPermission::class.java)
    }

    override fun onStart() {
        super.onStart()
        // Listeners are registered before the query is sent so its reply is not missed; onStop
        // removes them, so replies arriving while stopped are dropped.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_CAMERA_QUERY_PRESET_LIST_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_CAMERA_QUERY_PRESET_LIST_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_SEND_PRESET_LIST_CHANGE, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_CAMERA_GOTO_PRESET_FAIL, this)
        CameraEngine.getInstance().QueryPresetList(sn)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_CAMERA_QUERY_PRESET_LIST_OK, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_CAMERA_QUERY_PRESET_LIST_FAIL, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_SEND_PRESET_LIST_CHANGE, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_CAMERA_GOTO_PRESET_FAIL, this)
    }

    override fun init() {}

    override fun canCancelable() = true

    override fun getStyle(): Int = R.style.AppTheme_Dialog_EditLandscape

    override fun getWindowBackground(): Drawable? = ResourceUtil.getDrawable(R.drawable.shape_e5_313131)

    override fun getSize(): IntArray = intArrayOf(dp2px(218f), -1)

    override fun getPosition(): IntArray = intArrayOf(Gravity.RIGHT, 0, 0)


    private fun dp2px(value: Float): Int {
        val r = resources
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, value,
            r.displayMetrics
        ).toInt()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The DevicePresetControl permission is checked once, at view creation, and the result is
        // handed to the adapter.
        deviceAdapter = DevicePointAdapter(
            bizPermission.checkPermission(BizPermEnum.DevicePresetControl),
            currentPlayingId,
            object : DevicePointListener {
                override fun onPointClickListener(item: DevicePointBean) {
                    // The move request is sent and the row marked as playing in the same tap; a
                    // failure comes back later as EVENT_CAMERA_GOTO_PRESET_FAIL.
                    CameraEngine.getInstance().GotoPresetList(sn, item.id)
                    currentPlayingId = item.id
                }

                override fun onMoreClickListener(item: DevicePointBean) {
                    showPointEditDialog(item)
                }
            }
        )

        // Starts empty; rows arrive from the query started in onStart.
        val list = mutableListOf<DevicePointBean>()
        deviceAdapter?.setList(list)

        binding.pointList.apply {
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            adapter = deviceAdapter
            addItemDecoration(SpacesItemDecoration(dp2px(6f)))
        }

        // Pull-to-refresh reruns the query; the OK or FAIL branch of handleUIEvent stops the
        // spinner.
        binding.refreshLayout.setOnRefreshListener {
            CameraEngine.getInstance().QueryPresetList(sn)
        }

        // Tints the vector close icon white.
        changeImageSVGColor(binding.ivClose, im.whale.isd.videoDevice.R.drawable.ic_close_2, R.color.white)

        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    private fun updateAdapter() {
        deviceAdapter?.updateCurrentPlayingId(currentPlayingId)
    }

    /**
     * Adds the given pixel gap above every row, the first one included, since only outRect.top is
     * set.
     */
    class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.top = space
        }
    }

    /**
     * Loads a vector drawable and applies alpha (255, fully opaque, by default) and a tint. If the
     * vector cannot be created, drawable is null and the ImageView is cleared.
     */
    private fun changeImageSVGColor(
        view: ImageView,
        resDrawable: Int,
        resColor: Int,
        alpha: Int = 255
    ) {
        val drawable = VectorDrawableCompat.create(resources, resDrawable, null)?.apply {
            setAlpha(alpha)
        }?.apply {
            setTint(resources.getColor(resColor, null))
        }
        view.setImageDrawable(drawable)
    }

    /**
     * Type 1 selects the landscape sheet, so its edit event reports layoutType 1.
     */
    private fun showPointEditDialog(item: DevicePointBean) {
        val editDialog = DevicePointEditDialog()
        editDialog.type = 1
        editDialog.sn = sn
        editDialog.item = item

        activity?.supportFragmentManager?.apply {
            editDialog.show(this, "device_point_edit_dialog")
        }
    }

    override fun handleUIEvent(msg: Message?) {
        when (msg?.what) {
            // Replies for every device share this event id, so only one whose sn matches replaces
            // the list; the spinner stops in either case.
            EventConst.EVENT_CAMERA_QUERY_PRESET_LIST_OK -> {
                binding.refreshLayout.finishRefresh()
                when (msg.obj) {
                    is QueryPresetListResponse -> {
                        if ((msg.obj as QueryPresetListResponse).sn == sn) {
                            val presetList: MutableList<DevicePointBean> = mutableListOf()
                            (msg.obj as QueryPresetListResponse).preset_list.forEach {
                                presetList.add(
                                    DevicePointBean(
                                        it.image_url,
                                        it.display_name,
                                        it.preset_id,
                                        it.default_preset
                                    )
                                )
                            }

                            deviceAdapter?.setList(presetList)

                            // Shows the empty view for a zero-length result and hides it once any
                            // preset exists.
                            if (presetList.size == 0) {
                                binding.clEmpty.visibility = View.VISIBLE
                            } else {
                                binding.clEmpty.visibility = View.GONE
                            }
                        }
                    }
                }
            }

            EventConst.EVENT_CAMERA_QUERY_PRESET_LIST_FAIL -> {
                binding.refreshLayout.finishRefresh()
                // A failed query shows the empty view but leaves the adapter's current rows in
                // place.
                binding.clEmpty.visibility = View.VISIBLE
            }

            EventConst.EVENT_SEND_PRESET_LIST_CHANGE -> {
                // Only a change notice whose payload equals this sn triggers a reload, posted 200
                // ms later.
                if (msg.obj is String && (msg.obj as String) == sn) {
                    Handler().postDelayed({
                        CameraEngine.getInstance()
                            .QueryPresetList(sn)
                    }, 200)

                }
            }

            EventConst.EVENT_CAMERA_GOTO_PRESET_FAIL -> {
                // A String payload is shown as given. An Int payload produces the
                // create_preset_un_finish message only when it equals 140006, and any other code
                // shows nothing.
                when (msg.obj) {
                    is String -> {
                        ToastUtil.toastMsg(msg.obj as String)
                    }

                    is Int -> {
                        if ((msg.obj as Int) == 140006) {
                            ToastUtil.toastMsg(resources.getString(R.string.create_preset_un_finish))
                        }
                    }
                }
            }
        }
    }
}
