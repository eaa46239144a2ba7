/*
 * Holds typed references to the views of the item_effect_scope layout so callers can reach them
 * without repeated id lookups. A caller either uses one of the inflate overloads, which inflate
 * the layout and pass its root to bind, or calls bind directly on a root that is already inflated.
 * bind looks up nineteen child views by id in a fixed order and hands them, with the root, to the
 * private constructor once all are found. The first absent id stops the lookup and raises a
 * NullPointerException that names that id. The references are final, so they never change after
 * construction.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.AdaptiveLinearLayout;

public final class ItemEffectScopeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public rootView field, because bind passes
   * the one root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Typed as AdaptiveLinearLayout, so the view found under all_person must be of that class, or
   * the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final AdaptiveLinearLayout allPerson;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Barrier barrierSpace;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so setting
   * visibility on this field shows or hides that whole set at once.
   */
  @NonNull
  public final Group groupNotifiers;

  @NonNull
  public final Group groupReviewer;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivReviewerHead;

  @NonNull
  public final RecyclerView listPerson;

  @NonNull
  public final LinearLayout llHandler;

  @NonNull
  public final LinearLayout llNotifiers;

  @NonNull
  public final LinearLayout llReviewers;

  /**
   * Public alias of the root, filled in bind from the same cast that fills rootView_.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReviewerName;

  @NonNull
  public final TextView tvSpace;

  @NonNull
  public final TextView tvTitleHandler;

  @NonNull
  public final TextView tvTitleNotifiers;

  @NonNull
  public final TextView tvTitleReviewers;

  @NonNull
  public final TextView tvTitleSpace;

  /**
   * Private, so instances come only from bind, which passes a view it has found for every
   * argument.
   */
  private ItemEffectScopeBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AdaptiveLinearLayout allPerson, @NonNull Barrier barrier2,
      @NonNull Barrier barrierSpace, @NonNull Group groupNotifiers, @NonNull Group groupReviewer,
      @NonNull ImageView ivArrow, @NonNull ImageView ivHead, @NonNull ImageView ivReviewerHead,
      @NonNull RecyclerView listPerson, @NonNull LinearLayout llHandler,
      @NonNull LinearLayout llNotifiers, @NonNull LinearLayout llReviewers,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvName, @NonNull TextView tvReviewerName,
      @NonNull TextView tvSpace, @NonNull TextView tvTitleHandler,
      @NonNull TextView tvTitleNotifiers, @NonNull TextView tvTitleReviewers,
      @NonNull TextView tvTitleSpace) {
    this.rootView_ = rootView_;
    this.allPerson = allPerson;
    this.barrier2 = barrier2;
    this.barrierSpace = barrierSpace;
    this.groupNotifiers = groupNotifiers;
    this.groupReviewer = groupReviewer;
    this.ivArrow = ivArrow;
    this.ivHead = ivHead;
    this.ivReviewerHead = ivReviewerHead;
    this.listPerson = listPerson;
    this.llHandler = llHandler;
    this.llNotifiers = llNotifiers;
    this.llReviewers = llReviewers;
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvReviewerName = tvReviewerName;
    this.tvSpace = tvSpace;
    this.tvTitleHandler = tvTitleHandler;
    this.tvTitleNotifiers = tvTitleNotifiers;
    this.tvTitleReviewers = tvTitleReviewers;
    this.tvTitleSpace = tvTitleSpace;
  }

  /**
   * Meets the ViewBinding contract by returning the layout's top view, the one callers attach to
   * the screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Shortcut with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static ItemEffectScopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates item_effect_scope and binds it; attachToParent only decides whether the root is added
   * to parent afterward.
   */
  @NonNull
  public static ItemEffectScopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches the view itself; parent is still passed
    // so the inflated root gets layout params generated for that parent.
    View root = inflater.inflate(R.layout.item_effect_scope, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, has the same effect as letting the inflater attach, but
      // the inflater still returns the new root rather than the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated hierarchy whose root is a ConstraintLayout; a root of another class
   * fails the cast with a ClassCastException, and an absent id leads to a NullPointerException.
   */
  @NonNull
  public static ItemEffectScopeBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a lookup fails, it still holds the id that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw below; the block ends in a return, so the throw is reached only through a break.
    missingId: {
      id = R.id.all_person;
      // findChildViewById returns null when no view under the root has the id, and each check
      // below tests for that null.
      AdaptiveLinearLayout allPerson = ViewBindings.findChildViewById(rootView, id);
      if (allPerson == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.barrier_space;
      Barrier barrierSpace = ViewBindings.findChildViewById(rootView, id);
      if (barrierSpace == null) {
        break missingId;
      }

      id = R.id.group_notifiers;
      Group groupNotifiers = ViewBindings.findChildViewById(rootView, id);
      if (groupNotifiers == null) {
        break missingId;
      }

      id = R.id.group_reviewer;
      Group groupReviewer = ViewBindings.findChildViewById(rootView, id);
      if (groupReviewer == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_reviewer_head;
      ImageView ivReviewerHead = ViewBindings.findChildViewById(rootView, id);
      if (ivReviewerHead == null) {
        break missingId;
      }

      id = R.id.list_person;
      RecyclerView listPerson = ViewBindings.findChildViewById(rootView, id);
      if (listPerson == null) {
        break missingId;
      }

      id = R.id.ll_handler;
      LinearLayout llHandler = ViewBindings.findChildViewById(rootView, id);
      if (llHandler == null) {
        break missingId;
      }

      id = R.id.ll_notifiers;
      LinearLayout llNotifiers = ViewBindings.findChildViewById(rootView, id);
      if (llNotifiers == null) {
        break missingId;
      }

      id = R.id.ll_reviewers;
      LinearLayout llReviewers = ViewBindings.findChildViewById(rootView, id);
      if (llReviewers == null) {
        break missingId;
      }

      // The root is used directly rather than looked up by id; this cast supplies the public
      // rootView field.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_reviewer_name;
      TextView tvReviewerName = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewerName == null) {
        break missingId;
      }

      id = R.id.tv_space;
      TextView tvSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvSpace == null) {
        break missingId;
      }

      id = R.id.tv_title_handler;
      TextView tvTitleHandler = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHandler == null) {
        break missingId;
      }

      id = R.id.tv_title_notifiers;
      TextView tvTitleNotifiers = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNotifiers == null) {
        break missingId;
      }

      id = R.id.tv_title_reviewers;
      TextView tvTitleReviewers = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleReviewers == null) {
        break missingId;
      }

      id = R.id.tv_title_space;
      TextView tvTitleSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSpace == null) {
        break missingId;
      }

      // The root is cast again for rootView_, so both root fields refer to the same object.
      return new ItemEffectScopeBinding((ConstraintLayout) rootView, allPerson, barrier2,
          barrierSpace, groupNotifiers, groupReviewer, ivArrow, ivHead, ivReviewerHead, listPerson,
          llHandler, llNotifiers, llReviewers, rootView2, tvName, tvReviewerName, tvSpace,
          tvTitleHandler, tvTitleNotifiers, tvTitleReviewers, tvTitleSpace);
    }
    // getResourceName turns the numeric id into its package:type/name form, so an absent tv_name
    // is reported by its resource name instead of by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
