/*
 * Shows one screen device's details inside a single container that steps between three fragments:
 * the basic detail view, a senior settings view and a delivery list. Launch extras are copied into
 * fields in init, then used to build the fragments and to request the device's basic info.
 * currentFragmentIndex is a 1-based step shared by the forward, extra and back navigation methods.
 * Only the first fragment is added at start-up, and later steps swap the container with replace.
 * The basic-info request runs on IO; its result is kept on the activity and pushed to the detail
 * fragment only while step 1 is shown.
 */
package im.whale.isd.gimbalMachine.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.tellalor.base.BaseActivity
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.databinding.ActivityScreenDetailBinding
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.QueryDeviceBasicResponse
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailReq
import im.whale.isd.gimbalMachine.fragment.screen.ScreenDeliverListFragment
import im.whale.isd.gimbalMachine.fragment.screen.ScreenDetailFragment
import im.whale.isd.gimbalMachine.fragment.screen.ScreenSeniorDetailFragment
import im.whale.isd.gimbalMachine.utils.DeviceMenusUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

/**
 * Hosts the stepped device-detail fragments, keeping the current step and the fetched basic info.
 */
class ScreenDetailActivity : BActivity<ActivityScreenDetailBinding>() {

    companion object {

        const val IPC_QRCODE = "ipc_qrcode"
        const val IPC_SN = "ipc_sn"
        const val IPC_SHOP_NAME = "ipc_shop_name"
        const val IPC_SP_NAME = "ipc_sp_name"
        const val IPC_PRODUCT_NAME = "ipc_product_name"
        const val IPC_SHOP_ID = "ipc_shop_id"

        /**
         * Every value is put as an extra even when left at its default, so init always finds each
         * key; init still falls back to an empty string for any missing extra.
         */
        @JvmStatic
        @JvmOverloads
        fun startActivity(
            activity: Activity,
            qrCode: String = "",
            sn: String = "PTW102329000BD95BF0",
            shopName: String = "",
            spName: String = "",
            productName: String = "",
            shopId: String = ""
        ) {
            val intent = Intent(activity, ScreenDetailActivity::class.java)
            intent.putExtra(IPC_QRCODE, qrCode)
            intent.putExtra(IPC_SN, sn)
            intent.putExtra(IPC_SHOP_NAME, shopName)
            intent.putExtra(IPC_SP_NAME, spName)
            intent.putExtra(IPC_PRODUCT_NAME, productName)
            intent.putExtra(IPC_SHOP_ID, shopId)
            activity.startActivity(intent)
        }
    }

    /**
     * Reassigned for each fragment switch, because a committed transaction cannot be committed
     * again.
     */
    lateinit var mTransaction: FragmentTransaction
    lateinit var fragments: MutableList<Fragment>
    lateinit var mSupportFragmentManager: FragmentManager


    /**
     * One-based step: 1 is the detail fragment, 2 the senior settings fragment and 3 the delivery
     * list, matching fragments[step - 1].
     */
    var currentFragmentIndex = 1

    var qrCode = ""
    var mSn = ""
    var shopName = ""
    var spName = ""
    var productName = ""
    var shopId = ""

    /**
     * Stays null until the basic-info request succeeds.
     */
    var basicInfoBean: QueryDeviceBasicResponse? = null

    private val deviceApi by lazy { RetrofitFlow.getMosRetrofit().create(DeviceApi::class.java) }

    /**
     * Order matters: the extras must be read before initFragments passes them to fragment
     * constructors, and initFragments must run before requestBasicInfo, whose success path reads
     * fragments[0] from a lateinit list.
     */
    override fun init(savedInstanceState: Bundle?) {
        qrCode = intent.getStringExtra(IPC_QRCODE) ?: ""
        mSn = intent.getStringExtra(IPC_SN) ?: ""
        shopName = intent.getStringExtra(IPC_SHOP_NAME) ?: ""
        spName = intent.getStringExtra(IPC_SP_NAME) ?: ""
        productName = intent.getStringExtra(IPC_PRODUCT_NAME) ?: ""
        shopId = intent.getStringExtra(IPC_SHOP_ID) ?: ""
        initOnclickListener()
        initFragments()
        requestBasicInfo()
    }

    private fun initOnclickListener() {
        binding.titleBar.ivLeftIcon.setOnClickListener {
            turnPreviousStep()
        }

        binding.titleBar.ivTopRightMenuClose.setOnClickListener {
            this.finish()
        }
        binding.titleBar.ivTopRightMenuMore.setOnClickListener {
            DeviceMenusUtils.showMenus(this as BaseActivity)
        }
    }

    /**
     * All three fragments are built up front, but only the detail fragment is attached; the others
     * are attached later by replaceFragmentByStep.
     */
    private fun initFragments() {
        fragments = ArrayList()
        mSupportFragmentManager = supportFragmentManager
        mTransaction = mSupportFragmentManager.beginTransaction()

        val detailFragment = ScreenDetailFragment(qrCode, mSn, shopName, spName, productName)
        mTransaction.add(R.id.fragment, detailFragment)
        fragments.add(detailFragment)
        fragments.add(ScreenSeniorDetailFragment(mSn))
        fragments.add(ScreenDeliverListFragment())
        mTransaction.commit()
        setTitle(getString(R.string.manage_device_device_detail))
    }

