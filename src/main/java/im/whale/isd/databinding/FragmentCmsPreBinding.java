/*
 * Turns the fragment_cms_pre layout into an object holding its root ConstraintLayout, two more
 * ConstraintLayouts and a ViewPager2. Both inflate overloads end in bind, which looks up each
 * required view by id in a fixed order. bind either builds the binding or throws, naming the first
 * id it could not find. The views are found once, so callers read the final fields instead of
 * searching the tree again.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import im.whale.isd.R;

/**
 * Binding for fragment_cms_pre; every view is required, so a layout without one fails in bind.
 */
public final class FragmentCmsPreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLandscape;

  @NonNull
  public final ConstraintLayout clProt;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view.
   */
  private FragmentCmsPreBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clLandscape, @NonNull ConstraintLayout clProt, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.clLandscape = clLandscape;
    this.clProt = clProt;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCmsPreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCmsPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the addView below, so it happens only when the flag asks for it.
    View root = inflater.inflate(R.layout.fragment_cms_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCmsPreBinding bind(@NonNull View rootView) {
    int id;
    // Holds the id just tried, so after a break it names the missing view.
    missingId: {
      id = R.id.cl_landscape;
      ConstraintLayout clLandscape = ViewBindings.findChildViewById(rootView, id);
      if (clLandscape == null) {
        break missingId;
      }

      id = R.id.cl_prot;
      ConstraintLayout clProt = ViewBindings.findChildViewById(rootView, id);
      if (clProt == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentCmsPreBinding((ConstraintLayout) rootView, clLandscape, clProt, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
