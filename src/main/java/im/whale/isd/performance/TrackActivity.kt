/*
 * Provides a screen for turning tracking verification on and off and for browsing recorded track
 * files. Both actions work only when AppToolbox.trackRecorder is a
 * TrackRecorder.TrackRecorderDebugImpl. Otherwise the switch is disabled and unchecked, and a
 * toast is shown instead. The switch state follows hasTrackFile, and toggling it keeps the
 * registered track file and TrackAnalysisHelper.switchOpen in step. The overview row opens a
 * TrackRecordHistory dialog, and the File chosen there is passed to showTrackRecordOverview.
 */
package im.whale.isd.performance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import im.whale.isd.common.base.BActivity
import im.whale.isd.common.toolbox.AppToolbox
import im.whale.isd.common.toolbox.TrackRecorder
import im.whale.isd.common.trackanalitics.TrackAnalysisHelper
import im.whale.isd.databinding.ActivityTrackBinding
import im.whale.isd.performance.component.TrackRecordHistory
import im.whale.isd.performance.component.TrackRecordOverview

import java.io.File

class TrackActivity : BActivity<ActivityTrackBinding>() {

    override fun init(bundle: Bundle?) {
        // The recorder is read once into a local val, so the is-checks below can smart-cast it
        // inside the click lambdas.
        val trackRecorder = AppToolbox.trackRecorder
        binding.titleBar.setTvCenter("埋点验证")
        if (trackRecorder is TrackRecorder.TrackRecorderDebugImpl) {
            binding.switchTrack.isEnabled = true
            // The initial checked state comes from whether a track file is already registered, not
            // from any saved switch value.
            binding.switchTrack.isChecked = trackRecorder.hasTrackFile()
        } else {
            binding.switchTrack.isEnabled = false
            binding.switchTrack.isChecked = false
        }

        binding.switchTrack.setOnClickListener {
            // The type is checked again on each click, so a non-debug recorder only ever produces
            // the toast.
            if (trackRecorder is TrackRecorder.TrackRecorderDebugImpl) {
                if (trackRecorder.hasTrackFile()) {
                    trackRecorder.unregisterTrackFile()
                    TrackAnalysisHelper.switchOpen = false
                    // isChecked is set explicitly to the new state, so the switch matches
                    // hasTrackFile after the toggle.
                    binding.switchTrack.isChecked = false
                    Toast.makeText(this, "关闭埋点验证", Toast.LENGTH_SHORT).show()
                } else {
                    trackRecorder.registerTrackFile()
                    binding.switchTrack.isChecked = true
                    TrackAnalysisHelper.switchOpen = true
                    Toast.makeText(this, "开启埋点验证", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, "非调试模式，无法开启埋点验证", Toast.LENGTH_SHORT).show()
            }
        }

        binding.llTrackAnalyticsOverview.setOnClickListener {
            if (trackRecorder is TrackRecorder.TrackRecorderDebugImpl) {
                // The lambda receives the track File picked in the history dialog.
                TrackRecordHistory {
                    showTrackRecordOverview(it)
                }.show(supportFragmentManager, "TrackRecordHistory")
            } else {
                Toast.makeText(this, "非调试模式，无法查看埋点验证", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showTrackRecordOverview(trackFile: File) {
        TrackRecordOverview(trackFile).show(supportFragmentManager, "TrackRecordOverview")
    }

    companion object {

        fun startActivity(context: Context) {
            context.startActivity(Intent(context, TrackActivity::class.java))
        }
    }
}
