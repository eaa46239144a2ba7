/*
 * Binds activity_register_web: a ConstraintLayout root with one FrameLayout child,
 * web_fragment_container. inflate creates the tree and bind looks up that single child; if the
 * child is absent binding throws a NullPointerException naming the id, otherwise both views are
 * stored and exposed.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ActivityRegisterWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id among the root's descendants; bind fails if web_fragment_container is missing or
   * is not a FrameLayout.
   */
  @NonNull
  public final FrameLayout webFragmentContainer;

  private ActivityRegisterWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout webFragmentContainer) {
    this.rootView = rootView;
    this.webFragmentContainer = webFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because the root is added with parent.addView.
   */
  @NonNull
  public static ActivityRegisterWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.web_fragment_container;
      FrameLayout webFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (webFragmentContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the lookup has succeeded, so a wrong root
      // type gives ClassCastException, not the missing-id message.
      return new ActivityRegisterWebBinding((ConstraintLayout) rootView, webFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
