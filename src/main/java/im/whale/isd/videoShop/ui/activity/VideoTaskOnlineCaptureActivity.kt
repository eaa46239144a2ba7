/*
 * An activity whose init does nothing, so the screen shows only its bound layout.
 */
package im.whale.isd.videoShop.ui.activity

import android.os.Bundle

import im.whale.isd.common.base.BActivity
import im.whale.isd.databinding.ActivityVideoTaskOnlineCaptureBinding

class VideoTaskOnlineCaptureActivity : BActivity<ActivityVideoTaskOnlineCaptureBinding>() {
    override fun init(savedInstanceState: Bundle?) {

    }
}
