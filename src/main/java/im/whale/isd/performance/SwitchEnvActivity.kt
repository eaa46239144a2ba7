/*
 * Lets a user switch the app between four backend environments, named "dev", "test", "stage" and
 * "prod", which are stored in DataCenter's envValue. Each button click writes one of these names.
 * The shared click handler then refreshes the base URLs and Retrofit, logs the user out, and sends
 * a finish event for "MainActivity". It then opens the login screen, clears
 * ShopDevicesManager.shopApi and closes itself with a fade transition.
 */
package im.whale.isd.performance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.databinding.ActivitySwitchEnvBinding
import im.whale.isd.manager.ShopDevicesManager
import im.whale.isd.newlogin.ui.NewLoginActivity

class SwitchEnvActivity : BActivity<ActivitySwitchEnvBinding>(), View.OnClickListener {
    override    fun init(bundle: Bundle?) {
        binding.titleBar.setTvCenter("环境设置")
        binding.titleBar.setIvBack { finish() }
        // All four buttons share this activity as their click listener, and onClick tells them
        // apart by view id.
        binding.button.setOnClickListener(this)
        binding.button2.setOnClickListener(this)
        binding.button3.setOnClickListener(this)
        binding.button4.setOnClickListener(this)
    }

    companion object {

        fun startActivity(context: Context) {
            context.startActivity(Intent(context, SwitchEnvActivity::class.java))
        }
    }

    override fun onClick(v: View?) {
        // An id that matches no branch leaves envValue unchanged, but the URL refresh, logout and
        // navigation below still run.
        when (v?.id) {
            R.id.button -> DataCenter.getInstance().envValue = "dev"
            R.id.button2 -> DataCenter.getInstance().envValue = "test"
            R.id.button3 -> DataCenter.getInstance().envValue = "stage"
            R.id.button4 -> DataCenter.getInstance().envValue = "prod"
        }
        // These two refresh calls come after envValue is written in the branch above.
        URLConst.debugSwitchBaseUrl()
        RetrofitFlow.updateBaseUrl()
        // The toast reads envValue after the branch, so pressing button2 shows "test".
        ToastUtil.toastMsg("环境已切换至${DataCenter.getInstance().envValue}")

        DataCenter.getInstance().quitLogin("切换环境")

        XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "MainActivity")
        NewLoginActivity.startLoginActivity(this@SwitchEnvActivity)
        ShopDevicesManager.shopApi = null
        overridePendingTransition(R.anim.activity_alpha_in,R.anim.activity_alpha_out)
        finish()
    }
}
