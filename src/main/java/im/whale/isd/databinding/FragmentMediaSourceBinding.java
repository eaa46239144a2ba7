/*
 * Binds the media source layout to typed fields: a TabLayout, a ViewPager2, an arrow image and a
 * plain top view. inflate loads R.layout.fragment_media_source and passes the root to bind. bind
 * requires all four children and a ConstraintLayout root, then stores the references for callers.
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

public final class FragmentMediaSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TabLayout tlType;

  /**
   * Typed only as View, so bind accepts any widget class at R.id.v_top.
   */
  @NonNull
  public final View vTop;

  @NonNull
  public final ViewPager2 vpMediaContent;

  private FragmentMediaSourceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull TabLayout tlType, @NonNull View vTop, @NonNull ViewPager2 vpMediaContent) {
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
  public static FragmentMediaSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only when attachToParent is false; otherwise parent.addView throws.
   */
  @NonNull
  public static FragmentMediaSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_media_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaSourceBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first one missing, breaks out with its id.
    int id;
    // The lookup order is ivArrow, tlType, vTop, vpMediaContent; if two children are missing, the
    // exception names the earlier one, for example tl_type before vp_media_content.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tl_type;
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

      // The ConstraintLayout cast runs only after all four lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new FragmentMediaSourceBinding((ConstraintLayout) rootView, ivArrow, tlType, vTop,
          vpMediaContent);
    }
    // getResourceName gives the entry name for id, which keeps the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
