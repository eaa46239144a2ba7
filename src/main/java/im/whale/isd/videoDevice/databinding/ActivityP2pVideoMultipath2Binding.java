package im.whale.isd.videoDevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.videoDevice.R;

/**
 * A view binding class for the layout file {@code R.layout.activity_p2p_video_multipath_2}.
 */
public final class ActivityP2pVideoMultipath2Binding implements ViewBinding {
  /**
   * The root view of the corresponding layout file,
   * i.e. {@code R.layout.activity_p2p_video_multipath_2}.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final ConstraintLayout clLayout;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final ImageView ivBack;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final ImageView ivLeft;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final ImageView ivRight;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded; no field
   * is ever null.
   */
  private ActivityP2pVideoMultipath2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLayout, @NonNull ImageView ivBack, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.clLayout = clLayout;
    this.ivBack = ivBack;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityP2pVideoMultipath2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityP2pVideoMultipath2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is done below
    // instead, so bind sees the same tree either way.
    View root = inflater.inflate(R.layout.activity_p2p_video_multipath_2, parent, false);
    // With attachToParent true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityP2pVideoMultipath2Binding bind(@NonNull View rootView) {
    // Each missing view breaks out with its ID for the exception below.
    int id;
    missingId: {
      // The root is clLayout itself, taken by cast rather than lookup. A root that is not a
      // ConstraintLayout throws ClassCastException before any ID is checked.
      ConstraintLayout clLayout = (ConstraintLayout) rootView;

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new ActivityP2pVideoMultipath2Binding((ConstraintLayout) rootView, clLayout, ivBack,
          ivLeft, ivRight, list);
    }
    // Reached only on a break. id holds the first missing view's ID, and views after it go
    // unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
