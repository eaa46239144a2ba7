/*
 * Holds typed references to the card root of the item_offline_table_item layout and its score
 * TextView. Callers either inflate the layout through one of the inflate overloads, which both end
 * in bind, or pass an already inflated view straight to bind. bind looks up the child by id and
 * fails at once if it is absent.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemOfflineTableItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvItemScore;

  private ItemOfflineTableItemBinding(@NonNull CardView rootView,
      @NonNull TextView tvItemScore) {
    this.rootView = rootView;
    this.tvItemScore = tvItemScore;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfflineTableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfflineTableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root with the parent's layout params
    // without attaching it. Attachment happens only through the addView below, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_offline_table_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfflineTableItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_item_score;
      TextView tvItemScore = ViewBindings.findChildViewById(rootView, id);
      if (tvItemScore == null) {
        break missingId;
      }

      return new ItemOfflineTableItemBinding((CardView) rootView, tvItemScore);
    }
    // Reached only through the break, with id still holding R.id.tv_title. getResourceName turns
    // that integer into its readable package:type/entry name for the NullPointerException message,
    // so a layout without the title fails at bind time rather than on first use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
