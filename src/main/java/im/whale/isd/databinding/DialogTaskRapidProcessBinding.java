/*
 * Wraps the view tree of the dialog_task_rapid_process layout and exposes each of its twenty-two
 * required children as a typed, non-null field. An instance comes either from one of the two
 * inflate methods, which both end in bind, or from passing an already inflated tree straight to
 * bind. bind finds every child by resource id and throws a NullPointerException naming the first
 * id it cannot find. Only after all lookups succeed does it call the private constructor, so no
 * instance ever holds a null field. Beyond these view references the object keeps no state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class DialogTaskRapidProcessBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type is ConstraintLayout because bind casts
   * the root to that type before constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clImageSelect;

  @NonNull
  public final ConstraintLayout clNotApply;

  @NonNull
  public final ConstraintLayout clQualified;

  @NonNull
  public final ConstraintLayout clRemit;

  @NonNull
  public final ConstraintLayout clUnqualified;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivNotApply;

  @NonNull
  public final ImageView ivQualified;

  @NonNull
  public final ImageView ivRemit;

  @NonNull
  public final ImageView ivUnqualified;

  @NonNull
  public final LinearLayout llFastDealButton;

  @NonNull
  public final LinearLayout llNotApply;

  @NonNull
  public final LinearLayout llQualified;

  @NonNull
  public final LinearLayout llRemit;

  @NonNull
  public final LinearLayout llUnqualified;

  @NonNull
  public final TextView tvDealTotal;

  @NonNull
  public final TextView tvFastDealButton;

  @NonNull
  public final TextView tvNotAppply;

  @NonNull
  public final TextView tvQualified;

  @NonNull
  public final TextView tvRemit;

  @NonNull
  public final TextView tvUnqualified;

  @NonNull
  public final View vPoint;

  /**
   * Private, so bind is the only way to build an instance; it stores references that bind has
   * already checked for null, in the same order as the lookups.
   */
  private DialogTaskRapidProcessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clImageSelect, @NonNull ConstraintLayout clNotApply,
      @NonNull ConstraintLayout clQualified, @NonNull ConstraintLayout clRemit,
      @NonNull ConstraintLayout clUnqualified, @NonNull ImageView ivClose,
      @NonNull ImageView ivNotApply, @NonNull ImageView ivQualified, @NonNull ImageView ivRemit,
      @NonNull ImageView ivUnqualified, @NonNull LinearLayout llFastDealButton,
      @NonNull LinearLayout llNotApply, @NonNull LinearLayout llQualified,
      @NonNull LinearLayout llRemit, @NonNull LinearLayout llUnqualified,
      @NonNull TextView tvDealTotal, @NonNull TextView tvFastDealButton,
      @NonNull TextView tvNotAppply, @NonNull TextView tvQualified, @NonNull TextView tvRemit,
      @NonNull TextView tvUnqualified, @NonNull View vPoint) {
    this.rootView = rootView;
    this.clImageSelect = clImageSelect;
    this.clNotApply = clNotApply;
    this.clQualified = clQualified;
    this.clRemit = clRemit;
    this.clUnqualified = clUnqualified;
    this.ivClose = ivClose;
    this.ivNotApply = ivNotApply;
    this.ivQualified = ivQualified;
    this.ivRemit = ivRemit;
    this.ivUnqualified = ivUnqualified;
    this.llFastDealButton = llFastDealButton;
    this.llNotApply = llNotApply;
    this.llQualified = llQualified;
    this.llRemit = llRemit;
    this.llUnqualified = llUnqualified;
    this.tvDealTotal = tvDealTotal;
    this.tvFastDealButton = tvFastDealButton;
    this.tvNotAppply = tvNotAppply;
    this.tvQualified = tvQualified;
    this.tvRemit = tvRemit;
    this.tvUnqualified = tvUnqualified;
    this.vPoint = vPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root itself, the same view that was given to bind.
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root comes back detached and the layout_ attributes on
   * its XML root element are not turned into layout params.
   */
  @NonNull
  public static DialogTaskRapidProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because it is used directly to add the
   * root.
   */
  @NonNull
  public static DialogTaskRapidProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, so inflate returns the new
    // root rather than the parent, which is what bind needs. A parent, if given, only supplies
    // layout params for the root, and the attach is done by hand below.
    View root = inflater.inflate(R.layout.dialog_task_rapid_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same root goes to bind either way, so a missing child still throws here after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout holding every required id. The root is cast
   * only after all lookups succeed, so a missing child surfaces as the NullPointerException below
   * and a wrong root type as a ClassCastException.
   */
  @NonNull
  public static DialogTaskRapidProcessBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The labeled block gives every failed lookup a single exit with id still holding the failing
    // id; success never falls out of the block because it ends in a return.
    missingId: {
      // Lookups run in alphabetical order of id name, so when several views are missing only the
      // first is reported: with iv_close and tv_remit both absent, the message names iv_close.
      id = R.id.cl_image_select;
      ConstraintLayout clImageSelect = ViewBindings.findChildViewById(rootView, id);
      if (clImageSelect == null) {
        break missingId;
      }

      id = R.id.cl_not_apply;
      ConstraintLayout clNotApply = ViewBindings.findChildViewById(rootView, id);
      if (clNotApply == null) {
        break missingId;
      }

      id = R.id.cl_qualified;
      ConstraintLayout clQualified = ViewBindings.findChildViewById(rootView, id);
      if (clQualified == null) {
        break missingId;
      }

      id = R.id.cl_remit;
      ConstraintLayout clRemit = ViewBindings.findChildViewById(rootView, id);
      if (clRemit == null) {
        break missingId;
      }

      id = R.id.cl_unqualified;
      ConstraintLayout clUnqualified = ViewBindings.findChildViewById(rootView, id);
      if (clUnqualified == null) {
        break missingId;
      }

      // iv_close is also used by the other dialog layouts here; the search stays under rootView,
      // so each binding finds its own iv_close view.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_not_apply;
      ImageView ivNotApply = ViewBindings.findChildViewById(rootView, id);
      if (ivNotApply == null) {
        break missingId;
      }

      id = R.id.iv_qualified;
      ImageView ivQualified = ViewBindings.findChildViewById(rootView, id);
      if (ivQualified == null) {
        break missingId;
      }

      id = R.id.iv_remit;
      ImageView ivRemit = ViewBindings.findChildViewById(rootView, id);
      if (ivRemit == null) {
        break missingId;
      }

      id = R.id.iv_unqualified;
      ImageView ivUnqualified = ViewBindings.findChildViewById(rootView, id);
      if (ivUnqualified == null) {
        break missingId;
      }

      id = R.id.ll_fast_deal_button;
      LinearLayout llFastDealButton = ViewBindings.findChildViewById(rootView, id);
      if (llFastDealButton == null) {
        break missingId;
      }

      id = R.id.ll_not_apply;
      LinearLayout llNotApply = ViewBindings.findChildViewById(rootView, id);
      if (llNotApply == null) {
        break missingId;
      }

      id = R.id.ll_qualified;
      LinearLayout llQualified = ViewBindings.findChildViewById(rootView, id);
      if (llQualified == null) {
        break missingId;
      }

      id = R.id.ll_remit;
      LinearLayout llRemit = ViewBindings.findChildViewById(rootView, id);
      if (llRemit == null) {
        break missingId;
      }

      id = R.id.ll_unqualified;
      LinearLayout llUnqualified = ViewBindings.findChildViewById(rootView, id);
      if (llUnqualified == null) {
        break missingId;
      }

      id = R.id.tv_deal_total;
      TextView tvDealTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvDealTotal == null) {
        break missingId;
      }

      id = R.id.tv_fast_deal_button;
      TextView tvFastDealButton = ViewBindings.findChildViewById(rootView, id);
      if (tvFastDealButton == null) {
        break missingId;
      }

      id = R.id.tv_not_appply;
      TextView tvNotAppply = ViewBindings.findChildViewById(rootView, id);
      if (tvNotAppply == null) {
        break missingId;
      }

      id = R.id.tv_qualified;
      TextView tvQualified = ViewBindings.findChildViewById(rootView, id);
      if (tvQualified == null) {
        break missingId;
      }

      id = R.id.tv_remit;
      TextView tvRemit = ViewBindings.findChildViewById(rootView, id);
      if (tvRemit == null) {
        break missingId;
      }

      id = R.id.tv_unqualified;
      TextView tvUnqualified = ViewBindings.findChildViewById(rootView, id);
      if (tvUnqualified == null) {
        break missingId;
      }

      id = R.id.v_point;
      View vPoint = ViewBindings.findChildViewById(rootView, id);
      if (vPoint == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order; several share a type, so swapping two of
      // the same type would still compile but bind the wrong view.
      return new DialogTaskRapidProcessBinding((ConstraintLayout) rootView, clImageSelect,
          clNotApply, clQualified, clRemit, clUnqualified, ivClose, ivNotApply, ivQualified, ivRemit,
          ivUnqualified, llFastDealButton, llNotApply, llQualified, llRemit, llUnqualified,
          tvDealTotal, tvFastDealButton, tvNotAppply, tvQualified, tvRemit, tvUnqualified, vPoint);
    }
    // Reached only by a break; getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
