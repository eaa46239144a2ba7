/*
 * Shows an app-update dialog that downloads an APK through the system DownloadManager and then
 * hands it to AppUtils for installation. The constructor builds the layout, registers a receiver
 * for download-complete and notification-click broadcasts, gets the DownloadManager, puts in a
 * no-op callback when none is given, and wires the buttons. Pressing confirm installs an APK
 * already saved under a name made from the MD5 of the URL; otherwise it starts a download and
 * polls its progress once a second on a Timer thread. The setters and status changes do not touch
 * views directly: they post messages to mHandler, which applies them on the main looper. Status
 * codes 1 to 4 choose which view groups and button labels are shown.
 */
package im.whale.update

import android.app.Dialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import im.whale.update.bean.UpdateBean
import com.tellalor.base.utils.AppUtils
import com.tellalor.base.utils.MD5
import java.io.File
import java.util.Timer
import java.util.TimerTask

/**
 * The download URL is taken from request.urlPath once, at construction.
 */
internal class UpdateDialog(
    context: Context,
    request: UpdateBean,
    callback: UpdateDialogCallback?
) {
    companion object {
        private const val TAG = "WhaleUpdateDialog"
        private const val REQUEST_CODE = 100
        /**
         * Message codes handled by mHandler; each message carries its value in msg.obj.
         */
        private const val MSG_PROGRESS = 1
        private const val MSG_UPDATE_STATUS = 2
        private const val MSG_TITLE = 3
        private const val MSG_CONTENT = 4
        private const val MSG_VERSION_NAME = 5
    }

    private lateinit var mDialog: Dialog
    private lateinit var mTitle: TextView
    private lateinit var mContent: TextView
    private lateinit var mVersionName: TextView
    private lateinit var mCancel: TextView
    private lateinit var mConfirm: Button
    private lateinit var mProgressBar: ProgressBar
    private lateinit var providerCallback: UpdateDialogCallback
    var mContext: Context
    private var downloadManager: DownloadManager? = null
    /**
     * Id returned by DownloadUtils.downloadAPK; the receiver and the polling task both filter
     * their query by it, so they only see the most recent download.
     */
    private var mDownloadId: Long = 0
    /**
     * Created anew by each downloadApk call and cancelled when the download fails or succeeds,
     * when polling throws, or when the user chooses background download.
     */
    private lateinit var mTimer: Timer
    /**
     * One shared query object; setFilterById changes it in place and returns it, so each query
     * uses the current mDownloadId.
     */
    private lateinit var query: DownloadManager.Query
    private lateinit var mDownloadUtils: DownloadUtils
    private lateinit var mBackDownload: TextView

    /**
     * Group 1 is visible for statuses 1, 3 and 4; group 2 is visible during download; group 3 is
     * visible during download only when the update is not enforced.
     */
    private lateinit var mProgress1Content: Group
    private lateinit var mProgress2Content: Group
    private lateinit var mProgress3Content: Group

    private var urlPath: String

    /**
     * Complete broadcasts can come from any download, so the receiver acts only when the row for
     * mDownloadId reports STATUS_SUCCESSFUL. It then notifies the callback, moves to status 4 and
     * installs from the row's local URI. A click on the download notification is only forwarded to
     * clickDownloadPop.
     */
    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                var c: Cursor? = null
                try {
                    // The cursor is kept in c so that the finally block closes it on every exit,
                    // including the early returns and exceptions.
                    downloadManager?.query(query.setFilterById(mDownloadId))?.let {
                        c = it
                    }
                    c?.takeIf { it.moveToFirst() }
                        ?.let {
                            if (it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL) {
                                // A failed download is left to the polling task, which switches
                                // the dialog to status 3.
                                return
                            }
                            providerCallback?.downloadComplete()
                            updateUIStatus(4)
                            // COLUMN_LOCAL_URI holds a file URI, and its path part is the plain
                            // file-system path that installApk expects.
                            Uri.parse(it.getString(it.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)))
                                .path?.let { filePath ->
                                    installApk(filePath)
                                    return
                                }
                        }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    c?.close()
                }
            } else if (intent?.action == DownloadManager.ACTION_NOTIFICATION_CLICKED) {
                providerCallback?.clickDownloadPop()
            }
        }
    }

    /**
     * Views must exist before the listeners and receiver use them. mHandler and isEnforce are
     * declared below this block, so they are initialised only after it runs, and nothing here
     * posts messages.
     */
    init {
        mContext = context
        urlPath = request.urlPath
        initDialogLayout()
        initBroadcastReceiver()
        initDownLoadManager()
        initCallback(callback)
        initOnClickListener()
    }

    private fun initOnClickListener() {
        mCancel.setOnClickListener {
            providerCallback.clickSkipButton()
            mDialog.dismiss()
        }

        mConfirm.setOnClickListener {
            // The APK is looked up in the app's external Downloads directory as the MD5 of urlPath
            // plus ".apk". If the file is present it is installed at once with no network use.
            // Otherwise the dialog enters status 2, resets the bar and starts the download.
            providerCallback.clickUpdateButton()
            val savePath = "${
                mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            }${File.separator}${MD5.toMD5(urlPath)}.apk"
            val apkFile = File(savePath)
            if (apkFile.exists()) {
                installApk(savePath)
            } else {
                updateUIStatus(2)
                setProgress(0)
                downloadApk(urlPath)
            }
        }

        // Only the polling and the dialog stop here; the system download keeps running, and the
        // registered receiver still installs the APK when the download completes.
        mBackDownload.setOnClickListener {
            mTimer.cancel()
            dismiss()
        }
    }

    private fun initBroadcastReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED)
        mContext.registerReceiver(receiver, intentFilter)
    }

    private fun initDialogLayout() {
        // Because the dialog is not cancelable, Back or a touch outside does not close it; only
        // the buttons or dismiss() do.
        mDialog = Dialog(mContext, R.style.UpdateDialogStyle)
        val contentView = View.inflate(mContext, R.layout.dialog_update, null)
        mProgress1Content = contentView.findViewById(R.id.update_progress_1)
        mProgress2Content = contentView.findViewById(R.id.update_progress_2)
        mProgress3Content = contentView.findViewById(R.id.update_progress_3)
        mTitle = contentView.findViewById(R.id.title)
        mContent = contentView.findViewById(R.id.content)
        mContent.movementMethod = ScrollingMovementMethod.getInstance();
        mVersionName = contentView.findViewById(R.id.version_name)
        mCancel = contentView.findViewById(R.id.cancel)
        mConfirm = contentView.findViewById(R.id.confirm)
        mProgressBar = contentView.findViewById(R.id.progress_bar)
        mBackDownload = contentView.findViewById(R.id.tv_back_download)
        mDialog.setContentView(contentView)
        mDialog.setCancelable(false)
        mDialog.setCanceledOnTouchOutside(false)
        val dialogWindow: Window? = mDialog.window
        val lp: WindowManager.LayoutParams? = dialogWindow?.attributes
        // The width is 75% of the screen width; for example, 1080 px gives 810. The window is
        // centred, then raised 100 px by y = -100.
        lp?.width = (Resources.getSystem().displayMetrics.widthPixels * 0.75).toInt()
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.CENTER
        lp?.y = -100
        dialogWindow?.attributes = lp
    }

    private fun initDownLoadManager() {
        downloadManager =
            mContext.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
        query = DownloadManager.Query()
        mDownloadUtils = DownloadUtils(mContext)
    }

    private fun initCallback(callback: UpdateDialogCallback?) {
        // With the no-op fallback, providerCallback is always set after init, so the listeners
        // call it without null checks.
        providerCallback = callback ?: object : UpdateDialogCallback {
            override fun clickUpdateButton() {
            }

            override fun clickSkipButton() {
            }

            override fun clickDownloadPop() {
            }

            override fun onDialogDismiss() {
            }

            override fun downloadComplete() {
            }

            override fun onInstallApk() {
            }
        }
    }

    /**
     * This value is read in show() and in the status handling, where it keeps cancel hidden. Set
     * it before calling show().
     */
    private var isEnforce: Boolean = false

    /**
     * 是否强制升级（默认是可关闭的升级）
     */
    fun setIsEnforce(isEnforce: Boolean) {
        this.isEnforce = isEnforce
    }

    fun setTitle(title: String) {
        // The text is posted rather than set, so these setters can be called from any thread; it
        // is applied later on the main looper.
        mHandler.sendMessage(Message.obtain(mHandler, MSG_TITLE, title))
    }

    fun setVersionName(content: String) {
        mHandler.sendMessage(Message.obtain(mHandler, MSG_VERSION_NAME, content))
    }

    fun setContent(content: String) {
        mHandler.sendMessage(Message.obtain(mHandler, MSG_CONTENT, content))
    }

    // 1 默认
    // 2 下载中
    // 3 下载失败
    // 4 下载完成
    fun updateUIStatus(status: Int) {
        // The status is boxed into msg.obj and parsed back from its string form by mHandler.
        mHandler.sendMessage(Message.obtain(mHandler, MSG_UPDATE_STATUS, status))
    }

    fun setProgress(progress: Int) {
        // A value equal to the bar's current progress is dropped. For example, polling that reads
        // 0% while the bar shows 0 posts nothing.
        if (progress == mProgressBar.progress) {
            return
        }
        mHandler.sendMessage(Message.obtain(mHandler, MSG_PROGRESS, progress))
    }

    fun show() {
        // Cancel visibility is worked out again on each show, so changing isEnforce between shows
        // takes effect.
        if (isEnforce) {
            mCancel.visibility = View.GONE
        } else {
            mCancel.visibility = View.VISIBLE
        }
        mDialog.show()
    }

    fun dismiss() {
        mDialog.dismiss()
    }

    private fun installApk(filePath: String) {
        try {
            // The callback is told before installation begins. If AppUtils throws, a toast reports
            // the failure and the dialog stays open.
            providerCallback.onInstallApk()
            AppUtils.installApp(mContext, filePath)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                mContext,
                mContext.getString(R.string.update_fail),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun downloadApk(url: String) {
        // Nothing happens when downloadManager is null. The prefix check accepts both http and
        // https URLs.
        downloadManager?.let { manger ->
            if (!url.startsWith("http")) {
                Toast.makeText(
                    mContext,
                    mContext.getString(R.string.download_apk_failed),
                    Toast.LENGTH_SHORT
                ).show()
                dismiss()
                return
            }

            try {
                // If the download cannot be enqueued, the dialog is dismissed, and no timer is
                // created for this attempt.
                mDownloadId = mDownloadUtils.downloadAPK(url, manger)
            } catch (e: Exception) {
                Toast.makeText(
                    mContext,
                    mContext.getString(R.string.download_apk_failed),
                    Toast.LENGTH_SHORT
                ).show()
                dismiss()
                e.printStackTrace()
                return
            }

            // The first poll runs at once and later polls follow every 1000 ms on the Timer's own
            // thread. This is why UI changes go through updateUIStatus and setProgress.
            mTimer = Timer()
            val task: TimerTask = object : TimerTask() {
                override fun run() {
                    try {
                        val cursor = manger.query(query.setFilterById(mDownloadId))
                        if (cursor.moveToFirst()) {
                            val downloadStatus =
                                cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                            when (downloadStatus) {
                                // A paused or pending download leaves the UI as it is and polling
                                // continues.
                                DownloadManager.STATUS_PAUSED,
                                DownloadManager.STATUS_PENDING -> {

                                }
                                DownloadManager.STATUS_RUNNING -> {
                                    updateUIStatus(2)
                                    val total =
                                        cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                                    // The total is unknown while it is -1 or 0, so this tick is
                                    // skipped. The cursor is closed here because the return skips
                                    // the close at the end of the task.
                                    if (total <= 0) {
                                        cursor.close()
                                        return
                                    }
                                    val downloaded =
                                        cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                                    // The multiplication is done in Long before dividing, so small
                                    // fractions are not cut to 0. For example, 3,500,000 of
                                    // 7,000,000 bytes gives 350,000,000 / 7,000,000 = 50.
                                    val progress = downloaded * 100 / total
                                    setProgress(progress.toInt())
                                }
                                DownloadManager.STATUS_FAILED -> {
                                    mTimer.cancel()
                                    updateUIStatus(3)
                                }
                                // This branch only updates the UI; the install itself is started
                                // by the receiver's complete broadcast.
                                DownloadManager.STATUS_SUCCESSFUL -> {
                                    mTimer.cancel()
                                    updateUIStatus(4)
                                }
                            }
                        }
                        cursor.close()
                    } catch (e: Exception) {
                        // Any error during a poll stops further polling, and the dialog stays in
                        // its current state.
                        mTimer.cancel()
                        e.printStackTrace()
                    }
                }
            }
            mTimer.schedule(task, 0, 1000)
        }

    }

    /**
     * The handler is bound to the main looper, so all view changes made from messages run on the
     * UI thread.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_PROGRESS -> {
                    // The value is read back through its string form, so the message must carry an
                    // Int.
                    val progress =
                        if (TextUtils.isEmpty("" + msg.obj)) "1" else "" + msg.obj
                    mProgressBar.progress = progress.toInt()
                }
                MSG_UPDATE_STATUS -> {
                    val status = Integer.parseInt(
                        if (TextUtils.isEmpty("" + msg.obj)) "1" else "" + msg.obj
                    )
                    // Statuses 1, 3 and 4 share the idle layout and differ only in the title and
                    // confirm label (update, retry, install). Status 2 hides cancel even when the
                    // update is not enforced. Any other status is ignored.
                    when (status) {
                        1 -> {
                            mTitle.text =
                                mContext.getString(R.string.update_title_new_version)
                            mProgress1Content.visibility = View.VISIBLE
                            mProgress2Content.visibility = View.GONE
                            mProgress3Content.visibility = View.GONE
                            if (!isEnforce) {
                                mCancel.visibility = View.VISIBLE
                            }
                            mConfirm.text =
                                mContext.getString(R.string.update_button_update)
                        }
                        2 -> {
                            mTitle.text =
                                mContext.getString(R.string.update_title_downloading)

                            mCancel.visibility = View.GONE
                            mProgress1Content.visibility = View.GONE
                            mProgress2Content.visibility = View.VISIBLE
                            if (!isEnforce) {
                                mProgress3Content.visibility = View.VISIBLE
                            }
                        }
                        3 -> {
                            mTitle.text =
                                mContext.getString(R.string.update_title_new_version)
                            mProgress1Content.visibility = View.VISIBLE
                            mProgress2Content.visibility = View.GONE
                            mProgress3Content.visibility = View.GONE
                            if (!isEnforce) {
                                mCancel.visibility = View.VISIBLE
                            }
                            mConfirm.text =
                                mContext.getString(R.string.update_button_retry)
                        }
                        4 -> {
                            mTitle.text =
                                mContext.getString(R.string.update_title_new_version)
                            mProgress1Content.visibility = View.VISIBLE
                            mProgress2Content.visibility = View.GONE
                            mProgress3Content.visibility = View.GONE
                            if (!isEnforce) {
                                mCancel.visibility = View.VISIBLE
                            }
                            mConfirm.text =
                                mContext.getString(R.string.update_button_install)
                        }
                        else -> {
                        }
                    }
                }
                MSG_TITLE -> {
                    // Title, content and version name are shown as the string form of the posted
                    // object.
                    mTitle.text = "" + msg.obj
                }
                MSG_CONTENT -> {
                    mContent.text = "" + msg.obj
                }
                MSG_VERSION_NAME -> {
                    mVersionName.text = "" + msg.obj
                }
            }
        }
    }

}
