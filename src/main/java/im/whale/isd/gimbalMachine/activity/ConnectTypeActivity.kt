/*
 * Lets the user choose a wired or wireless connection for a device identified by a QR code and
 * shop id. `init` reads both extras and starts the SDK context, which supplies the discovery
 * context. A click on either connection option scans for devices and passes its type to the scan.
 * If a scanned device carries the same QR code, the common-connection screen opens; otherwise the
 * wired or wireless screen opens. Either way, a close event is sent and this activity finishes.
 */
package im.whale.isd.gimbalMachine.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.jaltatia.sdk.tpopensdk.TPOpenSDK
import com.jaltatia.sdk.tpopensdk.TPSDKContext
import com.jaltatia.sdk.tpopensdk.bean.IPCDeviceDefines
import com.jaltatia.sdk.tpopensdk.openctx.IPCDiscoverContext
import com.jaltatia.sdk.tpopensdk.openctx.IPCReqData
import com.tellalor.XApp
import com.tellalor.base.BaseActivity
import com.tellalor.base.utils.HandlerUtils
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.StatusBarTool
import im.whale.isd.databinding.ActivityConnectTypeBinding
import im.whale.isd.gimbalMachine.utils.DeviceMenusUtils

class ConnectTypeActivity : BActivity<ActivityConnectTypeBinding>(), View.OnClickListener {


    /**
     * Both stay null until `initSDK` runs from `init`, so every use goes through safe calls.
     */
    private var mDiscoverCtx: IPCDiscoverContext? = null
    private var mSDKCtx: TPSDKContext? = null

    /**
     * Assigned in `init`, so reading either one earlier throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var qrCode: String
    private lateinit var shopId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarTool.initStatusBarStyle(
            this,
            true,
            ContextCompat.getColor(this, R.color.white)
        )

    }


    override fun init(bundle: Bundle?) {
        // A missing extra becomes an empty string rather than null.
        qrCode = intent.getStringExtra(BUNDLE_QR_CODE) ?: ""
        shopId = intent.getStringExtra(BUNDLE_SHOP_ID) ?: ""
        initSDK()
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)

        binding.ivBack.setOnClickListener(this)
        binding.clWiredConnection.setOnClickListener(this)
        binding.clWirelessConnection.setOnClickListener(this)
        binding.ivTopRightMenuMore.setOnClickListener(this)
        binding.ivTopRightMenuClose.setOnClickListener(this)
    }


    private fun initSDK() {
        mSDKCtx = TPOpenSDK.getInstance().getSDKContext()
        // Starts the app's request session before the discovery context is fetched from the same
        // SDK context.
        mSDKCtx?.appReqStart(true, null)
        mDiscoverCtx = mSDKCtx?.getDiscoverCtx()
    }

    // Scans the LAN for the device; opens the common flow if it is found, else the chosen connection type
    private fun checkDeviceNet(type: Int = 0) {
        // Only the scan callback dismisses this dialog.
        showLoadingDialog()
        mDiscoverCtx?.reqScannedList(
            { response ->
                HandlerUtils.getMainHandler().post {
                    var valid = false
                    if (response.mError == 0) {
                        val listRet =
                            response as IPCReqData<ArrayList<IPCDeviceDefines.IPCDevInfo>>
                        // The first device whose QR code matches wins, and `break` stops the
                        // search, so at most one screen opens here.
                        for (devInfo in listRet.mData) {
                            val strQRCode = devInfo.strQRCode
                            if (strQRCode == qrCode) {
                                CommonConnectionActivity.startActivity(this, qrCode, shopId)
                                valid = true
                                break
                            }
                        }
                    }
                    // When nothing matches or the scan returned an error, type 0 opens the wired
                    // screen and any other value opens the wireless screen.
                    if (!valid) if (type == 0) WiredConnectionActivity.startActivity(
                        this, qrCode, shopId
                    )
                    else WirelessConnectionActivity.startActivity(this, qrCode, shopId)
                    // This runs for every outcome, including a scan error, so the activity always
                    // closes after one scan.
                    XApp.sendEvent(EventConst.EVENT_DEVICE_MANAGE_CLOSE_FLUTTER_PAGE)
                    finish()
                    dismissLoadingDialog()
                }
                0
            },
            5000, "0.0.0.0"
        )
    }

    override fun onClick(v: View?) {
        // A null view matches no branch and does nothing.
        when (v?.id) {
            binding.ivBack.id -> finish()
            binding.clWiredConnection.id -> checkDeviceNet(0)
            binding.clWirelessConnection.id -> checkDeviceNet(1)
            binding.ivTopRightMenuMore.id -> DeviceMenusUtils.showMenus(this as BaseActivity)
            binding.ivTopRightMenuClose.id -> finish()
        }
    }

    companion object {
        const val BUNDLE_QR_CODE = "qrcode"
        const val BUNDLE_SHOP_ID = "shop_id"

        @JvmStatic
        fun openConnectTypeActivity(context: Context, qrCode: String, shopId: String) {
            val intent = Intent(context, ConnectTypeActivity::class.java)
            intent.putExtra(BUNDLE_SHOP_ID, shopId)
            intent.putExtra(BUNDLE_QR_CODE, qrCode)
            context.startActivity(intent)
        }
    }


}
