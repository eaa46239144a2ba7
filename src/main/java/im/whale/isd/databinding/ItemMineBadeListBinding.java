/*
 * Keeps typed references to the 17 child views of item_mine_bade_list under a ConstraintLayout
 * root. They are four LinearLayouts, one nested ConstraintLayout, three ImageViews, a ProgressBar
 * and eight TextViews. Both inflate overloads end in bind, which resolves the ids one after
 * another inside a labeled block. A null result breaks to a single throw that names the id being
 * searched, so callers get either a complete binding or a NullPointerException.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemMineBadeListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed LinearLayout although the id starts with cl_, while cl_status_connected is a
     * ConstraintLayout. Each view in the layout must match the type declared here, or bind throws
     * ClassCastException at that lookup.
     */
    @NonNull
    public final LinearLayout clStatusCanNotConnect;

    /**
     * A ConstraintLayout nested inside the root; getRoot returns the outer one, not this.
     */
    @NonNull
    public final ConstraintLayout clStatusConnected;

    @NonNull
    public final LinearLayout clStatusDisconnect;

    @NonNull
    public final ImageView ivBattery;

    @NonNull
    public final ImageView ivBleOpen;

    @NonNull
    public final ImageView ivUnbind;

    @NonNull
    public final LinearLayout llBattery;

    @NonNull
    public final LinearLayout llRecording;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvBattery;

    @NonNull
    public final TextView tvOver;

    @NonNull
    public final TextView tvOverStyle;

    @NonNull
    public final TextView tvRecording;

    @NonNull
    public final TextView tvShop;

    @NonNull
    public final TextView tvSn;

    @NonNull
    public final TextView tvUsed;

    @NonNull
    public final TextView tvUsedStyle;

    /**
     * Private, so instances come only from bind, after every argument has been checked for null.
     */
    private ItemMineBadeListBinding(@NonNull ConstraintLayout rootView,
        @NonNull LinearLayout clStatusCanNotConnect, @NonNull ConstraintLayout clStatusConnected,
        @NonNull LinearLayout clStatusDisconnect, @NonNull ImageView ivBattery,
        @NonNull ImageView ivBleOpen, @NonNull ImageView ivUnbind,
        @NonNull LinearLayout llBattery, @NonNull LinearLayout llRecording,
        @NonNull ProgressBar progressBar, @NonNull TextView tvBattery, @NonNull TextView tvOver,
        @NonNull TextView tvOverStyle, @NonNull TextView tvRecording, @NonNull TextView tvShop,
        @NonNull TextView tvSn, @NonNull TextView tvUsed, @NonNull TextView tvUsedStyle) {
        this.rootView = rootView;
        this.clStatusCanNotConnect = clStatusCanNotConnect;
        this.clStatusConnected = clStatusConnected;
        this.clStatusDisconnect = clStatusDisconnect;
        this.ivBattery = ivBattery;
        this.ivBleOpen = ivBleOpen;
        this.ivUnbind = ivUnbind;
        this.llBattery = llBattery;
        this.llRecording = llRecording;
        this.progressBar = progressBar;
        this.tvBattery = tvBattery;
        this.tvOver = tvOver;
        this.tvOverStyle = tvOverStyle;
        this.tvRecording = tvRecording;
        this.tvShop = tvShop;
        this.tvSn = tvSn;
        this.tvUsed = tvUsed;
        this.tvUsedStyle = tvUsedStyle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMineBadeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMineBadeListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root parent-derived layout params.
        // The explicit addView then attaches it and requires parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_mine_bade_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMineBadeListBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.cl_status_can_not_connect;
            // findChildViewById is generic, so the result is cast to LinearLayout on assignment. A
            // view of another class under this id throws ClassCastException instead of breaking to
            // the missing-id path.
            LinearLayout clStatusCanNotConnect = ViewBindings.findChildViewById(rootView, id);
            if (clStatusCanNotConnect == null) {
                break missingId;
            }

            id = R.id.cl_status_connected;
            ConstraintLayout clStatusConnected = ViewBindings.findChildViewById(rootView, id);
            if (clStatusConnected == null) {
                break missingId;
            }

            id = R.id.cl_status_disconnect;
            LinearLayout clStatusDisconnect = ViewBindings.findChildViewById(rootView, id);
            if (clStatusDisconnect == null) {
                break missingId;
            }

            id = R.id.iv_battery;
            ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
            if (ivBattery == null) {
                break missingId;
            }

            id = R.id.iv_ble_open;
            ImageView ivBleOpen = ViewBindings.findChildViewById(rootView, id);
            if (ivBleOpen == null) {
                break missingId;
            }

            id = R.id.iv_unbind;
            ImageView ivUnbind = ViewBindings.findChildViewById(rootView, id);
            if (ivUnbind == null) {
                break missingId;
            }

            id = R.id.ll_battery;
            LinearLayout llBattery = ViewBindings.findChildViewById(rootView, id);
            if (llBattery == null) {
                break missingId;
            }

            id = R.id.ll_recording;
            LinearLayout llRecording = ViewBindings.findChildViewById(rootView, id);
            if (llRecording == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The order of these lookups decides which id is reported when several are missing.
            // With both tv_battery and tv_sn absent, only tv_battery is named, because the block
            // stops at the first null.
            id = R.id.tv_battery;
            TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
            if (tvBattery == null) {
                break missingId;
            }

            id = R.id.tv_over;
            TextView tvOver = ViewBindings.findChildViewById(rootView, id);
            if (tvOver == null) {
                break missingId;
            }

            id = R.id.tv_over_style;
            TextView tvOverStyle = ViewBindings.findChildViewById(rootView, id);
            if (tvOverStyle == null) {
                break missingId;
            }

            id = R.id.tv_recording;
            TextView tvRecording = ViewBindings.findChildViewById(rootView, id);
            if (tvRecording == null) {
                break missingId;
            }

            id = R.id.tv_shop;
            TextView tvShop = ViewBindings.findChildViewById(rootView, id);
            if (tvShop == null) {
                break missingId;
            }

            id = R.id.tv_sn;
            TextView tvSn = ViewBindings.findChildViewById(rootView, id);
            if (tvSn == null) {
                break missingId;
            }

            id = R.id.tv_used;
            TextView tvUsed = ViewBindings.findChildViewById(rootView, id);
            if (tvUsed == null) {
                break missingId;
            }

            id = R.id.tv_used_style;
            TextView tvUsedStyle = ViewBindings.findChildViewById(rootView, id);
            if (tvUsedStyle == null) {
                break missingId;
            }

            // Reached only after all 17 checks pass. Arguments must follow the constructor's
            // parameter order exactly, because adjacent parameters share types, such as the eight
            // TextViews, and a swap would still compile.
            return new ItemMineBadeListBinding((ConstraintLayout) rootView, clStatusCanNotConnect,
                clStatusConnected, clStatusDisconnect, ivBattery, ivBleOpen, ivUnbind, llBattery,
                llRecording, progressBar, tvBattery, tvOver, tvOverStyle, tvRecording, tvShop, tvSn,
                tvUsed, tvUsedStyle);
        }
        // id still holds the failed lookup. getResourceName returns it as package:type/entry, so a
        // missing tv_used_style yields a message ending in id/tv_used_style.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