    /**
     * A success needs HTTP 200, a non-null body, errorCode 10000 and non-null data; anything else
     * is tracked as a failure and ends the flow with an exception.
     */
    private fun requestBasicInfo() {
        this.lifecycleScope.launch {
            flow {
                var traceId: String? = null
                var path: String? = null
                var basicInfo: QueryDeviceBasicResponse? = null
                try {
                    val response = deviceApi.deviceDetailBasicQuery(QueryDeviceDetailReq(mSn))
                    traceId = response.headers().get("whale_trace_id")
                    // Reading the path has its own try, so a failure there only logs and the path
                    // is reported as an empty string.
                    try {
                        path = response.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow", "get request url failed", e)
                    }
                    val bapiRes = response.body()
                    if (response.code() != 200 || bapiRes == null || bapiRes.errorCode != 10000 || bapiRes.data == null) {
                        Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
                        AnalyticsHelper.trackApiRequestFailed(
                            traceId ?: "",
                            if (response.code() == 200) "biz_err" else "http_err",
                            path ?: "",
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "server error"
                        )
                        if (response.code() != 200) {
                            throw HttpException()
                        }
                        throw ApiException(
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "response error"
                        )
                    }
                    AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", path ?: "", bapiRes.errorCode ?: 0, "")
                    basicInfo = bapiRes.data as QueryDeviceBasicResponse
                } catch (e: Exception) {
                    // Cancellation and exceptions already tracked above are rethrown unchanged, so
                    // they are not reported twice; any other exception, such as a network failure,
                    // is tracked here with code -1 and rethrown as HttpException.
                    if (e is CancellationException || e is ApiException || e is HttpException) throw e
                    Log.e("RetrofitFlow", "Exception is $e")
                    AnalyticsHelper.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                    if (e is ApiException) {
                        throw e
                    }
                    throw HttpException()
                }
                // This line is reached only after the success branch has set basicInfo, so the
                // non-null assertion holds.
                emit(basicInfo!!)
            }.flowOn(Dispatchers.IO)
                .onCompletion { e ->
                    if (e != null) {
                        Log.e("retro-flow", "request error", e)
                    }
                }
                .next { responseBody ->
                    basicInfoBean = responseBody
                    // The detail fragment is updated only while step 1 is shown; on other steps
                    // the result is only stored in basicInfoBean.
                    if (currentFragmentIndex == 1) {
                        (fragments[0] as? ScreenDetailFragment)?.updateBasicSetting(responseBody)
                    }
                }
        }

    }

    fun setTitle(title: String) {
        binding.titleBar.isdWebTitle.text = title
    }


    /**
     * Callers set currentFragmentIndex before calling, so the title switch reads the new step. For
     * example, turnNextStep from step 1 sets the index to 2, replaces the container with
     * fragments[1] and shows the settings title.
     */
    private fun replaceFragmentByStep(step: Int) {
        if (step <= fragments.size && step - 1 != currentFragmentIndex) {
            mTransaction = mSupportFragmentManager.beginTransaction()
            mTransaction.replace(R.id.fragment, fragments[step - 1])
            // Allowing state loss lets the switch go ahead even when it is triggered after the
            // activity state has been saved.
            mTransaction.commitAllowingStateLoss()

            when (currentFragmentIndex) {
                1 -> setTitle(this.getString(R.string.manage_device_device_detail))
                2 -> setTitle(this.getString(R.string.manage_device_settings))
                3 -> setTitle(this.getString(R.string.manage_device_screen_play))
            }
        }
    }

    fun turnNextStep() {
        if (currentFragmentIndex < fragments.size) {
            replaceFragmentByStep(++currentFragmentIndex)
        }

    }

    /**
     * Jumps straight to the delivery list from step 1 or 2; if step 3 is already shown, nothing
     * happens.
     */
    fun turnExtraStep() {
        if (currentFragmentIndex < fragments.size) {
            currentFragmentIndex = 3
            replaceFragmentByStep(3)
        }

    }

    /**
     * Back from step 3 always returns to step 1 and skips step 2; back from step 2 goes to step 1;
     * back on step 1 closes the activity.
     */
    private fun turnPreviousStep() {
        if (currentFragmentIndex > 1) {
            if (currentFragmentIndex == 3) {
                currentFragmentIndex = 1
                replaceFragmentByStep(1)
                return
            }
            currentFragmentIndex--
            replaceFragmentByStep(currentFragmentIndex)
        } else {
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var result: Boolean
        when (keyCode) {
            // Only the first back-key event moves back a step, and super is not called for it;
            // repeated events from a held key go to the default handling.
            KeyEvent.KEYCODE_BACK -> if (event.repeatCount == 0) {
                turnPreviousStep()
                result = false
            } else {
                result = super.onKeyDown(keyCode, event)
            }
            else -> result = super.onKeyDown(keyCode, event)
        }
        return result
    }
}
