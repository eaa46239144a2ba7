package im.whale.isd.videoDevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.videoDevice.R;

/**
 * A view binding class for the layout file {@code R.layout.item_bitrate}.
 */
public final class ItemBitrateBinding implements ViewBinding {
  /**
   * The root view of the corresponding layout file,
   * i.e. {@code R.layout.item_bitrate}.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final TextView tvName;

  /**
   * Private; layout_2 is the root, so both fields refer to one ConstraintLayout.
   */
  private ItemBitrateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout_2, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.layout_2 = layout_2;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBitrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBitrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent lends layout params only. addView below requires a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_bitrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBitrateBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its ID for the exception below.
    int id;
    missingId: {
      // The root itself has the layout_2 ID and is cast, not looked up. A root that is not a
      // ConstraintLayout throws ClassCastException before tv_name is checked.
      ConstraintLayout layout_2 = (ConstraintLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemBitrateBinding((ConstraintLayout) rootView, layout_2, tvName);
    }
    // Only tv_name can be missing here, so it is the ID reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
