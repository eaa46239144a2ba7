/*
 * Holds typed references to the root LinearLayout and twenty-one ID-tagged views of the
 * dialog_task_center_revocation layout. These are five ConstraintLayouts, five ImageViews, seven
 * TextViews, two plain Views, a RelativeLayout and an inner LinearLayout. Callers inflate through
 * either inflate overload or pass an existing view to bind, and every route ends in bind. bind
 * resolves all twenty-one IDs in a fixed order and only then calls the private constructor, so a
 * returned binding has every field set. One missing ID aborts the whole bind with an exception
 * naming it.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class DialogTaskCenterRevocationBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is the view that bind casts and that getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clCloseTask;

  @NonNull
  public final ConstraintLayout clConfirm;

  @NonNull
  public final ConstraintLayout clPdf;

  @NonNull
  public final ConstraintLayout clRevocation;

  @NonNull
  public final ConstraintLayout clTransfer;

  /**
   * Declared as LinearLayout, while bind uses the generic findChildViewById for it. The assignment
   * therefore casts, and it throws ClassCastException if empty_view is another view type.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCloseTask;

  @NonNull
  public final ImageView ivPdf;

  @NonNull
  public final ImageView ivRevocationIcon;

  @NonNull
  public final ImageView ivTransferIcon;

  /**
   * line1 and line2 are held only as View, so their lookups accept any view class.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvCloseTask;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvPdf;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvRevocation;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTransfer;

  /**
   * Private: construction goes through bind, which passes 22 references in exactly this parameter
   * order. Adding a view means changing this signature, the field list and the constructor call in
   * bind together.
   */
  private DialogTaskCenterRevocationBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCloseTask, @NonNull ConstraintLayout clConfirm,
      @NonNull ConstraintLayout clPdf, @NonNull ConstraintLayout clRevocation,
      @NonNull ConstraintLayout clTransfer, @NonNull LinearLayout emptyView,
      @NonNull ImageView ivClose, @NonNull ImageView ivCloseTask, @NonNull ImageView ivPdf,
      @NonNull ImageView ivRevocationIcon, @NonNull ImageView ivTransferIcon,
      @NonNull View line1, @NonNull View line2, @NonNull RelativeLayout rlTop,
      @NonNull TextView tvCloseTask, @NonNull TextView tvConfirm, @NonNull TextView tvPdf,
      @NonNull TextView tvReset, @NonNull TextView tvRevocation, @NonNull TextView tvTitle,
      @NonNull TextView tvTransfer) {
    this.rootView = rootView;
    this.clCloseTask = clCloseTask;
    this.clConfirm = clConfirm;
    this.clPdf = clPdf;
    this.clRevocation = clRevocation;
    this.clTransfer = clTransfer;
    this.emptyView = emptyView;
    this.ivClose = ivClose;
    this.ivCloseTask = ivCloseTask;
    this.ivPdf = ivPdf;
    this.ivRevocationIcon = ivRevocationIcon;
    this.ivTransferIcon = ivTransferIcon;
    this.line1 = line1;
    this.line2 = line2;
    this.rlTop = rlTop;
    this.tvCloseTask = tvCloseTask;
    this.tvConfirm = tvConfirm;
    this.tvPdf = tvPdf;
    this.tvReset = tvReset;
    this.tvRevocation = tvRevocation;
    this.tvTitle = tvTitle;
    this.tvTransfer = tvTransfer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root typed as LinearLayout, narrowing the View return type of the
    // ViewBinding interface.
    return rootView;
  }

  @NonNull
  public static DialogTaskCenterRevocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so there are no container layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskCenterRevocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only provides layout params here. Attaching is done separately, so the
    // view passed to bind is always the inflated root and never the parent.
    View root = inflater.inflate(R.layout.dialog_task_center_revocation, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskCenterRevocationBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    // Lookups run in the order the fields are declared, and that order decides which ID is
    // reported when several are missing.
    missingId: {
      id = R.id.cl_close_task;
      ConstraintLayout clCloseTask = ViewBindings.findChildViewById(rootView, id);
      if (clCloseTask == null) {
        break missingId;
      }

      id = R.id.cl_confirm;
      ConstraintLayout clConfirm = ViewBindings.findChildViewById(rootView, id);
      if (clConfirm == null) {
        break missingId;
      }

      id = R.id.cl_pdf;
      ConstraintLayout clPdf = ViewBindings.findChildViewById(rootView, id);
      if (clPdf == null) {
        break missingId;
      }

      id = R.id.cl_revocation;
      ConstraintLayout clRevocation = ViewBindings.findChildViewById(rootView, id);
      if (clRevocation == null) {
        break missingId;
      }

      id = R.id.cl_transfer;
      ConstraintLayout clTransfer = ViewBindings.findChildViewById(rootView, id);
      if (clTransfer == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_close_task;
      ImageView ivCloseTask = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseTask == null) {
        break missingId;
      }

      id = R.id.iv_pdf;
      ImageView ivPdf = ViewBindings.findChildViewById(rootView, id);
      if (ivPdf == null) {
        break missingId;
      }

      id = R.id.iv_revocation_icon;
      ImageView ivRevocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRevocationIcon == null) {
        break missingId;
      }

      id = R.id.iv_transfer_icon;
      ImageView ivTransferIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferIcon == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_close_task;
      TextView tvCloseTask = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseTask == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_pdf;
      TextView tvPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvPdf == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_revocation;
      TextView tvRevocation = ViewBindings.findChildViewById(rootView, id);
      if (tvRevocation == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_transfer;
      TextView tvTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvTransfer == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the cast requires the root itself to
      // be a LinearLayout.
      return new DialogTaskCenterRevocationBinding((LinearLayout) rootView, clCloseTask, clConfirm,
          clPdf, clRevocation, clTransfer, emptyView, ivClose, ivCloseTask, ivPdf, ivRevocationIcon,
          ivTransferIcon, line1, line2, rlTop, tvCloseTask, tvConfirm, tvPdf, tvReset, tvRevocation,
          tvTitle, tvTransfer);
    }
    // id is still the ID assigned just before the failing lookup. Example: if cl_pdf is absent,
    // the first two lookups pass and the third breaks out. The message then names cl_pdf even when
    // later views such as tv_transfer are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException with the resource name appended by concat,
    // not as a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
