/*
 * Developer screen for installing Tinker hot-fix patches, either from a fixed file under
 * filesDir/tinker-patch or from a URL read by scanning a code. The scan path starts ScanActivity
 * for a result, reads the URL from the returned intent, and hands it to WhaleHotfix with a fresh
 * PatchInfo. The console text view shows only the latest message, since each update replaces its
 * text.
 */
package im.whale.isd.performance

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.tinker.lib.tinker.TinkerInstaller
import im.whale.hotfix.PatchInfo
import im.whale.hotfix.WhaleHotfix
import im.whale.isd.common.base.BActivity
import im.whale.isd.databinding.ActivityToolsHotfixBinding
import im.whale.isd.mine.ui.activity.ScanActivity
import java.io.File
import java.util.UUID

class HotfixToolsActivity : BActivity<ActivityToolsHotfixBinding>() {


    /**
     * Setup lives in onCreate after super.onCreate rather than here.
     */
    override fun init(bundle: Bundle?) = Unit

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.titleBar.setTvCenter("热修复工具")
        updateConsole("当前存储路径：${filesDir.absoluteFile}/tinker-patch")

        binding.toolsHotfixApplyPatch.setOnClickListener {
            updateConsole("正在修复...")
            val file = File("${filesDir.absolutePath}/tinker-patch/$PATCH_NAME")
            // Only existence is checked; Tinker's outcome is not written to the console here.
            if (file.exists()) {
                TinkerInstaller.onReceiveUpgradePatch(applicationContext, "${filesDir.absolutePath}/tinker-patch/$PATCH_NAME")
            } else {
                updateConsole("补丁文件不存在，${file.absolutePath}")
            }
        }

        binding.toolsHotfixScanPatch.setOnClickListener {
            ScanActivity.openActivityForDev(this, REQ_SCAN_PATCH)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both checks must pass, so a cancelled scan or another request code is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_SCAN_PATCH) {
            val patchUrl: String? = data?.getStringExtra("result_for_develop")
            // A null extra still prints as "null" on the console before downloadAndApplyPatch
            // returns early.
            updateConsole("扫描到的 Patch 地址为：$patchUrl")
            downloadAndApplyPatch(patchUrl)
        }
    }

    private fun downloadAndApplyPatch(patchUrl: String?) {
        patchUrl ?: return
        // A new random id and the current time are made per call, so the same URL scanned twice
        // gives two distinct PatchInfo values.
        WhaleHotfix.downloadAndApplyPatch(this, PatchInfo(UUID.randomUUID().toString(), System.currentTimeMillis()), patchUrl)
    }

    @SuppressLint("SetTextI18n")
    private fun updateConsole(content: String?) {
        binding.toolsHotfixConsole.text = content ?: ""
    }

    private fun showStatus() {

    }

    companion object {
        const val PATCH_NAME = "patch_signed_7zip.apk"
        const val REQ_SCAN_PATCH = 177

    }
}
