/*
 * Binds the p2p_video_palyer_standard layout, which exposes no child views, only its
 * ConstraintLayout root. bind just checks for null and casts, so no id lookup can fail here.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.whale.isd.R;

public final class P2pVideoPalyerStandardBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    private P2pVideoPalyerStandardBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static P2pVideoPalyerStandardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without a parent, so the caller decides where the root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static P2pVideoPalyerStandardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.p2p_video_palyer_standard, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static P2pVideoPalyerStandardBinding bind(@NonNull View rootView) {
        // An explicit check because bind takes no child lookups that would fail first; a null root
        // is reported by this message instead of a later cast or access.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the given view is not a ConstraintLayout.
        return new P2pVideoPalyerStandardBinding((ConstraintLayout) rootView);
    }
}
