/*
 * Base class for framework Fragments that forwards five lifecycle and visibility callbacks to
 * FragmentTracker, each after calling super. Subclasses that override any of these callbacks must
 * call super, or FragmentTracker gets no event for it.
 */
package im.whale.analytics;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import autotrack.FragmentTracker;

public class WAFragment extends Fragment {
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
