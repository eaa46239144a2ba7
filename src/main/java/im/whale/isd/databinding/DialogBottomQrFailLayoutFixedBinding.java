/*
 * Binds the dialog_bottom_qr_fail_layout_fixed layout, whose root is a ConstraintLayout, to six
 * required views. The inflate methods inflate the layout and then call bind, and bind can also be
 * used on a root inflated elsewhere. Bind looks up each ID in turn and throws for the first one it
 * cannot find. Fields are final and are set once, so a returned instance always has every view.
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

public final class DialogBottomQrFailLayoutFixedBinding implements ViewBinding {

  /**
   * Typed as ConstraintLayout, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessage1;

  @NonNull
  public final View vBottomView;

  /**
   * Private, so instances come only from bind after all six lookups have succeeded.
   */
  private DialogBottomQrFailLayoutFixedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llButtons, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvMessage, @NonNull TextView tvMessage1, @NonNull View vBottomView) {
    this.rootView = rootView;
    this.llButtons = llButtons;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvMessage = tvMessage;
    this.tvMessage1 = tvMessage1;
    this.vBottomView = vBottomView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomQrFailLayoutFixedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is left unattached and gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomQrFailLayoutFixedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so inflate returns the layout root; the parent, when given, only builds its
    // layout parameters.
    View root = inflater.inflate(R.layout.dialog_bottom_qr_fail_layout_fixed, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomQrFailLayoutFixedBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The IDs are checked in this order, so when both tv_message and v_bottom_view are missing,
    // the exception names tv_message.
    missingId: {
      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_message1;
      TextView tvMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage1 == null) {
        break missingId;
      }

      id = R.id.v_bottom_view;
      View vBottomView = ViewBindings.findChildViewById(rootView, id);
      if (vBottomView == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout's root element is not a ConstraintLayout.
      return new DialogBottomQrFailLayoutFixedBinding((ConstraintLayout) rootView, llButtons,
          tvCancel, tvConfirm, tvMessage, tvMessage1, vBottomView);
    }
    // The message carries the full package:type/entry name, for example one ending in
    // ":id/tv_message1" when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
