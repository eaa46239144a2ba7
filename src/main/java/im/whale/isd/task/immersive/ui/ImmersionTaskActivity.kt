/*
 * Runs an inspection capture session. init reads the ids from the intent and passes them to
 * ImmersiveManager, then starts a CameraX preview with photo capture on the back camera. Each
 * photo lands in a preview strip, and a description is typed or dictated into the remark field.
 * Submitting uploads the photos, stores one TaskMatchResult through ImmersiveManager, and redraws
 * the count and state pie from the results ImmersiveManager holds. The finish button calls
 * ImmersiveManager.finishImmersive. The screen closes on its exit button or on a finish event that
 * names it.
 */
package im.whale.isd.task.immersive.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import com.tencent.event.UIEventListener
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.databinding.ActivityImmersionTaskBinding
import im.whale.isd.task.adapter.ImmersionTaskPreviewAdapter
import im.whale.isd.task.immersive.ImmersiveManager
import im.whale.isd.task.immersive.bean.CheckItemCheckFile
import im.whale.isd.task.immersive.bean.ImmersionTaskBean
import im.whale.isd.task.immersive.bean.TaskMatchResult
import im.whale.isd.task.utils.SpeechUtils
import im.whale.isd.wos.WosManager
import kotlinx.coroutines.launch
import java.io.File
import java.util.UUID

/**
 * 沉浸式巡检：拍下问题、说出或写下描述，提交后由 AI 匹配到检查表的检查项。每条提交存入本地草稿
 * (ImmersiveManager)；结束后进入 Flutter 的匹配结果页。
 */
class ImmersionTaskActivity : BActivity<ActivityImmersionTaskBinding>(), View.OnClickListener, UIEventListener {

    companion object {
        private const val KEY_CHECK_TABLE_ID = "checkTableId"
        private const val KEY_SHOP_ID = "shopId"
        private const val KEY_TASK_ID = "taskId"
        private const val KEY_RECORD_ID = "recordId"

        /**
         * Every id travels as a string extra, and init falls back to an empty string for any that
         * is absent.
         */
        fun startActivity(context: Context, checkTableId: String, shopId: String, taskId: String, recordId: String) {
            context.startActivity(Intent(context, ImmersionTaskActivity::class.java).apply {
                putExtra(KEY_CHECK_TABLE_ID, checkTableId)
                putExtra(KEY_SHOP_ID, shopId)
                putExtra(KEY_TASK_ID, taskId)
                putExtra(KEY_RECORD_ID, recordId)
            })
        }
    }

    private val previewAdapter = ImmersionTaskPreviewAdapter()
    /**
     * Stays null until the camera is bound, and again after a bind failure, so takePicture returns
     * without doing anything in those cases.
     */
    private var imageCapture: ImageCapture? = null

    override fun init(savedInstanceState: Bundle?) {
        val checkTableId = intent.getStringExtra(KEY_CHECK_TABLE_ID).orEmpty()
        val shopId = intent.getStringExtra(KEY_SHOP_ID).orEmpty()
        val taskId = intent.getStringExtra(KEY_TASK_ID).orEmpty()
        ImmersiveManager.init(checkTableId, shopId, taskId)
        // Paired with removeUIEvent in onDestroy.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)

        binding.exhibitAreaRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.exhibitAreaRv.adapter = previewAdapter
        previewAdapter.setList(mutableListOf())
        binding.captureBtn.setOnClickListener(this)
        binding.deleteFileIv.setOnClickListener(this)
        binding.addNewGroupCv.setOnClickListener(this)
        binding.immersionFinishCv.setOnClickListener(this)
        binding.exitImmersionTaskIv.setOnClickListener(this)
        binding.voiceToTxtCv.setOnClickListener(this)
        binding.stopVoiceToTxtCv.setOnClickListener(this)
        SpeechUtils.init(this)
        // The count and pie are drawn straight away from whatever results ImmersiveManager already
        // holds.
        refreshState()
        startCamera()
    }

