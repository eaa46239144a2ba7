/*
 * Binds the login agreement confirm dialog layout. inflate builds the tree from
 * R.layout.wl_fragment_login_agreement_confirm_dialog and passes it to bind. bind requires six
 * children: a Button, a TextView under cbLogin_text, a LinearLayout, an ImageView, a plain View
 * and a title TextView. Any missing child ends bind with a NullPointerException naming its
 * resource, and a root that is not a ConstraintLayout fails at the final cast.
 */
package im.whale.isd.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.login.R;

public final class WlFragmentLoginAgreementConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * Typed as TextView and found under R.id.cbLogin_text, a mixed-case ID that must match the XML
   * exactly as written.
   */
  @NonNull
  public final TextView cbLoginText;

  /**
   * Held as a LinearLayout, so bind requires the view under gl_title to be a LinearLayout or a
   * subclass of it.
   */
  @NonNull
  public final LinearLayout glTitle;

  @NonNull
  public final ImageView ivClose;

  /**
   * A plain View, so any view class under line1 passes the lookup, but only View methods are
   * available without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final TextView tvTitle;

  private WlFragmentLoginAgreementConfirmDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull TextView cbLoginText, @NonNull LinearLayout glTitle,
      @NonNull ImageView ivClose, @NonNull View line1, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cbLoginText = cbLoginText;
    this.glTitle = glTitle;
    this.ivClose = ivClose;
    this.line1 = line1;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WlFragmentLoginAgreementConfirmDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WlFragmentLoginAgreementConfirmDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.wl_fragment_login_agreement_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WlFragmentLoginAgreementConfirmDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Looked up second, so when btn_confirm is present and cbLogin_text is missing, the
      // exception names cbLogin_text and the four later IDs are never searched.
      id = R.id.cbLogin_text;
      TextView cbLoginText = ViewBindings.findChildViewById(rootView, id);
      if (cbLoginText == null) {
        break missingId;
      }

      id = R.id.gl_title;
      LinearLayout glTitle = ViewBindings.findChildViewById(rootView, id);
      if (glTitle == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed; the cast is the last check, so a root of another
      // type fails here with ClassCastException.
      return new WlFragmentLoginAgreementConfirmDialogBinding((ConstraintLayout) rootView, btnConfirm,
          cbLoginText, glTitle, ivClose, line1, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
