package im.whale.isd.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.login.R;

/**
 * A view binding class for using {@code include} tags.
 * <p>
 * A merge-included layout does not have a root view itself. Instead, it has multiple top-level
 * views. Because of this, there is no root view to return for the binding class generated for a
 * merge-included layout. Generated binding classes for merge-included layouts return the included
 * view passed in to the {@link #bind(View)} method.
 */
public final class WlLayoutTwoBtnBinding implements ViewBinding {
  /**
   * This is the parent handed to inflate or bind, since a merge layout has no root of its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  private WlLayoutTwoBtnBinding(@NonNull View rootView, @NonNull TextView btnLeft,
      @NonNull TextView btnRight) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WlLayoutTwoBtnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check throws even though the parameter is marked @NonNull. Without a parent, the merged
    // views would have nowhere to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the merged buttons directly to parent. That is why bind
    // must search parent and not a returned view.
    inflater.inflate(R.layout.wl_layout_two_btn, parent);
    return bind(parent);
  }

  @NonNull
  public static WlLayoutTwoBtnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_left;
      TextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      // btn_left and btn_right can be any descendants of rootView. A parent that already holds
      // views with these ids may give the first match found instead.
      return new WlLayoutTwoBtnBinding(rootView, btnLeft, btnRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
