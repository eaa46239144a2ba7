/*
 * Runs a two-step flow that re-configures the network of an already connected device, inside a
 * single fragment container. init reads the QR code and shop id extras and starts the TP SDK
 * context. It then adds the connect-step fragment and keeps the set-name fragment ready in a
 * 1-based step list. Fragments call turnNextStep to swap the container to the next step, which
 * also sets the title bar text. Backing out from either step finishes the activity, and leaving
 * from step 2 also posts a refresh notification to Flutter. If the SDK context is null, no
 * fragments are created and turnNextStep does nothing.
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
import im.whale.isd.databinding.ActivityCommonConnectionBinding
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.gimbalMachine.fragment.gimbal.CommonStepConnectFragment
import im.whale.isd.gimbalMachine.fragment.gimbal.SetDeviceNameFragment
import im.whale.isd.gimbalMachine.utils.DeviceMenusUtils
import java.util.ArrayList

@WhalePage(desc = "已经连接重新配网", pageName = "device_common_connection")
class CommonConnectionActivity : BActivity<ActivityCommonConnectionBinding>() {
    var mDevice: IPCDeviceDefines.IPCDevInfo? = null
    private var mSDKCtx: TPSDKContext? = null
    private var mDiscoverCtx: IPCDiscoverContext? = null
    lateinit var fragments: MutableList<Fragment>
    private lateinit var mTransaction: FragmentTransaction
    private lateinit var mSupportFragmentManager: FragmentManager
    /**
     * Holds a 1-based step number, where 1 is the connect fragment and 2 is the set-name fragment;
     * its list index is step - 1.
     */
    private var currentFragmentIndex = 1
    private var qrCode = ""
    private var shopId = ""
    var mSn: String = ""

    companion object {
        /**
         * Passes the values as the "ipc_qr_code" and "ipc_shop_id" extras, which init reads back
         * using the same defaults when an extra is missing.
         */
        fun startActivity(
            activity: Activity,
            qrCode: String = "TP1450B1EBB3DB602D13080",
            shopId: String = "4326836553027678976"
        ) {
            val intent = Intent(activity, CommonConnectionActivity::class.java)
            intent.putExtra("ipc_qr_code", qrCode)
            intent.putExtra("ipc_shop_id", shopId)
            activity.startActivity(intent)
        }
    }

    /**
     * initSDK must run before initFragments, because the fragments are built only when mSDKCtx is
     * non-null.
     */
    override fun init(bundle: Bundle?) {
        qrCode = intent.getStringExtra("ipc_qr_code") ?: "TP1450B1EBB3DB602D13080"
        shopId = intent.getStringExtra("ipc_shop_id") ?: "4326836553027678976"
        initSDK()
        initOnclickListener()
        initFragments()
    }

    /**
     * appReqStart(true, null) is called on the context before its discover context is read; a null
     * SDK context leaves both fields null.
     */
    private fun initSDK() {
        mSDKCtx = TPOpenSDK.getInstance().sdkContext
        if (mSDKCtx != null) {
            mSDKCtx!!.appReqStart(true, null)
        }
        mDiscoverCtx = if (mSDKCtx != null) {
            mSDKCtx!!.discoverCtx
        } else {
            null
        }
    }

    fun getSDKCtx(): TPSDKContext? {
        return mSDKCtx
    }

    /**
     * Reads the fragment currently in the R.id.fragment container, so it needs
     * mSupportFragmentManager, which initFragments sets.
     */
    private val showingFragment: Fragment?
        get() = mSupportFragmentManager.findFragmentById(R.id.fragment)

    private fun initOnclickListener() {
        binding.titleBar.ivLeftIcon.setOnClickListener {
            turnPreviousStep()
        }
        binding.titleBar.ivTopRightMenuClose.setOnClickListener {
            finish()
        }
        binding.titleBar.ivTopRightMenuMore.setOnClickListener {
            DeviceMenusUtils.showMenus(this)
        }
    }


    private fun initFragments() {
        fragments = ArrayList()
        mSupportFragmentManager = supportFragmentManager
        // Only the first step is added and committed here; the set-name fragment is created but
        // waits in the list until turnNextStep shows it.
        mTransaction = mSupportFragmentManager.beginTransaction()
        if (mSDKCtx != null) {
            val stepConnectFragment = CommonStepConnectFragment(
                "common",
                mSDKCtx!!,
                qrCode,
                shopId
            )
            mTransaction.add(R.id.fragment, stepConnectFragment)
            mTransaction.commit()
            currentFragmentIndex = 1
            fragments.add(stepConnectFragment)
            fragments.add(SetDeviceNameFragment("common", mSDKCtx!!))
        }
    }

    /**
     * The title is chosen from currentFragmentIndex, which turnNextStep raises before calling, so
     * it matches step; a fragment already on screen is not replaced and the title is left
     * unchanged.
     */
    private fun replaceFragmentByStep(step: Int) {
        if (step <= fragments.size) {
            if (fragments[step - 1] != showingFragment) {
                mTransaction = mSupportFragmentManager.beginTransaction()
                mTransaction.replace(R.id.fragment, fragments[step - 1])
                mTransaction.commitAllowingStateLoss()
                when (currentFragmentIndex) {
                    1 -> {
                        setTitle(getString(R.string.connect_platform))
                    }
                    2 -> {
                        setTitle(getString(R.string.set_name))
                    }
                }
            }
        }
    }

    fun setTitle(title: String) {
        binding.titleBar.isdWebTitle.text = title
    }

    /**
     * At step 1 with two fragments, 1 < 2, so the index becomes 2 and the set-name fragment is
     * shown; at step 2 the call does nothing.
     */
    fun turnNextStep() {
        if (currentFragmentIndex < fragments.size) {
            replaceFragmentByStep(++currentFragmentIndex)
        }
    }

    /**
     * Any index other than 1 or 2 leaves the activity open.
     */
    fun turnPreviousStep() {
        when (currentFragmentIndex) {
            1 -> {
                finish()
            }
            2 -> {
                FlutterPluginHelper.sendNotificationToFlutter("appfyDeviceManagerPageRefresh", null)
                finish()
            }
        }
    }

    fun setSn(sn: String) {
        mSn = sn;
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // A first back press goes to turnPreviousStep and returns false without the default
        // handling; repeated back events and other keys reach super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            turnPreviousStep();
            return false;
        }
        return super.onKeyDown(keyCode, event)
    }
}
