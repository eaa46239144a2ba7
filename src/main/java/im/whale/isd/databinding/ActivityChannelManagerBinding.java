/*
 * Binds activity_channel_manager, whose RelativeLayout root is exposed both by getRoot and by the
 * activityMain field. bind checks one child, id_tab_recycler_view. It throws a
 * NullPointerException with that id's resource name when the child is absent.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ActivityChannelManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, set by a cast in bind rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout activityMain;

  @NonNull
  public final RecyclerView idTabRecyclerView;

  private ActivityChannelManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityMain, @NonNull RecyclerView idTabRecyclerView) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.idTabRecyclerView = idTabRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_channel_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelManagerBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      // Taken by casting the root, because findChildViewById searches only descendants and so
      // could never find the root's own id. This entry can never be missing. A root of another
      // type throws ClassCastException here, before any id is checked.
      RelativeLayout activityMain = (RelativeLayout) rootView;

      // The only lookup in bind, so any break carries this id.
      id = R.id.id_tab_recycler_view;
      RecyclerView idTabRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (idTabRecyclerView == null) {
        break missingId;
      }

      // The same root reference goes into both rootView and activityMain.
      return new ActivityChannelManagerBinding((RelativeLayout) rootView, activityMain,
          idTabRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
