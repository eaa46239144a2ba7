/*
 * Runs wireless device setup as a wizard of up to seven steps that share one fragment container.
 * Step numbers start at 1, and currentFragmentIndex picks fragments[step - 1]. Fragments move the
 * wizard with turnNextStep and turnPreviousStep, which swap the container and set the title. The
 * SDK context is fetched once in init and passed to steps 5 to 7. The Wi-Fi name and password are
 * kept here for the fragments, which write them through setWifiInfo and read them back through
 * wifiInfo.
 */
package im.whale.isd.gimbalMachine.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.jaltatia.sdk.tpopensdk.TPOpenSDK
import com.jaltatia.sdk.tpopensdk.TPSDKContext
import com.jaltatia.sdk.tpopensdk.bean.IPCDeviceDefines
import com.jaltatia.sdk.tpopensdk.openctx.IPCDeviceContext
import com.jaltatia.sdk.tpopensdk.openctx.IPCDiscoverContext
import com.jaltatia.sdk.tpopensdk.openctx.IPCOnboardContext
import com.tellalor.base.BaseActivity

import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.databinding.ActivityWiredConnectionBinding
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.gimbalMachine.fragment.gimbal.CommonStepConnectFragment
import im.whale.isd.gimbalMachine.fragment.gimbal.SetDeviceNameFragment
import im.whale.isd.gimbalMachine.fragment.gimbal.WirelessStepFiveFragment
import im.whale.isd.gimbalMachine.fragment.gimbal.WirelessStepFourFragment
import im.whale.isd.gimbalMachine.fragment.gimbal.WirelessStepOneFragment
import im.whale.isd.gimbalMachine.fragment.gimbal.WirelessStepThreeFragment
import im.whale.isd.gimbalMachine.fragment.gimbal.WirelessStepTwoFragment
import im.whale.isd.gimbalMachine.utils.DeviceMenusUtils

@WhalePage(desc = "无线连接", pageName = "device_wireless_connection")
class WirelessConnectionActivity : BActivity<ActivityWiredConnectionBinding>() {


    companion object{
        const val TAG = "WirelessConnectionActivity"

        /**
         * These extra keys are read back in init, which falls back to the same defaults as
         * startActivity when one is absent.
         */
        const val IPC_QR_CODE = "ipc_qr_code"
        const val IPC_SHOP_ID = "ipc_shop_id"

        //默认采样率是16000
        const val IPC_DEV_ADD_AUDIO_SAMPLE_RATE: Int = 16000

        //默认采样位宽是16bit
        const val IPC_DEV_ADD_AUDIO_BIT_NUMBER: Int = 16

        //默认采样通道数是1
        const val IPC_DEV_ADD_AUDIO_CHANNEL_COUNT: Int = 1

        fun startActivity(activity: Activity, qrCode:String = "TP1450B1EBB3DB602D13080", shopId:String = "4326836553027678976") {
            val intent = Intent(activity, WirelessConnectionActivity::class.java)
            intent.putExtra(IPC_QR_CODE, qrCode)
            intent.putExtra(IPC_SHOP_ID, shopId)
            activity.startActivity(intent)
        }
    }


    lateinit var fragments: MutableList<Fragment>
    lateinit var mSupportFragmentManager: FragmentManager
    /**
     * A committed transaction cannot be reused, so each step switch begins a new one and stores it
     * here.
     */
    lateinit var mTransaction: FragmentTransaction
    var currentFragmentIndex = 1
    private var wifiSSID = ""
    private var wifiPwd = ""
    var mDevCtx: IPCDeviceContext? = null

    var mDevice: IPCDeviceDefines.IPCDevInfo? = null
    private var mOnboardCtx: IPCOnboardContext? = null
    private var mSDKCtx: TPSDKContext? = null
    private var mDiscoverCtx: IPCDiscoverContext? = null
    private var qrCode = ""
    private var shopId = ""
    var mSn = ""
    /**
     * Used only to skip replacing the fragment that is already in the container.
     */
    private val showingFragment: Fragment?
        get() {
            val fragmentManagerHelper = mSupportFragmentManager.findFragmentById(R.id.fragment)
            return fragmentManagerHelper
        }

    /**
     * initSDK has to run before initFragments, because steps 5 to 7 are built from mSDKCtx.
     */
    override fun init(bundle: Bundle?) {
        qrCode = intent.getStringExtra(IPC_QR_CODE) ?: "TP1450B1EBB3DB602D13080"
        shopId = intent.getStringExtra(IPC_SHOP_ID) ?: "4326836553027678976"
        initSDK()
        initOnclickListener()
        initFragments()
    }

    private fun initSDK() {
        mSDKCtx = TPOpenSDK.getInstance().sdkContext
        // The onboard, device and discover contexts are read only after this start call, and all
        // of them stay null if sdkContext is null.
        mSDKCtx?.appReqStart(true, null)
        mOnboardCtx = mSDKCtx?.onboardCtx
        mDevCtx = mSDKCtx?.devCtx
        mDiscoverCtx = mSDKCtx?.discoverCtx
    }

    fun getSDKCtx(): TPSDKContext? {
        return mSDKCtx
    }

    /**
     * A null argument keeps the stored value, so setWifiInfo("shop", null) changes only the SSID.
     */
    fun setWifiInfo(ssid: String?, pwd: String?) {
        wifiSSID = ssid ?: wifiSSID
        wifiPwd = pwd ?: wifiPwd
    }

