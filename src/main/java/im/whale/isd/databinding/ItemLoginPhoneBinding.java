/*
 * Binds the item_login_phone layout: a ConstraintLayout root holding a button, a check box,
 * several TextViews, a LinearLayout and two included sections wrapped in their own binding
 * classes. Either inflate overload ends in bind. bind resolves ten children by id in declaration
 * order and returns a fully populated binding, or it throws for the first id not found. Callers
 * reach the widgets inside the included sections through LayoutPhoneInputBinding and
 * LayoutPswInputBinding rather than through raw views.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemLoginPhoneBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnLogin;

    @NonNull
    public final CheckBox cbLogin;

    @NonNull
    public final TextView cbLoginText;

    @NonNull
    public final LayoutPhoneInputBinding layoutPhone;

    @NonNull
    public final LayoutPswInputBinding layoutPsw;

    @NonNull
    public final LinearLayout llCheck;

    @NonNull
    public final TextView tvFindPsw;

    @NonNull
    public final TextView tvPhoneError;

    @NonNull
    public final TextView tvPswError;

    @NonNull
    public final TextView tvSms;

    private ItemLoginPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
        @NonNull CheckBox cbLogin, @NonNull TextView cbLoginText,
        @NonNull LayoutPhoneInputBinding layoutPhone, @NonNull LayoutPswInputBinding layoutPsw,
        @NonNull LinearLayout llCheck, @NonNull TextView tvFindPsw,
        @NonNull TextView tvPhoneError, @NonNull TextView tvPswError, @NonNull TextView tvSms) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.cbLogin = cbLogin;
        this.cbLoginText = cbLoginText;
        this.layoutPhone = layoutPhone;
        this.layoutPsw = layoutPsw;
        this.llCheck = llCheck;
        this.tvFindPsw = tvFindPsw;
        this.tvPhoneError = tvPhoneError;
        this.tvPswError = tvPswError;
        this.tvSms = tvSms;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params taken from
        // parent, and the addView below attaches it. A null parent with attachToParent true leads
        // to addView being called on null.
        View root = inflater.inflate(R.layout.item_login_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLoginPhoneBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.btnLogin;
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.cbLogin;
            CheckBox cbLogin = ViewBindings.findChildViewById(rootView, id);
            if (cbLogin == null) {
                break missingId;
            }

            id = R.id.cbLogin_text;
            TextView cbLoginText = ViewBindings.findChildViewById(rootView, id);
            if (cbLoginText == null) {
                break missingId;
            }

            id = R.id.layout_phone;
            // Looked up as a plain View because only its subtree is needed here; the nested bind
            // call does the typed work inside it.
            View layoutPhone = ViewBindings.findChildViewById(rootView, id);
            if (layoutPhone == null) {
                break missingId;
            }
            // This runs before the later lookups. Whatever LayoutPhoneInputBinding.bind does with
            // this subtree has already happened even if a later id such as tv_sms turns out to be
            // missing.
            LayoutPhoneInputBinding binding_layoutPhone = LayoutPhoneInputBinding.bind(layoutPhone);

            id = R.id.layout_psw;
            View layoutPsw = ViewBindings.findChildViewById(rootView, id);
            if (layoutPsw == null) {
                break missingId;
            }
            // Same pattern for the password section: the view under layout_psw is wrapped by
            // LayoutPswInputBinding.bind before the remaining lookups.
            LayoutPswInputBinding binding_layoutPsw = LayoutPswInputBinding.bind(layoutPsw);

            id = R.id.ll_check;
            // findChildViewById is generic, so the result is cast to LinearLayout on assignment. A
            // view of another class under ll_check throws ClassCastException instead of taking the
            // missing-id path.
            LinearLayout llCheck = ViewBindings.findChildViewById(rootView, id);
            if (llCheck == null) {
                break missingId;
            }

            id = R.id.tv_find_psw;
            TextView tvFindPsw = ViewBindings.findChildViewById(rootView, id);
            if (tvFindPsw == null) {
                break missingId;
            }

            id = R.id.tv_phone_error;
            TextView tvPhoneError = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneError == null) {
                break missingId;
            }

            id = R.id.tv_psw_error;
            TextView tvPswError = ViewBindings.findChildViewById(rootView, id);
            if (tvPswError == null) {
                break missingId;
            }

            id = R.id.tv_sms;
            TextView tvSms = ViewBindings.findChildViewById(rootView, id);
            if (tvSms == null) {
                break missingId;
            }

            // Every local here is non-null, because each null check above breaks out first. The
            // nested bindings are passed in place of the included views.
            return new ItemLoginPhoneBinding((ConstraintLayout) rootView, btnLogin, cbLogin,
                cbLoginText, binding_layoutPhone, binding_layoutPsw, llCheck, tvFindPsw,
                tvPhoneError, tvPswError, tvSms);
        }
        // Reached only via break, and id holds the first failed lookup. For example, a layout
        // without tv_phone_error reports that id even though btnLogin through tvFindPsw were
        // already resolved.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
