/*
 * Shows upload or download transfers in three lists: in progress, failed and finished. It loads
 * them from the transfer table on a worker thread and lets the user clear, retry or play entries.
 * On start, updateTransferNum fills the backing lists and adapters, and updateUIStatus syncs
 * section visibility and counts. After that, TransferManage callbacks move single entries between
 * the lists, and UI events trigger a full reload. Clearing removes rows at once and soft-deletes
 * the rows in the database in the background. Retrying a failed entry re-queues it, after a
 * non-WiFi confirmation and, for plain downloads, storage permission.
 */
package im.whale.isd.videoDevice.ui

import android.graphics.Color
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.FileIOUtils
import com.tellalor.base.utils.TemporaryThreadManager
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.track.IgnoreAutoPageTrack
import im.whale.isd.common.ui.activity.VideoPlayerActivity
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.AppNetworkUtils
import im.whale.isd.common.utils.ClickUtil
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.video.TransferListener
import im.whale.isd.common.video.TransferManage
import im.whale.isd.common.video.TransferTask
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.ActivityVideoTansferBinding
import im.whale.isd.db.Database
import im.whale.isd.db.Transfer
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.videoDevice.adapter.VideoTransferListAdapter
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.LazyThreadSafetyMode

/**
 * The activity is its own TransferListener for per-task progress, success and failure. It is also
 * its own UIEventListener for coarse uploading and downloading events that trigger a full reload.
 */
@IgnoreAutoPageTrack
class VideoTransferActivity : BActivity<ActivityVideoTansferBinding>(), TransferListener, UIEventListener {

