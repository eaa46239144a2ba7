/*
 * Holds the llEmpty LinearLayout and the RecyclerView of
 * fragment_task_online_inspection_all_video, with a LinearLayout as root. Whether the tree comes
 * from inflate or from the caller, bind resolves both views once. It either returns the binding or
 * throws a NullPointerException naming the missing ID.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.whale.isd.R;

/**
 * A view binding for "fragment_task_online_inspection_all_video.xml".
 */
public final class FragmentTaskOnlineInspectionAllVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentTaskOnlineInspectionAllVideoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llEmpty,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskOnlineInspectionAllVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root's layout_ attributes have no parent to resolve
    // against, and the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskOnlineInspectionAllVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the inflated root rather than parent; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_task_online_inspection_all_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskOnlineInspectionAllVideoBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, so after the break it names the missing view;
    // ll_empty is tried first.
    missingId: {
      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentTaskOnlineInspectionAllVideoBinding((LinearLayout) rootView, llEmpty, recyclerView);
    }
    // Runs only after a break; getResourceName makes the exception text readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
