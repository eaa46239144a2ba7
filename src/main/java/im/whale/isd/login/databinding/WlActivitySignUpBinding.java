/*
 * Binds the sign-up layout to typed fields. inflate inflates without attaching, adds the root to
 * the parent only when asked, and hands the root to bind. bind looks up the web container by id
 * and throws NullPointerException naming the resource if it is absent.
 */
package im.whale.isd.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.whale.isd.login.R;

/**
 * Views of wl_activity_sign_up: the container of the sign-up web page.
 */
public final class WlActivitySignUpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout wlSignUpWebContainer;

  private WlActivitySignUpBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout wlSignUpWebContainer) {
    this.rootView = rootView;
    this.wlSignUpWebContainer = wlSignUpWebContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WlActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WlActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards makes this return the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.wl_activity_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WlActivitySignUpBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labelled block skips the constructor and lands on the throw, with id
    // still holding the view that was not found.
    missingId: {
      id = R.id.wl_sign_up_web_container;
      FrameLayout wlSignUpWebContainer = ViewBindings.findChildViewById(rootView, id);
      if (wlSignUpWebContainer == null) {
        break missingId;
      }

      return new WlActivitySignUpBinding((FrameLayout) rootView, wlSignUpWebContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
