/*
 * Binds the activity_task_rectification_detail layout to 11 typed view references under a
 * ConstraintLayout root. inflate loads the layout and passes its root to bind, which finds each
 * view by id in declaration order and hands them to the private constructor. getRoot exposes the
 * root. If any view is absent, bind throws a NullPointerException naming the first missing id
 * instead of returning a binding.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityTaskRectificationDetailBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the layout's root to that class; it is reachable
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final RecyclerView list;

  /**
   * Here llConfirm is a RelativeLayout, unlike the LinearLayout field of the same name in the
   * rectification binding, so code shared between the two screens cannot treat them as the same
   * type.
   */
  @NonNull
  public final RelativeLayout llConfirm;

  @NonNull
  public final LinearLayout llOriginatorBackOut;

  @NonNull
  public final LinearLayout llRectificationStart;

  @NonNull
  public final LinearLayout llRectificationStartReview;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDealBackOut;

  @NonNull
  public final TextView tvRectificationStart;

  @NonNull
  public final TextView tvReviewerBackOut;

  /**
   * Called only from bind with every view already checked non-null. The argument order there must
   * match this parameter list, because several parameters share a type and a swap would still
   * compile.
   */
  private ActivityTaskRectificationDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line1, @NonNull RecyclerView list, @NonNull RelativeLayout llConfirm,
      @NonNull LinearLayout llOriginatorBackOut, @NonNull LinearLayout llRectificationStart,
      @NonNull LinearLayout llRectificationStartReview, @NonNull ViewTopTitleBar titleBar,
      @NonNull TextView tvConfirm, @NonNull TextView tvDealBackOut,
      @NonNull TextView tvRectificationStart, @NonNull TextView tvReviewerBackOut) {
    this.rootView = rootView;
    this.line1 = line1;
    this.list = list;
    this.llConfirm = llConfirm;
    this.llOriginatorBackOut = llOriginatorBackOut;
    this.llRectificationStart = llRectificationStart;
    this.llRectificationStartReview = llRectificationStartReview;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
    this.tvDealBackOut = tvDealBackOut;
    this.tvRectificationStart = tvRectificationStart;
    this.tvReviewerBackOut = tvReviewerBackOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskRectificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskRectificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the layout's own root comes back; any attaching is
    // done by hand afterwards.
    View root = inflater.inflate(R.layout.activity_task_rectification_detail, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskRectificationDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id holding the missing view's id. For
    // example, if line1 and list resolve but ll_confirm does not, control skips to the throw with
    // id equal to R.id.ll_confirm.
    missingId: {
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      // The result is cast to RelativeLayout, so an element of another class under this id throws
      // ClassCastException rather than returning null.
      RelativeLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.ll_originator_back_out;
      LinearLayout llOriginatorBackOut = ViewBindings.findChildViewById(rootView, id);
      if (llOriginatorBackOut == null) {
        break missingId;
      }

      id = R.id.ll_rectification_start;
      LinearLayout llRectificationStart = ViewBindings.findChildViewById(rootView, id);
      if (llRectificationStart == null) {
        break missingId;
      }

      id = R.id.ll_rectification_start_review;
      LinearLayout llRectificationStartReview = ViewBindings.findChildViewById(rootView, id);
      if (llRectificationStartReview == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_deal_back_out;
      TextView tvDealBackOut = ViewBindings.findChildViewById(rootView, id);
      if (tvDealBackOut == null) {
        break missingId;
      }

      id = R.id.tv_rectification_start;
      TextView tvRectificationStart = ViewBindings.findChildViewById(rootView, id);
      if (tvRectificationStart == null) {
        break missingId;
      }

      id = R.id.tv_reviewer_back_out;
      TextView tvReviewerBackOut = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewerBackOut == null) {
        break missingId;
      }

      // Reached only when all 11 lookups succeeded; the cast requires the layout's root element to
      // be a ConstraintLayout.
      return new ActivityTaskRectificationDetailBinding((ConstraintLayout) rootView, line1, list,
          llConfirm, llOriginatorBackOut, llRectificationStart, llRectificationStartReview,
          titleBar, tvConfirm, tvDealBackOut, tvRectificationStart, tvReviewerBackOut);
    }
    // Resolves the numeric id to its resource name for the message; an id the resources cannot
    // resolve makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
