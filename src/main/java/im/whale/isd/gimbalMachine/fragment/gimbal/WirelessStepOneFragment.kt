/*
 * Shows the device-preparation step in one of two views: the default start instructions (cntStep
 * 0) or, after the extra button is tapped, the reset instructions (cntStep 1). Each view
 * highlights a duration phrase inside its reminder string by wrapping the phrase in a font tag and
 * rendering the result as HTML. The host calls turnPreStep for back navigation: from the reset
 * view it returns to the default view, and from the default view it asks the activity for the
 * previous step.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.databinding.FragmentWirelessStepOneBinding
import im.whale.isd.gimbalMachine.activity.WirelessConnectionActivity

class WirelessStepOneFragment: BFragment<FragmentWirelessStepOneBinding>() {
    /**
     * 0 for the start instructions, 1 for the reset instructions.
     */
    private var cntStep = 0

    override fun initData() {

    }

    override fun initView() {

    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initOnclickListener()
        initText()
    }

    private fun initOnclickListener() {
        binding.tvNextStep.setOnClickListener {
            // Restores the default view first so the page is in its start state if the user comes
            // back to it.
            turnBackTips()
            (activity as? WirelessConnectionActivity)?.turnNextStep()
        }
        binding.tvNextStepExtra.setOnClickListener {
            turnTips()
        }
    }

    private fun turnTips() {
        cntStep = 1
        binding.ivStepImgTip.visibility = View.VISIBLE
        binding.ivStepImg.visibility = View.GONE
        binding.tvNextStepExtra.visibility = View.GONE
        binding.ivStepImgExtra.visibility = View.GONE

        val target = getString(R.string.reset_device_reminder)
        // Only exact, case-sensitive matches of the phrase are wrapped; if the reminder lacks the
        // phrase, it is shown without highlighting.
        val replace = target.replace(
            getString(R.string.three_seconds),
            "<font color=\'#2D76FF\'>" + getString(R.string.three_seconds) + "</font>",
            ignoreCase = false
        )
        binding.tvStepExtra.text = HtmlCompat.fromHtml(replace, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
        binding.tvStepTitle.text = getString(R.string.reset_device)
        (activity as? WirelessConnectionActivity)?.setTitle(getString(R.string.no_alternating_flashing))
    }

    private fun turnBackTips() {
        cntStep = 0
        binding.ivStepImgTip.visibility = View.GONE
        binding.ivStepImg.visibility = View.VISIBLE
        binding.tvNextStepExtra.visibility = View.VISIBLE
        binding.ivStepImgExtra.visibility = View.VISIBLE
        binding.tvStepTitle.text = getString(R.string.start_device)
        (activity as? WirelessConnectionActivity)?.setTitle(getString(R.string.prepare_equipment))
        // Rebuilds the start reminder because turnTips overwrote tvStepExtra with the reset text.
        initText()
    }

    private fun initText() {
        val target = getString(R.string.start_device_reminder)
        val replace = target.replace(
            getString(R.string.fourtyfive_seconds),
            "<font color=\'#2D76FF\'>" + getString(R.string.fourtyfive_seconds) + "</font>",
            ignoreCase = false
        )
        binding.tvStepExtra.text = HtmlCompat.fromHtml(replace, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
    }

    fun turnPreStep() {
        when (cntStep) {
            0 -> {
                (activity as? WirelessConnectionActivity)?.turnPreviousStep()
            }
            1 -> {
                turnBackTips()
            }
            else -> {

            }
        }
    }

}
