// Stand-in for the Flutter engine's io.flutter.embedding.android.FlutterFragment (the engine and
// its Dart UI can't be had): on attach it takes its engine from FlutterEngineCache under the
// "cached_engine_id" argument (or makes its own), and shows an empty view where the UI would draw.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterFragment extends Fragment {
    protected static final String ARG_CACHED_ENGINE_ID = "cached_engine_id";
    protected static final String ARG_FLUTTERVIEW_RENDER_MODE = "flutterview_render_mode";
    protected static final String ARG_FLUTTERVIEW_TRANSPARENCY_MODE = "flutterview_transparency_mode";

    private FlutterEngine flutterEngine;
    private boolean ownsEngine;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        String engineId = getCachedEngineId();
        if (engineId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(engineId);
            if (flutterEngine == null) {
                throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '" + engineId + "'");
            }
        } else {
            // Unlike the real fragment, which runs a Dart entrypoint and initial route taken from
            // its arguments on an engine it makes, this one makes a bare engine that runs nothing.
            flutterEngine = new FlutterEngine(context);
            ownsEngine = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (ownsEngine) {
            flutterEngine.destroy();
        }
        flutterEngine = null;
    }

    public String getCachedEngineId() {
        Bundle arguments = getArguments();
        return arguments == null ? null : arguments.getString(ARG_CACHED_ENGINE_ID, null);
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public static class CachedEngineFragmentBuilder {
        private final Class<? extends FlutterFragment> fragmentClass;
        private final String engineId;
        private RenderMode renderMode = RenderMode.surface;
        private TransparencyMode transparencyMode = TransparencyMode.transparent;

        public CachedEngineFragmentBuilder(Class<? extends FlutterFragment> subclass, String engineId) {
            this.fragmentClass = subclass;
            this.engineId = engineId;
        }

        public CachedEngineFragmentBuilder renderMode(RenderMode renderMode) {
            this.renderMode = renderMode;
            return this;
        }

        public CachedEngineFragmentBuilder transparencyMode(TransparencyMode transparencyMode) {
            this.transparencyMode = transparencyMode;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            try {
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                Bundle args = new Bundle();
                args.putString(ARG_CACHED_ENGINE_ID, engineId);
                // The render and transparency modes are written here but never read by this stub
                // fragment, while the real one uses them to set up its FlutterView.
                args.putString(ARG_FLUTTERVIEW_RENDER_MODE, renderMode.name());
                args.putString(ARG_FLUTTERVIEW_TRANSPARENCY_MODE, transparencyMode.name());
                fragment.setArguments(args);
                return fragment;
            } catch (Exception e) {
                throw new RuntimeException("Could not instantiate FlutterFragment subclass (" + fragmentClass.getName() + ")", e);
            }
        }
    }
}
