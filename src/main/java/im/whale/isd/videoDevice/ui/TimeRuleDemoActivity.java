/*
 * Demo screen that shows the time-rule widget in landscape, with both the current time and the
 * maximum set to the seconds elapsed so far today.
 */
package im.whale.isd.videoDevice.ui;

import android.os.Bundle;
import android.view.View;

import im.whale.isd.common.base.BActivity;
import im.whale.isd.databinding.ActivityTimeRuleDemoBinding;
import im.whale.isd.videoDevice.utils.DateUtils;

public class TimeRuleDemoActivity extends BActivity<ActivityTimeRuleDemoBinding> {
    @Override
    public void init(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        binding.llP2pLive.setVisibility(View.VISIBLE);
        binding.clTimeRule.setVisibility(View.VISIBLE);
        binding.timeRule.setIsLandscape(true);
        binding.timeRule.setCurrentTime(DateUtils.getTimeInDayInSeconds(System.currentTimeMillis()));
        binding.timeRule.setPerTextCountIndex(8);
        // The maximum comes from a second clock read, so it can be slightly later than the current
        // time.
        binding.timeRule.setMaxSecond(DateUtils.getTimeInDayInSeconds(System.currentTimeMillis()));
        binding.timeRule.postInvalidate();
    }

}
