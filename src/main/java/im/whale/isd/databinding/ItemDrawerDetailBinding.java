/*
 * Wraps the item_drawer_detail layout, a ConstraintLayout root holding a name text view and a
 * score text view. bind looks up the name first and the score second, so when both are absent only
 * tv_item_name is reported. Either inflate overload funnels into bind after inflating.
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

public final class ItemDrawerDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvItemName;

  /**
   * Uses the same tv_item_score ID as ItemDetailScoreBinding, but each binding searches only its
   * own root, so the two never resolve to each other's view.
   */
  @NonNull
  public final TextView tvItemScore;

  private ItemDrawerDetailBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemDrawerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, and it is added to parent only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_drawer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawerDetailBinding bind(@NonNull View rootView) {
    // id holds the ID of the required child view that was not found
    int id;
    missingId: {
      TextView tvItemName = ViewBindings.findChildViewById(rootView, R.id.tv_item_name);
      if (tvItemName == null) {
        id = R.id.tv_item_name;
        break missingId;
      }

      TextView tvItemScore = ViewBindings.findChildViewById(rootView, R.id.tv_item_score);
      if (tvItemScore == null) {
        id = R.id.tv_item_score;
        break missingId;
      }

      // Reached only when both lookups returned views, so neither field is ever null.
      return new ItemDrawerDetailBinding((ConstraintLayout) rootView, tvItemName, tvItemScore);
    }
    // Only a break reaches here, and the message ends with the full name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
