/*
 * Collects a Wi-Fi name and password and passes each edit to the hosting
 * WirelessConnectionActivity. The name field is refilled from TPUtils.getSSID on every onResume,
 * for example after the user returns from the system Wi-Fi settings opened by the extra button.
 * The next-step button advances at once when the "device_no_more_remind" preference is true.
 * Otherwise it shows a reminder dialog whose confirm action may save that preference, depending on
 * noRemind.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import com.jaltatia.foundation.TPUtils
import com.tellalor.base.utils.SpUtils

import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.utils.OnMultiClickListener
import im.whale.isd.databinding.FragmentWirelessStepThreeBinding
import im.whale.isd.gimbalMachine.activity.WirelessConnectionActivity
import im.whale.isd.gimbalMachine.dialog.CommonDialogWithNoRemind

class WirelessStepThreeFragment : BFragment<FragmentWirelessStepThreeBinding>() {
    /**
     * Starts false and is flipped by the eye button. True goes with masked text and ic_off, false
     * with plain text and ic_on.
     */
    var isSeePassword: Boolean = false
    /**
     * Inverted on each checkbox callback, starting from false, and read only when the confirm
     * action runs. Cancelling does not reset it.
     */
    var noRemind = false
    /**
     * Assigned in onViewCreated, so any earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog: CommonDialogWithNoRemind
    override fun initView() {
        
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new dialog and checkbox listener are created on each view creation, so noRemind keeps
        // its value but the dialog does not.
        dialog = CommonDialogWithNoRemind()
        dialog.setCheckBoxStateListener{
            noRemind = !noRemind
        }
        initOnclickListener()
    }

    /**
     * Refreshing here instead of once at creation keeps the name in line with the network after a
     * trip to the system settings.
     */
    override fun onResume() {
        super.onResume()
        initWifiStatus()
    }

    private fun initOnclickListener() {
        binding.tvNextStep.setOnClickListener {
            // The key is written only by the confirm action when noRemind is true. Once it is set,
            // the dialog is skipped on every later tap.
            val alertNoMore = SpUtils.getBoolean("device_no_more_remind", false)
            if (alertNoMore) {
                (activity as? WirelessConnectionActivity)?.turnNextStep()
            } else {
                dialog.setTitle(getString(R.string.audio_connect_network_reminder))
                dialog.show(childFragmentManager, "connect-tip")
                dialog.setRightText(getString(R.string.mine_switch_company_confirm), Color.parseColor("#2d76ff")) {
                    //点击了知道了
                    if(noRemind){
                        SpUtils.saveBoolean("device_no_more_remind", true)
                    }
                    (activity as? WirelessConnectionActivity)?.turnNextStep()
                }
                // Cancel only dismisses the dialog. It neither advances nor saves the preference.
                dialog.setLeftText(getString(R.string.task_share_cancel)) {
                    dialog.dismiss()
                }
            }
        }
        binding.tvNextStepExtra.setOnClickListener {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }


        binding.etWifiName.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Sends only the name, with null for the password, so each update carries one field.
            // What null means is up to the activity.
            override fun afterTextChanged(s: Editable?) {
                (activity as? WirelessConnectionActivity)?.setWifiInfo(s?.toString(), null)
            }
        })
        binding.etPsw.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                (activity as? WirelessConnectionActivity)?.setWifiInfo(null, s?.toString())
            }
        })
        // The transformation method decides whether etPsw shows dots. After each swap the cursor
        // is moved back to the end of the text.
        binding.ivSeePassword.setOnClickListener(object :OnMultiClickListener(){
            override fun onMultiClick(v: View) {
                if(isSeePassword){
                    binding.ivSeePassword.setImageResource(R.drawable.ic_on)
                    isSeePassword = false
                    binding.etPsw.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    binding.etPsw.setSelection(binding.etPsw.text.toString().length)
                }else{
                    binding.ivSeePassword.setImageResource(R.drawable.ic_off)
                    isSeePassword = true
                    binding.etPsw.transformationMethod = PasswordTransformationMethod.getInstance()
                    binding.etPsw.setSelection(binding.etPsw.text.toString().length)
                }
            }
        })
    }

    private fun initWifiStatus() {
        // setText fires the afterTextChanged watcher, so the activity also receives this SSID as
        // the Wi-Fi name.
        binding.etWifiName.setText(TPUtils.getSSID(activity))
    }

    override fun initData() {
        
    }

}
