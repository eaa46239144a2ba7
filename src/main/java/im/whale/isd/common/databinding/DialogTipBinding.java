/*
 * Binds the tip dialog layout to typed fields. inflate builds the dialog_tip tree and passes it to
 * bind, which finds the title, description, confirm and cancel TextViews under the LinearLayout
 * root. If any of them is missing, binding stops with a NullPointerException that names its
 * resource.
 */
package im.whale.isd.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.whale.isd.common.R;

/**
 * The tip (privacy) dialog: title, description, confirm and cancel.
 */
public final class DialogTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView cancelTv;

  private DialogTipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tipTv,
      @NonNull TextView descTv,
      @NonNull TextView confirmTv,
      @NonNull TextView cancelTv) {
    this.rootView = rootView;
    this.tipTv = tipTv;
    this.descTv = descTv;
    this.confirmTv = confirmTv;
    this.cancelTv = cancelTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply. The view is added to it below when
    // attachToParent is set, and that case then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor and reaches the throw with id still
    // holding the ID just searched for. For example, a layout without confirm_tv reports that name
    // after tip_tv and desc_tv were found.
    missingId: {
      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      return new DialogTipBinding((LinearLayout) rootView, tipTv, descTv, confirmTv, cancelTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
