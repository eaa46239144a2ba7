/*
 * Wraps the item_detail_score layout, a LinearLayout root holding one required TextView, so
 * callers can read tvItemScore without doing their own lookup. Either inflate overload inflates
 * the layout and hands the root to bind. bind finds the text view by ID and builds the instance,
 * and it can also be called on a view inflated elsewhere.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemDetailScoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemScore;

  private ItemDetailScoreBinding(@NonNull LinearLayout rootView, @NonNull TextView tvItemScore) {
    this.rootView = rootView;
    this.tvItemScore = tvItemScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here, and attaching is done by hand
    // below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_detail_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailScoreBinding bind(@NonNull View rootView) {
    // id holds the ID of the required child view that was not found
    int id;
    // A break out of this labeled block skips the return and falls through to the throw, with the
    // failing ID left in id.
    missingId: {
      TextView tvItemScore = ViewBindings.findChildViewById(rootView, R.id.tv_item_score);
      if (tvItemScore == null) {
        id = R.id.tv_item_score;
        break missingId;
      }

      // The cast needs a LinearLayout root, and any other root type throws ClassCastException
      // here.
      return new ItemDetailScoreBinding((LinearLayout) rootView, tvItemScore);
    }
    // getResourceName gives the full name, for example package:id/tv_item_score, so the message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
