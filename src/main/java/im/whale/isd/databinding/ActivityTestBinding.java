/*
 * Builds a typed holder for the activity_test layout: a divider, two text views and two recycler
 * views under a ConstraintLayout root. Both inflate overloads funnel into bind, which is the only
 * caller of the private constructor, so every instance carries all five views non-null. If a child
 * is missing, bind throws instead of returning a partial holder.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView emptyListTextView1;

  @NonNull
  public final TextView emptyListTextView2;

  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  private ActivityTestBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView emptyListTextView1, @NonNull TextView emptyListTextView2,
      @NonNull RecyclerView recyclerView1, @NonNull RecyclerView recyclerView2) {
    this.rootView = rootView;
    this.divider = divider;
    this.emptyListTextView1 = emptyListTextView1;
    this.emptyListTextView2 = emptyListTextView2;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that LayoutInflater returns the layout root rather than
    // parent, while parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      // Because attaching is done by hand here, parent must be non-null whenever attachToParent is
      // true, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one is reported by its ID.
    int id;
    // A failed lookup records its ID and breaks out of this labeled block, skipping the return, so
    // id is always assigned before the lines after the block run.
    missingId: {
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }

      TextView emptyListTextView1 = ViewBindings.findChildViewById(rootView, R.id.empty_list_text_view_1);
      if (emptyListTextView1 == null) {
        id = R.id.empty_list_text_view_1;
        break missingId;
      }

      TextView emptyListTextView2 = ViewBindings.findChildViewById(rootView, R.id.empty_list_text_view_2);
      if (emptyListTextView2 == null) {
        id = R.id.empty_list_text_view_2;
        break missingId;
      }

      RecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, R.id.recycler_view_1);
      if (recyclerView1 == null) {
        id = R.id.recycler_view_1;
        break missingId;
      }

      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, R.id.recycler_view_2);
      if (recyclerView2 == null) {
        id = R.id.recycler_view_2;
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivityTestBinding((ConstraintLayout) rootView, divider, emptyListTextView1,
          emptyListTextView2, recyclerView1, recyclerView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
