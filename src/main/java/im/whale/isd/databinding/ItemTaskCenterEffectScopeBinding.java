/*
 * Binds the item_task_center_effect_scope layout, whose root is a LinearLayout, giving typed
 * access to its views. inflate builds the view tree and calls bind, which looks up nineteen
 * children by id in a fixed order and stops at the first one absent. If all are present, bind
 * hands them with the root to the private constructor. The root is stored twice: in the private
 * root field returned by getRoot, and in the public rootView field, both pointing at the same
 * LinearLayout.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.AdaptiveLinearLayout;

public final class ItemTaskCenterEffectScopeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it names the same object as the public rootView field, so code may use
   * either.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Typed as AdaptiveLinearLayout from this app's widget package, so callers can use that class's
   * own methods without a cast.
   */
  @NonNull
  public final AdaptiveLinearLayout allPerson;

  /**
   * Barrier and Group are ConstraintLayout helpers that reference other views rather than drawing
   * content, yet bind still requires each of them to exist under the root.
   */
  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Barrier barrierSpace;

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

  /**
   * Only located here; this class sets neither an adapter nor a layout manager on it.
   */
  @NonNull
  public final RecyclerView listPerson;

  @NonNull
  public final LinearLayout llHandler;

  @NonNull
  public final LinearLayout llNotifiers;

  @NonNull
  public final LinearLayout llReviewers;

  /**
   * Public alias of the root, taken from the same view as root, so calls through either field act
   * on the one LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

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
   * Argument order must match the call in bind one for one. Many parameters share a type, so a
   * swap would still compile yet bind the wrong view.
   */
  private ItemTaskCenterEffectScopeBinding(@NonNull LinearLayout root,
      @NonNull AdaptiveLinearLayout allPerson, @NonNull Barrier barrier2,
      @NonNull Barrier barrierSpace, @NonNull Group groupNotifiers, @NonNull Group groupReviewer,
      @NonNull ImageView ivArrow, @NonNull ImageView ivHead, @NonNull ImageView ivReviewerHead,
      @NonNull RecyclerView listPerson, @NonNull LinearLayout llHandler,
      @NonNull LinearLayout llNotifiers, @NonNull LinearLayout llReviewers,
      @NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvReviewerName,
      @NonNull TextView tvSpace, @NonNull TextView tvTitleHandler,
      @NonNull TextView tvTitleNotifiers, @NonNull TextView tvTitleReviewers,
      @NonNull TextView tvTitleSpace) {
    this.root = root;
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemTaskCenterEffectScopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskCenterEffectScopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only. Attachment happens by hand below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_task_center_effect_scope, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskCenterEffectScopeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each step records the id before looking it up, so a break out of this labeled block leaves
    // the failing id in place for the error message. all_person is checked first and
    // tv_title_space last.
    missingId: {
      id = R.id.all_person;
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

      // The root is cast here, midway through the lookups. If any of the first twelve children is
      // missing, the NullPointerException for that id comes first. Only past this point does a
      // non-LinearLayout root raise ClassCastException.
      LinearLayout rootView0 = (LinearLayout) rootView;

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

      // The root is cast again for the private root field, so root and rootView end up as the same
      // object.
      return new ItemTaskCenterEffectScopeBinding((LinearLayout) rootView, allPerson, barrier2,
          barrierSpace, groupNotifiers, groupReviewer, ivArrow, ivHead, ivReviewerHead, listPerson,
          llHandler, llNotifiers, llReviewers, rootView0, tvName, tvReviewerName, tvSpace,
          tvTitleHandler, tvTitleNotifiers, tvTitleReviewers, tvTitleSpace);
    }
    // Resolves the failed numeric id to its full resource name so the exception names the missing
    // view, for example one ending in id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
