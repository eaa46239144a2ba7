/*
 * Wraps the task_center_item_drawer_detail layout: bind looks up the tv_item_name and
 * tv_item_score text views under a ConstraintLayout root and stores them in public fields. inflate
 * creates the tree and delegates to bind, and bind can also wrap a view inflated elsewhere. The
 * private constructor is reached only after both lookups succeed.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class TaskCenterItemDrawerDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemScore;

  private TaskCenterItemDrawerDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvItemName, @NonNull TextView tvItemScore) {
    this.rootView = rootView;
    this.tvItemName = tvItemName;
    this.tvItemScore = tvItemScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskCenterItemDrawerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskCenterItemDrawerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching; addView below attaches when
    // asked, so bind gets the inflated root. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.task_center_item_drawer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskCenterItemDrawerDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each search, so after a break it holds the absent view's id. tv_item_name
    // comes first, so it is reported when both are missing.
    missingId: {
      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_item_score;
      TextView tvItemScore = ViewBindings.findChildViewById(rootView, id);
      if (tvItemScore == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new TaskCenterItemDrawerDetailBinding((ConstraintLayout) rootView, tvItemName,
          tvItemScore);
    }
    // Resolves the id to its resource name so the message says which of the two views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
