package im.whale.isd.videoDevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.whale.isd.videoDevice.R;

/**
 * A view binding class for the layout file {@code R.layout.cover_video_text}.
 */
public final class CoverVideoTextBinding implements ViewBinding {
  /**
   * The root view of the corresponding layout file,
   * i.e. {@code R.layout.cover_video_text}.
   */
  @NonNull
  private final TextView rootView;

  /**
   * A view reference, as defined in the {@code <view>} element that has
   * an {@code android:id} attribute.
   */
  @NonNull
  public final TextView tvVideoTime;

  /**
   * Both fields hold the same TextView, since tv_video_time is the root itself.
   */
  private CoverVideoTextBinding(@NonNull TextView rootView, @NonNull TextView tvVideoTime) {
    this.rootView = rootView;
    this.tvVideoTime = tvVideoTime;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CoverVideoTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoverVideoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cover_video_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoverVideoTextBinding bind(@NonNull View rootView) {
    // No child is looked up here, so this check is the only guard before the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException.
    TextView tvVideoTime = (TextView) rootView;

    return new CoverVideoTextBinding((TextView) rootView, tvVideoTime);
  }
}
