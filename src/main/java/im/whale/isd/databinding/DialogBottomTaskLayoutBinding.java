/*
 * Binds the dialog_bottom_task_layout layout, with a ConstraintLayout root, to seven required
 * views, two of them GridLayouts. The inflate methods inflate the layout and then delegate to
 * bind; bind can also wrap a root that already exists. Bind checks the IDs in a fixed order and
 * throws on the first one that is missing. A returned instance therefore always has every field
 * set, and those references never change.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class DialogBottomTaskLayoutBinding implements ViewBinding {

  /**
   * Typed as ConstraintLayout, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  /**
   * This is the androidx GridLayout class, so the view in the layout must be that class.
   */
  @NonNull
  public final GridLayout llAutonomousReport;

  @NonNull
  public final GridLayout llTop;

  @NonNull
  public final TextView tvAutonomousReport;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTaskDelivery;

  /**
   * Private, so instances come only from bind after all seven lookups have succeeded.
   */
  private DialogBottomTaskLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull View line2, @NonNull GridLayout llAutonomousReport, @NonNull GridLayout llTop,
      @NonNull TextView tvAutonomousReport, @NonNull TextView tvCancel,
      @NonNull TextView tvTaskDelivery) {
    this.rootView = rootView;
    this.line = line;
    this.line2 = line2;
    this.llAutonomousReport = llAutonomousReport;
    this.llTop = llTop;
    this.tvAutonomousReport = tvAutonomousReport;
    this.tvCancel = tvCancel;
    this.tvTaskDelivery = tvTaskDelivery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomTaskLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is unattached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomTaskLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the layout root itself is returned; a non-null parent only supplies its
    // layout parameters.
    View root = inflater.inflate(R.layout.dialog_bottom_task_layout, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent set to true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomTaskLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The lookup order decides what is reported; if line2 and tv_cancel are both missing, line2 is
    // named because it is checked first.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ll_autonomous_report;
      // The lookup's result is cast to the target variable's type, so a view of another class
      // under this ID throws a ClassCastException on this line.
      GridLayout llAutonomousReport = ViewBindings.findChildViewById(rootView, id);
      if (llAutonomousReport == null) {
        break missingId;
      }

      id = R.id.ll_top;
      GridLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_autonomous_report;
      TextView tvAutonomousReport = ViewBindings.findChildViewById(rootView, id);
      if (tvAutonomousReport == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_task_delivery;
      TextView tvTaskDelivery = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDelivery == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout's root element is not a ConstraintLayout.
      return new DialogBottomTaskLayoutBinding((ConstraintLayout) rootView, line, line2,
          llAutonomousReport, llTop, tvAutonomousReport, tvCancel, tvTaskDelivery);
    }
    // id holds the first missing required ID, and getResourceName turns it into the
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
