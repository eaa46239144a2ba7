/*
 * Runs the wireless step that plays audio built from the Wi-Fi name and password and counts down
 * while waiting. On view creation it reads the SSID and password from the host activity and hands
 * them to the onboard context. It then loops the PCM bytes that context generates and starts a
 * timer that ticks once per second. cntStep records whether the page is sending (0) or has timed
 * out (1): turnTips switches to the timeout view, turnBackTips restarts sending, and turnPreStep
 * uses cntStep to choose between retrying and leaving the step. onStop pauses the audio and the
 * timer, and onStart resumes them only while the page is still sending.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.jaltatia.media.common.AudioTrackStatic
import com.jaltatia.sdk.tpopensdk.openctx.IPCOnboardContext
import com.tellalor.base.utils.HandlerUtils
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.databinding.FragmentWirelessStepFourBinding
import im.whale.isd.gimbalMachine.activity.WirelessConnectionActivity
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WirelessStepFourFragment: BFragment<FragmentWirelessStepFourBinding>() {
    private var mActivity: WirelessConnectionActivity? = null
    private var mOnboardCtx: IPCOnboardContext? = null


    /**
     * 0 while audio is being sent, 1 once the countdown has run out; turnPreStep and onStart
     * branch on it.
     */
    private var cntStep = 0
    private var mAudioTrackStatic: AudioTrackStatic? = null
    /**
     * Set by onStop so that onStart resumes work only after a real stop, not on the first start.
     */
    private var mStopped = false
    /**
     * Kept as a single instance so removeCallbacks can cancel a pending replay before another is
     * posted or when playback pauses.
     */
    private val mReplayTask = Runnable { mAudioTrackStatic?.rePlay() }

    override fun initData() {

    }

    override fun initView() {

    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity = getActivity() as? WirelessConnectionActivity
        mOnboardCtx = mActivity?.getSDKCtx()?.onboardCtx
        initOnclickListener()
        mStopped = false

        startToConnectWifi()
        startTimer()

        context?.let{
            Glide.with(it)
                .load(R.drawable.gif_device_connect_loading_2)
                .into(binding.ivGif);
        }
    }

    private fun initOnclickListener() {
        binding.tvNextStep.setOnClickListener {
            // Stops the countdown so it cannot switch this page to the timeout view after moving
            // on.
            mTimer.cancel()
            mActivity?.turnNextStep()
        }
        binding.tvNextStepRetry.setOnClickListener {
            turnBackTips()
        }
    }

    private fun startToConnectWifi(){

        val ssid = mActivity?.wifiInfo?.first
        val pwd = mActivity?.wifiInfo?.second
        mOnboardCtx?.setOnboardWifiInfo(ssid, pwd)

        // With no onboard context or no generated bytes, no audio starts, though the caller still
        // starts the timer.
        val bs = mOnboardCtx?.audioConfigGenerator() ?: return
        // Drops any replay queued by the previous player before it is replaced.
        HandlerUtils.getMainHandler().removeCallbacks(mReplayTask)
        mAudioTrackStatic = AudioTrackStatic()
        mAudioTrackStatic?.apply {
            // Replay the audio one second after each playback ends
            setListener {
                HandlerUtils.getMainHandler().removeCallbacks(mReplayTask)
                HandlerUtils.getMainHandler().postDelayed(mReplayTask, 1000)
            }
            setAudioParams(16000, 16, 1).setPCMBytes(bs)
            start()
        }

    }

    private lateinit var mTimer: Timer
    private lateinit var mTask: TimerTask

    private fun startTimer(){
        // A Timer cannot be reused after cancel, so each start makes a new one, and cancelling the
        // old one first keeps a retry from running two countdowns.
        if (::mTimer.isInitialized) mTimer.cancel()
        mTimer = Timer()
        // The first run fires at once and shows 59, and the run k seconds later shows 59 - k. The
        // timeout view therefore appears about 59 seconds after starting.
        var time = 60
        mTask = object : TimerTask() {
            override fun run() {
                time--
                if (time == 0) {
                    cancel()
                    // TimerTask runs on the timer's own thread, so view changes are posted to the
                    // main handler.
                    HandlerUtils.getMainHandler().post {
                        turnTips()
                    }
                } else {
                    HandlerUtils.getMainHandler().post {
                        binding.tvConnectTip.text =
                            this@WirelessStepFourFragment.getString(R.string.send_audio_duration, time.toString())
                    }
                }
            }
        }
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) { mTimer.schedule(mTask, 0, 1000) }
            } catch (e: Exception) {
                // The timer may already have been cancelled
            }
        }
    }


    fun turnTips() {
        cntStep = 1
        // Pauses sending and clears any queued replay so audio does not keep playing behind the
        // timeout view.
        mAudioTrackStatic?.pause()
        HandlerUtils.getMainHandler().removeCallbacks(mReplayTask)
        binding.tvConnectTip.text = getString(R.string.send_audio_overtime)
        binding.tvConnectTip.setTextColor(Color.parseColor("#FF4A19"))
        binding.tvNextStepRetry.visibility = View.VISIBLE
        binding.tvNextStep.visibility = View.GONE
        context?.let{
            Glide.with(it)
                .load(R.mipmap.ic_device_error)
                .into(binding.ivGif);
        }
    }


    private fun turnBackTips() {
        cntStep = 0
        // Regenerates the audio and restarts the countdown at 60, then restores the normal text
        // colour, buttons and loading animation.
        startToConnectWifi()
        startTimer()
        binding.tvConnectTip.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_22_a_85))
        binding.tvNextStepRetry.visibility = View.GONE
        binding.tvNextStep.visibility = View.VISIBLE
        context?.let{
            Glide.with(it)
                .load(R.drawable.gif_device_connect_loading_2)
                .into(binding.ivGif);
        }
    }

    fun turnPreStep() {
        // Back handling leaves the step from the sending view and retries from the timeout view;
        // any other value does nothing.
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

    override fun onStart() {
        super.onStart()
        if (mStopped) {
            mStopped = false
            // A page that timed out stays on its timeout view. Only a page still sending resumes
            // audio and restarts the countdown from the start.
            if (cntStep == 0) {
                mAudioTrackStatic?.rePlay()
                startTimer()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        mStopped = true
        mAudioTrackStatic?.pause()
        HandlerUtils.getMainHandler().removeCallbacks(mReplayTask)
        // Both are cancelled so that no tick posts view updates while the page is stopped.
        mTask.cancel()
        mTimer.cancel()
    }

}
