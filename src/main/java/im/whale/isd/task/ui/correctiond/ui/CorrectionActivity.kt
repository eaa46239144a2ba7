/*
 * Shows the check items of a rectification task in a list and hosts a CorrectionFragment. It also
 * runs the photo and album flow for that fragment. onCreate reads the taskId, status and
 * isEditMode extras, asks the view model for the detail and registers for the settings-permission
 * event. It then adds the fragment, or shows the one that already exists. The fragment sends
 * requests through fragment results: "requestPhotoPermission" leads to a permission request, then
 * the camera or the album, and the picked data goes back to the fragment. "ifSeeDetail" and the
 * confirm button both submit through viewModel.dealTask.
 */
package im.whale.isd.task.ui.correctiond.ui

import android.Manifest
import androidx.core.app.ActivityCompat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.ui.activity.ImageCaptureActivity
import im.whale.isd.databinding.ActivityCorrectionBinding
import im.whale.isd.task.TaskCenter
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.response.TaskCenterSettingPermissionResponse
import im.whale.isd.task.ui.correctiond.data.mode.CheckItemBean
import kotlinx.coroutines.launch

/**
 * The activity is the click listener only for the confirm button. It is the UI event listener only
 * for the settings-permission event, which it registers in onCreate and removes in onDestroy.
 */