    /**
     * Holds empty strings until a fragment calls setWifiInfo.
     */
    val wifiInfo: Pair<String, String>
        get() = Pair(wifiSSID, wifiPwd)

    private fun initOnclickListener() {
        // The casts rely on list positions 0, 3 and 4 holding those fragment classes. At step 6
        // this button finishes at once, whereas turnPreviousStep would go back to step 3.
        binding.titleBar.ivLeftIcon.setOnClickListener {
            when (currentFragmentIndex) {
                1 -> (fragments[0] as WirelessStepOneFragment).turnPreStep()
                2 -> turnPreviousStep()
                3 -> turnPreviousStep()
                4 -> (fragments[3] as WirelessStepFourFragment).turnPreStep()
                5 -> (fragments[4] as WirelessStepFiveFragment).turnPreStep()
                6 -> finish()
                7 -> turnPreviousStep()
            }
        }

        binding.titleBar.ivTopRightMenuClose.setOnClickListener {
            finish()
        }

        binding.titleBar.ivTopRightMenuMore.setOnClickListener {
            DeviceMenusUtils.showMenus(this as BaseActivity)
        }
    }

    private fun initFragments() {
        fragments = ArrayList<Fragment>()
        mSupportFragmentManager = supportFragmentManager
        mTransaction = mSupportFragmentManager.beginTransaction()
        val stepOneFragment = WirelessStepOneFragment()
        // The same instance is also stored as fragments[0], so showingFragment matches it and step
        // 1 is never re-added.
        mTransaction.add(R.id.fragment, stepOneFragment)
        mTransaction.commit()
        // List position, not class name, sets the step. Step 3 is WirelessStepThreeFragment, where
        // the Wi-Fi name and password that step 4 plays are typed (WirelessStepSixFragment, a
        // trial page joining a fixed network, left the sound without them). Steps 6 and 7 exist
        // only when the SDK context is non-null, so without it the flow ends at step 5.
        fragments.apply {
            add(stepOneFragment)
            add(WirelessStepTwoFragment())
            add(WirelessStepThreeFragment())
            add(WirelessStepFourFragment())
            add(WirelessStepFiveFragment(mSDKCtx, qrCode))
            mSDKCtx?.apply {
                add(CommonStepConnectFragment("wireless", this, qrCode, shopId))
                add(SetDeviceNameFragment("wireless", mSDKCtx!!))
            }
        }
        currentFragmentIndex = 1
        setTitle(getString(R.string.prepare_equipment))
    }

    private fun replaceFragmentByStep(step: Int) {
        // The step must be between 1 and fragments.size. The title comes from
        // currentFragmentIndex, not from step, so callers set the index before calling. If the
        // target fragment is already showing, the title is not updated.
        if (step <= fragments.size && fragments[step - 1] != showingFragment) {
            mTransaction = mSupportFragmentManager.beginTransaction()
            mTransaction.replace(R.id.fragment, fragments[step - 1])
            // This lets the switch go through even after the activity state has been saved, at the
            // cost of that transaction possibly being lost on restore.
            mTransaction.commitAllowingStateLoss()
            when (currentFragmentIndex) {
                1 -> setTitle(getString(R.string.prepare_equipment))
                2 -> setTitle(getString(R.string.network_connection))
                3 -> setTitle(getString(R.string.set_wifi))
                4 -> setTitle(getString(R.string.device_connecting))
                5 -> setTitle(getString(R.string.check_network))
                6 -> setTitle(getString(R.string.connect_platform))
                7 -> {
                    setTitle(getString(R.string.set_name))
                }
            }
        }
    }

    fun turnNextStep() {
        // With five fragments, which is the case when there is no SDK context, a call at step 5
        // does nothing.
        if (currentFragmentIndex < fragments.size)
            replaceFragmentByStep(++currentFragmentIndex)
    }

    fun turnPreviousStep() {
        when (currentFragmentIndex) {
            1 -> finish()
            2 -> {
                currentFragmentIndex--
                replaceFragmentByStep(currentFragmentIndex)
            }
            3 -> {
                currentFragmentIndex--
                replaceFragmentByStep(currentFragmentIndex)
            }
            4 -> {
                currentFragmentIndex--
                replaceFragmentByStep(currentFragmentIndex)
            }
            // Steps 5 and 6 both jump straight back to step 3 and skip step 4.
            5 -> {
                currentFragmentIndex = 3
                replaceFragmentByStep(3)
            }
            6 -> {
                currentFragmentIndex = 3
                replaceFragmentByStep(3)
            }
            7 -> {
                // Leaving from the naming step tells the Flutter side to refresh its
                // device-manager page before closing.
                FlutterPluginHelper.sendNotificationToFlutter("appfyDeviceManagerPageRefresh", null)
                finish()
            }
        }
    }

    fun setTitle(title: String) {
        binding.titleBar.isdWebTitle.text = title
    }

    fun setSn(sn: String) {
        mSn = sn
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first press is handled here; repeated key events go to super. Unlike the
        // title-bar button, step 6 goes back to step 3 instead of finishing.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            // Like the title-bar back, steps 1, 4 and 5 let their fragment handle going back.
            when (currentFragmentIndex) {
                1 -> (fragments[0] as WirelessStepOneFragment).turnPreStep()
                4 -> (fragments[3] as WirelessStepFourFragment).turnPreStep()
                5 -> (fragments[4] as WirelessStepFiveFragment).turnPreStep()
                else -> turnPreviousStep()
            }
            // The press is handled above, yet false is still returned.
            false
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
