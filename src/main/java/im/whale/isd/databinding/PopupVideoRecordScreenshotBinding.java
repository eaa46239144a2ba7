/*
 * Binds the popup_video_record_screenshot layout, a ConstraintLayout root holding one ImageView.
 * The inflate overloads inflate detached, optionally attach to a parent, and call bind, which
 * finds the ImageView by id or throws a NullPointerException naming that id.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class PopupVideoRecordScreenshotBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView ivImg;

    private PopupVideoRecordScreenshotBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivImg) {
        this.rootView = rootView;
        this.ivImg = ivImg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupVideoRecordScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupVideoRecordScreenshotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root rather than the parent, which
        // bind needs in order to find iv_img.
        View root = inflater.inflate(R.layout.popup_video_record_screenshot, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupVideoRecordScreenshotBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // iv_img is the only required child, so it is the only id the error message can name.
            id = R.id.iv_img;
            ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a ConstraintLayout.
            return new PopupVideoRecordScreenshotBinding((ConstraintLayout) rootView, ivImg);
        }
        // Only reachable when iv_img was absent; the full resource name replaces the integer id in
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
