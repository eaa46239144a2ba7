/*
 * Wraps the dialog_set_devices layout, whose root is a ConstraintLayout, as typed final fields.
 * The inflate overloads create the tree and pass its root to bind. Bind first stores the root as
 * clSearchParent, then looks up ten child ids in order, casting each result. It constructs the
 * binding only when none is missing, and otherwise throws a NullPointerException naming the first
 * missing id.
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

/**
 * A view binding class for the layout/dialog_set_devices.xml file.
 */
@SuppressWarnings("NullableProblems")
public final class DialogSetDevicesBinding implements ViewBinding {
    /**
     * Root of the tree and getRoot's result; bind also stores this same object in clSearchParent.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from the root itself rather than a child lookup, so it always refers to the same view
     * as getRoot.
     */
    @NonNull
    public final ConstraintLayout clSearchParent;

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final ConstraintLayout clUnbind;

    @NonNull
    public final ConstraintLayout clWifi;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivUnbind;

    @NonNull
    public final ImageView ivWifi;

    @NonNull
    public final ImageView ivWifiClose;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUnbind;

    @NonNull
    public final TextView tvWifi;

    /**
     * Private so that only bind, after checking all ten lookups, can create an instance.
     */
    private DialogSetDevicesBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clSearchParent, @NonNull ConstraintLayout clTitle,
            @NonNull ConstraintLayout clUnbind, @NonNull ConstraintLayout clWifi,
            @NonNull ImageView ivClose, @NonNull ImageView ivUnbind, @NonNull ImageView ivWifi,
            @NonNull ImageView ivWifiClose, @NonNull TextView tvTitle, @NonNull TextView tvUnbind,
            @NonNull TextView tvWifi) {
        this.rootView = rootView;
        this.clSearchParent = clSearchParent;
        this.clTitle = clTitle;
        this.clUnbind = clUnbind;
        this.clWifi = clWifi;
        this.ivClose = ivClose;
        this.ivUnbind = ivUnbind;
        this.ivWifi = ivWifi;
        this.ivWifiClose = ivWifiClose;
        this.tvTitle = tvTitle;
        this.tvUnbind = tvUnbind;
        this.tvWifi = tvWifi;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSetDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach; the root then gets no container-specific
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSetDevicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater derive layout params, while false keeps the return
        // value as the layout root instead of parent.
        View root = inflater.inflate(R.layout.dialog_set_devices, parent, false);
        // Calls addView on parent directly, so parent must be non-null whenever this flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSetDevicesBinding bind(@NonNull View rootView) {
        // First assigned at cl_title below; the root cast before it never breaks, so the throw
        // path always sees an assigned id.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return and reaching
        // the shared throw.
        missingId: {
            // Taken before any lookup and needs no id; a root that is not a ConstraintLayout
            // throws ClassCastException here.
            ConstraintLayout clSearchParent = (ConstraintLayout) rootView;

            // Checks run in a fixed order and stop at the first miss; e.g. if cl_title and
            // cl_unbind exist but cl_wifi does not, the error names only cl_wifi.
            id = R.id.cl_title;
            ConstraintLayout clTitle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clTitle == null) {
                break missingId;
            }

            id = R.id.cl_unbind;
            ConstraintLayout clUnbind = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clUnbind == null) {
                break missingId;
            }

            id = R.id.cl_wifi;
            ConstraintLayout clWifi = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clWifi == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_unbind;
            ImageView ivUnbind = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivUnbind == null) {
                break missingId;
            }

            id = R.id.iv_wifi;
            ImageView ivWifi = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivWifi == null) {
                break missingId;
            }

            // Typed as ImageView, so a view of another class with this id makes the cast throw
            // rather than being reported as missing.
            id = R.id.iv_wifi_close;
            ImageView ivWifiClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivWifiClose == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_unbind;
            TextView tvUnbind = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUnbind == null) {
                break missingId;
            }

            id = R.id.tv_wifi;
            TextView tvWifi = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvWifi == null) {
                break missingId;
            }

            // Reached only after all ten lookups have returned non-null views.
            return new DialogSetDevicesBinding((ConstraintLayout) rootView, clSearchParent, clTitle,
                    clUnbind, clWifi, ivClose, ivUnbind, ivWifi, ivWifiClose, tvTitle, tvUnbind,
                    tvWifi);
        }
        // Turns the id left by the failing step into its package:type/entry resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
