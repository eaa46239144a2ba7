/*
 * Wraps the item_months layout, whose root element is itself a RecyclerView, so there are no
 * children to look up by ID. inflate creates the view and hands it to bind, which only checks the
 * root for null and casts it.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.whale.isd.R;

public final class ItemMonthsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemMonthsBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonthsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonthsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_months, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonthsBinding bind(@NonNull View rootView) {
    // No ID lookup can fail in this binding, so a null rootView is the only case rejected, and the
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // One view serves both as the root and as the recyclerView field; a root of any other type
    // throws ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new ItemMonthsBinding((RecyclerView) rootView, recyclerView);
  }
}
