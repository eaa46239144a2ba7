/*
 * Shows a big screen's basic details from the values passed in at construction, then loads the
 * rest through queryDetail when the view is created; updateBasicSetting later fills in the IP and
 * shows restart and delete only when the reply allows them. Clicks open the rename dialog, launch
 * requestRestart, start the delete confirmation, or ask the hosting ScreenDetailActivity to switch
 * to its next or extra step.
 */
package im.whale.isd.gimbalMachine.fragment.screen

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.FragmentScreenDetailBinding
import im.whale.isd.gimbalMachine.activity.ScreenDetailActivity
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.QueryDeviceBasicResponse
import im.whale.isd.gimbalMachine.dialog.CommonChangeInfoDialog
import im.whale.isd.gimbalMachine.fragment.camera.DeleteDeviceLauncher
import kotlinx.coroutines.launch

/**
 * First tab of the big screen's detail: name (renamed through ChangeNameListener), shop, product,
 * id and IP, restart, delete (DeleteDeviceLauncher), and the ways to the senior settings tab and
 * to the list of content delivered to the screen.
 */
class ScreenDetailFragment(
    val qrCode: String,
    val mSn: String,
    val shopName: String,
    val spName: String,
    val productName: String
) : BFragment<FragmentScreenDetailBinding>() {

    /**
     * No-argument form for the platform's fragment re-creation; a fragment built this way shows an
     * empty name, shop, product and id.
     */
    constructor() : this("", "", "", "", "")

    /**
     * One dialog instance is reused across clicks; each click refreshes its content and listener
     * before showing it.
     */
    val changeNameDialog: CommonChangeInfoDialog by lazy {
        CommonChangeInfoDialog()
    }
    private val commonDialog by lazy {
        CommonDialog()
    }

    /**
     * Built from the Mos Retrofit instance on first use and shared by the delete flow.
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
            changeNameDialog.content = binding.tvDeviceName.text.toString()
            changeNameDialog.mListener = ChangeNameListener(this)
            changeNameDialog.show(childFragmentManager, "changeNameDialog")
        }
        binding.tvRestart.setOnClickListener {
            // Runs in lifecycleScope, so the request is cancelled when the fragment is destroyed.
            lifecycleScope.launch { requestRestart() }
        }
        binding.clSetting.setOnClickListener {
            (activity as? ScreenDetailActivity)?.turnNextStep()
        }
        binding.clDevicePlay.setOnClickListener {
            (activity as? ScreenDetailActivity)?.turnExtraStep()
        }
        // Each click makes a new launcher, and all of them share the one CommonDialog.
        binding.tvDelete.setOnClickListener { DeleteDeviceLauncher(this, deviceApi, mSn).confirm(commonDialog) }
        lifecycleScope.launch { queryDetail() }
    }

    fun updateBasicSetting(basic: QueryDeviceBasicResponse) {
        binding.tvIp.text = basic.ip
        binding.tvRestart.visibility = if (basic.canReboot) View.VISIBLE else View.GONE
        binding.tvDelete.visibility = if (basic.canDel) View.VISIBLE else View.GONE
    }
}