    private fun startCamera() {
        // The provider resolves asynchronously, and its listener runs on the main executor, where
        // the use cases are bound.
        val future = ProcessCameraProvider.getInstance(this)
        future.addListener({
            // Without a back camera (or one CameraX cannot open) findings are still typed or spoken.
            try {
                val provider = future.get()
                val preview = Preview.Builder().build().also {
                    it.setSurfaceProvider(binding.previewView.surfaceProvider)
                }
                imageCapture = ImageCapture.Builder().build()
                // Clearing earlier bindings leaves only this preview and capture bound.
                provider.unbindAll()
                // Binding to this activity's lifecycle lets CameraX open and close the camera
                // along with the screen.
                provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture)
            } catch (e: Exception) {
                imageCapture = null
                ToastUtil.toastMsg(getString(R.string.capture_fail))
            }
        }, ContextCompat.getMainExecutor(this))
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.captureBtn.id -> takePicture()
            binding.deleteFileIv.id -> {
                // An index below zero means nothing is selected, so delete does nothing.
                if (previewAdapter.curSelectedIndex >= 0) {
                    previewAdapter.deleteItemInPosition(previewAdapter.curSelectedIndex)
                }
            }
            binding.voiceToTxtCv.id -> {
                // The stop button shows while dictation runs. Each recognised piece is appended,
                // so dictation adds to typed text instead of replacing it.
                binding.stopVoiceToTxtCv.visibility = View.VISIBLE
                SpeechUtils.startSpeech(this, object : SpeechUtils.SpeechListener {
                    override fun onResult(result: String) {
                        binding.remarkInputEditTxt.append(result)
                    }
                })
            }
            binding.stopVoiceToTxtCv.id -> {
                binding.stopVoiceToTxtCv.visibility = View.GONE
                SpeechUtils.stopSpeech()
            }
            binding.addNewGroupCv.id -> submitFinding()
            binding.immersionFinishCv.id -> ImmersiveManager.finishImmersive()
            binding.exitImmersionTaskIv.id -> finish()
        }
    }

    private fun takePicture() {
        val capture = imageCapture ?: return
        // A millisecond timestamp in the name gives each shot its own file in the cache directory.
        val file = File(cacheDir, "immersion_${System.currentTimeMillis()}.jpg")
        capture.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // This callback runs on the main executor, so the adapter is changed directly.
                    addFile(ImmersionTaskBean.FileInfo(file.absolutePath, ImmersionTaskBean.FileInfo.EDIT_IMG_TYPE))
                }

                override fun onError(exception: ImageCaptureException) {
                    ToastUtil.toastMsg(getString(R.string.capture_fail))
                }
            })
    }

    internal fun addFile(fileInfo: ImmersionTaskBean.FileInfo) {
        previewAdapter.addData(fileInfo)
        // The newest file becomes the selected one, so delete acts on it next; with one file that
        // index is 0.
        previewAdapter.selectedItemInPosition(previewAdapter.data.size - 1)
    }

    /**
     * The shot files go up to object storage, then the finding (files and description) is handed
     * to the AI match; the inputs are cleared for the next one.
     */
    private fun submitFinding() {
        val des = binding.remarkInputEditTxt.text?.toString().orEmpty().trim()
        // The file list is copied before the coroutine starts, so files added during the upload
        // are not part of this finding.
        val files = previewAdapter.data.toList()
        // The AI matches on the description, so nothing is sent without one.
        if (des.isEmpty()) return
        lifecycleScope.launch {
            showLoadingDialog()
            val urls = mutableListOf<CheckItemCheckFile>()
            if (files.isNotEmpty()) {
                // Each successful upload adds one entry and each failure adds none, which the size
                // check below picks up.
                WosManager.uploadFile(
                    "spot-check-center", "Inspection_Center", files.map { File(it.file) }, false
                ) { success, _, _, _ ->
                    // The camera here takes photos only.
                    success?.let { urls.add(CheckItemCheckFile(null, it.url, ImmersionTaskBean.FileInfo.EDIT_IMG_TYPE)) }
                }
            }
            dismissLoadingDialog()
            // A finding is stored only with all of its photos; otherwise the inputs stay for another try.
            if (urls.size < files.size) return@launch
            // A random selfId gives each finding its own key.
            ImmersiveManager.addMatchResult(
                TaskMatchResult(urls = urls, des = des, selfId = UUID.randomUUID().toString())
            )
            binding.remarkInputEditTxt.setText("")
            previewAdapter.setList(mutableListOf())
            refreshState()
        }
    }

    /**
     * Findings so far: the count, and the pie of waiting (1), failed (2) and matched (3) ones.
     */
    private fun refreshState() {
        // A state of 1 or below counts as waiting, so 0 also lands in the first slice; the states
        // 0, 1, 2, 3, 3 give slices of 2, 1 and 2 out of 5.
        val results = ImmersiveManager.readResultState()
        binding.connectionNumTv.text = results.size.toString()
        binding.immersionStatePieChart.setDataList(
            listOf(
                "#FFB020" to results.count { it.state <= 1 },
                "#EB5757" to results.count { it.state == 2 },
                "#27AE60" to results.count { it.state == 3 }
            )
        )
    }

    override fun handleUIEvent(msg: Message) {
        // The finish event must carry this class's simple name; any other name is ignored.
        if (msg.what == EventConst.EVENT_ACTIVITY_FINISH && msg.obj == "ImmersionTaskActivity") {
            finish()
        }
    }

    override fun onDestroy() {
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
        // Dictation is stopped together with the screen, before super.onDestroy runs.
        SpeechUtils.stopSpeech()
        super.onDestroy()
    }
}
