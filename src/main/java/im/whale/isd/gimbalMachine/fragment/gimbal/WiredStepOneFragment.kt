/*
 * This is the first step of finding the gimbal over a wired connection. It shows a reminder text
 * with its 45-second mention in blue, and a next-step button. Both are set up in onViewCreated
 * after the base class call. Tapping the button asks the hosting WiredConnectionActivity to move
 * to the next step.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.os.Bundle
import android.view.View

import androidx.core.text.HtmlCompat

import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.databinding.FragmentWiredStepOneBinding
import im.whale.isd.gimbalMachine.activity.WiredConnectionActivity

/**
 * 有线连接查找云台-step one
 */
class WiredStepOneFragment : BFragment<FragmentWiredStepOneBinding>() {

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
        binding.tvNextStep.setOnClickListener {
            (activity as? WiredConnectionActivity)?.also {
                it.turnNextStep()
            }
        }
    }

    /**
     * 设置文字展示
     */
    private fun initText() {
        //把文本转换为html格式，便于之后的文字显示格式调整
        val htmlStepOneText = getString(R.string.start_device_reminder_2)
        //蓝色的45s
        val htmlBlueText45s = "<font color='#2D76FF'>${getString(R.string.fourtyfive_seconds)}</font>"
        //原文本中的45s都替换成蓝色的
        val htmlResult = htmlStepOneText.replace(getString(R.string.fourtyfive_seconds), htmlBlueText45s, false)
        // The replace is case-sensitive and covers every occurrence, so if the reminder lacks the
        // exact 45-second string, nothing turns blue. fromHtml renders the font tags as colored
        // spans.
        binding.tvStepExtra.text = HtmlCompat.fromHtml(htmlResult, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
    }

}