@WhalePage(pageName = "task_submit_modify")
class CorrectionActivity : BActivity<ActivityCorrectionBinding>(), View.OnClickListener,
    UIEventListener {

    /**
     * Holds the same position as adapter.index and is updated together with it by the item click
     * listener.
     */
    var selectIndex = 0

    /**
     * The factory builds the view model with the application. viewModels keeps one instance for
     * this activity, so it outlives configuration changes.
     */
    val viewModel: CorrectionViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return CorrectionViewModel(application) as T
            }
        }
    }

    /**
     * Matisse returns the album result with this request code, and onActivityResult hands it to
     * onResult1.
     */
    private val REQUESTALBUM = 222

    /**
     * This list is refilled on every permission event. It stays empty when the response is null or
     * has no image sources.
     */
    var rectificationTaskImageSourceList = arrayListOf<String>()


    internal val adapter = TaskCheckItemListAdapter()
    val data = mutableListOf<CheckItemBean>()
    /**
     * A value of 1 opens the camera after the permissions are granted, and any other value opens
     * the album. The fragment result overwrites it.
     */
    private var selectType = 1

    companion object {

        /**
         * choosePhotos subtracts viewModel.imageSize from this. With 1 image attached the picker
         * allows 2 more, and with 3 attached it does not open.
         */
        const val MAX_IMAGE_COUNT = 3
        const val REQUEST_PHOTO_PERMISSION = 0x31

        /**
         * The status string is later parsed with toInt, so it must be numeric. If isEditMode is
         * absent when onCreate reads it, it becomes false, even though this method defaults it to
         * true.
         */
        fun startActivity(
            context: Context, taksId: String, state: String, isEditMode: Boolean = true,
        ) {
            val intent = Intent(context, CorrectionActivity::class.java)
            intent.putExtra("taskId", taksId)
            intent.putExtra("status", state)
            intent.putExtra("isEditMode", isEditMode)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 18021: task center setting permission event
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK, this)
        TaskEngine.getInstance().getSettingPermission()
        val taskId = intent.getStringExtra("taskId")
        val status = intent.getStringExtra("status")
        viewModel.status = status?.toInt()
        val isEditMode = intent.getBooleanExtra("isEditMode", false)
        viewModel.isEditMode = isEditMode
        adapter.setEditMode(isEditMode)
        // The bottom group (confirm area) is visible only in edit mode.
        binding.groupBottom.setVisibility(viewModel.isEditMode)
        // Edit mode lists the sub-tasks still in progress (1; 2 would be the completed ones), and
        // read-only mode requests 0.
        val mode = if (viewModel.isEditMode) 1 else 0
        viewModel.setLoadingEvent(true)
        viewModel.getCorrectionDetail(taskId.orEmpty(), mode)
        binding.tvConfirm.setOnClickListener(this)
        // The listener stores the position in the adapter, the activity and the view model. It
        // then redraws the whole list so the row that was selected before is repainted too.
        adapter.onItemClickListener = { position ->
            adapter.index = position
            selectIndex = position
            viewModel.select(position)
            adapter.notifyDataSetChanged()
        }

        binding.titleBar.setTvCenter(getString(R.string.task_detail_rectify_item_list))
        binding.titleBar.setIvBack { finish() }
        binding.rvList.adapter = adapter
        binding.rvList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        //初始化fragment
        val fm = supportFragmentManager
        // After the activity is recreated, the restored fragment is found by its tag and shown, so
        // a second copy is not added.
        var fragment: Fragment? = fm.findFragmentByTag("CorrectionFragment")
        val isExist = fragment != null

        if (fragment == null) {
            fragment = CorrectionFragment()
        }
        val ft = fm.beginTransaction()
        if (isExist) {
            ft.show(fragment)
        } else {
            ft.add(R.id.content, fragment, "CorrectionFragment");
            ft.addToBackStack("CorrectionFragment")
        }

        fragment.arguments = null
        ft.setReorderingAllowed(true)
        ft.commit()

        // setFragmentResultListener keeps one listener per key. Registering again each time the
        // lifecycle reaches CREATED replaces the old listener instead of stacking them.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                supportFragmentManager.setFragmentResultListener(
                    "ifSeeDetail",
                    this@CorrectionActivity
                ) { requestKey, result ->
                    val ifSeeDetail = result.getBoolean("success")

                    if (ifSeeDetail) {
                        // The button is disabled before the request so that a second tap cannot
                        // submit again while dealTask runs.
                        viewModel.setBottomEnable(false)
                        viewModel.dealTask()
                    } else {
                        ToastUtil.toastMsg(getString(R.string.task_permit_confirm))
                    }

                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                supportFragmentManager.setFragmentResultListener(
                    "requestPhotoPermission",
                    this@CorrectionActivity
                ) { requestKey, result ->
                    val selectType = result.getInt("selectType")
                    val boolean = result.getBoolean("origin")
                    // origin is stored before the permission prompt, so it is already set when the
                    // picked media comes back.
                    viewModel.origin = boolean
                    this@CorrectionActivity.selectType = selectType
                    requestPhotoPermission()
                }
            }
        }
        // The activity's own states: list, toast, confirm button, selection, loading, closing.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Each observer collects in its own child coroutine, so one suspended collector
                // does not block the others. All of them are cancelled together when the lifecycle
                // falls below CREATED.
                launch { CorrectionDetailObserver(this@CorrectionActivity).observe() }
                launch { ShowToastObserver(this@CorrectionActivity).observe() }
                launch { SetBottomEnableObserver(this@CorrectionActivity).observe() }
                launch { SelectedCompleteObserver(this@CorrectionActivity).observe() }
                launch { ShowLoadingObserver(this@CorrectionActivity).observe() }
                launch { FinishEventObserver(this@CorrectionActivity).observe() }
            }
        }
    }

    /**
     * Camera and storage first; onRequestPermissionsResult then opens the camera or the album.
     */
    private fun requestPhotoPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE),
            REQUEST_PHOTO_PERMISSION
        )
    }

    override fun init(bundle: Bundle?) {}

    override fun onClick(v: View) {
        // Only tvConfirm registers this listener in onCreate.
        if (v.id == binding.tvConfirm.id) {
            viewModel.setBottomEnable(false)
            // Statuses 1 and 2 both submit. Any other status, null included, only disables the
            // button.
            when (viewModel.status) {
                1 -> {
                    viewModel.dealTask()
                }
                2 -> {
                    viewModel.dealTask()
                }
            }
        }
    }

    override fun onDestroy() {
        // This matches the addUIEventListener call in onCreate, so the event controller keeps no
        // reference to the destroyed activity.
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK)
        super.onDestroy()
    }

    private fun choosePhotos(selectLocalType: Int) {
        // A type of 1 limits the picker to images, and other values allow all media. The only
        // caller here passes 1.
        val mimeType =
            if (selectLocalType == 1) MimeType.ofImage()
            else MimeType.ofAll()
        val remainingImages = MAX_IMAGE_COUNT - viewModel.imageSize  //剩余的可选中的数量
        // When no slots are left the creator is null, and the safe-call chain below then does
        // nothing, so no picker opens.
        val creator =
            if (remainingImages > 0) Matisse.from(this).choose(mimeType).maxSelectable(
                remainingImages
            ) else null
        // There is no camera tile inside the picker, because taking photos goes through
        // ImageCaptureActivity instead. The picker launches with request code REQUESTALBUM.
        creator?.capture(false)
            ?.captureStrategy(CaptureStrategy(true, "im.whale.isd.fileprovider"))
            ?.showSingleMediaType(true)
            ?.theme(R.style.CustomMatisseTheme)
            ?.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            ?.imageEngine(GlideEngine())
            ?.addFilter(object : Filter() {
                // This filter applies only to video items.
                override fun constraintTypes(): MutableSet<MimeType> {
                    return MimeType.ofVideo()
                }

                // A non-null IncapableCause blocks the item and shows its message. Null lets the
                // item be selected.
                override fun filter(context: Context?, item: Item): IncapableCause? {
                    // A video is refused when its duration is above 120000.
                    if (item.isVideo && item.duration > 120000L) {
                        return IncapableCause(getString(R.string.task_offline_select_video))
                    }
                    return null
                }

            })
            ?.showPreview(false)
            ?.forResult(REQUESTALBUM)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array means the request was interrupted, so it counts as not
        // granted.
        var isAllGranted = grantResults.isNotEmpty()
        for (grantResult in grantResults) {
            // A single denied permission makes the whole request count as refused.
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                isAllGranted = false
            }
        }
        if (isAllGranted) {
            // A selectType of 1 opens the camera through ImageCaptureActivity. Anything else opens
            // the album with images only.
            if (selectType == 1) {
                takePhoto()
            } else choosePhotos(1)
        } else {
            ToastUtil.toastMsg(getString(R.string.permission_storage_and_camera))
        }
    }

    private fun takePhoto() {
        ImageCaptureActivity.startActivity(this, 1, false, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUESTALBUM -> {
                    // The fragment is found by the tag used in onCreate. If it is missing, the
                    // safe cast yields null and the result is dropped.
                    supportFragmentManager.findFragmentByTag("CorrectionFragment")
                        .let { it as? CorrectionFragment? }?.onResult1(data)

                }
                102 -> {
                    supportFragmentManager.findFragmentByTag("CorrectionFragment")
                        .let { it as? CorrectionFragment? }?.onResult2(data)

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK -> {
                // The loading dialog is dismissed as soon as the event arrives, whatever the
                // response holds.
                dismissLoadingDialog()
                val response: TaskCenterSettingPermissionResponse? =
                    msg.obj as? TaskCenterSettingPermissionResponse
                // The list is cleared first so that a null or empty response leaves nothing stale
                // behind.
                rectificationTaskImageSourceList.clear()
                if (response != null) {
                    // The settings are saved to TaskCenter only when a response was delivered.
                    TaskCenter.saveTaskCenterSettings(response)
                    response.multi_setting?.rectificationTaskImageSource?.let {
                        if (it.isNotEmpty()) {
                            rectificationTaskImageSourceList.addAll(it)
                        }
                    }
                }

            }

        }
    }

    /**
     * Back closes the activity directly, so the back-stack entry added with the fragment is never
     * popped on its own.
     */
    override fun onBackPressed() {
        finish()
    }
}