    private val TAG = "VideoTransferActivity"
    /**
     * Selects which tab is shown. Every query, callback filter, dialog text and file-deletion rule
     * below branches on this flag, so it must change only through the tab clicks or initData.
     */
    private var isUpload = false
    /**
     * Saved with currentTask while a storage permission request is pending, so
     * onRequestPermissionsResult can resume the download of that failed row.
     */
    private var currentPosition = 0
    private var currentTask: TransferTask? = null
    /**
     * Backing lists that mirror the three adapters index for index. Row indexes found here are
     * applied to the adapters, so every removal or addition must be made to both the list and its
     * adapter.
     */
    private val processListData = ArrayList<Transfer>()
    private val successListData = ArrayList<Transfer>()
    private val errorListData = ArrayList<Transfer>()
    private var adapterProcess: VideoTransferListAdapter? = null
    private var adapterError: VideoTransferListAdapter? = null
    private var adapterSuccess: VideoTransferListAdapter? = null
    /**
     * Stays true until the first updateUIStatus pass has run. That pass dismisses the loading
     * dialog, and progress callbacks are ignored until then.
     */
    private val isFirst = AtomicBoolean(true)
    private var clearDialog: CommonDialog? = null
    /**
     * Resolved once on first access, under a lock. It is used only in initData to decide which
     * tabs are visible.
     */
    private val bizPermission: IBizPermission by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Beans.factory().get(IBizPermission::class.java)
    }
    private val gson by lazy { Gson() }

    /**
     * Views and adapters must exist before listeners are attached to them, so initData runs first.
     */
    override fun init(bundle: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        // Dismissed by the first updateUIStatus run, which comes from the updateEmpty call at the
        // end of this method.
        showLoadingDialog()
        binding.titleBar.setTvCenter(getString(im.whale.isd.R.string.transfer_list_title))
        // This is the initial tab taken from the launch extra. The permission branches below can
        // override it when only one of the two actions is allowed.
        isUpload = intent.getBooleanExtra("isUpload", false)

        if (bizPermission.checkOrPermissions(BizPermEnum.VIActionUploadCloud, BizPermEnum.VIActionVideoDownload)) {
            binding.llTab.visibility = View.VISIBLE
            // 仅含 下载 权限
            if (bizPermission.checkPermission(BizPermEnum.VIActionVideoDownload) && !bizPermission.checkPermission(BizPermEnum.VIActionUploadCloud)
            ) {
                binding.rlDownload.visibility = View.VISIBLE
                binding.rlUpload.visibility = View.GONE
                binding.vLine.visibility = View.GONE
                // Only download is allowed, so the upload extra is ignored and the download tab is
                // forced.
                isUpload = false
            } else if (bizPermission.checkAndPermissions(BizPermEnum.VIActionVideoDownload, BizPermEnum.VIActionUploadCloud)) {
                binding.rlDownload.visibility = View.VISIBLE
                binding.rlUpload.visibility = View.VISIBLE
                binding.vLine.visibility = View.VISIBLE
            } else if (bizPermission.checkPermission(BizPermEnum.VIActionUploadCloud) && !bizPermission.checkPermission(BizPermEnum.VIActionVideoDownload)
            ) {
                binding.rlUpload.visibility = View.VISIBLE
                binding.rlDownload.visibility = View.GONE
                binding.vLine.visibility = View.GONE
                // Only upload is allowed, so the upload tab is forced.
                isUpload = true
            }
        } else {
            // With neither permission the tab bar is hidden, and isUpload keeps the value from the
            // intent.
            binding.llTab.visibility = View.GONE
        }

        adapterProcess = VideoTransferListAdapter()
        // With no item animator, frequent notifyItemChanged calls from progress updates redraw
        // rows without change animations.
        binding.listProcess.itemAnimator = null
        binding.listProcess.layoutManager = LinearLayoutManager(this)
        binding.listProcess.adapter = adapterProcess

        adapterError = VideoTransferListAdapter()
        binding.listError.itemAnimator = null
        binding.listError.layoutManager = LinearLayoutManager(this)
        binding.listError.adapter = adapterError

        adapterSuccess = VideoTransferListAdapter()
        binding.listSuccess.itemAnimator = null
        binding.listSuccess.layoutManager = LinearLayoutManager(this)
        binding.listSuccess.adapter = adapterSuccess
        // This sets the tab styling and starts the first asynchronous load.
        updateEmpty()
    }

    private fun initListener() {
        // Registration is undone in onDestroy. Callbacks can arrive while the activity is stopped,
        // but the coarse UI events are only received between onStart and onStop.
        TransferManage.getInstance().addListener(this)

        adapterProcess?.setItemClick(object : VideoTransferListAdapter.ItemClickListener {
            override fun onClear(bean: Transfer, position: Int) {
                // The url is passed instead of the position. showClearDialog looks the row up
                // again when the user confirms, so the index matches the list at that moment.
                showClearDialog(false, true, bean.url, bean.transferStatus)
            }

            override fun onItemClick(bean: Transfer, position: Int) {

            }

            override fun onRetry(view: View, bean: Transfer, position: Int) {
            }

        })

        adapterSuccess?.setItemClick(object : VideoTransferListAdapter.ItemClickListener {
            override fun onClear(bean: Transfer, position: Int) {
                showClearDialog(false, false, bean.url, bean.transferStatus)
            }

            override fun onItemClick(bean: Transfer, position: Int) {
                Log.e(TAG, "==filePath==${bean.filePath}")
                // Upload entries play their file path without checking the file. Download entries
                // first check that the local file still exists and show a toast otherwise.
                if (isUpload) {
                    VideoPlayerActivity.startActivity(this@VideoTransferActivity, bean.filePath, "", false)
                } else {
                    if (File(bean.filePath).exists()) {
                        VideoPlayerActivity.startActivity(this@VideoTransferActivity, bean.filePath, "", false)
                    } else {
                        ToastUtil.toastMsg(getString(im.whale.isd.R.string.video_record_download_tip_9))
                    }
                }
            }

            override fun onRetry(view: View, bean: Transfer, position: Int) {
            }

        })

        adapterError?.setItemClick(object : VideoTransferListAdapter.ItemClickListener {
            override fun onClear(bean: Transfer, position: Int) {
                showClearDialog(false, false, bean.url, bean.transferStatus)
            }

            override fun onItemClick(bean: Transfer, position: Int) {
            }

            override fun onRetry(view: View, bean: Transfer, position: Int) {
                // Taps within 500 ms on the same view are dropped, so one tap cannot start two
                // retries.
                if (ClickUtil.isFastDoubleClick(view, 500)) return
                checkNetworkTypeAndShowConfirmDialog(position, bean)
            }

        })
        binding.tvTransferProcessClear.setOnClickListener {
            // The last argument only matters when it equals 3, which selects the success list. The
            // values 1 and 2 both fall through to the non-success path for the process and error
            // sections.
            showClearDialog(true, true, "", 1)
        }
        binding.tvTransferErrorClear.setOnClickListener {
            showClearDialog(true, false, "", 2)
        }
        binding.tvTransferSuccessClear.setOnClickListener {
            showClearDialog(true, false, "", 3)
        }
        // A tab switch reloads everything through updateEmpty. Tapping the tab that is already
        // selected does nothing.
        binding.tvDownload.setOnClickListener {
            if (isUpload) {
                isUpload = false
                updateEmpty()
            }
        }
        binding.tvUpload.setOnClickListener {
            if (!isUpload) {
                isUpload = true
                updateEmpty()
            }
        }
    }

    /**
     * Sets the section labels and tab highlight for the current isUpload value, then reloads all
     * three lists from the database.
     */
    private fun updateEmpty() {
        if (isUpload) {
            binding.tvTransferProcess.text = getText(im.whale.isd.R.string.video_record_upload_tip_2)
            binding.tvTransferError.text = getText(im.whale.isd.R.string.video_record_upload_tip_3)
            binding.tvTransferSuccess.text = getText(im.whale.isd.R.string.transfer_upload_success)
            binding.tvUpload.setTextColor(ContextCompat.getColor(this, im.whale.isd.videoDevice.R.color.blue_006BD6))
            binding.tvUpload.paint.setFakeBoldText(true)
            binding.vUpload.visibility = View.VISIBLE
            binding.tvDownload.setTextColor(ContextCompat.getColor(this, im.whale.isd.videoDevice.R.color.black_a_65))
            binding.tvDownload.paint.setFakeBoldText(false)
            binding.vDownload.visibility = View.GONE
        } else {
            binding.tvTransferProcess.text = getText(im.whale.isd.R.string.video_record_download_tip_1)
            binding.tvTransferError.text = getText(im.whale.isd.R.string.video_record_download_tip_2)
            binding.tvTransferSuccess.text = getText(im.whale.isd.R.string.transfer_download_success)
            binding.tvUpload.setTextColor(ContextCompat.getColor(this, im.whale.isd.videoDevice.R.color.black_a_65))
            binding.tvUpload.paint.setFakeBoldText(false)
            binding.vUpload.visibility = View.GONE
            binding.tvDownload.setTextColor(ContextCompat.getColor(this, im.whale.isd.videoDevice.R.color.blue_006BD6))
            binding.tvDownload.paint.setFakeBoldText(true)
            binding.vDownload.visibility = View.VISIBLE
        }
        updateTransferNum()
    }

    /**
     * Removes one entry. For an in-progress entry it first cancels the live transfer. It then
     * drops the row from the matching list and adapter in a posted block, and finally soft-deletes
     * the database rows on a worker thread. The position comes from showClearDialog's url search
     * over the same backing list.
     */
    private fun clearVideo(bean: Transfer, position: Int, isProcess: Boolean, transferStatus: Int) {
        if (isProcess) {
            // 取消
            if (bean.transferType == 3) {
                // Entries of transferType 3 are cancelled through the P2P path by task id. Other
                // entries go through cancel with the current tab flag, provided a task object is
                // attached.
                TransferManage.getInstance().cancelP2PDownload(bean.task?.taskId)
            } else {
                val task = bean.task
                if (task != null) {
                    TransferManage.getInstance().cancel(isUpload, bean.task)
                } else {
                    val map = HashMap<String, String>()
                    map["task"] = "null"
                    // With no task there is nothing to cancel. A log entry is written instead, and
                    // the row is still removed below.
                    WhaleLogUtils.i(null, "MODULE_WOS", "取消失败", gson.toJson(map), false, false, null)
                }
            }
            // The list edit is posted to the RecyclerView's queue, so the backing list and the
            // adapter change together on the UI thread after the cancel calls return.
            binding.listProcess.post {
                processListData.removeAt(position)
                adapterProcess?.removeAt(position)
                updateUIStatus()
            }
        } else {
            // For non-process entries, transferStatus 3 selects the success list and any other
            // value selects the error list.
            if (transferStatus == 3) {
                binding.listSuccess.post {
                    successListData.removeAt(position)
                    adapterSuccess?.removeAt(position)
                    updateUIStatus()
                }
            } else {
                binding.listError.post {
                    errorListData.removeAt(position)
                    adapterError?.removeAt(position)
                    updateUIStatus()
                }
            }
        }
        // Rows are marked with isDelete = 1 rather than deleted. The matching video record is
        // looked up by url, uid and company and marked the same way.
        TemporaryThreadManager.get().start {
            bean.isDelete = 1
            Database.getInstance().transferDao.update(bean)

            // 查询更新
            val videoRecord = Database.getInstance().videoRecordDao.findVideoRecordByUrl(bean.url,
                DataCenter.getInstance().uid, DataCenter.getInstance().companyID)
            if (videoRecord != null) {
                videoRecord.isDelete = 1
                Database.getInstance().videoRecordDao.update(videoRecord)
                // The local mixture file is deleted only on the download tab and only for entries
                // whose status is not 3. Finished downloads keep their file on disk.
                if (bean.transferStatus != 3 && !isUpload) {
                    FileIOUtils.deleteFile(videoRecord.mixtureFilePath)
                }
            }
        }
    }

    /**
     * Copies the list before starting the worker, so the loop iterates a snapshot that the
     * UI-thread clear further down cannot change.
     */
    private fun clearAllProcessVideo() {
        val transfers = ArrayList(processListData)
        TemporaryThreadManager.get().start {
            // All live transfers for the current direction are cancelled before their rows are
            // soft-deleted.
            TransferManage.getInstance().cancelAll(isUpload)
            for (transfer in transfers) {
                val bean: Transfer = transfer
                bean.isDelete = 1
                Database.getInstance().transferDao.update(bean)

                // 查询更新
                val videoRecord = Database.getInstance().videoRecordDao.findVideoRecordByUrl(bean.url,
                    DataCenter.getInstance().uid, DataCenter.getInstance().companyID)
                if (videoRecord != null) {
                    videoRecord.isDelete = 1
                    Database.getInstance().videoRecordDao.update(videoRecord)
                    if (bean.transferStatus != 3 && !isUpload) {
                        FileIOUtils.deleteFile(videoRecord.mixtureFilePath)
                    }
                }
            }
            // The list is cleared only after every database update is done, then the adapter and
            // section counts are refreshed on the UI thread.
            runOnUiThread {
                processListData.clear()
                adapterProcess?.setList(processListData)
                updateUIStatus()
            }
        }
    }

    /**
     * Same soft-delete flow as clearAllProcessVideo. Failed entries have no running transfer, so
     * nothing is cancelled.
     */
    private fun clearAllErrorVideo() {
        val transfers = ArrayList(errorListData)
        TemporaryThreadManager.get().start {
            for (transfer in transfers) {
                val bean: Transfer = transfer
                bean.isDelete = 1
                Database.getInstance().transferDao.update(bean)

                // 查询更新
                val videoRecord = Database.getInstance().videoRecordDao.findVideoRecordByUrl(bean.url,
                    DataCenter.getInstance().uid, DataCenter.getInstance().companyID)
                if (videoRecord != null) {
                    videoRecord.isDelete = 1
                    Database.getInstance().videoRecordDao.update(videoRecord)
                    if (bean.transferStatus != 3 && !isUpload) {
                        FileIOUtils.deleteFile(videoRecord.mixtureFilePath)
                    }
                }
            }
            runOnUiThread {
                errorListData.clear()
                adapterError?.setList(errorListData)
                updateUIStatus()
            }
        }
    }

    /**
     * Same soft-delete flow for finished entries. Their status is 3, so the file-deletion check
     * never removes a mixture file here.
     */
    private fun clearAllSuccessVideo() {
        val transfers = ArrayList(successListData)
        TemporaryThreadManager.get().start {
            for (transfer in transfers) {
                val bean: Transfer = transfer
                bean.isDelete = 1
                Database.getInstance().transferDao.update(bean)

                // 查询更新
                val videoRecord = Database.getInstance().videoRecordDao.findVideoRecordByUrl(bean.url,
                    DataCenter.getInstance().uid, DataCenter.getInstance().companyID)
                if (videoRecord != null) {
                    videoRecord.isDelete = 1
                    Database.getInstance().videoRecordDao.update(videoRecord)
                    if (bean.transferStatus != 3 && !isUpload) {
                        FileIOUtils.deleteFile(videoRecord.mixtureFilePath)
                    }
                }
            }
            runOnUiThread {
                successListData.clear()
                adapterSuccess?.setList(successListData)
                updateUIStatus()
            }
        }
    }

    /**
     * Reloads all three sections for the current tab. The queries run on a worker thread, and the
     * results are swapped into the backing lists and adapters on the UI thread.
     */
    private fun updateTransferNum() {
        TemporaryThreadManager.get().start {
            // 查询信息
            val processList = ArrayList<Transfer>()
            val errorList = ArrayList<Transfer>()
            val successList = ArrayList<Transfer>()
            try {
                // The rows are loaded into local lists on a worker thread. If a query throws,
                // whatever was loaded before the failure is still pushed to the adapters.
                if (isUpload) {
                    // The first array selects statuses 1 and 4 for in progress, 2 for failed and 3
                    // for finished. The second array is 2 on the upload tab and 1 and 3 on the
                    // download tab.
                    processList.addAll(Database.getInstance().transferDao.getTransferFiles(DataCenter.getInstance()
                        .uid, DataCenter.getInstance().companyID, intArrayOf(1, 4), intArrayOf(2)))
                    errorList.addAll(Database.getInstance().transferDao.getTransferFiles(DataCenter.getInstance().uid, DataCenter.getInstance().companyID, intArrayOf(2), intArrayOf(2)))
                    successList.addAll(Database.getInstance().transferDao.getTransferFiles(DataCenter.getInstance().uid, DataCenter.getInstance().companyID, intArrayOf(3), intArrayOf(2))
                    )
                } else {
                    processList.addAll(Database.getInstance().transferDao.getTransferFiles(DataCenter.getInstance()
                        .uid, DataCenter.getInstance().companyID, intArrayOf(1, 4), intArrayOf(1, 3)))
                    errorList.addAll(Database.getInstance().transferDao.getTransferFiles(DataCenter.getInstance().uid, DataCenter.getInstance().companyID, intArrayOf(2), intArrayOf(1, 3)))
                    successList.addAll(Database.getInstance().transferDao.getTransferFiles(DataCenter.getInstance().uid, DataCenter.getInstance().companyID, intArrayOf(3), intArrayOf(1, 3))
                    )
                }
            } catch (e: Exception) {
                println(e)
            }
            Log.e(TAG, "==processListData==${processList}")
            Log.e(TAG, "==errorListData==${errorList}")
            Log.e(TAG, "==successListData==${successList}")
            runOnUiThread {
                // Only the in-progress list is deduplicated, using equals through contains. If two
                // equal rows come back, one row is shown and the count is 1. The failed and
                // finished lists are taken as returned.
                val tmpProcessList = ArrayList<Transfer>()
                for (bean in processList) {
                    if (!tmpProcessList.contains(bean)) {
                        tmpProcessList.add(bean)
                    }
                }
                processListData.clear()
                processListData.addAll(tmpProcessList)
                errorListData.clear()
                errorListData.addAll(errorList)
                successListData.clear()
                successListData.addAll(successList)
                // Adapters receive the same list instances that the activity later edits by index,
                // which keeps the two aligned.
                adapterProcess?.setList(processListData)
                adapterError?.setList(errorListData)
                adapterSuccess?.setList(successListData)
                updateUIStatus()
            }
        }
    }

    /**
     * Updates section visibility, counts and dividers from the backing list sizes. The work runs
     * through runOnUiThread, so callers on worker threads or in synchronized callbacks can use it.
     */
    private fun updateUIStatus() {
        runOnUiThread {
            if (processListData.size > 0) {
                binding.llTransferProcess.visibility = View.VISIBLE
            } else {
                binding.llTransferProcess.visibility = View.GONE
            }
            binding.tvTransferProcessNum.text = processListData.size.toString()
            // The divider above the failed section shows only if another section is also
            // non-empty. For example, process 0, failed 2 and success 0 hides it, while process 0,
            // failed 2 and success 1 shows it.
            if (errorListData.size > 0) {
                binding.llTransferError.visibility = View.VISIBLE
                if (processListData.size == 0 && successListData.size == 0) {
                    binding.vError.visibility = View.GONE
                } else {
                    binding.vError.visibility = View.VISIBLE
                }
            } else {
                binding.llTransferError.visibility = View.GONE
                binding.vError.visibility = View.GONE
            }
            binding.tvTransferErrorNum.text = errorListData.size.toString()
            if (successListData.size > 0) {
                binding.llTransferSuccess.visibility = View.VISIBLE
                // The divider above the finished section depends only on the in-progress section.
                // With process 0, failed 2 and success 1 it stays hidden.
                if (processListData.size > 0) {
                    binding.vSuccess.visibility = View.VISIBLE
                } else {
                    binding.vSuccess.visibility = View.GONE
                }
            } else {
                binding.llTransferSuccess.visibility = View.GONE
                binding.vSuccess.visibility = View.GONE
            }
            binding.tvTransferSuccessNum.text = successListData.size.toString()
            // When all three lists are empty, the scroll view is replaced by the empty-state
            // layout.
            if (processListData.size == 0 && errorListData.size == 0 && successListData.size == 0) {
                binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                binding.scrollView.visibility = View.GONE
            } else {
                binding.includeEmpty.llEmpty.visibility = View.GONE
                binding.scrollView.visibility = View.VISIBLE
            }
            // The first pass closes the loading dialog from initData and opens the gate in
            // onProgressChange.
            if (isFirst.get()) {
                isFirst.set(false)
                dismissLoadingDialog()
            }
            Log.e(TAG, "==updateUIStatus==processListData=${processListData.size},errorListData=${errorListData.size}," +
                        "successListData=${successListData.size}.")
        }
    }


    override fun onDestroy() {
        TransferManage.getInstance().removeListener(this)
        super.onDestroy()
    }

    /**
     * Callbacks with transferType 2 are applied only while the upload tab is shown. All other
     * types are applied only on the download tab, so events for the hidden tab are dropped until
     * the next reload.
     */
    override fun onSuccess(transferType: Int, taskId: String, originUrl: String, targetUrl: String) {
        if (transferType == 2) {
            if (isUpload) {
                onSuccessChange(taskId, targetUrl)
            }
        } else {
            if (!isUpload) {
                onSuccessChange(taskId, targetUrl)
            }
        }
    }

    /**
     * Synchronized on the activity, so the success, progress and failure handlers do not
     * interleave their edits of the backing lists.
     */
    @Synchronized
    private fun onSuccessChange(taskId: String, targetUrl: String) {
        Log.e(TAG, "==onSuccess==taskId=${taskId},targetUrl=${targetUrl},isFirst=${isFirst}")
        // 从进行中移除，添加至完成
        // 移除进行中
        adapterProcess?.let {
            // The index is searched in processListData. The posted adapter removals run in the
            // same order as the list changes, so each index matches the adapter when it runs.
            var index = -1
            for (position in 0 until processListData.size) {
                if (TextUtils.equals(processListData[position].task?.taskId, taskId)) {
                    index = position
                    break
                }
            }
            if (index > -1) {
                binding.listProcess.post {
                    it.removeAt(index)
                }
                processListData.removeAt(index)
            }
        }
        // 添加到成功
        adapterSuccess?.let { adapter ->
            for (position in 0 until successListData.size) {
                if (TextUtils.equals(successListData[position].task?.taskId, taskId)) {
                    return@let
                }
            }
            // 查询更新
            val transfer = Database.getInstance().transferDao.findTransferById(taskId)
            transfer?.transferStatus = 2
            if (transfer != null) {
                transfer.transferStatus = 3
                successListData.add(transfer)
                binding.listSuccess.post {
                    adapter.addData(transfer)
                }
            }
        }
        // This runs even when the task was in neither list, so counts and visibility always match
        // the backing lists.
        updateUIStatus()
    }


    /**
     * Filtered by transfer type and the current tab in the same way as onSuccess.
     */
    override fun onProgress(transferType: Int, taskId: String, originUrl: String, currentSize: Long, totalSize: Long,
        needSPeed: Float) {
        if (transferType == 2) {
            if (isUpload) {
                onProgressChange(taskId, currentSize, totalSize, needSPeed)
            }
        } else {
            if (!isUpload) {
                onProgressChange(taskId, currentSize, totalSize, needSPeed)
            }
        }
    }

    @Synchronized
    private fun onProgressChange(taskId: String, currentSize: Long, totalSize: Long, needSPeed: Float) {
        // Progress is dropped until the first load has filled the lists. This keeps the lookup
        // below from appending rows that the initial query would also return.
        if (isFirst.get()) {
            return
        }
        adapterProcess?.let {
            // A known task has its speed and sizes updated in place, and only that row is redrawn.
            for (position in 0 until processListData.size) {
                if (TextUtils.equals(processListData[position].task?.taskId, taskId)) {
                    processListData[position].netSpeed = needSPeed
                    processListData[position].currentSize = currentSize
                    processListData[position].totalSize = totalSize
                    binding.listProcess.post {
                        it.notifyItemChanged(position)
                    }
                    return
                }
            }
            // 从表中查询更新
            val transfer = Database.getInstance().transferDao.findTransferById(taskId)
            if (transfer != null) {
                transfer.transferStatus = 1
                processListData.add(transfer)
                binding.listProcess.post {
                    it.addData(transfer)
                }
            }
            // Counts are refreshed only when a row may have been added. Progress updates on
            // existing rows return earlier without touching the section counts.
            updateUIStatus()
        }
    }

    /**
     * Filtered by transfer type and the current tab in the same way as onSuccess. The log shows
     * the failure whether or not it is applied.
     */
    override fun onFail(transferType: Int, taskId: String, originUrl: String, errorCode: Int, msg: String) {
        Log.e(TAG,
            "==onFail==transferType=${transferType},originUrl=${originUrl},errorCode=$errorCode,msg=$msg,isFirst=${isFirst}")
        if (transferType == 2) {
            if (isUpload) {
                onFailChange(taskId, errorCode, msg)
            }
        } else {
            if (!isUpload) {
                onFailChange(taskId, errorCode, msg)
            }
        }
    }

    /**
     * Moves a task from in progress to failed, following the same steps as onSuccessChange.
     */
    @Synchronized
    private fun onFailChange(taskId: String, errorCode: Int, msg: String) {
        // 移除进行中
        adapterProcess?.let {
            var index = -1
            for (position in 0 until processListData.size) {
                if (TextUtils.equals(processListData[position].task?.taskId, taskId)) {
                    index = position
                    break
                }
            }
            if (index > -1) {
                binding.listProcess.post {
                    it.removeAt(index)
                }
                processListData.removeAt(index)
            }
        }
        // 添加到失败
        adapterError?.let {
            // A task already in the failed list is not added again.
            for (position in 0 until errorListData.size) {
                if (TextUtils.equals(errorListData[position].task?.taskId, taskId)) {
                    return@let
                }
            }
            // 查询更新
            val transfer = Database.getInstance().transferDao.findTransferById(taskId)
            transfer?.transferStatus = 2
            if (transfer != null) {
                errorListData.add(transfer)
                binding.listError.post {
                    it.addData(transfer)
                }
            }
        }
        updateUIStatus()
    }

    /**
     * Builds and shows the confirmation dialog for one entry or a whole section. The title and
     * hint depend on the tab, the scope and the section, and the work is done only when the right
     * button is tapped.
     */
    private fun showClearDialog(isClearAll: Boolean, isProcess: Boolean, url: String, transferStatus: Int) {
        clearDialog = CommonDialog()
        // The cancel button only dismisses the dialog, and only while it is attached to the
        // fragment manager.
        clearDialog?.setLeftText(getString(im.whale.isd.videoDevice.R.string.video_record_dialog_button_1), Color.parseColor("#A6000000")) {
            if (clearDialog != null && clearDialog!!.isAdded) {
                clearDialog?.dismissAllowingStateLoss()
            }
        }
        clearDialog?.setRightText(getString(im.whale.isd.videoDevice.R.string.video_record_dialog_button_2), Color.parseColor("#EB5757")) {
            // Clearing a whole section is routed by isProcess first, then by transferStatus 3 for
            // finished versus failed.
            if (isClearAll) {
                if (isProcess) {
                    clearAllProcessVideo()
                } else {
                    if (transferStatus == 3) {
                        clearAllSuccessVideo()
                    } else {
                        clearAllErrorVideo()
                    }
                }
            } else {
                // Only the first row whose url matches is cleared. If the url is gone by the time
                // the user confirms, nothing happens.
                var index = -1
                if (isProcess) {
                    for (position in 0 until processListData.size) {
                        if (TextUtils.equals(processListData[position].url, url)) {
                            index = position
                            break
                        }
                    }
                    if (index > -1) {
                        processListData.getOrNull(index)?.let { bean ->
                            clearVideo(bean, index, isProcess, transferStatus)
                        }
                    }
                } else {
                    if (transferStatus == 3) {
                        for (position in 0 until successListData.size) {
                            if (TextUtils.equals(successListData[position].url, url)) {
                                index = position
                                break
                            }
                        }
                        if (index > -1) {
                            successListData.getOrNull(index)?.let { bean ->
                                clearVideo(bean, index, isProcess, transferStatus)
                            }
                        }
                    } else {
                        for (position in 0 until errorListData.size) {
                            if (TextUtils.equals(errorListData[position].url, url)) {
                                index = position
                                break
                            }
                        }
                        if (index > -1) {
                            errorListData.getOrNull(index)?.let { bean ->
                                clearVideo(bean, index, isProcess, transferStatus)
                            }
                        }
                    }
                }
            }
            if (clearDialog != null && clearDialog!!.isAdded) {
                clearDialog?.dismissAllowingStateLoss()
            }
        }


        // Titles depend on the tab, the scope and whether the in-progress section is targeted.
        // Failed and finished sections share one title per scope.
        val dialogContent = if (isUpload) {
            if (isClearAll) {
                if (isProcess) {
                    getString(R.string.video_record_dialog_tip_7)
                } else {
                    getString(R.string.video_record_dialog_tip_1)
                }
            } else {
                if (isProcess) {
                    getString(R.string.video_record_dialog_tip_6)
                } else {
                    getString(R.string.video_record_dialog_tip_4)
                }
            }
        } else {
            if (isClearAll) {
                if (isProcess) {
                    getString(R.string.video_record_dialog_tip_5)
                } else {
                    getString(R.string.video_record_dialog_tip_1)
                }
            } else {
                if (isProcess) {
                    getString(R.string.video_record_dialog_tip_3)
                } else {
                    getString(R.string.video_record_dialog_tip_4)
                }
            }
        }

        // A hint appears only for finished entries. Single-entry clears and whole-section clears
        // use different strings per tab. Other sections get an empty hint.
        var tip = ""
        if (isUpload) {
            if (isClearAll) {
                if (!isProcess && transferStatus == 3) {
                    tip = getString(R.string.video_record_upload_tip_7)
                }
            } else {
                if (!isProcess && transferStatus == 3) {
                    tip = getString(R.string.video_record_upload_tip_8)
                }
            }
        } else {
            if (isClearAll) {
                if (!isProcess && transferStatus == 3) {
                    tip = getString(R.string.video_record_download_tip_8)
                }
            } else {
                if (!isProcess && transferStatus == 3) {
                    tip = getString(R.string.video_record_download_tip_7)
                }
            }
        }
        clearDialog?.setTitle(dialogContent, true, true)
        clearDialog?.setContent(tip,true)
        // A new dialog is created on each call and replaces the reference kept in clearDialog.
        clearDialog?.show(supportFragmentManager, "clear_video")
    }



    /**
     * Coarse transfer events are received only while the activity is started. Each event triggers
     * a full reload through handleUIEvent.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TRANSFER_UPLOADING,this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TRANSFER_DOWNLOADING,this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_TRANSFER_UPLOADING)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_TRANSFER_DOWNLOADING)
    }

    /**
     * A request counts as granted only if no result is PERMISSION_DENIED. If the result array is
     * empty, the loop never runs and the download still resumes.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var isRequestPermission = true
        for (result in grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                isRequestPermission = false
            }
        }
        if (isRequestPermission) {
            // Resumes the retry saved by requestStoragePermissions, using the stored position in
            // the failed list.
            currentTask?.let {
                downloadFile(currentPosition, it)
            }
        } else {
            // 提示存储和相机权限的使用规则
            ToastUtil.toastMsg(getString(im.whale.isd.videoDevice.R.string.permission_storage_and_camera))
        }
    }

    /**
     * The task and position are saved first, so the result callback can resume the download if the
     * system permission dialog is shown.
     */
    private fun requestStoragePermissions(position: Int, task: TransferTask?) {
        currentTask = task
        currentPosition = position

        // The block passed here downloads the task when the helper runs it.
        Android13Permissions.requestStoragePermissions(this,getString(im.whale.isd.videoDevice.R.string.permission_storage)){
            task?.let {
                downloadFile(position, it)
            }
        }
    }

    /**
     * The row is removed from the failed list and a new download starts only if TransferManage
     * reports no transfer for this task id. Otherwise a toast is shown and the row stays.
     */
    fun downloadFile(position: Int, task: TransferTask) {
        if (!TransferManage.getInstance().checkUrlExist(task.taskId)) {
            errorListData.removeAt(position)
            adapterError?.removeAt(position)
            updateUIStatus()
            // 下载
            TransferManage.getInstance().downloadFile(task)
        } else {
            ToastUtil.toastMsg(getString(R.string.video_record_download_tip_6))
        }
    }


    /**
     * On any network other than WiFi, the user must confirm before the retry. On WiFi the retry
     * starts at once.
     */
    private fun checkNetworkTypeAndShowConfirmDialog(position: Int, bean: Transfer) {
        if (AppNetworkUtils.getNetworkStatus() != AppNetworkUtils.NetworkTypeEnum.WIFI) {
            val downloadConfirmDialog = CommonDialog()
            downloadConfirmDialog.setTitle(getString(R.string.p2p_video_download_not_wifi_check_title), true, true)
            downloadConfirmDialog.setContent(getString(R.string.p2p_video_download_not_wifi_check_content), true)
            downloadConfirmDialog.setLeftText(getString(R.string.p2p_video_download_not_wifi_action_cancel),Color.parseColor("#A6000000")) {
                downloadConfirmDialog.dismissAllowingStateLoss()
            }
            downloadConfirmDialog.setRightText(
                getString(R.string.p2p_video_download_not_wifi_action_download),Color.parseColor("#006BD6")) {
                downloadConfirmDialog.dismissAllowingStateLoss()
                retryTransferTask(position,bean)
            }
            downloadConfirmDialog.show(supportFragmentManager, "download_confirm_dialog")
        } else {
            retryTransferTask(position,bean)
        }
    }

    /**
     * Uploads and P2P downloads (transferType 3) drop the failed row and re-queue at once. Other
     * downloads go through the storage permission check first, and their row is removed in
     * downloadFile.
     */
    private fun retryTransferTask(position: Int, bean: Transfer){
        if (isUpload) {
            errorListData.removeAt(position)
            adapterError?.removeAt(position)
            updateUIStatus()
            TransferManage.getInstance().uploadVideo(bean.task)
        } else {
            if (bean.transferType == 3) {
                errorListData.removeAt(position)
                adapterError?.removeAt(position)
                updateUIStatus()
                TransferManage.getInstance().downloadP2PVideo(bean.task, null)
            } else {
                requestStoragePermissions(position, bean.task)
            }
        }
    }

    /**
     * Both event codes reload every section for the current tab, whichever direction the event was
     * for.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_TRANSFER_UPLOADING, EventConst.EVENT_TRANSFER_DOWNLOADING -> {
                updateTransferNum()
            }
        }
    }

    /**
     * Launches the screen and passes the starting tab as the isUpload extra. initData may override
     * it based on the user's permissions.
     */
    companion object {
        @JvmStatic
        fun startActivity(context: Context, isUpload: Boolean) {
            val intent = Intent(context, VideoTransferActivity::class.java)
            intent.putExtra("isUpload", isUpload)
            context.startActivity(intent)
        }
    }
}
