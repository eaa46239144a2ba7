/*
 * Shows and edits one gimbal device's settings: volume, picture flip, SD card, camera hiding,
 * audio and the AI/algorithm summaries. It reads state from the hosting DeviceDetailActivity and
 * pushes changes back through it. onViewCreated attaches the listeners, then initConfig copies the
 * activity's online flags, deviceAdvanceBean, seniorSettingBean and sdInfo into the views. Each
 * edit writes into the activity's deviceAdvanceBean, then calls an activity method such as setFlip
 * or setVolume, and in most cases reReportConfig. The host is reached through a safe cast each
 * time, so under any other activity the actions do nothing.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.common.widget.dialog.CommonListDialog
import im.whale.isd.databinding.FragmentDeviceDetailSettingBinding
import im.whale.isd.gimbalMachine.activity.DeviceDetailActivity
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailResponse

class DeviceDetailSettingFragment : BFragment<FragmentDeviceDetailSettingBinding>() {

    /**
     * Copied from the activity only in initConfig; it gates the flip dialog, and
     * turnConfigurableState does not change it.
     */
    private var isDeviceOnline: Boolean = false  //当前设备是否在线
    /**
     * Set by resetSDCardInfo; it gates the format click.
     */
    private var isSDCardOnline: Boolean = false  //当前储存卡是否在线
    /**
     * Created once and reused on every flip click, which is why the callback, index and data are
     * set again before each show.
     */
    private val settingDialog by lazy {
        CommonListDialog()
    }

    /**
     * Replaced by a new dialog on each format click; the button lambdas read this field, so they
     * dismiss the latest instance.
     */
    private var commonDialog: CommonDialog? = null

    /**
     * 初始化
     */
    override fun initView() {

    }

    /**
     * 默认属性配置
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before initConfig sets the seek bar progress; the seek bar
        // listeners act only in onStopTrackingTouch, so setting progress in code sends nothing.
        initOnclickListener()
        initConfig()
    }

    /**
     * 数据初始化
     */
    override fun initData() {

    }

    /**
     * @des 控件点击监听
     */
    private fun initOnclickListener() {

        /**
         * 选择录像参数：；点击跳转下一个页面
         */
        binding.clVideoParameter.setOnClickListener {
            (activity as? DeviceDetailActivity)?.run {
                // Nothing happens unless the host is a DeviceDetailActivity.
                turnNextStep()
            }

        }

        /**
         * 选择画面翻转
         */
        binding.clScene.setOnClickListener {
            // An offline device ignores the click without any feedback.
            if (!isDeviceOnline) {
                return@setOnClickListener
            }
            //dialog点击事件
            settingDialog.setCallback(object : CommonListDialog.CallBack {
                override fun callback(ret: Int) {
                    // The order matters: getFlip turns the row index into the flip value stored in
                    // the bean, setFlip applies it locally, reReportConfig uploads it, and only
                    // then is the label refreshed from getFlipText. An empty string is stored if
                    // getFlip yields null.
                    settingDialog.setIndex(ret) //选中的状态
                    (activity as? DeviceDetailActivity)?.deviceAdvanceBean?.pictureFlip =
                        (activity as? DeviceDetailActivity)?.getFlip(ret) ?: ""  //设置要上传画面翻转的值
                    (activity as? DeviceDetailActivity)?.setFlip()  //设置本地画面翻转值
                    (activity as? DeviceDetailActivity)?.reReportConfig()  //重新上传翻转值
                    binding.tvScene.text =
                        (activity as? DeviceDetailActivity)?.getFlipText()  //设置画面翻转值展示
                    settingDialog.dismiss()  //关闭Dialog
                }

                override fun onDismiss() {

                }

            })

            // With index -1 the dialog opens with no row marked, even when a flip is already set.
            settingDialog.setIndex(-1)  //清除选中状态

            //设置dialog列表，标题与提示内容以"___#___"分隔
            settingDialog.setData(
                arrayOf(
                    getString(R.string.manage_device_no_flip) + "___#___" + getString(
                        R.string.manage_device_no_flip_info
                    ), //不翻转和提示内容
                    getString(R.string.manage_device_up_down_flip) + "___#___" + getString(
                        R.string.manage_device_up_down_flip_info
                    ), //上下翻转和提示内容
                )
            )

            // Row order fixes the index: 0 is no flip and 1 is up-down flip, and that index is
            // what the callback passes to getFlip.
            settingDialog.setTitle(getString(R.string.manage_device_picture_flip))
            // The fixed tag is reused each time the dialog is shown.
            settingDialog.show(childFragmentManager, "settingDialog")
        }

        /**
         *  格式化
         */
        binding.tvSdCardFormat.setOnClickListener {
            // When the card is offline, the click does nothing.
            if (!isSDCardOnline) {
                return@setOnClickListener
            }

            context?.run {
                // A fresh dialog is built on each click, so its title and buttons are configured
                // every time.
                commonDialog = CommonDialog()
                commonDialog?.setTitle(getString(R.string.manage_device_confirm_reset))

                commonDialog?.setLeftText(
                    getString(R.string.cancel), ContextCompat.getColor(this, R.color.black_a_45)
                ) {
                    // Cancel only closes the dialog; nothing is sent.
                    commonDialog?.dismissAllowingStateLoss()
                }

                commonDialog?.setRightText(
                    getString(R.string.confirm),
                    ContextCompat.getColor(this, R.color.blue)
                ) {
                    // The dialog is closed first, then formatSDCard is requested; there is no
                    // further confirmation.
                    commonDialog?.dismissAllowingStateLoss()
                    (activity as? DeviceDetailActivity)?.formatSDCard()
                }

                commonDialog?.show(childFragmentManager, "commonDialog")
            }
        }

        /**
         * 输入音量
         */
        binding.radioInSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The input volume is written to the bean that setVolume sends, and re-reported
                // only when setVolume returns true. If the activity is missing, success counts as
                // false.
                (activity as? DeviceDetailActivity)?.deviceAdvanceBean?.audioParam?.inputVolume =
                    binding.radioInSeekBar.progress
                val success = (activity as? DeviceDetailActivity)?.setVolume() ?: false
                if (success) {
                    (activity as? DeviceDetailActivity)?.reReportConfig() //重新上传音量值
                }
            }
        })

        /**
         * 输出音量
         */
        binding.radioOutSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // Like the input volume, the output volume is written to the bean before setVolume, but
            // it is re-reported whatever setVolume returns.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                (activity as? DeviceDetailActivity)?.deviceAdvanceBean?.audioParam?.outputVolume =
                    binding.radioOutSeekBar.progress
                (activity as? DeviceDetailActivity)?.setVolume()
                (activity as? DeviceDetailActivity)?.reReportConfig()
            }
        })

        // isSelected means the camera is not hidden (see updateSeniorSetting). This handler never
        // toggles isSelected itself; the view changes only when updateSeniorSetting runs again.
        binding.ivCameraSelector.setOnClickListener {
            // The whole handler is skipped while the fragment has no context.
            context?.run {
                //正在点击关闭
                if (binding.ivCameraSelector.isSelected) {
                    // Closing the camera needs confirmation. Example: with isSelected true,
                    // confirming calls setHideCamera(true).
                    CommonDialog().apply {
                        setTitle(this@DeviceDetailSettingFragment.getString(R.string.manage_makesure_close))
                        setContent(this@DeviceDetailSettingFragment.getString(R.string.manage_camera_off_tips))
                        setRightText(
                            this@DeviceDetailSettingFragment.getString(R.string.mine_switch_company_confirm),
                            Color.parseColor("#2D76FF")
                        ) {
                            (this@DeviceDetailSettingFragment.activity as? DeviceDetailActivity)
                                ?.setHideCamera(this@DeviceDetailSettingFragment.binding.ivCameraSelector.isSelected)
                            // The dialog is dismissed after the request, allowing state loss.
                            dismissAllowingStateLoss()
                        }
                        setLeftText(
                            this@DeviceDetailSettingFragment.getString(R.string.cancel),
                            ContextCompat.getColor(this@run, R.color.black_22_a_50)
                        ) {
                            dismissAllowingStateLoss()
                        }
                        show(this@DeviceDetailSettingFragment.childFragmentManager, "cameraSureDialog")
                    }
                } else {  //正在点击打开
                    (activity as? DeviceDetailActivity)?.setHideCamera(binding.ivCameraSelector.isSelected)
                }
            }
        }

        //音频开关
        binding.ivAudioSelector.setOnClickListener {
            (activity as? DeviceDetailActivity)?.setAudio(!binding.ivAudioSelector.isSelected)
        }
    }

    /**
     * 初始化配置
     */
    private fun initConfig() {
        (activity as? DeviceDetailActivity)?.let { setting ->

            if (setting.isDeviceOnline) {
                // Enables the volume bars and flip styling.
                isDeviceOnline = true
                turnConfigurableState()
            } else {
                // Disables the bars and shows the not-configurable hint.
                isDeviceOnline = false
                turnUnConfigurableState()
            }

            // The SD flag and the card text are refreshed from the activity on every initConfig.
            resetSDCardInfo()

            //设置音量
            setting.deviceAdvanceBean?.audioParam?.let {
                // Volume values are put straight into the bars; SeekBar clamps them to its own
                // range.
                binding.radioInSeekBar.progress = it.inputVolume
                binding.radioOutSeekBar.progress = it.outputVolume
            }

            //设置选中的画面翻转值
            setting.deviceAdvanceBean?.pictureFlip?.let {
                // The label changes only when pictureFlip is non-null; otherwise it keeps its
                // layout text.
                binding.tvScene.text = setting.getFlipText() //设置画面翻转值
            }

            //高级配置更新
            setting.seniorSettingBean?.run {
                // Applied only when the activity already holds the senior settings.
                updateSeniorSetting(this)
            }

        }
    }

    /**
     * SDCard信息展示
     */
    fun resetSDCardInfo() {
        (activity as? DeviceDetailActivity)?.let { deviceActivity ->
            if (!deviceActivity.isSDCardOnline) {
                // Placeholder text is shown when the card is offline; the format text takes the
                // pale color.
                isSDCardOnline = false
                binding.tvSdCardInfo.text = getString(R.string.card_use) + " --G" + " / " + "--G"
                binding.tvSdCardFormat.setTextColor(Color.parseColor("#9DC9FF"))
            } else {
                // The flag becomes true even if sdInfo is null or parsing fails below, so format
                // stays clickable.
                isSDCardOnline = true
                deviceActivity.sdInfo?.run {
                    try {
                        // Example: free "12.5GB" and total "29.7GB" give used 17.20, shown as
                        // "17.20G / 29.7G". Total uses Double.toString, so "30GB" prints as
                        // "30.0G". The format uses the default locale.
                        val freeSpace = this.freeSpace.replace("GB", "").toDouble()
                        val totalSpace = this.totalSpace.replace("GB", "").toDouble()
                        binding.tvSdCardInfo.text =
                            getString(R.string.card_use) + " " + String.format(
                                "%.2f", totalSpace - freeSpace
                            ) + "G" + " / " + totalSpace + "G"
                        binding.tvSdCardFormat.setTextColor(Color.parseColor("#2D76FF"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * 可配置状态
     */
    internal fun turnConfigurableState() {
        //开启seekbar手势
        binding.radioInSeekBar.isEnabled = true
        // Enabling and the hint are applied even without a context; drawables and colors need one.
        binding.radioOutSeekBar.isEnabled = true
        //配置不可用提示文字消失
        binding.tvUnConfigurable.visibility = View.GONE
        // Drawables and colors are skipped while detached, leaving the previous styling.
        context?.run {
            //修改seekbar样式
            binding.radioInSeekBar.progressDrawable =
                ContextCompat.getDrawable(this, R.drawable.bg_device_volumn_seekvar)
            binding.radioOutSeekBar.progressDrawable =
                ContextCompat.getDrawable(this, R.drawable.bg_device_volumn_seekvar)
            //更新title文字颜色
            binding.tvSceneTitle.setTextColor(ContextCompat.getColor(this, R.color.black_22_a_85))
            binding.tvRadioIn.setTextColor(ContextCompat.getColor(this, R.color.black_22_a_85))
            binding.tvRadioOut.setTextColor(ContextCompat.getColor(this, R.color.black_22_a_85))
            binding.tvScene.setTextColor(ContextCompat.getColor(this, R.color.black_22_a_50))
        }
    }

    /**
     * 不可配置状态
     */
    private fun turnUnConfigurableState() {
        //禁用seekbar手势
        binding.radioInSeekBar.isEnabled = false
        // Mirrors turnConfigurableState with the disabled drawables and faded colors.
        binding.radioOutSeekBar.isEnabled = false
        //显示提示文字
        binding.tvUnConfigurable.visibility = View.VISIBLE
        // Styling is skipped while detached.
        context?.run {
            //修改seekbar样式
            binding.radioInSeekBar.progressDrawable =
                ContextCompat.getDrawable(this, R.drawable.bg_device_volumn_seekbar_un)
            binding.radioOutSeekBar.progressDrawable =
                ContextCompat.getDrawable(this, R.drawable.bg_device_volumn_seekbar_un)
            //更新title文字颜色
            binding.tvSceneTitle.setTextColor(ContextCompat.getColor(this, R.color.black_22_a_40))
            binding.tvRadioIn.setTextColor(ContextCompat.getColor(this, R.color.black_22_a_40))
            binding.tvRadioOut.setTextColor(ContextCompat.getColor(this, R.color.black_22_a_40))
            binding.tvScene.setTextColor(ContextCompat.getColor(this, R.color.black_22_a_40))
        }
    }

    /**
     * 更新高级配置状态
     */
    fun updateSeniorSetting(bean: QueryDeviceDetailResponse) {
        // Returns early while detached, because resources are read below.
        context ?: return

        //隐藏摄像头
        binding.gCamera.visibility =
            if (bean.hidden_cam != null && bean.hidden_cam!!.checked) View.VISIBLE else View.GONE
        // The selector is selected when hidden_cam is null or its value is false, so a missing
        // setting shows the camera as on.
        binding.ivCameraSelector.isSelected = !(bean.hidden_cam != null && bean.hidden_cam!!.value)

        //全向收音
        binding.gAudio.visibility = if (bean.audio != null && bean.audio!!.checked) View.VISIBLE else View.GONE
        // Unlike the camera, audio counts as on only when present and true.
        binding.ivAudioSelector.isSelected = bean.audio != null && bean.audio!!.value

        // The first divider shows if either the camera row or the audio row shows.
        if ((bean.hidden_cam != null && bean.hidden_cam!!.checked) || (bean.audio != null && bean.audio!!.checked)) {
            binding.view1.visibility = View.VISIBLE
        } else {
            binding.view1.visibility = View.GONE
        }

        //AI
        binding.clAiParameter.visibility =
            if (bean.ai_abilities != null && bean.ai_abilities!!.checked) View.VISIBLE else View.GONE
        // An empty text is set when AI is absent or unchecked, matching the hidden row.
        binding.tvAiParameter.let {
            it.text = if (bean.ai_abilities == null || !bean.ai_abilities!!.checked) {
                //不显示
                ""
            } else {
                //显示用户选中的值
                var ai = ""
                // Each selected name is appended with " 、".
                bean.ai_abilities?.ai_abilities?.forEach {
                    if (it.selected) ai += (it.ability_name + " " + "、")
                }
                // Only the last character is removed. Example: selected A and B build "A 、B 、",
                // which becomes "A 、B ". With no selection or a null list, the fallback string is
                // shown.
                if (ai.isNotEmpty()) ai.substring(0, ai.length - 1)
                else resources.getString(R.string.device_manage_no_algorithm)
            }
        }

        //算法模式
        binding.gAlgorithm.visibility =
            if (bean.edge_abilities != null && bean.edge_abilities!!.checked) View.VISIBLE else View.GONE
        // Same rule as the AI text, for edge abilities.
        binding.tvAlgorithm.let {
            it.text = if (bean.edge_abilities == null || !bean.edge_abilities!!.checked) {
                //不显示
                ""
            } else {
                //显示用户选中的值
                var edge = ""
                // Selected items add name plus " 、"; their order follows dvc_abilities.
                bean.edge_abilities?.dvc_abilities?.forEach {
                    if (it.selected) edge += (it.name + " " + "、")
                }
                // Example: one selected X gives "X 、", which becomes "X ". With none selected, the
                // no-mode string is shown.
                if (edge.isNotEmpty()) edge.substring(0, edge.length - 1)
                else resources.getString(R.string.device_manage_no_ai_mode)
            }
        }

        //AI类型和算法模式都没选中时隐藏分隔线
        if ((bean.ai_abilities != null && bean.ai_abilities!!.checked)
            || (bean.edge_abilities != null && bean.edge_abilities!!.checked)) {
            // The second divider shows if either the AI row or the algorithm row shows.
            binding.view2.visibility = View.VISIBLE
        } else {
            binding.view2.visibility = View.GONE
        }
    }
}
