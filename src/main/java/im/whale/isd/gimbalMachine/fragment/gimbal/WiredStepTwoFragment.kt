/*
 * Second page of the wired gimbal-finding flow: once the view exists it fills in the cable
 * instructions and the next button, whose click asks the hosting WiredConnectionActivity to move
 * on.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.os.Bundle
import android.view.View

import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.databinding.FragmentWiredStepTwoBinding
import im.whale.isd.gimbalMachine.activity.WiredConnectionActivity

/**
 * 有线连接查找云台-step two: plug the camera into the router by cable
 */
class WiredStepTwoFragment : BFragment<FragmentWiredStepTwoBinding>() {

    override fun initView() {

    }

    override fun initData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvStepOneTitle.setText(R.string.wired_connect_cable_title)
        binding.tvStepOneExtra.setText(R.string.wired_connect_cable_extra)
        binding.tvNextStep.setText(R.string.next)
        // The as? cast makes the click do nothing when the fragment sits in any other activity.
        binding.tvNextStep.setOnClickListener {
            (activity as? WiredConnectionActivity)?.turnNextStep()
        }
    }
}
