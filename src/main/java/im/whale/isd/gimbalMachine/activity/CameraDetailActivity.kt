/*
 * Shows one camera's details in three steps (basic details, advanced settings and algorithm mode),
 * swapping fragments in a single container as the user moves forward or back. init copies the
 * launch extras into fields before the fragments are built, because the fragments get those values
 * when they are constructed. Each network call is a flow run on Dispatchers.IO inside
 * lifecycleScope, and its results go to a collector object that is given this activity. Saving a
 * mode shows a blocking dialog and sends the current advanced settings. The outcome is then polled
 * through getSaveModeResult until changeSaveLoadingDialog shows success or failure.
 */
package im.whale.isd.gimbalMachine.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ext.next
import im.whale.isd.common.ext.injectMosApi
import im.whale.isd.common.utils.VideoDeviceBeanUtils
import im.whale.isd.databinding.ActivityCameraDetailBinding
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.QueryDeviceBasicResponse
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailResponse
import im.whale.isd.gimbalMachine.fragment.camera.CameraAlgorithmFragment
import im.whale.isd.gimbalMachine.fragment.camera.CameraDetailFragment
import im.whale.isd.gimbalMachine.fragment.camera.CameraSeniorDetailFragment
import im.whale.isd.gimbalMachine.utils.DeviceMenusUtils
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity
import im.whale.isd.videoShop.bean.VideoDeviceBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import im.whale.isd.gimbalMachine.api.EmptyResponse
import im.whale.isd.gimbalMachine.bean.DeviceStatusInPlatformResponse
import im.whale.isd.gimbalMachine.bean.GetSetResultResponse
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class CameraDetailActivity : BActivity<ActivityCameraDetailBinding>() {
    companion object {
        const val IPC_QRCODE = "ipc_qrcode"
        const val IPC_SN = "ipc_sn"
        const val IPC_SHOP_NAME = "ipc_shop_name"
        const val IPC_SP_NAME = "ipc_sp_name"
        const val IPC_PRODUCT_NAME = "ipc_product_name"
        const val IPC_SHOP_ID = "ipc_shop_id"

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
            val intent = Intent(activity, CameraDetailActivity::class.java)
            intent.run {
                putExtra(IPC_QRCODE, qrCode)
                putExtra(IPC_SN, sn)
                putExtra(IPC_SHOP_NAME, shopName)
                putExtra(IPC_SP_NAME, spName)
                putExtra(IPC_PRODUCT_NAME, productName)
                putExtra(IPC_SHOP_ID, shopId)
            }
            activity.startActivity(intent)
        }
    }
    /**
     * Comes from the injectMosApi delegate, and every request in this class goes through this one
     * instance.
     */
    private val deviceApi: DeviceApi by injectMosApi()
    /**
     * Null until something assigns it. saveMode reads seniorSettingBean and switches the dialog to
     * failure if it is still null.
     */
    var basicInfoBean: QueryDeviceBasicResponse?= null
    var seniorSettingBean: QueryDeviceDetailResponse?= null
    /**
     * The order matters: the extras must be in the fields before initFragments passes them to the
     * fragments, and the listeners are ready before any request runs.
     */
    override fun init(bundle: Bundle?) {
        // A missing extra becomes an empty string, so later code never has to handle null here.
        qrCode = intent.getStringExtra(IPC_QRCODE)?: ""
        mSn = intent.getStringExtra(IPC_SN)?: ""
        shopName = intent.getStringExtra(IPC_SHOP_NAME)?: ""
        spName = intent.getStringExtra(IPC_SP_NAME)?: ""
        productName = intent.getStringExtra(IPC_PRODUCT_NAME) ?: ""
        shopId = intent.getStringExtra(IPC_SHOP_ID)?: ""
        initOnclickListener()
        getDeviceStatusInPlatform()
        initFragments()
        reqDeviceDetail()
    }

    lateinit var fragments: MutableList<Fragment>
    lateinit var mSupportFragmentManager: FragmentManager
    lateinit var mTransaction: FragmentTransaction
    /**
     * A 1-based step number, so fragments[currentFragmentIndex - 1] is the visible tab. It starts
     * at 1 to match the CameraDetailFragment that initFragments adds.
     */
    internal var currentFragmentIndex = 1
    var qrCode = ""
    var mSn = ""
    var shopName = ""
    var spName = ""
    var productName = ""
    var shopId = ""
    private fun initOnclickListener(){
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

    private fun initFragments(){
        fragments = ArrayList()
        mSupportFragmentManager = supportFragmentManager
        mTransaction = mSupportFragmentManager.beginTransaction()
        // Only the first fragment is added to the container here. The other two are created now
        // but attached only when replaceFragmentByStep swaps them in, and the same instances are
        // reused on every switch.
        mTransaction.add(R.id.fragment,CameraDetailFragment(qrCode, mSn, shopName, spName,productName).also { fragments.add(it) })
        fragments.add(CameraSeniorDetailFragment(mSn))
        fragments.add(CameraAlgorithmFragment().apply {
            this.shopId = this@CameraDetailActivity.shopId
            this.sn = this@CameraDetailActivity.mSn
        })
        mTransaction.commit()
        setTitle(getString(R.string.manage_device_device_detail))
    }

    private fun requestBasicInfo(){
        lifecycleScope.launch {
            flow<QueryDeviceBasicResponse> {
                emitBasicInfo(deviceApi, this@CameraDetailActivity)
            }.flowOn(Dispatchers.IO)
                .onCompletion {
                }
                .catch {
                }
                // Keeps the bean and refreshes the detail tab.
                .collect(BasicInfoCollector(this@CameraDetailActivity))
        }
    }

    var isOnline = true
    fun setTitle(title: String){
        binding.titleBar.isdWebTitle.text = title
    }

    /**
     * Example: at step 1, turnNextStep raises the index to 2, then this call replaces the
     * container with fragments[1] and shows the settings title. The title is chosen from
     * currentFragmentIndex, which callers update before they call this.
     */
    private fun replaceFragmentByStep(step: Int){
        if(step <= fragments.size && step-1 != currentFragmentIndex){
            mTransaction = mSupportFragmentManager.beginTransaction()
            mTransaction.replace(R.id.fragment,fragments[step-1])
            // commitAllowingStateLoss lets the swap run even after the activity state has been
            // saved. The trade-off is that such a swap can be lost when that state is restored.
            mTransaction.commitAllowingStateLoss()
            when(currentFragmentIndex){
                1->{
                    setTitle(getString(R.string.manage_device_device_detail))
                }
                2 ->{
                    setTitle(getString(R.string.manage_device_settings))
                }
                3 ->{
                    setTitle(getString(R.string.manage_algorithmic_mode))
                }
            }
        }
    }

    /**
     * Builds the bean for the live-view screen, using the serial for both sn and hub_sn, and
     * passes the shop id as the "subAppID" extra.
     */
    fun turnToDeviceDetailPlay(){
        val cameraDeviceVideoBean = VideoDeviceBean()
        cameraDeviceVideoBean.shop_id = shopId

        cameraDeviceVideoBean.sn = mSn
        cameraDeviceVideoBean.hub_sn = mSn
        cameraDeviceVideoBean.shop_name = shopName
        val intent = Intent(this, VideoInspectionSingleScreenActivity::class.java)
        VideoDeviceBeanUtils.putVideoDeviceBean(intent, "deviceBean", cameraDeviceVideoBean)
        intent.putExtra("subAppID", shopId)
        startActivity(intent)
    }

    fun turnNextStep(){
        // This is the upper bound: with three fragments, calling this at step 3 does nothing.
        if(currentFragmentIndex < fragments.size)
            replaceFragmentByStep(++currentFragmentIndex)
    }
    private fun turnPreviousStep(){
        // Back from the first step closes the activity instead of changing tabs.
        if(currentFragmentIndex > 1){
            replaceFragmentByStep(--currentFragmentIndex)
        }else{
            finish()
        }
    }

    /**
     * For each status item, the item is given to DeviceStatusCollector and then requestBasicInfo
     * runs. So the basic info is fetched again after the status arrives, in addition to the fetch
     * that reqDeviceDetail starts in init.
     */
    private fun getDeviceStatusInPlatform(){
        lifecycleScope.launch {
            flow<DeviceStatusInPlatformResponse> {
                requestDeviceStatus(deviceApi, this@CameraDetailActivity)
            }.flowOn(Dispatchers.IO)
                .onCompletion {
                    onDeviceStatusRequestComplete(it)
                }
                .catch {
                }
                .next {
                    // Runs for each emitted value, before onCompletion sees the flow end.
                    DeviceStatusCollector(this@CameraDetailActivity).emit(it)
                    requestBasicInfo()
                }
        }
    }

    private fun requestSeniorInfo(){
        lifecycleScope.launch {
            flow<QueryDeviceDetailResponse> {
                SeniorInfoRequestFlow(deviceApi, this@CameraDetailActivity).emitTo(this)
            }.flowOn(Dispatchers.IO)
                .onCompletion {
                }
                .catch {
                }
                // Keeps the bean and refreshes the tab on show.
                .collect(SeniorInfoCollector(this@CameraDetailActivity))
        }
    }

    /**
     * Starts two independent coroutines, so the basic and advanced responses can arrive in either
     * order.
     */
    internal fun reqDeviceDetail(){
        requestBasicInfo()
        requestSeniorInfo()
    }

    fun setAudio(value: Boolean){
        lifecycleScope.launch {
            flow<EmptyResponse> {
                // The chosen on/off value is sent as part of the request.
                requestSetAudio(deviceApi, this@CameraDetailActivity, value)
            }.flowOn(Dispatchers.IO)
                .onCompletion {
                }
                .catch {
                }
                // Reloads the details once the camera took the setting.
                .collect(SetAudioCollector(this@CameraDetailActivity))
        }
    }
    fun setHideCamera(value: Boolean){
        lifecycleScope.launch {
            flow<EmptyResponse> {
                // The request object is invoked with this flow's collector, so it emits straight
                // into this flow.
                HideCameraRequestFlow(deviceApi, this@CameraDetailActivity, value)(this)
            }.flowOn(Dispatchers.IO)
                .onCompletion {
                }
                .catch {
                }
                .collect(SetHideCameraCollector(this@CameraDetailActivity))
        }
    }

    /**
     * The loading dialog is shown before the request starts. Every path then ends in
     * changeSaveLoadingDialog, which closes it.
     */
    fun saveModeOrSubMode(){
        showSaveLoadingDialog()
        saveMode()
    }

    private fun saveMode(){
        // A local copy allows the smart cast and ties the request to the settings as they were
        // when save was pressed.
        val seniorSetting = seniorSettingBean
        if(seniorSetting != null) {
            lifecycleScope.launch {
                flow<EmptyResponse> {
                    SaveModeRequestFlow(deviceApi, this@CameraDetailActivity, seniorSetting).emitTo(this)
                }.flowOn(Dispatchers.IO)
                    .onCompletion {
                    }
                    .catch {
                        handleSaveModeError(it)
                        // Both handlers receive the same error. The second one also gets this flow
                        // collector, so it can still emit.
                        SaveModeErrorHandler(this@CameraDetailActivity).handle(this, it)
                    }
                    // Starts polling the save result.
                    .collect(SaveModeCollector(this@CameraDetailActivity))
            }
        } else {
            // With no settings loaded there is nothing to send, so the dialog goes straight to the
            // failure state.
            changeSaveLoadingDialog(false)
        }
    }

    /**
     * Poll budget. It grows by 2 per poll and stops at 100, so the poll runs at most 50
     * times with 3 s between tries, about 150 s in all.
     */
    internal var reqNum = 0

    // Polls the save state until it settles or the retry budget is used up
    internal fun getSaveModeResult(){
        // Example: at reqNum 98 one more poll runs and reqNum becomes 100. The next call then
        // reports failure instead of polling.
        if(reqNum >= 100){
            changeSaveLoadingDialog(false)
        }else {
            reqNum += 2
            lifecycleScope.launch {
                flow<GetSetResultResponse> {
                    emitSaveModeResult(deviceApi, this@CameraDetailActivity)
                }.flowOn(Dispatchers.IO)
                    .onCompletion {
                    }
                    // A failed poll polls again after 3 s; status 3 (pending) does too.
                    .catch {
                        handleSaveModeError(this@CameraDetailActivity, it)
                    }
                    .collect(SaveModeResultCollector(this@CameraDetailActivity))
            }
        }
    }

    private fun showSaveLoadingDialog(){
        // The literal "%s" is replaced by text substitution, not String.format, so the string must
        // contain exactly that token.
        showLoadingDialogNoBack(resources.getString(R.string.waiting_for_set).replace("%s","30"))
    }
    internal fun changeSaveLoadingDialog(isSuccess: Boolean){
        if(isSuccess) {
            changeShowLoadingText(resources.getString(R.string.set_success))
            changeShowLoadingImg(R.drawable.load_success)
        }else{
            changeShowLoadingText(resources.getString(R.string.set_fail))
            changeShowLoadingImg(R.drawable.load_fail)
        }
        // Runs on the lifecycle scope, so the delayed dismissal is cancelled if the activity is
        // destroyed within the 1500 ms.
        lifecycle.coroutineScope.launch {
            delay(1500)
            dismissLoadingDialog()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first back event (repeatCount 0) steps back and returns false without calling
        // super. Repeats from a held key reach super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) run {
            if (event.repeatCount == 0) {
                turnPreviousStep()
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
