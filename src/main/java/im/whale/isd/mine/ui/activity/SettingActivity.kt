/*
 * Shows the settings screen with two entries. The deregister row reads a boolean stored under the
 * current uid plus "_deregister" and opens step two when it is true, otherwise step one. The
 * language row opens SwitchLanguageActivity and is hidden on the private branch.
 */
package im.whale.isd.mine.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tellalor.base.utils.SpUtils
import im.whale.isd.R
import im.whale.isd.branch.BranchManager
import im.whale.isd.common.DataCenter
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ext.clickWithTrigger
import im.whale.isd.common.track.WhalePage
import im.whale.isd.databinding.ActivitySettingBinding

@WhalePage(pageName = "common_setting")
class SettingActivity : BActivity<ActivitySettingBinding>() {

    override fun init(bundle: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        binding.titleBar.setTvCenter(getString(R.string.main_mine_setting))
    }

    private fun initListener() {
        binding.llDeregister.clickWithTrigger {
            val isDeregisterData =
                SpUtils.getBoolean(DataCenter.getInstance().uid + "_deregister")
            if (isDeregisterData) {
                DeregisterStepTwoActivity.startActivity(this)
            } else {
                DeregisterStepOneActivity.startActivity(this)
            }
        }
        if (BranchManager.isPrivate()) {
            binding.llSwitchLanguage.visibility = View.GONE
        }
        // The handler is attached even when the row is GONE, but a hidden row cannot be tapped, so
        // it has no effect there.
        binding.llSwitchLanguage.clickWithTrigger {
            SwitchLanguageActivity.startActivity(this)
        }
    }

    companion object {

        fun startActivity(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            context.startActivity(intent)
        }
    }
}
