/*
 * Binds the p2p_video_player_live layout, holding three ImageViews and one TextView under a
 * ConstraintLayout root. Either inflate overload inflates the layout detached, optionally adds it
 * to a parent, and passes it to bind. bind resolves the four children in a fixed order and throws
 * a NullPointerException naming the first id it cannot find.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class P2pVideoPlayerLiveBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView ivFullScreen;

    public final ImageView ivPlay;

    public final ImageView ivVoice;

    public final TextView tvClarity;

    private P2pVideoPlayerLiveBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivFullScreen, @NonNull ImageView ivPlay, @NonNull ImageView ivVoice,
            @NonNull TextView tvClarity) {
        this.rootView = rootView;
        this.ivFullScreen = ivFullScreen;
        this.ivPlay = ivPlay;
        this.ivVoice = ivVoice;
        this.tvClarity = tvClarity;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static P2pVideoPlayerLiveBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the tree with no parent and does not attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static P2pVideoPlayerLiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes the inflater return the layout root, which is
        // what bind must receive.
        View root = inflater.inflate(R.layout.p2p_video_player_live, parent, false);
        if (attachToParent) {
            // Requires parent to be non-null when attachToParent is true, because it is used
            // without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static P2pVideoPlayerLiveBinding bind(@NonNull View rootView) {
        int id;
        // Every failing lookup exits this block with id left at the missing view's id; for
        // example, if iv_voice is absent, iv_full_screen and iv_play pass and iv_voice is reported
        // while tv_clarity is never searched.
        missingId: {
            id = R.id.iv_full_screen;
            ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (ivFullScreen == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.iv_voice;
            ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
            if (ivVoice == null) {
                break missingId;
            }

            id = R.id.tv_clarity;
            TextView tvClarity = ViewBindings.findChildViewById(rootView, id);
            if (tvClarity == null) {
                break missingId;
            }

            // Reached only after all four children were found; the root must be a ConstraintLayout
            // or the cast throws.
            return new P2pVideoPlayerLiveBinding((ConstraintLayout) rootView, ivFullScreen, ivPlay,
                    ivVoice, tvClarity);
        }
        // The resource name includes package, type and entry, which identifies the missing view
        // more readably than its integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
