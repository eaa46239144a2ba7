/*
 * Wraps the item_drawer_catgory layout, a ConstraintLayout root with a single required category
 * text view. The inflate overloads inflate that layout and pass it to bind, which finds tvCategory
 * by ID and either builds the binding or throws.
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

public final class ItemDrawerCatgoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCategory;

  private ItemDrawerCatgoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawerCatgoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawerCatgoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent reaches parent.addView and fails with
    // NullPointerException, while false leaves attaching to the caller.
    View root = inflater.inflate(R.layout.item_drawer_catgory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawerCatgoryBinding bind(@NonNull View rootView) {
    // id holds the ID of the required child view that was not found
    int id;
    missingId: {
      // With one child there is one check, and a null result sets id and leaves the block for the
      // throw.
      TextView tvCategory = ViewBindings.findChildViewById(rootView, R.id.tv_category);
      if (tvCategory == null) {
        id = R.id.tv_category;
        break missingId;
      }

      // Casting requires a ConstraintLayout root, and another root type gives ClassCastException
      // instead of the missing-view error.
      return new ItemDrawerCatgoryBinding((ConstraintLayout) rootView, tvCategory);
    }
    // Resolves the ID to its full resource name so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
