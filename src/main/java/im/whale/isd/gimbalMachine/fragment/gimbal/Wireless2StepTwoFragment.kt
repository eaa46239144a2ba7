/*
 * Shows the device-reset step of a flow hosted by WirelessConnection2Activity and hands navigation
 * back to that activity. The reset button asks the activity for its next step. turnPreStep either
 * asks it for the previous step or resets this page, depending on cntStep. Two helpers turn three
 * reset tips into one multi-line SpannableString, one with bullets and one with a dot image plus
 * black text per line.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View

import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.FragmentWireless2StepTwoBinding
import im.whale.isd.gimbalMachine.activity.WirelessConnection2Activity

class Wireless2StepTwoFragment(
    val qrCode: String = "",
    val shopId: String = ""
) : BFragment<FragmentWireless2StepTwoBinding>() {

    companion object {
        private const val TAG = "StepTwoFragment"
    }

    /**
     * Sub-page index read by turnPreStep: 0 leaves for the activity's previous step and 1 returns
     * to the tip page here. Any other value makes turnPreStep do nothing.
     */
    private var cntStep = 0

    override fun initView() {
    }

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initOnclickListener()
        initText()
    }

    private fun initOnclickListener() {
        // If the fragment is detached or hosted by another activity, the safe cast yields null and
        // the tap does nothing.
        binding.btDeviceRested.setOnClickListener {
            (activity as? WirelessConnection2Activity)?.turnNextStep()
        }
    }


    /**
     * 切换到上一个页面
     */
    fun turnPreStep() {
        when (cntStep) {
            0 -> (activity as? WirelessConnection2Activity)?.turnPreviousStep()
            1 -> turnBackTips()
        }
    }

    /**
     * 返回提示页面
     */
    private fun turnBackTips() {
        // Resetting to 0 means the next turnPreStep leaves for the activity's previous step
        // instead of landing here again.
        cntStep = 0
        (activity as? WirelessConnection2Activity)?.setTitle(getString(R.string.prepare_equipment))

        initText()
    }

    private fun initText() {

    }

    /**
     * Joins the tips with newlines and marks each non-empty line with a black BulletSpan with a 40
     * px gap. After each line, offset moves past the line and its newline. For tips of 5, 7 and 4
     * characters the spans cover 0–5, 6–13 and 14–18.
     */
    fun createListText(): SpannableString {
        val string1 = getString(R.string.device_reset_step_tip1) + "\n"
        val string2 = getString(R.string.device_reset_step_tip2) + "\n"
        val string3 = getString(R.string.device_reset_step_tip3)
        val string = string1 + string2 + string3

        val stringList = string1 + string2 + string3
        val spannableString = SpannableString(stringList)

        val bulletSpan = BulletSpan(40, Color.BLACK)

        var offset = 0
        stringList.split("\n").forEach {
            if (it.isNotEmpty()) {
                spannableString.setSpan(BulletSpan(40, Color.BLACK), offset, offset + it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                offset += it.length + 1
            }
        }
        return spannableString
    }


    /**
     * Joins the lines without a trailing newline. For each line it puts a dot ImageSpan over the
     * first character, so that character is drawn as the dot, and a black ForegroundColorSpan over
     * the rest. Each start comes from indexOf on the joined text, so with tips of 5 and 7
     * characters the second line starts at 6.
     */
    fun createListText2(): SpannableString {
        val list = listOf(
            getString(R.string.device_reset_step_tip1),
            getString(R.string.device_reset_step_tip2),
            getString(R.string.device_reset_step_tip3)
        )
        val listBuilder = StringBuilder()
        for (i in list.indices) {
            listBuilder.append(list[i])
            if (i != list.size - 1) {
                listBuilder.append("\n")
            }
        }
        val charSequence: CharSequence = listBuilder.toString()

        // 设置scale值，修改圆点的大小
        val scale = 5

        // Get the drawable resource
        val drawable: Drawable? = ResourceUtil.getDrawable(R.drawable.ic_offline_select_image_dot)

        // Set bounds for the drawable to define its size
        drawable?.setBounds(0, 0, scale, scale)

        // Create ImageSpan with the drawable
        val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)

        val spannableString = SpannableString(charSequence)

        // 为每一行设置圆点和文字颜色
        for (i in list.indices) {
            val start = spannableString.toString().indexOf(list[i], 0)
            spannableString.setSpan(createCenteredDotSpan(), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(Color.BLACK), start + 1, start + list[i].length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }


    /**
     * Each call returns a new span because setting an existing span object again only moves it to
     * the new range. The drawable is sized to 10 by 10 pixels and aligned to the text baseline.
     */
    fun createCenteredDotSpan(): ImageSpan {
        val scale = 10
        val drawable = ResourceUtil.getDrawable(R.drawable.ic_offline_select_image_dot)
        val width = scale
        val height = scale
        drawable.setBounds(0, 0, width, height)
        return ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
    }
}
