/*
 * Holds typed references to the four required views of the fragment_demo_media_source layout: an
 * ImageView, a TabLayout, a plain View and a ViewPager2. inflate creates the tree, and bind
 * resolves the four ids in order. It returns a binding only if all are found and otherwise throws
 * a NullPointerException that names the first missing id.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import im.whale.isd.R;

public final class FragmentDemoMediaSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TabLayout tlType;

  /**
   * Typed as plain View, so any widget class under v_top passes the lookup without a cast failure.
   */
  @NonNull
  public final View vTop;

  /**
   * Nothing in this class links tlType to vpMediaContent; the binding only locates the two views.
   */
  @NonNull
  public final ViewPager2 vpMediaContent;

  private FragmentDemoMediaSourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull TabLayout tlType, @NonNull View vTop,
      @NonNull ViewPager2 vpMediaContent) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tlType = tlType;
    this.vTop = vTop;
    this.vpMediaContent = vpMediaContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoMediaSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoMediaSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_demo_media_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoMediaSourceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tl_type;
      // The assignment casts the found view to TabLayout, so a view of another class under tl_type
      // throws ClassCastException rather than reaching the missing-id path.
      TabLayout tlType = ViewBindings.findChildViewById(rootView, id);
      if (tlType == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      id = R.id.vp_media_content;
      ViewPager2 vpMediaContent = ViewBindings.findChildViewById(rootView, id);
      if (vpMediaContent == null) {
        break missingId;
      }

      return new FragmentDemoMediaSourceBinding((ConstraintLayout) rootView, ivArrow, tlType, vTop,
          vpMediaContent);
    }
    // Example: with iv_arrow, tl_type and v_top found but vp_media_content absent, id is
    // R.id.vp_media_content and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
