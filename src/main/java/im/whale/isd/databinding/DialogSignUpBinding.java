/*
 * Wraps the dialog_sign_up layout, whose root is a ConstraintLayout, as four typed child-view
 * fields. The inflate overloads build the tree and call bind, which looks up each id in order.
 * Bind constructs the binding only when all four ids are found, and otherwise throws on the first
 * missing one.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * A view binding class for the layout/dialog_sign_up.xml file.
 */
@SuppressWarnings("NullableProblems")
public final class DialogSignUpBinding implements ViewBinding {
    /**
     * Root returned by getRoot; bind casts it to ConstraintLayout, so another root class fails
     * with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout llSignUp;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final TextView tvPhone;

    /**
     * Private; bind calls it only after every lookup has returned non-null.
     */
    private DialogSignUpBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout llSignUp, @NonNull TextView tvCancel, @NonNull TextView tvEmail,
            @NonNull TextView tvPhone) {
        this.rootView = rootView;
        this.llSignUp = llSignUp;
        this.tvCancel = tvCancel;
        this.tvEmail = tvEmail;
        this.tvPhone = tvPhone;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSignUpBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the inflated root has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSignUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only so the inflater can create matching layout params; attaching is
        // done by the addView below.
        View root = inflater.inflate(R.layout.dialog_sign_up, parent, false);
        // Needs a non-null parent when true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSignUpBinding bind(@NonNull View rootView) {
        int id;
        // A miss at any of the four steps breaks here and falls through to the throw, with id
        // holding the failed id.
        missingId: {
            // Order decides the message: if ll_sign_up is found but tv_cancel is not, only
            // tv_cancel is reported.
            id = R.id.ll_sign_up;
            LinearLayout llSignUp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llSignUp == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_email;
            TextView tvEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            return new DialogSignUpBinding((ConstraintLayout) rootView, llSignUp, tvCancel,
                    tvEmail, tvPhone);
        }
        // Builds a readable package:type/entry name from the numeric id for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
