/*
 * Fills the camera detail tab from constructor arguments and from data that CameraDetailActivity
 * pushes in through updateBasicSetting, updateSeniorSetting and updateOnlineStatus. These updates
 * keep two flags, online and hidden, which gate the play button, and the basic info also decides
 * whether delete is shown. Clicks go to the activity (settings tab, playback), to a rename dialog
 * whose listener ends in onDeviceNameChanged, to the network reset screen, or to
 * DeleteDeviceLauncher.
 */
package im.whale.isd.gimbalMachine.fragment.camera

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.FragmentCameraDetailBinding
import im.whale.isd.gimbalMachine.activity.CameraDetailActivity
import im.whale.isd.gimbalMachine.activity.WirelessConnection2Activity
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.QueryDeviceBasicResponse
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailResponse
import im.whale.isd.gimbalMachine.dialog.CommonChangeInfoDialog
import kotlinx.coroutines.launch

/**
 * First tab of the AI camera's detail: name (renamed through CameraDetailContentListener), shop,
 * product, id and IP, play, delete (DeleteDeviceLauncher), the camera's network set again through
 * its hotspot, and the way to the senior settings tab. Play needs the camera online and not hidden.
 */
class CameraDetailFragment(
    val qrCode: String,
    val mSn: String,
    val shopName: String,
    val spName: String,
    val productName: String
) : BFragment<FragmentCameraDetailBinding>() {

    /**
     * No-argument constructor so the framework can recreate the fragment. It leaves every text and
     * the QR code empty.
     */
    constructor() : this("", "", "", "", "")

    /**
     * Both defaults let play through until the activity reports otherwise. updateOnlineStatus sets
     * online, and the two setting updates set hidden.
     */
    private var online = true
    private var hidden = false

    val changeNameDialog: CommonChangeInfoDialog by lazy {
        CommonChangeInfoDialog()
    }
    private val commonDialog by lazy {
        CommonDialog()
    }

    /**
     * Created on first use and handed to the delete action.
     */
    val deviceApi: DeviceApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RetrofitFlow.getMosRetrofit().create(DeviceApi::class.java)
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvDeviceName.text = spName
        binding.tvShopName.text = shopName
        binding.tvProductName.text = productName
        binding.tvDeviceId.text = mSn
        binding.clDeviceName.setOnClickListener {
            // The dialog is prefilled with the name on screen, which may already differ from
            // spName after a rename.
            changeNameDialog.content = binding.tvDeviceName.text.toString()
            changeNameDialog.mListener = CameraDetailContentListener(this)
            changeNameDialog.show(childFragmentManager, "changeNameDialog")
        }
        binding.clSetting.setOnClickListener {
            (activity as? CameraDetailActivity)?.turnNextStep()
        }
        binding.clDevicePlay.setOnClickListener {
            // Play is refused with a toast when the camera is offline or hidden. Both flags hold
            // whatever the last update set.
            if (!online || hidden) {
                ToastUtil.toastMsg(getString(R.string.manage_camera_play_tips))
            } else {
                (activity as? CameraDetailActivity)?.turnToDeviceDetailPlay()
            }
        }
        binding.tvResetNetwork.setOnClickListener {
            // The shop id falls back to empty when the host is not CameraDetailActivity. The name
            // passed is the one on screen, not spName.
            WirelessConnection2Activity.startActivityForResetNetwork(
                activity, qrCode, (activity as? CameraDetailActivity)?.shopId ?: "", binding.tvDeviceName.text.toString()
            )
        }
        binding.tvDelete.setOnClickListener { DeleteDeviceLauncher(this, deviceApi, mSn).confirm(commonDialog) }
        // Back from the settings tab the view is new: it shows what the activity already holds.
        (activity as? CameraDetailActivity)?.basicInfoBean?.let { updateBasicSetting(it) }
        (activity as? CameraDetailActivity)?.seniorSettingBean?.let { updateSeniorSetting(it) }
    }

    fun updateBasicSetting(basic: QueryDeviceBasicResponse) {
        binding.tvIp.text = basic.ip
        hidden = basic.hiddenCamera
        // Delete is hidden unless the server reports the camera as deletable.
        binding.tvDelete.visibility = if (basic.canDel) View.VISIBLE else View.GONE
    }

    fun updateSeniorSetting(detail: QueryDeviceDetailResponse) {
        // A missing hidden_cam keeps the value set from the basic info. For example, if the basic
        // info said hidden and the detail lacks the field, hidden stays true.
        hidden = detail.hidden_cam?.value ?: hidden
    }

    fun updateOnlineStatus(isOnline: Boolean) {
        online = isOnline
    }

    /**
     * Shows the new name in place and closes the rename dialog that produced it.
     */
    fun onDeviceNameChanged(name: String) {
        binding.tvDeviceName.text = name
        changeNameDialog.dismiss()
    }
}
