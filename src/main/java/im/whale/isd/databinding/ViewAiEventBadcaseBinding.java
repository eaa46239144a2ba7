/*
 * Provides field access to the five descendants of the view_ai_event_badcase layout under a
 * LinearLayout root. Callers either use an inflate overload, which ends in bind, or call bind on
 * an existing root. bind resolves two ImageViews, a nested LinearLayout and two TextViews by ID
 * and throws on the first missing one, so every field of a returned instance is non-null.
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

public final class ViewAiEventBadcaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBadcaseFeedback;

  @NonNull
  public final ImageView ivBadcaseIcon;

  /**
   * A LinearLayout child, separate from the LinearLayout root returned by getRoot.
   */
  @NonNull
  public final LinearLayout llBadcaseFeedback;

  @NonNull
  public final TextView tvBadcaseFeedback;

  @NonNull
  public final TextView tvBadcaseHint;

  private ViewAiEventBadcaseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBadcaseFeedback, @NonNull ImageView ivBadcaseIcon,
      @NonNull LinearLayout llBadcaseFeedback, @NonNull TextView tvBadcaseFeedback,
      @NonNull TextView tvBadcaseHint) {
    this.rootView = rootView;
    this.ivBadcaseFeedback = ivBadcaseFeedback;
    this.ivBadcaseIcon = ivBadcaseIcon;
    this.llBadcaseFeedback = llBadcaseFeedback;
    this.tvBadcaseFeedback = tvBadcaseFeedback;
    this.tvBadcaseHint = tvBadcaseHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiEventBadcaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiEventBadcaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but unattached, so bind gets the layout root; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_ai_event_badcase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiEventBadcaseBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id first, so a break carries the first missing ID, e.g.
    // R.id.tv_badcase_hint when only that view is absent.
    missingId: {
      id = R.id.iv_badcase_feedback;
      ImageView ivBadcaseFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivBadcaseFeedback == null) {
        break missingId;
      }

      id = R.id.iv_badcase_icon;
      ImageView ivBadcaseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBadcaseIcon == null) {
        break missingId;
      }

      id = R.id.ll_badcase_feedback;
      LinearLayout llBadcaseFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llBadcaseFeedback == null) {
        break missingId;
      }

      id = R.id.tv_badcase_feedback;
      TextView tvBadcaseFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvBadcaseFeedback == null) {
        break missingId;
      }

      id = R.id.tv_badcase_hint;
      TextView tvBadcaseHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBadcaseHint == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root class throws ClassCastException here
      // even though every child was found.
      return new ViewAiEventBadcaseBinding((LinearLayout) rootView, ivBadcaseFeedback, ivBadcaseIcon,
          llBadcaseFeedback, tvBadcaseFeedback, tvBadcaseHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
