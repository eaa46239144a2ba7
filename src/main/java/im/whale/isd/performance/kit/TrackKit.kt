/*
 * A DoraemonKit entry with the app_track label and the logo icon. At app init it installs a track
 * recorder in AppToolbox, and a click opens TrackActivity.
 */
package im.whale.isd.performance.kit

import android.app.Activity
import android.content.Context

import com.didichuxing.doraemonkit.kit.AbstractKit

import im.whale.isd.R
import im.whale.isd.common.toolbox.AppToolbox
import im.whale.isd.common.toolbox.TrackRecorder
import im.whale.isd.performance.TrackActivity

object TrackKit : AbstractKit() {

    override val icon: Int
        get() = R.mipmap.ic_logo
    override val name: Int
        get() = R.string.app_track

    override fun onAppInit(context: Context?) {
        // This replaces any recorder AppToolbox already held with a new release implementation
        // each time app init runs.
        AppToolbox.trackRecorder = TrackRecorder.TrackRecorderReleaseImpl()
    }

    override fun onClickWithReturn(activity: Activity): Boolean {
        TrackActivity.startActivity(activity)
        return true
    }
}
