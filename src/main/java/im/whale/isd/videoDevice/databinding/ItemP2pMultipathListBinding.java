/*
 * Binds the multipath list item, a ConstraintLayout holding an add area, a name row with its text
 * and a MultiVideoItem view. bind resolves these four children by ID in a fixed order and builds
 * the binding only when all are present; otherwise it throws, naming the first missing one.
 * inflate and its one-argument overload only create the root and optionally attach it before
 * delegating to bind.
 */
package im.whale.isd.videoDevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.videoDevice.R;
import im.whale.isd.videoDevice.widget.p2p.MultiVideoItem;

public final class ItemP2pMultipathListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAdd;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final MultiVideoItem multiVideoItem;

  @NonNull
  public final TextView tvName;

  private ItemP2pMultipathListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAdd, @NonNull LinearLayout llName,
      @NonNull MultiVideoItem multiVideoItem, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clAdd = clAdd;
    this.llName = llName;
    this.multiVideoItem = multiVideoItem;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemP2pMultipathListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemP2pMultipathListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root with parent-derived layout
    // params while still returning the item root itself for bind.
    View root = inflater.inflate(R.layout.item_p2p_multipath_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemP2pMultipathListBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is cl_add, ll_name, multi_video_item, tv_name; if both multi_video_item and
    // tv_name are absent, only multi_video_item is reported, because the block breaks at the first
    // null.
    missingId: {
      id = R.id.cl_add;
      ConstraintLayout clAdd = ViewBindings.findChildViewById(rootView, id);
      if (clAdd == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.multi_video_item;
      MultiVideoItem multiVideoItem = ViewBindings.findChildViewById(rootView, id);
      if (multiVideoItem == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed.
      return new ItemP2pMultipathListBinding((ConstraintLayout) rootView, clAdd, llName,
          multiVideoItem, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
