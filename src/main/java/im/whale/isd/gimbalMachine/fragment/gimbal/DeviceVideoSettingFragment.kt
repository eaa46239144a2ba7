/*
 * Shows the main video stream settings of the device held by the host DeviceDetailActivity and
 * lets the user change them through one shared list dialog. On view creation it attaches click
 * handlers to six setting rows, then reads the device's online flag and current values from the
 * activity to fill the rows and grey them out or not. A pick writes the chosen value into the
 * activity's deviceAdvanceBean and asks the activity to rewrite the config to the device and
 * report it again. It then shows the value in the row and closes the dialog. Every handler returns
 * early while canConfigure is false.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.widget.dialog.CommonListDialog
import im.whale.isd.databinding.FragmentDeviceVideoSettingBinding
import im.whale.isd.gimbalMachine.activity.DeviceDetailActivity

class DeviceVideoSettingFragment : BFragment<FragmentDeviceVideoSettingBinding>() {

    /**
     * Gate read by every row's click handler at tap time. It is set only in initConfig from
     * isDeviceOnline, so a later change in the online state is not picked up until the view is
     * created again.
     */
    private var canConfigure = false

    override fun initData() {
    }

    override fun initView() {

    }

    /**
     * Both calls use binding, so they run after super.onViewCreated. The listeners read
     * canConfigure only when tapped, so attaching them before initConfig sets it is fine.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initOnclickListener()
        initConfig()
    }

    /**
     * One lazily created dialog is shared by all six rows. Each row replaces its callback, index,
     * data and title just before showing it, so the row that opened it last decides which bean
     * field a pick is written to.
     */
    private val settingDialog: CommonListDialog by lazy {
        CommonListDialog()
    }

    private fun initOnclickListener() {

        //分辨率设置
        binding.clResolution.setOnClickListener {

            // Taps are ignored while the device was offline when the view was created.
            if (!canConfigure) return@setOnClickListener

            // The picked position indexes straight into this array, and the label itself is
            // stored. For example, position 1 stores "1920*1080" as the resolution.
            val itemArr = arrayOf(
                "2048*1280",
                "1920*1080",
                "1280*720"
            )
            // Each step casts the host activity again. If the host is not a DeviceDetailActivity,
            // or the bean path has a null link, the writes and calls are skipped, but the row text
            // below still changes.
            settingDialog.setCallback(object : CommonListDialog.CallBack {
                override fun callback(ret: Int) {

                    (activity as? DeviceDetailActivity)?.deviceAdvanceBean?.videoParam?.main?.resolution =
                        itemArr[ret]
                    (activity as? DeviceDetailActivity)?.reWriteConfigToDevice()
                    (activity as? DeviceDetailActivity)?.reReportConfig()
                    binding.tvResolution.text = itemArr[ret]

                    settingDialog.dismiss()
                }

                override fun onDismiss() {
                }

            })
            // The index given to the dialog is set to -1 on every open, also for rows whose
            // callback later sets it to the picked position.
            settingDialog.setIndex(-1)
            settingDialog.setData(itemArr)
            val title = getString(R.string.device_resolution)
            settingDialog.setTitle(title)
            // Every row uses the same tag, which matches the single shared dialog instance.
            settingDialog.show(childFragmentManager, "settingDialog")
        }

        //帧率
        binding.clFrameRate.setOnClickListener {

            if (!canConfigure) return@setOnClickListener

            // The picked label is parsed with toInt when stored. For example, position 2 gives
            // "5", which is stored as fps 5.
            val itemArr = arrayOf(
                "15",
                "10",
                "5",
                "1"
            )
            settingDialog.setCallback(object : CommonListDialog.CallBack {
                override fun callback(ret: Int) {
                    (activity as? DeviceDetailActivity)?.deviceAdvanceBean?.videoParam?.main?.fps =
                        itemArr[ret].toInt()
                    (activity as? DeviceDetailActivity)?.reWriteConfigToDevice()
                    (activity as? DeviceDetailActivity)?.reReportConfig()
                    binding.tvFrameRate.text = itemArr[ret]

                    settingDialog.dismiss()
                }

                override fun onDismiss() {
                }

            })
            settingDialog.setIndex(-1)
            settingDialog.setData(itemArr)
            val title = getString(R.string.video_frame_rate)
            settingDialog.setTitle(title)
            settingDialog.show(childFragmentManager, "settingDialog")
        }

        //码率类型
        binding.clBitrateType.setOnClickListener {

            if (!canConfigure) return@setOnClickListener

            val itemArr = arrayOf(
                getString(R.string.device_constant),
                getString(R.string.device_variable)
            )
            settingDialog.setCallback(object : CommonListDialog.CallBack {
                override fun callback(ret: Int) {
                    // The picked position is passed back to the dialog before it is dismissed. The
                    // next open of any row sets it back to -1.
                    settingDialog.setIndex(ret)
                    (activity as? DeviceDetailActivity)?.deviceAdvanceBean?.videoParam?.main?.bitrateType =
                        if (ret == 0) "constant" else "variable"
                    (activity as? DeviceDetailActivity)?.reWriteConfigToDevice()
                    (activity as? DeviceDetailActivity)?.reReportConfig()
                    binding.tvBitrateType.text = itemArr[ret]

                    settingDialog.dismiss()
                }

                override fun onDismiss() {
                }

            })
            settingDialog.setIndex(-1)
            settingDialog.setData(itemArr)
            val title = getString(R.string.rate_type)
            settingDialog.setTitle(title)
            settingDialog.show(childFragmentManager, "settingDialog")
        }

        // -- 图像质量
        binding.clImageQuality.setOnClickListener {

            if (!canConfigure) return@setOnClickListener

            // Quality levels 1 to 10, so position ret stores ret + 1 after toInt. For example,
            // position 4 stores 5.
            val itemArr = arrayOf(
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
                "7",
                "8",
                "9",
                "10"
            )
            settingDialog.setCallback(object : CommonListDialog.CallBack {
                override fun callback(ret: Int) {
                    settingDialog.setIndex(ret)
                    (activity as? DeviceDetailActivity)?.deviceAdvanceBean?.videoParam?.main?.pictureQuality =
                        itemArr[ret].toInt()
                    (activity as? DeviceDetailActivity)?.reWriteConfigToDevice()
                    (activity as? DeviceDetailActivity)?.reReportConfig()
                    binding.tvImageQuality.text = itemArr[ret]

                    settingDialog.dismiss()
                }

                override fun onDismiss() {
                }

            })
            settingDialog.setIndex(-1)
            settingDialog.setData(itemArr)
            val title = getString(R.string.image_quality)
            settingDialog.setTitle(title)
            settingDialog.show(childFragmentManager, "settingDialog")
        }

        // -- 最大限制码率
        binding.clBitrateMax.setOnClickListener {

            if (!canConfigure) return@setOnClickListener

            // Position 0 stores 2048 and position 3 stores 256, each parsed from the label with
            // toInt.
            val itemArr = arrayOf(
                "2048",
                "1024",
                "512",
                "256"
            )
            settingDialog.setCallback(object : CommonListDialog.CallBack {
                override fun callback(ret: Int) {
                    settingDialog.setIndex(ret)
                    (activity as? DeviceDetailActivity)?.deviceAdvanceBean?.videoParam?.main?.bitrateLimit =
                        itemArr[ret].toInt()
                    (activity as? DeviceDetailActivity)?.reWriteConfigToDevice()
                    (activity as? DeviceDetailActivity)?.reReportConfig()
                    binding.tvBitrateMax.text = itemArr[ret]

                    settingDialog.dismiss()
                }

                override fun onDismiss() {
                }

            })
            settingDialog.setIndex(-1)
            settingDialog.setData(itemArr)
            val title = getString(R.string.rate_limit)
            settingDialog.setTitle(title)
            settingDialog.show(childFragmentManager, "settingDialog")
        }

        //视频编码
        binding.clVideoEncoding.setOnClickListener {

            if (!canConfigure) return@setOnClickListener

            // The encoding name is stored as the exact label string, for example "H264" for
            // position 1.
            val itemArr = arrayOf(
                "H265",
                "H264"
            )
            settingDialog.setCallback(object : CommonListDialog.CallBack {
                override fun callback(ret: Int) {
                    settingDialog.setIndex(ret)
                    (activity as? DeviceDetailActivity)?.deviceAdvanceBean?.videoParam?.main?.encode =
                        itemArr[ret]
                    (activity as? DeviceDetailActivity)?.reWriteConfigToDevice()
                    (activity as? DeviceDetailActivity)?.reReportConfig()
                    binding.tvVideoEncoding.text = itemArr[ret]

                    settingDialog.dismiss()
                }

                override fun onDismiss() {
                }

            })
            settingDialog.setIndex(-1)
            settingDialog.setData(itemArr)
            val title = getString(R.string.video_coding)
            settingDialog.setTitle(title)
            settingDialog.show(childFragmentManager, "settingDialog")
        }
    }

    /**
     * Reads the host activity once at view creation. It sets canConfigure and the matching color
     * state, then copies the current main stream values into the rows. Nothing happens if the host
     * is not a DeviceDetailActivity.
     */
    private fun initConfig() {

        (activity as? DeviceDetailActivity)?.let {

            // Only the online flag read at this moment decides whether the rows can be edited.
            if (it.isDeviceOnline) {
                canConfigure = true

                turnConfigurableState()
            } else {
                canConfigure = false

                turnUnConfigurableState()
            }

            // If videoParam or main is null, the rows keep whatever text the layout gives them.
            // Numeric fields are shown through toString.
            it.deviceAdvanceBean?.videoParam?.main?.let { data ->
                binding.tvResolution.text = data.resolution
                binding.tvFrameRate.text = data.fps.toString()
                binding.tvVideoEncoding.text = data.encode
                // Any value other than "constant", including null, is shown with the variable
                // label.
                binding.tvBitrateType.text =
                    if (data.bitrateType == "constant") getString(R.string.device_constant) else getString(
                        R.string.device_variable
                    )
                binding.tvImageQuality.text = data.pictureQuality.toString()
                binding.tvBitrateMax.text = data.bitrateLimit.toString()
            }
        }
    }


    /**
     * Hides the not-configurable notice and gives all twelve title and value texts the
     * black_22_a_85 color. If the fragment has no context, the notice is still hidden but the
     * colors stay as they were.
     */
    private fun turnConfigurableState() {

        binding.tvUnConfigurable.visibility = View.GONE

        context?.let {

            binding.tvImageQualityTitle.setTextColor(ContextCompat.getColor(it, R.color.black_22_a_85))
            binding.tvImageQuality.setTextColor(ContextCompat.getColor(it, R.color.black_22_a_85))
            binding.tvResolutionTitle.setTextColor(ContextCompat.getColor(it, R.color.black_22_a_85))
            binding.tvResolution.setTextColor(ContextCompat.getColor(it, R.color.black_22_a_85))
            binding.tvBitrateTypeTitle.setTextColor(ContextCompat.getColor(it, R.color.black_22_a_85))
            binding.tvBitrateType.setTextColor(ContextCompat.getColor(it, R.color.black_22_a_85))
            binding.tvVideoEncodingTitle.setTextColor(ContextCompat.getColor(it, R.color.black_22_a_85))
            binding.tvVideoEncoding.setTextColor(ContextCompat.getColor(it, R.color.black_22_a_85))
            binding.tvFrameRateTitle.setTextColor(ContextCompat.getColor(it, R.color.black_22_a_85))
            binding.tvFrameRate.setTextColor(ContextCompat.getColor(it, R.color.black_22_a_85))
            binding.tvBitrateMaxTitle.setTextColor(ContextCompat.getColor(it, R.color.black_22_a_85))
            binding.tvBitrateMax.setTextColor(ContextCompat.getColor(it, R.color.black_22_a_85))
        }
    }

    /**
     * Mirrors turnConfigurableState: it shows the notice and gives the same twelve texts the
     * black_22_a_40 color, again only when a context is available.
     */
    private fun turnUnConfigurableState() {

        binding.tvUnConfigurable.visibility = View.VISIBLE

        context?.let {

            binding.tvImageQualityTitle.setTextColor(ContextCompat.getColor(it, R.color.black_22_a_40))
            binding.tvImageQuality.setTextColor(ContextCompat.getColor(it, R.color.black_22_a_40))
            binding.tvResolutionTitle.setTextColor(ContextCompat.getColor(it, R.color.black_22_a_40))
            binding.tvResolution.setTextColor(ContextCompat.getColor(it, R.color.black_22_a_40))
            binding.tvBitrateTypeTitle.setTextColor(ContextCompat.getColor(it, R.color.black_22_a_40))
            binding.tvBitrateType.setTextColor(ContextCompat.getColor(it, R.color.black_22_a_40))
            binding.tvVideoEncodingTitle.setTextColor(ContextCompat.getColor(it, R.color.black_22_a_40))
            binding.tvVideoEncoding.setTextColor(ContextCompat.getColor(it, R.color.black_22_a_40))
            binding.tvFrameRateTitle.setTextColor(ContextCompat.getColor(it, R.color.black_22_a_40))
            binding.tvFrameRate.setTextColor(ContextCompat.getColor(it, R.color.black_22_a_40))
            binding.tvBitrateMaxTitle.setTextColor(ContextCompat.getColor(it, R.color.black_22_a_40))
            binding.tvBitrateMax.setTextColor(ContextCompat.getColor(it, R.color.black_22_a_40))
        }

    }


}
