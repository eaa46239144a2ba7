/*
 * Runs a CameraX screen that binds a preview and photo capture to the activity's lifecycle once
 * the camera provider is ready, plus a video recorder for type 2. The shutter saves a photo into
 * the capture folder and optionally stamps it; holding the shutter records a video until release
 * or the time limit. In both cases showResult swaps the live preview for the shot and shows the
 * retake and confirm buttons. resultFile and resultType hold the current shot between showResult,
 * showCamera (which deletes it) and confirm (which returns it), and onDestroy stops any recording
 * and releases the camera.
 */
package im.whale.isd.common.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import com.tellalor.base.utils.FileUtil
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.databinding.ActivityImageCaptureBinding
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Camera screen. Type 1 takes a photo; type 2 also records a video while the shutter is held (up
 * to MAX_VIDEO_SECONDS). The shot is shown for retake or confirm; confirm returns RESULT_OK to
 * the caller's request 102 with the extra "fileInfo" (a FileInfo: file_type "image" or "video",
 * file the local path). isFront opens the front camera (sign-in selfies); isWatermark prints the
 * capture time into the photo's lower left corner.
 */
class ImageCaptureActivity : BActivity<ActivityImageCaptureBinding>() {

    companion object {
        const val REQUEST_CODE = 102
        const val KEY_FILE_INFO = "fileInfo"
        const val TYPE_IMAGE = 1
        const val TYPE_IMAGE_AND_VIDEO = 2
        private const val KEY_TYPE = "type"
        private const val KEY_IS_FRONT = "isFront"
        private const val KEY_IS_WATERMARK = "isWatermark"
        /**
         * Passed to the recorder as a duration limit of 120 000 ms. Reaching it ends the
         * recording, and startRecord keeps such a clip as a success.
         */
        private const val MAX_VIDEO_SECONDS = 120L

        /**
         * isLocal and isAlbum are taken as the callers give them; the shot is always returned as a
         * local file.
         */
        @JvmStatic
        @JvmOverloads
        fun startActivity(
            activity: Activity,
            type: Int,
            isFront: Boolean = false,
            isLocal: Boolean = false,
            isWatermark: Boolean = false,
            isAlbum: Boolean = false
        ) {
            val intent = Intent(activity, ImageCaptureActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            intent.putExtra(KEY_IS_FRONT, isFront)
            intent.putExtra(KEY_IS_WATERMARK, isWatermark)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }

        /**
         * The plain camera: back lens, no watermark.
         */
        @JvmStatic
        fun startUnUploadActivity(activity: Activity, type: Int) = startActivity(activity, type)
    }

    /**
     * Read from the intent in init; any value other than TYPE_IMAGE_AND_VIDEO behaves as photo
     * only.
     */
    private var type = TYPE_IMAGE
    private var isWatermark = false
    private var imageCapture: ImageCapture? = null
    private var videoCapture: VideoCapture<Recorder>? = null
    /**
     * Non-null only while a video is being recorded; both the shutter release and the Finalize
     * event clear it.
     */
    private var recording: Recording? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: androidx.camera.core.Camera? = null
    /**
     * The shot on screen for review, set by showResult. It is null while the live preview shows,
     * which makes confirm do nothing.
     */
    private var resultFile: File? = null
    private var resultType = "image"

    override fun init(savedInstanceState: Bundle?) {
        type = intent.getIntExtra(KEY_TYPE, TYPE_IMAGE)
        isWatermark = intent.getBooleanExtra(KEY_IS_WATERMARK, false)
        val capture = binding.includeCapture
        capture.tvTip.setText(if (type == TYPE_IMAGE_AND_VIDEO) R.string.capture_tip_photo_video else R.string.capture_tip_photo)
        capture.tvBack.setOnClickListener { finish() }
        capture.tvCapture.setOnClickListener { takePhoto() }
        if (type == TYPE_IMAGE_AND_VIDEO) {
            // Returning true marks the long press as handled, so releasing the shutter afterwards
            // does not also count as a click and take a photo.
            capture.tvCapture.setOnLongClickListener {
                startRecord()
                true
            }
            // Returns false so the view still sees every touch and its click and long-click
            // detection keep working. This listener only stops a running recording when the finger
            // lifts or the gesture is cancelled.
            capture.tvCapture.setOnTouchListener { _, event ->
                if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) && recording != null) {
                    recording?.stop()
                    recording = null
                }
                false
            }
        }
        capture.tvRetake.setOnClickListener { showCamera() }
        capture.tvConfirm.setOnClickListener { confirm() }
        // Consumes every touch on the preview and focuses only on release, at the touch point in
        // view coordinates.
        binding.videoPreview.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) focusAt(event.x, event.y)
            true
        }
        startCamera(intent.getBooleanExtra(KEY_IS_FRONT, false))
    }

    private fun startCamera(isFront: Boolean) {
        val future = ProcessCameraProvider.getInstance(this)
        // Runs on the main thread once the provider is ready. If getting the provider fails, the
        // toast shows and imageCapture stays null, so the shutter does nothing.
        future.addListener({
            val provider = try {
                future.get()
            } catch (e: Exception) {
                ToastUtil.toastMsg(R.string.capture_fail)
                return@addListener
            }
            cameraProvider = provider
            val preview = Preview.Builder().build().also { it.setSurfaceProvider(binding.videoPreview.surfaceProvider) }
            val image = ImageCapture.Builder().build()
            imageCapture = image
            val selector = if (isFront) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
            // Removes any use cases already bound through the process-wide provider, so only the
            // ones bound below are active.
            provider.unbindAll()
            // Type 2 adds an HD recorder as a further use case. The returned camera is kept for
            // tap-to-focus.
            camera = if (type == TYPE_IMAGE_AND_VIDEO) {
                val recorder = Recorder.Builder().setQualitySelector(QualitySelector.from(Quality.HD)).build()
                val video = VideoCapture.withOutput(recorder)
                videoCapture = video
                provider.bindToLifecycle(this, selector, preview, image, video)
            } else {
                provider.bindToLifecycle(this, selector, preview, image)
            }
        }, ContextCompat.getMainExecutor(this))
    }

    private fun focusAt(x: Float, y: Float) {
        // Taps before the camera is bound are ignored.
        val control = camera?.cameraControl ?: return
        binding.focusView.startFocus(x, y)
        val point = binding.videoPreview.meteringPointFactory.createPoint(x, y)
        val future = control.startFocusAndMetering(FocusMeteringAction.Builder(point).build())
        future.addListener({
            // A metering request that fails or is cancelled counts as a failed focus.
            val success = try {
                future.get().isFocusSuccessful
            } catch (e: Exception) {
                false
            }
            if (success) binding.focusView.onFocusSuccess() else binding.focusView.onFocusFailed()
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Names files by the current time in milliseconds, e.g. 1234_capture.jpg, in the common
     * capture folder.
     */
    private fun newFile(suffix: String) = File(FileUtil.getCommonPath("capture"), "${System.currentTimeMillis()}_capture.$suffix")

    private fun takePhoto() {
        val capture = imageCapture ?: return
        val file = newFile("jpg")
        capture.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(), ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // The stamp rewrites the saved file before it is shown, so both the preview
                    // and the returned file carry the time.
                    if (isWatermark) stampTime(file)
                    showResult(file, "image")
                }

                override fun onError(exception: ImageCaptureException) {
                    ToastUtil.toastMsg(R.string.capture_fail)
                }
            })
    }

    @SuppressLint("MissingPermission")
    private fun startRecord() {
        val capture = videoCapture ?: return
        val file = newFile("mp4")
        var pending = capture.output.prepareRecording(this, FileOutputOptions.Builder(file)
            .setDurationLimitMillis(TimeUnit.SECONDS.toMillis(MAX_VIDEO_SECONDS)).build())
        // Without the microphone permission, the clip is recorded without sound instead of
        // failing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            pending = pending.withAudioEnabled()
        }
        recording = pending.start(ContextCompat.getMainExecutor(this)) { event ->
            if (event is VideoRecordEvent.Finalize) {
                recording = null
                // A clip stopped by the MAX_VIDEO_SECONDS limit finalizes with
                // ERROR_DURATION_LIMIT_REACHED but is complete, so it is shown like one stopped by
                // release. Any other error deletes the partial file.
                if (event.hasError() && event.error != VideoRecordEvent.Finalize.ERROR_DURATION_LIMIT_REACHED) {
                    file.delete()
                    ToastUtil.toastMsg(R.string.capture_fail)
                } else {
                    showResult(file, "video")
                }
            }
        }
    }

    /**
     * Prints the capture time in white on the photo's lower left corner.
     */
    private fun stampTime(file: File) {
        // A file that cannot be decoded is left unstamped.
        val source = BitmapFactory.decodeFile(file.absolutePath) ?: return
        // The decoded bitmap is immutable, so drawing needs a mutable ARGB_8888 copy; the source
        // is recycled right after.
        val bitmap = source.copy(Bitmap.Config.ARGB_8888, true)
        source.recycle()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            // Text size is a 24th of the width. For a 1920 × 1080 photo that is 80 px, drawn 80 px
            // from the left with its baseline at 1080 − 80 = 1000.
            textSize = bitmap.width / 24f
            setShadowLayer(2f, 1f, 1f, Color.BLACK)
        }
        val text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        Canvas(bitmap).drawText(text, paint.textSize, bitmap.height - paint.textSize, paint)
        // Overwrites the original JPEG at the same path with quality 90.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        bitmap.recycle()
    }

    private fun showResult(file: File, fileType: String) {
        resultFile = file
        resultType = fileType
        if (fileType == "image") {
            binding.imagePhoto.setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
            binding.imagePhoto.visibility = View.VISIBLE
        } else {
            binding.video.visibility = View.VISIBLE
            binding.video.setVideoPath(file.absolutePath)
            // The video preview loops until retake or confirm.
            binding.video.setOnPreparedListener { it.isLooping = true }
            binding.video.start()
        }
        showButtons(true)
    }

    private fun showCamera() {
        // Deleting the discarded shot keeps retakes from leaving files in the capture folder. The
        // camera stays bound, so the live preview shows again once the shot views are hidden.
        resultFile?.delete()
        resultFile = null
        binding.video.stopPlayback()
        binding.video.visibility = View.GONE
        binding.imagePhoto.visibility = View.GONE
        showButtons(false)
    }

    private fun showButtons(result: Boolean) {
        val capture = binding.includeCapture
        // The shutter, tip and back share one visibility and retake and confirm take the opposite
        // one, so exactly one set is visible.
        capture.tvCapture.visibility = if (result) View.GONE else View.VISIBLE
        capture.tvTip.visibility = capture.tvCapture.visibility
        capture.tvBack.visibility = capture.tvCapture.visibility
        capture.tvRetake.visibility = if (result) View.VISIBLE else View.GONE
        capture.tvConfirm.visibility = capture.tvRetake.visibility
    }

    private fun confirm() {
        // There is nothing to return until a shot is on screen.
        val file = resultFile ?: return
        val info = TaskOnlineInspectionTableBean.FileInfo()
        info.file = file.absolutePath
        info.file_type = resultType
        setResult(RESULT_OK, Intent().putExtra(KEY_FILE_INFO, info))
        finish()
    }

    override fun onDestroy() {
        // Stops a recording that is still running and unbinds all use cases before the activity
        // goes away.
        recording?.stop()
        cameraProvider?.unbindAll()
        super.onDestroy()
    }
}
