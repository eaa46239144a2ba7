/*
 * Maps the activity_signature_info layout onto fifteen typed fields plus its LinearLayout root.
 * Views arrive by one of two paths: inflate parses the layout and forwards the root to bind, or a
 * caller binds an already inflated root directly. bind searches for every ID in a fixed order and
 * calls the private constructor only when all fifteen are found, so no field is ever null. If an
 * ID is absent, bind instead ends with a NullPointerException whose message carries that ID's
 * resource name.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivitySignatureInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to LinearLayout before it is stored.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSignatureCheckingPeople;

  @NonNull
  public final LinearLayout llSignatureInfo;

  @NonNull
  public final LinearLayout llSignaturePrincipal;

  @NonNull
  public final ImageView signatureCheckingPeople;

  @NonNull
  public final ImageView signatureInfoClose;

  /**
   * Declared as a LinearLayout, unlike the ImageView fields signatureCheckingPeople,
   * signatureInfoClose and signaturePrincipal, so the view with ID signature_info_confirm must be
   * of that class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout signatureInfoConfirm;

  @NonNull
  public final ImageView signaturePrincipal;

  @NonNull
  public final TextView taskLeft;

  @NonNull
  public final TextView taskRight;

  @NonNull
  public final TextView taskSignatureName;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvCheckingPeople;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvPrincipal;

  @NonNull
  public final TextView tvSave;

  /**
   * Private, reached only from bind with views already checked against null.
   */
  private ActivitySignatureInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSignatureCheckingPeople, @NonNull LinearLayout llSignatureInfo,
      @NonNull LinearLayout llSignaturePrincipal, @NonNull ImageView signatureCheckingPeople,
      @NonNull ImageView signatureInfoClose, @NonNull LinearLayout signatureInfoConfirm,
      @NonNull ImageView signaturePrincipal, @NonNull TextView taskLeft,
      @NonNull TextView taskRight, @NonNull TextView taskSignatureName,
      @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvCheckingPeople,
      @NonNull TextView tvConfirm, @NonNull TextView tvPrincipal, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.llSignatureCheckingPeople = llSignatureCheckingPeople;
    this.llSignatureInfo = llSignatureInfo;
    this.llSignaturePrincipal = llSignaturePrincipal;
    this.signatureCheckingPeople = signatureCheckingPeople;
    this.signatureInfoClose = signatureInfoClose;
    this.signatureInfoConfirm = signatureInfoConfirm;
    this.signaturePrincipal = signaturePrincipal;
    this.taskLeft = taskLeft;
    this.taskRight = taskRight;
    this.taskSignatureName = taskSignatureName;
    this.titleBar = titleBar;
    this.tvCheckingPeople = tvCheckingPeople;
    this.tvConfirm = tvConfirm;
    this.tvPrincipal = tvPrincipal;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignatureInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignatureInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is not forwarded; parent only supplies layout parameters, and the block
    // below adds root to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_signature_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignatureInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its ID can be reported.
    int id;
    // Each id assignment comes before its lookup, so a break leaves id naming the view that was
    // not found, and the throw below is shared by all fifteen checks.
    missingId: {
      // IDs are checked in this order, so with both ll_signature_info and tv_save missing, only
      // ll_signature_info is reported.
      id = R.id.ll_signature_checkingPeople;
      LinearLayout llSignatureCheckingPeople = ViewBindings.findChildViewById(rootView, id);
      if (llSignatureCheckingPeople == null) {
        break missingId;
      }

      id = R.id.ll_signature_info;
      LinearLayout llSignatureInfo = ViewBindings.findChildViewById(rootView, id);
      if (llSignatureInfo == null) {
        break missingId;
      }

      id = R.id.ll_signature_principal;
      LinearLayout llSignaturePrincipal = ViewBindings.findChildViewById(rootView, id);
      if (llSignaturePrincipal == null) {
        break missingId;
      }

      // An ID that exists but belongs to a view of another class passes no null check at all; it
      // fails with ClassCastException at this typed assignment instead.
      id = R.id.signatureCheckingPeople;
      ImageView signatureCheckingPeople = ViewBindings.findChildViewById(rootView, id);
      if (signatureCheckingPeople == null) {
        break missingId;
      }

      id = R.id.signature_info_close;
      ImageView signatureInfoClose = ViewBindings.findChildViewById(rootView, id);
      if (signatureInfoClose == null) {
        break missingId;
      }

      id = R.id.signature_info_confirm;
      LinearLayout signatureInfoConfirm = ViewBindings.findChildViewById(rootView, id);
      if (signatureInfoConfirm == null) {
        break missingId;
      }

      id = R.id.signature_principal;
      ImageView signaturePrincipal = ViewBindings.findChildViewById(rootView, id);
      if (signaturePrincipal == null) {
        break missingId;
      }

      id = R.id.task_left;
      TextView taskLeft = ViewBindings.findChildViewById(rootView, id);
      if (taskLeft == null) {
        break missingId;
      }

      id = R.id.task_right;
      TextView taskRight = ViewBindings.findChildViewById(rootView, id);
      if (taskRight == null) {
        break missingId;
      }

      id = R.id.task_signature_name;
      TextView taskSignatureName = ViewBindings.findChildViewById(rootView, id);
      if (taskSignatureName == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_checkingPeople;
      TextView tvCheckingPeople = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckingPeople == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_principal;
      TextView tvPrincipal = ViewBindings.findChildViewById(rootView, id);
      if (tvPrincipal == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the LinearLayout cast is the last check
      // and throws ClassCastException for any other root class.
      return new ActivitySignatureInfoBinding((LinearLayout) rootView, llSignatureCheckingPeople,
          llSignatureInfo, llSignaturePrincipal, signatureCheckingPeople, signatureInfoClose,
          signatureInfoConfirm, signaturePrincipal, taskLeft, taskRight, taskSignatureName, titleBar,
          tvCheckingPeople, tvConfirm, tvPrincipal, tvSave);
    }
    // getResourceName returns package:type/entry, so if only tv_save is missing the message ends
    // in id/tv_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
