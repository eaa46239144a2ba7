/*
 * Runs a multi-step wired device setup wizard in a single fragment container, starting the SDK
 * context and its discovery context before building the step fragments. currentFragmentIndex is
 * the 1-based step number shared by the title bar, back key and step methods. Fragments call
 * turnNextStep and turnPreviousStep to move between steps, and each move replaces the container's
 * fragment and updates the title. Step three handles its own back navigation through its
 * turnPreStep.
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
import com.jaltatia.sdk.tpopensdk.openctx.IPCDiscoverContext
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.databinding.ActivityWiredConnectionBinding
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.gimbalMachine.fragment.gimbal.CommonStepConnectFragment
import im.whale.isd.gimbalMachine.fragment.gimbal.SetDeviceNameFragment
import im.whale.isd.gimbalMachine.fragment.gimbal.WiredStepOneFragment
import im.whale.isd.gimbalMachine.fragment.gimbal.WiredStepThreeFragment
import im.whale.isd.gimbalMachine.fragment.gimbal.WiredStepTwoFragment
import im.whale.isd.gimbalMachine.utils.DeviceMenusUtils

@WhalePage(desc = "有线连接", pageName = "device_wired_connection")
class WiredConnectionActivity : BActivity<ActivityWiredConnectionBinding>() {

    /**
     * Callers may omit qrCode and shopId, and the same defaults are reapplied in init when the
     * extras are absent.
     */
    companion object {

        /**
         * @param qrCode default TP1450B1EBB3DB602D13080
         * @param shopId default 4326836553027678976
         */
        fun startActivity(
            activity: Activity,
            qrCode: String = "TP1450B1EBB3DB602D13080",
            shopId: String = "4326836553027678976"
        ) {
            val intent = Intent(activity,WiredConnectionActivity::class.java)
            intent.putExtra("ipc_qr_code", qrCode)
            intent.putExtra("ipc_shop_id", shopId)
            activity.startActivity(intent)
        }
    }

    /**
     * Stays null if the SDK returns no context, and then the connect and naming steps are never
     * created.
     */
    private var mSDKCtx: TPSDKContext? = null
    private var mDiscoverCtx: IPCDiscoverContext? = null
    var mDevice: IPCDeviceDefines.IPCDevInfo? = null
    lateinit var fragments: MutableList<Fragment>
    private lateinit var mSupportFragmentManager: FragmentManager
    lateinit var mTransaction: FragmentTransaction
    /**
     * 1-based, so it selects fragments[currentFragmentIndex - 1].
     */
    private var currentFragmentIndex: Int = 1

    private var qrCode = ""
    private var shopId = ""
    var mSn: String = ""


    /**
     * Returns whatever fragment currently occupies the container, which replaceFragmentByStep
     * compares by instance to skip redundant replacements.
     */
    private fun getShowingFragment(): Fragment? {
        return mSupportFragmentManager.findFragmentById(R.id.fragment)
    }

    /**
     * Order matters: initSDK must run before initFragments, because the last two steps are only
     * built when mSDKCtx is non-null.
     */
    override fun init(bundle: Bundle?) {
        qrCode = intent.getStringExtra("ipc_qr_code") ?: "TP1450B1EBB3DB602D13080"
        shopId = intent.getStringExtra("ipc_shop_id") ?: "4326836553027678976"
        initSDK()
        initOnclickListener()
        initFragments()
    }

    private fun initSDK() {
        mSDKCtx = TPOpenSDK.getInstance().getSDKContext()
        mSDKCtx?.appReqStart(true, null);
        mDiscoverCtx = mSDKCtx?.getDiscoverCtx();

    }

    fun getSDKCtx(): TPSDKContext? {
        return mSDKCtx
    }

    private fun initOnclickListener() {
        // At step three the back tap goes to the fragment's own turnPreStep instead of the
        // activity's step logic.
        binding.titleBar.ivLeftIcon.setOnClickListener {
            if(currentFragmentIndex == 3) {
                (fragments[2] as WiredStepThreeFragment).turnPreStep()
            }else {
                turnPreviousStep()
            }

        }
        binding.titleBar.ivTopRightMenuClose.setOnClickListener {
            finish()
        }
        binding.titleBar.ivTopRightMenuMore.setOnClickListener {
            DeviceMenusUtils.showMenus(this)
        }
    }

    /**
     * The container is first filled with its own WiredStepOneFragment instance, while fragments
     * holds a separate step-one instance used for later navigation.
     */
    private fun initFragments() {
        fragments = ArrayList()
        mSupportFragmentManager = supportFragmentManager
        mTransaction = mSupportFragmentManager.beginTransaction()
        mTransaction.add(R.id.fragment, WiredStepOneFragment())
        mTransaction.commit()
        currentFragmentIndex = 1
        fragments.add(WiredStepOneFragment())
        fragments.add(WiredStepTwoFragment())
        fragments.add(WiredStepThreeFragment(qrCode))
        // If mSDKCtx is null, the list ends at three entries and turnNextStep cannot go past step
        // three.
        mSDKCtx?.let { fragments.add(CommonStepConnectFragment("wired",it, qrCode, shopId)) }
        mSDKCtx?.let { fragments.add(SetDeviceNameFragment("wired",it)) }
        setTitle(getString(R.string.prepare_equipment))
    }

    /**
     * step is 1-based, so step 1 maps to fragments[0].
     */
    private fun replaceFragmentByStep(step: Int) {
        if (step > fragments.size)
            return
        if (fragments[step - 1] == getShowingFragment()) return

        mTransaction = mSupportFragmentManager.beginTransaction()
        mTransaction.replace(R.id.fragment, fragments[step - 1])
        // commitAllowingStateLoss lets the swap proceed even after the activity state has been
        // saved.
        mTransaction.commitAllowingStateLoss()
        // The title follows currentFragmentIndex rather than step, so callers update the index
        // before calling this.
        when (currentFragmentIndex) {
            1 -> setTitle(getString(R.string.prepare_equipment))
            2 -> setTitle(getString(R.string.network_connection))
            3 -> setTitle(getString(R.string.examine))
            4 -> setTitle(getString(R.string.connect_platform))
            5 -> setTitle(getString(R.string.set_name))
        }
    }

    fun setTitle(title: String) {
        binding.titleBar.isdWebTitle.text = title
    }

    fun turnNextStep() {
        // Example: with five fragments at step 4, the index becomes 5 and the naming step is
        // shown; at step 5 nothing happens.
        if (currentFragmentIndex < fragments.size)//位置序号从1开始
            replaceFragmentByStep(++currentFragmentIndex)
    }

    /**
     * Back from step one closes the wizard, and steps two and three move back one step.
     */
    fun turnPreviousStep() {
        when (currentFragmentIndex) {
            1 -> finish()
            2 -> {
                --currentFragmentIndex
                replaceFragmentByStep(currentFragmentIndex)
            }
            3 -> {
                --currentFragmentIndex
                replaceFragmentByStep(currentFragmentIndex)
            }
            // Step four jumps back to step two, not to step three.
            4 -> {
                currentFragmentIndex = 2
                replaceFragmentByStep(currentFragmentIndex)
            }
            // Leaving from the naming step sends a refresh notification to Flutter before closing.
            5 -> {
                FlutterPluginHelper.sendNotificationToFlutter("appfyDeviceManagerPageRefresh", null)
                finish()
            }
        }
    }

    fun setSn(sn: String) {
        mSn = sn
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first back key event is handled, so held-key repeats are passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            if (currentFragmentIndex == 3) (fragments[2] as WiredStepThreeFragment).turnPreStep() else turnPreviousStep()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }
}
