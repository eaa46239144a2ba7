// Stand-in for the Flutter engine's io.flutter.embedding.android.FlutterFragmentActivity: a
// FragmentActivity that shows the FlutterFragment made by createFlutterFragment().
package io.flutter.embedding.android;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Unlike the real activity, which builds its fragment from intent extras such as a cached engine
 * id, this one adds a fragment with no arguments, so the fragment makes and owns its own engine.
 */
public class FlutterFragmentActivity extends FragmentActivity {
    private static final String TAG_FLUTTER_FRAGMENT = "flutter_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(TAG_FLUTTER_FRAGMENT) == null) {
            fragmentManager.beginTransaction()
                    .add(container.getId(), createFlutterFragment(), TAG_FLUTTER_FRAGMENT)
                    .commit();
        }
    }

    protected FlutterFragment createFlutterFragment() {
        return new FlutterFragment();
    }
}
