/*
 * Same forwarding as WAFragment, but for androidx Fragments: hidden changes, pause, resume, view
 * creation and visibility hints go to FragmentTracker after super. Overriding subclasses must call
 * super to keep tracking.
 */
package im.whale.analytics;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import autotrack.FragmentTracker;

public class WAFragmentX extends Fragment {


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		FragmentTracker.onHiddenChanged(this,hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
		FragmentTracker.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		FragmentTracker.onResume(this);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		FragmentTracker.onViewCreated(this, v, savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		FragmentTracker.setUserVisibleHint(this, isVisibleToUser);
	}
}
