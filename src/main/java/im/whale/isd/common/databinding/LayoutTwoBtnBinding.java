/*
 * Binds the two text buttons of layout_two_btn after inflating them directly into a
 * caller-supplied parent. getRoot therefore returns that parent, and bind searches its descendants
 * for btn_left and then btn_right, failing on whichever is missing first.
 */
package im.whale.isd.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.common.R;

public final class LayoutTwoBtnBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  private LayoutTwoBtnBinding(@NonNull View rootView, @NonNull TextView btnLeft,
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
  public static LayoutTwoBtnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because it becomes the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated content to the parent at once, which is why the parent, not an
    // inflated root, is bound next.
    inflater.inflate(R.layout.layout_two_btn, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTwoBtnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so a failure names the missing button.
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

      // The root is kept as a plain View with no cast.
      return new LayoutTwoBtnBinding(rootView, btnLeft, btnRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
