/*
 * Wraps the dialog_set_device_name_layout layout, whose root is a LinearLayout, as typed final
 * fields. One field is itself a binding for an included sub-layout rather than a plain view. The
 * inflate overloads create the tree and call bind, which checks the ids in order and builds the
 * object once all are present. It throws on the first missing id.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * A view binding class for the layout/dialog_set_device_name_layout.xml file.
 */
@SuppressWarnings("NullableProblems")
public final class DialogSetDeviceNameLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding, not a view: bind finds the include's root by id and wraps it with that
     * class's own bind.
     */
    @NonNull
    public final LayoutWirelessConnection2DeviceNameInputBinding layoutDeviceNameInput;

    /**
     * Plain View with no cast, so any view type carrying the id line is accepted.
     */
    @NonNull
    public final View line;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvContent;

    /**
     * Private; instances come only from bind after each lookup has returned non-null.
     */
    private DialogSetDeviceNameLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LayoutWirelessConnection2DeviceNameInputBinding layoutDeviceNameInput,
            @NonNull View line, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.layoutDeviceNameInput = layoutDeviceNameInput;
        this.line = line;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSetDeviceNameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root carries no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSetDeviceNameLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is given only for layout params; false means the returned view is the layout
        // root, which bind then reads.
        View root = inflater.inflate(R.layout.dialog_set_device_name_layout, parent, false);
        // Requires a non-null parent when true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSetDeviceNameLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Any break below jumps to the throw after this block, with id naming the view that was
        // missing.
        missingId: {
            id = R.id.layout_device_name_input;
            View layoutDeviceNameInput = ViewBindings.findChildViewById(rootView, id);
            if (layoutDeviceNameInput == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so anything the nested bind throws leaves this
            // method directly, bypassing the missing-id message here.
            LayoutWirelessConnection2DeviceNameInputBinding binding_layoutDeviceNameInput = LayoutWirelessConnection2DeviceNameInputBinding.bind(layoutDeviceNameInput);

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The root is cast to LinearLayout here; a different root class throws
            // ClassCastException instead of the missing-view error.
            return new DialogSetDeviceNameLayoutBinding((LinearLayout) rootView,
                    binding_layoutDeviceNameInput, line, tvCancel, tvConfirm, tvContent);
        }
        // getResourceName gives the full package:type/entry name of the failing id for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
