/*
 * Shows the second deregistration screen: init sets the title bar text and runs an empty listener
 * setup, and the companion's startActivity opens it with a plain intent that carries no extras.
 */
package im.whale.isd.mine.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.databinding.ActivityDeregisterStepTwoBinding

class DeregisterStepTwoActivity : BActivity<ActivityDeregisterStepTwoBinding>(), View.OnClickListener {

    override fun init(bundle: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        binding.titleBar.setTvCenter(getString(R.string.main_mine_deregister))
    }

    private fun initListener() {

    }

    companion object {

        /**
         * SettingActivity opens this screen instead of step one when the current user's stored
         * deregister flag is true.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, DeregisterStepTwoActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onClick(v: View) {
    }
}
