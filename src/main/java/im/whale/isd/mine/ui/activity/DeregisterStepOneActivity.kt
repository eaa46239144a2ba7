/*
 * First step of account deregistration. Cancel closes the screen, and confirm opens a confirmation
 * dialog. The dialog is built once, cached in confirmDialog and shown again on later taps. Its
 * confirm button stores a per-user boolean keyed by the uid followed by "_deregister", opens step
 * two and finishes this activity.
 */
package im.whale.isd.mine.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.ActivityDeregisterStepOneBinding
import com.tellalor.base.utils.SpUtils

/**
 * 注销第一步
 */
class DeregisterStepOneActivity : BActivity<ActivityDeregisterStepOneBinding>(),
    View.OnClickListener {

    /**
     * Cached so that repeated confirm taps reuse one configured dialog instead of rebuilding it.
     */
    private var confirmDialog: CommonDialog? = null

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, DeregisterStepOneActivity::class.java))
        }
    }

    override fun init(bundle: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        binding.titleBar.setTvCenter(getString(R.string.main_mine_deregister))
    }

    private fun initListener() {
        binding.llCancel.setOnClickListener(this)
        binding.llConfirm.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.llCancel.id -> {
                finish()
            }
            binding.llConfirm.id -> {
                showConfirmDialog()
            }
        }
    }

    private fun showConfirmDialog() {
        // Titles, content and button handlers are set only on the first call. Later calls just
        // show the cached dialog.
        if (confirmDialog == null) {
            confirmDialog = CommonDialog()
            val dialog = CommonDialog()
            confirmDialog = dialog
            dialog.setTitle(
                getString(R.string.main_mine_deregister_dialog_title),
                true,
                true
            )
            confirmDialog?.setContent(getString(R.string.usercenter_log_off_pop_message), true)
            confirmDialog?.setLeftText(getString(R.string.cancel), Color.parseColor("#A6000000")) {
                confirmDialog?.dismissAllowingStateLoss()
            }
            confirmDialog?.setRightText(getString(R.string.button_confirm), Color.parseColor("#006BD6")) {
                // The key is the uid followed by "_deregister", so a uid of 42 is stored under
                // "42_deregister".
                SpUtils.saveBoolean(DataCenter.getInstance().uid + "_deregister", true)
                // 跳转2步骤
                DeregisterStepTwoActivity.startActivity(this)
                // Finishing here removes step one from the back stack, so going back from step two
                // does not return to it.
                finish()
            }
        }
        // The fixed tag "confirm_dialog" is used each time the dialog is shown through the support
        // fragment manager.
        confirmDialog?.show(supportFragmentManager, "confirm_dialog")
    }
}
